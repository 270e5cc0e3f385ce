/*
 * Collects a service order on one screen and submits it. Its text fields are filled from a
 * customer lookup, a property list, edit screens started for a result, date and time pickers and a
 * region picker. Before leaving for the project or region picker, the field values are written to
 * the "bianji" shared preferences and a static flag on Constant is set; onResume reads them back
 * and clears the flag. Three AsyncTasks do the network work: MoreNewsList looks up a customer and
 * then chains Tenement, which loads that customer's properties into beans and listName, and
 * UserInformations posts the order. The line total is quantity times unit price, recomputed on
 * every focus change of either price field and whenever the billing method is chosen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.QueryVipInfoBean;
import com.pelronix.yimiguanjia.model.QueryVipTenementBean;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.utils.timeWidget.WheelMain;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleGridViewHtml extends BaseActivity implements View.OnClickListener {
	private EditText tv_Sex;
	private TextView tv_Birthday, tv_RealName, tv_Mobile,
			tv_NickName, tv_UserAcc, tv_Mail, tv_hui, tv_xuanze;
	private TextView tv_money01, tv_money02, tv_money03, tv_money04,
			tv_price01, tv_price02, tv_price03, tv_price04, tv_price02f;
	private TextView tv_content;
	private Button btn_submit;
	/**
	 * Filled by MoreNewsList from the lookup reply; only its first element is read.
	 */
	private List<QueryVipInfoBean> newsList;
	private ProgressDialog netPd;
	/**
	 * Kept parallel to listName: listName.get(i) is the name of beans.get(i), so a dialog row
	 * index can be used directly on beans. Tenement clears and refills both together to keep them
	 * aligned.
	 */
	private List<QueryVipTenementBean> beans;
	private List<String> listName;
	private String mail, sex, birthday, mobile, content, userAcc, realName,
			nickName, hui, xuanze;
	/**
	 * Search text returned by the edit screen; MoreNewsList sends it along with
	 * Constant.queryValue, which the result handler sets to 0, 1 or 2 depending on which field was
	 * edited.
	 */
	private String queryValue;
	private TextView ll_price02_lb;

	DateFormat fmtDateAndTime = DateFormat.getDateTimeInstance();
	TextView dateAndTimeLabel = null;
	// 用于存储实际的日期和时间
	Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.role_grid_view_html);
		initView();
	}

	@Override
    protected void onResume() {
		// Runs on every resume, so a project chosen elsewhere and stored in Constant.projectName
		// shows up here; submit refuses an empty value in this field.
		if(Constant.projectName != null){
			tv_NickName.setText(Constant.projectName);
		}
		// The flag is cleared first so that later resumes do not overwrite the user's edits with
		// the saved copy. Keys match the ones written in onClick.
		if(Constant.isS){
			Constant.isS = false;
			SharedPreferences p = this.getSharedPreferences("bianji", Context.MODE_PRIVATE);
			String mail = p.getString("mail", "");
			String sex = p.getString("sex", "");
			String content = p.getString("content", "");
			String userAcc = p.getString("userAcc", "");
			String realName = p.getString("realName", "");
			// The saved nickName is read but dropped; this field is set from Constant.projectName
			// above instead.
			p.getString("nickName", "");
			String hui = p.getString("hui", "");
			String mobile = p.getString("mobile", "");
			String xuanze = p.getString("xuanze", "");
			String birthday = p.getString("Birthdays","");
			tv_Mail.setText(mail);
			tv_Sex.setText(sex);
			tv_Mobile.setText(mobile);
			tv_content.setText(content);
			tv_UserAcc.setText(userAcc);
			tv_RealName.setText(realName);
			tv_hui.setText(hui);
			tv_xuanze.setText(xuanze);
			tv_Birthday.setText(birthday);
			// Money fields fall back to "0" when nothing was saved.
			tv_money03.setText(p.getString("user_money", "0"));
			tv_money04.setText(p.getString("frozen_money", "0"));
		}
		// Set when the region picker returns. The shared buffer is emptied first so repeated
		// returns do not concatenate. The four names in the list get only a city suffix plus
		// district, e.g. sheng "上海", qu "浦东新区" gives "上海市浦东新区". Others get province, city and
		// district suffixes, e.g. "广东", "广州", "天河区" gives "广东省广州市天河区". A null part is skipped.
		if(Constant.dizhi){
			Constant.dizhi = false;
			if(Constant.addres.length()!=0){
				Constant.addres.delete(0, Constant.addres.length());
			}
			List<String> list = new ArrayList<>();
			list.add("北京"); list.add("天津"); list.add("上海"); list.add("重庆");
			if(list.contains(Constant.sheng)){
				Constant.addres.append(Constant.sheng+"市");
				if(Constant.qu!=null){Constant.addres.append(Constant.qu);}
			}else{
				if(Constant.sheng!=null){Constant.addres.append(Constant.sheng+"省");}
				if(Constant.shi!=null){Constant.addres.append(Constant.shi+"市");}
				if(Constant.qu!=null){Constant.addres.append(Constant.qu);}
			}
			tv_Birthday.setText(""+Constant.addres);
		}
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Must run after setContentView, since every findViewById here depends on that layout. It
	 * binds all fields and registers the row listeners, price listeners and the submit handler.
	 */
	private void initView() {
		listName = new ArrayList<String>();
		beans = new ArrayList<QueryVipTenementBean>();
		((TextView) findViewById(R.id.daohang_detail_head_title)).setText("管家下单");
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btn_submit = (Button) findViewById(R.id.btn_submit);
		
		tv_UserAcc = ((TextView) findViewById(R.id.tv_UserAcc));
		tv_RealName = ((TextView) findViewById(R.id.tv_RealName));
		tv_NickName = ((TextView) findViewById(R.id.tv_NickName));
		tv_Mail = ((TextView) findViewById(R.id.tv_Mail));
		tv_Sex = ((EditText) findViewById(R.id.tv_Sex));
		tv_Birthday = ((TextView) findViewById(R.id.tv_Birthday));
		tv_Mobile = ((TextView) findViewById(R.id.tv_Mobile));
		tv_hui = ((TextView) findViewById(R.id.tv_hui)); 
		tv_xuanze = ((TextView) findViewById(R.id.tv_xuanze));
		tv_content = ((TextView) findViewById(R.id.tv_content));
		
		tv_money01 = ((TextView) findViewById(R.id.tv_money01));
		tv_money02 = ((TextView) findViewById(R.id.tv_money02));
		tv_money03 = ((TextView) findViewById(R.id.tv_money03));
		tv_money04 = ((TextView) findViewById(R.id.tv_money04));

		tv_price01 = ((TextView) findViewById(R.id.tv_price01));
		tv_price02 = ((TextView) findViewById(R.id.tv_price02));
		tv_price03 = ((TextView) findViewById(R.id.tv_price03));
		tv_price04 = ((TextView) findViewById(R.id.tv_price04));
		ll_price02_lb = (TextView) findViewById(R.id.ll_price02_lb);
		tv_price02f = (TextView) findViewById(R.id.tv_price02f);
		
		findViewById(R.id.ll_xuanze).setOnClickListener(this);
		findViewById(R.id.ll_personal_hui).setOnClickListener(this);
		findViewById(R.id.ll_personal_birthday).setOnClickListener(this);
		findViewById(R.id.ll_personal_name).setOnClickListener(this);
		findViewById(R.id.ll_personal_mailbox).setOnClickListener(this);
		findViewById(R.id.ll_personal_nickname).setOnClickListener(this);
		findViewById(R.id.ll_personal_phone).setOnClickListener(this);
		findViewById(R.id.ll_personal_username).setOnClickListener(this);
		findViewById(R.id.ll_contnet).setOnClickListener(this);
		findViewById(R.id.ll_price01).setOnClickListener(this);
		findViewById(R.id.ll_money01).setOnClickListener(this);
		
		// When focus leaves, any text that isNumeric rejects in either price field becomes "0".
		// The total is then always recomputed and shown with two decimals, e.g. 2.5 × 40 gives
		// "100.00". isNumeric accepts "" and "1.2.3", so parseDouble can still throw; the catch
		// shows "0" then.
		tv_price02.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View arg0, boolean arg1) {
				if(!arg1){
					if (!isNumeric(tv_price03.getText().toString())) {
						tv_price03.setText("0");
					}
					if (!isNumeric(tv_price02.getText().toString())) {
						tv_price02.setText("0");
					}
				}
				try {
					double total = Double.parseDouble(tv_price02.getText()
							.toString())
							* Double.parseDouble(tv_price03.getText().toString());
					String result = String.format("%.2f", total);
					tv_price04.setText(result);
				} catch (Exception e) {
					tv_price04.setText("0");
				}
			}
		});
		// Same logic as the quantity listener; the two must stay identical so the total does not
		// depend on which field lost focus.
		tv_price03.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View arg0, boolean arg1) {
				if(!arg1){
					if (!isNumeric(tv_price03.getText().toString())) {
						tv_price03.setText("0");
					}
					if (!isNumeric(tv_price02.getText().toString())) {
						tv_price02.setText("0");
					}
				}
				try {
					double total = Double.parseDouble(tv_price02.getText()
							.toString())
							* Double.parseDouble(tv_price03.getText().toString());
					String result = String.format("%.2f", total);
					tv_price04.setText(result);
				} catch (Exception e) {
					tv_price04.setText("0");
				}
			}
		});
		
		Calendar.getInstance();
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				// Values go into member fields because UserInformations reads them later on its
				// background thread.
				mail = tv_Mail.getText().toString();
				sex = tv_Sex.getText().toString();
				birthday = tv_Birthday.getText().toString();
				mobile = tv_Mobile.getText().toString();
				content = tv_content.getText().toString();
				userAcc = tv_UserAcc.getText().toString();
				realName = tv_RealName.getText().toString();
				nickName = tv_NickName.getText().toString();
				hui = tv_hui.getText().toString();
				xuanze = tv_xuanze.getText().toString();
				// Spaces are removed and written back, so a property name or request text made
				// only of spaces counts as empty in the checks below.
				xuanze = xuanze.replace(" ", "");
				content = content.replace(" ", "");
				tv_xuanze.setText(xuanze);
				tv_content.setText(content);
				// Checks run in this order and stop at the first failure with its tip; the area
				// field is also rejected when it is exactly "0". The order is sent only when every
				// check passes.
				if (TextUtils.isEmpty(nickName)) {
					ShowToast.showTips(R.drawable.tips_warning, "亲，请您选择服务项目",
							RoleGridViewHtml.this);
				} else if (TextUtils.isEmpty(xuanze)) {
					ShowToast.showTips(R.drawable.tips_warning, "请选择物业或新增物业名称",
							RoleGridViewHtml.this);
				} else if (TextUtils.isEmpty(mail)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入预约时间",
							RoleGridViewHtml.this);
				} else if (TextUtils.isEmpty(sex) || "0".equals(sex)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入物业面积",
							RoleGridViewHtml.this);
				} else if (TextUtils.isEmpty(birthday)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入物业地址",
							RoleGridViewHtml.this);
				} else if (TextUtils.isEmpty(mobile)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入物业详细地址",
							RoleGridViewHtml.this);
				} else if (TextUtils.isEmpty(content)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入其他详细要求",
							RoleGridViewHtml.this);
				} else if (TextUtils.isEmpty(userAcc)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入客户姓名",
							RoleGridViewHtml.this);
				} else if (TextUtils.isEmpty(realName)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入联系方式",
							RoleGridViewHtml.this);
				} else {
					updateInformations();
				}
			}
		});
	}

	/**
	 * Several cases open GridUpdateData with request code 4 and store a mode in the static
	 * Constant.GRID_UPDATE_INFO. onActivityResult uses that mode to decide which field the
	 * returned text belongs to, so only one such edit can be pending at a time.
	 */
	@Override
	public void onClick(View arg0) {
		Intent update_data = new Intent(RoleGridViewHtml.this,
				GridUpdateData.class);
		switch (arg0.getId()) {
		case R.id.ll_personal_username:
			update_data.putExtra("update_info", tv_UserAcc.getText().toString());
			Constant.GRID_UPDATE_INFO = 5;
			startActivityForResult(update_data, 4);
			break;
		case R.id.ll_personal_name:
			update_data.putExtra("update_info", tv_RealName.getText()
					.toString());
			Constant.GRID_UPDATE_INFO = 6;
			startActivityForResult(update_data, 4);
			break;
		// Saves every field plus both money values under the "bianji" keys and sets isS, then
		// finishes. The activity reopened after the project picker restores them in onResume.
		// commit writes synchronously, so the values exist before the next screen runs.
		case R.id.ll_personal_nickname:
			Constant.isS = true;
			String mails = tv_Mail.getText().toString();
			String sexs = tv_Sex.getText().toString();
			String mobiles = tv_Mobile.getText().toString();
			String contents = tv_content.getText().toString();
			String userAccs = tv_UserAcc.getText().toString();
			String realNames = tv_RealName.getText().toString();
			String nickNames = tv_NickName.getText().toString();
			String huis = tv_hui.getText().toString();
			String xuanzes = tv_xuanze.getText().toString();
			String birthdays = tv_Birthday.getText().toString();
			SharedPreferences.Editor bianjis = this
					.getSharedPreferences("bianji", Context.MODE_PRIVATE).edit();
			
			bianjis.putString("mail", mails);
			bianjis.putString("sex", sexs);
			bianjis.putString("content", contents);
			bianjis.putString("userAcc", userAccs);
			bianjis.putString("realName", realNames);
			bianjis.putString("nickName", nickNames);
			bianjis.putString("mobile", mobiles);
			bianjis.putString("hui", huis);
			bianjis.putString("xuanze", xuanzes);
			bianjis.putString("Birthdays", birthdays);
			bianjis.putString("user_money", tv_money03.getText().toString());
			bianjis.putString("frozen_money", tv_money04.getText().toString());
			bianjis.commit();
			startActivity(new Intent(RoleGridViewHtml.this,RoleFenLei.class));
			finish();
			break;
		//时间选择器
		case R.id.ll_personal_mailbox:
			// The date dialog is shown last, so it sits on top and is answered first, then the
			// time dialog. Only the time listener refreshes the label and needServiceTime.
			new TimePickerDialog(this, t, dateAndTime.get(Calendar.HOUR_OF_DAY),
					dateAndTime.get(Calendar.MINUTE), true).show();
			new DatePickerDialog(this, d, dateAndTime.get(Calendar.YEAR),
					dateAndTime.get(Calendar.MONTH),
					dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.ll_personal_birthday:
			// Only opens the region list when the address is still empty. sheng, shi and qu are
			// reset so onResume builds the address from the new choice alone. Fields are saved as
			// in the project case, and addressId is joined from the three region ids, e.g.
			// "11,22,33".
			if(tv_Birthday.getText().equals("") || tv_Birthday == null){
				Constant.GRID_UPDATE_INFO = 2;
				Constant.isS = true;
				Constant.sheng = null;Constant.shi = null;Constant.qu = null;
				
				Intent list = new Intent(RoleGridViewHtml.this,GridList.class);
				String mail = tv_Mail.getText().toString();
				String sex = tv_Sex.getText().toString();
				String mobile = tv_Mobile.getText().toString();
				String content = tv_content.getText().toString();
				String userAcc = tv_UserAcc.getText().toString();
				String realName = tv_RealName.getText().toString();
				String nickName = tv_NickName.getText().toString();
				String hui = tv_hui.getText().toString();
				String xuanze = tv_xuanze.getText().toString();
				String birthday = tv_Birthday.getText().toString();
				SharedPreferences.Editor bianji = this
						.getSharedPreferences("bianji", Context.MODE_PRIVATE).edit();
				
				bianji.putString("mail", mail);
				bianji.putString("sex", sex);
				bianji.putString("content", content);
				bianji.putString("userAcc", userAcc);
				bianji.putString("realName", realName);
				bianji.putString("nickName", nickName);
				bianji.putString("mobile", mobile);
				bianji.putString("hui", hui);
				bianji.putString("xuanze", xuanze);
				bianji.putString("Birthdays", birthday);
				bianji.putString("user_money", tv_money03.getText().toString());
				bianji.putString("frozen_money", tv_money04.getText().toString());
				bianji.commit();
				Constant.addressId = Constant.shenId+","+Constant.shiId+","+Constant.quId;
				startActivity(list);
			}
			break;
		case R.id.ll_personal_phone:
			update_data.putExtra("update_info", tv_Mobile.getText().toString());
			Constant.GRID_UPDATE_INFO = 3;
			startActivityForResult(update_data, 4);
			break;
		case R.id.ll_contnet:
			update_data.putExtra("update_info", tv_content.getText().toString());
			Constant.GRID_UPDATE_INFO = 4;
			startActivityForResult(update_data, 4);
			break;
		case R.id.ll_personal_hui:
			update_data.putExtra("update_info", tv_hui.getText().toString());
			Constant.GRID_UPDATE_INFO = 8;
			startActivityForResult(update_data, 4);
			break;
		case R.id.ll_xuanze:
			// With text in the property field, a cached property list is offered as a dialog. With
			// no cached list, the user is warned if no customer has been matched, otherwise the
			// list is fetched. With the field empty, the edit screen opens in mode 9 so a new
			// property name can be typed.
			if(!tv_xuanze.getText().toString().equals("") && tv_xuanze != null){
				String[] statusIds = listName.toArray(new String[listName.size()]);
				if (statusIds.length > 0) {
					new AlertDialog.Builder(RoleGridViewHtml.this).setTitle(
							"选择物业").setItems(statusIds,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Picking a property fills name, area, address text and detail
									// address, and sets the address id sent with the order.
									tv_xuanze.setText(beans.get(which).getName());
									tv_Sex.setText(beans.get(which).getAreaSize());
									tv_Birthday.setText(beans.get(which).getAddressIDList());
									tv_Mobile.setText(beans.get(which).getAddressInfo());
									Constant.addressId = beans.get(which).getAddressID();
									dialog.dismiss();
								}
							}).show();
				}else if("".equals(Constant.id_Vip_role)){
					ShowToast.showTips(R.drawable.tips_error, "请先匹配客户！！！", RoleGridViewHtml.this);
				}else{
					getTenement();
				}
			}else{
				update_data.putExtra("update_info", tv_xuanze.getText().toString());
				Constant.GRID_UPDATE_INFO = 9;
				startActivityForResult(update_data, 4);
			}
			break;
		case R.id.ll_price01:
			// Row 1 bills by area: the quantity becomes the area field, e.g. area "120" at price
			// "3" gives "360.00". Row 0 bills per visit with quantity "1". The fields are
			// normalised and the total is computed the same way as in the focus listeners.
			String[] statusIds_p = {"按次收费", "按面积计算"};
			if (statusIds_p.length > 0) {
				new AlertDialog.Builder(RoleGridViewHtml.this).setTitle(
						"计费方式").setItems(statusIds_p,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if(which == 1){
									tv_price01.setText("按面积计算");
									ll_price02_lb.setText("服务面积");
									tv_price02f.setVisibility(View.VISIBLE);
									tv_price02.setText(tv_Sex.getText());
								}else{
									tv_price01.setText("按次收费");
									ll_price02_lb.setText("服务次数");
									tv_price02f.setVisibility(View.GONE);
									tv_price02.setText("1");
								}
								if (!isNumeric(tv_price03.getText().toString())) {
									tv_price03.setText("0");
								}
								if (!isNumeric(tv_price02.getText().toString())) {
									tv_price02.setText("0");
								}
								try {
									double total = Double.parseDouble(tv_price02.getText()
											.toString())
											* Double.parseDouble(tv_price03.getText().toString());
									String result = String.format("%.2f", total);
									tv_price04.setText(result);
								} catch (Exception e) {
									tv_price04.setText("0");
								}
								dialog.dismiss();
							}
				}).show();
			}
			break;
		case R.id.ll_money01:
			// The chosen settlement label is written to tv_money01, and that label itself is sent
			// with the order.
			String[] statusIds_m = {"线下结算", "米币结算"};
			if (statusIds_m.length > 0) {
				new AlertDialog.Builder(RoleGridViewHtml.this).setTitle(
						"结算方式").setItems(statusIds_m,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if(which == 1){
									tv_money01.setText("米币结算");
								}else{
									tv_money01.setText("线下结算");
								}
								dialog.dismiss();
							}
				}).show();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 4 is handled, and only when data is non-null (a back press returns
		// none); resultCode is not checked.
		switch (requestCode) {
		case 4:
			if (data != null) {
				switch (Constant.GRID_UPDATE_INFO) {
				case 0:
					tv_Mail.setText(data.getStringExtra("person_update"));
					break;

				case 2:
					tv_Birthday.setText(data.getStringExtra("person_update"));
					break;

				case 3:
					tv_Mobile.setText(data.getStringExtra("person_update"));
					break;

				case 4:
					tv_content.setText(data.getStringExtra("person_update"));
					break;

				// When Constant.isrole is set, the returned text is a search term: mode 5 searches
				// with type 2, mode 6 with type 1. Otherwise the text is written straight into the
				// field.
				case 5:
					if(Constant.isrole){
						queryValue = data.getStringExtra("person_update");
						Constant.queryValue = 2;
						getMoreNewsList();
					}else{
						tv_UserAcc.setText(data.getStringExtra("person_update"));
					}
					break;

				case 6:
					if(Constant.isrole){
						queryValue = data.getStringExtra("person_update");
						Constant.queryValue = 1;
						getMoreNewsList();
					}else{
						tv_RealName.setText(data.getStringExtra("person_update"));
					}
					break;

				case 7:
					tv_NickName.setText(data.getStringExtra("person_update"));
					break;
					
				// Mode 8 always triggers a lookup with type 0, whatever isrole is.
				case 8:
					queryValue = data.getStringExtra("person_update");
					Constant.queryValue = 0;
					getMoreNewsList();
					break;

				case 9:
					tv_xuanze.setText(data.getStringExtra("person_update"));
					break;
				default:
					break;
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The catch only covers exceptions thrown while starting the task; failures inside
	 * doInBackground surface as a null or unparsable result in onPostExecute.
	 */
	private void updateInformations() {
		try {
			new UserInformations().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (null != netPd) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	//获取更多的用户资料
	private void getMoreNewsList(){
		try {
			new MoreNewsList().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (null != netPd) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	//获取用户物业信息
	private void getTenement() {
		try {
			new Tenement().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}
	
	/**
	 * Interleaves year, month, day, hour and minute with separators formart[0] to formart[4]; the
	 * array needs at least five elements.
	 */
	public String showDate(WheelMain wheelMain ,String[] formart) {
		StringBuffer sbDate = new StringBuffer();
		sbDate.append(wheelMain.getYear());
		sbDate.append(formart[0]);
		sbDate.append(wheelMain.getMonth());
		sbDate.append(formart[1]);
		sbDate.append(wheelMain.getDay());
		sbDate.append(formart[2]);
		sbDate.append(wheelMain.getHours());
		sbDate.append(formart[3]);
		sbDate.append(wheelMain.getMin());
		sbDate.append(formart[4]);
		return sbDate.toString();
	}
	
	/**
	 * Uses formart[0] to formart[2] between date parts and hour, puts a space before the hour and
	 * always ends with ":00" as seconds.
	 */
	public String showDateEn(WheelMain wheelMain ,String[] formart) {
		StringBuffer sbDate = new StringBuffer();
		sbDate.append(wheelMain.getYear());
		sbDate.append(formart[0]);
		sbDate.append(wheelMain.getMonth());
		sbDate.append(formart[1]);
		sbDate.append(wheelMain.getDay());
		sbDate.append(" ");
		sbDate.append(wheelMain.getHours());
		sbDate.append(formart[2]);
		sbDate.append(wheelMain.getMin());
		sbDate.append(":");
		sbDate.append("00");
		return sbDate.toString();
	}
	
	/**
	 * Seconds-based timestamp of the chosen appointment, set by updateLabel and sent with the
	 * order; it stays 0 until a time is picked.
	 */
	public long needServiceTime;
	/**
	 * Stores only year, month (0-based, as Calendar expects) and day; the label is refreshed later
	 * by the time listener.
	 */
	DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			 dateAndTime.set(Calendar.YEAR, year);
			 dateAndTime.set(Calendar.MONTH, monthOfYear);
			 dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		}
	};
	TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// 同理，设置时间。
			dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			dateAndTime.set(Calendar.MINUTE, minute);
			updateLabel();
		}
	};
	
	/**
	 * Formats to minute precision and parses back, which drops seconds and milliseconds. The first
	 * ten digits of the millisecond value are then kept, which equals dividing by 1000 while that
	 * value has 13 digits. If parsing fails, date keeps the current time.
	 */
	private void updateLabel() {
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String LgTime = sdformat.format(dateAndTime.getTime());
		tv_Mail.setText(LgTime);
		Date date = new Date();
		try {
			date = sdformat.parse(LgTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 取秒级时间戳
		String strLong = String.valueOf(date.getTime()).substring(0, 10);
		needServiceTime = Long.valueOf(strLong);
	}
	
	//判断输入的字符是否为数字
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9.]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
	
	/**
	 * 获取用户物业信息
	 */
	class Tenement extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			long times = new Date().getTime();
			String result = NetManager.getMsg(
					SysConfig.queryVipTenement(
							SysConfig.sales_QueryVipTenement,
							Md5.getEncrypted(Md5.LongOrString(times)),
							Md5.LongOrString(times), SysConfig.terminal,
							Constant.sessionId,Constant.id_Vip_role));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null reply leaves the form untouched and shows nothing.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					JSONObject jsonObject = new JSONObject(loginResult);
					int status = jsonObject.getInt("status");
					String msg = jsonObject.getString("msg");
					if (status == 1) {
						// Both lists are cleared together so their indices stay aligned.
						if(beans.size() != 0){
							beans.clear();
						}
						if(listName.size() != 0){
							listName.clear();
						}
						JSONArray array = jsonObject.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = (JSONObject) array.opt(i);
							String Name = object.getString("Name");
							String AreaSize = object.getString("AreaSize");
							String AddressID = object.getString("AddressID");
							String AddressIDList = object.getString("AddressIDList");
							String AddressInfo = object.getString("AddressInfo");

							QueryVipTenementBean bean = new QueryVipTenementBean();
							bean.setName(Name);
							bean.setAreaSize(AreaSize);
							bean.setAddressID(AddressID);
							bean.setAddressIDList(AddressIDList);
							bean.setAddressInfo(AddressInfo);
							beans.add(bean);
							listName.add(Name);
						}
						// The first property is filled in automatically. An empty data array makes
						// get(0) throw, which lands in the catch and clears the four fields.
						tv_xuanze.setText(beans.get(0).getName());
						tv_Sex.setText(beans.get(0).getAreaSize());
						tv_Birthday.setText(beans.get(0).getAddressIDList());
						tv_Mobile.setText(beans.get(0).getAddressInfo());
						Constant.addressId = beans.get(0).getAddressID();
						
						String[] statusIds = listName.toArray(new String[listName.size()]);
						// The chooser appears only when there is more than one property; with one,
						// the auto-fill above is final.
						if (statusIds.length > 1) {
							new AlertDialog.Builder(RoleGridViewHtml.this).setTitle(
									"选择物业").setItems(statusIds,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											tv_xuanze.setText(beans.get(which).getName());
											tv_Sex.setText(beans.get(which).getAreaSize());
											tv_Birthday.setText(beans.get(which).getAddressIDList());
											tv_Mobile.setText(beans.get(which).getAddressInfo());
											Constant.addressId = beans.get(which).getAddressID();
											dialog.dismiss();
										}
									}).show();
						}
					} else {
						// Any status other than 1 shows the server message and clears the property
						// fields and the name list; beans keeps its old entries.
						ShowToast.showTips(R.drawable.tips_error, msg, RoleGridViewHtml.this);
						tv_xuanze.setText("");
						tv_Sex.setText("");
						tv_Birthday.setText("");
						tv_Mobile.setText("");
						listName.clear();
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							RoleGridViewHtml.this);
					tv_xuanze.setText("");
					tv_Sex.setText("");
					tv_Birthday.setText("");
					tv_Mobile.setText("");
				}
			}
		}
	}
	
	/**
	 * Posts the order. A progress dialog is shown before and dismissed after, on both success and
	 * failure.
	 */
	class UserInformations extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(RoleGridViewHtml.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			long times = new Date().getTime();
			// A non-empty Constant.addresId overrides the addressId chosen from a tenement or
			// built from the region ids. It is emptied once read, so it serves one order only.
			if(!Constant.addresId.toString().equals("")){
				Constant.addressId = Constant.addresId.toString();
				Constant.addresId.setLength(0);
			}
			// Sends the values captured at submit, the session and project ids, needServiceTime,
			// the address id and the customer id, plus the current property, billing and
			// settlement texts.
			String result = NetManager
					.getMsg(SysConfig.submit_role(
							SysConfig.sales_ServiceOrderAdd,
							Md5.getEncrypted(Md5.LongOrString(times)),
							Md5.LongOrString(times), SysConfig.terminal,
							userAcc,realName,Constant.sessionId,
							Constant.projectID,
							needServiceTime,
							Constant.addressId, mobile,content,sex,Constant.id_Vip_role,Constant.sessionId,
							
							tv_xuanze.getText().toString(), tv_price01.getText().toString(),
							tv_price02.getText().toString(), tv_price03.getText().toString(),tv_money01.getText().toString(),
							tv_money02.getText().toString()));
			Log.i("aaa", "result:"+result);
			return result;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					// On success the project name is cleared so the next resume does not show it.
					// The order id is stored, the scheduling screen and the settlement page for
					// that order id open, and this screen finishes. Status 0 shows the server
					// message; other statuses show nothing.
					if (status == 1) {
						Constant.projectName = "";
						Constant.orderNo = entity.get_order_id();
						ShowToast.showTips(R.drawable.tips_smile, "下单成功",
								RoleGridViewHtml.this);
						startActivity(new Intent(
								RoleGridViewHtml.this,
								HK_ViewPager_PaiCheng.class));
						SysConfig.call_myHtmlFunc("结算信息",
								"app/steward.php",
								"so_price_info&from_type=1&order_id="
										+ Constant.orderNo, RoleGridViewHtml.this);
						finish();
					} else if (status == 0) {
						ShowToast
								.showTips(R.drawable.tips_error, entity.getMsg(),
										RoleGridViewHtml.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							RoleGridViewHtml.this);
				}
			}
			if (null != netPd) {
				netPd.dismiss();
			}
		}

	}
	
	/**
	 * 获取更多的用户资料
	 */
	class MoreNewsList extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(RoleGridViewHtml.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			long times = new Date().getTime();
			String result = NetManager
					.getMsg(SysConfig.queryVipInfo(SysConfig.sales_QueryVipInfo,
							Md5.getEncrypted(Md5.LongOrString(times)),
							Md5.LongOrString(times), SysConfig.terminal,
							Constant.sessionId,Constant.queryValue,queryValue));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					// Each data entry is turned back into JSON with Gson and parsed into a
					// QueryVipInfoBean; only the first is used. An empty list throws on get(0) and
					// shows the network tip.
					if (status == 1) {
						List<LinkedTreeMap<?, ?>> list = DataConvertUtil
								.jsonTolist(entity);
						Gson s = new Gson();
						newsList = new ArrayList<QueryVipInfoBean>();
						for (final LinkedTreeMap<?, ?> linkedTreeMap : list) {
							String dd = s.toJson(linkedTreeMap);
							QueryVipInfoBean ddProject = DataConvertUtil
									.fromJson(dd, QueryVipInfoBean.class);
							newsList.add(ddProject);
						}
						tv_hui.setText(newsList.get(0).getVipAccountName());
						tv_UserAcc.setText(newsList.get(0).getVipRealName());
						tv_RealName.setText(newsList.get(0).getVipPhone());
						// The customer id must be set before getTenement, because Tenement reads
						// it to fetch this customer's properties.
						Constant.id_Vip_role = newsList.get(0).getId_Vip();
						tv_money03.setText(newsList.get(0).getuser_money()	+ "米币");
						tv_money04.setText(newsList.get(0).getfrozen_money()+ "米币");
						getTenement();
					} else if (status == 0) {
						ShowToast
								.showTips(R.drawable.tips_error, entity.getMsg(),
										RoleGridViewHtml.this);
						tv_Mail.setText("");
						tv_Sex.setText("");
						tv_Mobile.setText("");
						tv_content.setText("");
						tv_UserAcc.setText("");
						tv_RealName.setText("");
						tv_NickName.setText("");
						tv_hui.setText("");
						tv_xuanze.setText("");
						tv_Birthday.setText("");
						
						tv_price01.setText("按次计费");
						tv_price02.setText("1");
						tv_price03.setText("0");
						tv_price04.setText("0");
						
						tv_money01.setText("线下结算");
						tv_money02.setText("0");
						tv_money03.setText("0");
						tv_money04.setText("0");
						ll_price02_lb.setText("服务次数");
						listName.clear();
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							RoleGridViewHtml.this);
				}
			}
			if (null != netPd) {
				netPd.dismiss();
			}
		}

	}

}
