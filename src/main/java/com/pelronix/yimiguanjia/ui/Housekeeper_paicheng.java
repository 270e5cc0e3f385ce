/*
 * Shows a paged, pull-to-refresh list of orders for the steward role, loaded by a JiHua AsyncTask,
 * and opens a tapped order in Aty_ServiceOrder_details. A pull, a footer click or a broadcast sets
 * pageNum and starts a task. onPostExecute then replaces investment for page 1 or appends to it
 * for later pages, and rebuilds the adapter. pageNum is stepped back when a later page fails to
 * load. postion remembers the tapped row so onActivityResult can drop or update it when the
 * details screen returns.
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
import com.pelronix.yimiguanjia.adapter.HousekeeperPaichengAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PerconalCenterHKBean;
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

/**
 * 已经派发  ---管家
 */
public class Housekeeper_paicheng extends Activity {
    private RTPullListView pullListView;
    private HousekeeperPaichengAdpater adapter;
    /**
     * Rows behind the list. A page-1 reply with status 1 or 0 replaces it, later pages append to
     * it, and onActivityResult edits it in place. It is null until the first such reply.
     */
    private List<PerconalCenterHKBean> investment;
    private ProgressDialog netPd;
    /**
     * Page requested by the next task. The footer raises it before the request, and a failed load
     * lowers it again.
     */
    private int pageNum = 1;
    private int pagesize =10;
    private ProgressBar moreProgressBar;
    /**
     * Index into investment of the row last opened, read back in onActivityResult; -1 until a row
     * is tapped.
     */
    int postion=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housekeeper_paicheng);
        // Paired with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();
        pullListView = (RTPullListView) findViewById(R.id.lv_housekeeper_paicheng);
        LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		// The footer's spinner is kept so the load callbacks can hide it on every outcome.
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull always restarts at page 1, so the reply replaces the list instead of
				// appending to it.
				pageNum=1;
				Constant.pageNo = pageNum;
				getJiHua();
			}
        });
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The footer spinner is shown here and hidden again once the reply arrives.
				moreProgressBar.setVisibility(View.VISIBLE);
				// Raised before the request so the task asks for the next page. For example, 2
				// becomes 3 and goes back to 2 if that load fails, so the next click retries page
				// 3.
				pageNum = pageNum+1;
				Constant.pageNo = pageNum;
				getJiHua();
			}
		});
      pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
               // List positions are one ahead of investment indexes, so position 1 maps to index
               // 0.
               postion=arg2-1;
              Constant.isroletz = true ;
              Constant.orderNo=investment.get(postion).getServiceOrderId();
              Intent in= new Intent(Housekeeper_paicheng.this,Aty_ServiceOrder_details.class);
              in.putExtra("FlowsetpId",investment.get(postion).getFlowsetpId()+"");
              // Started for a result so the outcome of the details screen can be applied to this
              // row without reloading the list.
              startActivityForResult(in,0);
          }
      });
        // Loads at once only when queryType_guanjia is 1. Otherwise the list stays empty until it
        // is pulled or the footer is clicked.
        if (Constant.queryType_guanjia==1){
            getJiHua();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            // Finish code 1 or 3 removes the row, and 2 sets its flow step to 11. A missing extra
            // (-1) or any other code leaves the list unchanged.
            int finishCode =data.getIntExtra("finish",-1);
            if (finishCode==1||finishCode==3){
                investment.remove(postion);
                adapter.notifyDataSetChanged();
            }else if (finishCode==2){
                PerconalCenterHKBean pc=investment.get(postion);
                // Only the flow step changes. The same bean is written back and the adapter
                // redraws it.
                pc.setFlowsetpId(11);
                investment.set(postion,pc);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Starts one load for the current pageNum. If starting the task throws, any open dialog is
     * closed.
     */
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
            // A modal dialog covers the screen until onPostExecute dismisses it at its end, on
            // every path.
            netPd = ProgressDialog.show(Housekeeper_paicheng.this, null, getResources().getString(R.string.tishi));
        }

        @Override
        protected Object doInBackground(Object... params) {
            // One reading of the clock is sent both plain and as its Md5 digest, along with the
            // session and paging values.
            long times = new Date().getTime();

            String result = NetManager.getMsg(SysConfig.steward_Scheduled(SysConfig.STEWARD_SCHEDULED,
                    Constant.role, Constant.sessionId, pageNum, pagesize, Md5
                    .getEncrypted(Md5.LongOrString(times)), Md5
                    .LongOrString(times), SysConfig.terminal, Constant.sessionId));
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Set only on the status-1 path. A null reply, status 0, any other status or a parse
            // exception all fall into the rollback block below.
            boolean loaded = false;
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
                    int statusCode = entity.getStatus();
                    // Only status 1 carries rows. Status 0 carries a message. Any other status
                    // counts as a failed load below.
                    if (statusCode == 1) {

                        moreProgressBar.setVisibility(View.GONE);
                        if (pageNum == 1) {

                                // Each row arrives as a generic map, is written back to JSON and
                                // parsed again into a typed bean.
                                List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
                                Gson s = new Gson();
                                investment = new ArrayList<PerconalCenterHKBean>();
                                for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
                                    String dd = s.toJson(linkedTreeMap);
                                    PerconalCenterHKBean ddProject = DataConvertUtil.fromJson(dd, PerconalCenterHKBean.class);
                                    investment.add(ddProject);
                                }

                        } else {
                            List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
                            Gson s = new Gson();
                            for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
                                String dd = s.toJson(linkedTreeMap);
                                PerconalCenterHKBean ddProject = DataConvertUtil.fromJson(dd, PerconalCenterHKBean.class);
                                investment.add(ddProject);
                            }
                        }
                        // The adapter is rebuilt over the whole list after every successful page
                        // instead of being notified.
                        adapter = new HousekeeperPaichengAdpater(Housekeeper_paicheng.this,investment,true);
                        pullListView.setAdapter(adapter);
                        pullListView.onRefreshComplete();
                        if (pageNum != 1)
                            pullListView.setSelectionfoot();
                        loaded = true;
                    } else if (statusCode == 0) {
                        moreProgressBar.setVisibility(View.GONE);
                        // Status 0 on page 1 clears the list. On a later page the rows already
                        // shown stay, and only the message is shown.
                        if (pageNum == 1) {
                            investment = new ArrayList<PerconalCenterHKBean>();
                            adapter = new HousekeeperPaichengAdpater(Housekeeper_paicheng.this,investment,false);
                            pullListView.setAdapter(adapter);
                            pullListView.onRefreshComplete();

                        }
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), Housekeeper_paicheng.this);

                    }

                } catch (Exception e) {

                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", Housekeeper_paicheng.this);

                }

            }
            if (!loaded) {
                moreProgressBar.setVisibility(View.GONE);
                pullListView.onRefreshComplete();
                // Undoes the footer's increment. Page 1 is never lowered.
                if (pageNum > 1) pageNum -= 1;
            }
            if (netPd != null) {
                netPd.dismiss();
            }
        }

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads from page 1 only under the same queryType_guanjia condition that onCreate
            // checks.
            if (action.equals(Constant.ACTION_NAME_paicheng_yipaicheng)) {
                if (Constant.queryType_guanjia==1) {
                    pageNum = 1 ;
                    getJiHua();
                }
            }
        }

    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constant.ACTION_NAME_paicheng_yipaicheng);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
