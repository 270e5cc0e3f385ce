/*
 * A list adapter that shows one row per GetFriendsBean and labels each row with the class name of
 * that item's first PageData entry. Tapping a row's ll_sd layout flips an open/closed flag held
 * for that row position and swaps the tv_my icon to match. loadData swaps in a new list and calls
 * notifyDataSetChanged so the list view rebuilds its rows through getCount and getView.
 */
package com.sk.im.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.sk.im.bean.GetFriendsBean;
import com.sk.im.bean.PageData;
import com.sk.im.util.Constants;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZhuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<GetFriendsBean> empList;
	/**
	 * Keyed by row position, not by item, so a flag stays with its position after loadData swaps
	 * lists; an unset position reads as false, so a row's first tap opens it.
	 */
	private SparseBooleanArray openGroups = new SparseBooleanArray();

	public ZhuAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.empList = new ArrayList<GetFriendsBean>();
	}

	/**
	 * A null argument is ignored and the old list stays shown; a non-null list is held by
	 * reference, so later changes by the caller show up on the next refresh.
	 */
	public void loadData(List<GetFriendsBean> empList) {
		if (empList != null) {
			this.empList = empList;
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return empList.size();
	}

	@Override
	public Object getItem(int position) {
		return empList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row is reused and keeps the text and
		// icon it last had.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhu, null);
		}
		TextView posName = (TextView) ViewHolder.get(convertView, R.id.tv_zuname);
		final ImageView tv_my = (ImageView) ViewHolder.get(convertView, R.id.tv_my);
		LinearLayout ll_sd = (LinearLayout) ViewHolder.get(convertView, R.id.ll_sd);
		final List<PageData> data = empList.get(position).getPageData();
			
		// With an empty PageData list the label is not set, so a recycled row keeps its earlier
		// text.
		if(data.size()>0){
			String name = data.get(0).getCalssName();
			if(name!=null){
				posName.setText(name);
			}else{
				posName.setText("我的");
			}
		}
		
		// The position is kept as the view's tag and parsed back on click, e.g. row 3 gives tag 3
		// and then key 3.
		ll_sd.setTag(position);
		ll_sd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int postion = Integer.parseInt(v.getTag().toString());
				// Alternate the group icon using this group's own open state
				boolean open = !openGroups.get(postion);
				openGroups.put(postion, open);
				if(open){
					// tv_my is the icon captured from this getView call, so it is set directly
					// without refreshing the adapter.
					tv_my.setImageResource(R.drawable.friend_open);
				}else{
					tv_my.setImageResource(R.drawable.friend_default);
				}	
				Constants.i+=1;
			}
		});
		return convertView;
	}
}
