/*
 * Lists the user's orders under five filter tabs, ten per page, with pull-to-refresh and a
 * tap-to-load footer. Checking a tab stores its number in Constant.queryType_peisong, resets
 * pageNum to 1, clears investment and starts a JiHua task. JiHua fetches one page in the
 * background, appends the parsed beans to investment and hands the whole list to the adapter; a
 * failed page steps pageNum back so the same page is requested again. Tapping an order publishes
 * its id, index and the list through Constant fields before opening PersonalPeiSongItem, and
 * onResume reloads from Constant.investment when Constant.isDelete is set.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.PersonalPeiSongAdapter;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PersonalPeiSongBean;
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

public class PersonalPeiSong extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton button0, button1, button2, button3, button4;
    private ImageView tv_radio0, tv_radio1, tv_radio2, tv_radio3, tv_radio4;
    private RTPullListView pullListView;
    private PersonalPeiSongAdapter adapter;
    private ProgressDialog netPd;
    private ProgressBar moreProgressBar;
    
    private TextView tishi;
    /**
     * Accumulates every page loaded for the current tab; it is cleared on a tab change or a
     * refresh and appended to by each JiHua that gets status 1.
     */
    private List<PersonalPeiSongBean> investment = new ArrayList<PersonalPeiSongBean>();
    /**
     * Next page to request; JiHua reads it on its background thread, so it must be set before
     * getJiHua is called.
     */
    private int pageNum = 1;/* 页码 */
    private int pagesize = 10;/* 页大小 */
    /** 
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingdan);
        initView();
    }
    /** 
     * {@inheritDoc}
     */
    @Override
    protected void onResume()
    {
        // The flag is consumed once: it is reset before the reload, so later resumes skip
        // reloading until it is set again; Constant.investment is the list the item click below
        // points at investment.
        if(Constant.isDelete){
            Constant.isDelete = false;
            // adapter is created in initView during onCreate, so it exists by the time onResume
            // runs.
            adapter.loadData(Constant.investment);
        }
        super.onResume();
    }

    private void initView() {
        adapter = new PersonalPeiSongAdapter(PersonalPeiSong.this);
        TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
        tvTitle.setText(this.getResources().getString(R.string.page_personal_dingdan));
        ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tishi = (TextView) findViewById(R.id.tishi);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        button0 = (RadioButton) findViewById(R.id.radio0);
        button1 = (RadioButton) findViewById(R.id.radio1);
        button2 = (RadioButton) findViewById(R.id.radio2);
        button3 = (RadioButton) findViewById(R.id.radio3);
        button4 = (RadioButton) findViewById(R.id.radio4);
        tv_radio0 = (ImageView) findViewById(R.id.tv_radio0);
        tv_radio1 = (ImageView) findViewById(R.id.tv_radio1);
        tv_radio2 = (ImageView) findViewById(R.id.tv_radio2);
        tv_radio3 = (ImageView) findViewById(R.id.tv_radio3);
        tv_radio4 = (ImageView) findViewById(R.id.tv_radio4);

        pullListView = (RTPullListView) findViewById(R.id.lv_peisong);

        radioGroup.setOnCheckedChangeListener(this);
        // The listener is attached on the line before, so a change in checked state here reaches
        // onCheckedChanged and starts the first load for tab 0.
        button0.setChecked(true);
        View view = LayoutInflater.from(this).inflate(R.layout.list_footview,null);
        final RelativeLayout footerView = (RelativeLayout)view.findViewById(R.id.list_footview);
        moreProgressBar = (ProgressBar)view.findViewById(R.id.footer_progress);
        pullListView.addFooterView(footerView);
        // The list stays hidden until a page arrives with status 1.
        pullListView.setVisibility(View.GONE);
        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts the current tab from page 1 and keeps the selected
                // query type.
                pageNum = 1;
                investment.clear();
                getJiHua();
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each footer tap advances pageNum before the request; restoreAfterFailedLoad and
                // the status-0 branch undo the step if the page does not load. Example: on page 2
                // a tap requests page 3, a failure returns pageNum to 2, and the next tap asks for
                // page 3 again.
                moreProgressBar.setVisibility(View.VISIBLE);
                pageNum++;
                getJiHua();
            }
        });

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	// Rows map to investment at position - 1, so each list view row is one ahead of
            	// its order's index. An order status of exactly "0,0,0" sets Constant.iad; any
            	// other value clears it.
            	if("0,0,0".equals(investment.get(position - 1).getOrderStatus())){
            		Constant.iad = true;
            	}else{
            		Constant.iad = false;
            	}
                Constant.orderId = investment.get(position - 1).getOrderId();
                Constant.orderPosetion = position - 1;
                // Hands the detail screen this same list object through Constant rather than a
                // copy; onResume later reloads the adapter from it.
                Constant.investment = investment;
                startActivity(new Intent(PersonalPeiSong.this, PersonalPeiSongItem.class));
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Every case follows the same steps: reset to page 1, highlight that tab's indicator,
        // store the tab number for the request, clear loaded orders, start the load and reattach
        // the adapter. The stored number matches the radio index, 0 to 4.
        switch (arg1) {
            case R.id.radio3:
                pageNum = 1;
                setBackground(tv_radio3, tv_radio0, tv_radio2, tv_radio1, tv_radio4);
                Constant.queryType_peisong = 3;
                investment.clear();
                getJiHua();
                pullListView.setAdapter(adapter);
                break;
            case R.id.radio0:
                setBackground(tv_radio0, tv_radio1, tv_radio2, tv_radio3, tv_radio4);
                Constant.queryType_peisong = 0;
                pageNum = 1;
                investment.clear();
                getJiHua();
                pullListView.setAdapter(adapter);
                break;
            case R.id.radio1:
                pageNum = 1;
                setBackground(tv_radio1, tv_radio0, tv_radio2, tv_radio3, tv_radio4);
                Constant.queryType_peisong = 1;
                investment.clear();
                getJiHua();
                pullListView.setAdapter(adapter);
                break;
            case R.id.radio2:
                pageNum = 1;
                setBackground(tv_radio2, tv_radio0, tv_radio1, tv_radio3, tv_radio4);
                Constant.queryType_peisong = 2;
                investment.clear();
                getJiHua();
                pullListView.setAdapter(adapter);
                break;
            case R.id.radio4:
                pageNum = 1;
                setBackground(tv_radio4, tv_radio0, tv_radio2, tv_radio3, tv_radio1);
                Constant.queryType_peisong = 4;
                investment.clear();
                getJiHua();
                pullListView.setAdapter(adapter);
                break;
        }
    }

    /**
     * { 设置背景图片 }
     */
    private void setBackground(ImageView tv_yes, ImageView tv_no, ImageView tv_no1,
                               ImageView tv_no2, ImageView tv_no3) {
        // The first argument gets the selected image and the other four the unselected one, so
        // callers pass the five indicators with the chosen one first.
        tv_yes.setImageResource(R.drawable.paicheng_yes);
        tv_no.setImageResource(R.drawable.paicheng_no);
        tv_no1.setImageResource(R.drawable.paicheng_no);
        tv_no2.setImageResource(R.drawable.paicheng_no);
        tv_no3.setImageResource(R.drawable.paicheng_no);
    }

    private void getJiHua() {
        // Only errors raised while starting the task are caught here; failures inside the task are
        // handled in its onPostExecute.
        try {
            new JiHua().execute();
        } catch (Exception e) {
            ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", this);
            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }

    private void restoreAfterFailedLoad() {
        // Shared by the exception and null-result paths of JiHua.onPostExecute: hides the footer
        // spinner and ends the pull-refresh state.
        moreProgressBar.setVisibility(View.GONE);
        pullListView.onRefreshComplete();
        // pageNum never drops below 1, so a failed first page leaves it at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class JiHua extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            // Stored in the shared netPd field, which onPostExecute dismisses at the end of every
            // path.
            netPd = ProgressDialog.show(PersonalPeiSong.this, null, getResources().getString(R.string.tishi));
        }

        @Override
        protected Object doInBackground(Object... params) {
            long times = new Date().getTime();
            // The request carries the page, the page size of 10, the timestamp as text and as its
            // digest, the terminal, the session id twice and the current tab's query type.
            String result = NetManager.getMsg(SysConfig.peiSong(
                                                  SysConfig.SHOW_MY_ORDER_LIST, pageNum, pagesize,
                                                  Md5.getEncrypted(Md5.LongOrString(times)),
                                                  Md5.LongOrString(times), SysConfig.terminal,
                                                  Constant.sessionId, Constant.sessionId, Constant.queryType_peisong));
            Log.e("asd","result:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result only resets the refresh state and the page counter before the dialog is
            // dismissed.
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    // The body is first read as a generic IEntity for its status and msg; a parse
                    // failure lands in the catch below.
                    IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
                    
                    int status = entity.getStatus();
                    if (status == 1) {
                        moreProgressBar.setVisibility(View.GONE);
                        tishi.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        // Both branches parse the data the same way: each element is re-serialised
                        // with Gson, converted to a PersonalPeiSongBean and appended, so a later
                        // page extends the earlier ones.
                        if(pageNum == 1) {
                            List<LinkedTreeMap<?,?>> list = DataConvertUtil.jsonTolist(entity);
                            Gson s = new Gson();
                            for(LinkedTreeMap<?,?> linkedTreeMap:list){
                              String dd = s.toJson(linkedTreeMap);
                              PersonalPeiSongBean ddProject = DataConvertUtil.fromJson(dd, PersonalPeiSongBean.class);
                              investment.add(ddProject);
                            }
                        } else {
                            List<LinkedTreeMap<?,?>> list = DataConvertUtil.jsonTolist(entity);
                            Gson s = new Gson();
                            for(LinkedTreeMap<?,?> linkedTreeMap:list){
                              String dd = s.toJson(linkedTreeMap);
                              PersonalPeiSongBean ddProject = DataConvertUtil.fromJson(dd, PersonalPeiSongBean.class);
                              investment.add(ddProject);
                            }
                        }
                        // The adapter always receives the whole accumulated list, not just the new
                        // page.
                        adapter.loadData(investment);
                        pullListView.onRefreshComplete();
                        Log.i("page test say", pageNum + "");
                        // Only pages after the first call setSelectionfoot; a first page leaves
                        // the scroll position as the refresh left it.
                        if (pageNum != 1) {
                            pullListView.setSelectionfoot();
                        }
                    } else if (status == 0) {
                        // Status 0 shows the server's msg. On page 1 the list is hidden; otherwise
                        // it stays visible and pageNum steps back so the next footer tap repeats
                        // the request. Status values other than 0 and 1 change nothing but the
                        // dialog.
                        moreProgressBar.setVisibility(View.GONE);
                        ShowToast.showTips(R.drawable.tips_error,
                                           entity.getMsg(), PersonalPeiSong.this);
                        pullListView.onRefreshComplete();
                        if(pageNum == 1)
                        	pullListView.setVisibility(View.GONE);
                        else
                        	pullListView.setSelectionfoot();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", PersonalPeiSong.this);
                    restoreAfterFailedLoad();
                }
            } else {
                restoreAfterFailedLoad();
            }
            // The null check covers a dialog never assigned; netPd is set only in onPreExecute.
            if (netPd != null) {
                netPd.dismiss();
            }
        }

    }
}
