/*
 * Lists engineers who can be assigned, each with an image, name, years of work and star rating.
 * Tapping a row toggles its employee id in the shared Constant.list. Selection lives only in that
 * list. Both binding and clicking check membership through useSet and colour the row: black when
 * selected, grey otherwise. Constant.employeeId is overwritten on every bind and click, so it
 * holds the id of the row bound or clicked last.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.RoleFeiPenBean;
import com.pelronix.yimiguanjia.utils.ViewHolder;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 类描述：优秀服务工程师服务
 **/

public class HousekeeperFenpeiAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RoleFeiPenBean> paichengBeans;
	private Context context;

	public HousekeeperFenpeiAdpater(Context context,
			List<RoleFeiPenBean> paichengBeans) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.paichengBeans = paichengBeans;
	}

	public List<RoleFeiPenBean> getData() {
		return this.paichengBeans;
	}

	@Override
	public int getCount() {
		return paichengBeans.size();
	}

	@Override
	public Object getItem(int arg0) {
		return paichengBeans.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.housekeeper_fenpei_item,
					null);
		}
		ImageViewCheach image = ViewHolder.get(convertView, R.id.empImage);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_year = ViewHolder.get(convertView, R.id.tv_year);
		final LinearLayout ll_bg = ViewHolder.get(convertView, R.id.ll_bg);

		RatingBar app_ratingbar2 = ViewHolder.get(convertView,
				R.id.app_ratingbar2);
		tv_name.setText(paichengBeans.get(position).getName());
		tv_year.setText(paichengBeans.get(position).getWorkYear() + "年");
		app_ratingbar2.setRating(paichengBeans.get(position).getStarLevel());

		// 图片的url地址
		String url = paichengBeans.get(position).getFeadImage();
		// The shared loader from RequestManager is used, so image caching is common to all rows.
		image.setImageUrl("http://www.app.example/" + url, RequestManager.getImageLoader());
		// The position is stored as a tag so the click handler reads the row this view shows at
		// click time.
		ll_bg.setTag(position);
		ll_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int tag = Integer.parseInt(v.getTag().toString());
				Constant.employeeId = paichengBeans.get(tag).getEmployeeId();
				// A selected id is removed; any other id is added. List.remove(Object) drops only
				// the first match, so a duplicate would stay.
				if (useSet(Constant.list, Constant.employeeId)) {
					Log.i("tester test say", "分配去除ID:" + Constant.employeeId);
					Constant.list.remove(Constant.employeeId);
					// A deselected row turns grey and a newly selected row turns black.
					ll_bg.setBackgroundColor(Color.rgb(189, 180, 180));
				} else {
					Log.i("tester test say", "分配增加ID:" + Constant.employeeId);
					Constant.list.add(Constant.employeeId);
					ll_bg.setBackgroundColor(Color.rgb(0, 0, 0));
				}
			}
		});
		// Repainting from Constant.list on each bind keeps the selection colour correct when rows
		// are recycled during scrolling.
		Constant.employeeId = paichengBeans.get(position).getEmployeeId();
		if (useSet(Constant.list, Constant.employeeId)) {
			ll_bg.setBackgroundColor(Color.rgb(0, 0, 0));
		} else {
			ll_bg.setBackgroundColor(Color.rgb(180, 180, 180));
		}

		return convertView;
	}

	//将列表转成set集合，然后使用set集合包含的方法
	public static boolean useSet(List<String> arr, String targetValue) {
		// Copies the whole list into a new HashSet on every call, so each check costs a full pass
		// over arr. The answer matches arr.contains(targetValue), and a null arr throws
		// NullPointerException.
		Set<String> set = new HashSet<String>(arr);
		return set.contains(targetValue);
	}

}
