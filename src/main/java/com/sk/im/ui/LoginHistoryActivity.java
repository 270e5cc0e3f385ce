/*
 * Re-login screen for the account last saved in UserSp, asking only for the password. initView
 * loads the stored avatar and user name, then wires the switch-account, login, forgot-password and
 * register buttons. login() sends the saved user name and the typed password through a
 * LoginNetEngine in a NetTask tagged 101 on ThreadManager's pool, with a progress dialog that
 * every callback dismisses. On result code 1 it saves the returned profile through UserSp, sets
 * the app's login flag from that save, and opens MainActivity in a fresh task. Unlike
 * LoginActivity, it does not write Constants.userId.
 */
package com.sk.im.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sk.im.MyApplication;
import com.sk.im.bean.UserEntity;
import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.NetTask;
import com.sk.im.network.engine.LoginNetEngine;
import com.sk.im.network.resultdata.LoginResultData;
import com.sk.im.sp.UserSp;
import com.sk.im.util.DeviceInfoUtil;
import com.sk.im.util.SystemUtil;
import com.sk.im.util.ThreadManager;
import com.sk.im.util.Utils;

/**
 *	界面：登录历史记录
 */
public class LoginHistoryActivity extends BaseActivity {
	
	private Button mSwitchAccountBtn;
	/**
	 * 用户头像图片
	 */
	private ImageView mUserHeadPortraitImg;
	
	private TextView mUserNameTv;

	/**
	 * Read once in initView from UserSp with a null default, then used both as the shown name and
	 * as the login account.
	 */
	private String mLastUserName;
	
	private EditText mPasswordEdit;
	
	private Button mForgetPasswordBtn;
	
	private Button mLoginBtn;
	
	private Button mRegisterBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_history);
		
		initView();
	}
	
	private void initView() {
		mSwitchAccountBtn = (Button) findViewById(R.id.switch_account_btn);
		mUserHeadPortraitImg = (ImageView) findViewById(R.id.last_avatar_img);
		mUserNameTv = (TextView) findViewById(R.id.login_account_tv);
		mPasswordEdit = (EditText) findViewById(R.id.login_password_edit);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		mForgetPasswordBtn = (Button) findViewById(R.id.login_forget_btn);
		mRegisterBtn = (Button) findViewById(R.id.login_register_btn);
		
		mSwitchAccountBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() only marks this screen to close, so the following startActivity still
				// opens MainActivity; the forgot-password button below does the same.
				finish();
				startActivity(new Intent(LoginHistoryActivity.this, MainActivity.class));
			}
		});
		
		// A null default means no stored avatar, and the image is loaded only for a non-empty URL;
		// otherwise the layout's own image stays.
		String userHead = UserSp.getInstance(this).getUserHead(null);
		if(userHead != null && !userHead.equals(""))  {
			ImageLoader.getInstance().displayImage(userHead, mUserHeadPortraitImg);
		}
		
		mLastUserName = UserSp.getInstance(this).getUserName(null);
		// With no saved user, setText(null) shows empty text.
		mUserNameTv.setText(mLastUserName);
		
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login();
			}
		});
		
		mForgetPasswordBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(LoginHistoryActivity.this, MainActivity.class));
			}
		});
		
		mRegisterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the other buttons, register does not finish this screen, so Back returns
				// here.
				startActivity(new Intent(LoginHistoryActivity.this, RegisterActivity.class));
			}
		});
	}
	
	private void login()  {
		// Only the password is read; the account comes from mLastUserName.
		final String password = mPasswordEdit.getText().toString().trim();
		
		if(password == null || password.equals(""))  {
			mPasswordEdit.requestFocus();
			mPasswordEdit.setError(Utils.editTextHtmlErrorTip(this, R.string.password_empty_error));
			return;
		}
		
		// mLastUserName is passed as stored, so it is null here if no user was ever saved.
		NetTask netTask = new NetTask(this, new LoginNetEngine(mLastUserName, password, DeviceInfoUtil.deviceId, DeviceInfoUtil.versionName), 
				101);
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在登陆...");
		netTask.setNetTaskLinstener(new NetTask.NetTaskListener() {

			@Override
			public void onTaskRunSuccessful(int netTaskTag, BaseNetEngine netEngine) {
				progressDialog.dismiss();
				LoginResultData loginResultData = (LoginResultData) netEngine.getBaseResultData();
				if(loginResultData != null)  {
					// Only result code 1 counts as success; any other code shows the server's
					// message below.
					if(loginResultData.getResult_code() == 1)  {
						UserEntity userEntity = new UserEntity();
						userEntity.setUserId(loginResultData.getUserId());
						// The stored name is written back with the new password and the profile
						// fields returned by the server.
						userEntity.setUserName(mLastUserName);
						userEntity.setUserPassword(password);
						userEntity.setUserHead(loginResultData.getUserHead());
						userEntity.setUserNickname(loginResultData.getUserNickname());
						userEntity.setUserDescription(loginResultData.getUserDescription());
						
						// The login flag mirrors the save result, so a failed save leaves the app
						// marked as logged out.
						boolean isSave = UserSp.getInstance(LoginHistoryActivity.this).setLoginUser(userEntity);
						MyApplication.getInstance().isLogined = isSave;
						
						SystemUtil.hideSoftKeyborad(LoginHistoryActivity.this);
						Toast.makeText(LoginHistoryActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
						// 跳转到主界面
						Intent intent = new Intent(LoginHistoryActivity.this, MainActivity.class);
						// CLEAR_TASK together with NEW_TASK removes this screen and its back stack
						// before MainActivity starts.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					else  {
						Toast.makeText(LoginHistoryActivity.this, loginResultData.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				else  {
					// A null result means the engine produced no parsed data, and this is reported
					// as a login error.
					Toast.makeText(LoginHistoryActivity.this, "登陆出错", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onTaskRunError(int netTaskTag) {
				// Errors and cancels only close the dialog, leaving the typed password in place
				// for another try.
				progressDialog.dismiss();
			}
			
			@Override
			public void onTaskRunCanceled(int netTaskTag) {
				progressDialog.dismiss();
			}
		});
		
		// The listener is set above before the task is queued, so every callback can dismiss the
		// dialog.
		ThreadManager.getPool().execute(netTask);
	}
}
