/*
 * Runs an Android screen for filling in and submitting a service appointment order. On creation a
 * background load fetches the user's default order data and fills the address, area and
 * detail-address fields. Tapping a row does one of three things: it opens GridUpdateData for a
 * result under request code 4, opens a time and a date picker, or opens GridList to choose a
 * region. The static Constant.GRID_UPDATE_INFO tells onActivityResult which field to fill, and
 * Constant.isS with the "bianji" preferences and Constant.dizhi tell onResume what to restore or
 * rebuild. Submit checks that the fields are non-empty, then a second background task sends the
 * order and closes the screen when the server answers status 1.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.utils.timeWidget.WheelMain;
import com.sk.im.util.HtmlUtils;
import com.sk.im.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GridViewHtml extends BaseActivity implements View.OnClickListener{

	private Button btn_submit;
	private TextView tv_UserAcc;
	private  TextView tv_RealName;
	private TextView tv_NickName;
	private TextView tv_Mail;
	private EditText tv_Sex;
	private TextView tv_Birthday;
	private TextView tv_Mobile;
	private TextView tv_content;
	private ProgressDialog netPd;
	private WheelMain wheelMain;
	/**
	 * These strings hold the field texts captured when submit is pressed; UserInformations reads
	 * userAcc, realName, sex, mobile and content from them on its background thread.
	 */
	private String mail;
	private String sex;
	private String birthday;
	private String mobile;
	private String content;
	private String userAcc;
	private String realName;
	private String nickName;
	private String hui;
	/**
	 * Text of the "context" intent extra, shown in tv_content when the screen opens.
	 */
	private String context;

	/**
	 * Appointment time as whole epoch seconds in text, written only by updateLabel and sent with
	 * the order; it stays null until a time is picked.
	 */
	private String time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view_html);
		initView();
		// Starts the default-data load after initView, because its onPostExecute writes into the
		// views that initView looks up.
		message();
	}

	private void message(){
		try {
			new getmessage().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the text through StringUtils.replaceSpecialChar, turns each "\n" into "\r\n", then
	 * passes it to HtmlUtils.transform200SpanString and returns the plain string; it is applied to
	 * server values before display.
	 */
	public String getString(String str) {
		CharSequence content = HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(str).replaceAll("\n", "\r\n"), true);
		return content.toString();
	}
	@Override
	protected void onResume() {
		// Constant.isS is set just before GridList opens, so on return the field values saved to
		// "bianji" at that moment are put back; tv_Birthday is not restored here because the
		// address block below rebuilds it.
		if (Constant.isS) {
			Constant.isS=false;
			SharedPreferences preferences=getSharedPreferences("bianji", Context.MODE_PRIVATE);
			String mail=preferences.getString("mail","");
			String sex=preferences.getString("sex","");
			String content=preferences.getString("content","");
			String userAcc=preferences.getString("userAcc","");
			String realName=preferences.getString("realName","");
			String nickName=preferences.getString("nickName","");
			preferences.getString("hui","");
			String mobile=preferences.getString("mobile","");
			tv_Mail.setText(mail);
			tv_Sex.setText(sex);
			tv_Mobile.setText(mobile);
			tv_content.setText(content);
			tv_UserAcc.setText(userAcc);
			tv_RealName.setText(realName);
			tv_NickName.setText(nickName);


		}
		// Rebuilds the shared Constant.addres in place from the picked region. For the four listed
		// cities it gives sheng+"市"+qu, for example 上海 and 浦东新区 give "上海市浦东新区". Otherwise each
		// non-null part gets its suffix, so 广东, 广州, 天河区 give "广东省广州市天河区". A null sheng fails the
		// contains check and falls to the second branch.
		if (Constant.dizhi) {
			Constant.dizhi=false;
			if (Constant.addres.length()!=0) {
				Constant.addres.delete(0,Constant.addres.length());
			}

			List<String> cityList=new ArrayList<String>();
			cityList.add("北京");
			cityList.add("天津");
			cityList.add("上海");
			cityList.add("重庆");
			if (cityList.contains(Constant.sheng)) {
				Constant.addres.append(Constant.sheng+"市");
				if (Constant.qu!=null) {
					Constant.addres.append(Constant.qu);
				}
			}else{
				if (Constant.sheng!=null) {
					Constant.addres.append(Constant.sheng+"省");
				}
				if (Constant.shi!=null) {
					Constant.addres.append(Constant.shi+"市");
				}
				if (Constant.qu!=null) {
					Constant.addres.append(Constant.qu);
				}
			}
			tv_Birthday.setText(""+Constant.addres);
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView()
	{
		context=getIntent().getStringExtra("context");
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(this.getResources().getString(R.string.page_grid_oder));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_submit=(Button)findViewById(R.id.btn_submit);

		tv_UserAcc=(TextView)findViewById(R.id.tv_UserAcc);
		tv_RealName=(TextView)findViewById(R.id.tv_RealName);
		tv_NickName=(TextView)findViewById(R.id.tv_NickName);
		tv_Mail=(TextView)findViewById(R.id.tv_Mail);
		tv_Sex=(EditText) findViewById(R.id.tv_Sex);
		tv_Birthday=(TextView)findViewById(R.id.tv_Birthday);
		tv_Mobile=(TextView)findViewById(R.id.tv_Mobile);
		tv_content=(TextView)findViewById(R.id.tv_content);
		tv_content.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_content.setText(context);

		// The project name always comes from Constant; the name and phone rows are prefilled only
		// for a logged-in user.
		tv_NickName.setText(Constant.ProjectName);
		if (Constant.isLogin) {
			tv_UserAcc.setText(Constant.RealName);
			tv_RealName.setText(Constant.phone);
		}
		findViewById(R.id.ll_personal_birthday).setOnClickListener(this);
		findViewById(R.id.ll_personal_name).setOnClickListener(this);
		findViewById(R.id.ll_personal_mailbox).setOnClickListener(this);
		findViewById(R.id.ll_personal_phone).setOnClickListener(this);
		findViewById(R.id.ll_personal_username).setOnClickListener(this);
		findViewById(R.id.ll_contnet).setOnClickListener(this);
		// Any role above 0 hides submit, so only role 0 or lower can send an order from this
		// screen.
		if (Constant.role>0) {
			btn_submit.setVisibility(View.GONE);
		}else {
			btn_submit.setVisibility(View.VISIBLE);
		}

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// All field texts are captured first, then the checks run in order and only the
				// first empty field gets a warning; nickName is captured but not checked.
				mail=tv_Mail.getText().toString();
				sex=tv_Sex.getText().toString();
				birthday=tv_Birthday.getText().toString();
				mobile=tv_Mobile.getText().toString();
				content=tv_content.getText().toString();
				userAcc=tv_UserAcc.getText().toString();
				realName=tv_RealName.getText().toString();
                nickName = tv_NickName.getText().toString();

				if(TextUtils.isEmpty(mail)){
					ShowToast.showTips(R.drawable.tips_warning, "请输入预约时间", GridViewHtml.this);
				}
				else if(TextUtils.isEmpty(sex)){
					ShowToast.showTips(R.drawable.tips_warning, "请输入物业面积", GridViewHtml.this);
				}
				else if(TextUtils.isEmpty(birthday)){
					ShowToast.showTips(R.drawable.tips_warning, "请输入物业地址", GridViewHtml.this);
				}else if(TextUtils.isEmpty(mobile)){
					ShowToast.showTips(R.drawable.tips_warning, "请输入物业详细地址", GridViewHtml.this);
				}
				else if(TextUtils.isEmpty(content)){
					ShowToast.showTips(R.drawable.tips_warning, "请输入其他详细要求", GridViewHtml.this);
				}
				else if(TextUtils.isEmpty(userAcc)){
					ShowToast.showTips(R.drawable.tips_warning, "请输入客户姓名", GridViewHtml.this);
				}
				else if(TextUtils.isEmpty(realName)){
					ShowToast.showTips(R.drawable.tips_warning, "请输入联系方式", GridViewHtml.this);
				}else{
					updateInformations();
				}


			}
		});

	}
	@Override
	public void onClick(View v) {
		// One GridUpdateData intent serves every editor row. Because the request code is always 4,
		// the static GRID_UPDATE_INFO records which field the result belongs to: 5 is the account,
		// 6 the real name, 3 the mobile field and 4 the content.
		Intent update_data = new Intent(GridViewHtml.this,GridUpdateData.class);
		switch (v.getId()) {
		case R.id.ll_personal_username:
			update_data.putExtra("update_info", tv_UserAcc.getText().toString());
			Constant.GRID_UPDATE_INFO = 5;
			startActivityForResult(update_data, 4);

			break;
		case R.id.ll_personal_name:
			update_data.putExtra("update_info", tv_RealName.getText().toString());
			Constant.GRID_UPDATE_INFO = 6;
			startActivityForResult(update_data, 4);
			break;
		case R.id.ll_personal_mailbox:
			// The date dialog is shown second, so it sits on top and the date is chosen before the
			// time; only the time callback writes the label, so cancelling the time dialog leaves
			// tv_Mail unchanged.
			new TimePickerDialog(this,
					timeSetListener,
					dateAndTime.get(Calendar.HOUR_OF_DAY),
					dateAndTime.get(Calendar.MINUTE),
					true)
					.show();

			new DatePickerDialog(this,
					dateSetListener,
					dateAndTime.get(Calendar.YEAR),
					dateAndTime.get(Calendar.MONTH),
					dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.ll_personal_birthday:
			// The old region parts are cleared so the onResume rebuild sees only what GridList
			// sets. The current field texts are committed synchronously to "bianji" before
			// GridList starts, and isS=true tells onResume to restore them.
			Constant.GRID_UPDATE_INFO = 2;
			Constant.isS=true;
			Constant.sheng = null;
			Constant.shi = null;
			Constant.qu = null;
			Intent list=new Intent(GridViewHtml.this,GridList.class);

			String mail=tv_Mail.getText().toString();
			String sex=tv_Sex.getText().toString();
			String mobile=tv_Mobile.getText().toString();
			String content=tv_content.getText().toString();
			String userAcc=tv_UserAcc.getText().toString();
			String realName=tv_RealName.getText().toString();
			String nickName=tv_NickName.getText().toString();
			SharedPreferences.Editor editor = getSharedPreferences("bianji", Context
					.MODE_PRIVATE).edit();
			editor.putString("mail", mail);
			editor.putString("sex", sex);
			editor.putString("content", content);
			editor.putString("userAcc", userAcc);
			editor.putString("realName", realName);
			editor.putString("nickName", nickName);
			editor.putString("mobile", mobile);
			editor.putString("hui", hui);
			editor.commit();
			startActivity(list);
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
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 4 is handled. resultCode is not checked, so any returned Intent fills
		// the field chosen by GRID_UPDATE_INFO with its "person_update" extra.
		switch (requestCode) {
		
			
		case 4://点击信息更新后的返回结果
			if (data!=null) {
				switch (Constant.GRID_UPDATE_INFO) {
				case 2:
					tv_Birthday.setText(data.getStringExtra("person_update"));
					break;
				case 3:
					tv_Mobile.setText(data.getStringExtra("person_update"));
					break;
					case 4:
						tv_content.setText(data.getStringExtra("person_update"));
						break;
						case 5:
							tv_UserAcc.setText(data.getStringExtra("person_update"));
							break;
							case 6:
								tv_RealName.setText(data.getStringExtra("person_update"));
								break;
				case 7:
					tv_NickName.setText(data.getStringExtra("person_update"));
					break;
				default:
					break;
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 提交预约订单
	 */
	private void updateInformations() {
		// If starting the task throws, the user gets a network toast and any open progress dialog
		// is closed.
		try {
			new UserInformations().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();

			}
			e.printStackTrace();
		}
	}

	/**
	 * Sends the order. onPreExecute shows the progress dialog held in netPd, doInBackground builds
	 * and fetches the submit URL, and onPostExecute handles the reply and always dismisses the
	 * dialog.
	 */
	class UserInformations extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(GridViewHtml.this, null, "请稍后...");
		}
		@Override
		protected Object doInBackground(Object... params) {

			String result=null;
			Date dt = new Date();
			// The current millisecond time is sent twice, as its string form and as
			// Md5.getEncrypted of that string.
			long times = dt.getTime();


			// UserAddressId is normally set from "arrayId" by the default-data load. When it is
			// still null, it is joined from the picked ids, so ids 1, 2 and 3 give "1,2,3".
			if (Constant.UserAddressId==null){
				Constant.UserAddressId = Constant.shenId+","+Constant.shiId+","+Constant.quId;
			}

			// The argument order is what SysConfig.submit expects; time, sex, mobile and content
			// come from the captured fields and the picker, and the session id is passed twice.
			String urlLogin = SysConfig.
					submit(SysConfig.SHOW_SERVICE_ORDER_SUBMIT,
							Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times),
							SysConfig.terminal,  userAcc,
							realName, Constant.ProjectID, time, sex,
							mobile,content,
							Constant.UserAddressId,Constant.sessionId,Constant.sessionId);
			result=NetManager.getMsg(urlLogin);
			Log.e("urlurl",String.valueOf(result));
			Log.e("aaa",String.valueOf(result));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null reply skips parsing and shows no message, but the dialog is still dismissed
			// below.
			if(result != null){
				try {
					String loginResult = result.toString().trim();
					// Status 1 shows the server message, clears the fields and finishes. Status 0
					// shows the server message as an error. Any other status shows nothing, and a
					// parse failure shows the network warning.
					IEntity iEntity = DataConvertUtil.fromJson(loginResult,IEntity.class);
					int status = iEntity.getStatus();
					if(status == 1){
						ShowToast.showTips(R.drawable.tips_smile, iEntity.getMsg(), GridViewHtml.this);
						tv_Mail.setText("");
						tv_Sex.setText("");
						tv_Birthday.setText("");
						tv_Mobile.setText("");
						tv_content.setText("");
						tv_UserAcc.setText("");
						tv_RealName.setText("");
						finish();
					}else if(status == 0){
						ShowToast.showTips(R.drawable.tips_error,iEntity.getMsg() , GridViewHtml.this);
					}

				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", GridViewHtml.this);
				}
			}

			if(netPd != null){
				netPd.dismiss();
			}
		}

	}

	/**
	 * Loads the user's default order data ("default_ServiceOrderAdd") without a progress dialog;
	 * failures only log.
	 */
	class getmessage extends AsyncTask<Object, Object, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... params) {Date dt = new Date();
			long times = dt.getTime();
			String url= SysConfig.getDeauftlist(
					"default_ServiceOrderAdd", Constant.sessionId,
					Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal);
			String result = NetManager.getMsg(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if(result != null){
					JSONObject jsonObject = new JSONObject(result);
					// The status is read as a string and compared with "1".
					String status = jsonObject.getString("status");
					if("1".equals(status)){
						JSONObject obj = jsonObject.getJSONObject("data");
						// "arrayName" holds comma-separated region names, and "arrayId" is kept in
						// Constant.UserAddressId for the later submit even when the user is not
						// logged in.
						String strAdd=obj.getString("arrayName");
						Constant.UserAddressId=obj.getString("arrayId");
						Log.e("UserAddressIdUserAddressId",Constant.UserAddressId);
						String local = null;
						String[] ad1 = strAdd.split(",");
						// With three or more parts whose first two are equal, the repeated first
						// name is dropped, so "上海,上海,浦东新区" becomes "上海浦东新区". Otherwise the commas
						// are just removed, so "广东,广州,天河区" becomes "广东广州天河区".
						if (ad1.length>2){
							if (ad1[0].equals(ad1[1])){
								StringBuffer sb=new StringBuffer();
								for (int i=1;i<ad1.length;i++){
									sb.append(ad1[i]);
								}
								local = sb.toString();
							}else {
								local=strAdd.replaceAll(",","");
							}
						}else {
							local=strAdd.replaceAll(",","");
						}
						if (Constant.isLogin) {
							tv_Birthday.setText(local);
							tv_Sex.setText(getString(obj.getString("AreaSize")));
							tv_Mobile.setText(getString(obj.getString("SeviceAddrFamily")));
						}
					}
					Log.e("resultresultresult",result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	

	DateFormat fmtDateAndTime = DateFormat.getDateTimeInstance();
	TextView dateAndTimeLabel=null;
	/**
	 * 日期选控件
	 */
	Calendar dateAndTime=Calendar.getInstance(Locale.CHINA);
	/**
	 * Stores only the picked date; the label is written later by the time callback, which formats
	 * the whole calendar.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, monthOfYear);
			dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		}
	};


	/**
	 * 时间选控件
	 */
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			dateAndTime.set(Calendar.MINUTE, minute);
			updateLabel();
		}
	};

	/**
	 * Appends year, month, day, hours and minutes from wheelMain, each followed by the matching
	 * entry of formart, so formart needs at least five entries.
	 */
	public String showDate(WheelMain wheelMain,String[] formart){
		StringBuffer sbDate=new StringBuffer();
		sbDate.append(wheelMain.getYear()).append(formart[0]);
		sbDate.append(wheelMain.getMonth()).append(formart[1]);
		sbDate.append(wheelMain.getDay()).append(formart[2]);
		sbDate.append(wheelMain.getHours()).append(formart[3]);
		sbDate.append(wheelMain.getMin()).append(formart[4]);
		return sbDate.toString();
	}

	/**
	 * Uses only formart[0] to formart[2], after year, month and hours. It puts a fixed space after
	 * the day and ":" plus "00" after the minutes, giving a seconds field of zero.
	 */
	public String showDateEn(WheelMain wheelMain,String[] formart){

		StringBuffer sbDate=new StringBuffer();
		sbDate.append(wheelMain.getYear()).append(formart[0]);
		sbDate.append(wheelMain.getMonth()).append(formart[1]);
		sbDate.append(wheelMain.getDay()).append(" ");
		sbDate.append(wheelMain.getHours()).append(formart[2]);
		sbDate.append(wheelMain.getMin()).append(":");
		sbDate.append("00");
		return sbDate.toString();
	}

	/**
	 * The wheel month is reduced by one because Calendar months count from zero. Seconds and
	 * milliseconds are not set and keep their values from getInstance.
	 */
	public long getTimes(){
		int year=wheelMain.getYear();
		int day=wheelMain.getDay();
		int hour=wheelMain.getHours();
		int min=wheelMain.getMin();
		int month=wheelMain.getMonth()-1;
		Calendar calendar=Calendar.getInstance();
		calendar.set(year, month, day, hour, min);
		return calendar.getTimeInMillis();
	}
	/**
	 * Shows the picked time to the minute in tv_Mail. Parsing the same text back drops seconds and
	 * milliseconds. The first ten digits of the 13-digit millisecond count are the whole seconds,
	 * so 1234567890123 ms becomes "1234567890". If parsing fails, the current time is used
	 * instead.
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


		time = String.valueOf(date.getTime()).substring(0, 10);


	}




	}
