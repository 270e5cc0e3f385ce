/*
 * Uploads the phone's contacts and shows the list the server sends back for them. On the worker
 * thread MoreNewsList reads the contacts with Utils.getContact and wraps them with type "1" into
 * one JSON string. It sends that string, together with the session id, as name-value pairs through
 * NetManager.sendMsg. On success each item of the response's data array becomes an
 * AddFriendMailListBean and the adapter gets the whole list. A progress dialog covers the work and
 * is closed on completion or in onDestroy.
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
import com.sk.im.adapter.AddFriendMailListAdapter;
import com.sk.im.bean.AddFriendMailListBean;
import com.sk.im.bean.IEntity;
import com.sk.im.bean.UserAddressBook;
import com.sk.im.network.DataConvertUtil;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.sk.im.util.ShowToast;
import com.sk.im.util.Utils;
import com.sk.im.view.TopTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class AddFriendMailListActivity extends BaseActivity {
    private ProgressDialog netPd;
    private TopTitleBar mTopTitleBar;
    private ListView lv_news;
    private List<AddFriendMailListBean> newsList;
    private AddFriendMailListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_mail_list);
        initTopTitleBar();
        // execute returns at once, so the adapter is attached before onPostExecute delivers data.
        getMoreNewsList();
        lv_news.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Prevents the dialog outliving the window. The null lets a task that finishes later skip
        // its dismiss.
        if (netPd != null) {
            netPd.dismiss();
            netPd = null;
        }
        super.onDestroy();
    }

    private void initTopTitleBar() {
        mTopTitleBar =(TopTitleBar) findViewById(R.id.top_title_bar);
        mTopTitleBar.initRightBtn(View.GONE, null,null);
        mTopTitleBar.initTitle("手机通讯录");
        lv_news= (ListView) findViewById(R.id.lv_news);
        // Must run before getMoreNewsList and setAdapter, because both rely on lv_news and adapter
        // built here.
        adapter=new AddFriendMailListAdapter(this);
    }


    private void getMoreNewsList() {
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
            netPd = ProgressDialog.show(AddFriendMailListActivity.this, null, "请稍后...");
        }
        @Override
        protected Object doInBackground(Object... params) {
            // Reading contacts here, off the main thread, keeps a large address book from stalling
            // the UI.
            List<UserAddressBook> mail = Utils.getContact(AddFriendMailListActivity.this);
            // Serialized as one object with fields type and contacts; HashMap leaves the field
            // order in the JSON unspecified.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type","1");
            map.put("contacts",mail);
            Gson gson = new Gson();
            String gString = gson.toJson(map);
            // Logs only the payload size, not the contact data itself.
            Log.i("gString", "length:" + gString.length());

            List<BasicNameValuePair> listMap = new ArrayList<BasicNameValuePair>();
            // The field named userid carries Constant.sessionId.
            listMap.add(new BasicNameValuePair("userid", Constant.sessionId));
            listMap.add(new BasicNameValuePair("pfriends",gString));
            // Unlike the other list screens this request goes through sendMsg with form pairs, and
            // the whole contact JSON travels in the single pfriends field.
            String result = NetManager.sendMsg(SysConfig.getURLs(SysConfig.getPfriends), listMap);


            Log.i("asd","result:"+result);
            return result;
        }


        @Override
        protected void onPostExecute(Object result) {
            // A null response shows no message; only the dialog is dismissed.
            if (result != null) {




                try {
                    String loginResult=result.toString().trim();
                    IEntity  entity= DataConvertUtil.fromJson(loginResult,IEntity.class);
                    int status=entity.getResultCode();
                    if(status==1){
                        // The data array arrives as generic maps; each is turned back into JSON
                        // and parsed into the typed bean.
                        List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);

                        Gson s = new Gson();
                        // A new list replaces any earlier one, so results from a previous load are
                        // not kept.
                        newsList = new ArrayList<AddFriendMailListBean>();

                        for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
                            String dd=s.toJson(linkedTreeMap);
                            AddFriendMailListBean    ddProject= DataConvertUtil.fromJson(dd, AddFriendMailListBean.class);
                            newsList.add(ddProject);
                        }
                        adapter.loadData(newsList);
                    }else if(status==0){
                        // Status 0 shows the server's message; any other non-1 status is silent.
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), AddFriendMailListActivity.this);
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", AddFriendMailListActivity.this);
                }
            }
            // Runs on every outcome, so the dialog from onPreExecute is always closed.
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }
}
