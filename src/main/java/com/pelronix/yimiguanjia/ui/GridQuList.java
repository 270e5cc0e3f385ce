/*
 * Shows the districts of the city chosen on the previous screen and records the tapped one in
 * static fields of Constant. initView wires the back arrow, starts the CityQu task and attaches
 * the adapter. The task builds a request from the current time, its MD5 hash and Constant.shiId,
 * fetches it off the main thread, turns the reply into AreaBean rows, caches them and hands them
 * to the adapter. A row tap writes the district into Constant, extends the address path, sets the
 * dizhi flag and closes the screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.GridAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.MDataManager;
import com.pelronix.yimiguanjia.model.AreaBean;
import com.pelronix.yimiguanjia.model.IEntity;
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

public class GridQuList extends BaseActivity implements View.OnClickListener{

	private GridAdpater adpater;
	private ListView lv_grid;
	private MDataManager mDataManager;
	/**
	 * Filled only by a successful response. The click handler indexes it by row position, so it
	 * must keep the same order as the list given to the adapter.
	 */
	private List<AreaBean> quList;
	/**
	 * Shown in onPreExecute and dismissed after the result is handled, or in getCityQu's catch if
	 * the task fails to start.
	 */
	private ProgressDialog netPd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_list);
		mDataManager = MDataManager.getInstacne();

		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_adress_qu));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_grid = (ListView) findViewById(R.id.lv_grid);

		adpater = new GridAdpater(this);
		// The task only starts here. Its result arrives later on the main thread, so the adapter
		// is already attached when loadData runs.
		getCityQu();
		lv_grid.setAdapter(adpater);
		lv_grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Constant.UserAddressId = null;
				Constant.quId = quList.get(position).getAreaId();
				Constant.qu = quList.get(position).getAreaName();
				// Each pick appends to the path. If it holds "1,12" and the district id is 345, it
				// becomes "1,12,345".
				Constant.addresId.append("," + Constant.quId); //地址path

				Constant.dizhi = true;

				finish();
				GridQuList.this.overridePendingTransition(-1, -1);
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getCityQu() {
		// This catch only covers a failure to start the task. Errors during the request surface in
		// onPostExecute instead.
		try {
			CityQu cityQu = new CityQu();
			cityQu.execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
			.show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}

	}

	class CityQu extends AsyncTask<Object, Object, Object> {

		protected void onPreExecute() {
			netPd = ProgressDialog.show(GridQuList.this, null, "请稍后...");

		};

		protected Object doInBackground(Object... params) {
			String result = null;
			// The same millisecond timestamp is sent both plain and hashed.
			long times = new Date().getTime();
			String url = SysConfig.qu(SysConfig.BASIC_AREA_DATA_QU,Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times),SysConfig.terminal ,Constant.shiId);
			result = NetManager.getMsg(url);
			Log.i("asd", "result:" + result);
			return result;
		};

		protected void onPostExecute(Object result) {
			// A null reply skips parsing and shows no tip, but the dialog is still dismissed
			// below.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity mEntity = DataConvertUtil.fromJson(loginResult, IEntity.class);
					// Only status 1 counts as success. Any other status shows the server's msg.
					if (mEntity.getStatus() == 1) {
						List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(mEntity);
						Gson s = new Gson();
						quList=new ArrayList<AreaBean>();
						for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
							// Each generic map is written back to JSON and parsed again to get a
							// typed AreaBean.
							String dd = s.toJson(linkedTreeMap);
							AreaBean ddProject = DataConvertUtil.fromJson(dd, AreaBean.class);
							quList.add(ddProject);
						}

						// Each successful load replaces the list cached under "qu".
						mDataManager.cachequ.put("qu", quList);
						adpater.loadData(quList);
					} else {
						ShowToast.showTips(R.drawable.tips_error, mEntity.getMsg(), GridQuList.this);
					}
				} catch (Exception e) {
					// Any parse failure, including a null entity or list, shows this network tip.
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", GridQuList.this);
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

}
