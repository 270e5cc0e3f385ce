/*
 * Logs in with an account and password typed by the user, started from the title bar's right
 * button. login() checks both fields, wraps a LoginNetEngine in a NetTask tagged 101, and runs it
 * on ThreadManager's pool while a progress dialog is shown. The listener dismisses the dialog on
 * success, error and cancel. On result code 1 it stores the user id in Constants.userId and saves
 * a UserEntity through UserSp. It records the outcome of that save as the app's login flag, then
 * opens MainActivity as a new task with the old stack cleared.
 */
package com.sk.im.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.sk.im.MyApplication;
import com.sk.im.bean.UserEntity;
import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.NetTask;
import com.sk.im.network.engine.LoginNetEngine;
import com.sk.im.network.resultdata.LoginResultData;
import com.sk.im.sp.UserSp;
import com.sk.im.util.Constants;
import com.sk.im.util.DeviceInfoUtil;
import com.sk.im.util.SystemUtil;
import com.sk.im.util.ThreadManager;
import com.sk.im.util.Utils;
import com.sk.im.view.TopTitleBar;

/**
 *	界面：登录
 */
public class LoginActivity extends BaseActivity {
	
	private TopTitleBar mTopTitleBar;
	
	private EditText mAccountEdit;
	
	private EditText mPasswordEdit;
	
	private Button mForgetPasswordBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		initView();
	}
	
	private void initView()  {
		
		initTopTitleBar();
		
		mAccountEdit = (EditText) findViewById(R.id.login_account_edit);
		mPasswordEdit = (EditText) findViewById(R.id.login_password_edit);
		
		mForgetPasswordBtn = (Button) findViewById(R.id.login_forget_btn);
		mForgetPasswordBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	private void initTopTitleBar()  {
		mTopTitleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		
		mTopTitleBar.initTitle(R.string.login_login);
		mTopTitleBar.setRightBtnStyle(R.drawable.mm_title_act_btn);
		// Visibility 0 is View.VISIBLE, so the right button shows the login text and is the only
		// way to start login().
		mTopTitleBar.initRightBtn(0, R.string.login_login, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}
	
	private void login()  {
		final String account = mAccountEdit.getText().toString().trim();
		final String password = mPasswordEdit.getText().toString().trim();
		
		// The account is checked before the password, so at most one inline error is shown per
		// click and no request is sent.
		if(account == null || account.equals(""))  {
			mAccountEdit.requestFocus();
			mAccountEdit.setError(Utils.editTextHtmlErrorTip(this, R.string.account_empty_error));
			return;
		}
		if(password == null || password.equals(""))  {
			mPasswordEdit.requestFocus();
			mPasswordEdit.setError(Utils.editTextHtmlErrorTip(this, R.string.password_empty_error));
			return;
		}
		
		// Tag 101 is handed back as netTaskTag to each callback; the listener below does not read
		// it.
		NetTask netTask = new NetTask(this, new LoginNetEngine(account, password, DeviceInfoUtil.deviceId, DeviceInfoUtil.versionName), 
				101);
		// The dialog is created before the task is queued, so it exists before any callback can
		// dismiss it; it is final so the listener can reach it.
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在登陆...");
		netTask.setNetTaskLinstener(new NetTask.NetTaskListener() {

			@Override
			public void onTaskRunSuccessful(int netTaskTag, BaseNetEngine netEngine) {
				
				progressDialog.dismiss();
				// The cast assumes this engine yields LoginResultData; null means no usable
				// result, which is reported as a login error.
				LoginResultData loginResultData = (LoginResultData) netEngine.getBaseResultData();
				if(loginResultData != null)  {
					if(loginResultData.getResult_code() == 1)  {
						UserEntity userEntity = new UserEntity();
						// The user id is written to the shared Constants.userId before the profile
						// is saved, so it is set even if the save fails.
						Constants.userId=loginResultData.getUserId();
						userEntity.setUserId(loginResultData.getUserId());
						userEntity.setUserName(account);
						userEntity.setUserPassword(password);
						userEntity.setUserNickname(loginResultData.getUserNickname());
						userEntity.setUserHead(loginResultData.getUserHead());
						userEntity.setUserDescription(loginResultData.getUserDescription());
						
						boolean isSave = UserSp.getInstance(LoginActivity.this).setLoginUser(userEntity);
						// The login flag follows the save result, so a failed save leaves it false
						// even after the server accepted the login.
						MyApplication.getInstance().isLogined = isSave;
						
						SystemUtil.hideSoftKeyborad(LoginActivity.this);
						Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
						// 跳转到主界面
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						// CLEAR_TASK takes effect only together with NEW_TASK; with both set, this
						// screen and its back stack are dropped, so Back cannot return to it.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					else  {
						// Any result code other than 1 shows the server's own message.
						Toast.makeText(LoginActivity.this, loginResultData.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				else  {
					Toast.makeText(LoginActivity.this, "登陆出错", Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onTaskRunError(int netTaskTag) {
				// Errors and cancels only close the dialog and show no message.
				progressDialog.dismiss();
			}
			
			@Override
			public void onTaskRunCanceled(int netTaskTag) {
				progressDialog.dismiss();
			}
		});
		
		// The listener is attached before the task is queued, so no callback can fire without it.
		ThreadManager.getPool().execute(netTask);
	}
}
