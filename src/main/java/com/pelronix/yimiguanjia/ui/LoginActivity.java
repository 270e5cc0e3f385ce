/*
 * Lets a user sign in with an account name and password, prefilling both from the SETTING_Infos
 * preferences when they were remembered. onClick checks that neither trimmed field is empty, then
 * starts the Login task, which sends the credentials, push ID and location to the server off the
 * UI thread. When the status is 1, onPostExecute saves user details to the userinfo preferences
 * and copies them into the Constant fields that other screens read. It then updates the remembered
 * credentials to match the checkbox and leaves for a screen chosen by Constant.GET_INTO.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.LoginBean;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.google.gson.Gson;

import java.util.Date;

/**
 * 描述：登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private ProgressDialog netPd;
	private EditText et_username,et_pwd;
	private CheckBox checkBox;
	private String username;
	private String pwd;
	/**
	 * Hold the values last saved in SETTING_Infos, read once in initView.
	 */
	private String strUserName,strPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
	}
	/**
	 * Back resets GET_INTO to 0 and opens the home screen before finishing, the same as the
	 * toolbar back button; menu does nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 监听physical back button
	
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constant.GET_INTO = 0;// 未登录返回首页
			startActivity(new Intent(LoginActivity.this, LyrHomeActivity.class));
			finish();
		}
		return false;
	}

	private void initView() {
		TextView tvTitle=(TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_login));
		ImageView ivBack=(ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() { //返回按钮
			@Override
			public void onClick(View v) {
				Constant.GET_INTO = 0;// 未登录返回首页
				startActivity(new Intent(LoginActivity.this, LyrHomeActivity.class));
				finish();
			}
		});

		et_username = (EditText) findViewById(R.id.et_username);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		checkBox = (CheckBox) findViewById(R.id.cb_logincb1);
		
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_regist).setOnClickListener(this);
		findViewById(R.id.btn_forget_pwd).setOnClickListener(this);
		
		SharedPreferences settings = getSharedPreferences("SETTING_Infos", MODE_PRIVATE);
		// judgeText defaults to "yes", so on first use the box starts checked with empty fields.
		String strJudge = settings.getString("judgeText", "yes");
		strUserName = settings.getString("userNameText", "");
		strPassword = settings.getString("passwordText", "");
		if (strJudge.equals("yes")) {
			et_username.setText(strUserName);
			et_pwd.setText(strPassword);
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
			et_username.setText("");
			et_pwd.setText("");
		}
		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
								case R.id.btn_forget_pwd:
									startActivity(new Intent(this, RetrievePwdActivity.class));
								break;
								case R.id.btn_login:
									// Input is trimmed before the empty checks, so a field holding
									// only spaces counts as empty, and the trimmed values are what
									// Login sends.
									username = et_username.getText().toString().trim();
									pwd = et_pwd.getText().toString().trim();
									if (TextUtils.isEmpty(username)) {
										ShowToast.showTips(R.drawable.tips_warning, "请输入用户名", LoginActivity.this);
									} else if (TextUtils.isEmpty(pwd)) {
										ShowToast.showTips(R.drawable.tips_warning, "请输入密码", LoginActivity.this);
									} else {
										setLogin();
									}
								break;
								case R.id.btn_regist:
									startActivity(new Intent(this, ZhuCe_XieXiActivity.class));
								break;
		}
	}

	// 登录的方法
	private void setLogin() {
		try {
			new Login().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！",
					Toast.LENGTH_LONG).show();
			if (netPd != null)
				netPd.dismiss();
			e.printStackTrace();
		}
	}

	// 异步请求服务器，判断用户名密码是否正确
	class Login extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(LoginActivity.this, null, "请稍等...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			// The current time in milliseconds goes through Md5.LongOrString and is also hashed by
			// Md5.getEncrypted; it is sent with Constant.jpushid and the locality and address line
			// from SysConfig.
			String result = NetManager.getMsg(SysConfig.login(SysConfig.USER_LOGIN,Md5.getEncrypted(Md5.LongOrString(times)),Md5.LongOrString(times), SysConfig.terminal, username, pwd,Constant.jpushid,SysConfig.mLocality,SysConfig.mAddressLine));
			Log.i("abc", "result length:" + (result == null ? 0 : result.length()));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					  
					IEntity entity = DataConvertUtil.fromJson(
							loginResult, IEntity.class);
					int status=entity.getStatus();
					// These Constant fields are overwritten from every parsed response before the
					// status is checked, so a failed login also changes them.
					Constant.role=entity.getRole();
					Constant.headAddress=entity.getHeadImageUrl();
					Constant.sessionId=entity.getSessionId();
					if (status == 1) {//登录成功
 
						Gson gson=new Gson();
						// getData is serialized back to JSON with Gson and parsed again, turning
						// the loosely typed data field into a LoginBean.
						String json=gson.toJson(entity.getData());
						LoginBean bean=DataConvertUtil.fromJson(json, LoginBean.class);
						// If the bean is null, nothing is saved and the screen stays open; the
						// dialog is still dismissed below.
						if(bean!=null){
 
						SharedPreferences.Editor sharedata = getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
						sharedata.putString("user_name", bean.getUserAcc());
						sharedata.putString("sessionId", entity.getSessionId()); 
						Constant.yimiuserclass=bean.getyimiuserclass();
						
						// Role 0 stores the steward's phone and name from the response; any other
						// role clears both in Constant and in preferences, so a previous account's
						// values do not remain.
						if (entity.getRole()==0) {
							
							Constant.mysteward_tel=entity.getmysteward_tel();
							sharedata.putString("mysteward_tel", Constant.mysteward_tel);
							Constant.mysteward_name=entity.getmysteward_name();
							sharedata.putString("mysteward_name", Constant.mysteward_name);
							
						}else {
							sharedata.putString("mysteward_tel", "");
							Constant.mysteward_tel="";
							sharedata.putString("mysteward_name", "");
							Constant.mysteward_name="";	
						}
						
						
						sharedata.commit();
						
						Constant.isLogin = true;
						Constant.sessionId=entity.getSessionId();
						Constant.user_name = bean.getUserAcc();
						Constant.phone = bean.getMobile();
						Constant.role = entity.getRole();
						Constant.yimiuserclass=bean.getyimiuserclass();
						Constant.RealName=bean.getRealName();
						Constant.chat_userId=bean.getChat_userId();
						Constant.im_password=bean.getIm_password();
						Constant.headAddress=entity.getHeadImageUrl();
						
						SharedPreferences settings = getSharedPreferences("SETTING_Infos", MODE_PRIVATE);
						// A checked box remembers the untrimmed text of both fields with judgeText
						// "yes"; an unchecked box blanks them with "no", which initView reads next
						// time.
						if (checkBox.isChecked()) {
							settings.edit()
									.putString("judgeText", "yes")
									.putString("userNameText",
											et_username.getText().toString())
									.putString("passwordText",
											et_pwd.getText().toString())
									.commit();
						} else {
							settings.edit().putString("judgeText", "no")
									.putString("userNameText", "")
									.putString("passwordText", "").commit();
						}
						// Cases 1 and 10 keep GET_INTO unchanged and open LyrHomeActivity, as does
						// any other value; case 9 only finishes, returning to the activity beneath
						// this one.
						switch (Constant.GET_INTO) {
						case 1:
							Constant.GET_INTO = 1;
							startActivity(new Intent(LoginActivity.this,
									LyrHomeActivity.class));
							finish();
							break;
						case 10:
							Constant.GET_INTO = 10;
							startActivity(new Intent(LoginActivity.this,
									LyrHomeActivity.class));
							finish();
							break;
						case 9:
							finish();	
							break;
						default:
							startActivity(new Intent(LoginActivity.this,
									LyrHomeActivity.class));
							finish();
							break;
						}
						}
						
						Log.i("devlog 20151010", "yimiuserclass:"+Constant.yimiuserclass);
						Log.i("devlog 20151010", "role:"+Constant.role);
					} else if (status == 0) {// 登录不成功
						Constant.mysteward_tel="";
						Constant.mysteward_name="";
						
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), LoginActivity.this);// 登录失败
						// Unchecking affects only what the next successful login saves, since the
						// stored preferences are left unchanged on failure.
						checkBox.setChecked(false);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error,
							"亲，网络可能出问题啦", LoginActivity.this);// 服务器返回json解析出错
					checkBox.setChecked(false);
				}
			} else {
				// A null result from NetManager.getMsg is reported as a connection problem.
				ShowToast.showTips(R.drawable.tips_error,
						"请检查网络连接！", LoginActivity.this);
			}
			// Reached after success, failure and parse errors alike, closing the dialog opened in
			// onPreExecute.
			if (netPd != null)
				netPd.dismiss();
		}
	}

}
