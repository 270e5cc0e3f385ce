/*
 * Binds a list of friend beans to rows that show a user name and a head image. Each bean's nested
 * page data supplies both values, and only the first DataList entry of the first PageData is read.
 * Images load through the app's shared request queue with a cache built for each binding.
 */
package com.sk.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.sk.im.bean.DataList;
import com.sk.im.bean.GetFriendsBean;
import com.sk.im.bean.PageData;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FridementListAdapter extends BaseAdapter {

	private List<GetFriendsBean> empList;
	private LayoutInflater inflater;
	private Context context;

	public FridementListAdapter(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		empList = new ArrayList<GetFriendsBean>();
	}

	public void loadData(List<GetFriendsBean> newsBeans) {
		if (newsBeans != null) {
			empList = newsBeans;
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return empList.size();
	}

	public Object getItem(int arg0) {
		return empList.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_list_view_item, null);
		}
		ImageViewCheach image = (ImageViewCheach) ViewHolder.get(convertView,
				R.id.empImage);
		TextView posName = (TextView) ViewHolder.get(convertView, R.id.user_name_tv);
		// If the outer or inner list is empty, url stays empty and posName keeps whatever text the
		// recycled view already had.
		List<PageData> data = empList.get(position).getPageData();
		String url = "";
		if(data.size()>0){
			List<DataList> list = data.get(0).getDataList();
		    if(list.size()>0){
		    	String name = list.get(0).getUserName();
		    	// The head path is appended to a fixed host prefix.
		    	url = "http://www.app-host.example/"+list.get(0).getUserHeadUrl();
		    	// A null user name falls back to a generic label.
		    	if(name != null)
		    	posName.setText(name);
		    	else
		    	posName.setText("用户");	
		    }
		}
		
		// A new 20-entry cache is made on every call; requests go to the app's shared queue.
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
				20);
		ImageCache imageCache = new ImageCache() {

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
		// This runs even when no entry was found, so the empty url is passed to the image view.
		image.setImageUrl(url, imageLoader);
		return convertView;
	}

}
