/*
 * Drives an Android home screen that restores settings and label text, runs a silent login and
 * loads banners. On view creation it copies the cached contact numbers, payment method and label
 * text from the "userinfo" preferences into static Constant fields, starts the JPush client, logs
 * in with saved credentials, and reuses or downloads the banner image list. Three AsyncTasks
 * (banner fetch, login, call-back request) do their network call in doInBackground and write
 * results back to Constant, the "userinfo" preferences and the views in onPostExecute on the main
 * thread. onResume, the banner task and the login task each split Constant.app_firstface_text the
 * same way and pick a tile label by login state, role and yimiuserclass. Tile clicks open web,
 * list or login screens after setting shared Constant fields, and two phone tiles open a confirm
 * dialog that either dials or asks the server for a call-back.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Dialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.MagezAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.base.PreferencesUtils;
import com.pelronix.yimiguanjia.base.UserAgreement;
import com.pelronix.yimiguanjia.controller.MDataManager;
import com.pelronix.yimiguanjia.model.Banner;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.LoginBean;
import com.pelronix.yimiguanjia.push.MyReceiver;
import com.pelronix.yimiguanjia.utils.ExampleUtil;
import com.pelronix.yimiguanjia.utils.GetLocation;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.CircleFlowIndicator;
import com.pelronix.yimiguanjia.widget.MyAdGallery;
import com.pelronix.yimiguanjia.widget.ViewFlow;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.sk.im.ui.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class Lyrhome_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Banner entries from the last successful fetch, in the same order as the URL array given to
     * the gallery, so the click index picks the matching entry; being static, the list outlives
     * this fragment's view and backs clicks on a gallery started from the cached URL array.
     */
    private static List<Banner> adBeans;
    LinearLayout ovalLayout;

    /**
     * Auto-scrolling banner gallery; it is started either from the cached URL array in
     * onCreateView or from freshly fetched URLs in DownBackDatas.onPostExecute.
     */
    private MyAdGallery gallery;
    /**
     * Texts read from the two call TextViews in the inflated layout; callstr_02 is used as the
     * line name in the advice-call dialog and its error tip.
     */
    private String callstr_01, callstr_02;
    public static int screenWidth;
    public static int screenHeight;
    public static int grid_linear_height;
    TextView tv_func;
    TextView tv_func_shop;
    TextView mTextViewPoint;
    private ImageView iv_dian;

    /**
     * Shared data holder whose urlz map caches the banner URL array under the key "adbeans" across
     * fragment views.
     */
    private MagezAdpater myadapter;
    private Dialog dialog;

    private ViewFlow mViewPager;
    private CircleFlowIndicator mPageIndicator;

    private MDataManager mDataManager = MDataManager.getInstacne();

    /**
     * 广告图地址
     */
    private String[] mris;
    /**
     * Saved account and password read in onCreateView and sent by the Login task; both must be
     * non-empty for the silent login to start.
     */
    private String strUserName;
    private String strPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //读取保存的comlaints和feedback信息
        SharedPreferences init_settings = getActivity().getSharedPreferences( "userinfo",  Context.MODE_PRIVATE);
        // Cached values from the last successful banner fetch are loaded first, so the tiles and
        // dialogs have numbers and label text before any network reply; the defaults apply on a
        // first run when nothing is stored yet.
        Constant.app_complaints_tel = init_settings.getString("app_complaints_tel", "");
        Constant.app_advice_tel = init_settings.getString("app_advice_tel", "");
        Constant.app_payment_method = init_settings.getString("app_payment_method","米币支付");
        Constant.service_phone = init_settings.getString("service_phone", "000-00000000");
        Constant.app_firstface_text = init_settings.getString("app_firstface_text", "");
        Constant.app_firstface_opcode = init_settings.getString("app_firstface_opcode", "");

        //极光推送设置
        JPushInterface.setDebugMode(true);
        // The JPush client is initialised and resumed on each view creation, so push delivery
        // restarts even if it was stopped earlier; the registration ID read next is sent with the
        // login request.
        JPushInterface.init(getActivity());
        JPushInterface.resumePush(getActivity());
        // get the Registration ID
        Constant.jpushid = JPushInterface.getRegistrationID(getActivity());

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getActivity());
        // Notifications built with id 10000 combine default sound, vibration and lights through a
        // bitwise OR of the three flags.
        builder.notificationDefaults = Notification.DEFAULT_SOUND| Notification.DEFAULT_VIBRATE| Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(10000, builder);

        // The isNoty flag is false while this fragment is alive and is set back to true in
        // onDestroy; the write is skipped when the stored value is already false.
        boolean b = PreferencesUtils.getBooleanPreference(getActivity(), isNoty, true);
        if (b) {
            PreferencesUtils.setBooleanPreference(getActivity(), isNoty, false);
        }

        View view = inflater.inflate(R.layout.lyrhome_fragment, container, false);

        TextView call_01 = ((TextView) view.findViewById(R.id.tv_call_01));
        callstr_01 = call_01.getText().toString();
        TextView call_02 = ((TextView) view.findViewById(R.id.tv_call_02));
        callstr_02 = call_02.getText().toString();

        tv_func = (TextView) view.findViewById(R.id.tv_func);
        tv_func_shop = (TextView) view.findViewById(R.id.tv_func_shop);

        TextView view1 = (TextView) view.findViewById(R.id.actionbar_home_tv);

        // GetLocation is constructed with the activity; the locality and address read next come
        // from the "location" preferences, which fall back to the default locality and an empty
        // address when no location has been stored.
        GetLocation gl = new GetLocation(getActivity());
        SharedPreferences sp =getActivity().getSharedPreferences("location", Context.MODE_PRIVATE);
        SysConfig.mLocality = sp.getString("SubLocality", "重庆市");
        SysConfig.mAddressLine = sp.getString("AddressLine", "");


        //判断是否首次登录，如果保存有账号则自动登录。
        SharedPreferences settings = getActivity().getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);
        strUserName = settings.getString("userNameText", "");
        strPassword = settings.getString("passwordText", "");

        // Auto-login runs only when both saved strings are non-empty and no login has happened yet
        // in this process, so recreating the view after a login does not send the request again.
        if (!"".equals(strUserName) && !"".equals(strPassword) && !Constant.isLogin) {
            setLogin();
        }

        iv_dian = (ImageView) view.findViewById(R.id.iv_dian);


        //广告加载部分
        mViewPager = (ViewFlow) view.findViewById(R.id.pager);
        mPageIndicator = (CircleFlowIndicator) view.findViewById(R.id.page_indicator_other);

        // FinalBitmap is created with the activity context before the gallery is set up.
        FinalBitmap.create(getActivity());
        gallery = (MyAdGallery) view.findViewById(R.id.adgallery);
        ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout);
        gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

            @Override
            public void onItemClick(int curIndex) {
                // The click index refers to adBeans, which is filled by a banner fetch; an entry
                // with no jump text, or an empty one, does nothing on click, otherwise its text is
                // opened as a URL in UserAgreement.
                String url = adBeans.get(curIndex).getJumpText() == null ? null : adBeans.get(curIndex).getJumpText().toString();

                if (url != null && !"".equals(url)) {
                    Intent in = new Intent(getActivity(), UserAgreement.class);
                    in.putExtra("url", url);
                    startActivity(in);
                }
            }
        });

        // A cached array means the banners were already fetched during this fragment's lifetime; a
        // null value starts a download, which later caches the array and starts the gallery
        // itself.
        mris = mDataManager.urlz.get("adbeans");

        if (mris == null) {
            getDownBackDatas();
        } else {
            // Starts the gallery with a 3000 ms switch interval, using ovalLayout for the dot
            // indicators with the focused and normal drawables.
            gallery.start(getActivity(), mris, null, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
        }


        view.findViewById(R.id.iv_logo).setOnClickListener(this);
        view.findViewById(R.id.actionbar_home_tv).setOnClickListener(this);
        view.findViewById(R.id.rl_jujia).setOnClickListener(this);
        view.findViewById(R.id.home_rl_peitaozhongxin).setOnClickListener(this);
        view.findViewById(R.id.rl_housekeeper).setOnClickListener(this);
        view.findViewById(R.id.rl_college).setOnClickListener(this);
        view.findViewById(R.id.ll_judgesystem).setOnClickListener(this);
        view.findViewById(R.id.ll_dingzi).setOnClickListener(this);


        view.findViewById(R.id.ll_left_top).setOnClickListener(this);
        view.findViewById(R.id.ll_yuanyi).setOnClickListener(this);
        view.findViewById(R.id.ll_gongcheng).setOnClickListener(this);
        view.findViewById(R.id.ll_jishu).setOnClickListener(this);
        view.findViewById(R.id.ll_right).setOnClickListener(this);

        mTextViewPoint = (TextView) view.findViewById(R.id.pointtext);

        // Only a logged-in user has a server-side unread count to ask for.
        if (Constant.isLogin) {
            updateMsgPoint();
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The push-message dot is set first from MyReceiver.PushMessage; when logged in,
        // updateMsgPoint then overrides it with the server's unread count once that arrives.
        if ( MyReceiver.PushMessage != null) {
            mTextViewPoint.setVisibility(View.VISIBLE);
        } else {
            mTextViewPoint.setVisibility(View.GONE);
        }

        // Label text uses "|" and "/" alike as separators, so both are folded to "/" before
        // splitting; for example "A|B/C|D" gives ["A","B","C","D"]. An empty string splits to one
        // empty element, so no label is changed.
        String[] para_temps = Constant.app_firstface_text.replace("|", "/").split("/");

        // Entry 0 is the default label, entry 1 is for users with a non-zero role, entry 2 is for
        // role 0 with yimiuserclass 2 and falls back to entry 0 when only two entries exist, and
        // entry 3, when present, labels the shop tile.
        if (para_temps.length >= 2) {
            if (Constant.isLogin) {
                if (Constant.role == 0) {
                    if (Constant.yimiuserclass == 2 && para_temps.length > 2){
                        tv_func.setText(""+para_temps[2]);
                    }else{
                        tv_func.setText(""+para_temps[0]);
                    }
                } else {
                    tv_func.setText(""+para_temps[1]);
                }
            } else {
                tv_func.setText(""+para_temps[0]);
            }

            if (para_temps.length > 3) {
                tv_func_shop.setText(para_temps[3]);
            }
        }
        if (Constant.isLogin) {
            updateMsgPoint();
        }
    }

    private void updateMsgPoint() {
        // The count is fetched off the main thread and the dot is changed only in onPostExecute,
        // which runs on the main thread.
        new AsyncTask<Object, Object, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                return getMsgCount();
            }

            @Override
            protected void onPostExecute(Integer count) {
                // Any count above zero shows the dot; zero, which getMsgCount also returns on any
                // failure, hides it.
                mTextViewPoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }


    /**
     * Blocking network call that must not run on the main thread. It returns the "canread" field
     * only when "resultCode" is 1; a null or malformed reply, a missing field or any other result
     * code leaves the count at 0.
     */
    public int getMsgCount() {
        int count = 0;
        String result = NetManager.getMsg(SysConfig.get_myHtmlFunc("app/chat.php?a=chat_message_read", "userid"));

        try {
            JSONObject object = new JSONObject(result);
            if (object.getInt("resultCode") == 1) {
                count = object.getInt("canread");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        // Screens that show web pages for the user need a login: when there is none, GET_INTO is
        // set to 0 before opening LoginActivity. The list tiles write Constant.title, GET_INTO and
        // serviceId before startActivity, so these shared statics are already set when the next
        // screen is created.
        switch (v.getId()) {

            case R.id.ll_right:
                iv_dian.setVisibility(View.GONE);
                if (Constant.isLogin) {

                    // A logged-in user switches to MainActivity and the host activity is finished,
                    // so Back does not return to this home screen.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();

                } else {
                    Constant.GET_INTO = 0;
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.iv_logo://顶部滚动新闻
                startActivity(new Intent(getActivity(), News_ViewPager.class));

                break;
            case R.id.actionbar_home_tv:
                // The company page is always opened with a fixed path under Constant.webUrl,
                // whatever the login state.
                String url = Constant.webUrl+"special/app/corp/index.html";
                Intent in = new Intent(getActivity(), UserAgreement.class);
                in.putExtra("url", url);
                startActivity(in);
                break;
            case R.id.rl_housekeeper://事物管理
                if (Constant.isLogin) {
                    SysConfig.call_myHtmlFunc("事务管理","app/steward.php","trans_system",getActivity());
                } else {
                    Constant.GET_INTO = 0;
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
                break;

            case R.id.ll_judgesystem://评估系统

                if (Constant.isLogin) { //登录判断
                    // The route follows the same role and user-class split as the tile label, and
                    // the label text in tv_func, set in onResume or by a task, is reused as the
                    // title of the page opened.
                    if (Constant.role == 0) {
                        if (Constant.yimiuserclass == 2){
                            //如果是一姐，这里打开美食独有的入口
                            Log.i("dev webview test", "一姐美食烹饪入口");
                            SysConfig.call_myHtmlFunc((String) tv_func.getText(), "app/cookie.php", "incoming", getActivity());
                        }else {
                            //评估系统模块入口
                            Intent evaluation = new Intent(getActivity(), HomeHelpWeb.class);
                            // HomeHelpWeb gets the evaluation URL plus the "gone" and
                            // "is_change_title" flags, both "1", and the tile label as its display
                            // title.
                            String urlstr = SysConfig.evaluation_system("evaluation_system");
                            evaluation.putExtra("url", urlstr);
                            evaluation.putExtra("gone", "1");
                            evaluation.putExtra("is_change_title", "1");
                            evaluation.putExtra("distitle", (String) tv_func.getText());
                            startActivity(evaluation);
                        }
                    }else {
                        //非会员管理模块入口
                        Log.i("dev webview test", "非会员管理模块入口");
                        SysConfig.call_myHtmlFunc((String) tv_func.getText(), "app/web/cardsmanage.php", "myuserlist&act=myuserlist&from_type=1", getActivity());

                    }
                } else {
                    Constant.GET_INTO = 0;
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;

            case R.id.rl_jujia://居家

                // Each list tile writes its own GET_INTO and serviceId pair: 3 and 1011 here, 4
                // and 1006 for the custom tile, 12 and 1013 for the maintenance tile.
                Constant.GET_INTO = 3;
                Constant.serviceId = 1011;
                Constant.title = "居家生活";
                startActivity(new Intent(getActivity(), HomeGridView.class));
                break;
            case R.id.ll_dingzi://私人定制

                Constant.title = "私人定制";
                Constant.GET_INTO = 4;
                Constant.serviceId = 1006;
                startActivity(new Intent(getActivity(), HomeGridView.class));

                break;
            case R.id.ll_left_top://拔打电话

                // "".equals(null) is false, so a null number passes the first test and is stopped
                // by the null check; null and empty both fall through to the tips.
                if (!"".equals(Constant.mysteward_tel) && Constant.mysteward_tel != null) {
                    showDialogcall("拔打电话", "" + Constant.mysteward_name + "：" + Constant.mysteward_tel, Constant.mysteward_tel);
                } else {

                    // Without a steward number the tip depends on state: not logged in opens
                    // login, role 0 reports an empty steward number, any other role reports that
                    // the user is not a member.
                    if (!Constant.isLogin) {
                        ShowToast.showTips(R.drawable.tips_smile, "亲，请先登录", getActivity());
                        startActivity(new Intent(getActivity(), LoginActivity.class));

                    } else if (Constant.role == 0) {
                        ShowToast.showTips(R.drawable.tips_warning, "亲，您的专属管家电话为空哦", getActivity());
                    } else {
                        ShowToast.showTips(R.drawable.tips_warning, "亲，您还不是会员哦", getActivity());
                    }

                }
                break;
            case R.id.ll_yuanyi://回电

                // Same number checks as the dial tile, but confirming asks the server to call back
                // instead of dialling.
                if (!"".equals(Constant.mysteward_tel) && Constant.mysteward_tel != null) {
                    getsales_callme("发送短信", "" + Constant.mysteward_name + "：" + Constant.mysteward_tel, Constant.mysteward_tel);
                } else {
                    if (!Constant.isLogin) {
                        ShowToast.showTips(R.drawable.tips_smile, "亲，请先登录", getActivity());
                        startActivity(new Intent(getActivity(), LoginActivity.class));

                    } else if (Constant.role == 0) {
                        ShowToast.showTips(R.drawable.tips_warning, "亲，您的专属管家电话为空哦", getActivity());
                    } else {
                        ShowToast.showTips(R.drawable.tips_warning, "亲，您还不是会员哦", getActivity());
                    }

                }
                break;

            case R.id.ll_gongcheng://工程
                Constant.title = "维保售后";
                Constant.GET_INTO = 12;
                Constant.serviceId = 1013;
                startActivity(new Intent(getActivity(), HomeGridView.class));

                break;
            case R.id.ll_jishu://技术
                // 投诉建议
                if (!"".equals(Constant.app_advice_tel) && Constant.app_advice_tel != null) {
                    showDialogcall("拔打电话", "" + callstr_02 + "专线：" + Constant.app_advice_tel, Constant.app_advice_tel);
                } else {
                    ShowToast.showTips(R.drawable.tips_warning, "亲，暂时无法为您拔打" + callstr_02 + "专线，请联网稍候再试", getActivity());
                }

                break;
            case R.id.home_rl_peitaozhongxin://配套

                // The shop tile title is whatever tv_func_shop currently shows, which entry 3 of
                // the label text sets when present.
                Constant.title = (String) tv_func_shop.getText();
                Constant.GET_INTO = 9;
                Constant.serviceId = 1009;
                startActivity(new Intent(getActivity(), Aty_DispatchingCenter.class));

                break;
            case R.id.rl_college://学院
                // This tile sets title and serviceId 1012 but leaves Constant.GET_INTO at whatever
                // value an earlier click or task last stored.
                Constant.title = "家庭服务人员";
                Constant.serviceId = 1012;
                startActivity(new Intent(getActivity(), HomeGridView.class));

                break;
            default:
                break;
        }
    }

    private void getDownBackDatas() {
        // execute() only queues the task, so the catch handles failures in starting it; network
        // errors happen later in doInBackground.
        try {
            new DownBackDatas().execute();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "请检查网络连接！", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void setLogin() {
        try {
            new Login().execute();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "请检查网络连接！", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * AsyncTask异步加载
     */
    class DownBackDatas extends AsyncTask<Object, Object, Object> {
        /**
         * Downloads the banner list and the app-wide contact settings, caches the banner URLs and
         * rebuilds the gallery and tile labels.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object... params) {

            // The request carries the current time in milliseconds, once as an MD5 digest via
            // Md5.getEncrypted and once as plain text, plus SysConfig.terminal.
            long times = new Date().getTime();

            String result = NetManager.getMsg(SysConfig.getGg(SysConfig.SHOW_BANNER, Md5.getEncrypted(Md5.LongOrString(times)),
                    Md5.LongOrString(times), SysConfig.terminal));



            Log.i("dev test say ", "广告图片:" + result);
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            try {
                // A null result skips all updates, and any exception in parsing or updating is
                // swallowed without a message.
                if (result != null) {

                    String loginResult = result.toString().trim();

                    //工具类将json转换成实体类
                    IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
                    int status = entity.getStatus();

                    if (status == 1) {

                        // Each data element arrives as a Gson LinkedTreeMap, so it is turned back
                        // into JSON text and parsed again as a Banner; adBeans is replaced by a
                        // new list, not appended to.
                        List<LinkedTreeMap<?, ?>> list = DataConvertUtil
                                .jsonTolist(entity);
                        Gson sz = new Gson();
                        adBeans = new ArrayList<Banner>();
                        for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
                            String dd = sz.toJson(linkedTreeMap);
                            Banner ddProject = DataConvertUtil.fromJson(dd,
                                    Banner.class);
                            adBeans.add(ddProject);
                        }


                        if (adBeans != null && adBeans.size() != 0) {

                            // Image addresses are relative, so each is prefixed with
                            // Constant.webUrl; the array keeps adBeans order so gallery index i
                            // maps to adBeans entry i.
                            mris = new String[adBeans.size()];

                            for (int i = 0; i < adBeans.size(); i++) {

                                mris[i] = Constant.webUrl + adBeans.get(i).getImageAddress();

                            }

                            // Caching the array lets a later onCreateView start the gallery
                            // without a download until onDestroy clears the map.
                            mDataManager.urlz.put("adbeans", mris);

                            gallery.start(getActivity(), mris, null, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);

                            gallery.startTimer();
                        }

                        // On success each setting is both put into Constant for immediate use and
                        // stored in "userinfo", which onCreateView reads on the next start; commit
                        // writes the preferences synchronously.
                        SharedPreferences.Editor sharedata = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();

                        Constant.app_complaints_tel = entity.getapp_complaints_tel();
                        sharedata.putString("app_complaints_tel", Constant.app_complaints_tel);

                        Constant.app_advice_tel = entity.getapp_advice_tel();
                        sharedata.putString("app_advice_tel", Constant.app_advice_tel);

                        Constant.app_payment_method = entity.get_app_payment_method();
                        sharedata.putString("app_payment_method", Constant.app_payment_method);

                        Constant.service_phone = entity.getservice_phone();
                        sharedata.putString("service_phone", Constant.service_phone);

                        Constant.app_firstface_text = entity.getapp_firstface_text();
                        sharedata.putString("app_firstface_text", Constant.app_firstface_text);
                        Constant.app_firstface_opcode = entity.getapp_firstface_opcode();
                        sharedata.putString("app_firstface_opcode", Constant.app_firstface_opcode);

                        sharedata.commit();
                    } else {
                        // On a non-1 status the last stored settings are reloaded into Constant
                        // and the server's message is shown as a toast.
                        SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        Constant.app_complaints_tel = settings.getString("app_complaints_tel", "");
                        Constant.app_advice_tel = settings.getString("app_advice_tel", "");
                        Constant.app_payment_method = settings.getString("app_payment_method","米币支付");
                        Constant.service_phone = settings.getString("service_phone", "000-00000000");
                        Constant.app_firstface_text = settings.getString("app_firstface_text", "");
                        Constant.app_firstface_opcode = settings.getString("app_firstface_opcode", "");

                        Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_LONG).show();
                    }

                    Log.i("dev test say", Constant.app_firstface_text);
                    Log.i("dev test say", Constant.app_firstface_opcode);

                    // The tile labels are re-chosen here with the same rules as onResume, because
                    // the label text may have just been replaced by the server's value.
                    String temps = Constant.app_firstface_text.replace("|", "/");
                    String[] para_temps = temps.split("/");

                    if (para_temps.length >= 2) {
                        if (Constant.isLogin) {
                            if (Constant.role == 0) {

                                if (Constant.yimiuserclass ==2 && para_temps.length > 2){
                                    //一姐启用 看代理商
                                    tv_func.setText(""+para_temps[2]);
                                }else {
                                    //看会员
                                    tv_func.setText(""+para_temps[0]);
                                }

                            } else {
                                tv_func.setText(""+para_temps[1]);
                            }
                        } else {
                            tv_func.setText(""+para_temps[0]);
                        }

                        if (para_temps.length > 3) {
                            tv_func_shop.setText(para_temps[3]);
                        }
                    }
                }

            } catch (Exception e) {

            }
        }
    }


    /**
     * AsyncTask异步加载--账户登录
     */
    class Login extends AsyncTask<Object, Object, Object> {
        /**
         * Signs in with the saved account, stores the user's details in Constant and sets the tile
         * labels and steward contact.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object doInBackground(Object... params) {

            long times = new Date().getTime();


            // Sends the timestamp and its digest as in the banner request, plus the saved account
            // and password, the JPush registration ID and the stored locality and address.
            String result = NetManager.getMsg(SysConfig.login(SysConfig.USER_LOGIN, Md5
                            .getEncrypted(Md5.LongOrString(times)),
                    Md5.LongOrString(times), SysConfig.terminal, strUserName,
                    strPassword, Constant.jpushid, SysConfig.mLocality,
                    SysConfig.mAddressLine));


            return result;
        }

        @SuppressWarnings({"unused"})
        @Override
        protected void onPostExecute(Object result) {
            try {
                if (result != null) {
                    String loginResult = result.toString().trim();

                    // The label entries are split from the label text as it is when the reply
                    // arrives, before any field of this reply is applied.
                    String[] para_get_more = Constant.app_firstface_text.replace("|", "/").split("/");

                    //工具类将json转换成实体类
                    IEntity entity = DataConvertUtil.fromJson(loginResult,
                            IEntity.class);

                    int status = entity.getStatus();

                    // Role, head image URL and session ID are copied from every parsed reply,
                    // before the status is checked, so a failed login also overwrites them.
                    Constant.role = entity.getRole();
                    Constant.headAddress = entity.getHeadImageUrl();

                    Constant.sessionId = entity.getSessionId();
                    if (status == 1) {

                        Gson s = new Gson();
                        String dd = s.toJson(entity.getData());
                        LoginBean bean = DataConvertUtil.fromJson(dd,
                                LoginBean.class);
                        if (bean != null) {
                            // Status 1 with a parsable data object is the only path that sets the
                            // logged-in flag and copies the account fields from LoginBean.
                            Constant.isLogin = true;

                            Constant.user_name = bean.getUserAcc();
                            Constant.RealName = bean.getRealName();
                            Constant.phone = bean.getMobile();
                            Constant.chat_userId = bean.getChat_userId();
                            Constant.im_password = bean.getIm_password();
                            Constant.yimiuserclass = bean.getyimiuserclass();
                            Log.i("dev test say","20151010:"+Integer.toString(bean.getyimiuserclass()));

                            SharedPreferences.Editor sharedata = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();

                            if (para_get_more.length >= 2) {
                                // Labels follow the role in this reply, which was also just stored
                                // in Constant.role, and the same user-class split used in
                                // onResume.
                                if (entity.getRole() == 0) {


                                    if (Constant.yimiuserclass ==2 && para_get_more.length > 2){
                                        //一姐启用 看代理商
                                        tv_func.setText(""+para_get_more[2]);
                                    }else {
                                        //看会员
                                        tv_func.setText(""+para_get_more[0]);
                                    }

                                } else {
                                    tv_func.setText(""+para_get_more[1]);
                                }
                                if (para_get_more.length > 3) {
                                    tv_func_shop.setText(para_get_more[3]);
                                }
                            }

                            Log.i("dev test say", Constant.app_firstface_text);
                            Log.i("dev test say", "setLogin: " + para_get_more[0]);

                            // Only role 0 keeps a steward contact; other roles have both the
                            // stored and the in-memory steward fields set to empty strings, which
                            // makes the phone tiles show the not-a-member tip.
                            if (entity.getRole() == 0) {
                                Constant.mysteward_tel = entity.getmysteward_tel();
                                sharedata.putString("mysteward_tel", Constant.mysteward_tel);

                                Constant.mysteward_name = entity.getmysteward_name();
                                sharedata.putString("mysteward_name", Constant.mysteward_name);
                            } else {
                                sharedata.putString("mysteward_tel", "");

                                sharedata.putString("mysteward_name", "");

                                Constant.mysteward_tel = "";
                                Constant.mysteward_name = "";
                            }

                            sharedata.commit();

                        } else {
                            // A status 1 reply whose data does not parse to a LoginBean leaves the
                            // login flag unchanged and shows the default label.
                            if (para_get_more.length >= 2) {
                                tv_func.setText(para_get_more[0]);
                                if (para_get_more.length > 3) {
                                    tv_func_shop.setText(para_get_more[3]);
                                }
                            }
                        }
                    } else if (status == 0) {
                        // A rejected login clears the login flag and steward contact, shows the
                        // server's message and falls back to the default label; statuses other
                        // than 0 and 1 change only the fields set before the check.
                        Constant.isLogin = false;
                        //退出或者取消登录账号，则把owner电话号码清空。

                        Constant.mysteward_tel = "";
                        Constant.mysteward_name = "";
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), getActivity());

                        if (para_get_more.length >= 2) {
                            tv_func.setText(para_get_more[0]);
                            if (para_get_more.length > 3) {
                                tv_func_shop.setText(para_get_more[3]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The fragment may already be detached when the task finishes, so the tip is shown
                // only while an activity is attached.
                if (getActivity() != null) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", getActivity());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the banner cache means the next view creation fetches banners again, and isNoty
        // is set back to true for the rest of the app.
        mDataManager.urlz.clear();
        PreferencesUtils.setBooleanPreference(getActivity(), isNoty, true);
    }

    //jpush设置
    private MessageReceiver mMessageReceiver;
    /**
     * Action string matched by MessageReceiver and used in the receiver's intent filter.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";

    public static final String KEY_EXTRAS = "extras";
    public static final String isNoty = "isNoty";
    //for receive customer msg from jpush server
    public static boolean isForeground = false;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // A priority of 1000 orders this receiver ahead of lower-priority receivers when the
        // action is sent as an ordered broadcast.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored; the extras line is appended only when
            // ExampleUtil.isEmpty reports the extras as non-empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }


            }
        }
    }


    /**
     * Builds a confirm dialog from the boda layout, storing it in the dialog field that the button
     * listeners dismiss.
     */
    public void showDialogcall(String title, String msg, final String callphone) {

        dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setCancelable(true);

        View view = View.inflate(getActivity(), R.layout.boda, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        Button but_ok = (Button) view.findViewById(R.id.but_exit_ok);
        Button but_no = (Button) view.findViewById(R.id.but_exit_no);

        tv_content.setText(msg);
        tv_title.setText(title);

        but_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // android.intent.action.CALL dials the number directly rather than opening the
                // dialer, which Android allows only with the CALL_PHONE permission.
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + callphone));
                startActivity(phoneIntent);
                dialog.dismiss();
            }
        });


        but_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Uses the same dialog layout as showDialogcall, but the OK button starts the call-back
     * request instead of dialling; the number argument is not used, since the request reads
     * Constant.mysteward_tel.
     */
    private void getsales_callme(String title, String msg, final String callphone) {

        dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setCancelable(true);

        View view = View.inflate(getActivity(), R.layout.boda, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        Button but_ok = (Button) view.findViewById(R.id.but_exit_ok);
        Button but_no = (Button) view.findViewById(R.id.but_exit_no);

        tv_content.setText(msg);
        tv_title.setText(title);

        but_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed right after the task is queued, without waiting for
                    // the server's answer, which later arrives as a tip.
                    new sales_callme().execute();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请检查网络连接！", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        but_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * AsyncTask异步加载--发送回电
     */
    class sales_callme extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params){

            long times = new Date().getTime();

            // Sends the steward number and the login session ID with the same timestamp and digest
            // pair as the other requests, so it relies on a session ID set by an earlier login
            // reply.
            String result = NetManager.getMsg(SysConfig.getsales_callme(SysConfig.sales_callme, Constant.mysteward_tel, Constant.sessionId, Md5
                            .getEncrypted(Md5.LongOrString(times)),
                    Md5.LongOrString(times), SysConfig.terminal));

            return result;
        }

        @Override
        protected void onPostExecute(Object result) {

            // A null result shows nothing; status 1 shows the server message with a smile tip, 0
            // with an error tip, other statuses show nothing, and a parse failure shows a network
            // error tip.
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();

                    //工具类将json转换成实体类
                    IEntity entity = DataConvertUtil.fromJson(loginResult,
                            IEntity.class);

                    int status = entity.getStatus();
                    if (status == 1) {
                        ShowToast.showTips(R.drawable.tips_smile, entity.getMsg(), getActivity());
                    } else if (status == 0) {
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), getActivity());
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", getActivity());
                }
            }


        }
    }
}
