/*
 * Shows a grid of service items for the service in Constant.serviceId and sends a tapped item to
 * its detail screen. onCreate records the screen size. initView then starts a
 * MyUrlToJsonToBeautyThread that requests the item list using a signed timestamp. The result comes
 * back on the main thread through handler, which fills projectList and attaches a GridAdapter. A
 * tap copies the item's project ID and name into shared Constant fields, then opens JuJiaDetailed,
 * calls SysConfig.call_myHtmlFunc, or opens HomeHelpWeb with a built URL. HomeHtml is a separate
 * AsyncTask path that fetches item content as a string and hands it to HomeHelpWeb.content.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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

public class HomeGridView extends BaseActivity{	
	private GridView gridView; // 网格显示缩略图
	private GridAdapter gridAdapter;
	private ProgressDialog netPd;
	private ArrayList<ListToeal> projectList = new ArrayList<ListToeal>();
	/**
	 * Screen size in pixels, written on each onCreate and kept in public static fields that are
	 * shared across the process.
	 */
	public static double screenWidth = 0;
	public static double screenHeight = 0;
	public static double grid_linear_width = 0;
	public static double grid_linear_height = 0;
	
	/**
	 * GRID_THREAD is the message code given to the list thread and matched in handler; code 7,
	 * handled in handler, only redraws the grid.
	 */
	public static final int GRID_THREAD = 0;
	public static final int GALLERY_THREAD = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.home_gridview);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		HomeGridView.screenWidth = dm.widthPixels;		
		HomeGridView.screenHeight = dm.heightPixels;
		Log.i("lyle test say", "屏幕宽度及高度为：" + HomeGridView.screenWidth + "/" + HomeGridView.screenHeight);
		Log.i("lyle test say", "屏幕密度density/densityDpi/xdpi/ydpi：" + dm.density + "/" + dm.densityDpi + "/" + dm.xdpi + "/" + dm.ydpi);
		// Reset on every entry; the tap handler sets it to 1 only for service 1013.
		Constant.serviceitem_call = 0;
		initView();
	    
	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {          
	        @Override
	        public void onItemClick(AdapterView<?> arg0,View arg1,int arg2,long arg3){
	        	// The tap chooses a branch by the item's project ID only when the current service
	        	// is one of these six; an item whose ID is not listed here does nothing.
	        	if (Constant.serviceId == 1011 || Constant.serviceId == 1002 ||
	        			Constant.serviceId == 1003 || Constant.serviceId == 1004 ||
	        			Constant.serviceId == 1005 || Constant.serviceId == 1015)
	        	{
	        		// Each branch switches Constant.serviceId to the tapped ID and sets
	        		// Constant.GET_INTO to that ID's code: 1002→5, 1003→6, 1004→7, 1005→8,
	        		// 1011→11, 1015→15. For example, tapping item "1004" opens JuJiaDetailed with
	        		// GET_INTO set to 7.
	        		if(projectList.get(arg2).getProjectID().equals("1002")) {
            			Constant.title = projectList.get(arg2).getProjectName();
	        			Constant.GET_INTO = 5;
	        			Constant.serviceId = 1002;
	                	startActivity(new Intent(HomeGridView.this,JuJiaDetailed.class));
            		} else if(projectList.get(arg2).getProjectID().equals("1003")) {
            			Constant.title = projectList.get(arg2).getProjectName();
	        			Constant.GET_INTO = 6;
	        			Constant.serviceId = 1003;
	                	startActivity(new Intent(HomeGridView.this,JuJiaDetailed.class));
            		} else if(projectList.get(arg2).getProjectID().equals("1004")) {
            			Constant.title = projectList.get(arg2).getProjectName();
	        			Constant.GET_INTO = 7;
	        			Constant.serviceId = 1004;
	                	startActivity(new Intent(HomeGridView.this,JuJiaDetailed.class));
            		} else if(projectList.get(arg2).getProjectID().equals("1005")) {
            			Constant.title = projectList.get(arg2).getProjectName();
	        			Constant.GET_INTO = 8;
	        			Constant.serviceId = 1005;
	                	startActivity(new Intent(HomeGridView.this,JuJiaDetailed.class));
            		}  else if(projectList.get(arg2).getProjectID().equals("1011")) {
            			Constant.title = projectList.get(arg2).getProjectName();
	        			Constant.GET_INTO = 11;
	        			Constant.serviceId = 1011;
	                	startActivity(new Intent(HomeGridView.this,JuJiaDetailed.class));
            		}  else if(projectList.get(arg2).getProjectID().equals("1015")) {
            			Constant.title = projectList.get(arg2).getProjectName();
	        			Constant.GET_INTO = 15;
	        			Constant.serviceId = 1015;
                	    // For 1015 no activity is started here; the item name, the cookie.php path
                	    // and "incoming" are passed to SysConfig.call_myHtmlFunc instead.
                	    SysConfig.call_myHtmlFunc(projectList.get(arg2).getProjectName(), "app/cookie.php", "incoming", HomeGridView.this);
            		}
	        		
	        	} else {
	        		if (Constant.serviceId == 1013) {
	        			Constant.serviceitem_call = 1;
	        		} else {
	        			Constant.serviceitem_call = 0;
	        		}
		        	// ProjectID must be set before webUrl() runs, because the URL is built from
		        	// it.
		        	Constant.ProjectID = projectList.get(arg2).getProjectID();
		        	Constant.ProjectName = projectList.get(arg2).getProjectName();
					
					HomeHelpWeb.title = Constant.ProjectName;
					Intent in = new Intent(getApplicationContext(), HomeHelpWeb.class);
					in.putExtra("url", webUrl());
					// webUrl() is called a second time here, so the logged URL carries its own
					// timestamp and can differ from the URL put in the intent.
					Log.e("url:",webUrl());
					startActivity(in);
	        	}
	        } 
	    });
	}
	
	@SuppressWarnings("unchecked")
	private void initView() {		
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
        tvTitle.setText(Constant.title);
        ImageView ivBack = ((ImageView)findViewById(R.id.daohang_detail_back));      
        ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
        
        gridView = (GridView) findViewById(R.id.gridView);
        
        List<BasicNameValuePair> listMap=new ArrayList<BasicNameValuePair>();
        
        // projectList starts empty, so a fresh activity always fetches the list; the else branch
        // only reuses items already held.
        if(projectList == null || projectList.size() == 0) {
        	Date date = new Date();
    		long times = date.getTime();
    		
    		// The current time in ms is sent both as a string and as its MD5 digest; the parsed
    		// list comes back to handler as a GRID_THREAD message.
    		new MyUrlToJsonToBeautyThread(handler,SysConfig.serviceItem(
    				SysConfig.SHOW_SERVICE_ITEM_LIST, Md5.getEncrypted(Md5.LongOrString(times)), 
    				Md5.LongOrString(times), SysConfig.terminal, Constant.serviceId),GRID_THREAD,
    				listMap,HomeGridView.this).start();
        } else {
        	gridAdapter = new GridAdapter(HomeGridView.this,handler,projectList);
            gridView.setAdapter(gridAdapter);
        }
		
	}
	
	
	
	private void getHtml() {
		try {
			new HomeHtml().execute();
		} catch (Exception e) {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_LONG).show();
			if(netPd != null){
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new signed URL on each call, from the current time and Constant.ProjectID.
	 */
	public String webUrl() {		
		Date date = new Date();
		long times = date.getTime();
		
		return SysConfig.getHtml(
				SysConfig.SHOW_SERVICE_ITEM_CONTENT, Md5.getEncrypted(Md5.LongOrString(times)), 
				Md5.LongOrString(times), SysConfig.terminal, Constant.ProjectID);
	}
	
	class HomeHtml extends AsyncTask<Object, Object, Object>{  
        protected void onPreExecute(){  
            // onPreExecute runs on the main thread before doInBackground, so netPd is set before
            // any result can arrive.
            netPd = ProgressDialog.show(HomeGridView.this, null, "请稍后...");
        }  
        
        protected Object doInBackground(Object... params) {
        	Date date = new Date();
    		long times = date.getTime();
    		
    		String result = NetManager.getMsg(SysConfig.getHtml(
    				SysConfig.SHOW_SERVICE_ITEM_CONTENT, Md5.getEncrypted(Md5.LongOrString(times)), 
    				Md5.LongOrString(times), SysConfig.terminal, Constant.ProjectID));

    		Log.i("asd", "result:" + result);
    		return result;
        }  
        
        protected void onPostExecute(Object result) {
        	if(result != null) {
	        	try {
	        		String loginResult = result.toString().trim();
	        		IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
					// Status 1 carries the page content in data as a String. A failed parse or
					// cast falls into the catch and shows the network toast.
					if (entity.getStatus() == 1) {
						String date = (String) entity.getData();
						HomeHelpWeb.content = date;
						HomeHelpWeb.title = Constant.ProjectName;
		            	startActivity(new Intent(HomeGridView.this,HomeHelpWeb.class));
					} else {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), HomeGridView.this);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", HomeGridView.this);
				}
        	}
			// The dialog is dismissed for a null result, an error status and a success alike.
			if(netPd != null){
				netPd.dismiss();
			}
        }
        
	}
	
	
	
	
	/**
	* Handler：跨线程传递数据用。把子线程中的数据传送至主线程中。
	*/
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ArrayList<ListToeal> list;
			switch (msg.what) {
				case GRID_THREAD:
					// obj must be the ArrayList<ListToeal> that the thread produced for
					// GRID_THREAD.
					list = (ArrayList<ListToeal>) msg.obj;
			    	if(netPd != null){
						netPd.dismiss();
					}
			    	if(list.size() != 0) {
			    		// Items are appended rather than replaced, and a new adapter is built each
			    		// time, with this handler passed to it.
			    		projectList.addAll(list);
				    	gridAdapter = new GridAdapter(HomeGridView.this,this,projectList);
				        gridView.setAdapter(gridAdapter);
			    	} else {
			    		ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", HomeGridView.this);
			    	}
	                break;
				case 7 : // 重新绘制一遍
					// gridAdapter must already exist, which happens only after a non-empty list
					// arrives or in the else branch of initView.
					gridAdapter.notifyDataSetChanged(); 	
				default:
					break;	
				}
			};
	};
}
