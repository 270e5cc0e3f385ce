/*
 * Runs the two-step password recovery screen. The user enters a phone number and requests an SMS
 * code, then submits the number and the code. Each button validates the fields and starts an
 * AsyncTask, which builds a timestamped URL through SysConfig, fetches it with NetManager off the
 * main thread and parses the reply into an IEntity whose status decides the outcome. The click
 * handler and the tasks share username and code, and netPd holds whichever progress dialog was
 * shown last. A successful code request starts TimeThread, which ticks mHandler once a second to
 * drive the resend countdown on the button.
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
 * 找回密码页面
 *
 */
public class RetrievePwdActivity extends BaseActivity implements View.OnClickListener{
	private ProgressDialog netPd;
	private static final int msgKey1 = 1;
	/**
	 * Decremented by mHandler on each tick and reset to 60 on every code request; the value -1
	 * marks the countdown as finished.
	 */
	private int countdownSeconds = 60;//60秒重发
	/**
	 * Identifies the live countdown thread. A TimeThread stops once this no longer refers to it,
	 * and volatile lets the background loop see the handler setting it to null.
	 */
	private volatile TimeThread timeThread;
	private Button btn_getRetrieveCode;
	private String code,username;
	private EditText et_username,et_code;
	
	/**
	 * Built while the activity is constructed, so handleMessage runs on the UI thread and updates
	 * the button text there instead of in TimeThread's loop.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case msgKey1:
					// Shows the value, then decrements it. Starting from 60, the button reads 60,
					// 59 … 0 over 61 ticks, and the tick that shows 0 leaves the count at -1.
					btn_getRetrieveCode.setText( countdownSeconds-- +"秒后重发");
					if(countdownSeconds==-1){
						btn_getRetrieveCode.setText( "获取验证码");
						// Clearing timeThread makes the running thread fail its identity check on
						// its next wake-up and stop sending ticks.
						timeThread = null;
						btn_getRetrieveCode.setEnabled(true);//计时完成
					}
				break;
				default:
				break;
				}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_pwd);
		initView();
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		TextView tvTitle=(TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_retrieve_pwd));
		ImageView ivBack=(ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RetrievePwdActivity.this.finish();
			}
		});
		
		btn_getRetrieveCode=(Button) findViewById(R.id.btn_getRetrieveCode);
		
		et_username=(EditText) findViewById(R.id.et_username);
		et_code=(EditText) findViewById(R.id.et_code);

		findViewById(R.id.btn_next).setOnClickListener(this);
		btn_getRetrieveCode.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_next:
			code=et_code.getText().toString();
			username=et_username.getText().toString();
			
			if(TextUtils.isEmpty(username)){
				ShowToast.showTips(R.drawable.tips_warning, "请输入手机号", this);
			}else if(TextUtils.isEmpty(code)){
				ShowToast.showTips(R.drawable.tips_warning, "请输入验证码", this);
			}else{
				getRegistNext();//短信验证码下一步
			}
			
			break;
		case R.id.btn_getRetrieveCode://发送验证码
			// The count is reset and the button disabled before validation, so a second tap cannot
			// start another request. The empty-number, null-reply, status-0 and parse-failure
			// paths re-enable it.
			countdownSeconds=60;
			btn_getRetrieveCode.setEnabled(false);
			
			username=et_username.getText().toString();
			if(TextUtils.isEmpty(username)){
				ShowToast.showTips(R.drawable.tips_warning, "请输入您的保密手机号", this);
				btn_getRetrieveCode.setEnabled(true);
			}else{
				getRegistCode();//获取短信验证码 
			}

			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 下一步注册
	 */
	private void getRegistNext() {
		try {
			new RegistNext().execute();
		} catch (Exception e) {
			// Catches only exceptions thrown while starting the task; the outcome of the request
			// itself is handled in onPostExecute.
			Toast.makeText(getBaseContext(),
					"请检查网络连接！",
					Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取短信验证码
	 */
	private void getRegistCode() {
		try {
			new RegistCode().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),
					"请检查网络连接！",
					Toast.LENGTH_LONG).show();
			btn_getRetrieveCode.setEnabled(true);
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取短信验证码
	 */
	class RegistCode extends AsyncTask<Object, Object, Object>{
		
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(RetrievePwdActivity.this, null, "正在获取中....");
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			// The current time in milliseconds goes into the URL twice: once as Md5.LongOrString
			// and once through Md5.getEncrypted of that string.
			long times=new Date().getTime();
			String url = SysConfig.getRegistCode(SysConfig.USER_FIND_PWD_FIRST,Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times),SysConfig.terminal,username);
			
			String result = NetManager.getMsg(url);
			Log.i("asd", "result:"+result);
			return result;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			if (result!=null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entityRegistCode = DataConvertUtil.fromJson(loginResult,IEntity.class);
					int status = entityRegistCode.getStatus();
					// Status 1 starts the countdown and keeps the button disabled until it ends.
					// Status 0 re-enables the button and shows the server's msg. Any other status
					// leaves the button disabled with no message.
					switch (status) {
					case 1:
						timeThread = new TimeThread();
						timeThread.start();
						break;
					case 0:
						btn_getRetrieveCode.setEnabled(true);
						ShowToast.showTips(R.drawable.tips_error, entityRegistCode.getMsg(), RetrievePwdActivity.this);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					btn_getRetrieveCode.setEnabled(true);
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",  RetrievePwdActivity.this);
				}
			}else{
				btn_getRetrieveCode.setEnabled(true);
			}
			if (netPd!=null) {
				netPd.dismiss();
			}
		}
	}
	
	/**
	 * 下一步注册
	 */
	class RegistNext extends AsyncTask<Object, Object, Object>{
		
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(RetrievePwdActivity.this, null, "请稍等...");
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			long times=new Date().getTime();
			String url = SysConfig.getRegistNext(SysConfig.USER_FIND_PWD_NEXT,Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times),SysConfig.terminal,username,code);
			
			String result = NetManager.getMsg(url);
			Log.i("asd", "result:"+result);
			return result;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			if (result!=null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entityRegistNext = DataConvertUtil.fromJson(loginResult,IEntity.class);
					int status = entityRegistNext.getStatus();
					switch (status) {
					case 1:
						// Only a status-1 reply stores the number and opens ForgetOkActivity; this
						// activity stays on the back stack beneath it.
						Constant.user_name=username;//复制到全局变量
						
						RetrievePwdActivity.this.startActivity(new Intent(RetrievePwdActivity.this,ForgetOkActivity.class));
						break;
					case 0:
						ShowToast.showTips(R.drawable.tips_error, entityRegistNext.getMsg(), RetrievePwdActivity.this);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",  RetrievePwdActivity.this);
				}
			}
			if (netPd!=null) {
				netPd.dismiss();
			}
		}
	}
	
	/**
	 * 倒计时
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			btn_getRetrieveCode.setEnabled(false);
			do {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					// Checked after each one-second sleep. The loop ends once the handler has
					// counted past 0, or once timeThread no longer holds this thread because it
					// was cleared or replaced.
					if(countdownSeconds==-1 || timeThread!=this){
						break;//跳出循环，退出倒计时
					}else{
						mHandler.sendMessage(msg);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (true);
		}
	}
	
}
