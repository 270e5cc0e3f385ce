/*
 * Shows one user's profile and lets the current user add or delete that contact. If the launching
 * intent carries a SeachBean under "friend", the profile is shown at once and the button adds. If
 * not, the button is relabeled for deletion and Commits2 fetches the profile from the server using
 * SysConfig.bean's chat user id. Both paths go through setweitch, which fills the views and writes
 * the shared Constants.auserid that AddFriend then sends. AddFriend picks the add or delete
 * request by isadd, and after a successful delete it returns result code 100 and closes the
 * screen.
 */
package com.sk.im.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.google.gson.Gson;
import com.sk.im.bean.IEntity;
import com.sk.im.bean.SeachBean;
import com.sk.im.network.DataConvertUtil;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.sk.im.util.Constants;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.pelronix.yimiguanjia.utils.Md5;
import com.sk.im.util.ShowToast;
import com.sk.im.view.TopTitleBar;

import java.util.Date;

public class AddFriendActivity extends BaseActivity {
    private ProgressDialog netPd;
    private TopTitleBar mTopTitleBar;
    private ImageViewCheach image;
    private TextView tv_name;
    private TextView tv_zh;
    private TextView tv_moblie;
    private TextView tv_email;
    private TextView tv_ninkname;
    /**
     * True only when a SeachBean came in the intent; it picks the add request over the delete
     * request and chooses which success text is shown.
     */
    boolean isadd=false;
    /**
     * Set only by setweitch. In add mode it is already true before any click; in delete mode it
     * stays false until Commits2 succeeds.
     */
    private boolean profileLoaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend);
        initTopTitleBar();
        image= (ImageViewCheach) findViewById(R.id.empImage);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_zh= (TextView) findViewById(R.id.tv_zh);
        tv_moblie= (TextView) findViewById(R.id.tv_moblie);
        tv_email= (TextView) findViewById(R.id.tv_email);
        tv_ninkname= (TextView) findViewById(R.id.tv_username);
        Button add= (Button) findViewById(R.id.btn_add);
        Intent intent = getIntent();
        // A missing "friend" extra gives null here, and that null is what puts the screen into
        // delete mode.
        SeachBean bean = (SeachBean) intent.getSerializableExtra("friend");
        if(bean!=null){
            setweitch( bean);
            isadd=true;
        }else {
            add.setText("删除好友");
            isadd=false;
            querymessage();
        }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode, clicks before the profile has loaded are ignored. This means no
                // delete is sent before Constants.auserid has been set from this profile.
                if(isadd||profileLoaded) {
                    addFriend();
                }
            }
        });
    }

    /**
     * Only exceptions thrown while starting the task reach this catch; a failed or empty response
     * is handled in Commits2.onPostExecute.
     */
    private void querymessage() {
        try {
            Commits2 com=new Commits2();
            com.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTopTitleBar() {
        mTopTitleBar =(TopTitleBar) findViewById(R.id.top_title_bar);
        mTopTitleBar.initRightBtn(View.GONE, null,null);
        mTopTitleBar.initTitle("用户资料");
    }

        /**
         * Besides filling the views, this stores the user id in Constants.auserid, which is the id
         * AddFriend sends. So the button acts on the last profile shown here. In delete mode,
         * the button does nothing until Commits2 has called this.
         */
        private  void setweitch(SeachBean bean){
            // With a null or empty head URL the image view is left untouched, and only the text
            // fields change.
            if(bean.getUserHeadUrl()!=null&&!"".equals(bean.getUserHeadUrl())){
                RequestQueue requestQueue= RequestManager.getRequestQueue();
                // With the default sizeOf, LruCache counts entries, so this keeps at most 20
                // bitmaps. Each call builds its own cache; the queue is the app's shared one.
                final LruCache<String,Bitmap> lruCache=new LruCache<String,Bitmap>(20);
                ImageLoader.ImageCache  imageCache=new ImageLoader.ImageCache() {
                    @Override
                    public void putBitmap(String s, Bitmap bitmap) {
                        lruCache.put(s, bitmap);
                    }
                    @Override
                    public Bitmap getBitmap(String s) {
                        return lruCache.get(s);
                    }
                };

                ImageLoader imageLoader=new ImageLoader(requestQueue,imageCache);
                // The bean holds a relative path, so Constant.webUrl is put in front of it to form
                // the full address.
                image.setImageUrl(Constant.webUrl+bean.getUserHeadUrl(),imageLoader);


            }
            tv_name.setText(bean.getUserName());
            tv_zh.setText(bean.getOfficeaddress());
            Constants.auserid=bean.getUserId();
            profileLoaded=true;
            tv_moblie.setText(bean.getMobile_phone());
            tv_email.setText(bean.getEmail());
            tv_ninkname.setText(bean.getUserNickname());
        }
    /**
     * Same start pattern as querymessage; the toast and dismiss here run only if starting the task
     * throws.
     */
    private  void addFriend(){
        try {
            AddFriend netThread=new AddFriend();
            netThread.execute();

        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();

            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }
    /**
     * Sends the add or delete request for Constants.auserid on a worker thread, with a blocking
     * progress dialog shown while it runs.
     */
    class AddFriend extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            netPd = ProgressDialog.show(AddFriendActivity.this, null, "请稍后...");
        }
        @Override
        protected Object doInBackground(Object... params) {

            // One timestamp feeds both the plain value and its MD5 digest, so the two fields sent
            // always match.
            long times=	new Date().getTime();
            String result = null;
            // Both branches call the same URL builder with the same arguments except the action.
            // Add uses SysConfig.addFriends and delete uses the literal "dellFriends".
            if(isadd){
                 result = NetManager.getMsg(SysConfig.addFriends(SysConfig.addFriends, Constant.sessionId, Constants.auserid, "5", Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal));
            }else
            {
                result = NetManager.getMsg(SysConfig.addFriends("dellFriends", Constant.sessionId, Constants.auserid, "5", Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal));
            }


            Log.i("asd","result:"+result);
            return result;
        }


        @Override
        protected void onPostExecute(Object result) {
            // A null response shows no message at all, but the dialog below is still dismissed.
            if (result != null) {




                try {
                    String loginResult=result.toString().trim();
                    // A body that cannot be parsed, or one that yields no entity, throws here and
                    // falls to the generic network toast in the catch.
                    IEntity  entity= DataConvertUtil.fromJson(loginResult,IEntity.class);
                    int status=entity.getResultCode();
                    // Result codes other than 1 and 0 show nothing.
                    if(status==1){
                        String str="";
                        if(isadd){
                            str="添加好友成功";
                        }else {
                            str="删除成功";
                        }
                        ShowToast.showTips(R.drawable.tips_smile,str,AddFriendActivity.this);
                        // Only a delete closes the screen. After an add, the screen and its button
                        // stay active, so another click sends another add request.
                        if(!isadd) {
                            Intent intent=new Intent();
                            intent.putExtra("finish", true);
                            // Result code 100 with finish=true tells the calling screen that this
                            // contact was removed.
                            setResult(100,intent);
                            finish();
                        }
                    }else if(status==0){
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), AddFriendActivity.this);
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", AddFriendActivity.this);
                }
            }
            // Runs on every outcome, so the dialog shown in onPreExecute is always closed.
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }

    /**
     * Loads the profile for delete mode. Unlike AddFriend it shows no progress dialog, because
     * onPreExecute is empty.
     */
    class Commits2 extends AsyncTask<Object, Object, String> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(Object... params) {

            long times=	new Date().getTime();
            // SysConfig.bean must already be set when the screen opens without a "friend" extra,
            // since its chat user id is read on the worker thread.
            String result = NetManager.getMsg(SysConfig.queryFriendMessgae("chat_userinfo", Constant.sessionId, SysConfig.bean.getChat_userId(), Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal));


            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            // Unlike AddFriend, an empty body counts as a failure here and gets the
            // connection-failed toast.
            if (result != null&&!"".equals(result)) {


                try {
                    String loginResult=result.toString().trim();
                    IEntity  entity= DataConvertUtil.fromJson(loginResult,IEntity.class);
                    int status=entity.getResultCode();
                    if(status==1){
                        // The data arrives as a generic Gson value. Turning it back into JSON and
                        // parsing that into SeachBean converts it to the typed bean.
                        Gson s = new Gson();
                        String dd=s.toJson(entity.getData());
                        SeachBean ddProject= DataConvertUtil.fromJson(dd, SeachBean.class);
                        setweitch(ddProject);
                    }else if(status==0){
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), AddFriendActivity.this);
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", AddFriendActivity.this);
                }


            } else {
                ShowToast.showTips(R.drawable.tips_error, "网络连接失败,请联网后重试!",
                        AddFriendActivity.this);
            }

            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }
}
