/*
 * Lists news for a second category under an auto-scrolling image banner, reading the shared
 * in-memory cache under the key "news_shiping". When that entry is empty, it requests the first
 * page from the server with the MoreNewsList task, but only if Constant.queryType is 2. The task
 * parses the reply into NewsListBean rows, caches them and loads them into the adapter; a receiver
 * for ACTION_NAME_news_shiping reloads from the cache or refetches. On destroy the screen empties
 * the whole shared cache, so every cached list is fetched again on its next use, and tapping a row
 * opens HelpWeb for that row's newsId.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.NewsAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.MDataManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.NewsListBean;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.CircleFlowIndicator;
import com.pelronix.yimiguanjia.widget.ViewFlow;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class News_Video extends Activity {
	private ViewFlow mViewPager;
	private CircleFlowIndicator mPageIndicator;
	private MDataManager mDataManager;
	private ListView lv_news;
	private NewsAdpater adapter;
	/**
	 * Assigned by initView, the receiver and the task; the click handler reads whichever list is
	 * current, so it must match the rows the adapter displays.
	 */
	private List<NewsListBean> newsList;
	private int pageNo = 1;
	/**
	 * pageNo is never changed here, so each request is for page 1 with this many items.
	 */
	private int pagesize = 10;
	/**
	 * Owned by the task's pre and post steps, with onDestroy as a fallback dismiss if the activity
	 * ends mid-fetch.
	 */
	private ProgressDialog netPd;
	private MoreNewsList moreNewsTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		initView();
		registerBoradcastReceiver();
	}

	@Override
	protected void onDestroy() {
		// clear() is called without a key, so lists cached under other keys, such as "news_qiye",
		// are dropped too and must be refetched.
		mDataManager.cacheNewsBeanArray.clear();
		if (moreNewsTask != null) {
			// cancel(true) interrupts an in-flight request and keeps onPostExecute from running
			// after the activity is gone.
			moreNewsTask.cancel(true);
		}
		if (netPd != null) {
			netPd.dismiss();
		}
		// Unregistered here to balance the registerReceiver call made in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private void initView() {
		mViewPager = (ViewFlow) findViewById(R.id.pager);
		mPageIndicator = (CircleFlowIndicator) findViewById(R.id.page_indicator_other);
		mViewPager.setFlowIndicator(mPageIndicator);
		mViewPager.setTimeSpan(4500);
		mViewPager.setSelection(3000); // 设置初始位置
		mViewPager.setmSideBuffer(3); // 实际图片数量
		mDataManager = MDataManager.getInstacne();

		lv_news = (ListView) findViewById(R.id.lv_news);
		adapter = new NewsAdpater(News_Video.this);
		// A null entry means this key has no list yet, either never fetched or cleared; without
		// queryType 2 no fetch starts and the list stays blank until a broadcast.
		newsList = mDataManager.cacheNewsBeanArray.get("news_shiping");
		if (newsList == null) {
			if (Constant.queryType == 2) {
				getMoreNewsList();
			}
		} else {
			adapter.loadData(newsList);
		}
		// Attached once; a later fetch fills this same adapter through loadData.
		lv_news.setAdapter(adapter);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int newsId = newsList.get(arg2).getNewsId();
				HelpWeb.path = "http://" + SysConfig.ip + "?" + "action="
						+ SysConfig.SHOW_NEWS_INFO + "&newsId=" + newsId;
				HelpWeb.title = "新闻详情";
				// The static path and title on HelpWeb are set before the activity starts so it
				// opens the chosen item.
				startActivity(new Intent(News_Video.this, HelpWeb.class));

			}
		});
	}

	private void getMoreNewsList() {
		try {
			// An AsyncTask runs at most once, hence a new instance per fetch.
			moreNewsTask = new MoreNewsList();
			moreNewsTask.execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	// 接受广播进行刷新界面
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Constant.ACTION_NAME_news_shiping)) {
				newsList = mDataManager.cacheNewsBeanArray.get("news_shiping");
				if (newsList != null) {
					// Replaces the adapter from initView with a fresh one, so the ListView shows
					// the newly cached list.
					adapter = new NewsAdpater(News_Video.this);
					adapter.loadData(newsList);
					lv_news.setAdapter(adapter);
				} else {
					if (Constant.queryType == 2) {
						getMoreNewsList();
					}
				}

			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constant.ACTION_NAME_news_shiping);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	class MoreNewsList extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(News_Video.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The same millisecond timestamp goes out twice, plain and MD5-hashed, next to the
			// query type, paging values and terminal value.
			long times = (new Date()).getTime();
			String s = NetManager.getMsg(SysConfig.getsve(
					SysConfig.MORE_NEWS_LIST, Constant.queryType, pageNo,
					pagesize, Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal));

			Log.i("asd", "result:" + s);
			// A null result leads onPostExecute to skip parsing and just close the dialog.
			return s;
		}

		@Override
		protected void onPostExecute(Object result) {

			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					// Only status 1 yields rows; status 0 shows the server message, and other
					// values are ignored apart from closing the dialog.
					if (status == 1) {
						List<LinkedTreeMap<?, ?>> list = DataConvertUtil
								.jsonTolist(entity);
						Gson s = new Gson();
						NewsListBean newsListBean;
						newsList = new ArrayList<NewsListBean>();
						// Each untyped Gson map from jsonTolist is turned back into JSON text and
						// parsed as a NewsListBean.
						for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
							String dd = s.toJson(linkedTreeMap);
							newsListBean = DataConvertUtil.fromJson(dd,
									NewsListBean.class);
							newsList.add(newsListBean);
						}
						// Stored under this screen's key before display so the receiver and later
						// visits can reuse it.
						mDataManager.cacheNewsBeanArray.put("news_shiping", newsList);
						adapter.loadData(newsList);
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), News_Video.this);
					}

				} catch (Exception e) {
					// Parse errors and a null entity both end here with the same generic network
					// tip.
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							News_Video.this);
				}
			}
			// Runs on every outcome, so the progress dialog is always closed once the fetch
			// completes.
			if (netPd != null) {
				netPd.dismiss();
			}
		}

	}

}
