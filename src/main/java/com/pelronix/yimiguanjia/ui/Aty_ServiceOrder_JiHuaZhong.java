/*
 * Lists service orders of the query type in Constant.queryType_serverce, one page at a time, and
 * loads on its own only while that type is 0. Each load runs a JiHua task that fetches pagesize
 * rows for pageNum. On success it rebuilds the adapter over the shared investment list.
 * Pull-to-refresh and the receiver for Constant.ACTION_NAME_JHZ reset to page 1, and tapping the
 * footer moves to the next page. A tapped row stores its order number in Constant.orderNo and
 * opens the details screen.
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

public class Aty_ServiceOrder_JiHuaZhong extends Activity {
	private RTPullListView pullListView;
	private Aty_ServiceOrder_Adapter adapter;
	private ProgressBar moreProgressBar;// 加载数据框
	private ProgressDialog netPd;// 加载网络效果
	/**
	 * Rows from every page loaded so far, in arrival order. A page 1 load replaces the list; later
	 * pages append to it.
	 */
	private List<AtyServiceOrdeBean> investment;
	/**
	 * Page to request next. The footer raises it before loading, and onPostExecute lowers it again
	 * when that load fails, so it stays at the last page that loaded.
	 */
	private int pageNum = 1;
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_serviceorder_jihuazhong);
		// Registered before the first load, so a broadcast sent while this screen is open triggers
		// a reload; it is unregistered in onDestroy.
		registerBoradcastReceiver();
		pullListView = (RTPullListView) findViewById(R.id.serviceorder_listview);
		// 底部加载更多时候显示的进度框
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,
				null);
		RelativeLayout footerView = (RelativeLayout) view
				.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
		// With any other query type the list starts empty and fills only after a refresh, a footer
		// tap or a matching broadcast.
		if (Constant.queryType_serverce == 0) {// 默认查询待处理
			getJiHua();
		}
		// 下拉刷新
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {// 下拉刷新
				pageNum = 1;
				getJiHua();
			}
		});
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 加载更多信息
				moreProgressBar.setVisibility(View.VISIBLE);
				pageNum++;
				getJiHua();
			}
		});
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// listview点击逻辑处理
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Constant.isroletz = false;
						// The position is reduced by one before indexing investment, so list
						// position 1 opens the first bean.
						Constant.orderNo=investment.get(arg2-1).getServiceOrderID()+"";
						startActivity(new Intent(Aty_ServiceOrder_JiHuaZhong.this,
								Aty_ServiceOrder_details.class));
					}
				});
	}

	private void getJiHua() {
		try {
			// A new task is made on each call because an AsyncTask instance can run only once.
			new JiHua().execute();
		} catch (Exception e) {
			// netPd may still be showing from the task's onPreExecute, so it is dismissed when
			// execute throws.
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}

	}

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Constant.ACTION_NAME_JHZ)) {
				if(Constant.queryType_serverce==0){//默认查询待处理
					pageNum = 1;
					getJiHua();
				}
			}
		}
	};

	/**
	 * 动态注册广播接收器
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constant.ACTION_NAME_JHZ);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	class JiHua extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			// Each load replaces netPd with a new dialog; onPostExecute and onDestroy dismiss
			// whichever one is current.
			netPd = ProgressDialog.show(Aty_ServiceOrder_JiHuaZhong.this, null,
					getResources().getString(R.string.tishi));
			netPd.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The current time in milliseconds is sent both as its string form and as that string
			// passed through Md5.getEncrypted, together with the terminal and the session id.
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.more_NewsList(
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
			// Stays false on a null result, a status other than 1, or any exception while parsing,
			// which sends control to the rollback below.
			boolean loaded = false;
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						moreProgressBar.setVisibility(View.GONE);
						// Page 1 builds a new list. Later pages append to the list from the
						// earlier load, or start one if no page has loaded yet.
						if (pageNum == 1) {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson gson = new Gson();
							investment = new ArrayList<AtyServiceOrdeBean>();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String json = gson.toJson(linkedTreeMap);
								AtyServiceOrdeBean ddProject = DataConvertUtil
										.fromJson(json, AtyServiceOrdeBean.class);
								investment.add(ddProject);
							}
						} else {
							if (investment == null) investment = new ArrayList<AtyServiceOrdeBean>();
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson gson = new Gson();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String json = gson.toJson(linkedTreeMap);
								AtyServiceOrdeBean ddProject = DataConvertUtil
										.fromJson(json, AtyServiceOrdeBean.class);
								investment.add(ddProject);
							}
						}
						// A new adapter is built over the whole list on every success, so appended
						// pages appear without a separate notify call.
						adapter = new Aty_ServiceOrder_Adapter(Aty_ServiceOrder_JiHuaZhong.this,
								investment,false);
						pullListView.setAdapter(adapter);
						pullListView.onRefreshComplete();
						// After an appended page the list moves toward the footer; a page 1 load
						// leaves the list at its top.
						if (pageNum != 1) {
							pullListView.setSelectionfoot();
						}
						loaded = true;
					} else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), Aty_ServiceOrder_JiHuaZhong.this);
					}
				} catch (Exception e) {
				}
			}
			if (!loaded) {
				moreProgressBar.setVisibility(View.GONE);
				pullListView.onRefreshComplete();
				// Undoes the footer's increment. If the request for page 3 fails, pageNum goes
				// back to 2, so the next footer tap asks for page 3 again. Page 1 is never
				// lowered.
				if (pageNum > 1) pageNum -= 1;
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate. The dialog is then dismissed so it does not
		// outlive the activity.
		unregisterReceiver(mBroadcastReceiver);
		if (netPd != null) {
			netPd.dismiss();
		}
		super.onDestroy();
	}

}
