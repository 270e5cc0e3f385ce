/*
 * Drives a navigation carousel with a count of `Integer.MAX_VALUE`, mapping position p to
 * `urlStrings[p % length]`. `loadData` swaps in a new non-null URL array and refreshes the view,
 * while `setUrlStrings` replaces the array without refreshing. Each `getView` call builds a fresh
 * `ImageViewWithCache`. A fallback drawable covers a missing array, a bad URL or a failed load.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.model.Banner;
import com.pelronix.yimiguanjia.utils.ImageViewWithCache;

import java.net.URL;
import java.util.List;

/**
 * 导航轮播adpater
 */
public class MagezAdpater extends BaseAdapter {

	private Context mContext;
	private ImageViewWithCache imageView;
	private String[] urlStrings;
	/**
	 * A null argument is ignored, so the current URLs and the display stay as they were.
	 */
	public void loadData(String[] urlStrings) {
		if(urlStrings != null){
			this.urlStrings = urlStrings;
			notifyDataSetChanged();
		}
	}
	private List<Banner> urlAdBeans;

	public List<Banner> getUrlAdBeans() {
		return urlAdBeans;
	}

	public void setUrlAdBeans(List<Banner> urlAdBeans) {
		this.urlAdBeans = urlAdBeans;
	}

	public String[] getUrlStrings() {
		return urlStrings;
	}

	public void setUrlStrings(String[] urlStrings) {
		// Null is replaced by 8 null slots, each of which fails in `new URL` and shows the
		// fallback. No refresh is triggered here, unlike `loadData`.
		this.urlStrings = (urlStrings == null) ? new String[8] : urlStrings;

	}

	public MagezAdpater(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		imageView = new ImageViewWithCache(mContext);

		if (urlStrings != null) {
			try {
				// 按位置取余，循环显示图片
				String urls = urlStrings[position % urlStrings.length];
				Log.i("asd", "urls=====" + urls);
				imageView.setImageUrl(new URL(urls));
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, whether a modulo by zero, a malformed or null URL, or an error
				// inside `setImageUrl`, ends with the fallback background.
				imageView.setBackgroundResource(R.drawable.ssz);
			}
		}else {
			imageView.setBackgroundResource(R.drawable.ssz);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);//铺平

		return imageView;
	}

}
