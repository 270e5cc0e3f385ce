/*
 * Shows a list of news items, taken from the "news" key of the shared MDataManager cache. When
 * that key holds nothing and Constant.queryType is 0, one page is downloaded through the
 * MoreNewsList task, which fills both the cache and the adapter. A broadcast with
 * Constant.ACTION_NAME_news_hangye makes the screen re-read the cache and rebuild its adapter.
 * Tapping an item hands a detail URL to HelpWeb through its static fields. onDestroy clears that
 * cache map, so the next instance starts over from the network.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.NewsAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.MDataManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.NewsListBean;
import com.pelronix.yimiguanjia.utils.ImageViewWithCache;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.CircleFlowIndicator;
import com.pelronix.yimiguanjia.widget.ViewFlow;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class News extends Activity {
	private MDataManager mDataManager;
	private ListView lv_news;
	private ImageViewWithCache imageView;
	private ViewFlow mViewPager;
	private CircleFlowIndicator mPageIndicator;
	/**
	 * The list the adapter shows; item clicks index into it, so it is replaced together with the
	 * adapter's data.
	 */
	private List<NewsListBean> newsList;
	private NewsAdpater adapter;
	/**
	 * Page number and page size sent with each fetch.
	 */
	private int pageNo=1;
	private int pagesize = 10;
	/**
	 * Progress dialog shown while MoreNewsList runs; it stays null until a fetch starts.
	 */
	private ProgressDialog netPd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		initView();
		registerBoradcastReceiver();
	}
	@Override
	protected void onDestroy() {
		// Unregisters the receiver added in onCreate and dismisses a showing dialog so its window
		// does not outlive the activity; clearing the cache makes a later News screen fetch again.
		unregisterReceiver(mBroadcastReceiver);
		if (netPd != null && netPd.isShowing()) {
			netPd.dismiss();
		}
		netPd = null;
		mDataManager.cacheNewsBeanArray.clear();
		super.onDestroy();
	}
	private void initView() {
		mViewPager = (ViewFlow) findViewById(R.id.pager);
		mPageIndicator = (CircleFlowIndicator) findViewById(R.id.page_indicator_other);
		mViewPager.setFlowIndicator(mPageIndicator);
		mViewPager.setTimeSpan(4500);
		mViewPager.setSelection(3000);
		mViewPager.setmSideBuffer(3);
		imageView = new ImageViewWithCache(this);
		
		mDataManager = MDataManager.getInstacne();
		lv_news = (ListView) findViewById(R.id.lv_news);
		adapter = new NewsAdpater(News.this);
		newsList = mDataManager.cacheNewsBeanArray.get("news");
		// A null entry means nothing is cached. A fetch runs only when queryType is 0; otherwise
		// the list stays empty until a broadcast arrives.
		if(newsList == null ){
			if(Constant.queryType == 0){
				getMoreNewsList();
			}
		}else if (!newsList.isEmpty()) {
			adapter.loadData(newsList);
			// Only a non-empty list reaches here; the first item's image feeds the banner.
			String string = Constant.webUrl+newsList.get(0).getImage();
			try {
				imageView.setImageUrl(new URL(string));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			
		}
		lv_news.setAdapter(adapter);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int newsId = newsList.get(arg2).getNewsId();
				HelpWeb.path = "http://" + SysConfig.ip + "?" + "action=" + SysConfig.SHOW_NEWS_INFO+"&newsId="+newsId;
				HelpWeb.title = "新闻详情";
				startActivity(new Intent(News.this, HelpWeb.class));
			}
		});
	}
	
	
	private void getMoreNewsList(){
		// Catches only failures in starting the task; errors during the fetch itself are handled
		// in onPostExecute.
		try {
			new MoreNewsList().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null)
				netPd.dismiss();
			e.printStackTrace();
		}
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	      String action=intent.getAction();
		  // On the refresh action the cache is re-read; a non-null list gets a new adapter, but
		  // unlike initView the first item's image is not reloaded.
		  if(action.equals(Constant.ACTION_NAME_news_hangye)){
			  newsList = mDataManager.cacheNewsBeanArray.get("news");
			  if(newsList == null ){
					if(Constant.queryType == 0){
						getMoreNewsList();
					}
				}else {
					adapter = new NewsAdpater(News.this);
					adapter.loadData(newsList);
					lv_news.setAdapter(adapter);
				}
		  }
	    }
	};
	
	 public void registerBoradcastReceiver(){
	      IntentFilter myIntentFilter = new IntentFilter();  
	      myIntentFilter.addAction(Constant.ACTION_NAME_news_hangye);
	      registerReceiver(mBroadcastReceiver, myIntentFilter);
	    }
	
	class MoreNewsList extends AsyncTask<Object, Object, Object>{
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the fetch; onPostExecute dismisses this dialog.
			netPd = ProgressDialog.show(News.this, null, "请稍后...");
		}
		@Override
		protected Object doInBackground(Object... params) {
			// Runs off the main thread; the request carries queryType, pageNo, pagesize and the
			// timestamp.
			long times = new Date().getTime();
			
			String result = NetManager.getMsg(SysConfig.getsve(
					SysConfig.MORE_NEWS_LIST, Constant.queryType, pageNo, pagesize, Md5.getEncrypted(Md5.LongOrString(times)), 
					Md5.LongOrString(times), SysConfig.terminal));
			Log.i("asd", "result:"+result);
			return result;
		}
		@Override
		protected void onPostExecute(Object result) {
			if(result!=null){
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {

						// Each item arrives as a generic Gson map, is written back to JSON and
						// then parsed into a NewsListBean, so the field mapping follows
						// NewsListBean.
						List<LinkedTreeMap<?,?>> list=DataConvertUtil.jsonTolist(entity);
						Gson s =new Gson();
						newsList=new ArrayList<NewsListBean>();
						for(LinkedTreeMap<?,?> m:list){
							String dd=s.toJson(m);
							NewsListBean ddProject=DataConvertUtil.fromJson(dd, NewsListBean.class);
							newsList.add(ddProject);
						}
						// Cached before display, so a broadcast or a later initView reads this
						// same list.
						mDataManager.cacheNewsBeanArray.put("news", newsList);
						adapter.loadData(newsList);
						if (!newsList.isEmpty()) {
							String string = Constant.webUrl+newsList.get(0).getImage();
							try {
								imageView.setImageUrl(new URL(string));
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
						}
					}else if (status == 0) {
						// Status 0 shows the server's message; any other status shows nothing.
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), News.this);
					}
                } catch (Exception e) {
	    			// Any parse failure, including a null entity, ends here with one generic
	    			// toast.
	    			ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", News.this);
	    		}  
			}
			// Dismissed in every case, including a null result, which shows no message.
			if(netPd != null)
			netPd.dismiss();
		}
	}

	
	
}
