/*
 * Shows and edits the signed-in user's profile: it fills the rows from a cached or freshly fetched
 * UserInformationBean, sends single-field edits to PersonalCenterUpdateData, and posts the whole
 * profile back to the server on save. setWidget fills the screen and also stores the displayed
 * texts in the "bijiao" preferences; both back paths compare the screen against that copy and
 * offer a save dialog when they differ. Field edits return through onActivityResult, keyed by the
 * shared Constant.USER_UPDATE_INFO code. An avatar change goes pick or capture, then crop,
 * setPicToView and uploadPic into picStr, which is sent only with the next save. Three AsyncTasks
 * fetch, save and match a steward, and they share the netPd progress dialog and the instance
 * fields.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.MDataManager;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.UserInformationBean;
import com.pelronix.yimiguanjia.utils.Base64Coder;
import com.pelronix.yimiguanjia.utils.Constants;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every editable row, so one onClick switch maps a row id to an
 * edit code. Request codes: 1 is a gallery pick, 2 a camera capture, 3 a crop and 4 a field edit.
 * onActivityResult keys its branches on these codes.
 */
public class Personal_Center_Data extends BaseActivity implements OnClickListener {

    private TextView tv_RealName;
    private TextView tv_UserAcc;
    private TextView tv_NickName;
    private TextView tv_Mail;
    private TextView tv_Sex;
    private TextView tv_Birthday;
    private TextView tv_Mobile;
    private TextView tv_address;
    private TextView tv_steward;
    private TextView tv_username;
    private ImageViewCheach Image_head;
    private Button btn_save;

    /**
     * Becomes true only after UserInformations gets status 1. The title-bar back handler then
     * skips the unsaved-changes dialog even though the screen and the "bijiao" copy still differ.
     */
    private boolean infoUpdated = false;

    RelativeLayout Re_ll_personal_username,Re_ll_personal_name, Re_ll_personal_mailbox, Re_ll_personal_sex, Re_ll_address,
            Re_ll_steward,Re_ll_personal_phone, Re_ll_personal_nickname, Re_ll_personal_birthday;


    /**
     * Holds the crop result from request 3 so that uploadPic can read the bitmap again after
     * setPicToView has shown it.
     */
    private Intent dataIntent = null;
    /**
     * Base64 JPEG of the cropped avatar, set by uploadPic and sent as headImageFile by
     * UserInformations. It stays null until an avatar is cropped in this activity instance.
     */
    private String picStr;

    /**
     * Values taken from the TextViews just before a save and read by UserInformations on its
     * background thread. sex holds the numeric code "0", "1" or "2", not the displayed word.
     */
    private String userAcc;
    private String realName;
    private String nickName;
    private String mail;
    private String sex;
    private String address;
    private String birthday;
    private String mobile;

    /**
     * Profile last loaded, either from the MDataManager cache or from UserInformation.
     * UserInformations compares mobile and mail against it so that unchanged values are left out
     * of the request.
     */
    private UserInformationBean bean;
    /**
     * One progress dialog reference shared by all three tasks. Each task's onPreExecute replaces
     * it and its onPostExecute dismisses it.
     */
    private ProgressDialog netPd;
    private MDataManager mDataManager;
    /**
     * Save-reminder dialog built by tiShi. Its button handlers dismiss it through this field.
     */
    private Dialog dialog;

    /**
     * Copies of mail and mobile from the bean last passed to setWidget.
     */
    private String savedMail;
    private String savedMobile;

    /**
     * Row indicator icons. For a non-zero Constant.role, onCreate hides pm1, pm2 and pm4 to pm7
     * along with disabling their rows, and leaves pm3 and pm8 shown.
     */
    ImageView pm1,pm2,pm3,pm4,pm5,pm6,pm7,pm8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_data);

        // initView must run first, because it assigns mDataManager and every view used below.
        initView();
        RequestQueue requestQueue = RequestManager.getRequestQueue();
        // Android's LruCache counts each entry as 1 by default, so this cache holds at most 20
        // bitmaps keyed by URL. It lives only as long as the ImageLoader built from it.
        final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                lruCache.put(url, bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                return lruCache.get(url);
            }
        };
        ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
        /**加载用户头像*/
        if ((Constant.headAddress!=null)&&!(Constant.headAddress.equals(""))) {
            Image_head.setImageUrl("http://www.housekeeper.example/"+Constant.headAddress, imageLoader);
        }
        // A cached bean fills the screen at once without a network call. The cache is cleared in
        // onDestroy and after a successful save, so a later visit fetches again.
        bean = mDataManager.cacheUserInformationBean.get("infor");
        if(bean!=null){
            setWidget(bean);
        }else{
            getUserInformation();
        }
        //禁用
        Re_ll_personal_phone.setEnabled(false);
        if(Constant.role !=0){
            Re_ll_personal_username.setEnabled(false);
            Re_ll_personal_name.setEnabled(false);
            Re_ll_personal_mailbox.setEnabled(false);
            Re_ll_personal_sex.setEnabled(false);
            Re_ll_personal_birthday.setEnabled(false);
            Re_ll_address.setEnabled(false);
            pm1.setVisibility(View.INVISIBLE);
            pm2.setVisibility(View.INVISIBLE);
            pm4.setVisibility(View.INVISIBLE);
            pm5.setVisibility(View.INVISIBLE);
            pm6.setVisibility(View.INVISIBLE);
            pm7.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the shared profile cache so the next opening of this screen reloads from the
        // server instead of showing data that may have changed.
        mDataManager.cacheUserInformationBean.clear();
        super.onDestroy();
    }

    //重写按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the hardware back key and returns true so the system does not finish the
        // activity itself. Unlike the title-bar back icon, this path does not look at infoUpdated.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The snapshot written by setWidget holds display texts, including the sex word rather
            // than its code, so it compares directly with the TextViews. If setWidget never ran,
            // the stored values may come from an earlier load.
            SharedPreferences sharedata = getSharedPreferences("bijiao", Context.MODE_PRIVATE);
            String userAcc=sharedata.getString("userAcc","");
            String realName=sharedata.getString("realName","");
            String nickName=sharedata.getString("nickName","");
            String mail=sharedata.getString("mail","");
            String sex=sharedata.getString("sex","");
            String birthday=sharedata.getString("birthday","");
            String mobile=sharedata.getString("mobile","");
            String address=sharedata.getString("address","");

            // set stays true only when all eight fields equal the snapshot. Any single difference,
            // such as an edited nickname, leads to tiShi instead of finish.
            boolean set=true;
            if(!userAcc.equals(tv_UserAcc.getText().toString())){
                set=false;
            }
            if(!realName.equals(tv_RealName.getText().toString())){
                set=false;
            }
            if(!nickName.equals(tv_NickName.getText().toString())){
                set=false;
            }
            if(!mail.equals(tv_Mail.getText().toString())){
                set=false;
            }
            if(!sex.equals(tv_Sex.getText().toString())){
                set=false;
            }
            if(!birthday.equals(tv_Birthday.getText().toString())){
                set=false;
            }
            if(!mobile.equals(tv_Mobile.getText().toString())){
                set=false;
            }
            if(!address.equals(tv_address.getText().toString())){
                set=false;
            }
            if(!set){
                tiShi();

            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the "not saved" dialog from the exit layout. Save repeats the btn_save collection and
     * calls updateInformations, and the activity finishes only when that save succeeds. Don't save
     * dismisses the dialog and finishes without sending anything.
     */
    public void tiShi(){
        dialog=new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        View exit=View.inflate(this, R.layout.exit, null);
        TextView tv_title=(TextView)exit.findViewById(R.id.tv_title);
        TextView tv_content=(TextView)exit.findViewById(R.id.tv_content);
        tv_title.setText("提示！");
        tv_content.setText("您还没有保存");
        Button ok=(Button)exit.findViewById(R.id.but_exit_ok);
        Button no=(Button)exit.findViewById(R.id.but_exit_no);
        ok.setText("保存");
        no.setText("不保存");
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                userAcc = tv_UserAcc.getText().toString();
                realName = tv_RealName.getText().toString();
                nickName = tv_NickName.getText().toString();
                mail = tv_Mail.getText().toString();
                sex = tv_Sex.getText().toString();
                // Maps the displayed sex word to the server code: 男 gives "1", 女 gives "2", and
                // anything else, including 保密, gives "0". setWidget applies the reverse mapping.
                if("男".equals(sex)){
                    sex="1";
                }else if("女".equals(sex)){
                    sex="2";
                }else{
                    sex="0";
                }
                birthday = tv_Birthday.getText().toString();
                mobile = tv_Mobile.getText().toString();
                address = tv_address.getText().toString();
                updateInformations();
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(exit);
        dialog.show();




    }
    /**
     * Looks up every view, attaches the listeners and sets the role-dependent steward row. The
     * avatar click is limited to role 0, and other roles get only a toast.
     */
    private void  initView(){
        mDataManager = MDataManager.getInstacne();
        TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);

        tvTitle.setText(getResources().getString(R.string.page_personal_data));
        ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);

        tv_UserAcc = (TextView) findViewById(R.id.tv_UserAcc);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_RealName = (TextView) findViewById(R.id.tv_RealName);
        tv_NickName = (TextView) findViewById(R.id.tv_NickName);
        tv_Mail = (TextView) findViewById(R.id.tv_Mail);
        tv_Sex = (TextView) findViewById(R.id.tv_Sex);
        tv_Birthday = (TextView) findViewById(R.id.tv_Birthday);
        tv_Mobile = (TextView) findViewById(R.id.tv_Mobile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_steward = (TextView) findViewById(R.id.tv_steward);
        Image_head = (ImageViewCheach) findViewById(R.id.Image_head);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setVisibility(View.VISIBLE);
        Image_head.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(Constant.role == 0){
                    ShowPickDialog();
                }else{
                    Toast.makeText(Personal_Center_Data.this, "亲，为统一形象，更换造型找人事哦", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Copies every field into the instance fields before starting the save. UserInformations
        // reads those fields off the UI thread rather than the TextViews.
        btn_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                userAcc = tv_UserAcc.getText().toString();
                realName = tv_RealName.getText().toString();
                nickName = tv_NickName.getText().toString();
                mail = tv_Mail.getText().toString();
                sex = tv_Sex.getText().toString();
                if("男".equals(sex)){
                    sex="1";
                }else if("女".equals(sex)){
                    sex="2";
                }else{
                    sex="0";
                }

                birthday = tv_Birthday.getText().toString();
                mobile = tv_Mobile.getText().toString();
                address = tv_address.getText().toString();
                updateInformations();
            }
        });

        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same snapshot comparison as onKeyDown. Here a successful save (infoUpdated) also
                // allows a direct finish.
                SharedPreferences sharedata = getSharedPreferences("bijiao", Context.MODE_PRIVATE);
                String userAcc=sharedata.getString("userAcc","");
                String realName=sharedata.getString("realName","");
                String nickName=sharedata.getString("nickName","");
                String mail=sharedata.getString("mail","");
                String sex=sharedata.getString("sex","");
                String birthday=sharedata.getString("birthday","");
                String mobile=sharedata.getString("mobile","");
                String address=sharedata.getString("address","");

                boolean set=true;
                if(!userAcc.equals(tv_UserAcc.getText().toString())){
                    set=false;
                }
                if(!realName.equals(tv_RealName.getText().toString())){
                    set=false;
                }
                if(!nickName.equals(tv_NickName.getText().toString())){
                    set=false;
                }
                if(!mail.equals(tv_Mail.getText().toString())){
                    set=false;
                }
                if(!sex.equals(tv_Sex.getText().toString())){
                    set=false;
                }
                if(!birthday.equals(tv_Birthday.getText().toString())){
                    set=false;
                }
                if(!mobile.equals(tv_Mobile.getText().toString())){
                    set=false;
                }
                if(!address.equals(tv_address.getText().toString())){
                    set=false;
                }
                if(!set&&!infoUpdated){
                    tiShi();
                }else{
                    finish();
                    // Runs after finish() has been requested. It resets the flag for this
                    // instance, and the activity still closes.
                    infoUpdated = false;
                }
            }
        });

        // Each row sends its clicks to this activity's onClick, where the view id selects the edit
        // code.
        Re_ll_personal_nickname = (RelativeLayout) findViewById(R.id.ll_personal_nickname);
        Re_ll_personal_nickname.setOnClickListener(this);
        Re_ll_personal_birthday = (RelativeLayout) findViewById(R.id.ll_personal_birthday);
        Re_ll_personal_birthday.setOnClickListener(this);
        Re_ll_personal_name = (RelativeLayout) findViewById(R.id.ll_personal_name);
        Re_ll_personal_name.setOnClickListener(this);
        Re_ll_personal_mailbox = (RelativeLayout) findViewById(R.id.ll_personal_mailbox);
        Re_ll_personal_mailbox.setOnClickListener(this);
        Re_ll_personal_phone = (RelativeLayout) findViewById(R.id.ll_personal_phone);
        Re_ll_personal_phone.setOnClickListener(this);
        Re_ll_personal_sex = (RelativeLayout) findViewById(R.id.ll_personal_sex);
        Re_ll_personal_sex.setOnClickListener(this);
        Re_ll_personal_username = (RelativeLayout) findViewById(R.id.ll_personal_username);
        Re_ll_personal_username.setOnClickListener(this);
        Re_ll_address = (RelativeLayout) findViewById(R.id.ll_address);
        Re_ll_address.setOnClickListener(this);
        Re_ll_steward = (RelativeLayout) findViewById(R.id.ll_steward);
        Re_ll_steward.setOnClickListener(this);
        // The steward row is shown only for role 0 and starts with the globally stored steward
        // name. Other roles get the row removed from the layout.
        if(Constant.role == 0){
            Re_ll_steward.setVisibility(View.VISIBLE);
            tv_steward.setText(Constant.mysteward_name);

        }else{
            Re_ll_steward.setVisibility(View.GONE);
        }




        pm1 = (ImageView) findViewById(R.id.personimage1);
        pm2 = (ImageView) findViewById(R.id.personimage2);
        pm3 = (ImageView) findViewById(R.id.personimage3);
        pm4 = (ImageView) findViewById(R.id.personimage4);
        pm5 = (ImageView) findViewById(R.id.personimage5);
        pm6 = (ImageView) findViewById(R.id.personimage6);
        pm7 = (ImageView) findViewById(R.id.personimage7);
        pm8 = (ImageView) findViewById(R.id.personimage8);



    }

    @Override
    public void onClick(View arg0) {
        // Every accepted row opens the same editor with request code 4. The edit code goes in the
        // static Constant.USER_UPDATE_INFO rather than the intent, and onActivityResult reads it
        // back to choose the TextView to update.
        Intent update_data = new Intent(Personal_Center_Data.this, PersonalCenterUpdateData.class);
        switch (arg0.getId()) {
            case R.id.ll_personal_username:
                String naem=tv_UserAcc.getText().toString();
                String phone=tv_Mobile.getText().toString();
                // The account name may be edited only while it still equals the mobile number.
                // Once it differs, the row shows a toast and returns before any activity starts.
                if(naem.equals(phone)){
                    update_data.putExtra("update_info", tv_UserAcc.getText().toString());
                    Constant.USER_UPDATE_INFO = 1;
                    break;
                }else{
                    ShowToast.showTips(R.drawable.tips_error,"亲，用户名只能修改一次！",this);
                    return;
                }

            // For the plain text rows, the current text travels as "update_info" so the editor can
            // prefill it, paired with the code 2 to 9 that names the field.
            case R.id.ll_personal_name:
                update_data.putExtra("update_info", tv_RealName.getText().toString());
                Constant.USER_UPDATE_INFO = 2;
                break;
            case R.id.ll_personal_nickname:
                update_data.putExtra("update_info", tv_NickName.getText().toString());
                Constant.USER_UPDATE_INFO = 3;
                break;
            case R.id.ll_personal_mailbox:
                update_data.putExtra("update_info", tv_Mail.getText().toString());
                Constant.USER_UPDATE_INFO = 4;
                break;
            case R.id.ll_personal_sex:
                Constant.USER_UPDATE_INFO = 5;
                update_data.putExtra("update_info", tv_Sex.getText().toString());
                break;
            case R.id.ll_personal_birthday:
                update_data.putExtra("update_info", tv_Birthday.getText().toString());
                Constant.USER_UPDATE_INFO = 6;
                break;
            case R.id.ll_personal_phone:
                if(tv_Mobile.getText().toString()==null&&tv_Mobile.getText().toString().equals("")){
                    break;
                }else{
                    ShowToast.showTips(R.drawable.tips_error,"亲，用户名只能修改一次！",this);
                    return;
                }
            case R.id.ll_address:
                Constant.USER_UPDATE_INFO = 8;
                update_data.putExtra("update_info", tv_address.getText().toString());
                break;
            case R.id.ll_steward:
                Constant.USER_UPDATE_INFO = 9;
                update_data.putExtra("update_info", tv_steward.getText().toString());
                break;
            default:
                break;
        }
        startActivityForResult(update_data, 4);
    }

    /**用户修改本地资料时回调*/

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Branches on request code only, not resultCode. Codes 1 and 2 lead into cropping, 3
        // receives the crop result and 4 receives a field edit.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                // The camera was told to write to this same fixed file through EXTRA_OUTPUT in
                // ShowPickDialog, so the photo is read back from there rather than from the result
                // intent.
                File temp = new File(Environment.getExternalStorageDirectory() + "/xiaoma-head.jpg");
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case 3:

                if (data != null) {
                    // Stored before setPicToView, because setPicToView calls uploadPic, which
                    // reads the bitmap from dataIntent.
                    dataIntent = data;
                    setPicToView(data);
                }
                break;
            case 4:
                if (data != null) {
                    // The edited value comes back as "person_update". Only the TextView is changed
                    // here, and nothing reaches the server until a save, except for the steward.
                    switch (Constant.USER_UPDATE_INFO) {
                        case 1://修改用户名
                            tv_UserAcc.setText(data.getStringExtra("person_update"));
                            tv_username.setText(data.getStringExtra("person_update"));
                            break;
                        case 2://修改真实姓名
                            tv_RealName.setText(data.getStringExtra("person_update"));
                            break;
                        case 3://修改昵称
                            tv_NickName.setText(data.getStringExtra("person_update"));
                            break;
                        case 4://修改邮箱
                            tv_Mail.setText(data.getStringExtra("person_update"));
                            break;
                        case 5://修改性别
                            tv_Sex.setText(data.getStringExtra("person_update"));
                            break;
                        case 6://修改生日
                            tv_Birthday.setText(data.getStringExtra("person_update"));
                            break;
                        case 7://修改电话
                            tv_Mobile.setText(data.getStringExtra("person_update"));
                            break;
                        case 8://修改地址
                            tv_address.setText(data.getStringExtra("person_update"));
                            break;
                        case 9://修改管家
                            tv_steward.setText(data.getStringExtra("person_update"));
                            // Strips every '&' and then surrounding spaces before matching. For
                            // example, " A&B " becomes "AB", and that text is what message sends.
                            tv_steward.setText(tv_steward.getText().toString().replace("&", ""));
                            tv_steward.setText(tv_steward.getText().toString().trim());
                            // A steward change is sent at once through the message task instead of
                            // waiting for the profile save.
                            run_process();
                            break;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**裁剪图片*/
    public void startPhotoZoom(Uri uri) {
        if (uri.isAbsolute()) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
        }
    }

    /**修改头像*/

    private void setPicToView(Intent picdata) {
        // Shows the crop result immediately, framed to 200 by 200 by Constants.createFramedPhoto,
        // then encodes the unframed cropped bitmap for upload.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            photo = Constants.createFramedPhoto(200, 200, photo, (float) (200.0));
            Drawable drawable = new BitmapDrawable(photo);
            Image_head.setImageDrawable(drawable);
            uploadPic();
        }
    }

    /**
     * Turns the cropped bitmap into a JPEG at quality 100, Base64-encodes it with line breaks and
     * keeps it in picStr and in the "head_string" preferences. It shows a toast only when no crop
     * result has been stored.
     */
    private void uploadPic() {
        if (dataIntent != null) {
            Bundle extras = dataIntent.getExtras();

            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                new BitmapDrawable(photo);


                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                byte[] bytes = stream.toByteArray();

                picStr = new String(Base64Coder.encodeLines(bytes));

                SharedPreferences.Editor sharedata = getSharedPreferences("head_string", Context.MODE_PRIVATE).edit();
                sharedata.putString("picStr", picStr);
                sharedata.commit();

            }
        } else {
            Toast.makeText(Personal_Center_Data.this, "图片不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**获取用户本地图片*/

    private void ShowPickDialog() {
        // The negative button opens the gallery (request 1) and the positive button opens the
        // camera (request 2). Both results are routed to startPhotoZoom by onActivityResult.
        new AlertDialog.Builder(Personal_Center_Data.this).setTitle("设置头像...").setNegativeButton("相册", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        }).setPositiveButton("拍照", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiaoma-head.jpg")));
                startActivityForResult(intent, 2);
            }
        }).show();
    }

    /**
     * The catch sees only exceptions thrown while starting the task. A network failure inside
     * doInBackground surfaces later as a null or unparsable result in onPostExecute.
     */
    private void getUserInformation() {
        try {
            new UserInformation().execute();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Fills every row from the bean, publishes id_Vip and the head path to Constant for later
     * requests, and then stores the displayed texts in the "bijiao" preferences as the baseline
     * for the unsaved-changes checks.
     */
    private void setWidget(UserInformationBean bean) {
        Constant.id_Vip = bean.getId_Vip();
        tv_UserAcc.setText(bean.getUserAcc());
        tv_username.setText(bean.getNickName());
        tv_RealName.setText(bean.getRealName());
        tv_NickName.setText(bean.getNickName());
        tv_Mail.setText(bean.getMail());
        tv_address.setText(bean.getHouseAddress());
        RequestQueue requestQueue = RequestManager.getRequestQueue();
        final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                lruCache.put(url, bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                return lruCache.get(url);
            }
        };
        ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
        Constant.headAddress = bean.getHeadAddress();
        Image_head.setImageUrl("http://www.housekeeper.example/"+bean.getHeadAddress(), imageLoader);

        savedMail = bean.getMail();
        savedMobile = bean.getMobile();

        // Parsing as float accepts both "1" and "1.0", which is the form a number takes after the
        // Gson round trip in UserInformation. A null or non-numeric value throws, which that
        // task's catch reports as a network problem.
        float sexValue=Float.parseFloat(bean.getSex());
        int sexCode=(int)sexValue;

        if(1==sexCode){
            tv_Sex.setText("男");
        }else if(2==sexCode){
            tv_Sex.setText("女");
        }else{
            tv_Sex.setText("保密");
        }
        tv_Birthday.setText(bean.getBirthday());
        tv_Mobile.setText(bean.getMobile());
        // Written after every TextView is set, so the stored copy matches exactly what the user
        // sees, with the sex word rather than its code.
        SharedPreferences.Editor editor = getSharedPreferences("bijiao", Context.MODE_PRIVATE).edit();
        editor.putString("userAcc",tv_UserAcc.getText().toString());
        editor.putString("realName",tv_RealName.getText().toString());
        editor.putString("nickName",tv_NickName.getText().toString());
        editor.putString("mail",tv_Mail.getText().toString());
        editor.putString("sex",tv_Sex.getText().toString());
        editor.putString("birthday",tv_Birthday.getText().toString());
        editor.putString("mobile",tv_Mobile.getText().toString());
        editor.putString("address",tv_address.getText().toString());
        editor.commit();
    }

    /**
     * Starts the save with the values already copied into the instance fields. Callers must fill
     * those fields first, as btn_save and the dialog's Save button do.
     */
    private void updateInformations() {
        try {
            new UserInformations().execute();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Starts steward matching for the text currently in tv_steward.
     */
    private void run_process(){
        try {
            new message().execute();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile for the current session and role. The request carries an MD5 key derived
     * from the millisecond timestamp that is sent next to it.
     */
    class UserInformation extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            netPd = ProgressDialog.show(Personal_Center_Data.this, null, "请稍后...");
        };

        @Override
        protected Object doInBackground(Object... params) {

            // The same timestamp feeds both the key and the timestamp parameter, so the two always
            // belong to the same moment.
            long times=new Date().getTime();
            String result = NetManager.getMsg(SysConfig.user_Information(
                    SysConfig.USER_INFORMATION,                                         //功能标识
                    Md5.getEncrypted(Md5.LongOrString(times)),//秘钥
                    Md5.LongOrString(times),                                            //时间戳
                    SysConfig.terminal,                                                    //终端类型
                    Constant.sessionId,                                                    //session
                    Constant.role));
            Log.i("asd", "result:" + result);

            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result skips parsing, and the progress dialog is still dismissed below.
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
                    int status = entity.getStatus();
                    if (status == 1) {
                        // entity.getData() arrives as a generic structure, so it is turned back
                        // into JSON and parsed again as UserInformationBean. It is then cached
                        // under "infor", the key onCreate reads.
                        Gson s=new Gson();
                        String ddString=s.toJson(entity.getData());
                        UserInformationBean beans = DataConvertUtil.fromJson(ddString, UserInformationBean.class);
                        mDataManager.cacheUserInformationBean.put("infor",beans);
                        bean = beans;
                        setWidget(beans);

                    } else if (status == 0) {
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), Personal_Center_Data.this);
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", Personal_Center_Data.this);
                }
            }
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }

    /**
     * Saves the whole profile with a form body of name/value pairs plus a signed URL that repeats
     * action, session, id_Vip, key, timestamp and terminal.
     */
    class UserInformations extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            netPd = ProgressDialog.show(Personal_Center_Data.this, null, "请稍后...");
        };

        @Override
        protected Object doInBackground(Object... params) {

            List<BasicNameValuePair> listMap = new ArrayList<BasicNameValuePair>();
            listMap.add(new BasicNameValuePair("action", SysConfig.USER_UPDATE_INFO));
            listMap.add(new BasicNameValuePair("sessionId", Constant.sessionId));
            listMap.add(new BasicNameValuePair("id_Vip", Constant.id_Vip));
            listMap.add(new BasicNameValuePair("userAcc", userAcc));
            listMap.add(new BasicNameValuePair("realName", realName));
            listMap.add(new BasicNameValuePair("nickName", nickName));
            listMap.add(new BasicNameValuePair("sex", sex));
            listMap.add(new BasicNameValuePair("birthday", birthday));
            // picStr is sent whether or not a new avatar was chosen, so it is null when none was
            // cropped here.
            listMap.add(new BasicNameValuePair("headImageFile", picStr));
            listMap.add(new BasicNameValuePair("houseAddress", address));
            // Mobile is sent only when it differs from the loaded bean's value. If the bean or its
            // mobile is missing, it is sent when non-empty, so an unchanged mobile is left out of
            // the request.
            if(bean!=null&&bean.getMobile()!=null){
                if(!bean.getMobile().equals(mobile)){
                    listMap.add(new BasicNameValuePair("mobile", mobile));
                }
            }else{
                if(mobile!=null&&!"".equals(mobile)){
                    listMap.add(new BasicNameValuePair("mobile", mobile));
                }
            }
            // Mail follows the same rule as mobile: only a changed value, or a non-empty one when
            // there is nothing to compare against, is sent.
            if(bean!=null&&bean.getMail()!=null){
                if(!bean.getMail().equals(mail)){
                    listMap.add(new BasicNameValuePair("mail", mail));
                }
            }else{
                if(mail!=null&&!"".equals(mail)){
                    listMap.add(new BasicNameValuePair("mail", mail));
                }
            }
            long times=new Date().getTime();

            String result = NetManager.sendMsg(SysConfig.update_Information(
                    SysConfig.USER_UPDATE_INFO, 	//功能标识
                    Constant.sessionId, 			//session
                    Constant.id_Vip, 			//id_vip
                    Md5.getEncrypted(Md5.LongOrString(times)),//秘钥
                    Md5.LongOrString(times),		//时间戳
                    SysConfig.terminal),			//终端类型
                    listMap			//参数
            );
            Log.i("dev test say", result);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
                    int status = entity.getStatus();
                    if (status == 1) {
                        // On success the cache is dropped, the sent values are kept in
                        // "personal_info" with sex as its numeric code, and the new head URL is
                        // published. The activity then finishes.
                        infoUpdated = true;
                        mDataManager.cacheUserInformationBean.clear();
                        SharedPreferences.Editor sharedata = getSharedPreferences("personal_info", Context.MODE_PRIVATE).edit();
                        sharedata.putString("userAcc", userAcc);
                        sharedata.putString("realName", realName);
                        sharedata.putString("nickName", nickName);
                        sharedata.putString("mail", mail);
                        sharedata.putString("sex", sex);
                        sharedata.putString("birthday", birthday);
                        sharedata.putString("mobile", mobile);
                        sharedata.putString("address", address);
                        sharedata.commit();
                        // Constant.isx is set only after a successful save.
                        Constant.isx = true;
                        Constant.headAddress =entity.getHeadImageUrl();

                        ShowToast.showTips(R.drawable.tips_smile, "修改成功", Personal_Center_Data.this);
                        finish();
                    } else if (status == 0) {
                        ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), Personal_Center_Data.this);
                    }
                } catch (Exception e) {
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", Personal_Center_Data.this);
                }
            }
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }
    /**
     * Asks the server to match the steward named in tv_steward. It reads the TextView directly
     * from the background thread.
     */
    class message extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            netPd = ProgressDialog.show(Personal_Center_Data.this, null, "请稍等...");
        }

        @Override
        protected Object doInBackground(Object... params) {
            long times=new Date().getTime();
            String result = NetManager.getMsg(SysConfig.match_steward_func(
                    SysConfig.match_steward, 		//功能标识
                    Constant.sessionId, 		//session
                    Constant.id_Vip, 		//id_vip
                    Md5.getEncrypted(Md5.LongOrString(times)),//秘钥
                    Md5.LongOrString(times), 		//时间戳
                    SysConfig.terminal,			//终端类型
                    tv_steward.getText().toString()  //管家
            ));
            Log.i("dev test say", ""+ result);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result != null) {
                try {
                    // Parsed as plain JSON rather than IEntity, because the steward phone and name
                    // are read as top-level fields next to status.
                    JSONObject jsonObject = new JSONObject((String) result);
                    String status = jsonObject.getString("status");
                    // On a match the steward is kept both in Constant and in the "userinfo"
                    // preferences. On failure, or on a JSONException, the row reverts to the
                    // previously stored steward name.
                    if("1".equals(status)){
                        ShowToast.showTips(R.drawable.tips_smile, "匹配成功", Personal_Center_Data.this);
                        SharedPreferences.Editor sharedata = getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
                        Constant.mysteward_tel = jsonObject.getString("mysteward_tel");
                        sharedata.putString("mysteward_tel", Constant.mysteward_tel);
                        Constant.mysteward_name = jsonObject.getString("mysteward_name");
                        sharedata.putString("mysteward_name", Constant.mysteward_name);
                        sharedata.commit();
                    }else{
                        String mess = jsonObject.getString("msg");
                        ShowToast.showTips(R.drawable.tips_error, mess, Personal_Center_Data.this);
                        tv_steward.setText(Constant.mysteward_name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", Personal_Center_Data.this);
                    tv_steward.setText(Constant.mysteward_name);
                }
            }
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }
}
