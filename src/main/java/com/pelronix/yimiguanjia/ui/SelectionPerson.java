/*
 * Shows a paged, pull-to-refresh list of people fetched from the server, with two radio tabs that
 * pick the query type held in mQueryPerson. Switching tabs builds a new adapter, resets pageNum to
 * 1, clears personList and runs personTask. That task's onPostExecute parses the JSON reply into
 * PersonInfo objects, appends them to personList and hands the whole list to the adapter.
 * Pull-to-refresh restarts from page 1 and the footer loads the next page; a load that fails or is
 * rejected rolls pageNum back so the same page is asked for again.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.SelectionPersonAdapter;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.base.UserAgreement;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PersonInfo;
import com.pelronix.yimiguanjia.ui.view.RTPullListView;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.qualerix.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectionPerson extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RTPullListView lv_person;
	private RadioButton button0, button1;
	private List<PersonInfo> personList = new ArrayList<PersonInfo>();
	private ProgressDialog netPd;
	private ProgressBar moreProgressBar;
	/**
	 * Page asked for by the next personTask; set to 1 on tab switch or refresh and raised by one
	 * by the footer before loading.
	 */
	private int pageNum;
	/**
	 * Query type sent with every list request: "1" for the radio0 tab, "2" for the radio1 tab; it
	 * is static, not per instance.
	 */
	public static String mQueryPerson;

	private ImageView tv_radio0, tv_radio1;
	private SelectionPersonAdapter adapter; // 人员adapter
	private TextView daohang_detail_head_title;
	private RadioGroup radioGroup;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection_person);
		title = getIntent().getStringExtra("title");
		final ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);

		// 只有保姆才有保姆匹配入口
		if ("32".equals(Constant.ProjectID) && "保姆".equals(title)) {
			ImageView ivfunc = (ImageView) findViewById(R.id.daohang_detail_func);
			ivfunc.setVisibility(View.VISIBLE);
			ivfunc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Constant.isLogin) {

						// 未登录直接去登录
						ShowToast.showTips(R.drawable.tips_smile, "亲，会员才能进行保姆匹配，请您先登录", getApplicationContext());
						startActivity(new Intent(SelectionPerson.this, LoginActivity.class));
					} else {

						// Logged-in users with role 0 open the registration form in UserAgreement;
						// any other role only gets a warning tip.
						if (Constant.role == 0) {

							// 登陆后要做的事,会员可以去预约
							String url = SysConfig.bmmanage_registrationform("registrationform");
							Log.i(url);
							Intent in = new Intent(SelectionPerson.this, UserAgreement.class);
							in.putExtra("url", url);
							in.putExtra("title", "保姆匹配");
							startActivity(in);

						} else {
							// 非会员
							ShowToast.showTips(R.drawable.tips_warning, "亲，您不是会员哦，只有会员才能进行保姆匹配", SelectionPerson.this);
						}
					}

				}
			});

		}

		lv_person = (RTPullListView) findViewById(R.id.lv_person);
		personList = new ArrayList<PersonInfo>();

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		button0 = (RadioButton) findViewById(R.id.radio0);
		button1 = (RadioButton) findViewById(R.id.radio1);
		tv_radio0 = (ImageView) findViewById(R.id.tv_radio0);
		tv_radio1 = (ImageView) findViewById(R.id.tv_radio1);

		radioGroup.setOnCheckedChangeListener(this);
		// Checking radio1 goes through onCheckedChanged, registered just above, which creates
		// adapter and starts the first page load; the loadData call at the end of onCreate relies
		// on adapter being set here.
		button1.setChecked(true);

		// 创建footView
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);

		lv_person.addFooterView(footerView);
		// The footer loads the next page: it shows the spinner, advances pageNum and fetches, and
		// onPostExecute hides the spinner and undoes the increment if that page is not loaded.
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				pageNum += 1;
				selectPerson();
			}
		});

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// 下拉刷新
		lv_person.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				// Refresh drops every row shown so far and reloads page 1 for the current tab.
				pageNum = 1;
				personList.clear();
				selectPerson();
			}
		});

		lv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The row position is shifted by one, so tapping position 3 opens
				// personList.get(2); a distype of "1" asks the detail page with query type "0",
				// any other value with "1".
				if ("1".equals(personList.get(arg2 - 1).getdistype())) {
					Intent in = new Intent(getApplicationContext(), HomeHelpWeb.class);
					in.putExtra("url", webView(personList.get(arg2 - 1).getEmpId(), Constant.ProjectID, "0"));
					in.putExtra("gone", "1");
					in.putExtra("distitle", "个人情况");
					startActivity(in);
				} else {
					Intent in = new Intent(getApplicationContext(), HomeHelpWeb.class);

					in.putExtra("url", webView(personList.get(arg2 - 1).getEmpId(), Constant.ProjectID, "1"));

					in.putExtra("gone", "1");
					in.putExtra("distitle", "个人情况");
					startActivity(in);
				}

			}
		});

		daohang_detail_head_title = (TextView) findViewById(R.id.daohang_detail_head_title);
		daohang_detail_head_title.setText(title);

		// Shows Constant.psList at once; the personTask started by the tab check replaces it with
		// personList when its reply is handled.
		adapter.loadData(Constant.psList);
	}

	/**
	 * 人员详情WEB 页面
	 */
	public String webView(String id, String serviceid, String querytype) {
		// The current time in milliseconds is passed both as text and as its MD5, with the
		// terminal, employee id, project id and querytype, to build the detail URL.
		long times = new Date().getTime();
		return SysConfig.getSIEmpInfourl(SysConfig.sales_ServiceShowEmpInfoHtml,
				Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal, id, serviceid,
				querytype);
	}

	// radiobutton 切换界面
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Both tabs do the same reset with a different boolean for the adapter; setting the
		// adapter after the task starts works because results are only applied later in
		// onPostExecute on the UI thread.
		switch (arg1) {
		case R.id.radio0:
			adapter = new SelectionPersonAdapter(getApplicationContext(), false, title);
			setBackground(tv_radio0, tv_radio1);
			pageNum = 1;
			mQueryPerson = "1";
			personList.clear();
			selectPerson();

			lv_person.setAdapter(adapter);
			break;
		case R.id.radio1:
			adapter = new SelectionPersonAdapter(getApplicationContext(), true, title);
			pageNum = 1;
			setBackground(tv_radio1, tv_radio0);
			mQueryPerson = "2";
			personList.clear();
			selectPerson();

			lv_person.setAdapter(adapter);

			break;

		}

	}

	/**
	 * Gives tv_yes the selected image and tv_no the unselected one.
	 */
	private void setBackground(ImageView tv_yes, ImageView tv_no) {
		tv_yes.setImageResource(R.drawable.paicheng_yes);
		tv_no.setImageResource(R.drawable.paicheng_no);

	}

	/************ 人员排程 **************/
	public void selectPerson() {
		// Each call starts a new personTask, which reads pageNum and mQueryPerson when its
		// background work runs, so both must be set before calling.
		try {
			new personTask().execute();
		} catch (Exception e) {
			e.printStackTrace();
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

	/**
	 * Loads one page: onPreExecute shows netPd, doInBackground makes the network call off the UI
	 * thread, and onPostExecute parses and applies the reply on the UI thread.
	 */
	class personTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {

			netPd = ProgressDialog.show(SelectionPerson.this, null, "请稍后...");

		}

		@Override
		protected Object doInBackground(Object... arg0) {
			String result = NetManager.getMsg(SysConfig.getSalesServiceShowEmpInfo(
					SysConfig.sales_ServiceShowEmpInfo, Constant.ProjectID, mQueryPerson, pageNum));
			android.util.Log.i("dev test say ", SysConfig.getSalesServiceShowEmpInfo(
					SysConfig.sales_ServiceShowEmpInfo, Constant.ProjectID, mQueryPerson, pageNum));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Set only after a page was parsed and appended; while false, the list's refresh state
			// is reset and pageNum rolled back.
			boolean loaded = false;
			try {
				if (result != null) {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
					int status = entity.getStatus();
					// Status 1 is success and status 0 carries a server message shown in a dialog;
					// any other value falls through as a failed load.
					if (status == 1) {

						// 表示首次加载
						if (pageNum == 1) {

							// Each entry is a generic Gson map, so it is serialized back to JSON
							// and parsed again as PersonInfo; rows are appended, so personList
							// holds every page loaded since the last reset.
							List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);

							Gson s = new Gson();

							for (LinkedTreeMap<?, ?> m : list) {
								String dd = s.toJson(m);
								PersonInfo ddProject = DataConvertUtil.fromJson(dd, PersonInfo.class);
								personList.add(ddProject);
							}

							adapter.loadData(personList);

							lv_person.onRefreshComplete();

						} else {

							List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);

							Gson s = new Gson();

							for (LinkedTreeMap<?, ?> m : list) {
								String dd = s.toJson(m);
								PersonInfo ddProject = DataConvertUtil.fromJson(dd, PersonInfo.class);
								personList.add(ddProject);
							}

							adapter.loadData(personList);

							lv_person.onRefreshComplete();

							// Unlike page 1, a later page also calls setSelectionfoot on the list.
							lv_person.setSelectionfoot();

						}
						loaded = true;

						// 其他状态
					} else if (status == 0) {

						moreProgressBar.setVisibility(View.GONE);
						new AlertDialog.Builder(SelectionPerson.this).setMessage(entity.getMsg()).show();
					}
				}

				moreProgressBar.setVisibility(View.GONE);
				if (!loaded) {
					lv_person.onRefreshComplete();
					// Undoes the footer's increment so the next tap asks for the same page; e.g.
					// failing on page 3 leaves pageNum at 2 and the next tap requests 3 again,
					// while page 1 is never lowered.
					if (pageNum > 1) pageNum -= 1;
				}
				netPd.dismiss();
			} catch (Exception e) {
				// Any exception while parsing or applying the reply ends with the same rollback
				// and a network error tip.
				e.printStackTrace();
				if (!loaded) {
					lv_person.onRefreshComplete();
					if (pageNum > 1) pageNum -= 1;
				}
				ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", SelectionPerson.this);
				netPd.dismiss();
			}

		}

	}

	@Override
	protected void onDestroy() {
		// Closes a dialog left open by a pending task before the activity is destroyed.
		if (netPd != null) {
			netPd.dismiss();
		}
		super.onDestroy();

	}

}
