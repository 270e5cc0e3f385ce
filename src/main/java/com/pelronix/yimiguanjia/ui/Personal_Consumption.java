/*
 * Shows a paged list of the user's consumption records and their cash reserve total, loaded from
 * the server by the IntegralList task. The shared pageNo field drives every request:
 * pull-to-refresh sets it to 1, a footer tap increments it, and a failed load of a later page
 * moves it back. On page 1 the task rebuilds integralList, and on later pages it appends to that
 * list, then rebinds a new adapter. The netPd dialog is opened in onPreExecute and dismissed at
 * the end of onPostExecute.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.Perconal_consumption;
import com.pelronix.yimiguanjia.ui.view.PersonalConsumption;
import com.pelronix.yimiguanjia.ui.view.RTPullListView;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 消费列表
 *
 */
public class Personal_Consumption extends BaseActivity {
	private RTPullListView pullListView;
	/**
	 * 1-based page sent with the next request; it is read inside doInBackground and onPostExecute,
	 * so it must not change while a request is running.
	 */
	private int pageNo = 1;
	private ProgressBar moreProgressBar;
	private PersonalConsumption adapter;
	/**
	 * Created only when page 1 loads successfully; later pages append to this same list.
	 */
	private List<Perconal_consumption> integralList;
	/**
	 * Shared by every request: onPreExecute sets it, and onPostExecute or a failed execute()
	 * dismisses it.
	 */
	private ProgressDialog netPd;
	private TextView consumption_value;//消费金额
	private TextView title;
	private ImageView daohang_detail_back;//退出
	/**
	 * Read from every response but only written to the view for page 1.
	 */
	private String consumpptionPrice;//消费金额
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_consumption);
		initView();
	}

	private void initView() {
		pullListView = (RTPullListView) findViewById(R.id.serviceorder_listview);

		// Inflated with no parent so the footer can be attached to the list as a separate view
		// below.
		View view = LayoutInflater.from(Personal_Consumption.this).inflate(R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		consumption_value = (TextView) findViewById(R.id.consumption_value);
		title = (TextView) findViewById(R.id.daohang_detail_head_title);
		daohang_detail_back=(ImageView) findViewById(R.id.daohang_detail_back);
		daohang_detail_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("消费列表");
		// The footer works as a "load more" button, handled by the click listener below.
		pullListView.addFooterView(footerView);
		// Loads page 1 at once, since pageNo starts at 1.
		getIntegralList();
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				pageNo = 1;
				getIntegralList();
			}
		});
		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				// Moves to the next page before requesting it; onPostExecute decrements it again
				// if that page fails.
				pageNo++;
				getIntegralList();
			}
		});
	}
	
	/***
	 * 获取消费记录 异步请求
	 */
	private void getIntegralList() {
		// Only errors thrown while starting the task land here; errors in the response are handled
		// in onPostExecute.
		try {
			new IntegralList().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
					.show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	class IntegralList extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request, so the dialog is up while doInBackground
			// runs.
			netPd = ProgressDialog.show(Personal_Consumption.this, null, "请稍等...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The same millisecond timestamp feeds both the Md5.getEncrypted value and the plain
			// value, so the two parameters always come from one instant. The session id is passed
			// twice.
			long times = new Date().getTime();
			String result = NetManager.getMsg(
					SysConfig.getUser_cardsrecord(SysConfig.user_cardsrecord,Constant.sessionId,
							Constant.sessionId,pageNo,
							Md5.getEncrypted(Md5.LongOrString(times)),
							Md5.LongOrString(times), SysConfig.terminal));
			return result;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// Set true only when a status-1 response is fully bound; every other outcome falls
			// through to the rollback block below.
			boolean loaded = false;
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					// Read before the status check, so page 1 shows the reserve even when status
					// is not 1.
					consumpptionPrice=entity.getCashreserve();
					if (pageNo == 1) {
						consumption_value.setText(consumpptionPrice);
					}
					if (status == 1) {

						// Page 1 replaces the list. Later pages append to it: for example, 10 rows
						// on page 1 plus 10 on page 2 give 20 rows.
						if (pageNo == 1) {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson gson = new Gson();
							integralList = new ArrayList<Perconal_consumption>();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								// jsonTolist yields generic maps, so each map is turned back into
								// JSON and parsed into a typed record.
								String dd = gson.toJson(linkedTreeMap);
								Perconal_consumption ddProject = DataConvertUtil
										.fromJson(dd,
												Perconal_consumption.class);
								integralList.add(ddProject);
							}
						} else {
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil
									.jsonTolist(entity);
							Gson gson = new Gson();
							for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
								String dd = gson.toJson(linkedTreeMap);
								Perconal_consumption ddProject = DataConvertUtil
										.fromJson(dd,
												Perconal_consumption.class);
								integralList.add(ddProject);
							}
							// Hides the footer spinner only after an appended page. A refresh uses
							// the pull header instead.
							moreProgressBar.setVisibility(View.GONE);
						}

						// A new adapter is bound over the whole list on each successful load.
						adapter = new PersonalConsumption(Personal_Consumption.this, integralList);
						pullListView.setAdapter(adapter);
						pullListView.onRefreshComplete();

						// setSelectionfoot is called only after a later page was appended.
						if (pageNo != 1) {
							pullListView.setSelectionfoot();
						}
						loaded = true;

					} else if (status == 0) {
						// The server message is shown. loaded stays false, so the page number is
						// rolled back.
						moreProgressBar.setVisibility(View.GONE);
						ShowToast.showTips(R.drawable.tips_error,
								entity.getMsg(), Personal_Consumption.this);
					}

				} catch (Exception e) {
					// Any parse or binding error ends here with a generic tip, and loaded stays
					// false.
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							Personal_Consumption.this);
				}

			}
			if (!loaded) {
				// Rolls back a failed "load more". For example, a tap moves pageNo from 2 to 3; if
				// page 3 fails, it returns to 2 and the next tap asks for page 3 again. Page 1 is
				// never decremented.
				if (pageNo > 1) {
					pageNo--;
				}
				moreProgressBar.setVisibility(View.GONE);
				pullListView.onRefreshComplete();
			}
			// Dismissed on every path, whether the load succeeded or failed.
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
}
