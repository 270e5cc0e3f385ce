/*
 * Lists area names for province, city or district selection, one item_city row per AreaBean. The
 * adapter starts with an empty list, so getCount is 0 until data arrives. loadData swaps in the
 * caller's list reference and refreshes the view.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.model.AreaBean;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区选择列表
 */
public class GridAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AreaBean> list;

	public GridAdpater(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<AreaBean>();
	}

	/** 使用传入的列表并刷新，null 不处理 */
	public void loadData(List<AreaBean> list) {
		// A null argument leaves both the current list and the view unchanged, so clearing the
		// rows needs an empty list rather than null.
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
			convertView = inflater.inflate(R.layout.item_city, null);
		}
		TextView name = ViewHolder.get(convertView, R.id.item_sel_city_tv);
		name.setText(list.get(position).getAreaName());
		return convertView;
	}
}
