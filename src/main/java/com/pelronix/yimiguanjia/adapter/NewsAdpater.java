/*
 * Shows news rows, each with a title, a view count, a description and a network image. The adapter
 * starts with an empty list. loadData swaps in a new list and refreshes the view. getView reuses
 * rows and fills the text views from the item at the given position. It then builds an ImageLoader
 * over RequestManager's request queue and a small in-memory cache, and loads the image from the
 * fixed host plus the item's path.
 */
package com.pelronix.yimiguanjia.adapter;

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
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.NewsListBean;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<NewsListBean> newsBeans;

	public NewsAdpater(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Starting with an empty list lets getCount return 0 until loadData supplies data.
		newsBeans = new ArrayList<NewsListBean>();
	}

	public void loadData(List<NewsListBean> newsBeans){
		// A null argument keeps the current list and skips the refresh. A non-null list is kept by
		// reference, not copied.
		if (newsBeans != null) {
			this.newsBeans = newsBeans;
			notifyDataSetChanged();
		}
		
	}
	
	@Override
	public int getCount() {
		return newsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return newsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			 convertView = inflater.inflate(R.layout.news_item, null);
		}
		NetworkImageView image = ViewHolder.get(convertView, R.id.iv_mains_icon);
		TextView title = ViewHolder.get(convertView, R.id.tv_title);
		TextView number = ViewHolder.get(convertView, R.id.tv_number);
		TextView des = ViewHolder.get(convertView, R.id.tv_des);
		
		title.setText(newsBeans.get(position).getTitle());
		// The count is wrapped in fixed text, so a number of 12 displays as "浏览12次".
		number.setText("浏览" + newsBeans.get(position).getNumber() + "次");
		des.setText(newsBeans.get(position).getDes());
		
		String url = newsBeans.get(position).getImage();
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		// A new cache and loader are built on each call for this row only. Because LruCache counts
		// entries by default here, it holds at most 20 bitmaps keyed by URL.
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
		image.setImageUrl("http://www.images.example/" + url, imageLoader);
		return convertView;
	}

}
