/*
 * Binds service-project entries to grid cells built from grid_list_item. Each cell shows the
 * project name and loads its icon through the shared Volley ImageLoader from RequestManager, with
 * the placeholder used both while loading and on error. The list is held by reference, and
 * RequestManager.init must have run before any cell is bound, because getImageLoader throws
 * IllegalStateException otherwise.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.ListToeal;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 服务项目宫格：图标 + 名称
 */
public class GridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ListToeal> list;

	/**
	 * 图标由Volley加载完成后自行刷新，handler 不需要再通知重绘
	 */
	public GridAdapter(Context context, Handler handler, ArrayList<ListToeal> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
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
			convertView = inflater.inflate(R.layout.grid_list_item, null);
		}
		NetworkImageView icon = ViewHolder.get(convertView, R.id.grid_imageView);
		TextView name = ViewHolder.get(convertView, R.id.grid_textView);
		name.setText(list.get(position).getProjectName());
		// The default and error images are set before setImageUrl, so a recycled cell shows the
		// placeholder while the new icon loads.
		icon.setDefaultImageResId(R.drawable.ymgj_moren_img);
		icon.setErrorImageResId(R.drawable.ymgj_moren_img);
		// The URL is Constant.webUrl followed by the item's relative path; a null path is
		// concatenated as the text "null".
		icon.setImageUrl(Constant.webUrl + list.get(position).getAppPicAddr(), RequestManager.getImageLoader());
		return convertView;
	}
}
