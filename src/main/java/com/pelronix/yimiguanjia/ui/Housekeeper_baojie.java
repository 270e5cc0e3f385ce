/*
 * Lists the service team for the category in Constant.queryTypes and opens a member's profile when
 * a row is tapped. initView sets the title from the category, starts EmpServiceTeamList and
 * attaches HousekeeperbaojieAdpater. The task fetches the list off the main thread, converts each
 * entry into a ServiceTeamListBean, and loads empServicelist into the adapter. The click listener
 * reads empServicelist, so rows and list entries match because both come from the same load.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.HousekeeperbaojieAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.ServiceTeamListBean;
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

public class Housekeeper_baojie extends BaseActivity implements View.OnClickListener{
	private ListView lv_housekeeper_baojie;
	private HousekeeperbaojieAdpater adapter;
	private ProgressDialog netPd;
	/**
	 * Null until a load returns status 1. It is rebuilt on each such load, so its order matches
	 * the adapter's rows.
	 */
	private List<ServiceTeamListBean>empServicelist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housekeeper_baojie);
		initView();
	}

	// --------------初始化对象-------------------------------------|
	
	private void initView() {
		
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		
		// Codes 1 to 5 each pick a title. Any other value leaves the layout's own title text.
		if(Constant.queryTypes==1){
			tvTitle.setText("保洁");
		}else if(Constant.queryTypes==2){
			tvTitle.setText("工程");
		}else if(Constant.queryTypes==3){
			tvTitle.setText("技术");
		}else if(Constant.queryTypes==4){
			tvTitle.setText("园林");
		}else if(Constant.queryTypes==5){
			tvTitle.setText("居家");
		}
			
		ImageView ivBack = (ImageView)findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_housekeeper_baojie = (ListView)findViewById(R.id.lv_housekeeper_baojie);
		adapter = new HousekeeperbaojieAdpater(this);
		// The task's onPostExecute runs after initView returns, so the adapter is attached to the
		// list before any data arrives.
		getempServiceTeamList();
		lv_housekeeper_baojie.setAdapter(adapter);
		lv_housekeeper_baojie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The chosen employee id and head-image path are left in static Constant fields
				// for the next screen. The id is also sent as the empId extra, while ping,
				// serviceClass and serviceName are fixed values.
				Constant.position = empServicelist.get(position).getEmployeeId();
				Constant.image = "http://www.housekeeper.example/" + empServicelist.get(position).getFeadImage();
				Intent intent = new Intent(Housekeeper_baojie.this,HK_ViewPager_Status.class);
				intent.putExtra("empId", empServicelist.get(position).getEmployeeId());
				intent.putExtra("ping", "2");
				intent.putExtra("serviceClass", "0");
				intent.putExtra("serviceName", "");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
	private void getempServiceTeamList(){
		try {
			new EmpServiceTeamList().execute();
		}  catch (Exception e) {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
    class EmpServiceTeamList extends AsyncTask<Object, Object, Object> {
		protected void onPreExecute() {
			netPd = ProgressDialog.show(Housekeeper_baojie.this, null,
					"请稍后...");
		}

		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			// Sends the millisecond timestamp as a string and through Md5.getEncrypted. It also
			// sends the session id, Constant.id_Ste and the category code as text.
			String url = SysConfig.emp_ServiceTeamList(SysConfig.EMP_SERVICE_TEAM_LIST,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,
					Constant.sessionId, Constant.id_Ste,Constant.queryTypes+"");
			return NetManager.getMsg(url);

		}

		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						// jsonTolist yields Gson LinkedTreeMap objects. Each is written back to
						// JSON and parsed as a ServiceTeamListBean, so the JSON field names must
						// match that bean.
						List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(entity);
						Gson s = new Gson();
						empServicelist = new ArrayList<ServiceTeamListBean>();
						for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
							String dd = s.toJson(linkedTreeMap);
							ServiceTeamListBean ddProject = DataConvertUtil
									.fromJson(dd, ServiceTeamListBean.class);
							empServicelist.add(ddProject);
						}
						adapter.loadData(empServicelist);
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(),
								Housekeeper_baojie.this);
					}

				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", Housekeeper_baojie.this);
				}
			}
			// Dismissed whether or not parsing succeeded, including when the result is null.
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
}
