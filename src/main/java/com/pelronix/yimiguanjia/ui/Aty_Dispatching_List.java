/*
 * Shows a paged list of goods that loads from one of three sources: a category listing, a keyword
 * search, or a filter result returned by Aty_DispatchingSelectHD. initView reads the intent extras
 * "booltype", "name" and "cid" to pick the header and the first query. RefeshType records which
 * source is active, so the footer's load-more click rebuilds the matching URL with the next
 * pageNum. Category and filter pages go through Volley in initData, while keyword searches run
 * NetManager.getMsg on a background thread and post the result to handler. Both paths share
 * pageNum, lists and adapter, and each rebuilds the adapter when pageNum is 1.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.DispatchingJJBHAdapter;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.model.DispatchingSeachItem_goods;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.pelronix.yimiguanjia.ui.view.RTPullListView;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_Dispatching_List extends BaseActivity implements View.OnClickListener 
{
	private TextView tvTitle;
	private TextView daohang_ll_right2_tv;
	private ImageView daohang_ll_right2_iv;
	private RelativeLayout dispaching;
	private RTPullListView pullListView;
	private DispatchingJJBHAdapter adapter;
	/**
	 * Current rows; initData replaces it with each parsed page, while the handler path clears it
	 * on page 1 and appends later pages.
	 */
	private List<DispatchingSeachItem_goods> lists= new ArrayList<DispatchingSeachItem_goods>();
	private ApiClient api;
	private getSeachData getData;
	/**
	 * 1-based page of the latest request; the footer click raises it before loading, and every new
	 * query resets it to 1.
	 */
	private int pageNum=1;
	private RelativeLayout footerView;
	private ProgressBar moreProgressBar;
	private DialogLoading dialog;
	/**
	 * Category id from the "cid" extra; it stays empty in search mode, and the filter button only
	 * works when it is set.
	 */
	private String id="";
	private String strname="";
	private EditText search;
	private boolean isseach=false;
	private String url;
	/**
	 * Active source: 0 = initial keyword search, 1 = category, 2 = filter result, 3 = search
	 * button; the footer treats anything but 1 or 2 as a keyword search.
	 */
	int RefeshType=0;
	String title="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dispatching_search);
		initView();
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		dialog = new DialogLoading(this);
		api=new ApiClient();
		getData=new getSeachData();
		tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		daohang_ll_right2_tv=(TextView)findViewById(R.id.daohang_ll_right2_tv);
		daohang_ll_right2_iv=(ImageView) findViewById(R.id.daohang_ll_right2_iv);
		dispaching=(RelativeLayout) findViewById(R.id.dispaching);
		title=this.getIntent().getStringExtra("name");
		String booltype=getIntent().getStringExtra("booltype");
		search=(EditText) findViewById(R.id.et_search);
		Log.i("dev test say ", "配送中心类别-->"+booltype);
		// Search mode hides the right-hand filter controls and takes the keyword from "name"; the
		// other mode shows them and takes the category id from "cid".
		if (booltype.equals("1")){//搜索列表头
			dispaching.setVisibility(View.GONE);
			daohang_ll_right2_tv.setVisibility(View.INVISIBLE);
			daohang_ll_right2_iv.setVisibility(View.INVISIBLE);
			tvTitle.setText("商品搜索");
			search.setText(title);
			id="";
			strname=getIntent().getStringExtra("name");
			RefeshType=0;
		}else{//首页进入的列表头
			if("".equals(title) ){
				tvTitle.setText(getResources().getString(R.string.page_peisongliebiao));
			}else{
				tvTitle.setText(title);
			}
			daohang_ll_right2_tv.setVisibility(View.VISIBLE);
			daohang_ll_right2_iv.setVisibility(View.VISIBLE);
			search.setText("");
			id=this.getIntent().getStringExtra("cid");
			strname="";
			RefeshType=1;
		}
		// The category id wins over the keyword: in search mode id is "", so only then is the
		// keyword query run; if both are empty nothing loads.
		if(id!=null && !"".equals(id)){
			url=api.getHomePageClassMore(id, "15", pageNum+"");
			Log.i("dev test say ", "商品分类ID不为空----->" + url);
			initData(url);
		}else if(strname!=null && !"".equals(strname)){
			isseach=true;
			url=api.getFindShowList(strname, "15", pageNum+"",id);
			getData.getData(url);
		}
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);
		LinearLayout ll_2 = (LinearLayout) findViewById(R.id.daohang_ll_right2);
		ll_2.setOnClickListener(this);
		ll_2.setVisibility(View.VISIBLE);
		pullListView=(RTPullListView) findViewById(R.id.dispatching_search_listview);
		// The footer is added once; initData removes it when page 1 returns fewer than 15 items,
		// and after that load-more can no longer be tapped.
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
		footerView=(RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);//显示进度的ProgressBar
		pullListView.addFooterView(footerView);
		//点击获取更多数据
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				// Raised before building the URL; initData's failure branches lower it again, so
				// the next tap asks for the same page.
				pageNum++;
				if (RefeshType==1){//一级列表
					url=api.getHomePageClassMore(id, "15", pageNum+"");
					initData(url);
				} else if(RefeshType==2){//最底层搜索
					choiceurl=api.getSelectGoodsCondition(choiceresult,"15", pageNum + "");
					initData(choiceurl);
				}else{//搜索列表
					url=api.getFindShowList(strname, "15", pageNum+"",id);
					getData.getData(url);
				}
			}
		});
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// List positions run one ahead of adapter positions, e.g. tapping the first goods
				// row at position 1 reads adapter item 0.
				DispatchingSeachItem_goods itemList = (DispatchingSeachItem_goods) adapter.getItem(arg2 - 1);
				// 点击商品详情界面跳转方法
				UIHelper.showGoodsDetail(getApplicationContext(), itemList.getGoodsId(), itemList.getGoodsName(), itemList.getGoodsPrice(), itemList.getGoodsDiscountPrice(),
						id, itemList.getprice_introducestr());
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData(String url) {
		Log.i("abc",url);
		final Gson gson = new GsonBuilder().create();
		RequestQueue requestQueue= RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("abc",response.toString());
						dialog.dismiss();
						moreProgressBar.setVisibility(View.GONE);
						try {
							if (response.getInt("status") == 1) {
								lists = gson.fromJson(response.getString("data"),
										new TypeToken<List<DispatchingSeachItem_goods>>() {}.getType());
								// Page 1 gets a fresh adapter; later pages pass only the newly
								// parsed page to adapter.setDatas and scroll to the footer.
								if(pageNum==1){
									adapter=new DispatchingJJBHAdapter(Aty_Dispatching_List.this,lists,0);
									pullListView.setAdapter(adapter);
									pullListView.onRefreshComplete();
									// Fewer than 15 items means there is no further page, e.g. 9
									// items removes the footer.
									if (lists.size()<15){
										pullListView.removeFooterView(footerView);
									}
								}else {
									adapter.setDatas(lists);
									pullListView.setSelectionfoot();
								}

							} else {
								// A non-success status on a later page undoes the increment and
								// shows the server's "msg"; on page 1 it shows a no-more-data
								// toast instead.
								if(pageNum!=1){
									pageNum--;
									pullListView.setSelectionfoot();
									Toast.makeText(getApplicationContext(), response.getString("msg"),Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getApplicationContext(), "亲，没有更多数据啦",Toast.LENGTH_SHORT).show();
									pullListView.onRefreshComplete();
									moreProgressBar.setVisibility(View.GONE);
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Rolled back only above 1, so pageNum never drops below 1.
				if(pageNum>1) pageNum--;
				dialog.dismiss();
				moreProgressBar.setVisibility(View.GONE);
				pullListView.onRefreshComplete();
			}
		});
		requestQueue.add(jsonObjectRequest);
	}

	//请求数据
	class getSeachData {
		public getSeachData() {
		}

		public void getData(final String url) {
			new Thread() {
				public void run() {
					String data = NetManager.getMsg(url);
					if (null != data) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = data;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}.start();
		}
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views. It parses the same status/data/msg shape as initData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if (msg.what == 1) {
				dialog.dismiss();
				try {
					Gson gson = new GsonBuilder().create();
					String json = (String) msg.obj;
					JSONObject response = new JSONObject(json);
					if (response.getInt("status") == 1) {
						// On page 1 the old rows are cleared and a new adapter is set; later pages
						// are appended to lists and the existing adapter is notified.
						if(pageNum==1){
							lists.clear();
						}

						List<DispatchingSeachItem_goods> li = new ArrayList<DispatchingSeachItem_goods>();
						li = gson.fromJson(response.getString("data"),
								new TypeToken<List<DispatchingSeachItem_goods>>() {}.getType());
						for (int i = 0; i < li.size(); i++) {
							lists.add(li.get(i));
						}
						if(pageNum==1){
							adapter=new DispatchingJJBHAdapter(Aty_Dispatching_List.this,lists,0);
							pullListView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}

						moreProgressBar.setVisibility(View.GONE);

					} else {
						Toast.makeText(getApplicationContext(), response.getString("msg"),Toast.LENGTH_SHORT).show();
						moreProgressBar.setVisibility(View.GONE);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				dialog.dismiss();
				moreProgressBar.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "请求数据失败",Toast.LENGTH_LONG).show();;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.daohang_detail_back:
				finish();
				break;
			// The filter screen opens only when a category id is known; its result comes back
			// under request code 1.
			case R.id.daohang_ll_right2:
				if(id!=null && !"".equals(id)){
					// 设置按钮
					startActivityForResult(new Intent(this, Aty_DispatchingSelectHD.class).putExtra("id", id), 1);
				}
				break;
			case R.id.tv_search:
				// A non-blank keyword restarts at page 1 as a search; a blank one falls back to
				// page 1 of the category, if there is one.
				RefeshType=3;
				strname=search.getText().toString();
				isseach=true;
				if(strname!=null && !"".equals(strname.trim())){
					dialog.showDialog();
					pageNum=1;
					getData.getData(api.getFindShowList(strname, "15", "1",id));
				}else{
					if(id!=null && !"".equals(id)){
						RefeshType=1;
						pageNum=1;
						url=api.getHomePageClassMore(id, "15", pageNum+"");
						Log.i("dev test say ", "商品分类ID不为空----->" + url);
						initData(url);
					}else{
						Log.i("dev test say ", "商品分类ID错误");
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * The "data" extra from the filter screen, kept so load-more can rebuild the filter URL for
	 * later pages.
	 */
	String choiceresult;
	private String choiceurl;
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) 
		{
			// Result code 101 means a filter was chosen; any other code, including a cancel,
			// reloads category page 1 and restores the original title.
			if (resultCode == 101) 
			{
				RefeshType=2;
				pageNum=1;
				String result = data.getStringExtra("data");
				tvTitle.setText(data.getStringExtra("name"));
				dialog.showDialog();
				choiceresult=result;
				choiceurl=api.getSelectGoodsCondition(result,"15", pageNum + "");
				initData(choiceurl);
			} else 
			{
				RefeshType=1;
				pageNum=1;
				url=api.getHomePageClassMore(id, "15", pageNum+"");
				tvTitle.setText(title);
				dialog.showDialog();
				initData(url);
			}
		}
	}
}
