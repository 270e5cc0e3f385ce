/*
 * Shows the housekeeper's paged schedule list and loads it from the server on a background task. A
 * pull-down refresh, the broadcast receiver and the first load all restart at page 1, while
 * tapping the list footer asks for the next page. Each reply either replaces the list (page 1) or
 * appends to it. A failed or empty reply rolls the page counter back. The first load and broadcast
 * refreshes only run while Constant.queryType_guanjia is 2. Tapping a row stores its service plan
 * id in Constant and opens the order details screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.HousekeeperDaiPaichengAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PerconalCenterHKdaiBean;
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

public class HK_PaiCheng_Wei extends Activity{
	private RTPullListView pullListView ;
	/**
	 * One-based page counter sent with every request; onPostExecute treats 1 as replace and
	 * anything higher as append.
	 */
	private int pageNum=1;
	private int pagesize=10;
	private ProgressDialog netPd;
	private HousekeeperDaiPaichengAdpater adapter;
	/**
	 * Beans shown by the adapter; a new list is built on a page-1 reply and later pages are added
	 * to it.
	 */
	private List<PerconalCenterHKdaiBean> investment;
	private ProgressBar moreProgressBar ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housekeeper_paicheng);
		registerBoradcastReceiver();
		
		pullListView = (RTPullListView) findViewById(R.id.lv_housekeeper_paicheng);
		
		LayoutInflater mInflater2 = LayoutInflater.from(HK_PaiCheng_Wei.this);
		View view = mInflater2.inflate(R.layout.list_footview, null);
		RelativeLayout listfoot = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		
		pullListView.addFooterView(listfoot);
		// A pull-down refresh goes back to page 1 and mirrors the page in Constant.pageNo before
		// loading.
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				pageNum = 1;
				Constant.pageNo=pageNum;
				getJiHua();
			}
		});
		
		// The footer loads the next page and shows its spinner until onPostExecute hides it again.
		listfoot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				pageNum = pageNum + 1;
				Constant.pageNo=pageNum;
				getJiHua();
			}
		});
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Constant.isroletz = true;
				// The clicked position is shifted down by one, so list position 1 maps to
				// investment index 0.
				Constant.orderNo=investment.get(arg2-1).getServicePlanId();
				startActivity(new Intent(HK_PaiCheng_Wei.this, Aty_ServiceOrder_details.class));
			}
		});
		
		
		
		// Only load on creation when the pending tab is already selected; otherwise the host's
		// broadcast triggers the first load.
		if(Constant.queryType_guanjia==2){
			getJiHua();
		}
		
	}

	private void getJiHua() {
		// If starting the task throws, any dialog left from an earlier load is closed so it does
		// not stay on screen.
		try {
			new JiHua().execute();
		} catch (Exception e) {
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}

	}

	class JiHua extends AsyncTask<Object, Object, Object> {

		protected void onPreExecute() {
			// A modal progress dialog is shown for each request and closed at the end of
			// onPostExecute, whatever the outcome.
			netPd = ProgressDialog.show(HK_PaiCheng_Wei.this, null, HK_PaiCheng_Wei.this.getResources().getString(R.string.tishi));
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// The current time in milliseconds goes into the request twice: once as given by
			// Md5.LongOrString and once passed through Md5.getEncrypted.
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.steward_Scheduled(
					SysConfig.STEWARD_NO_SCHEDULE, Constant.role, Constant.sessionId,pageNum,
					pagesize, Md5.getEncrypted(Md5.LongOrString(times)), Md5
							.LongOrString(times), SysConfig.terminal,Constant.sessionId));
			return result;
		}

		protected void onPostExecute(Object result) {
			// Stays false unless a status-1 reply is fully applied; the block at the end uses it
			// to undo the page advance.
			boolean loaded = false;
			if (result!=null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity =  DataConvertUtil.fromJson(loginResult, IEntity.class);
					int status = entity.getStatus();
					if(status==1){
						moreProgressBar.setVisibility(View.GONE);
						// Page 1 starts a fresh list so refreshed data replaces old rows; later
						// pages append to the list that already exists.
						if (pageNum == 1) {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
							Gson s = new Gson();
							investment=new ArrayList<PerconalCenterHKdaiBean>();
							for(LinkedTreeMap<?, ?> ll : list){
								String dd=s.toJson(ll);
								PerconalCenterHKdaiBean ddProject = DataConvertUtil.fromJson(dd, PerconalCenterHKdaiBean.class);
								investment.add(ddProject);
							}
						}else{
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
							Gson s = new Gson();
							for(LinkedTreeMap<?, ?> ll : list){
								String dd=s.toJson(ll);
								PerconalCenterHKdaiBean ddProject = DataConvertUtil.fromJson(dd, PerconalCenterHKdaiBean.class);
								investment.add(ddProject);
							}
						}
						// A new adapter is built on every successful reply rather than notifying
						// the old one.
						adapter = new HousekeeperDaiPaichengAdpater(HK_PaiCheng_Wei.this, investment,false);
						pullListView.setAdapter(adapter);
						pullListView.onRefreshComplete();
						
						// After appending a page, the view moves to the footer.
						if (pageNum != 1) {
							pullListView.setSelectionfoot();
						}
						loaded = true;
					}else if(status==0){
						moreProgressBar.setVisibility(View.GONE);
						if (pageNum == 1) {
							investment=new ArrayList<PerconalCenterHKdaiBean>();
							adapter = new HousekeeperDaiPaichengAdpater(HK_PaiCheng_Wei.this, investment,false);
							pullListView.setAdapter(adapter);
							pullListView.onRefreshComplete();
						}
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), HK_PaiCheng_Wei.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error,"亲，网络可能出问题啦", HK_PaiCheng_Wei.this);
				}
			}
			// Any unapplied reply (null, status 0, another status, or a parse error) ends the
			// refresh and steps pageNum back. For example, a failed request for page 3 leaves
			// pageNum at 2, so the next footer tap asks for page 3 again.
			if (!loaded) {
				moreProgressBar.setVisibility(View.GONE);
				pullListView.onRefreshComplete();
				if (pageNum > 1) pageNum -= 1;
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constant.ACTION_NAME_paicheng_daipaicheng);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Reloads from page 1 only while the pending tab is active, so broadcasts sent for
			// other tabs are ignored here.
			if (action.equals(Constant.ACTION_NAME_paicheng_daipaicheng)&&Constant.queryType_guanjia==2) {
				pageNum = 1;
				getJiHua();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters the receiver added in onCreate so it does not outlive the activity.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
}
