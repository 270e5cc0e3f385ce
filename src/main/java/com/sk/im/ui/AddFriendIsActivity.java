/*
 * Fetches and lists the friend requests waiting for the current user. onCreate finds the list view
 * and builds the adapter, then starts MoreNewsList and attaches the adapter. The list fills later,
 * when the task's onPostExecute turns each item of the response's data array into an
 * AddFriendIsBean and hands the whole list to the adapter. A progress dialog covers the request
 * and is closed on completion or in onDestroy.
 */
package com.sk.im.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.sk.im.adapter.AddFriendIsAdapter;
import com.sk.im.bean.AddFriendIsBean;
import com.sk.im.bean.IEntity;
import com.sk.im.network.DataConvertUtil;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.pelronix.yimiguanjia.utils.Md5;
import com.sk.im.util.ShowToast;
import com.sk.im.view.TopTitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddFriendIsActivity extends BaseActivity {
    private ProgressDialog netPd;
    private TopTitleBar mTopTitleBar;
    private ListView lv_news;
    private List<AddFriendIsBean> newsList;
    private AddFriendIsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_is_list);
        initTopTitleBar();
        // execute returns at once and onPostExecute runs later on the main thread, so attaching
        // the adapter after this line still comes before any data arrives.
        getMoreNewsList();
        lv_news.setAdapter(adapter);
    }

    /**
     * Closing the dialog here keeps it from outliving the activity's window. Setting it to null
     * makes a task that finishes afterwards skip its own dismiss.
     */
    @Override
    protected void onDestroy() {
        if (netPd != null) {
            netPd.dismiss();
            netPd = null;
        }
        super.onDestroy();
    }

    private void initTopTitleBar() {
        mTopTitleBar =(TopTitleBar) findViewById(R.id.top_title_bar);
        mTopTitleBar.initRightBtn(View.GONE, null,null);
        mTopTitleBar.initTitle("好友处理");
        // The list view and adapter are created here, so this must run before getMoreNewsList and
        // setAdapter; otherwise adapter would still be null.
        lv_news= (ListView) findViewById(R.id.lv_news);
        adapter=new AddFriendIsAdapter(this);


    }


    /**
     * Public, so it can be called again to reload. Each run replaces newsList rather than adding
     * to it.
     */
    public void getMoreNewsList() {
        try {
            MoreNewsList netThread=new MoreNewsList();
            netThread.execute();

        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();

            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }
    class MoreNewsList extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            netPd = ProgressDialog.show(AddFriendIsActivity.this, null, "请稍后...");
        }
        @Override
        protected Object doInBackground(Object... params) {

            long times=	new Date().getTime();
            // The request carries the session id plus a timestamp and its MD5 digest, both
            // computed from the same value.
            String result = NetManager.getMsg(SysConfig.agreeFriends(SysConfig.pleaseFriends, Constant.sessionId, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal));


            Log.i("asd","result:"+result);
            return result;
        }


        @Override
        protected void onPostExecute(Object result) {
            // A null response shows no message; only the dialog is closed.
            if (result != null) {




                try {
                    String loginResult=result.toString().trim();
                    IEntity  entity= DataConvertUtil.fromJson(loginResult,IEntity.class);
                    int status=entity.getResultCode();
                    if(status==1){
                        // Each element of the response's data array comes back as a generic map
                        // and is converted below through a Gson round trip.
                        List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);

                        Gson s = new Gson();
                        // A fresh list on each load, so earlier results are dropped rather than
                        // kept.
                        newsList = new ArrayList<AddFriendIsBean>();

                        for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
                            String dd=s.toJson(linkedTreeMap);
                            AddFriendIsBean    ddProject= DataConvertUtil.fromJson(dd, AddFriendIsBean.class);
                            newsList.add(ddProject);
                        }
                        adapter.loadData(newsList);
                    }else if(status==0){
                        // Status 0 shows the server's message; other status values show nothing.
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), AddFriendIsActivity.this);
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", AddFriendIsActivity.this);
                }
            }
            // The dialog is dismissed on every path, including parse failures.
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }
}
