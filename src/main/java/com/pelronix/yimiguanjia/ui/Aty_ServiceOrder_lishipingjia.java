/*
 * Shows a paged list of past service evaluations in a pull-to-refresh list, loading each page with
 * a background task. Pulling down sets pageNum back to 1 and reloads, while tapping the footer
 * raises pageNum and appends the next page. The task calls the user or steward endpoint depending
 * on Constant.role. The result handler rebuilds investment for page 1 or appends to it for later
 * pages, then rebinds the adapter, and it rolls pageNum back when a later page fails. Tapping a
 * row stores its order number in Constant and opens the order details screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.PerserServicePingJiaAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PerconalServicePingJiaBean;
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
 * 历史服务评价页面
 */
public class Aty_ServiceOrder_lishipingjia extends Activity {

    private RTPullListView pullListView;
    private ProgressDialog netPd;
    /**
     * One-based page index that the refresh listener, the footer listener and the task all read
     * and change; the result handler lowers it again when a load beyond page 1 fails.
     */
    private int pageNum = 1;
    private int pagesize = 10;
    /**
     * Rows loaded so far across all pages, in server order; it stays null until a page-1 load
     * succeeds.
     */
    private List<PerconalServicePingJiaBean> investment;
    private PerserServicePingJiaAdpater adapter;
    private ProgressBar moreProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_serviceorder_lishipingjia);
        TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
        tvTitle.setText(getResources().getString(
                R.string.page_serviceorder_pingjia));
        findViewById(R.id.daohang_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullListView = (RTPullListView) findViewById(R.id.serviceorder_listview);
        // The footer layout is inflated without a parent, and only its list_footview child is
        // added to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
        RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
        moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
        pullListView.addFooterView(footerView);
        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onPostExecute replace investment instead of appending to
                // it.
                pageNum = 1;
                getJiHua();
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer spinner is hidden again only when the server answers with status 1 or
                // 0.
                moreProgressBar.setVisibility(View.VISIBLE);
                // The page is raised before the request; if the load fails it is lowered again, so
                // a failed page 3 leaves pageNum at 2 and the next tap asks for page 3 again.
                pageNum++;
                getJiHua();
            }
        });

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Constant.isroletz = false;
                // Row positions are offset by one, so position 1 maps to investment index 0.
                Constant.orderNo = investment
                        .get(position - 1).getSeviceOrderID() + "";
                startActivity(new Intent(Aty_ServiceOrder_lishipingjia.this, Aty_ServiceOrder_details.class));
            }
        });

        getJiHua();
    }

    private void getJiHua() {
        try {
            // A new task is built on each call because an AsyncTask instance can run only once;
            // the catch covers exceptions thrown while starting it, such as from onPreExecute.
            new JiHua().execute();
        } catch (Exception e) {
            ShowToast.showTips(R.drawable.tips_error,
                    "亲，网络可能出问题啦", Aty_ServiceOrder_lishipingjia.this);
            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }

    class JiHua extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            // The dialog is stored in the field so that onPostExecute, or the catch in getJiHua,
            // can dismiss it.
            netPd = ProgressDialog.show(Aty_ServiceOrder_lishipingjia.this, null, getResources()
                    .getString(R.string.tishi));
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The same millisecond timestamp is sent as plain text and through Md5.getEncrypted,
            // together with the terminal and the session id.
            long times = new Date().getTime();
            String result;
            // A role of 0 uses the user evaluation endpoint, and any other value uses the steward
            // one.
            if (Constant.role == 0) {
                result = NetManager.getMsg(SysConfig
                        .user_ServiceEvaluate(SysConfig.USER_SERVICE_EVALUATE,
                                pageNum, pagesize, Md5.getEncrypted(Md5.LongOrString(times)),
                                Md5.LongOrString(times),
                                SysConfig.terminal, Constant.sessionId));
            } else {
                result = NetManager.getMsg(SysConfig.steward_service_evaluate(
                        SysConfig.steward_service_evaluate, pageNum, pagesize,
                        Md5.getEncrypted(Md5.LongOrString(times)),
                        Md5.LongOrString(times),
                        SysConfig.terminal, Constant.sessionId));
            }
            Log.i("asd", "result:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result only ends the refresh and rolls back the page; no message is shown.
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    IEntity entity = DataConvertUtil.fromJson(loginResult,
                            IEntity.class);
                    int status = entity.getStatus();
                    // Status 1 fills the list and status 0 shows the server message; any other
                    // status changes nothing here except dismissing the dialog.
                    if (status == 1) {
                        moreProgressBar.setVisibility(View.GONE);
                        if (pageNum == 1) {
                            List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
                            Gson s = new Gson();
                            // A fresh list on page 1 drops the rows of all earlier pages.
                            investment = new ArrayList<>();
                            for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
                                // Each map is serialized back to JSON and then parsed into the
                                // bean type.
                                String dd = s.toJson(linkedTreeMap);
                                PerconalServicePingJiaBean ddProject = DataConvertUtil
                                        .fromJson(dd, PerconalServicePingJiaBean.class);
                                investment.add(ddProject);
                            }
                        } else {
                            List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
                            Gson s = new Gson();
                            for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
                                String dd = s.toJson(linkedTreeMap);
                                PerconalServicePingJiaBean ddProject = DataConvertUtil
                                        .fromJson(dd, PerconalServicePingJiaBean.class);
                                investment.add(ddProject);
                            }
                        }
                        // A new adapter is built over the same investment list after every
                        // successful page.
                        adapter = new PerserServicePingJiaAdpater(Aty_ServiceOrder_lishipingjia.this, investment);
                        pullListView.setAdapter(adapter);
                        pullListView.onRefreshComplete();
                        if (pageNum != 1) {
                            // Called only for pages after the first.
                            pullListView.setSelectionfoot();
                        }
                    } else if (status == 0) {
                        moreProgressBar.setVisibility(View.GONE);
                        pullListView.onRefreshComplete();
                        // Page 1 is never lowered, so pageNum stays at least 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ShowToast.showTips(R.drawable.tips_error,
                                entity.getMsg(), Aty_ServiceOrder_lishipingjia.this);
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error,
                            "亲，网络可能出问题啦", Aty_ServiceOrder_lishipingjia.this);
                    pullListView.onRefreshComplete();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            } else {
                pullListView.onRefreshComplete();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
            // The dialog is dismissed on every path through this handler.
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }
}
