/*
 * Lets the user pick people for a service order from a server-loaded list and submit them as its
 * assignment, using the hk_fenpei_baojie layout. Unlike a screen that loads on open, onCreate here
 * starts no request. The list first appears after a pull-to-refresh, or after an
 * ACTION_NAME_paicheng_jishu broadcast while Constant.queryTypeRole is 3. JiHua fetches and binds
 * the rows. The button joins Constant.list into Constant.teamStaffList and runs FenPei to post the
 * assignment. Both tasks read static state in Constant and share one progress-dialog field.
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

public class HK_Fenpei_JiShu extends Activity {

	private RTPullListView pullListView;
	private HousekeeperFenpeiAdpater adapter;
	/**
	 * Backing rows for the adapter. They are rebuilt on page 1 and extended otherwise, and stay
	 * null until the first successful load.
	 */
	private List<RoleFeiPenBean> investment;
	/**
	 * Each task's onPreExecute replaces this reference, so only the latest dialog can be dismissed
	 * through it.
	 */
	private ProgressDialog netPd;
	private ProgressBar moreProgressBar;
	/**
	 * This class never sets this above 1, so every load goes through the rebuild path.
	 */
	private int pageNum = 1;
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hk_fenpei_baojie);
		// The receiver is registered here because the broadcast is one of the two ways the list
		// gets loaded. onDestroy unregisters it.
		registerBoradcastReceiver();
		pullListView = (RTPullListView) this.findViewById(R.id.serviceorder_listview);
		LayoutInflater si = LayoutInflater.from(this);
		View footer = si.inflate(R.layout.list_footview, null);
		RelativeLayout footViewLayout = (RelativeLayout) footer.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) footer.findViewById(R.id.footer_progress);
		int i=Constant.queryTypeRole;
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				// Resetting to page 1 makes JiHua discard the old rows rather than add to them.
				pageNum = 1;
				getJiHua();
			}
		});

		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				
			}
			
		});
		
		this.findViewById(R.id.btn_fenpei).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins the entries into one comma-separated Constant.teamStaffList. Index 0 overwrites the
				// old value, so repeated clicks do not pile up; for example [a, b, c] gives
				// "a,b,c".
				if (Constant.list.size()>0) {
					for (int i = 0; i < Constant.list.size(); i++) {
						if (i==0) {
							Constant.teamStaffList=Constant.list.get(i);
						}else{
							Constant.teamStaffList+=","+Constant.list.get(i);
						}
					}
					// A single empty entry in Constant.list joins to "", which this check treats
					// as no selection.
					if (Constant.teamStaffList!=null&&!"".equals(Constant.teamStaffList)) {
						sendFenPei();
					}else{
						ShowToast.showTips(R.drawable.tips_error, "您还没有选择分配的人员", HK_Fenpei_JiShu.this);
					}
					
				}else{
					ShowToast.showTips(R.drawable.tips_error, "您还没有选择分配的人员", HK_Fenpei_JiShu.this);
				}
			}
		});
	}
	
	/**
	 * A new FenPei is created per click. The catch only sees errors thrown while the task is being
	 * started.
	 */
	private void sendFenPei(){
		try {
			FenPei getServiceStateNum = new FenPei();
			getServiceStateNum.execute();
		} catch (Exception e) {
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	private void getJiHua() {
		try {
			JiHua getServiceStateNum = new JiHua();
			getServiceStateNum.execute();
		} catch (Exception e) {
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the assignment: the joined selection together with Constant.serviceOrderId, the
	 * session and Constant.id_Ste.
	 */
	class FenPei extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(HK_Fenpei_JiShu.this, null, getResources()
					.getString(R.string.tishi));
			netPd.setCanceledOnTouchOutside(true);

		}

		@Override
		protected Object doInBackground(Object... params) {
			// Plain and hashed forms of one timestamp go into the same request.
			long times=new Date().getTime();
			String urls=SysConfig.steward_PersonnelAssignment(SysConfig.STEWARD_PERSONNEL_ASSIGNMENT, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId, Constant.id_Ste, Constant.sessionId, Constant.serviceOrderId, Constant.teamStaffList);
			String result = NetManager.getMsg(urls);
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null reply is not parsed, but the dialog is still dismissed below.
			if(result != null){
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					final int status = entity.getStatus();
					// Success marks queryType_guanjia as 1, broadcasts
					// ACTION_NAME_paicheng_yipaicheng, empties the shared selection and finishes.
					// Status 0 shows the server message. Other values show nothing.
					if (status == 1) {
						Constant.queryType_guanjia=1;
						Intent Intent1 = new Intent(Constant.ACTION_NAME_paicheng_yipaicheng);
					    HK_Fenpei_JiShu.this.sendBroadcast(Intent1);
					    Constant.list.clear();
	                    ShowToast.showTips(R.drawable.tips_smile, "分配成功", HK_Fenpei_JiShu.this);
	                    finish();
					}else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(),
								HK_Fenpei_JiShu.this);
					}
				} catch (Exception e) {

				}
			}
			// The dismiss sits after all branches, so it runs for null, parsed and unparsable
			// replies alike.
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

	/**
	 * Requests the list for the current queryTypeRole and fills the pull list with it.
	 */
	class JiHua extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(HK_Fenpei_JiShu.this, null, getResources()
					.getString(R.string.tishi));
			netPd.setCanceledOnTouchOutside(true);

		}

		@Override
		protected Object doInBackground(Object... params) {
			long times=new Date().getTime();
			// The query is built from queryTypeRole, the timestamp pair, the session,
			// Constant.id_Ste and Constant.ds.
			String urls=SysConfig.emp_ServiceTeamList(SysConfig.EMP_SERVICE_TEAM_LIST, Constant.queryTypeRole, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId, Constant.id_Ste, Constant.ds);
			String result = NetManager.getMsg(urls);
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if(result != null){
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					final int status = entity.getStatus();
					if (status == 1) {
						moreProgressBar.setVisibility(View.GONE);
						// Clearing the selection keeps the shared picks from outliving the rows
						// they were made from.
						Constant.list.clear();
                        if(pageNum == 1){//page=1时
                            // Each LinkedTreeMap is written back to JSON and read as a
                            // RoleFeiPenBean, one row per element. An empty list gives an empty
                            // screen.
                            List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
                            Gson s = new Gson();
                            investment = new ArrayList<RoleFeiPenBean>();
                            for (LinkedTreeMap<?, ?> i : list) {
                                String dd = s.toJson(i);
                               RoleFeiPenBean ddProject = DataConvertUtil.fromJson(dd, RoleFeiPenBean.class);
                               investment.add(ddProject);
                            }
                        }else{//page>1
                            List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
                            Gson s = new Gson();
                            for (LinkedTreeMap<?, ?> i : list) {
                                String ddProject = s.toJson(i);
                               RoleFeiPenBean ddProject1 = DataConvertUtil.fromJson(ddProject,RoleFeiPenBean.class);
                                investment.add(ddProject1);
                            }
                        }
                        // The list gets a new adapter wrapping investment after every successful
                        // load.
                        adapter = new HousekeeperFenpeiAdpater(HK_Fenpei_JiShu.this, investment);
                        pullListView.setAdapter(adapter);
                        pullListView.onRefreshComplete();
                        // Only a page after the first scrolls to the footer.
                        if(pageNum != 1){
                            pullListView.setSelectionfoot();
                        }
					}else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(),
								HK_Fenpei_JiShu.this);
					}
				} catch (Exception e) {

				}
			}
			// Repeated outside the success branch so the refresh header resets on every outcome.
			pullListView.onRefreshComplete();
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// 当这个广播的内容和设置的内容相符时,下面的方法会被执行
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Constant.ACTION_NAME_paicheng_jishu)) {
				// The broadcast only reloads while the role is 3. Any other role leaves the list
				// as it is.
				if (Constant.queryTypeRole==3) {
					getJiHua();
				}
			}
		}
	};

	/** 广播注册 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constant.ACTION_NAME_paicheng_jishu);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// Must match the registerReceiver call made in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
}
