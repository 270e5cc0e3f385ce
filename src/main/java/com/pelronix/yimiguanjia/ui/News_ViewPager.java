/*
 * Shows a paged news list split into three categories, picked with radio tabs. Each tab writes its
 * category into the shared static Constant.queryType, resets paging and starts a MoreNewsList
 * task. That task fetches one page on a background thread and parses it into NewsListBean items.
 * The first item of page one is moved out of the list into a header (title plus network image),
 * and the rest feed NewsAdpater. Pull-down reloads page one, and the footer loads the next page.
 * Tapping the header or a row stores that news id in newsId and opens HomeHelpWeb with the URL
 * from webView().
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.MageAdpater;
import com.pelronix.yimiguanjia.adapter.NewsAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.NewsListBean;
import com.pelronix.yimiguanjia.ui.view.RTPullListView;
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

/**
 * 新闻界面
 * 
 */
public class News_ViewPager extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	public int currIndex = 0;
	private String[] urlStrings = new String[1];
	// 当前页码
	private int pageNo = 1;
	// 每页数量
	private int pagesize = 10;
	/**
	 * Holds the loaded news of the current category, without the header item. It is cleared before
	 * any page-one load, and each successful page appends to it.
	 */
	private List<NewsListBean> newsList = new ArrayList<NewsListBean>();
	private NewsAdpater adapter;
	private MageAdpater myadapter;
	private TextView tv_title;
	/**
	 * Id read by webView() and the HomeHtml task, so it must be set before either is used.
	 */
	private int newsId = 0;
	/**
	 * Id of the first item of page one, kept so that a header tap can copy it into newsId.
	 */
	private int newsIdz = 0;
	/******* 控件 *******/
	private RadioGroup radioGroup;
	private RadioButton button0, button1, button2;
	private ProgressBar moreProgressBar;
	private ImageView tv_radio0, tv_radio1, tv_radio2;
	private RTPullListView pullListView;
	private ViewFlow mViewPager;
	private NetworkImageView image;
	private RelativeLayout iv_mains_m;
	/** 圆点标识 */
	private CircleFlowIndicator mPageIndicator;
	/**
	 * Shared by both tasks: each onPreExecute stores a new dialog here, and each onPostExecute
	 * dismisses whatever dialog is stored when it finishes.
	 */
	private ProgressDialog netPd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_viewpager);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Puts the shared category back to its default when this screen closes.
		Constant.queryType = 0;
		super.onDestroy();
	}
	public void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_news));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/***** 标题 ****/
		tv_title = (TextView) findViewById(R.id.tv_title);
		// 获取各个按钮
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		button0 = (RadioButton) findViewById(R.id.radio0);
		button1 = (RadioButton) findViewById(R.id.radio1);
		button2 = (RadioButton) findViewById(R.id.radio2);
		tv_radio0 = (ImageView) findViewById(R.id.tv_radio0);
		tv_radio1 = (ImageView) findViewById(R.id.tv_radio1);
		tv_radio2 = (ImageView) findViewById(R.id.tv_radio2);
		pullListView = (RTPullListView) findViewById(R.id.serviceorder_listview);
		image = (NetworkImageView) findViewById(R.id.iv_mains_icon);
		iv_mains_m = (RelativeLayout) findViewById(R.id.iv_mains_m);
		adapter = new NewsAdpater(this);
		myadapter = new MageAdpater(this);
		mViewPager = (ViewFlow) findViewById(R.id.pager);
		mPageIndicator = (CircleFlowIndicator) findViewById(R.id.page_indicator_other);
		mViewPager.setFlowIndicator(mPageIndicator);
		mViewPager.setTimeSpan(4500L);
		mViewPager.setSelection(3000);
		mViewPager.setmSideBuffer(1);
		mViewPager.setAdapter(myadapter);
		// The listener is registered before button0 is checked, so the check below fires
		// onCheckedChanged and starts the first page load. In the reverse order no initial load
		// would happen.
		radioGroup.setOnCheckedChangeListener(this);
		button0.setChecked(true);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// webView() reads newsId, so the header's id is copied into it first.
				newsId = newsIdz;
				Intent in = new Intent(getApplicationContext(),
						HomeHelpWeb.class);
				in.putExtra("url", webView());
				in.putExtra("gone", "1");
				startActivity(in);
			}
		});
		// 添加尾部
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,
				null);
		final RelativeLayout footerView = (RelativeLayout) view
				.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view
				.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
		// 下拉刷新
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Paging and the list are reset so the reload goes through the page-one path,
				// which rebuilds the header.
				pageNo = 1;
				newsList.clear();
				getMoreNewsList();
			}
		});
		// 点击尾部加载下一页
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				// pageNo is raised before the task runs, and doInBackground reads it. A failed
				// page sets it back in onPostExecute.
				pageNo++;
				getMoreNewsList();
			}
		});
		/**
		 * 新闻详情
		 */
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<NewsListBean> list = new ArrayList<NewsListBean>();
				if (newsList != null && newsList.size() > 0) {
					for (int i = 0; i < newsList.size(); i++) {
						list.add(newsList.get(i));
					}
					// Rows are mapped to newsList as position minus one, so position 1 opens
					// newsList index 0.
					newsId = list.get(position - 1).getNewsId();
					Intent in = new Intent(getApplicationContext(), HomeHelpWeb.class);
					in.putExtra("url", webView());
					in.putExtra("gone", "1");
					// The title passed on follows the category that is currently selected.
					if (Constant.queryType == 0) {
						in.putExtra("distitle", "行业新闻");
					} else if (Constant.queryType == 1) {
						in.putExtra("distitle", "企业新闻");
					} else {
						in.putExtra("distitle", "其它新闻");
					}
					startActivity(in);
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every case does the same things: it updates the tab images, sets the category, resets to
		// page one, clears the list, sets the HomeHelpWeb title, starts a load and reattaches the
		// adapter.
		switch (checkedId) {
		case R.id.radio0:
			setBackground(tv_radio0, tv_radio1, tv_radio2);
			Constant.queryType = 0;
			pageNo = 1;
			newsList.clear();
			HomeHelpWeb.title = "行业新闻";
			getMoreNewsList();
			pullListView.setAdapter(adapter);
			break;
		case R.id.radio1:
			Constant.queryType = 1;
			setBackground(tv_radio1, tv_radio0, tv_radio2);
			pageNo = 1;
			newsList.clear();
			getMoreNewsList();
			HomeHelpWeb.title = "企业新闻";
			pullListView.setAdapter(adapter);
			break;
		case R.id.radio2:
			Constant.queryType = 2;
			setBackground(tv_radio2, tv_radio0, tv_radio1);
			pageNo = 1;
			newsList.clear();
			getMoreNewsList();
			HomeHelpWeb.title = "其它新闻";
			pullListView.setAdapter(adapter);
			break;
		}
	}

	private void setBackground(ImageView tv_yes, ImageView tv_no,
			ImageView tv_no1) {
		tv_yes.setImageResource(R.drawable.paicheng_yes);
		tv_no.setImageResource(R.drawable.paicheng_no);
		tv_no1.setImageResource(R.drawable.paicheng_no);
	}

	/**
	 * Only a failure to start the task lands in this catch. Network and parse errors are handled
	 * in MoreNewsList.onPostExecute.
	 */
	private void getMoreNewsList() {
		try {
			new MoreNewsList().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	private void getHtml() {
		try {
			new HomeHtml().execute();
		} catch (Exception e) {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	class HomeHtml extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(News_ViewPager.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			long times = new java.util.Date().getTime();
			String result = NetManager.getMsg(SysConfig.getNesInfo(
					SysConfig.SHOW_NEWS_INFO,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal, newsId));
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int flag = entity.getStatus();
					if (flag == 1) {
						Constant.isButton = true;
						String date = (String) entity.getData();
						HomeHelpWeb.content = date;
						HomeHelpWeb.title = "新闻详情";
						startActivity(new Intent(News_ViewPager.this,
								HomeHelpWeb.class));
					} else {
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), News_ViewPager.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							News_ViewPager.this);
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

	/**
	 * Loads one page of pagesize items for Constant.queryType and pageNo, reading both on the
	 * background thread when the task runs.
	 */
	class MoreNewsList extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(News_ViewPager.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The request carries the current time in milliseconds together with its
			// Md5.getEncrypted value.
			long times = new java.util.Date().getTime();
			String result = NetManager.getMsg(SysConfig.getsve(
					SysConfig.MORE_NEWS_LIST, Constant.queryType, pageNo,
					pagesize, Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal));
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Stays false on a null or empty result, a status other than 1, or any exception. The
			// rollback below then undoes the page step.
			boolean loaded = false;
			if (result != null && !"".equals(result)) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						moreProgressBar.setVisibility(View.GONE);
						// Both branches append in the same way. Page one relies on the list having
						// been cleared beforehand.
						if (pageNo == 1) {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson s = new Gson();
							NewsListBean ddProject = null;
							// Each generic map is serialized back to JSON and parsed again as a
							// NewsListBean.
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								ddProject = DataConvertUtil.fromJson(dd,
										NewsListBean.class);
								newsList.add(ddProject);
							}
						} else {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson s = new Gson();
							NewsListBean ddProject = null;
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = s.toJson(linkedTreeMap);
								ddProject = DataConvertUtil.fromJson(dd,
										NewsListBean.class);
								newsList.add(ddProject);
							}
						}
						// 第一页的首条新闻显示在顶部图片区
						if (pageNo == 1 && newsList != null
								&& newsList.size() > 0) {
							String string = newsList.get(0).getImage();
							tv_title.setText(newsList.get(0).getTitle());
							newsIdz = newsList.get(0).getNewsId();
							if (string != null && !"".equals(string)) {
								RequestQueue requestQueue = RequestManager.getRequestQueue();
								// A new 20-entry cache and ImageLoader are built on every page-one
								// load, so cached bitmaps are not kept from one load to the next.
								LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
										20);
								ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
									@Override
									public void putBitmap(String url,
											Bitmap bitmap) {
										lruCache.put(url, bitmap);
									}

									@Override
									public Bitmap getBitmap(String url) {
										return lruCache.get(url);
									}
								};
								ImageLoader imageLoader = new ImageLoader(
										requestQueue, imageCache);
								image.setImageUrl(Constant.webUrl + string,
										imageLoader);
							} else {
								// Used when the first item has no image path.
								image.setBackgroundResource(R.drawable.ss);
							}
							newsList.remove(0);
						}
						// Height is the image width divided by 1.5, capped at 207dp. For example,
						// a width of 1080 gives 720, and at density 3 the cap is 621, so the
						// result is 621. The value is only written to the log.
						int maxHeight = dp2px(getBaseContext(), 207);
						int height = (int) ((float) (image.getWidth()) / 1.5);
						if (height > maxHeight) {
							height = maxHeight;
						}
						Log.i("lyle test say", "图片高度height/maxHeight/imgx/imgy："
								+ height + "/" + maxHeight + "/"
								+ image.getWidth() + "/" + image.getHeight());
						adapter.loadData(newsList);
						pullListView.onRefreshComplete();
						loaded = true;
						// After a later page, the list scrolls to the footer.
						if (pageNo != 1) {
							pullListView.setSelectionfoot();
						}
					} else if (status == 0) {
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), News_ViewPager.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							News_ViewPager.this);
				}
			}
			if (!loaded) {
				// Page one is never decremented. The progress bar and the refresh state are
				// cleared so the list does not stay in the loading state.
				if (pageNo > 1) {
					pageNo--;
				}
				moreProgressBar.setVisibility(View.GONE);
				pullListView.onRefreshComplete();
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

	/**
	 * Builds the detail URL for newsId with a fresh timestamp and its signature, so each call
	 * gives a new URL.
	 */
	public String webView() {
		long times = new java.util.Date().getTime();
		return SysConfig.getNesInfo(SysConfig.SHOW_NEWS_INFO,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), SysConfig.terminal, newsId);
	}

	/**
	 * Rounds to the nearest pixel. At density 1.5, 207dp gives 310.5 + 0.5 = 311.
	 */
	public static int dp2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
