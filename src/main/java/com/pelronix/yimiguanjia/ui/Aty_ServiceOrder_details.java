/*
 * Shows the details of one service order, identified by Constant.orderNo, and lets the user move
 * it through two flow steps or delete it. onCreate reads the FlowsetpId extra to choose which of
 * the go and down buttons and the delete button are usable, then starts OrderInfo to fetch and
 * display the order. Tapping go or down sets folwvalue and isbutton and runs the message task,
 * while delete asks for confirmation and then runs the delete task. The three tasks share the
 * netPd progress dialog. The caller learns the outcome from the "finish" extra, which holds
 * ischeckButton (-1 none, 1 deleted, 2 go done, 3 down done).
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.AtyServiceOrdeDetailsBean;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.utils.DateString;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.google.gson.Gson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_ServiceOrder_details extends BaseActivity implements
		OnClickListener {

	/**
	 * Shared by OrderInfo, delete and message: each onPreExecute assigns a new dialog here and the
	 * matching onPostExecute dismisses whatever this field holds at that moment.
	 */
	private ProgressDialog netPd;

	private TextView tv_orderNo;
	private TextView tv_submitTime;
	private TextView tv_customerName;
	private TextView tv_customerSex;
	private TextView tv_customerTel;
	private TextView tv_pic_info;
	private TextView tv_projectName;
	private TextView tv_scheduleTime;
	private TextView tv_seviceAddrFamily;
	private TextView tv_seviceRequire;
	private TextView tv_go;
	private TextView tv_dowm;
	private TextView tv_service;
	private TextView tv_price01;
	private TextView tv_price02;
	private TextView tv_price03;
	private TextView tv_price04;
	/**
	 * Read by message.doInBackground when the request is built, so it must be set before
	 * BtnListener starts the task: "10" for tv_go, "11" for tv_down.
	 */
	String folwvalue = "10";
	/**
	 * Stays -1 when the user leaves without a successful action, and onmyfinish still returns it.
	 */
	int ischeckButton = -1; // 1 删除成功, 2 tv_go 操作成功, 3 tv_down 操作成功
	/**
	 * Set together with folwvalue so message.onPostExecute knows which button's success to apply.
	 */
	int isbutton = -1;      // 1 -- tv_go, 2 -- tv_down
	/**
	 * Both are filled by setwidth. Until the first fetch succeeds they keep "0" and "", so tapping
	 * pic_info only shows the no-picture tip.
	 */
	String is_leader = "0";
	String pic_info_str = "";

	Button mBtnDelete;
	String type;
	String mUserId;
	String FlowsetpId;

	private Dialog dialog;
	private TextView tv_s_staff;
	private TextView tv_s_steward;
	private TextView tv_s_team;
	LinearLayout disp_price;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_serviceorder_details);
		// Cleared before the first fetch so the onResume call that follows onCreate does not start
		// a second OrderInfo.
		Constant.is_regen=false;
		initView();
		Intent in = getIntent();
		FlowsetpId = in.getStringExtra("FlowsetpId");
		// Button states by step: "1" disables both; "2" or "10" enables only go; "11" enables only
		// down; "95" or "92" disables both and hides lin_no. Any other value, null included,
		// disables both, because equals is called on the literal.
		if ("1".equals(FlowsetpId)) {
			tv_go.setClickable(false);
			tv_go.setBackgroundResource(R.drawable.btn_background_press);
			tv_dowm.setClickable(false);
			tv_dowm.setBackgroundResource(R.drawable.btn_background_press);
		} else if ("2".equals(FlowsetpId) || "10".equals(FlowsetpId)) {
			tv_go.setClickable(true);
			tv_go.setBackgroundResource(R.drawable.btn_background);
			tv_dowm.setClickable(false);
			tv_dowm.setBackgroundResource(R.drawable.btn_background_press);
		} else if ("11".equals(FlowsetpId)) {
			tv_go.setClickable(false);
			tv_go.setBackgroundResource(R.drawable.btn_background_press);
			tv_dowm.setClickable(true);
			tv_dowm.setBackgroundResource(R.drawable.btn_background);
		} else if ("95".equals(FlowsetpId) || "92".equals(FlowsetpId)) {
			tv_go.setClickable(false);
			tv_go.setBackgroundResource(R.drawable.btn_background_press);
			tv_dowm.setClickable(false);
			tv_dowm.setBackgroundResource(R.drawable.btn_background_press);
			LinearLayout lin_disp = (LinearLayout) findViewById(R.id.lin_no);
			lin_disp.setVisibility(View.GONE);
		} else {
			tv_go.setClickable(false);
			tv_go.setBackgroundResource(R.drawable.btn_background_press);
			tv_dowm.setClickable(false);
			tv_dowm.setBackgroundResource(R.drawable.btn_background_press);
		}
		
		// Delete is offered only for steps 0, 1, 2, 10, 95 and 92. For example, "11" hides it.
		if(FlowsetpId!=null&&( "0".equals(FlowsetpId)||"1".equals(FlowsetpId)||"2".equals(FlowsetpId)||"10".equals(FlowsetpId)||"95".equals(FlowsetpId)||"92".equals(FlowsetpId)))
		{
			mBtnDelete.setVisibility(View.VISIBLE);
		}else
		{
			mBtnDelete.setVisibility(View.GONE);
		}
		// Only whether type is null matters: OrderInfo sends "1" as the last request argument when
		// it is null and "0" otherwise.
		type = in.getStringExtra("type");
		if (FlowsetpId == null) {
			LinearLayout lin = (LinearLayout) findViewById(R.id.lin_no);
			lin.setVisibility(View.GONE);
		}
		// Looked up before getOrderInfo, because setwidth may hide this block once the response
		// arrives.
		disp_price = (LinearLayout) findViewById(R.id.disp_price);
		getOrderInfo();
	}
    /**
     * Refetches only when Constant.is_regen is set. Tapping the settlement row sets it, and
     * OrderInfo.onPostExecute clears it again.
     */
    @Override
    public void onResume(){
    	super.onResume();
    	if(Constant.is_regen){
			getOrderInfo();
		}
    }
	/**
	 * Binds every view and routes all clicks to onClick.
	 */
	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_orderdetail));
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
		tv_submitTime = (TextView) findViewById(R.id.tv_submitTime);
		tv_customerName = (TextView) findViewById(R.id.tv_customerName);
		tv_customerSex = (TextView) findViewById(R.id.tv_customerSex);
		tv_customerTel = (TextView) findViewById(R.id.tv_customerTel);
		tv_pic_info = (TextView) findViewById(R.id.tv_pic_info);
		tv_projectName = (TextView) findViewById(R.id.tv_projectName);
		tv_scheduleTime = (TextView) findViewById(R.id.tv_scheduleTime);
		tv_seviceAddrFamily = (TextView) findViewById(R.id.tv_seviceAddrFamily);
		tv_seviceRequire = (TextView) findViewById(R.id.tv_seviceRequire);
		tv_go = (TextView) findViewById(R.id.tv_go);
		tv_go.setOnClickListener(this);
		tv_dowm = (TextView) findViewById(R.id.tv_down);
		tv_dowm.setOnClickListener(this);
		mBtnDelete = (Button) findViewById(R.id.delete);
		mBtnDelete.setOnClickListener(this);
		tv_service = (TextView) findViewById(R.id.tv_serverTime);
		tv_s_staff = (TextView) findViewById(R.id.tv_s_staff);
		tv_s_team = (TextView) findViewById(R.id.tv_s_team);
		tv_s_steward = (TextView) findViewById(R.id.tv_s_steward);
		ImageView img_cus_Tel = (ImageView) findViewById(R.id.img_cus_Tel);
		// Role 0 gets no phone icon. call_cus_Tel also does nothing for that role.
		if(Constant.role==0){
			img_cus_Tel.setVisibility(View.INVISIBLE);
		}else{
			img_cus_Tel.setVisibility(View.VISIBLE);	
		}
		tv_price01 = (TextView) findViewById(R.id.tv_price01);
		tv_price02 = (TextView) findViewById(R.id.tv_price02);
		tv_price03 = (TextView) findViewById(R.id.tv_price03);
		tv_price04 = (TextView) findViewById(R.id.tv_price04);
		RelativeLayout server_time = (RelativeLayout) findViewById(R.id.server_time);
		RelativeLayout ll_time = (RelativeLayout) findViewById(R.id.ll_time);
		RelativeLayout ll_phone = (RelativeLayout) findViewById(R.id.ll_phone);
		RelativeLayout pic_info = (RelativeLayout) findViewById(R.id.pic_info);
		RelativeLayout ll_price05 = (RelativeLayout) findViewById(R.id.ll_price05);
		  
		  pic_info.setOnClickListener(this);
		  server_time.setOnClickListener(this);
		  ll_phone.setOnClickListener(this);
		  ll_time.setOnClickListener(this);
		  ll_price05.setOnClickListener(this);
	}

	/**
	 * Dispatches taps on the rows, buttons and back arrow bound in initView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete: // 删除按钮
			delete_confirm();
			break;
		case R.id.ll_phone: // 拨打客户电话
			call_cus_Tel();
			break;
		case R.id.ll_time: // 预约时间
			// Users whose role is not 0 first see a tip that the appointment time is arranged by
			// dispatch, and the order log opens in both cases.
			if(Constant.role!=0){
				ShowToast.showTips(R.drawable.tips_warning,"预约时间由调度统筹安排，您可查看订单日志", this);
			}
			go_loginfo();
			break;
		case R.id.server_time: // 服务时间
			go_loginfo();
			break;
		case R.id.pic_info: // 服务效果图
			// The no-picture tip is shown only when is_leader is "0" and the picture text is empty
			// or the placeholder "暂无信息". Leaders always open the picture page.
			if("0".equals(is_leader)&&("".equals(pic_info_str)||"暂无信息".equals(pic_info_str))){
				ShowToast.showTips(R.drawable.tips_warning, "暂无服务图片信息", this);
			}else{
			SysConfig.call_myHtmlFunc("服务效果图", "app/steward.php", "service_order_pic_process&soid="+Constant.orderNo, this);
			}
			break;
		case R.id.ll_price05: // 结算信息
			// Set before opening the settlement page so the details reload in onResume when the
			// user returns.
			Constant.is_regen=true;
			SysConfig.call_myHtmlFunc("结算信息", "app/steward.php", "so_price_info&from_type=0&order_id="+Constant.orderNo, this);
			break;
		case R.id.tv_go:
			folwvalue = "10";
			isbutton = 1;
			BtnListener();
			break;
		case R.id.tv_down:
			folwvalue = "11";
			isbutton = 2;
			BtnListener();
			break;
		case R.id.daohang_detail_back:
			onmyfinish();
			break;

		default:
			break;
		}

	}

	/**
	 * Does nothing for role 0. Otherwise the displayed phone number becomes both the dialog
	 * message and the number to dial.
	 */
	private void call_cus_Tel() {
		if(Constant.role!=0){ 
		if(!("".equals( tv_customerTel.getText()))&& tv_customerTel.getText()!=null){
			 showDialogcall("拔打电话", ""+tv_customerTel.getText(), ""+tv_customerTel.getText());
		}else{
			ShowToast.showTips(R.drawable.tips_warning, "亲，客户电话为空哦", this);
		}
		}
		
	}

	/**
	 * Opens HomeHelpWeb on the log URL that SysConfig.service_order_log builds for the current
	 * order, passing display flags and the title "服务订单".
	 */
	private void go_loginfo() {
		Intent nWindow = new Intent(this, HomeHelpWeb.class);
		String urlstr = SysConfig
				.service_order_log("querySOrecord", Constant.orderNo);
		nWindow.putExtra("url", urlstr);
		nWindow.putExtra("gone", "1");
		nWindow.putExtra("is_change_title","1");
		nWindow.putExtra("distitle","服务订单");
		startActivity(nWindow);
		
	}

	/**
	 * execute runs onPreExecute on this thread, so this catch sees only synchronous failures.
	 * Failures in doInBackground surface as a null or unparsable result in onPostExecute.
	 */
	private void delete() {
		try {
			new delete().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Same wrapper as delete, for the flow-step task. It relies on folwvalue and isbutton already
	 * being set by onClick.
	 */
	private void BtnListener() {
		try {
			new message().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Called from onCreate and from onResume when a reload is requested.
	 */
	private void getOrderInfo() {
		try {
			new OrderInfo().execute();
		} catch (Exception e) {
			ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", this);
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Always reports RESULT_OK. The caller distinguishes outcomes only by the "finish" value.
	 */
	public void onmyfinish() {
		Intent intent = new Intent();
		intent.putExtra("finish", ischeckButton);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Back goes through onmyfinish so the caller always gets the "finish" extra. Other keys get
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onmyfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fetches the order details off the UI thread and fills the screen with them.
	 */
	class OrderInfo extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(Aty_ServiceOrder_details.this, null,
					getResources().getString(R.string.tishi));
		}

		@Override
		protected Object doInBackground(Object... params) {
			// One timestamp feeds both the Md5.getEncrypted argument and the plain argument, so
			// both derive from the same moment.
			long times = new Date().getTime();
			String result;
			if (type == null) {
				result = NetManager.getMsg(SysConfig
						.sales_ServiceOrderInfo(
								SysConfig.SALES_SERVICE_ORDER_INFO, Md5
										.getEncrypted(Md5.LongOrString(times)),
								Md5.LongOrString(times), SysConfig.terminal,
								Constant.orderNo,Constant.sessionId, "1"));
			} else {
				result = NetManager.getMsg(SysConfig
						.sales_ServiceOrderInfo(
								SysConfig.SALES_SERVICE_ORDER_INFO, Md5
										.getEncrypted(Md5.LongOrString(times)),
								Md5.LongOrString(times), SysConfig.terminal,
								Constant.orderNo,Constant.sessionId, "0"));
			}
			Log.i("asd", "result:" + result);
			return result;

		}

		@Override
		protected void onPostExecute(Object result) {
			// Cleared whatever the outcome, so a failed reload is not retried on the next resume.
			Constant.is_regen=false;
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					// The response is read in three passes: IEntity supplies status and msg; its
					// data is reserialized with Gson and parsed into the bean; mrpStartTime is
					// read straight from the raw JSON.
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						Gson gson = new Gson();
						String dd = gson.toJson(entity.getData());
						AtyServiceOrdeDetailsBean OrdeDetailsBean = DataConvertUtil
								.fromJson(dd, AtyServiceOrdeDetailsBean.class);
						setwidth(OrdeDetailsBean);

						// If data lacks mrpStartTime, getString throws and the generic error tip
						// shows, even though setwidth has already filled the other fields.
						String mrpStartTime = new JSONObject(result.toString())
								.getJSONObject("data").getString("mrpStartTime");
						tv_service.setText(mrpStartTime);
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), Aty_ServiceOrder_details.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							Aty_ServiceOrder_details.this);
					e.printStackTrace();
				}
			}
			// Reached on every path, including a null result, so the progress dialog never stays
			// up.
			if (netPd != null) {
				netPd.dismiss();
			}
		}

		/**
		 * A time of 0 shows "--". Sex code "1" shows male, "2" female, and anything else "保密".
		 */
		private void setwidth(AtyServiceOrdeDetailsBean Bean) {
			tv_orderNo.setText(Bean.getOrderNo());
			if (Bean.getSubmitTime() != 0) {
				String submitTime = DateString.getStrTimesz(Bean
						.getSubmitTime());
				tv_submitTime.setText(submitTime);
			} else {
				tv_submitTime.setText("--");
			}
			if (Bean.getScheduleTime() != 0) {
				String ScheduleTime = DateString.getStrTimesz(Bean
						.getScheduleTime());
				tv_scheduleTime.setText(ScheduleTime);
			} else {
				tv_scheduleTime.setText("--");
			}
			tv_customerName.setText(Bean.getCustomerName());
			if ("1".equals(Bean.getCustomerSex())) {
				tv_customerSex.setText("男");
			} else if ("2".equals(Bean.getCustomerSex())) {
				tv_customerSex.setText("女");
			} else {
				tv_customerSex.setText("保密");
			}

			tv_customerTel.setText(Bean.getCustomerTel());

			tv_projectName.setText(Bean.getProjectName());
			tv_seviceAddrFamily.setText(Bean.getSeviceAddrFamily());
			tv_seviceRequire.setText(Bean.getSeviceRequire());
			tv_s_staff.setText(Bean.get_s_staff());
			tv_s_team.setText(Bean.get_s_team());
			tv_s_steward.setText(Bean.get_s_leader());
			// Each successful load puts the customer phone number on the system clipboard.
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(Bean.getCustomerTel());
			is_leader=Bean.get_is_leader();
			pic_info_str=Bean.get_pic_info();
			tv_pic_info.setText(Bean.get_pic_info());
			// Price lines appear only above 10: for example, 11 fills the four price fields and 10
			// hides the whole disp_price block.
			if (Bean.get_disp_price() > 10) {
				tv_price01.setText(Bean.get_priceinfo_01());
				tv_price02.setText(Bean.get_priceinfo_02());
				tv_price03.setText(Bean.get_priceinfo_03());
				tv_price04.setText(Bean.get_priceinfo_04());
			} else {
				disp_price.setVisibility(View.GONE);
			}
		}
	}

	// 电话
	public void showDialogcall(String title, String msg,
			final String callphone) {
		// Uses the shared dialog field, as delete_confirm does. ACTION_CALL dials at once instead
		// of opening the dialer, which needs the phone-call permission.
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setCancelable(true);
		View view = View.inflate(this, R.layout.boda, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button but_ok = (Button) view.findViewById(R.id.but_exit_ok);
		Button but_no = (Button) view.findViewById(R.id.but_exit_no);
		tv_content.setText(msg);
		tv_title.setText(title);
		but_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + callphone));
				startActivity(phoneIntent);
				dialog.dismiss();
			}
		});
		but_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
     //删除
	class delete extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(Aty_ServiceOrder_details.this, null,
					"请稍等...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Sends the current order and session with the same timestamp scheme as OrderInfo.
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.DeleteService(
					Constant.orderNo,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId
					));
			Log.i("abc", "result:" + result);
			return result;
		}

		/**
		 * status is compared as a string, so "1" means deleted. Success sets ischeckButton to 1,
		 * returns it and finishes directly without onmyfinish. A JSONException is only logged, and
		 * the dialog is still dismissed below.
		 */
		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject((String) result);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						ShowToast.showTips(R.drawable.tips_smile, "删除成功",
								Aty_ServiceOrder_details.this);
						Intent intent = new Intent();
						ischeckButton = 1;
						intent.putExtra("finish", ischeckButton);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						String mess = jsonObject.getString("msg");
						ShowToast.showTips(R.drawable.tips_error, mess,
								Aty_ServiceOrder_details.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
     //提交流程状态
	class message extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(Aty_ServiceOrder_details.this, null,
					"请稍等...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			// Sends folwvalue as the new flow value for the current order, with an empty third
			// argument.
			String result = NetManager.getMsg(SysConfig
					.GoAndDonwService(Constant.orderNo, folwvalue, "", Md5
							.getEncrypted(Md5.LongOrString(times)), Md5
							.LongOrString(times), SysConfig.terminal,Constant.sessionId));
			Log.i("abc", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject((String) result);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						ShowToast.showTips(R.drawable.tips_smile, "操作成功",
								Aty_ServiceOrder_details.this);
						// After a successful go the screen matches step "11": delete hidden, go
						// disabled, down enabled, and the page stays open. A successful down
						// records 3 and leaves through onmyfinish.
						if (1 == isbutton) {
							mBtnDelete.setVisibility(View.GONE);
							ischeckButton = 2;
							tv_go.setClickable(false);
							tv_go.setBackgroundResource(R.drawable.btn_background_press);
							tv_dowm.setClickable(true);
							tv_dowm.setBackgroundResource(R.drawable.btn_background);
						} else if (2 == isbutton) {
							ischeckButton = 3;
							tv_dowm.setClickable(false);
							tv_dowm.setBackgroundResource(R.drawable.btn_background_press);
							onmyfinish();
						}
					} else {
						String mess = jsonObject.getString("msg");
						ShowToast.showTips(R.drawable.tips_error, mess,
								Aty_ServiceOrder_details.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

	/**
	 * delete() is called before dismiss so the progress dialog from delete's onPreExecute is shown
	 * as this confirmation closes.
	 */
	public void delete_confirm() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setCancelable(true);
		View view = View.inflate(this, R.layout.boda, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button but_ok = (Button) view.findViewById(R.id.but_exit_ok);
		Button but_no = (Button) view.findViewById(R.id.but_exit_no);
		tv_content.setText("亲，是否要删除该服务订单？");
		tv_title.setText("提示信息");
		but_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
				dialog.dismiss();
			}
		});
		but_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
