/*
 * Lists service orders waiting to be scheduled, each row with customer, order number, appointment
 * and start times, handling status, service item and a "排程" button. A click writes that row's
 * order and VIP ids into Constant fields, records the row index in pos, and starts a runSCH
 * AsyncTask. The task builds its request from Constant values when doInBackground runs, not when
 * the click happened. After a status-1 reply the task removes its own bean from the list and
 * refreshes the list.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PerconalCenterHKdaiBean;
import com.pelronix.yimiguanjia.utils.DateString;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.ViewHolder;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.Date;
import java.util.List;

/**
 * 类描述：管家服务
 **/

public class HousekeeperDaiPaichengAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PerconalCenterHKdaiBean> paichengBeans;
	private Context context;
	private boolean flag = false;
	public HousekeeperDaiPaichengAdpater( Context context,List<PerconalCenterHKdaiBean> paichengBeans,boolean flag){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.paichengBeans=paichengBeans;
		this.flag = flag;
	}
	/**
	 * Returns the adapter's own list reference, so a caller's edits affect the rows after
	 * notifyDataSetChanged.
	 */
	public List<PerconalCenterHKdaiBean> getData(){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.housekeeper_paicheng_item, null);
		}
		TextView stime=ViewHolder.get(convertView, R.id.item_so_tv_stime);
		TextView title=ViewHolder.get(convertView, R.id.tv_name); 
		final TextView annuaLrate=ViewHolder.get(convertView, R.id.tv_nuber);
		TextView deadLine=ViewHolder.get(convertView, R.id.tv_time);
		TextView grade=ViewHolder.get(convertView, R.id.tv_phone);
		TextView fwxm=ViewHolder.get(convertView, R.id.tv_fwxm);
		Button btn_fenpei=ViewHolder.get(convertView, R.id.btn_fenpei);
		PerconalCenterHKdaiBean bean=paichengBeans.get(position);
		title.setText(bean.getCustomerName());
		annuaLrate.setText(bean.getServiceOrderNo());
		// An appointment time of 0 means unset and shows "暂无"; any other value is formatted by
		// DateString.getStrTimesz.
		if(bean.getAppointmentTime()!=0){
			deadLine.setText(DateString.getStrTimesz(bean.getAppointmentTime()));	
		}else{
			deadLine.setText("暂无");
		}
		// The all-zero datetime string counts as no start time; with the constant on the left, a
		// null start time falls to the else branch.
		if("0000-00-00 00:00:00".equals(bean.getMrpStartTime())){
			stime.setText("暂无");	
		}else{
			stime.setText(bean.getMrpStartTime());
		}
		// Appending "" makes setText receive a String whatever type the status has.
		grade.setText(bean.gethanddleStatus()+"");
		fwxm.setText(bean.getServiceItem());
		
		btn_fenpei.setVisibility(View.VISIBLE);
		btn_fenpei.setText("排程");
		// The tag is reset on every bind, so a recycled button always reports the row it currently
		// shows.
		btn_fenpei.setTag(position);
		btn_fenpei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pos is one field shared by every click. Each task keeps the row it was started
				// for, and on success removes that row.
				pos = Integer.parseInt(v.getTag().toString());
				int row=Integer.parseInt(v.getTag().toString());
				// runSCH reads this order id from Constant when it builds its request URL.
				Constant.serviceOrderId=paichengBeans.get(row).getServiceOrderId();
				Constant.ds=paichengBeans.get(row).getId_Vip();
				call_runSCH();		
			}
		});
		
		return convertView;
	}
	
	/**
	 * Row index of the most recent click; it is read only when a new runSCH is constructed.
	 */
	private int pos;
	
	/**
	 * If starting the task throws, the exception is printed and the click has no visible effect.
	 */
	private void call_runSCH(){
		try {
			new runSCH().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	class runSCH extends AsyncTask<Object, Object, Object> {
		/**
		 * This initializer runs during construction inside the click handler, right after pos is
		 * set, so the task is bound to the clicked bean.
		 */
		private final PerconalCenterHKdaiBean bean = paichengBeans.get(pos);

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The millisecond timestamp goes into the request twice: once as a string and once
			// through Md5.getEncrypted.
			long times = new Date().getTime();
			String meth = SysConfig.STEWARD_RUN_SCHEDULE;
			String URIs = SysConfig.steward_run_Scheduled(meth, Constant.role,
					Constant.sessionId, Constant.serviceOrderId, Md5
							.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,
					Constant.sessionId);
			// The result may be null; onPostExecute then does nothing.
			String result = NetManager.getMsg(URIs);
			Log.i("tester 2015-09-21", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Status 1 removes the row and refreshes the list, and status 0 shows the server
			// message. Any other status or a null result shows nothing, and a parse failure
			// shows an error tip.
			try {
				if (result != null) {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						ShowToast.showTips(R.drawable.tips_smile, "排程操作成功，订单已进入已排程队列",
								context);
						// Removing by object rather than index still hits the right row if other
						// rows were removed while the request ran.
						paichengBeans.remove(bean);
						notifyDataSetChanged();
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(),
								context);
					}

				}
			} catch (Exception e) {
				ShowToast.showTips(R.drawable.tips_error, "排程操作失败", context);
			}
		}
	}
	
}
