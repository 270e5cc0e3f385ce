/*
 * Renders an employee's work history as work_experience_item rows, each showing the period,
 * company and duties from one WorkExperienceBean. The adapter starts with an empty list. loadData
 * replaces the held reference and calls notifyDataSetChanged, while null input keeps the current
 * rows.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.model.WorkExperienceBean;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工介绍-工作经历
 */
public class WorkExperienceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<WorkExperienceBean> list;

	public WorkExperienceAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<WorkExperienceBean>();
	}

	public void loadData(List<WorkExperienceBean> list) {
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
			// A recycled convertView is reused as is, and all three texts are overwritten on every
			// bind, so no value from the previous item remains.
			convertView = inflater.inflate(R.layout.work_experience_item, null);
		}
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		TextView company = ViewHolder.get(convertView, R.id.tv_name);
		TextView duty = ViewHolder.get(convertView, R.id.tv_content);
		time.setText(list.get(position).getWorkTime());
		company.setText(list.get(position).getCompanyName());
		duty.setText(list.get(position).getWorkDuty());
		return convertView;
	}
}
