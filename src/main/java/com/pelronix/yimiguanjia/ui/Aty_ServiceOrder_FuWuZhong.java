/*
 * Shows a paged, pull-to-refresh list of service orders for the query type held in
 * Constant.queryType_serverce. It loads the first page at creation only when that type is 1.
 * Creation, pull-to-refresh, the footer tap and the broadcast receiver all go through getJiHua,
 * which starts a JiHua AsyncTask. That task fetches the page in pageNum behind a progress dialog,
 * then parses the reply on the UI thread into the investment list and sets a new adapter. A failed
 * load rolls pageNum back and dismisses the dialog. Tapping a row stores its order ID in
 * Constant.orderNo and opens the details screen.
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

public class Aty_ServiceOrder_FuWuZhong extends Activity {
	private RTPullListView pullListView;
	/**
	 * One-based page index; the footer raises it and a failed load lowers it again.
	 */
	private int pageNum = 1;
	private int pagesize = 10;
	private ProgressDialog netPd;
	private Aty_ServiceOrder_Adapter adapter;
	private ProgressBar moreProgressBar;
	/**
	 * Holds every page loaded so far and is null before the first success; the item-click handler
	 * reads rows from it.
	 */
	private List<AtyServiceOrdeBean> investment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_serviceorder_jihuazhong);
		registerBoradcastReceiver();
		pullListView = (RTPullListView) findViewById(R.id.serviceorder_listview);
		View view = LayoutInflater.from(Aty_ServiceOrder_FuWuZhong.this).inflate(R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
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
				pageNum++;
				getJiHua();
			}
		});
		// A tap shifts the position down by one, so the row at position 1 opens investment[0];
		// unlike the accepted-orders list, no "type" extra is sent.
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Constant.isroletz = false;
				Constant.orderNo = investment.get(position - 1).getServiceOrderID()+"";
				Intent in = new Intent(Aty_ServiceOrder_FuWuZhong.this, Aty_ServiceOrder_details.class);
				startActivity(in);
			}
		});
		// The first load is started only after every listener is attached, and only for query type
		// 1.
		if (Constant.queryType_serverce==1) {
			getJiHua();
		}
	}

	private void getJiHua() {
		try {
			// A new task on each call, since one AsyncTask instance cannot be executed twice.
			new JiHua().execute();
		} catch (Exception e) {
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	class JiHua extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(Aty_ServiceOrder_FuWuZhong.this, null, getResources().getString(R.string.tishi));
			// A touch outside dismisses the dialog, but the task keeps running; onPostExecute
			// still calls dismiss on the same netPd.
			netPd.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			// The current query type is sent along with the page, and one timestamp supplies both
			// the plain value and the Md5 value.
			String result = NetManager.getMsg(SysConfig.more_NewsList(SysConfig.SALES_SERVICE_ORDER_LIST, Constant.queryType_serverce, pageNum, pagesize, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId));
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Set only once a status-1 reply has been applied; status 0, any other status, a parse
			// exception or a null result all leave it false.
			boolean loaded = false;
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						moreProgressBar.setVisibility(View.GONE);
						// Page 1 starts a new list, so a refresh replaces the rows; later pages
						// append to it, creating it first if no earlier load succeeded.
						if (pageNum == 1) {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
							Gson s = new Gson();
							investment = new ArrayList<AtyServiceOrdeBean>();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								AtyServiceOrdeBean ddProject = DataConvertUtil.fromJson(dd, AtyServiceOrdeBean.class);

								investment.add(ddProject);
							}
						} else {
							if (investment == null) investment = new ArrayList<AtyServiceOrdeBean>();
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
							Gson s = new Gson();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								AtyServiceOrdeBean ddProject = DataConvertUtil.fromJson(dd, AtyServiceOrdeBean.class);

								investment.add(ddProject);
							}
						}

						// A new adapter over the full list is set on every success; the last
						// argument is false here, while the accepted-orders list passes true.
						adapter = new Aty_ServiceOrder_Adapter(Aty_ServiceOrder_FuWuZhong.this, investment, false);

						pullListView.setAdapter(adapter);
						pullListView.onRefreshComplete();
						// The list moves to its footer through setSelectionfoot only after
						// appending a page beyond the first.
						if (pageNum != 1) {
							pullListView.setSelectionfoot();
						}
						loaded = true;
					} else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), Aty_ServiceOrder_FuWuZhong.this);
					}
				} catch (Exception e) {
				}
			}
			if (!loaded) {
				moreProgressBar.setVisibility(View.GONE);
				pullListView.onRefreshComplete();
				// For example, a failed page-4 request leaves pageNum at 3, so the next footer tap
				// asks for page 4 again.
				if (pageNum > 1) pageNum -= 1;
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Constant.ACTION_NAME_FWZ)) {
				// A broadcast reloads from page 1 only while the query type is still 1.
				if (Constant.queryType_serverce==1) {
					pageNum = 1;
					getJiHua();
				}

			}
		}
	};
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();

		myIntentFilter.addAction(Constant.ACTION_NAME_FWZ);	

		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is removed here before the activity is destroyed.
		unregisterReceiver(mBroadcastReceiver);
		if (netPd != null) {
			netPd.dismiss();
		}
		super.onDestroy();
	}
}
