/*
 * Lists service orders and gives each row one action button, chosen by the mode fixed at
 * construction and by the row's flow step id. In assign mode the button assigns or reassigns
 * staff, or does a finance confirmation. In evaluation mode it opens the steward evaluation
 * screen. Each click passes the chosen order on through static `Constant` fields, such as the
 * order id and `ds`, which the next screen reads. Assign and reassign clicks also start the
 * `FenPei` task. That task fetches the service team for `Constant.ds` and stores the returned
 * `id_Ste` in `Constant` once it finishes.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PerconalCenterHKBean;
import com.pelronix.yimiguanjia.ui.Aty_ServiceOrder_Ping_Jia_Steward;
import com.pelronix.yimiguanjia.ui.GridUpdateData;
import com.pelronix.yimiguanjia.ui.ViewPagerUtil;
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
 * 管家模式，指派人员列表
 *
 */
public class HousekeeperPaichengAdpater extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<PerconalCenterHKBean> paichengBeans;
	/**
	 * Set once in the constructor, this flag picks which of the two button behaviours `getView`
	 * builds for every row.
	 */
	private boolean assignMode = false;// true为分配人员模式，false为管家评价模式

	public HousekeeperPaichengAdpater(Context context, List<PerconalCenterHKBean> paichengBeans,
									  boolean assignMode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.paichengBeans = paichengBeans;
		this.assignMode = assignMode;
	}
	/**
	 * Hands back the list given to the constructor, not a copy, so changes made through it show up
	 * in this adapter.
	 */
	public List<PerconalCenterHKBean> getData() {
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
		// Rows are recycled, so each branch below sets the button's visibility and text itself
		// rather than relying on what the recycled row still shows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.housekeeper_paicheng_item, null);
		}

		TextView stime = ViewHolder.get(convertView, R.id.item_so_tv_stime);
		TextView title = ViewHolder.get(convertView, R.id.tv_name);
		TextView annuaLrate = ViewHolder.get(convertView, R.id.tv_nuber);
		TextView deadLine = ViewHolder.get(convertView, R.id.tv_time);
		TextView grade = ViewHolder.get(convertView, R.id.tv_phone);
		TextView fwxm = ViewHolder.get(convertView, R.id.tv_fwxm);
		Button btn_fenpei = ViewHolder.get(convertView, R.id.btn_fenpei);

		PerconalCenterHKBean bean = paichengBeans.get(position);
		title.setText(bean.getCustomerName());
		annuaLrate.setText(bean.getServiceOrderNo());
		// An appointment time of 0 counts as unset and shows the placeholder text. Any other value
		// is formatted by `DateString`.
		if (bean.getAppointmentTime()!=0) {//预约时间
			deadLine.setText(DateString.getStrTimesz(bean.getAppointmentTime()));
		}else {
			deadLine.setText("暂无");
		}
		// The all-zero datetime string stands for no start time. Any other string, including null,
		// is passed to `setText` unchanged.
		if("0000-00-00 00:00:00".equals(bean.getMrpStartTime())){//开始服务时间
			stime.setText("暂无");
		}else{
			stime.setText(bean.getMrpStartTime());
		}

		grade.setText(bean.gethanddleStatus()+"");
		fwxm.setText(bean.getServiceItem());
		// `optype` records the chosen action: 0 means no listener is attached, 1 is assign, 2 is
		// reassign and 3 is finance confirmation.
		int optype = 0;
		if(assignMode) { //分配人员模式
			btn_fenpei.setVisibility(View.VISIBLE);
			// Flow step 1 gives assign and 92 gives finance confirmation. Any other value above 10
			// hides the button, and all values at or below 10 except 1 give reassign. For example,
			// step 5 yields reassign with `optype` 2, while step 50 hides the button.
			if (bean.getFlowsetpId() == 1) { // 未分配
				btn_fenpei.setText("分配人员");
				optype = 1;
			} else if (bean.getFlowsetpId() > 10) {
				if (bean.getFlowsetpId() == 92) { //财务确认
					btn_fenpei.setText("财务确认");
					optype = 3;
				}
				else{
					btn_fenpei.setVisibility(View.GONE);
				}
			} else {//已分配
				btn_fenpei.setText("重新分配");
				optype = 2;
			}

			if (optype == 1 || optype == 2) {

				// The row position is stored as the tag so the listener reads the row from the
				// clicked view. `getTag().toString()` turns the boxed Integer back into digits for
				// `parseInt`.
				btn_fenpei.setTag(position);
				btn_fenpei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int row = Integer.parseInt(v.getTag().toString());
						// These static fields carry the selected order to the next screen and to
						// `FenPei`, which reads `Constant.ds` on its background thread.
						Constant.serviceOrderId = paichengBeans.get(row).getServiceOrderId();
						Constant.ds = paichengBeans.get(row).getId_Vip();
						// `startActivity` runs right after the task is launched, without waiting
						// for it. So `Constant.id_Ste` is only filled in later by `onPostExecute`.
						sendFenPei();
						context.startActivity(new Intent(context, ViewPagerUtil.class));
					}
				});
			}
			else if(optype == 3){ //财务确认
				btn_fenpei.setTag(position);
				btn_fenpei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only role 5 may confirm finances. Any other role gets a permission
						// toast, and no `Constant` field is changed.
						if (Constant.role == 5 ) {
						int row = Integer.parseInt(v.getTag().toString());
						Constant.serviceOrderId = paichengBeans.get(row).getServiceOrderId();
						Constant.ds = paichengBeans.get(row).getId_Vip();
						Intent update_data = new Intent(context, GridUpdateData.class);
						update_data.putExtra("update_info", "");
						// `GRID_UPDATE_INFO` is set to the same 92 as the flow step before
						// `GridUpdateData` starts, and the `update_info` extra is passed as an
						// empty string.
						Constant.GRID_UPDATE_INFO = 92;
						context.startActivity(update_data);
						} else {
							Toast.makeText(context, "亲，您暂无该权限哦", Toast.LENGTH_LONG)
									.show();
						}
					}
				});
			}

		}else { //管家评价模式
			// Only rows whose `stewardJudgeType` is 0 get a visible evaluation button. Every other
			// value hides it.
			if(bean.getstewardJudgeType()==0){
				btn_fenpei.setVisibility(View.VISIBLE);
				btn_fenpei.setText("评价一线");
				btn_fenpei.setTag(position);
				btn_fenpei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int row = Integer.parseInt(v.getTag().toString());
						Constant.serviceOrderId = paichengBeans.get(row)
								.getServiceOrderId();
						Constant.ds = paichengBeans.get(row).getId_Vip();
						// The String order id is parsed as a decimal int for the evaluation
						// screen, so it must be numeric or the click throws.
						Constant.ServiceOrderID = Integer.parseInt(Constant.serviceOrderId);
						context.startActivity(new Intent(context,
								Aty_ServiceOrder_Ping_Jia_Steward.class));
					}

				});
			}else{
				btn_fenpei.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	/**
	 * Any exception raised while starting the task is only printed. The caller goes on to open the
	 * next screen either way.
	 */
	private void sendFenPei() {
		try {
			new FenPei().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	class FenPei extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			String result = null;
			Date date = new Date();
			long times = date.getTime();
			// The current time in milliseconds is sent twice: once as a string and once as its Md5
			// hash. The terminal value and the selected `Constant.ds` are sent with it.
			result = NetManager.getMsg(SysConfig.emp_ServiceTeam(
					SysConfig.EMP_SERVICE_TEAM,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal, Constant.ds));
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				// A null reply is ignored without any message. Status 1 stores `id_Ste`, status 0
				// shows the server's message, other statuses do nothing, and a failed parse shows
				// an error tip.
				if (result != null) {
					String loginResult = result.toString().trim();
					IEntity netBean = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = netBean.getStatus();
					if (status == 1) {
						Constant.id_Ste = netBean.getId_Ste();

					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error,
								netBean.getMsg(), context);
					}
				}
			} catch (Exception ex) {
				Log.e("asd", "emp_ServiceTeam parse failed", ex);
				ShowToast.showTips(R.drawable.tips_error,
						"获取服务团队失败", context);
			}

		}
	}
}
