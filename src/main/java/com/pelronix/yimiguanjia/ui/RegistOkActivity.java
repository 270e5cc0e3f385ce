/*
 * Last registration step: the user enters a password twice and submits it. The RegistNext task
 * sends the number stored in Constant.user_name by RegistActivity, together with the password and
 * Constant.jpushid. On status 1 the response data is parsed as a LoginBean. The user name and
 * sessionId are saved in the "userinfo" preferences, the login fields in Constant are filled,
 * isLogin is set, and LyrHomeActivity opens in place of this screen.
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
import com.pelronix.yimiguanjia.model.LoginBean;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.google.gson.Gson;

import java.util.Date;

/**
 * 设置密码，完成注册
 */
public class RegistOkActivity extends BaseActivity {

	private EditText et_pwd;
	private EditText et_ok_pwd;
	private ProgressDialog netPd;
	/**
	 * Read on each click. After validation, ok_pwd equals pwd and is the value sent.
	 */
	private String pwd;
	private String ok_pwd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_ok);
		initView();
	};
	private void initView(){
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_setting_pwd));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_ok_pwd = (EditText) findViewById(R.id.et_ok_pwd);
		findViewById(R.id.btn_setting_pwd).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						pwd = et_pwd.getText().toString();
						ok_pwd = et_ok_pwd.getText().toString();
						// Only emptiness is checked; there is no length or content rule.
						if (TextUtils.isEmpty(pwd)) {
							ShowToast.showTips(R.drawable.tips_warning, "请输入密码",
									RegistOkActivity.this);
						} else if (!pwd.equals(ok_pwd)) {
							ShowToast.showTips(R.drawable.tips_warning, "两次密码不一致",
									RegistOkActivity.this);
						} else {
							getRegistNext();
						}
					}
				});
	}
	
	/***
	 * 完成注册
	 */
	private void getRegistNext() {
		try {
			// Only start-up failures are caught here; response errors are handled in
			// onPostExecute.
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
	
	/**
	 *完成注册，注册下一步 异步请求
	 */
	class RegistNext extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(RegistOkActivity.this, null, "请稍等...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// One timestamp feeds both the Md5.getEncrypted value and the plain value, so they
			// always match.
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.SettingPwd(
					SysConfig.REGIST_SET_PWD,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,Constant.user_name,ok_pwd,Constant.jpushid));
			Log.i("asd", "result received:" + (result != null));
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
						// getData() yields a generic structure, so it is turned back into JSON and
						// parsed as a LoginBean.
						Gson gson = new Gson();
						String dd = gson.toJson(entity.getData());
						LoginBean bean = DataConvertUtil.fromJson(dd,LoginBean.class);
						// 保存登录成功后的用户名、sessionId
						if (bean != null) {
							// Saves the name and session under "userinfo"; commit() writes them
							// before returning.
							SharedPreferences.Editor sharedata = getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
							sharedata.putString("user_name", bean.getUser_name());
							sharedata.putString("sessionId", bean.getSessionId());
							sharedata.commit();
							// These globals are what the rest of the app reads as the logged-in
							// user.
							Constant.sessionId = bean.getSessionId();
							Constant.user_name = bean.getUser_name();
							Constant.chat_userId = bean.getChat_userId();
							Constant.im_password = bean.getIm_password();
							Constant.RealName = bean.getRealName();
							Constant.phone = bean.getMobile();
							Constant.isLogin = true;
							Constant.GET_INTO = 10;
							Constant.headAddress = null;
							// finish() removes this screen so Back does not return to password
							// setup.
							startActivity(new Intent(RegistOkActivity.this,LyrHomeActivity.class));
							finish();
						}
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), RegistOkActivity.this);
					}
				} catch (Exception e) {
					// Parse errors, including a malformed data block, end here with a generic tip.
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", RegistOkActivity.this);
				}

			}
			// Dismissed on every path, including a null response.
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	
}
