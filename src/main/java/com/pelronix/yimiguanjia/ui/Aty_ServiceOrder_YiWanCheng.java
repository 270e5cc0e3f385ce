/*
 * Shows a paged list of service orders for the query type in Constant.queryType_serverce, loading
 * only when that value is 2. Pull-to-refresh and the broadcast receiver reload page 1, and tapping
 * the footer loads the next page. The JiHua task fetches a page and parses each entry into an
 * AtyServiceOrdeBean. It then rebuilds the adapter over the whole list. A failed load rolls
 * pageNum back. Tapping a row stores its order id in Constant.orderNo and opens the details
 * screen.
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
import com.pelronix.yimiguanjia.adapter.Aty_ServiceOrder_Adapter;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.AtyServiceOrdeBean;
import com.pelronix.yimiguanjia.model.IEntity;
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

public class Aty_ServiceOrder_YiWanCheng extends Activity {
	private RTPullListView pullListView;
	private List<AtyServiceOrdeBean> investment;
	private Aty_ServiceOrder_Adapter adapter;
	private ProgressBar moreProgressBar;
	/**
	 * One-based page index shared by refresh, footer, receiver and the JiHua task, which reads it
	 * on its background thread.
	 */
	private int pageNum = 1;
	private int pagesize = 10;
	private ProgressDialog netPd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aty_serviceorder_jihuazhong);
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as this screen.
		registerBoradcastReceiver();

		pullListView = (RTPullListView) findViewById(R.id.serviceorder_listview);

		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,
				null);
		RelativeLayout footerView = (RelativeLayout) view
				.findViewById(R.id.list_footview);

		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);

		// The first load happens only for query type 2; otherwise the list stays empty until a
		// refresh.
		if (Constant.queryType_serverce == 2) {
			getJiHua();
		}
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				getJiHua();
			}
		});
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				// The page number is raised before loading; the response appends to investment.
				pageNum += 1;
				getJiHua();
			}
		});

		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Constant.isroletz = false;
				// The list position is one ahead of the index into investment: position 1 opens
				// investment.get(0).
				Constant.orderNo = investment.get(arg2 - 1).getServiceOrderID()
						+ "";
				startActivity(new Intent(Aty_ServiceOrder_YiWanCheng.this,
						Aty_ServiceOrder_details.class));
			}
		});
	}

	private void getJiHua() {
		try {
			new JiHua().execute();
		} catch (Exception e) {
			if (netPd != null)
				netPd.dismiss();
			e.printStackTrace();
		}
	}

	class JiHua extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(Aty_ServiceOrder_YiWanCheng.this, null,
					getResources().getString(R.string.tishi));
		}

		@Override
		protected Object doInBackground(Object... params) {
			Date date = new Date();
			long times = date.getTime();
			String result = NetManager
					.getMsg(SysConfig.more_NewsList(
							SysConfig.SALES_SERVICE_ORDER_LIST,
							Constant.queryType_serverce, pageNum, pagesize,
							Md5.getEncrypted(Md5.LongOrString(times)),
							Md5.LongOrString(times), SysConfig.terminal,
							Constant.sessionId));
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Becomes true only on a status 1 parse; a null body, another status or any exception
			// leaves it false and triggers the rollback below.
			boolean loaded = false;
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {

						moreProgressBar.setVisibility(View.GONE);
						// Page 1 starts a new list and later pages append to it; the null check
						// covers a first load that is not page 1.
						if (pageNum == 1 || investment == null)
							investment = new ArrayList<AtyServiceOrdeBean>();
						if (pageNum == 1) {
							// Each entry arrives as a generic map, so it is turned back into JSON
							// and parsed again into the bean type.
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson s = new Gson();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								AtyServiceOrdeBean ddProject = DataConvertUtil
										.fromJson(dd, AtyServiceOrdeBean.class);
								investment.add(ddProject);
							}
						} else {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson s = new Gson();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								AtyServiceOrdeBean ddProject = DataConvertUtil
										.fromJson(dd, AtyServiceOrdeBean.class);
								investment.add(ddProject);
							}
						}

						// A new adapter is built over the full list after every load, so the rows
						// show every page loaded so far.
						adapter = new Aty_ServiceOrder_Adapter(
								Aty_ServiceOrder_YiWanCheng.this, investment,
								true);
						pullListView.setAdapter(adapter);
						pullListView.onRefreshComplete();
						// After a page past the first, the list scrolls to the footer, near the
						// rows just appended.
						if (pageNum != 1) {
							pullListView.setSelectionfoot();
						}
						loaded = true;
					} else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(),
								Aty_ServiceOrder_YiWanCheng.this);
					}

				} catch (Exception e) {
				}
			}
			if (!loaded) {
				moreProgressBar.setVisibility(View.GONE);
				pullListView.onRefreshComplete();
				// Undoes the footer's increment so the same page is requested again, e.g. a failed
				// page 3 sets pageNum back to 2 and the next tap asks for 3; it never drops below
				// 1.
				if (pageNum > 1) pageNum -= 1;
			}
			if (netPd != null)
				netPd.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate; the progress dialog is also dismissed so it does
		// not outlive the activity.
		unregisterReceiver(mBroadcastReceiver);
		if (netPd != null) {
			netPd.dismiss();
		}
		super.onDestroy();
	}

	public void registerBoradcastReceiver() {

		// 注册广播
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constant.ACTION_NAME);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	// 广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Reloads page 1 only while the query type is still 2, the same condition as the first
			// load.
			if (action.equals(Constant.ACTION_NAME)) {
				if (Constant.queryType_serverce == 2) {
					pageNum = 1;
					getJiHua();
				}
			}
		}
	};
}
