/*
 * Turns a list of string maps into store rows for a ListView. getView inflates item_mendianlist
 * only when no recycled row is passed in, then fills name, address and phone from the map at that
 * position. The community-list view opens the selection screen for the row's id through UIHelper.
 * The list is held by reference, and item ids are simply positions.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 门店选择列表，每项为 name、address、phone、id
 */
public class Dispatch_SelectMenDianAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public Dispatch_SelectMenDianAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mendianlist, null);
		}
		TextView name = ViewHolder.get(convertView, R.id.itemmendian_name);
		TextView address = ViewHolder.get(convertView, R.id.itemmendian_address);
		TextView phone = ViewHolder.get(convertView, R.id.itemmendian_phone);
		View xiaoqu = ViewHolder.get(convertView, R.id.itemmendian_xiaoqulist);
		name.setText(list.get(position).get("name"));
		address.setText(list.get(position).get("address"));
		phone.setText(list.get(position).get("phone"));
		//查看门店服务的小区
		xiaoqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is attached again on every bind and reads the final position
				// parameter, so a recycled row always opens the id of the item it currently shows.
				// A map without an "id" key hands null to UIHelper, because Map.get returns null
				// for missing keys.
				UIHelper.showSelectXiaoQu(context, list.get(position).get("id"));
			}
		});
		return convertView;
	}
}
