/*
 * Lets a signed-in user change their password. onClick trims and validates the three fields, then
 * updatePwd launches the Pwdupdate AsyncTask. Its onPreExecute stores a progress dialog in netPd,
 * doInBackground sends the old and new password with the current time and Constant.sessionId, and
 * onPostExecute parses the reply into an IEntity. On status 1 the saved login fields are blanked,
 * the global login flags are reset and LoginActivity is opened. netPd is dismissed by whichever of
 * the task or onDestroy runs.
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
import android.view.View;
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

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText et_old_pwd,et_new_pwd,et_ok_new_pwd;
	/**
	 * Trimmed copies of the inputs, written on the UI thread before the task starts and read later
	 * by doInBackground.
	 */
	private String old_pwd,new_pwd,ok_new_pwd;
	/**
	 * Assigned in onPreExecute and null until the first submission, hence the null checks wherever
	 * it is dismissed.
	 */
	private ProgressDialog netPd;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_pwd);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here covers leaving the screen while a request is still running.
		if (netPd != null) {
			netPd.dismiss();
		}
		super.onDestroy();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_update_pwd));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_ok_new_pwd = (EditText) findViewById(R.id.et_ok_new_pwd);
		findViewById(R.id.btn_update_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_next:
			old_pwd = et_old_pwd.getText().toString().trim();
			new_pwd = et_new_pwd.getText().toString().trim();
			ok_new_pwd = et_ok_new_pwd.getText().toString().trim();
			// Checks run in order and only the first failure is shown. For example, old "abc", new
			// "12345" and confirm "12345" pass the match test and then fail the 6-20 length rule.
			// Length is counted after trim, and an empty confirm field only fails the equality
			// test.
			if (TextUtils.isEmpty(old_pwd)) {
				ShowToast.showTips(R.drawable.tips_warning,"请输入您的原密码",this);
			}else if (TextUtils.isEmpty(new_pwd)) {
				ShowToast.showTips(R.drawable.tips_warning,"请输入您的新密码",this);
			}else if (!new_pwd.equals(ok_new_pwd)) {
				ShowToast.showTips(R.drawable.tips_warning,"您输入的两次密码不一致",this);
			}else if(new_pwd.length()<6 || new_pwd.length()>20){
				ShowToast.showTips(R.drawable.tips_warning,"密码只能6-20位",this);
			}else {
				updatePwd();
			}
			break;
		default:
			break;
		}
	}

	private void updatePwd() {
		try {
			// An exception thrown while starting the task is caught here, which shows a toast and
			// dismisses any dialog from an earlier run.
			new Pwdupdate().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	class Pwdupdate extends AsyncTask<Object, Object, Object>{
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(UpdatePwdActivity.this, null, "请稍等...");
		}
		@Override
		protected Object doInBackground(Object... arg0) {
			// One clock reading feeds both time arguments, once as Md5.LongOrString text and once
			// through Md5.getEncrypted, so the two always match.
			Date d = new Date();
			long times = d.getTime();
			String result = NetManager.getMsg(SysConfig.user_UpdatePwd(
					SysConfig.USER_UPDATE_PWD,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,Constant.sessionId,
					new_pwd, old_pwd));
			Log.i("asd", "result:"+result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null result skips parsing and shows no message, but the dialog is still dismissed
			// below.
			if (result!=null) {
				try {
					String loginResult = result.toString().trim();// 返回结果
					IEntity bean = DataConvertUtil.fromJson(loginResult,IEntity.class);
					int status = bean.getStatus();
					// Status 1 is success and status 0 shows the server's msg; any other status
					// shows nothing. A parse error or a null bean is caught below and shown as a
					// network problem.
					if(status==1){
						ShowToast.showTips(R.drawable.tips_error,"修改成功，请您重新登录",UpdatePwdActivity.this);
							finish();
							// Puts empty strings into the saved user name and password, sets
							// judgeText to "yes" in SETTING_Infos, then clears Constant.isLogin
							// and Constant.GET_INTO.
							SharedPreferences settings = getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);
							settings.edit()
							.putString("judgeText", "yes")
							.putString("userNameText","")
							.putString("passwordText","")
							.commit();
							Constant.isLogin  = false;
							Constant.GET_INTO = 0;
							startActivity(new Intent( UpdatePwdActivity.this,LoginActivity.class));	
					} else if(status==0){
						ShowToast.showTips(R.drawable.tips_error,bean.getMsg(), UpdatePwdActivity.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error,"亲，网络可能出问题啦",UpdatePwdActivity.this);
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	
	
}
