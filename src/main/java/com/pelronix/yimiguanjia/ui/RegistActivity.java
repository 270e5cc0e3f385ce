/*
 * First registration step: the user enters a phone number, requests an SMS code, and submits the
 * number with the code. The get-code button starts the RegistCode task. On status 1 that task
 * starts TimeThread, which posts a message each second to mHandler; mHandler shows the remaining
 * seconds on the button and counts countdownSeconds down until it reaches -1, then re-enables the
 * button. The register button runs RegistNext. On success it stores the number in
 * Constant.user_name and opens RegistOkActivity, where the password is set. The fields username,
 * code, countdownSeconds and netPd are shared between the click handlers, the tasks and the
 * countdown.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.Date;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText et_username;
	private EditText et_code;
	private Button btn_getRegistCode;
	/**
	 * Read from the input on each click and used by both background requests.
	 */
	private String username;
	private ProgressDialog netPd;
	private String code;
	
	/**
	 * The what value that marks a countdown tick for mHandler.
	 */
	private static final int msgKey1 = 1;
	
	/**
	 * Remaining seconds, from 60 down to -1. mHandler decrements it on the main thread,
	 * TimeThread's loop reads it, and each get-code click resets it to 60.
	 */
	private int countdownSeconds = 60;
	/**
	 * The latest countdown thread. It is interrupted before a new one starts and when the activity
	 * is destroyed.
	 */
	private TimeThread timeThread;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		initView();
	};
	private void initView(){
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_regist));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_getRegistCode = (Button) findViewById(R.id.btn_getRegistCode);
		et_username = (EditText) findViewById(R.id.et_username);
		et_code = (EditText) findViewById(R.id.et_code);
		
		findViewById(R.id.btn_regist).setOnClickListener(this);
		btn_getRegistCode.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_regist:
			// Both inputs are only checked for emptiness here; the number's length is checked only
			// when a code is requested.
			code=et_code.getText().toString();
			username=et_username.getText().toString();
			Log.i("asd","username="+username);
			if(TextUtils.isEmpty(username)){
				ShowToast.showTips(R.drawable.tips_warning, "请输入手机号",this);
			}else if(TextUtils.isEmpty(code)){
				ShowToast.showTips(R.drawable.tips_warning, "请输入验证码",this);
			}else{
				getRegistNext();
			}
			break;
		case R.id.btn_getRegistCode:
			// Stops any running countdown so a new one can start again from 60.
			if (timeThread != null) {
				timeThread.interrupt();
			}
			countdownSeconds = 60;
			// Disabled before validation; each validation failure below re-enables it. On the
			// request path it stays disabled until the countdown ends or the request fails.
			btn_getRegistCode.setEnabled(false);
			username=et_username.getText().toString();
			if(TextUtils.isEmpty(username)){
				ShowToast.showTips(R.drawable.tips_warning, "请输入手机号(用户名)",this);
				btn_getRegistCode.setEnabled(true);
			}else if(username.length() != 11){
				ShowToast.showTips(R.drawable.tips_warning, "手机号码位数不正确!",this);
				btn_getRegistCode.setEnabled(true);
			}else{
				getRegistCode();
			}	
			break;
		default:
			break;
		}
	}
	
	/***
	 * 获取注册短信验证码
	 */
	private void getRegistCode() {
		try {
			// If the task cannot start, the button is re-enabled so the user can retry.
			new RegistCode().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (netPd != null) {
				netPd.dismiss();
			}
			btn_getRegistCode.setEnabled(true);
			e.printStackTrace();
		}
	}
	
	/***
	 * 注册下一步
	 */
	private void getRegistNext() {
		try {
			new RegistNext().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	/***
	 * 获取验证码 异步请求
	 * 
	 *
	 */
	class RegistCode extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(RegistActivity.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// One timestamp feeds both the Md5.getEncrypted value and the plain value, so they
			// always match.
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.getRegistCode(
					SysConfig.REGIST_CODE,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal, username));
			Log.i("asd", "result:"+result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null response only re-enables the button; no tip is shown.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						// The SMS was sent, so a fresh countdown replaces any earlier one.
						if (timeThread != null) {
							timeThread.interrupt();
						}
						timeThread = new TimeThread();
						timeThread.start(); 
					} else if (status == 0) {
						// The button is re-enabled so the user can request again, and the server
						// message is shown.
						btn_getRegistCode.setEnabled(true);
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), RegistActivity.this);
					}
				} catch (Exception e) {
					btn_getRegistCode.setEnabled(true);
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", RegistActivity.this);
				}

			}else {
				btn_getRegistCode.setEnabled(true);
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	
	/***
	 * 注册下一步 异步请求
	 * 
	 *
	 */
	class RegistNext extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(RegistActivity.this, null, "提交中....");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Same timestamp scheme as RegistCode, plus the entered code.
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.getRegistNext(
					SysConfig.REGIST_NEXT,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal, username,code));
			Log.i("asd", "result:"+result);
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
					if (status == 1) {
						// RegistOkActivity reads Constant.user_name when it submits the password,
						// so the number is stored here. finish() removes this screen from the back
						// stack.
						startActivity(new Intent(RegistActivity.this,RegistOkActivity.class));
						Constant.user_name=username;
						finish();
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), RegistActivity.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", RegistActivity.this);
				}

			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * update the button. Each tick shows the current value and then decrements it: 60 is shown
	 * first, then 59, and so on. After 0 is shown the counter reaches -1 and the button is reset,
	 * so a countdown lasts about 61 seconds.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case msgKey1:
					btn_getRegistCode.setText(String.valueOf(countdownSeconds--)+"秒后重发");
					if(countdownSeconds == -1){
						btn_getRegistCode.setText("获取验证码");
						btn_getRegistCode.setEnabled(true);
					}
					break;
			}
		}
	};
	
	public class TimeThread extends Thread {
		@Override
		public void run() { 
			btn_getRegistCode.setEnabled(false);
			// Loops until mHandler drives the counter to -1. An interrupt during sleep ends the
			// thread through the catch.
			while (countdownSeconds != -1) {
				try { 
					Thread.sleep(1000); // 线程暂停1秒，单位毫秒
					Message msg = new Message();
					msg.what = msgKey1; // 消息(一个整型值)
					// Rechecked after the sleep, so no tick is sent once the counter has reached
					// -1.
					if(countdownSeconds != -1){
						mHandler.sendMessage(msg);// 倒计时未结束时每隔1秒发送一个msg给mHandler
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer posts ticks after the activity is gone.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		super.onDestroy();
	}
}
