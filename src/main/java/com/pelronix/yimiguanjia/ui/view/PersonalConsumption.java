/*
 * List adapter that shows one row per Perconal_consumption record: the amount, the time and the
 * trading type. Rows are recycled through convertView, and their TextViews are fetched with
 * ViewHolder.get. Amounts that start with a minus sign are drawn in red, and all others in the
 * colour the title first had in the layout.
 */
package com.pelronix.yimiguanjia.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.model.Perconal_consumption;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.List;

/**
 * 
 * 个人积分适配器
 * 
 */
public class PersonalConsumption extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Perconal_consumption> integralBeans;
	/**
	 * Captured from the first row's title on first use so that a recycled row that was turned red
	 * can be reset; it stays null until getView has run once.
	 */
	private ColorStateList defaultTitleColors;


	/**
	 * Keeps the caller's list reference, so getData returns that same list and getCount reads its
	 * current size.
	 */
	public PersonalConsumption(Context context, List<Perconal_consumption> ordeBeans) {
		inflater = LayoutInflater.from(context);
		this.integralBeans = ordeBeans;
	}
	public List<Perconal_consumption> getData()
	{
		return integralBeans;
	}
	@Override
	public int getCount() {
		return integralBeans.size();
	}
	@Override
	public Object getItem(int arg0) {
		return integralBeans.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 

	
	{
				// A row is inflated only when none is passed in for reuse; a reused row keeps its
				// views and its current text colour.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.personal_integral_item, null);
				}
				TextView title = ViewHolder.get(convertView, R.id.tv_jiajian);
				if (defaultTitleColors == null) {
					defaultTitleColors = title.getTextColors();
				}
				TextView number = ViewHolder.get(convertView, R.id.tv_time);
				TextView des = ViewHolder.get(convertView,R.id.tv_type);

				Log.i("abc", new StringBuilder(String.valueOf(integralBeans.get(position).getRecmoney().indexOf("-"))).toString());
				title.setText(integralBeans.get(position).getRecmoney());
				// indexOf returns 0 only when the text starts with "-": "-20" goes red, while "20"
				// or "5-3" get defaultTitleColors back.
				if (integralBeans.get(position).getRecmoney().indexOf("-")==0) {
					title.setTextColor(Color.RED);
				} else {
					title.setTextColor(defaultTitleColors);
				}
				number.setText(integralBeans.get(position).getRectime());
				des.setText(integralBeans.get(position).getTrading());

				return convertView;
	}
	
	
	

}
