/*
 * Lets the user pick staff from a service team list and assign them to the current service order.
 * JiHua loads the team list in the background and rebuilds the RTPullListView adapter from it. The
 * assign button joins the picks held in the shared Constant.list into Constant.teamStaffList, and
 * FenPei posts that value together with Constant.serviceOrderId. Both tasks share one progress
 * dialog field and read their session values from Constant. The list loads on pull-to-refresh, or
 * when an ACTION_NAME_paicheng_projiect broadcast arrives while Constant.queryTypeRole is 2; a
 * successful assignment broadcasts ACTION_NAME_paicheng_yipaicheng and closes the screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.HousekeeperFenpeiAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.RoleFeiPenBean;
import com.pelronix.yimiguanjia.ui.view.RTPullListView;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HK_Fenpei_Project extends Activity {
	/**
	 * Holds the dialog from whichever task ran onPreExecute last; both tasks and both launch
	 * helpers dismiss it through this field.
	 */
	private ProgressDialog netPd;
	private RTPullListView pullListView;
	/**
	 * Backing rows for the adapter: replaced when pageNum is 1, appended to otherwise, then handed
	 * to a freshly built adapter.
	 */
	private List<RoleFeiPenBean> investment;
	private HousekeeperFenpeiAdpater adapter;
	private int pageNum = 1;// 当前页
	private int pagesize = 10;// 页大小10
	/**
	 * Taken from a footer layout inflated in onCreate; set to GONE whenever a reply with status 1
	 * or 0 is handled.
	 */
	private ProgressBar moreProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_fenpei_baojie);
		// Pairs with the unregisterReceiver call in onDestroy, so the receiver is registered for
		// as long as the activity exists.
		registerBoradcastReceiver();
		pullListView = (RTPullListView) findViewById(R.id.serviceorder_listview);
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,
				null);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		int n = Constant.queryTypeRole;
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull restarts at page 1, so JiHua replaces the rows instead of appending to
				// them.
				pageNum = 1;
				getJiHua();
			}
		});

		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		findViewById(R.id.btn_fenpei).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Joins the picked entries into Constant.teamStaffList with commas, e.g. ["12","34"]
						// gives "12,34". Rebuilding from index 0 overwrites any value left by an
						// earlier click.
						if (Constant.list.size() > 0) {
							for (int i = 0; i < Constant.list.size(); i++) {
								if (i == 0) {
									Constant.teamStaffList = Constant.list.get(i);
								} else {
									Constant.teamStaffList = Constant.teamStaffList + ","
											+ Constant.list.get(i);
								}
							}
							// With a non-empty list this is reached only if the entries themselves
							// yield null or an empty string, e.g. a single entry of "".
							if (Constant.teamStaffList == null || "".equals(Constant.teamStaffList)) {
								ShowToast.showTips(R.drawable.tips_error,
										"您还没有选择分配的人员",
										HK_Fenpei_Project.this);
							} else {
								sendFenPei();
							}
						} else {
							ShowToast.showTips(R.drawable.tips_error,
									"您还没有选择分配的人员", HK_Fenpei_Project.this);
						}
					}
				});
	}

	// 分配项目
	private void sendFenPei() {
		// If starting the task throws, the dialog still referenced by netPd is dismissed so it
		// does not stay on screen.
		try {
			new FenPei().execute();
		} catch (Exception e) {
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	// 获取服务团队列表
	private void getJiHua() {
		try {
			new JiHua().execute();
		} catch (Exception e) {
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	// 收到排程广播时刷新列表
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The list reloads only for role type 2; any other value of Constant.queryTypeRole
			// ignores the broadcast.
			if (action.equals(Constant.ACTION_NAME_paicheng_projiect)) {
				if (Constant.queryTypeRole == 2) {
					getJiHua();
				}
			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constant.ACTION_NAME_paicheng_projiect);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	// 分配项目
	class FenPei extends AsyncTask<Object, Object, Object> {
		protected void onPreExecute() {
			netPd = ProgressDialog.show(HK_Fenpei_Project.this, null,
					getResources().getString(R.string.tishi));
			// Touching outside closes only the dialog; the request keeps running and onPostExecute
			// still runs.
			netPd.setCanceledOnTouchOutside(true);
		}

		protected Object doInBackground(Object... paramArrayOfObject) {
			// One timestamp feeds both the plain argument and the Md5.getEncrypted argument, so
			// the two values match.
			Long time = (new Date()).getTime();
			String result = NetManager.getMsg(SysConfig
					.steward_PersonnelAssignment(
							SysConfig.STEWARD_PERSONNEL_ASSIGNMENT,
							Md5.getEncrypted(Md5.LongOrString(time)),
							Md5.LongOrString(time), SysConfig.terminal,
							Constant.sessionId, Constant.id_Ste,
							Constant.sessionId, Constant.serviceOrderId,
							Constant.teamStaffList));
			Log.i("asd", "result:" + result);
			return result;
		}

		protected void onPostExecute(Object result) {
			// A null reply skips parsing, but the dialog is still dismissed below.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					// Status 1 records queryType_guanjia, notifies listeners of the assignment,
					// clears the picks so they are not sent again, then closes the screen; status
					// 0 shows the server's message; any other status shows nothing.
					if (status == 1) {
						Constant.queryType_guanjia=1;
						Intent intent = new Intent(
								Constant.ACTION_NAME_paicheng_yipaicheng);
						sendBroadcast(intent);// 发送广播
						Constant.list.clear();
						ShowToast.showTips(R.drawable.tips_smile, "分配成功",
								HK_Fenpei_Project.this);
						finish();
					} else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), HK_Fenpei_Project.this);
					}
				} catch (Exception e) {
				}
			}
			// Runs whether parsing succeeded, failed or threw, because the exception is caught
			// above.
			if (netPd != null) {
				netPd.dismiss();
			}
		}

	}

	// 获取服务团队列表
	class JiHua extends AsyncTask<Object, Object, Object> {
		protected void onPreExecute() {
			netPd = ProgressDialog.show(HK_Fenpei_Project.this, null,
					getResources().getString(R.string.tishi));
			netPd.setCanceledOnTouchOutside(true);
		}

		protected Object doInBackground(Object... paramArrayOfObject) {
			Long time = (new Date()).getTime();
			// Requests the team list for the role in Constant.queryTypeRole, with Constant.ds as
			// the last argument.
			String result = NetManager.getMsg(SysConfig
					.emp_ServiceTeamList(SysConfig.EMP_SERVICE_TEAM_LIST, //
							Constant.queryTypeRole, //
							Md5.getEncrypted(Md5.LongOrString(time)), //
							Md5.LongOrString(time), //
							SysConfig.terminal, //
							Constant.sessionId, //
							Constant.id_Ste, //
							Constant.ds));
			Log.i("asd", "result:" + result);
			return result;
		}

		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						moreProgressBar.setVisibility(View.GONE);
						// The adapter is rebuilt below, so the shared selection is cleared to keep
						// picks from the old rows from being sent.
						Constant.list.clear();
						if (pageNum == 1) {
							// Each LinkedTreeMap is written back to JSON with Gson and parsed as a
							// RoleFeiPenBean; a three-item list yields three beans, added in
							// order.
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson gson = new Gson();
							investment = new ArrayList<RoleFeiPenBean>();
							for (LinkedTreeMap<?, ?> s : list) {
								String dd = gson.toJson(s);
								RoleFeiPenBean ddProject = DataConvertUtil
										.fromJson(dd, RoleFeiPenBean.class);
								investment.add(ddProject);
							}
						} else {
							// Any page other than 1 appends to investment, which must already
							// exist from an earlier page-1 load.
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson gson = new Gson();
							for (LinkedTreeMap<?, ?> s : list) {
								String dd = gson.toJson(s);
								RoleFeiPenBean ddProject = DataConvertUtil
										.fromJson(dd, RoleFeiPenBean.class);
								investment.add(ddProject);
							}
						}
						// A new adapter is built over the whole list on every success; for later
						// pages setSelectionfoot is then called on the list.
						adapter = new HousekeeperFenpeiAdpater(
								HK_Fenpei_Project.this, investment);
						pullListView.setAdapter(adapter);
						pullListView.onRefreshComplete();
						if (pageNum != 1) {
							pullListView.setSelectionfoot();
						}
					} else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), HK_Fenpei_Project.this);
					}
				} catch (Exception e) {
				}
			}
			// Called again outside the try, so the pull header is released even when the reply is
			// null, has another status or fails to parse.
			pullListView.onRefreshComplete();
			if (netPd != null) {
				netPd.dismiss();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
}
