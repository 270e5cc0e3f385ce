/*
 * Lists the service items for the category stored in Constant.serviceId. onCreate attaches
 * RoleFenLeiAdpater and starts MoreNewsList, which fetches the items in the background, converts
 * each entry into a ListToeal, keeps them in newsList and hands them to the adapter. Tapping an
 * item copies its project name and id into Constant, opens RoleGridViewHtml and closes the list.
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
import com.pelronix.yimiguanjia.adapter.RoleFenLeiAdpater;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.ListToeal;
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

public class RoleFenLeiList extends BaseActivity{
	
	private ProgressDialog netPd;
	private ListView lv_news;//新闻列表集合
	private RoleFenLeiAdpater adapter;
	/**
	 * Null until a status-1 reply arrives. Each load rebuilds it and passes it to the adapter, so
	 * list positions index straight into it.
	 */
	private List<ListToeal> newsList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_fenlei_list);
		TextView tvTitle=(TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText("分类");
		ImageView ivBack=(ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RoleFenLeiList.this.finish();
			}
		});
	
		
		lv_news=(ListView) findViewById(R.id.lv_news);
		adapter=new RoleFenLeiAdpater(this);
		
	    
		// The task runs asynchronously, so the adapter attached just below starts empty and fills
		// only when onPostExecute calls loadData.
		getMoreNewsList();
		
		lv_news.setAdapter(adapter);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position matches newsList because the adapter was loaded from this same list.
				Constant.projectName=newsList.get(position).getProjectName();
				Constant.projectID=newsList.get(position).getProjectID();
				startActivity(new Intent(RoleFenLeiList.this,RoleGridViewHtml.class));
				RoleFenLeiList.this.finish();
			}
		});
		
	}
	
	/**
	 * 获得新闻列表
	 */
	private void getMoreNewsList() {
		try {
			new MoreNewsList().execute();
		} catch (Exception e) {
			Toast.makeText(this, "请检查网络连接！",
					Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得新闻列表
	 */
	class MoreNewsList extends AsyncTask<Object, Object, Object>{
		
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(RoleFenLeiList.this, null, "请稍后...");
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			long times=new Date().getTime();
			// Built like the other requests from the current millisecond time, with the service id
			// the category menu stored as the filter.
			String url = SysConfig.serviceItem(SysConfig.SHOW_SERVICE_ITEM_LIST,Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times),SysConfig.terminal,Constant.serviceId);
			
			String result = NetManager.getMsg(url);
			Log.i("asd", "result:"+result);
			return result;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			if (result!=null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entityMore = DataConvertUtil.fromJson(loginResult,IEntity.class);
					int status = entityMore.getStatus();
					switch (status) {
					case 1:
						// jsonTolist yields each entry as a generic Gson map; re-serialising each
						// map to JSON and parsing that as ListToeal turns it into a typed item.
						List<LinkedTreeMap<?,?>> results=DataConvertUtil.jsonTolist(entityMore);
						
						Gson gson=new Gson();
						newsList=new ArrayList<ListToeal>();
						
						for (LinkedTreeMap<?, ?> linkedTreeMapSub : results) {
							String json = gson.toJson(linkedTreeMapSub);
						    ListToeal ddProject = DataConvertUtil.fromJson(json, ListToeal.class);
							newsList.add(ddProject);
						}
						adapter.loadData(newsList);
						break;
					case 0:
						ShowToast.showTips(R.drawable.tips_error, entityMore.getMsg(), RoleFenLeiList.this);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// Any exception while parsing or converting shows one generic error, and
					// loadData is not called, so the adapter keeps its previous contents.
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",  RoleFenLeiList.this);
				}
			}
			// A null reply shows no message, but the dialog is still dismissed.
			if (netPd!=null) {
				netPd.dismiss();
			}
		}
	}
	
	
	
}
