/*
 * Lets the user rate a finished steward service order: the team's overall score, a score per
 * employee and a free-text comment. On create, a background task fetches the order's team id and
 * employee list and loads the employees into the adapter. The rating bar writes the team score
 * into teamScore and passes it to the adapter for the employee rows. The submit button asks for
 * text when the team score is below 4. Otherwise it sends the scores and comment as a Volley GET;
 * on success it resets Constant.queryType_guanjia, broadcasts a refresh action and closes the
 * screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.PingJiaoAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.lyle.ListViewForScrollView;
import com.pelronix.yimiguanjia.model.PingJiaoBean;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//评价页面
public class Aty_ServiceOrder_Ping_Jia_Steward extends BaseActivity {
	private ImageViewCheach empImage;
	private TextView tv_YgName;
	private RatingBar app_ratingbar;
	private ListViewForScrollView lv_housekeeperfragment;
	private EditText et_content;
	private Button btn_setting_pwd;
	// 员工
	private PingJiaoAdpater adpater;
	private List<PingJiaoBean> empServicelist;
	private ScrollView sv;
	private ProgressDialog netPd;
	String teamId;
	/**
	 * Starts at 5, the same as the teamScore default, so submitting without touching the bar sends
	 * full marks.
	 */
	private float ratingz = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ping_jiao_steward);
		initView();
		
		getEmpServiceTeam();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(
				R.string.page_housekeeper_pingjia_front));

		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_content = (EditText) findViewById(R.id.et_content);
		et_content.clearFocus();
		tv_YgName = (TextView) findViewById(R.id.tv_YgName);
		empImage = (ImageViewCheach) findViewById(R.id.empImage);
		app_ratingbar = (RatingBar) findViewById(R.id.app_ratingbar);
		btn_setting_pwd = (Button) findViewById(R.id.btn_setting_pwd);
		lv_housekeeperfragment = (ListViewForScrollView) findViewById(R.id.lv_housekeeperfragment);
		adpater = new PingJiaoAdpater(this);
		lv_housekeeperfragment.setAdapter(adpater);

		app_ratingbar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Only user drags are handled; the setRating call below fires this
						// listener again with fromUser false, and this check stops that call from
						// looping.
						if (fromUser) {
							ratingz = rating;
							app_ratingbar.setRating(ratingz);
							teamScore = "" + ratingz;
							// Passes the team rating to the adapter through flowScore and sets
							// ischange to 1 before redrawing, so the employee rows are redrawn
							// with the new value.
							adpater.flowScore = rating;
							adpater.ischange = 1;
							adpater.notifyDataSetChanged();
						}
					}
				});

		findViewById(R.id.btn_setting_pwd).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears the change flag before the per-employee scores are read back from
						// the adapter.
						adpater.ischange = 0;
						content = et_content.getText().toString();
						StringBuffer sb = new StringBuffer();
						// Builds the team score pair sent to the server, e.g. teamId "12" and
						// teamScore "3.5" give "12,3.5".
						sb.append(teamId).append(",").append(teamScore);
						// teamScore is always the text of a float (default "5" or "" + rating), so
						// this parse yields e.g. 3.5 for "3.5".
						Constant.record_small_Stars = Float
								.parseFloat(teamScore);
						PeopleScore = adpater.ohterPeopleScore();
						TeamScore = sb.toString();

						Log.i("lyle test say - 最低分值 ",
								Constant.record_small_Stars + "");

						// A comment is required only below 4, so 3.5 with empty text is rejected
						// and 4.0 with empty text is sent.
						if (TextUtils.isEmpty(content)
								&& Constant.record_small_Stars < 4) {

							ShowToast
									.showTips(
											R.drawable.tips_error,
											"亲，为了改善服务(三星及以下)，请您输入评价内容",
											Aty_ServiceOrder_Ping_Jia_Steward.this);

						} else {
							// Hidden while the request is in flight so it cannot be sent twice;
							// each failure branch of the response handlers shows it again.
							btn_setting_pwd.setVisibility(View.GONE);
							sDelete();
						}

					}
				});
	}

	String PeopleScore, TeamScore, teamScore = "5", guangjiaScore;
	private String content;

	/**
	 * Sends the evaluation: order id, "teamId,score", per-employee scores and the encoded comment,
	 * plus the current timestamp both raw and run through Md5.getEncrypted.
	 */
	private void sDelete() {
		Date date = new Date();
		long times = date.getTime();
		String context = "";
		try {
			// The comment is URL-encoded as UTF-8 so spaces and Chinese text survive in the GET
			// query; if encoding throws, an empty comment is sent.
			context = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url = SysConfig.steward_service_evaluate_save(
				SysConfig.steward_service_evaluate_save,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), SysConfig.terminal,
				Constant.sessionId, Constant.ServiceOrderID, TeamScore,
				context, PeopleScore);

		Log.i("lyle test", url);

		RequestQueue requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					// Kept as a field so the catch block can still show whatever message was read
					// before parsing failed; it stays "" if "msg" itself was missing.
					String msg = "";

					@Override
					public void onResponse(JSONObject response) {
						try {
							msg = response.getString("msg");
							int status = response.getInt("status");
							// Any other status than 1 shows the server message and lets the user
							// submit again.
							if (status == 1) {

								// Resets the steward query type and broadcasts the refresh action
								// so other screens listening for it can reload.
								Constant.queryType_guanjia = 0;

								Intent mIntent = new Intent(
										Constant.ACTION_NAME_paicheng_yiserviece);
								sendBroadcast(mIntent);
								ShowToast.showTips(R.drawable.tips_smile,
										"评价成功！",
										Aty_ServiceOrder_Ping_Jia_Steward.this);

								finish();
							} else {
								btn_setting_pwd.setVisibility(View.VISIBLE);
								ShowToast.showTips(R.drawable.tips_error, msg,
										Aty_ServiceOrder_Ping_Jia_Steward.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							btn_setting_pwd.setVisibility(View.VISIBLE);
							ShowToast
									.showTips(
											R.drawable.tips_smile,
											msg,
											Aty_ServiceOrder_Ping_Jia_Steward.this
													.getApplicationContext());
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						btn_setting_pwd.setVisibility(View.VISIBLE);
						Toast.makeText(
								getApplicationContext(),
								"亲，网络可能出问题啦", Toast.LENGTH_LONG)
								.show();
					}

				});
		requestQueue.add(jsonObjectRequest);

	}

	/**
	 * Starts the employee fetch; only a failure to start the task is caught here, and network or
	 * parse errors are handled in onPostExecute.
	 */
	private void getEmpServiceTeam() {
		try {
			new EmpServiceTeam().execute();
		} catch (Exception e) {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (netPd != null)
				netPd.dismiss();
			e.printStackTrace();
		}
	}

	class EmpServiceTeam extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			// Stored in netPd so every exit of onPostExecute can dismiss it.
			netPd = ProgressDialog.show(Aty_ServiceOrder_Ping_Jia_Steward.this,
					null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			Date date = new Date();
			long times = date.getTime();

			// Runs off the UI thread; a null body skips all parsing and only dismisses the dialog.
			String result = NetManager.getMsg(SysConfig.serviceEmpInfo(
					SysConfig.sales_ServiceEmpInfo,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,
					Constant.ServiceOrderID, Constant.sessionId));

			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					JSONObject jsonObject = new JSONObject(
							loginResult.toString());

					int status = jsonObject.getInt("status");
					if (status == 1) {
						
						// Saved for the submit button, which sends it as the first half of
						// TeamScore.
						teamId = jsonObject.getString("teamId");
							
						empServicelist = new ArrayList<PingJiaoBean>();
						// The server can send "data" as an empty string instead of an array; then
						// the adapter gets an empty list.
						if (!jsonObject.getString("data").equals("")) {
							JSONArray data = jsonObject.getJSONArray("data");

							if (data.length() > 0 && data != null) {
								for (int i = 0; i < data.length(); i++) {
									PingJiaoBean bean = new PingJiaoBean();
									JSONObject obj = (JSONObject) data.opt(i);
									bean.setEmpId(obj.getInt("empId") + "");
									bean.setEmpImage(obj.getString("empImage"));
									// The position name is wrapped into the question shown on each
									// employee's row.
									bean.setPosName("您对"
											+ obj.getString("posName")
											+ "表现的满意度");
									empServicelist.add(bean);
								}
							}
						}
						
						// After loading, the surrounding scroll view is moved to the top.
						adpater.loadData(empServicelist);
						sv = (ScrollView) findViewById(R.id.lyle_scoll);
						sv.scrollTo(0, 0);
						sv.smoothScrollTo(0, 0);
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error,
								jsonObject.getString("msg"),
								Aty_ServiceOrder_Ping_Jia_Steward.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Aty_ServiceOrder_Ping_Jia_Steward.this,
							"请检查网络连接！", Toast.LENGTH_LONG).show();
					if (netPd != null)
						netPd.dismiss();
				}
			}

			if (netPd != null)
				netPd.dismiss();
		}
	}

}
