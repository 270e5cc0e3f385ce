/*
 * Shows the points history in the personal centre, one row per record with its description, time
 * and point change. The caller's list is kept by reference, and getData returns that same list.
 * getView reuses or inflates a row and fills its three text views from the bean at that position.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.model.PersonalCenterIntegralBean;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.List;

//个人中心积分列表adapter
public class PersonalIntegralAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PersonalCenterIntegralBean> integralBeans;
	/**
	 * The list is not copied and must be non-null, because getCount calls size on it directly.
	 */
	public PersonalIntegralAdpater(Context context,
			List<PersonalCenterIntegralBean> ordeBeans) {
		inflater = LayoutInflater.from(context);
		this.integralBeans = ordeBeans;
	}
	public List<PersonalCenterIntegralBean> getData() {
		return integralBeans;
		}
	
	@Override
	public int getCount() {
		return integralBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return integralBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.personal_integral_item, null);
		}
		// The local names do not match the fields: title shows the score info in tv_type, number
		// shows the time in tv_time, and des shows the point change in tv_jiajian.
		TextView title = ViewHolder.get(convertView, R.id.tv_type);
		TextView number = ViewHolder.get(convertView, R.id.tv_time);
		TextView des = ViewHolder.get(convertView, R.id.tv_jiajian);
		
		title.setText(integralBeans.get(position).getScoreInfo());
		number.setText(integralBeans.get(position).getScoreTime());
		des.setText(integralBeans.get(position).getScoreChange());
		return convertView;
	}
}
