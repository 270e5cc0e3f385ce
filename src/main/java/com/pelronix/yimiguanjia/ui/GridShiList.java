/*
 * Shows the cities of the province held in Constant.shenId and passes the chosen one to the
 * district screen. initView wires the back arrow, starts the ShiList task and attaches the
 * adapter. The task signs the request with the current time and its MD5 hash, fetches it in the
 * background, converts the reply to AreaBean rows, caches them and loads them into the adapter. A
 * tap stores the city in Constant, extends the address path, opens GridQuList and closes this
 * screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class GridShiList extends BaseActivity implements View.OnClickListener {

	private GridAdpater adpater;
	private ListView lv_grid;
	private MDataManager mDataManager;
	/**
	 * Assigned only after a successful reply. The click handler reads it by row position, so its
	 * order matches the adapter's data.
	 */
	private List<AreaBean> shiList;
	/**
	 * Dismissed in onPostExecute, or in getShiList's catch if starting the task throws.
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
		tvTitle.setText(getResources().getString(R.string.page_adress_shi));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_grid = (ListView) findViewById(R.id.lv_grid);

		adpater = new GridAdpater(this);
		// The request runs asynchronously, so the adapter is in place before loadData is called.
		getShiList();
		lv_grid.setAdapter(adpater);
		lv_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// Clears any district left over from an earlier choice, since a new city makes it
				// stale.
				Constant.qu = null;

				// Must be set before GridQuList starts, because that screen's request reads
				// Constant.shiId.
				Constant.shiId = shiList.get(position).getAreaId();
				Constant.shi = shiList.get(position).getAreaName();
				// With "1" in the path and city id 12, the path becomes "1,12". GridQuList then
				// appends the district.
				Constant.addresId.append("," + Constant.shiId); //地址path

				startActivity(new Intent(GridShiList.this,GridQuList.class));
				finish();

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	private void getShiList() {
		// Only failures in creating or starting the task land here. Network errors are handled in
		// onPostExecute.
		try {
			ShiList shiList = new ShiList();
			shiList.execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	class ShiList extends AsyncTask<Object, Object, Object> {

		protected void onPreExecute() {
			netPd = ProgressDialog.show(GridShiList.this, null, "请稍后...");
		};

		protected Object doInBackground(Object... params) {
			String result = null;
			// One millisecond timestamp supplies both the plain and the MD5-hashed values.
			long times = new Date().getTime();
			String url = SysConfig.shi(SysConfig.BASIC_AREA_DATA_SHI,Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times),SysConfig.terminal ,Constant.shenId);
			result = NetManager.getMsg(url);
			Log.i("asd", "result:" + result);
			return result;
		}

		;

		protected void onPostExecute(Object result) {
			// A null reply skips parsing silently, and the dialog is still closed at the end.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity mEntity = DataConvertUtil.fromJson(
							loginResult, IEntity.class);
					// Status 1 means success. Otherwise the server's msg is shown as an error tip.
					if (mEntity.getStatus() == 1) {
						List<LinkedTreeMap<?, ?>> list = DataConvertUtil.jsonTolist(mEntity);
						Gson s = new Gson();
						shiList = new ArrayList<AreaBean>();
						for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
							// Re-serializing each map and parsing it again converts the untyped
							// entries into AreaBean.
							String dd = s.toJson(linkedTreeMap);
							AreaBean ddProject = DataConvertUtil
									.fromJson(dd, AreaBean.class);
							shiList.add(ddProject);
						}

						// The cached "shi" entry is overwritten on every successful load.
						mDataManager.cacheshi.put("shi", shiList);
						adpater.loadData(shiList);
					} else {
						ShowToast.showTips(R.drawable.tips_error,
								mEntity.getMsg(), GridShiList.this);
					}
				} catch (Exception e) {
					// Any exception while parsing, such as a null entity, ends up as this single
					// network tip.
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							GridShiList.this);
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}

	}

}
