/*
 * Renders user evaluation rows: avatar, user name, evaluation text, formatted evaluation time, an
 * optional reply and a star rating. Avatars load through Volley's ImageLoader on the request queue
 * from RequestManager. That loader is backed by a per-adapter LruCache of bitmaps keyed by URL.
 * setData swaps in a whole new list and refreshes the view, and getData returns the current list.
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
import com.pelronix.yimiguanjia.model.DispatchingCenter_pingjia;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Dispatch_GoodsassessAdapter extends BaseAdapter {
	private List<DispatchingCenter_pingjia> list;
	private Context context;
	private RequestQueue requestQueue;
	/**
	 * Created with maxSize 10 and no sizeOf override, so the limit counts entries: at most ten
	 * bitmaps stay cached, and the least recently used is evicted first.
	 */
	private LruCache<String, Bitmap> lruCache;
	
	public Dispatch_GoodsassessAdapter(Context context,
			List<DispatchingCenter_pingjia> list) {
		lruCache=new LruCache<String, Bitmap>(10);
		this.list = list;
		this.context = context;
		requestQueue=RequestManager.getRequestQueue();
	}
	
	/**
	 * 设置全部数据
	 * @param list
	 */
	public void setData(List<DispatchingCenter_pingjia> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public List<DispatchingCenter_pingjia> getData(){
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order_assess, null);
		}
		TextView tv_name = (TextView) convertView
				.findViewById(R.id.item_goodsassess_tv_name);
		TextView tv_content = (TextView) convertView
				.findViewById(R.id.item_goodsassess_tv_content);
		TextView tv_time = (TextView) convertView
				.findViewById(R.id.item_goodsassess_tv_time);
		TextView tv_hf = (TextView) convertView
				.findViewById(R.id.item_goodsassess_tv_hf);

		ImageViewCheach iv = (ImageViewCheach) convertView
				.findViewById(R.id.item_goodsassess_iv);
		RatingBar rb = (RatingBar) convertView
				.findViewById(R.id.item_goodsassess_ratingbar);
		// A new ImageCache wrapper and ImageLoader are built on every getView call. Both wrap the
		// same adapter-level lruCache, so cached avatars survive across rows and rebinds.
		ImageLoader.ImageCache imageCache=new ImageLoader.ImageCache() {
			
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
				
			}
			
			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		};
		ImageLoader imageLoader=new ImageLoader(requestQueue, imageCache);
		iv.setImageUrl("http://www.shop.example/"
				+ list.get(position).getHeadImageFile(), imageLoader);
		tv_name.setText(list.get(position).getUserName());
		tv_content.setText(list.get(position).getUserEvaluation());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The stored time is treated as seconds since the epoch: appending "000" turns it into
		// milliseconds, e.g. "1500000000" becomes 1500000000000 ms, before it is formatted.
		String evaluationTime=sdf.format(new Date(Long.parseLong(list.get(position).getUserEvaluationTime()+"000")));
		tv_time.setText(evaluationTime);
		String hf= list.get(position).getAdditionalEvaluation();
		// Text is set only for a non-empty reply. For null or empty, tv_hf is cleared.
		if (!"".equals(hf) &&hf!=null) {
			tv_hf.setText(hf);
		} else {
			tv_hf.setText("");
		}
		// The star value arrives as a string and is parsed to a float, e.g. "4.5" gives four and a
		// half stars.
		rb.setRating(Float.parseFloat(list.get(position).getServiceStar()));
		return convertView;
	}

}
