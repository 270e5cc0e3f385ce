/*
 * Feeds the distribution-center category grid from three parallel arrays: names sets the cell
 * count and the labels, ids is what getItem returns, and urls chooses each icon. Each adapter
 * builds its own Volley ImageLoader on the global request queue with a private memory cache, so
 * RequestManager.init must have run before construction.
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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.utils.ViewHolder;

/**
 * 配送中心-九宫格分类
 */
public class NineGongGe extends BaseAdapter {
	private Context context;
	private String[] names;//分类名称
	private String[] ids;//分类id
	private String[] urls;//分类图片，"---"为更多分类
	private ImageLoader imageLoader;

	public NineGongGe(Context context, String[] names, String[] ids, String[] urls) {
		this.context = context;
		this.names = names;
		this.ids = ids;
		this.urls = urls;
		// LruCache's default sizeOf counts entries, so this cache holds at most 20 bitmaps
		// whatever their byte size.
		final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
		imageLoader = new ImageLoader(RequestManager.getRequestQueue(), new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		});
	}

	@Override
	public int getCount() {
		// The count comes from names alone, so ids and urls must be at least as long, or getItem
		// and getView throw ArrayIndexOutOfBoundsException.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return ids[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ninegongge, null);
		}
		NetworkImageView icon = ViewHolder.get(convertView, R.id.iv_mains_icon);
		TextView name = ViewHolder.get(convertView, R.id.tv_mains_name);
		name.setText(names[position]);
		if ("---".equals(urls[position])) {
			//更多分类：没有图片地址，显示本地图标
			icon.setDefaultImageResId(R.drawable.distribution_more);
			// A null URL makes NetworkImageView cancel any pending request and show the default
			// image, here the local "more" icon.
			icon.setImageUrl(null, imageLoader);
		} else {
			icon.setDefaultImageResId(R.drawable.ymgj_moren_img);
			icon.setErrorImageResId(R.drawable.ymgj_moren_img);
			// Every other entry is a relative path appended to a fixed host, so "a.png" is
			// requested as that host followed by a.png.
			icon.setImageUrl("http://www.shop.example/" + urls[position], imageLoader);
		}
		return convertView;
	}
}
