/*
 * Shows the staff-side service-project categories as role_fenlei_item rows, each with a name and a
 * network icon. The adapter starts empty, and loadData replaces the list reference and refreshes
 * the view. Icons go through an ImageLoader owned by this adapter: it shares the global Volley
 * request queue but keeps its own memory cache, so RequestManager.init must run before
 * construction.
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
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.ListToeal;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工端-服务项目分类列表
 */
public class RoleFenLeiAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ListToeal> list;
	private ImageLoader imageLoader;

	public RoleFenLeiAdpater(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<ListToeal>();
		// The anonymous ImageCache captures this cache and is the only place this loader stores
		// and looks up decoded bitmaps. Its limit of 20 counts entries, not bytes.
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

	public void loadData(List<ListToeal> list) {
		// A null argument is ignored, so the previous rows stay on screen.
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.role_fenlei_item, null);
		}
		NetworkImageView icon = ViewHolder.get(convertView, R.id.iv_icon);
		TextView name = ViewHolder.get(convertView, R.id.tv_title);
		name.setText(list.get(position).getProjectName());
		icon.setDefaultImageResId(R.drawable.ymgj_moren_img);
		icon.setErrorImageResId(R.drawable.ymgj_moren_img);
		// The icon URL is Constant.webUrl followed by the item's relative picture path, which
		// matches how GridAdapter builds its icon URLs.
		icon.setImageUrl(Constant.webUrl + list.get(position).getAppPicAddr(), imageLoader);
		return convertView;
	}
}
