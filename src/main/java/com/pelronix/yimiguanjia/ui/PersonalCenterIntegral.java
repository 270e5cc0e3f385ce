/*
 * Shows the user's points balance and a paged list of points records fetched from the server, and
 * links to a points-rules article. Pull-to-refresh sets pageNo back to 1 and the footer tap
 * advances it; both then call getIntegralList, which starts an IntegralList task. That task
 * requests page pageNo of pagesize rows, then either replaces or extends integralList and binds a
 * new adapter. pageNo is shared by the listeners and the task, and a failed load steps it back.
 * Tapping the rules row sets Constant.queryCode and opens HomeHelpWeb with the URL from webUrl.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.PersonalIntegralAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PersonalCenterIntegralBean;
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
 *个人中心积分界面
 */
public class PersonalCenterIntegral extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds every row loaded so far. A page-1 result creates a new list and later pages append to
	 * it, so it stays null until the first page-1 success; a later page arriving while it is null
	 * throws inside the try, which shows the network toast and rolls pageNo back.
	 */
	private List<PersonalCenterIntegralBean> integralList;
	/**
	 * 列表加载更多的加载进度
	 */
	private ProgressBar moreProgressBar;

	/**
	 * 适配器
	 */
	private PersonalIntegralAdpater adapter;
	private RTPullListView pullListView;
	
	/**
	 * 第x页
	 */
	private int pageNo = 1;
	/**
	 * 每页显示条目数
	 */
	private int pagesize = 10;
	/**
	 * 网络等待进度框
	 */
	private ProgressDialog netPd;
	/**
	 * 当前积分文本
	 */
	private	TextView tv_jifen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_integral);
		initView();
	}
	
	private void initView() {
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(
				R.string.page_personal_integral));
		ImageView ivBack = (ImageView)findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//积分规则
		LinearLayout score = (LinearLayout) findViewById(R.id.score);
		score.setOnClickListener(this);
		pullListView= (RTPullListView) findViewById(R.id.serviceorder_listview);
		tv_jifen=(TextView) findViewById(R.id.tv_jifen);
		//添加底部布局
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
		// 加载信息
		getIntegralList();
		// 下拉刷新
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Restarting at page 1 makes onPostExecute rebuild the list instead of appending
				// duplicate rows.
				pageNo = 1;
				getIntegralList();
			}
		});

		footerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				// The page is advanced before the request. If the load fails, onPostExecute steps
				// it back, so page 2 becoming 3 returns to 2 and the next tap asks for page 3
				// again.
				pageNo+=1;
				getIntegralList();
			}
		});
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.score:
			// webUrl reads Constant.queryCode, and HomeHelpWeb reads the static title, so both
			// must be set before the intent is built and started.
			Constant.queryCode = 2002;
			//文章标题
			HomeHelpWeb.title = "积分规则";
			Intent in = new Intent(PersonalCenterIntegral.this, HomeHelpWeb.class);
			//文章链接
			in.putExtra("url", webUrl());
			in.putExtra("gone", "1");
			startActivity(in);
			break;
		}
	}
	
	/**
	 * 拼接帮助中心URL参数
	 */
	public String webUrl() {
		String encrypt;
		// One timestamp feeds both the plain value and its MD5 hash, so the two parameters always
		// describe the same moment.
		long times = new Date().getTime();
		encrypt = SysConfig.getXieYi(SysConfig.SHOW_ARTICLE,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), SysConfig.terminal,
				Constant.queryCode);
		return encrypt;
	}
	
	
	/**
	 * 获取积分数据
	 */
	private void getIntegralList() {
		// Only an exception thrown while starting the task lands here. Network and parsing
		// failures surface later in IntegralList.onPostExecute.
		try {
			new IntegralList().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (null != netPd) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取帮助中心详细内容
	 */
	private void getHtml() {
		try {
			new HomeHtml().execute();
		} catch (Exception e) {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (null != netPd) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the article for Constant.queryCode and hands it to HomeHelpWeb through static
	 * fields, not through intent extras.
	 */
	class HomeHtml extends AsyncTask<Object, Object, Object> {
		/**
		 * 异步请求开始
		 */
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(PersonalCenterIntegral.this, null,
					"请稍后...");
		}
		
		@Override
		protected Object doInBackground(Object... param) {
			long times = new Date().getTime();
			String str = NetManager.getMsg(SysConfig.getXieYi(
					SysConfig.SHOW_ARTICLE,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,
					Constant.queryCode));
			Log.i("asd", "result:"+str);
			return str;
		}

		/**
		 * 异步请求结束
		 */
		@Override
		protected void onPostExecute(Object result) {
			if (null != result) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int flag = entity.getStatus();
					if (flag == 1) {//请求成功
						Constant.isButton = true;
						// The data field is cast to String. Any other payload throws a
						// ClassCastException, and the catch below turns it into the network toast.
						String date = (String) entity.getData();
						HomeHelpWeb.content = date;
						HomeHelpWeb.title="积分规则";
						startActivity(new Intent(PersonalCenterIntegral.this,
								HomeHelpWeb.class));
					} else {
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), PersonalCenterIntegral.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							PersonalCenterIntegral.this);
				}
			}
			// The dialog is dismissed on every path, including a null result, where no message is
			// shown.
			if (null != netPd) {
				netPd.dismiss();
			}
		}

	}
	
	/**
	 * Loads one page of points records and the current balance, then merges the page into
	 * integralList.
	 */
	class IntegralList extends AsyncTask<Object, Object, Object> {
		/**
		 * 异步请求开始
		 */
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(PersonalCenterIntegral.this, null,
					"请稍等...");

		}

		@Override
		protected Object doInBackground(Object... param) {
			long times = new Date().getTime();
			String str = NetManager.getMsg(SysConfig.getIntegralList(
					SysConfig.USER_VIP_SCORE, Constant.sessionId,pageNo, pagesize,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,Constant.sessionId));
			Log.i("asd", "result:"+str);
			return str;
		}

		/**
		 * 异步请求结束
		 */
		@Override
		protected void onPostExecute(Object result) {
			// Stays false on a null result, on any status other than 1, or on an exception, and so
			// triggers the rollback below.
			boolean loaded = false;
			if (null != result) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int flag = entity.getStatus();
					if (flag == 1) {//请求成功
						// The balance is refreshed from every successful page, not only from the
						// first.
						tv_jifen.setText(entity.getVipScore());
						moreProgressBar.setVisibility(View.GONE);
						if (pageNo == 1) {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson s = new Gson();
							integralList = new ArrayList<PersonalCenterIntegralBean>();
							// Each row comes back from Gson as a LinkedTreeMap, so it is
							// serialised to JSON again and parsed into a
							// PersonalCenterIntegralBean.
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								PersonalCenterIntegralBean ddProject = DataConvertUtil
										.fromJson(dd,
												PersonalCenterIntegralBean.class);
								integralList.add(ddProject);
							}
						} else {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson s = new Gson();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								PersonalCenterIntegralBean ddProject = DataConvertUtil
										.fromJson(dd,
												PersonalCenterIntegralBean.class);
								integralList.add(ddProject);
							}
						}
						// A new adapter over the whole list is bound on every load.
						// setSelectionfoot is called only for later pages, because the new adapter
						// would otherwise leave the list at its top.
						adapter = new PersonalIntegralAdpater(
								PersonalCenterIntegral.this, integralList);
						pullListView.setAdapter(adapter);
						pullListView.onRefreshComplete();
						if (pageNo != 1) {
							pullListView.setSelectionfoot();
						}
						loaded = true;
					} else if (flag == 0) {//请求失败
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), PersonalCenterIntegral.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							PersonalCenterIntegral.this);
				}
			}
			// Page 1 is never decremented, so a failed first load still retries page 1. The
			// refresh header is reset in both cases.
			if (!loaded) {
				if (pageNo > 1) {
					pageNo -= 1;
				}
				pullListView.onRefreshComplete();
			}
			if (null != netPd) {
				netPd.dismiss();
			}
		}

	}
	
	
}
