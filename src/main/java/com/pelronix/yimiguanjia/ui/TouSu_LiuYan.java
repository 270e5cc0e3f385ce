/*
 * Lets the user send a complaint or suggestion along with a name and phone number. initView
 * prefills name and phone from Constant when they are set, and the OK button checks the three
 * fields before starting MoreNewsList. That task posts the values captured at click time as form
 * pairs to a URL signed with a timestamp and its MD5. A status of 1 clears the form, status 0
 * shows the server's message, and netPd is closed at the end of every reply.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TouSu_LiuYan extends BaseActivity {
	private EditText et_content;
	private EditText et_name;
	private EditText et_phone;
	/**
	 * Copies of the inputs taken when OK is pressed; the background task reads these instead of
	 * the EditTexts, which belong to the UI thread.
	 */
	private String content;
	private String name;
	private String phone;
	private ProgressDialog netPd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tousu_liuyan);
		initView();
	}

	private void initView() {
		// 标题处理
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_more_tsly));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_content = (EditText) findViewById(R.id.et_content);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);

		// Prefills only values that are set; the user can still edit them before sending.
		if (Constant.RealName != null) {
			et_name.setText(Constant.RealName);
		}
		if (Constant.phone != null) {
			et_phone.setText(Constant.phone);
		}
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取到输入的内容
				content = et_content.getText().toString();
				name = et_name.getText().toString();
				phone = et_phone.getText().toString();
				// Checks run in the order content, name, phone, so only the first empty field is
				// reported; input of only spaces passes TextUtils.isEmpty.
				if (TextUtils.isEmpty(content)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入您的建议或投诉内容", TouSu_LiuYan.this);
				} else if (TextUtils.isEmpty(name)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入您的真实姓名", TouSu_LiuYan.this);
				} else if (TextUtils.isEmpty(phone)) {
					ShowToast.showTips(R.drawable.tips_warning, "请输入您的手机号码", TouSu_LiuYan.this);
				} else {
					// 调用网络访问
					getMoreNewsList();
				}
			}
		});
	}

	/** 发送网络请求 提交投诉建议 */
	private void getMoreNewsList() {
		// Any exception while starting the task shows a network tip and closes netPd if one
		// exists.
		try {
			new MoreNewsList().execute();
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
			netPd = ProgressDialog.show(TouSu_LiuYan.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// One millisecond timestamp goes into the URL both as text and as its MD5, while the
			// user's input goes in the POST body as text, name and tel pairs.
			long times = new Date().getTime();
			List<BasicNameValuePair> listMap = new ArrayList<BasicNameValuePair>();
			listMap.add(new BasicNameValuePair("text", content));
			listMap.add(new BasicNameValuePair("name", name));
			listMap.add(new BasicNameValuePair("tel", phone));
			String result = NetManager
					.sendMsg(
							SysConfig.more_ComplaintSuggestion(SysConfig.MORE_COMPLAINT_SUGGESTION,
									Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times),
									SysConfig.terminal), listMap);
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null result skips parsing and only closes the dialog, with no message to the user.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
					int status = entity.getStatus();
					// On success the form is emptied, after which the empty-content check stops an
					// immediate resubmit; statuses other than 1 and 0 show nothing.
					if (status == 1) {
						ShowToast.showTips(R.drawable.tips_smile, "提交成功", TouSu_LiuYan.this);
						et_content.setText("");
						et_name.setText("");
						et_phone.setText("");

					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), TouSu_LiuYan.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", TouSu_LiuYan.this);
				}
			}
			// Reached after the try and catch alike, so a parse failure still closes the dialog.
			if (netPd != null) {
				netPd.dismiss();
			}

		}
	}
}
