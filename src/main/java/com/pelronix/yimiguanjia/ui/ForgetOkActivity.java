/*
 * Final step of a password reset. The user types the new password twice, and when it is non-empty
 * and both entries match, a background task sends Constant.user_name, the confirmed password and
 * Constant.jpushid to the reset endpoint. On status 1 it saves the name and password in the
 * SETTING_Infos preferences, sets Constant.GET_INTO to 0, opens LyrHomeActivity and closes this
 * screen. On status 0 it shows the server's message.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.Date;

/**
 * 忘记密码之再次输入密码
 */
public class ForgetOkActivity extends BaseActivity {

    private EditText et_pwd;
    private EditText et_ok_pwd;
    /**
     * Both values are captured in the click handler and read later by the background task and the
     * result handler.
     */
    private String pwd;
    private String ok_pwd;
    private ProgressDialog netPd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_ok_pwd);
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
        tvTitle.setText(getResources().getString(R.string.page_setting_pwd));
        ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_ok_pwd = (EditText) findViewById(R.id.et_ok_pwd);

        findViewById(R.id.btn_ok_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwd = et_pwd.getText().toString();
                ok_pwd = et_ok_pwd.getText().toString();
                // Only the first field is checked for emptiness; an empty confirmation with a
                // non-empty password fails the equality test instead. Because the two must match,
                // sending ok_pwd sends the same text as pwd.
                if (TextUtils.isEmpty(pwd)) {
                    ShowToast.showTips(R.drawable.tips_warning,
                            "请输入您的密码", ForgetOkActivity.this);
                } else if (!pwd.equals(ok_pwd)) {
                    ShowToast.showTips(R.drawable.tips_warning,
                            "您两次输入的密码不一致", ForgetOkActivity.this);
                } else {
                    getRegistNext();
                }
            }
        });
    }

    private void getRegistNext() {
        try {
            // Each valid click starts a new task, since an AsyncTask instance can run only once.
            new RegistNext().execute();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
            if (netPd != null) {
                netPd.dismiss();
            }
            e.printStackTrace();
        }
    }

    class RegistNext extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            netPd = ProgressDialog.show(ForgetOkActivity.this, null, "请稍等...");
        }

        @Override
        protected Object doInBackground(Object... params) {
            long times = new Date().getTime();
            // The current timestamp goes out both as plain text and through Md5.getEncrypted,
            // together with the terminal, the user name, the new password and the push id.
            String result = NetManager.getMsg(SysConfig.SettingPwd(SysConfig.USER_FIND_PWD_LAST, Md5.getEncrypted(Md5.LongOrString(times)),
                    Md5.LongOrString(times), SysConfig.terminal, Constant.user_name, ok_pwd,
                    Constant.jpushid));
            Log.i("asd", "result:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result only closes the dialog, with no message shown.
            if (result != null) {
                try {
                    String loginResult = result.toString().trim();
                    IEntity bean = DataConvertUtil.fromJson(loginResult,
                            IEntity.class);
                    int status = bean.getStatus();
                    // Status 1 saves the password and goes home, and status 0 shows the server
                    // message; any other status only closes the dialog.
                    if (status == 1) {
                        if (bean != null) {
                            // 记住新密码，首页用它自动登录
                            SharedPreferences.Editor sharedata = getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE).edit();
                            sharedata.putString("userNameText", Constant.user_name);
                            sharedata.putString("passwordText", pwd);
                            sharedata.commit();
                            // GET_INTO is set before LyrHomeActivity starts, so that screen sees
                            // the new value.
                            Constant.GET_INTO = 0;
                            startActivity(new Intent(ForgetOkActivity.this, LyrHomeActivity.class));
                            // Finishing removes the reset screen, so Back does not return to it.
                            finish();
                        }
                    } else if (status == 0) {
                        ShowToast.showTips(R.drawable.tips_error,
                                bean.getMsg(), ForgetOkActivity.this);
                    }
                } catch (Exception e) {
                    // Covers malformed or unparsable responses as well as failures while saving or
                    // starting the home screen.
                    ShowToast.showTips(R.drawable.tips_error,
                            "亲，网络可能出问题啦", ForgetOkActivity.this);
                }
            }
            if (netPd != null) {
                netPd.dismiss();
            }
        }
    }
}
