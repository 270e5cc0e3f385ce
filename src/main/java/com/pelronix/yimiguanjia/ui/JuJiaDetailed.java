/*
 * Shows a grid of service items for the category in Constant.serviceId and opens a web page for
 * the tapped item. initview starts a background request whose result comes back to handler as a
 * GRID_THREAD message, and handler fills projectList and binds a GridAdapter to it. A tap copies
 * the item's ID and name into Constant, then starts HomeHelpWeb with a URL that webUrl builds from
 * that ID. HomeHtml instead fetches the content itself and hands it over through static fields of
 * HomeHelpWeb.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.GridAdapter;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.ListToeal;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.MyUrlToJsonToBeautyThread;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class JuJiaDetailed extends BaseActivity {
	public static double screenWidth = 0;
	public static double screenHeight = 0;
	public static double grid_linear_width = 0;
	public static double grid_linear_height = 0;
	private GridView gridView; 
	private GridAdapter gridAdapter; 

	public static final int GRID_THREAD = 0;
	public static final int GALLERY_THREAD = 5;
	private ProgressDialog netPd;
	/**
	 * Backs the grid adapter; grid positions index straight into this list, and handler appends
	 * each loaded batch to it.
	 */
	private ArrayList<ListToeal> projectList = new ArrayList<ListToeal>();
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_gridview);
		TextView tvTitle=(TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(Constant.title);
		ImageView ivBack=(ImageView) findViewById(R.id.daohang_detail_back);
		
		gridView = (GridView) findViewById(R.id.gridView);
		ivBack.setOnClickListener(new View.OnClickListener() { //返回按钮
			@Override
			public void onClick(View v) {
				JuJiaDetailed.this.finish();
			}});
			
		initview();
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // These assignments must come before webUrl, which reads Constant.ProjectID to
				 // build the page address.
				 Constant.ProjectID = projectList.get(position).getProjectID();
				 Constant.ProjectName = projectList.get(position).getProjectName();
				 HomeHelpWeb.title = Constant.ProjectName;
				 
				 Intent in = new Intent(getApplicationContext(),HomeHelpWeb.class);
					// Each webUrl call takes a new timestamp, so the URL logged on the next line
					// can differ from the one passed here.
					in.putExtra("url", webUrl());
					Log.e("url:", webUrl());
					startActivity(in);
			}
		});
	}
	
	//初始化view
	private void initview() {
		 List<BasicNameValuePair> listMap = new ArrayList<BasicNameValuePair>();
		// The server is asked only while no items are held; otherwise the existing list is rebound
		// without a network call.
		if (projectList == null || projectList.size() == 0) {
			long times = new Date().getTime();
			// The current time in milliseconds goes through Md5.LongOrString and is also hashed
			// with Md5.getEncrypted; the thread reports back to handler with what set to
			// GRID_THREAD.
			new MyUrlToJsonToBeautyThread(handler,
					SysConfig.serviceItem(SysConfig.SHOW_SERVICE_ITEM_LIST, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal ,Constant.serviceId), GRID_THREAD, listMap, this).start();
		} else {
			gridAdapter = new GridAdapter(this, handler, projectList);
			gridView.setAdapter(gridAdapter);
		}
	}
	  
	private void getHtml() {
		try {
			new HomeHtml().execute(); //请求服务器接口
		} catch (Exception e) {
			Toast.makeText(JuJiaDetailed.this, "请检查网络连接！",
					Toast.LENGTH_LONG).show();
			if (netPd != null)
				netPd.dismiss();
			e.printStackTrace();
		}
	}
	
	//管家服务项目列表
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GRID_THREAD:
				List<ListToeal> list = (ArrayList<ListToeal>) msg.obj;
				if (netPd != null)
					netPd.dismiss();
				// An empty result is reported as a network problem and leaves the grid unbound.
				if (list.size() != 0) {
					projectList.addAll(list);
					// Inside the Handler, this is the handler itself, which the adapter receives
					// so it can post messages back.
					gridAdapter = new GridAdapter(JuJiaDetailed.this, this, projectList);
					gridView.setAdapter(gridAdapter);
					
				} else {
					ShowToast.showTips(
							R.drawable.tips_error,
							"亲，网络可能出问题啦", JuJiaDetailed.this);
				}
				break;
			case 7:
				gridAdapter.notifyDataSetChanged();
				 
				break;
			} 
		}
	};




	/**
	 * doInBackground fetches the raw response for Constant.ProjectID off the UI thread, and
	 * onPostExecute parses it back on the UI thread while netPd is shown.
	 */
	class HomeHtml extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(JuJiaDetailed.this, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.getHtml(SysConfig.SHOW_SERVICE_ITEM_CONTENT, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal ,Constant.ProjectID));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(
							loginResult, IEntity.class);
					// Status 1 means the data field holds the page content as a string, stored in
					// HomeHelpWeb.content before that activity starts.
					if (entity.getStatus() == 1) {
						
						String date = (String)entity.getData();
						HomeHelpWeb.content = date;
						HomeHelpWeb.title = Constant.ProjectName;
						startActivity(new Intent(JuJiaDetailed.this, HomeHelpWeb.class));
					
					} else {
							ShowToast.showTips(
							R.drawable.tips_error,
							entity.getMsg(), JuJiaDetailed.this);
					}
				} catch (Exception e) {
					
						ShowToast.showTips(R.drawable.tips_error,
						"亲，网络可能出问题啦", JuJiaDetailed.this);
				}
			}
			// Dismissed on every path, including a null result, which shows no message.
			if (netPd != null)
				netPd.dismiss();
		}
	}
	
	/**
	 * Builds the same content request that HomeHtml sends, with a fresh timestamp and its hash.
	 */
	public String webUrl() {
		long times = new Date().getTime();
		String url=SysConfig.getHtml(SysConfig.SHOW_SERVICE_ITEM_CONTENT, Md5.getEncrypted(Md5.LongOrString(times)), Md5.LongOrString(times), SysConfig.terminal ,Constant.ProjectID);
		return url;
	}

}
