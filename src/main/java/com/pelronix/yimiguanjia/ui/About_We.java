/*
 * Builds the about screen, which shows the app version and the service phone number, with rows to
 * call that number, open the official site in HelpWeb, or check for updates. The update row hands
 * the check to UpdateManager.checkVersion. This class also has its own two-step check.
 * checkVersion asks SAPIManager for client-version info, and on status 1 it stores the local
 * version and calls getData with a signed, timestamped URL. getData compares the server's version
 * with the local one and either shows UpdateManager's notice dialog or a "latest version" tip. The
 * version, updatelog and fuwuVersion fields carry state between these callbacks.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.DataListener;
import com.pelronix.yimiguanjia.controller.SAPIManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.Version;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.UpdateManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.qualerix.utils.AndroidHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class About_We extends BaseActivity {

	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private TextView tv_d;
	private String updatelog;
	private String fuwuVersion;
	/**
	 * Empty until checkVersion's success callback stores the installed version string. getData
	 * reads it to build the local version for the comparison.
	 */
	private String version = "";
	private TextView phone_nuber;
	private TextView gengxin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_we);
		initView();

	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_more_about));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

		phone_nuber = (TextView) findViewById(R.id.tv_phone_nuber);
		// An empty or "0" service phone falls back to a built-in number. The fallback is written
		// into the shared Constant field, so other screens reading it see the same number
		// afterwards.
		if ("".equals(Constant.service_phone) || "0".equals(Constant.service_phone)) {
			Constant.service_phone = "023-55550100";
		}
		phone_nuber.setText(Constant.service_phone);
		tv_d = (TextView) findViewById(R.id.tv_d);
		tv_d.setText("" + AndroidHelper.getApplicationVersionString(this));
		findViewById(R.id.ll_call_telephone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials whatever text the phone view shows, so the number shown and the number
				// called stay the same. ACTION_CALL places the call directly rather than opening
				// the dialer.
				Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone_nuber.getText().toString()));
				startActivity(phoneIntent);
			}
		});

		findViewById(R.id.rr_eamil).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		findViewById(R.id.rr_wangzi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent phoneIntent = new Intent(About_We.this, HelpWeb.class);
				// HelpWeb takes its page and title from static fields, so both must be set before
				// startActivity launches it.
				HelpWeb.path = "http://www.homehelper.example/";
				HelpWeb.title = "官方网站";
				startActivity(phoneIntent);
			}
		});

		findViewById(R.id.rr_verson).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateManager updateManager = new UpdateManager(About_We.this);

				updateManager.checkVersion();
			}
		});
	}

	// 检查更新
	public String checkVersion() {
		// The callback runs only when the response arrives, after this method has already
		// returned.
		SAPIManager.getInstance().getClientVersion(new DataListener<IEntity>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(About_We.this, "亲，网络可能出问题啦", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(IEntity entity) {
				Version verson = entity.getVersion();
				if (verson != null) {
					// Status 1 moves on to the second request. Any other status shows the server's
					// msg. A null Version in the entity ends the check silently.
					int flag = entity.getStatus();
					if (flag == 1) {
						version = AndroidHelper.getApplicationVersionString(About_We.this);
						// The current time in milliseconds is used twice: as plain text, and
						// through Md5.getEncrypted. SysConfig.getEditionId combines both with the
						// terminal value to build the request URL for getData.
						long times = new Date().getTime();
						getData(SysConfig.getEditionId(SysConfig.more_NewVersion,Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal ));
					} else {
						String s = entity.getMsg();
						Toast.makeText(About_We.this, s, Toast.LENGTH_LONG).show();
					}
				}
			}
		}, SysConfig.MORE_NEW_VERSION);
		// Returns whatever version holds at call time. The first call gives "", because the
		// callback that sets it has not run yet.
		return version;
	}

	private void getData(String url) {
		Log.e("aaa", url);
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			String msg = "";

			public void onResponse(JSONObject response) {
				try {
					int flag = response.getInt("status");

					if (flag == 1) {
						fuwuVersion = response.getString("data");
						// Drops the first character of the local version, so "v1.2.3" becomes
						// "1.2.3" before it is compared with the server's data string.
						String localVersion = version.substring(1, version.length());
						updatelog = response.getString("updatelog");
						// Plain string inequality, so any difference opens the update notice,
						// whichever side is newer.
						if (!fuwuVersion.equals(localVersion)) {
							final UpdateManager manager = new UpdateManager(
									About_We.this);
							manager.showNoticeDialog();
						} else {
							ShowToast.showTips(R.drawable.tips_smile, "已是最新的版本！！！",
									About_We.this);
						}

					}
				} catch (JSONException e) {
					// A missing key or a non-int status lands here. The tip then shows msg, which
					// holds "".
					e.printStackTrace();
					ShowToast.showTips(R.drawable.tips_smile, msg,
							About_We.this);
				}

			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(About_We.this, "亲，网络可能出问题啦", Toast.LENGTH_LONG).show();
				
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
}
