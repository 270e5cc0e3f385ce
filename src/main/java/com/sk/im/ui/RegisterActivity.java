/*
 * Runs the registration screen, whose title-bar button starts register(). register() checks the
 * form and builds a NetTask around a RegisterNetEngine, then shows a progress dialog and runs the
 * task on the shared thread pool. The task listener dismisses that dialog in every callback. On a
 * success code it stores the new user through UserSp, sets the application's login flag and opens
 * MainActivity in a fresh task. Otherwise it shows the server message or a generic error toast.
 */
package com.sk.im.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.sk.im.MyApplication;
import com.sk.im.bean.UserEntity;
import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.NetTask;
import com.sk.im.network.engine.RegisterNetEngine;
import com.sk.im.network.resultdata.RegisterResultData;
import com.sk.im.sp.UserSp;
import com.sk.im.util.SystemUtil;
import com.sk.im.util.ThreadManager;
import com.sk.im.util.Utils;
import com.sk.im.view.TopTitleBar;

public class RegisterActivity extends BaseActivity {

	private TopTitleBar mTopTitleBar;
	private EditText mAccountEdit;
	private EditText mNickNameEdit;
	private EditText mPasswordEdit;
	private EditText mConfirmPasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}

	private void initView() {
		initTopTitleBar();
		mAccountEdit = (EditText) findViewById(R.id.reg_account_edit);
		mNickNameEdit = (EditText) findViewById(R.id.nick_name_edit);
		mPasswordEdit = (EditText) findViewById(R.id.reg_password_edit);
		mConfirmPasswordEdit = (EditText) findViewById(R.id.reg_confirm_password_edit);
	}

	private void initTopTitleBar() {
		mTopTitleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		mTopTitleBar.initTitle(R.string.register);
		mTopTitleBar.setRightBtnStyle(R.drawable.mm_title_act_btn);
		// The title bar's right button is the only trigger for registration on this screen.
		mTopTitleBar.initRightBtn(0, R.string.register, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	private void register() {
		final String account = mAccountEdit.getText().toString().trim();
		// The nickname is not trimmed, unlike the other fields, so it is checked and sent exactly
		// as typed, including surrounding spaces.
		final String nickName = mNickNameEdit.getText().toString();
		final String password = mPasswordEdit.getText().toString().trim();
		String confirmPassword = mConfirmPasswordEdit.getText().toString().trim();

		// Checks run in a fixed order: account, password, nickname, confirmation, then match. Only
		// the first failing field gets focus and an error, and nothing is sent.
		if (account == null || account.equals("")) {
			mAccountEdit.requestFocus();
			mAccountEdit.setError(Utils.editTextHtmlErrorTip(this, R.string.account_empty_error));
			return;
		} else if ((password == null || password.equals(""))) {
			mPasswordEdit.requestFocus();
			mPasswordEdit.setError(Utils.editTextHtmlErrorTip(this, R.string.password_empty_error));
			return;
		} else if (nickName == null || nickName.equals("")) {
			mNickNameEdit.requestFocus();
			mNickNameEdit.setError(Utils.editTextHtmlErrorTip(this, "昵称不能为空"));
			return;
		} else if (confirmPassword == null || confirmPassword.equals("")) {
			mConfirmPasswordEdit.requestFocus();
			mConfirmPasswordEdit.setError(Utils.editTextHtmlErrorTip(this,
					R.string.confirm_password_empty_error));
			return;
		} else if (!confirmPassword.equals(password)) {
			mConfirmPasswordEdit.requestFocus();
			mConfirmPasswordEdit.setError(Utils.editTextHtmlErrorTip(this,
					R.string.password_confirm_password_not_match));
			return;
		}

		NetTask netTask = new NetTask(this, new RegisterNetEngine(account, nickName, password), 100);
		// The dialog is shown before the task is queued, and each of the three listener callbacks
		// dismisses it.
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在注册...");
		netTask.setNetTaskLinstener(new NetTask.NetTaskListener() {
			@Override
			public void onTaskRunSuccessful(int netEngineId, BaseNetEngine netEngine) {
				progressDialog.dismiss();
				// The cast assumes this engine always yields RegisterResultData. A null result
				// gets only a generic error toast.
				RegisterResultData dataResult = (RegisterResultData) netEngine.getBaseResultData();
				if (dataResult == null) {
					Toast.makeText(RegisterActivity.this, "注册出错", Toast.LENGTH_SHORT).show();
				} else {
					if (dataResult.getResult_code() == 1) { // 注册成功，返回该用户信息
						UserEntity userEntity = new UserEntity();
						userEntity.setUserId(dataResult.getGid());
						userEntity.setUserName(account);
						userEntity.setUserPassword(password);
						userEntity.setUserNickname(nickName);
						userEntity.setUserHead(dataResult.getUserHead());
						userEntity.setUserDescription(dataResult.getUserDescription());
						// The login flag follows whatever setLoginUser returns, but MainActivity
						// is opened either way.
						boolean result = UserSp.getInstance(RegisterActivity.this).setLoginUser(userEntity);
						MyApplication.getInstance().isLogined = result;
						SystemUtil.hideSoftKeyborad(RegisterActivity.this);
						Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
						// CLEAR_TASK together with NEW_TASK empties the current task, so Back from
						// MainActivity cannot return to this form.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else {
						Toast.makeText(RegisterActivity.this, dataResult.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onTaskRunError(int netEngineId) {
				// Errors and cancellation only close the dialog and give the user no message.
				progressDialog.dismiss();
			}

			@Override
			public void onTaskRunCanceled(int netEngineId) {
				progressDialog.dismiss();
			}
		});
		ThreadManager.getPool().execute(netTask);
	}
}
