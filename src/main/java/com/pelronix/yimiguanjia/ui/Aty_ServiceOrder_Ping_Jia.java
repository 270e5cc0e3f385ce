/*
 * Rates the staff who served the order in Constant.ServiceOrderID. onCreate loads the team through
 * EmpServiceTeam: the steward comes first, then each member from the response's data array, and
 * all of them are handed to PingJiaoAdpater. The top RatingBar sets the team score and pushes it
 * into the adapter. The submit button collects that score with teamId, the per-person scores from
 * the adapter and the comment text, then sends them in sDelete as a Volley GET. On success
 * Constant.queryType_serverce becomes 2, Constant.ACTION_NAME is broadcast and the screen closes.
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

/**
 * 服务订单——评价
 */
public class Aty_ServiceOrder_Ping_Jia extends BaseActivity{
    private PingJiaoAdpater adpater;
	private List<PingJiaoBean> empServicelist;

	private TextView tv_YgName;//管家姓名
	private ImageViewCheach empImage;
	private ListViewForScrollView lv_housekeeperfragment;
	private EditText et_content;//评价内容
	private ProgressDialog netPd;// 加载网络效果
	private RatingBar app_ratingbar;
	private Button btn_setting_pwd;

	/**
	 * Set only by a successful team load in EmpServiceTeam.onPostExecute.
	 */
	String teamId;
	String PeopleScore;
	String TeamScore;
	/**
	 * ratingz and teamScore both start at 5. Submitting without touching the bar sends "5" and
	 * passes the empty-content check.
	 */
	private float ratingz=5;
	String teamScore = "5";
	String guangjiaScore;
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ping_jiao);
		initView();
		getEmpServiceTeam();
	}
	private void initView() {
		TextView tvTitle=(TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_housekeeper_pingjia));
		ImageView ivBack=(ImageView)findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_content=(EditText)findViewById(R.id.et_content);
		tv_YgName=(TextView)findViewById(R.id.tv_YgName);
		empImage=(ImageViewCheach)findViewById(R.id.empImage);
		app_ratingbar=(RatingBar)findViewById(R.id.app_ratingbar);
		btn_setting_pwd=(Button)findViewById(R.id.btn_setting_pwd);


		lv_housekeeperfragment=(ListViewForScrollView)findViewById(R.id.lv_housekeeperfragment);
		adpater = new PingJiaoAdpater(this);
		lv_housekeeperfragment.setAdapter(adpater);
		app_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Only user touches are handled. The setRating call below fires this listener
				// again with fromUser false, and this check ignores that second call.
				if (fromUser) {
					ratingz = rating;
					app_ratingbar.setRating(ratingz);
					teamScore = ratingz + "";  //团队评分
					// The adapter receives the new rating and a change flag of 1, then redraws its
					// rows.
					adpater.flowScore = rating ;
					adpater.ischange = 1 ;
					adpater.notifyDataSetChanged();
				}
			}
		});
		findViewById(R.id.btn_setting_pwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = et_content.getText().toString();	//评价内容
				// TeamScore takes the form teamId, comma, score. For example, it is "42,4.0" when
				// teamId is "42" and the bar reads 4.
				StringBuffer sb = new StringBuffer() ;   //团队编号，评分
				sb.append(teamId).append(",").append(teamScore) ;
				// Stores the team score in the shared Constant.record_small_Stars, which the check
				// below reads.
				Constant.record_small_Stars =  Float.parseFloat(teamScore) ;
				guangjiaScore =  adpater.getGuanJiaScore() ;
				PeopleScore = adpater.ohterPeopleScore() ;   //评分 单个员工评分
				TeamScore = sb.toString() ;                  //团队
				Log.i("jordan test say - 最低分值 ",Constant.record_small_Stars+"") ;
				// Empty text is refused only below 4 stars. A rating of 3.5 with no text shows the
				// tip, while 4.0 with no text is sent.
				if(TextUtils.isEmpty(content) && Constant.record_small_Stars <  4){
					ShowToast.showTips(R.drawable.tips_error, "亲，为了改善服务(三星及以下)，请您输入评价内容", Aty_ServiceOrder_Ping_Jia.this);
				}else{
					// Hidden before sending so the request cannot be repeated. Every failure path
					// in sDelete shows the button again.
					btn_setting_pwd.setVisibility(View.GONE);
					sDelete();
				}
			}
		});
	}

	/**
	 * 服务评价
	 */
	private void sDelete() {
		long times = new Date().getTime();
		String context = "";
		try {
			// The comment text is URL-encoded as UTF-8; if encoding throws, the empty string is
			// sent instead.
			context = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// As in the team load, the time is sent as a plain string and through Md5.getEncrypted. It
		// goes alongside the order id, the team string, the steward score, the encoded text and
		// the per-person scores.
		String url = SysConfig.serviceEvaluateSave(SysConfig.sales_ServiceEvaluateSave, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal,Constant.sessionId,Constant.sessionId,Constant.ServiceOrderID,TeamScore,guangjiaScore,context,PeopleScore);
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url , null,
			new Response.Listener<JSONObject>() {
				// Held by the listener so the catch below can show whatever msg was read before a
				// JSON error, or empty text if reading msg itself failed.
				String msg = "";
				@Override
				public void onResponse(JSONObject response) {
					try {
						msg = response.getString("msg");
						if(response.getInt("status") == 1){ // 成功
							// On success the shared query type switches to 2, so screens that
							// check it skip their type-0 load. A status other than 1 shows the
							// submit button again.
							Constant.queryType_serverce = 2;
							Intent mIntent = new Intent(Constant.ACTION_NAME);
							sendBroadcast(mIntent);
							ShowToast.showTips(R.drawable.tips_smile, "评价成功！", Aty_ServiceOrder_Ping_Jia.this);
							finish();
						} else {
							// A status other than 1 only restores the button; no tip is shown.
							btn_setting_pwd.setVisibility(View.VISIBLE);
						};
					} catch (JSONException e) {
						e.printStackTrace();
						btn_setting_pwd.setVisibility(View.VISIBLE);
						ShowToast.showTips(R.drawable.tips_smile, msg, Aty_ServiceOrder_Ping_Jia.this.getApplicationContext());
					};
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Network or HTTP failures restore the button so the user can submit again.
					btn_setting_pwd.setVisibility(View.VISIBLE);
					Toast.makeText(getApplicationContext(), "亲，网络可能出问题啦", Toast.LENGTH_LONG).show();
				}
			}
		);
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * 异步请求网络连接
	 */
	private void getEmpServiceTeam() {
		try {
			// Called once from onCreate; each run needs a new task instance.
			new EmpServiceTeam().execute();
		} catch (Exception e) {
			Toast.makeText(this, "请检查网络连接！",Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	/**
	 * 异步加载服务人员信息
	 */
	class EmpServiceTeam extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(Aty_ServiceOrder_Ping_Jia.this, null,"请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.serviceEmpInfo(SysConfig.sales_ServiceEmpInfo,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,Constant.ServiceOrderID,
                    Constant.sessionId));
			// 日志中不输出会话标识
			Log.e("asd", SysConfig.serviceEmpInfo(SysConfig.sales_ServiceEmpInfo,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,Constant.ServiceOrderID, "***"));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					JSONObject jsonObject = new JSONObject(loginResult
							.toString());
					int status = jsonObject.getInt("status");
					if (status == 1) {
						// teamId is read first. If it or any later field is missing, the handler
						// below dismisses the dialog and the list stays empty.
						teamId = jsonObject.getString("teamId");
						empServicelist = new ArrayList<PingJiaoBean>();
						// The steward is always the first row, built from top-level fields before
						// any team member is added.
						PingJiaoBean pb = new PingJiaoBean();
                        pb.setEmpId(jsonObject.getString("stewardId"));
						pb.setEmpImage(jsonObject.getString("stewardImage"));
						pb.setPosName("您对"+jsonObject.getString("YgName")+"服务的满意度");
						empServicelist.add(pb);
						// The data field is first read as a string; an empty string means there
						// are no other staff and the array is skipped.
						if(!jsonObject.getString("data").equals("")){
							JSONArray data = jsonObject.getJSONArray("data");
							if (data.length()>0&&data!=null) {
								for (int i = 0; i < data.length(); i++) {
									PingJiaoBean bean = new PingJiaoBean();
									// Each entry's empId is read as an int and stored as a string.
									JSONObject obj = (JSONObject) data.opt(i);
									bean.setEmpId(obj.getInt("empId")+"");
									bean.setEmpImage(obj.getString("empImage"));
									bean.setPosName("您对"+obj.getString("posName")+"服务的满意度");
									empServicelist.add(bean);
								}
							}
						}
						adpater.loadData(empServicelist);
						// The list sits inside this ScrollView, which is moved back to its top
						// once the rows are loaded.
						sv = (ScrollView) findViewById(R.id.lyle_scoll) ;
						sv.scrollTo(0, 0);
						sv.smoothScrollTo(0, 0);
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error,jsonObject.getString("msg"), Aty_ServiceOrder_Ping_Jia.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (netPd != null) {
						netPd.dismiss();
					}
				}
			}
			// Runs for every outcome, including a null result and status 0.
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	/**
	 * Looked up and assigned in EmpServiceTeam.onPostExecute, not in initView.
	 */
	private ScrollView sv ;
}
