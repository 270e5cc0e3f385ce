/*
 * Shows the "more" menu, whose rows open news, complaints, about, three web pages, a phone call
 * and logout. For the three web rows, Constant.queryCode (2003, 2004 or 2005) and
 * HomeHelpWeb.title are set first, because webUrl builds the article URL from that code. Logout
 * calls the server through logout, saves MDataManager state, clears two SharedPreferences files
 * and the login fields in Constant, then finishes the activity and opens LoginActivity. HomeHtml
 * fetches the article body itself and passes it to HomeHelpWeb through static fields; getHtml
 * starts it.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.MDataManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多
 */
public class LyrHome_MoreFragment extends Fragment implements View.OnClickListener {

	private TextView tv_telephone, title;
	private FrameLayout ll_right;
	private Button exit;
	private ProgressDialog netPd;
	private ImageView iv_logo;
	private MDataManager mDataManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lyrhome_morefragment, container,
				false);
		initView(v);
		return v;
	}

	private void initView(View v) {
		mDataManager = MDataManager.getInstacne();
		title = (TextView) v.findViewById(R.id.actionbar_home_tv);
		ll_right = (FrameLayout) v.findViewById(R.id.ll_right);
		iv_logo = (ImageView) v.findViewById(R.id.iv_logo);
		title.setVisibility(View.VISIBLE);
		ll_right.setVisibility(View.GONE);
		iv_logo.setVisibility(View.GONE);
		title.setText("更多");
		tv_telephone = (TextView) v.findViewById(R.id.tv_telephone);

		v.findViewById(R.id.ll_news).setOnClickListener(this);
		v.findViewById(R.id.ll_tsly).setOnClickListener(this);
		v.findViewById(R.id.ll_about).setOnClickListener(this);
		v.findViewById(R.id.rl_call_tellphone).setOnClickListener(this);
		exit = (Button) v.findViewById(R.id.btn_exit);
		exit.setOnClickListener(this);
		v.findViewById(R.id.rl_help).setOnClickListener(this);
		v.findViewById(R.id.ll_xieyi).setOnClickListener(this);
		v.findViewById(R.id.rl_sm).setOnClickListener(this);

		// An empty or "0" service phone is replaced by a built-in number. The value is written
		// back to Constant, so later reads see it too.
		if ("".equals(Constant.service_phone)
				|| "0".equals(Constant.service_phone)) {
			Constant.service_phone = "010-55550123";
		}
		tv_telephone.setText(Constant.service_phone);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the exit button follows login changes made on other screens.
		if (Constant.isLogin == false) {
			exit.setVisibility(View.GONE);
		} else {
			exit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_news:
			startActivity(new Intent(getActivity(), News_ViewPager.class));
			break;

		case R.id.ll_tsly:
			startActivity(new Intent(getActivity(), TouSu_LiuYan.class));
			break;
		case R.id.ll_about:
			startActivity(new Intent(getActivity(), About_We.class));
			break;
		case R.id.ll_xieyi:
			// queryCode must be set before webUrl() is called, because webUrl reads it.
			Constant.queryCode = 2003;
			HomeHelpWeb.title = "服务协议";
			Intent in2 = new Intent(getActivity(), HomeHelpWeb.class);
			in2.putExtra("url", webUrl());
			in2.putExtra("gone", "1");
			startActivity(in2);
			break;
		case R.id.rl_help:
			Constant.queryCode = 2004;
			HomeHelpWeb.title = "使用帮助";
			Intent in = new Intent(getActivity(), HomeHelpWeb.class);
			in.putExtra("url", webUrl());
			in.putExtra("gone", "1");
			startActivity(in);
			break;
		case R.id.rl_sm:
			Constant.queryCode = 2005;
			HomeHelpWeb.title = "APP扫描";
			Intent in1 = new Intent(getActivity(), HomeHelpWeb.class);
			in1.putExtra("url", webUrl());
			in1.putExtra("gone", "1");
			startActivity(in1);
			break;
		case R.id.rl_call_tellphone:
			// ACTION_CALL dials at once and needs the CALL_PHONE permission; the number is taken
			// from the displayed text.
			Intent phoneIntent = new Intent("android.intent.action.CALL", Uri
					.parse("tel:" + tv_telephone.getText().toString()));
			startActivity(phoneIntent);

			break;
		case R.id.btn_exit:
			
			// logout must run first, because its URL reads Constant.sessionId and Constant.role;
			// resetting role first would send 0.
			logout();
			mDataManager.onSave(getActivity());
			SharedPreferences guanjia = getActivity().getSharedPreferences(
					"horsekeeper", Context.MODE_PRIVATE);
			guanjia.edit().clear().commit();

			SharedPreferences settings = getActivity().getSharedPreferences(
					"SETTING_Infos", Context.MODE_PRIVATE);
			// Resets the shared login flags so that other screens treat the user as logged out.
			Constant.GET_INTO = 10;
			Constant.headAddress = null;
			Constant.isLogin = false;
			Constant.issf = false;
			Constant.role = 0;
			Constant.yimiuserclass=0;
			settings.edit().clear().commit();
			exit.setVisibility(View.GONE);
			// The activity is finished before LoginActivity starts. getActivity() still returns it
			// here, so the start call works.
			getActivity().finish();
			startActivity(new Intent(getActivity(), LoginActivity.class));

			break;

		default:
			break;
		}
	}

	/** 注销 */
	public void logout() {

		// Builds the logout URL from the session, role and a timestamp, sent as is and through
		// Md5, and calls the server on the calling thread. Status 1 clears the cached steward
		// phone and name and shows a success tip; any other status shows the server's msg.
		long times = new Date().getTime();
		String url = SysConfig.getUserLogout(SysConfig.user_logout,
				Constant.sessionId, Constant.role, Md5.getEncrypted(Md5
						.LongOrString(times)), Md5.LongOrString(times),
				SysConfig.terminal);

		String str = NetManager.getMsg(url);

		try {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");
			String msg = object.getString("msg");

			if (status == 1) {// 返回成功
				Constant.mysteward_tel = "";
				Constant.mysteward_name = "";
				ShowToast.showTips(R.drawable.tips_smile, "注销成功",
						getActivity());

			} else {// 返回失败

				ShowToast.showTips(R.drawable.tips_error, msg, getActivity());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getHtml() {

		try {
			new HomeHtml().execute();
		} catch (Exception e) {
			Toast.makeText(getActivity(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null)
				netPd.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Each call uses a fresh timestamp and the current Constant.queryCode, so the caller must set
	 * the code first.
	 */
	public String webUrl() {
		long times = new Date().getTime();
		String loginURL = SysConfig.getXieYi(SysConfig.SHOW_ARTICLE,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), SysConfig.terminal,
				Constant.queryCode);
		return loginURL;
	}

	class HomeHtml extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			// Each run creates a new dialog and replaces netPd.
			netPd = ProgressDialog.show(getActivity(), null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			String loginURL = SysConfig.getXieYi(SysConfig.SHOW_ARTICLE,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,
					Constant.queryCode);
			String result = NetManager.getMsg(loginURL);
			Log.i("aaa", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null result skips straight to dismissing the dialog. On success, the data string
			// becomes HomeHelpWeb.content, and the title is chosen by queryCode: 2003, 2005, or
			// anything else for the help title.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int flag = entity.getStatus();
					if (flag == 1) {// success
						Constant.isButton = true;

						String date = (String) entity.getData();
						HomeHelpWeb.content = date;
						if (Constant.queryCode == 2003) {
							HomeHelpWeb.title = "服务协议";
						} else if (Constant.queryCode == 2005) {
							HomeHelpWeb.title = "APP扫描";
						} else {
							HomeHelpWeb.title = "使用帮助";
						}

						startActivity(new Intent(getActivity(),
								HomeHelpWeb.class));

					} else {// failure
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), getActivity());
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							getActivity());
				}
			}
			if (netPd != null)
				netPd.dismiss();
		}
	}
}
