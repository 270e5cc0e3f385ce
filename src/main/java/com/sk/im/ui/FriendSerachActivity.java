/*
 * Searches for an account by the text the user enters and opens the add-friend screen when the
 * reply holds one user. A click on the search button copies the input into the shared
 * Constants.content and then starts an AsyncTask. The task shows a progress dialog, calls the
 * search service off the main thread, and parses the reply back on the main thread. The reply is
 * read twice: once as IEntity for the result code and message, and once as a raw JSONObject to
 * tell an empty "data" array from a single user object.
 */
package com.sk.im.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.google.gson.Gson;
import com.sk.im.bean.IEntity;
import com.sk.im.bean.SeachBean;
import com.sk.im.network.DataConvertUtil;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.sk.im.util.Constants;
import com.pelronix.yimiguanjia.utils.Md5;
import com.sk.im.util.ShowToast;
import com.sk.im.view.TopTitleBar;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帐号查找
 */
public class FriendSerachActivity extends BaseActivity {

	/**
	 * Set in onPreExecute and dismissed at the end of onPostExecute; it stays null if the task
	 * fails before onPreExecute runs.
	 */
	private ProgressDialog netPd;
	private EditText et_content;
	private TopTitleBar mTopTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_seach);

		initTopTitleBar();
		et_content = (EditText) findViewById(R.id.et_content);
		View btn_search = findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				contnt = et_content.getText().toString();
				// Empty input shows a warning and starts no request; TextUtils.isEmpty only checks
				// length, so whitespace-only text is still sent.
				if (TextUtils.isEmpty(contnt)) {

					ShowToast.showTips(R.drawable.tips_warning, "请输入您要查找的帐号", FriendSerachActivity.this);
				}else{
					// 后台任务读取 Constants.content，须在启动前赋值
					Constants.content = contnt;
					getMoreFriendSerachActivityList();
				}

			}
		});

		View tv_serch_mail = findViewById(R.id.tv_serch_mail);
		tv_serch_mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FriendSerachActivity.this, AddFriendMailListActivity.class));
			}
		});

	}

	private void initTopTitleBar() {
		mTopTitleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		mTopTitleBar.initRightBtn(View.GONE, null, null);
		mTopTitleBar.initTitle("帐号查找");

	}

	/**
	 * Holds the last text read by the search click; only that listener reads it back, and the task
	 * uses Constants.content instead.
	 */
	private String contnt;// 查找的内容

	/**
	 * Any exception thrown while starting the task is caught here, shown as a network toast, and
	 * the dialog is dismissed if it was already created.
	 */
	private void getMoreFriendSerachActivityList() {
		try {
			new MoreFriendSerachActivityList().execute();

		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	class MoreFriendSerachActivityList extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(FriendSerachActivity.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			String result = null;
			Date d = new Date();
			// The same millisecond timestamp is sent both as a plain string and as its Md5 digest,
			// so the two values always match each other.
			long times = d.getTime();
			result = NetManager.getMsg(SysConfig.searchFriends(SysConfig.searchFriends, Constant.sessionId, Constants.content,
					Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal));
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null or empty reply is treated as a connection failure, and no parsing is
			// attempted.
			if (result == null || "".equals(result)) {

				ShowToast.showTips(R.drawable.tips_error, "网络连接失败,请联网后重试!", FriendSerachActivity.this);
			} else {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
					// 数据返回码
					int status = entity.getResultCode();
					// 1.数据返回成功
					if (status == 1) {
						// getJSONArray throws JSONException when "data" is not an array, which
						// routes a single-user object to the catch block below.
						JSONObject object = new JSONObject(result.toString());
						try {
							JSONArray jsonArray = object.getJSONArray("data");
							// A non-empty array falls through with no toast and no screen change.
							if (jsonArray.length() == 0) {
								ShowToast.showTips(R.drawable.tips_error, "对不起，没有该用户", FriendSerachActivity.this);
							}
						} catch (Exception e) {
							// data 不是数组时即为单个用户
							Gson s = new Gson();
							// The data object is serialized again with Gson and re-parsed as
							// SeachBean, so it can travel to AddFriendActivity as the "friend"
							// extra.
							String dd = s.toJson(entity.getData());
							SeachBean ddProject = DataConvertUtil.fromJson(dd, SeachBean.class);
							Intent in = new Intent(FriendSerachActivity.this, AddFriendActivity.class);
							in.putExtra("friend", ddProject);
							startActivity(in);
						}
					} else if (status == 0) {
						// 返回错误码
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), FriendSerachActivity.this);
					}
				} catch (Exception e) {
					// Any exception from parsing or from reading the entity ends here; a result
					// code other than 0 or 1 shows nothing.
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", FriendSerachActivity.this);
				}

			}
			// Runs after every outcome above, including caught exceptions, so the dialog is never
			// left open.
			if (netPd != null) {
				netPd.dismiss();

			}
		}
	}
}
