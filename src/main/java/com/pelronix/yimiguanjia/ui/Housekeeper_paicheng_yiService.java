/*
 * Shows a paged, pull-to-refresh list of served orders for the steward role and opens a tapped
 * order in Aty_ServiceOrder_details. Paging works the same way as in Housekeeper_paicheng: a pull,
 * a footer click or a broadcast sets pageNum and runs a JiHua task, which replaces investment on
 * page 1 and appends to it on later pages. Here the reply is read with org.json rather than
 * through IEntity, and the first load depends on queryType_guanjia being 0. The details screen is
 * opened without a result, so rows are not updated when it returns.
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
import com.pelronix.yimiguanjia.model.PerconalCenterHKBean;
import com.pelronix.yimiguanjia.ui.view.RTPullListView;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已经服务  ---管家
 */
public class Housekeeper_paicheng_yiService extends Activity {
    private RTPullListView pullListView;
    private HousekeeperPaichengAdpater adapter;
    /**
     * Rows behind the list. It is replaced on page-1 replies with status 1 or 0, appended to on
     * later pages, and null before the first such reply.
     */
    private List<PerconalCenterHKBean> investment;
    private ProgressDialog netPd;
    /**
     * Page asked for by the next task. The footer raises it first, and a failed load steps it
     * back.
     */
    private int pageNum = 1;
    private int pagesize =10;
    private ProgressBar moreProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housekeeper_paicheng_yiservice);
        // The receiver registered here is removed in onDestroy.
        registerBoradcastReceiver();
        pullListView = (RTPullListView) findViewById(R.id.lv_housekeeper_paicheng_service);
        LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull always starts again at page 1, so the reply replaces the rows.
				pageNum=1;
				Constant.pageNo = pageNum;
				getJiHua();
			}
        });
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				// For example, page 2 becomes 3 here and returns to 2 if that load fails, so the
				// next click asks for page 3 again.
				pageNum = pageNum+1;
				Constant.pageNo = pageNum;
				getJiHua();
			}
		});
      pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
              Constant.isroletz =true ;
              // Position 1 is investment index 0, hence the minus one. The order id goes through
              // Constant, not the intent.
              Constant.orderNo=investment.get(arg2-1).getServiceOrderId();
              startActivity(new Intent(Housekeeper_paicheng_yiService.this,Aty_ServiceOrder_details.class));
          }
      });
        // The first load runs only when queryType_guanjia is 0. Otherwise the list waits for a
        // pull or a footer click.
        if (Constant.queryType_guanjia==0){
            getJiHua();
        }
    }

    /**
     * Starts one load for the current pageNum and closes any open dialog if starting the task
     * throws.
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
            // A modal dialog stays up until the end of onPostExecute, which dismisses it on every
            // outcome.
            netPd = ProgressDialog.show(Housekeeper_paicheng_yiService.this, null, getResources().getString(R.string.tishi));
        }

        @Override
        protected Object doInBackground(Object... params) {
            // A single timestamp is sent both plain and as its Md5 digest with the session, role
            // and paging values.
            long times = new Date().getTime();

            String result = NetManager.getMsg(SysConfig.yifuwu(SysConfig.SALES_SERVICE_ORDER_LIST_FOR_STEWARD,
                Constant.yifiwuString,    Constant.role,pageNum,pagesize, Md5
                    .getEncrypted(Md5.LongOrString(times)), Md5
                    .LongOrString(times), SysConfig.terminal, Constant.sessionId,Constant.sessionId));
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Only the status-1 path sets this. Every other outcome runs the rollback block below.
            boolean loaded = false;
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    JSONObject object = new JSONObject(loginResult);
                    int statusCode = object.getInt("status");
                    // msg is read before the status is checked. A reply without msg throws and
                    // shows the network tip even when its status is 1.
                    String msg=object.getString("msg");
                    // Only status 1 carries rows. Any status other than 1 or 0 counts as a failed
                    // load below.
                    if (statusCode == 1) {
                        // A missing data array throws, and the load counts as failed.
                        JSONArray array=object.getJSONArray("data");
                        moreProgressBar.setVisibility(View.GONE);
                        // Page 1 builds a new list so a refresh replaces the old rows. Later pages
                        // append to the list already shown.
                        if (pageNum == 1) {
                                investment = new ArrayList<PerconalCenterHKBean>();
                                for (int i=0;i<array.length();i++){
                                    // Each array element's toString gives that row's JSON text,
                                    // which is parsed into a bean.
                                    PerconalCenterHKBean entity = DataConvertUtil.fromJson(array.get(i).toString(), PerconalCenterHKBean.class);
                                    investment.add(entity);

                                }

                        } else {
                            for (int i=0;i<array.length();i++){
                                PerconalCenterHKBean entity = DataConvertUtil.fromJson(array.get(i).toString(), PerconalCenterHKBean.class);
                                investment.add(entity);
                            }
                        }
                        // The adapter is rebuilt over the full list after every page and, unlike
                        // the other screen, gets false on the success path too.
                        adapter = new HousekeeperPaichengAdpater(Housekeeper_paicheng_yiService.this,investment,false);
                        pullListView.setAdapter(adapter);
                        pullListView.onRefreshComplete();
                        if (pageNum != 1)
                            pullListView.setSelectionfoot();
                        loaded = true;
                    } else if (statusCode == 0) {
                        moreProgressBar.setVisibility(View.GONE);
                        // On page 1, status 0 leaves an empty list. On later pages the rows
                        // already shown stay and only the message appears.
                        if (pageNum == 1) {
                            investment = new ArrayList<PerconalCenterHKBean>();
                            adapter = new HousekeeperPaichengAdpater(Housekeeper_paicheng_yiService.this,investment,false);
                            pullListView.setAdapter(adapter);
                            pullListView.onRefreshComplete();

                        }
                        ShowToast.showTips(R.drawable.tips_error, msg, Housekeeper_paicheng_yiService.this);

                    }

                } catch (Exception e) {

                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", Housekeeper_paicheng_yiService.this);

                }

            }
            if (!loaded) {
                moreProgressBar.setVisibility(View.GONE);
                pullListView.onRefreshComplete();
                // Reverses the footer's increment. Page 1 is never lowered.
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
            if (action.equals(Constant.ACTION_NAME_paicheng_yiserviece)) {
                // Reloads from page 1 only under the queryType_guanjia condition that onCreate
                // uses.
                if (Constant.queryType_guanjia==0) {
                    pageNum = 1 ;
                    getJiHua();
                }
            }
        }

    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constant.ACTION_NAME_paicheng_yiserviece);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
