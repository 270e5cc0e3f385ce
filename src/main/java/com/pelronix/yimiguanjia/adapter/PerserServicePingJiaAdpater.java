/*
 * Shows service review rows, each with an order number, a star rating, the review text, a staff
 * name and a head image. The caller's list is kept by reference and handed back by getData, so the
 * caller and the adapter work on one shared list. getView reuses or inflates a row and looks up
 * its five views. It builds an ImageLoader over RequestManager's request queue with a 20-entry
 * cache, then fills each view from the bean at that position.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.PerconalServicePingJiaBean;
import com.pelronix.yimiguanjia.utils.ViewHolder;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;

import java.util.List;

public class PerserServicePingJiaAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private  Context context;
	private List<PerconalServicePingJiaBean> paichengBeans;
	/**
	 * The list must not be null, because getCount calls size on it directly.
	 */
	public PerserServicePingJiaAdpater(Context context,List<PerconalServicePingJiaBean> paichengBeans) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.paichengBeans = paichengBeans;
	}
	/**
	 * This returns the same list object the adapter reads from, so edits made through it show up
	 * once the adapter is asked to redraw.
	 */
	public List<PerconalServicePingJiaBean> getData() {
		return paichengBeans;
		}
	
	@Override
	public int getCount() {
		return paichengBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return paichengBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_serviceorder_lishipingjia, null);
		}
		TextView title = ViewHolder.get(convertView, R.id.item_lishipingjia_id);
		RatingBar annuaLrate = ViewHolder.get(convertView, R.id.app_ratingbar);
		TextView grade = ViewHolder.get(convertView, R.id.item_lishipingjia_content);
		TextView YgName = ViewHolder.get(convertView, R.id.item_name);
		ImageViewCheach iv_tuna = ViewHolder.get(convertView, R.id.Image_head);
		
		PerconalServicePingJiaBean bean = paichengBeans.get(position);
		
		
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		// The cache exists only for this call. It holds up to 20 bitmaps, counted as entries and
		// keyed by URL.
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
		// The bean's image path is appended as is, with no separator added, so it must be relative
		// to the fixed host.
		iv_tuna.setImageUrl("http://www.images.example/"+bean.getImage(), imageLoader);
		title.setText(bean.getOrderNo());
		grade.setText(bean.getVjContent());
		// The star value from the bean sets the RatingBar directly, with no scaling.
		annuaLrate.setRating(bean.getServiceStar());
		YgName.setText(bean.getYgName());
		
		return convertView;
	}



}
