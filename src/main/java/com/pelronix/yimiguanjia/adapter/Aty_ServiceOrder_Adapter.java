/*
 * Fills service-order list rows from AtyServiceOrdeBean items: order number, appointment time,
 * start time, status and requirements, with placeholder text when a field is empty. When the
 * adapter is built for the awaiting-evaluation list, rows whose flow step id is 20 show an
 * evaluation button. Tapping that button stores the order's id in the shared static
 * Constant.ServiceOrderID and then opens Aty_ServiceOrder_Ping_Jia. The list passed in is held by
 * reference, so getData returns the same list the rows are drawn from.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.AtyServiceOrdeBean;
import com.pelronix.yimiguanjia.ui.Aty_ServiceOrder_Ping_Jia;
import com.pelronix.yimiguanjia.utils.DateString;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.List;

/**
 * 订单数据填充adapter
 */
public class Aty_ServiceOrder_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AtyServiceOrdeBean> ordeBeans;
	/**
	 * Fixed at construction; when false, the evaluation button is hidden on every row.
	 */
	private boolean falg;// 是否为待评价

	private TextView btn_pingjiaz;
	private Context context;

	public Aty_ServiceOrder_Adapter(Context context,
			List<AtyServiceOrdeBean> ordeBeans, boolean falg) {
		inflater = LayoutInflater.from(context);
		this.ordeBeans = ordeBeans;
		this.falg = falg;
		this.context = context;
	}

	@Override
	public int getCount() {
		return ordeBeans.size();
	}

	@Override
	public Object getItem(int arg0) {
		return ordeBeans.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.aty_serviceorder_adapter,
					null);
		}
		TextView order_id_z = ViewHolder.get(convertView,
				R.id.item_so_tv_orderid);// 订单编号
		TextView order_yy_z = ViewHolder.get(convertView,
				R.id.item_so_tv_yuyuetime);// 预约时间
		TextView order_start_time_z = ViewHolder
				.get(convertView, R.id.item_so_tv_stime);// 开始时间
		TextView order_szt_z = ViewHolder.get(convertView, R.id.item_so_tv_szt);// 订单状态
		TextView order_yaoqiu_z = ViewHolder.get(convertView,
				R.id.item_so_tv_yaoqiu);// 要求
		TextView btn_pingjia = ViewHolder.get(convertView, R.id.btn_pingjia);// 评价
		TextView so_title = ViewHolder.get(convertView, R.id.item_so_tv_title);// 列表标题

		// Both branches set the button's visibility because rows are recycled: a row reused from a
		// step-20 order would otherwise keep its visible button.
		if (falg) {
			btn_pingjia.setVisibility(View.VISIBLE);
			if (ordeBeans.get(position).getFlowsetpId() == 20) {
				btn_pingjia.setText("评价");
				// The position is kept in the view's tag and parsed back in onClick, so the
				// handler finds the order through the tag rather than through the captured
				// variable.
				btn_pingjia.setTag(position);
				// 每个item的评价点击事件
				btn_pingjia.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						btn_pingjiaz = (TextView) arg0
								.findViewById(R.id.btn_pingjia);
						int position = Integer.parseInt(arg0.getTag()
								.toString());
						// The order id is written before the activity starts, so the static field
						// already holds this order's id when the evaluation screen opens.
						Constant.ServiceOrderID = ordeBeans.get(position)
								.getServiceOrderID();
						context.startActivity(new Intent(context,
								Aty_ServiceOrder_Ping_Jia.class));
					}
				});
			} else {
				btn_pingjia.setVisibility(View.GONE);
			}
		} else {
			btn_pingjia.setVisibility(View.GONE);
		}
		AtyServiceOrdeBean ordeBean = (AtyServiceOrdeBean) getItem(position);

		// Null and empty staff times both show 暂无; any other value is formatted through
		// DateString.getStrTimesz.
		if (ordeBean.getServiceStaffTime() == null
				|| "".equals(ordeBean.getServiceStaffTime())) {
			order_yy_z.setText("暂无");
		} else {
			String stime = DateString.getStrTimesz(ordeBean
					.getServiceStaffTime());
			order_yy_z.setText(stime);
		}
		so_title.setText(ordeBean.getServiceItemName());
		order_id_z.setText(ordeBean.getOrderNo());
		// The all-zero timestamp string marks an unset start time and shows 暂无; any other value is
		// shown unchanged.
		if ("0000-00-00 00:00:00".equals(ordeBean.getMrpStartTime())) {
			order_start_time_z.setText("暂无");
		} else {
			order_start_time_z.setText(ordeBean.getMrpStartTime());
		}
		ordeBean.getFlowsetpId();
		order_szt_z.setText(ordeBean.gethanddleStatus());
		// An absent requirement shows 无 rather than an empty field.
		if (ordeBean.getSeviceRequire() == null
				|| "".equals(ordeBean.getSeviceRequire())) {
			order_yaoqiu_z.setText("无");
		} else {
			order_yaoqiu_z.setText(ordeBean.getSeviceRequire());
		}
		return convertView;
	}

	public List<AtyServiceOrdeBean> getData() {
		return ordeBeans;
	}
}
