/*
 * Shows a paged, pull-to-refresh list of service orders fetched from the server, and loads the
 * first page at creation only when Constant.queryType_serverce is 3. Creation, pull-to-refresh,
 * the footer tap and the broadcast receiver all call getJiHua, which starts a JiHua AsyncTask.
 * That task shows a progress dialog, fetches the page named by pageNum in the background, then
 * parses the reply on the UI thread and rebuilds the adapter over the investment list. Refresh and
 * broadcast reset pageNum to 1, the footer tap raises it before the request, and a failed load
 * rolls it back.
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

public class Aty_ServiceOrder_Acceped extends Activity {
	private RTPullListView pullListView;
	/**
	 * One-based page index, read by doInBackground when the task runs, so it must be set before
	 * getJiHua is called.
	 */
	private int pageNum = 1;
	private int pagesize = 10;
	private ProgressDialog netPd;
	private Aty_ServiceOrder_Adapter adapter;
	private ProgressBar moreProgressBar;
	/**
	 * Every row loaded so far, across all pages; it stays null until the first successful load,
	 * and row taps index into it.
	 */
	private List<AtyServiceOrdeBean> investment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_serviceorder_jihuazhong);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerBoradcastReceiver();
		pullListView = (RTPullListView) findViewById(R.id.serviceorder_listview);
		View view = LayoutInflater.from(Aty_ServiceOrder_Acceped.this).inflate(R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
		// With any other query type the list stays empty until a pull-to-refresh or a matching
		// broadcast.
		if (Constant.queryType_serverce==3) {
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
				// The page is raised before the request so the task asks for the next page; if
				// that load fails, onPostExecute lowers it again, so a second tap retries the same
				// page.
				pageNum++;
				getJiHua();
			}
		});
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Constant.isroletz = false;
				// The position is shifted down by one before indexing the list, so the row at
				// position 1 maps to investment[0].
				Constant.orderNo = investment.get(position - 1).getServiceOrderID()+"";
				Intent in = new Intent(Aty_ServiceOrder_Acceped.this, Aty_ServiceOrder_details.class);
				in.putExtra("type", "0");
				startActivity(in);
			}
		});
	}

	private void getJiHua() {
		try {
			// A new task is built on each call because an AsyncTask instance can run only once; if
			// starting it throws, the catch dismisses any dialog left from an earlier run.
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
			// The dialog is kept in netPd so that onPostExecute and onDestroy can dismiss it; a
			// touch outside closes the dialog, but the task keeps running.
			netPd = ProgressDialog.show(Aty_ServiceOrder_Acceped.this, null, getResources().getString(R.string.tishi));
			netPd.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// One timestamp feeds both the plain value and the Md5 value, so the two parameters
			// always agree.
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.Acceped("not_accepted", pageNum, pagesize, Constant.sessionId, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal));// 已接未接单
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Becomes true only when a status-1 reply has been parsed and shown; otherwise the
			// block after the try does the cleanup.
			boolean loaded = false;
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
					// Status 1 fills the list and status 0 shows the server message. Any other
					// status, or a parse exception, counts as a failed load below.
					int status = entity.getStatus();
					if (status == 1) {
						moreProgressBar.setVisibility(View.GONE);
						// later pages append to the list already shown
						if (pageNum == 1 || investment == null) {
							investment = new ArrayList<AtyServiceOrdeBean>();
						}
						if (pageNum == 1) {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
							Gson s = new Gson();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								AtyServiceOrdeBean ddProject = DataConvertUtil.fromJson(dd, AtyServiceOrdeBean.class);
								investment.add(ddProject);
							}
						} else {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
							Gson s = new Gson();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								AtyServiceOrdeBean ddProject = DataConvertUtil.fromJson(dd, AtyServiceOrdeBean.class);
								investment.add(ddProject);
							}
						}
						// The adapter is rebuilt over the whole accumulated list on every
						// successful load instead of being notified of the new rows.
						adapter = new Aty_ServiceOrder_Adapter(Aty_ServiceOrder_Acceped.this, investment, true);

						for (int i = 0; i < investment.size(); i++) {
							System.out.println("id:" + investment.get(i).getServiceOrderID());
						}
						pullListView.setAdapter(adapter);
						pullListView.onRefreshComplete();
						// setSelectionfoot is called only after a page beyond the first has been
						// appended.
						if (pageNum != 1) {
							pullListView.setSelectionfoot();
						}
						loaded = true;
					} else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), Aty_ServiceOrder_Acceped.this);
					}
				} catch (Exception e) {
				}
			}
			if (!loaded) {
				moreProgressBar.setVisibility(View.GONE);
				pullListView.onRefreshComplete();
				// For example, the footer raises the page from 2 to 3 and the request fails, so
				// the page returns to 2; page 1 never drops below 1.
				if (pageNum > 1) pageNum -= 1;
			}
			// Runs on every outcome, including a null result, a parse failure or an unknown
			// status.
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Constant.ACTION_NAME_paicheng_acceped)) {	
				// The same query-type check as in onCreate, so a broadcast reloads from page 1
				// only while this list is the active one.
				if (Constant.queryType_serverce==3) {
					pageNum = 1;
					getJiHua();
				}
			}
		}
	};
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();

		myIntentFilter.addAction(Constant.ACTION_NAME_paicheng_acceped);	

		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed here so that it does not outlive the activity's window if the
		// task is still running.
		unregisterReceiver(mBroadcastReceiver);
		if (netPd != null) {
			netPd.dismiss();
		}
		super.onDestroy();
	}
}
