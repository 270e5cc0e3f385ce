/*
 * Builds the delivery-center screen: a category grid of at most eight cells, a recommended-goods
 * list, a keyword search box, and a cart button with a count badge. initData fires the category
 * request and the recommendation request together, and each response dismisses the loading dialog.
 * onResume calls getData to refresh the cart count whenever the screen shows. Grid taps use the
 * parallel strs/ids arrays, which the category response fills. Position 7 is reserved for the
 * "more categories" cell, which opens Aty_DispatchingClass.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.DispatchingGoodsTuijianAdapter;
import com.pelronix.yimiguanjia.adapter.NineGongGe;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.model.DispatchingGoodsClass;
import com.pelronix.yimiguanjia.model.ShopHomePageShow;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.pelronix.yimiguanjia.ui.view.MyListView;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送中心界面
 * 
 */
public class Aty_DispatchingCenter extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	
	private GridView gv;
	private String[] strs;
	/**
	 * Parallel to strs: index i of each array describes the same grid cell. Both stay null until
	 * the category response arrives.
	 */
	private String[] ids;//前面是名字  后头是id
	private NineGongGe adapter;//九宫格适配器
	private DialogLoading dialog;
	private ApiClient api;
	private EditText et_search;//热词
	private MyListView lv_tuijian;//商品推荐
	private TextView head_title;//标题栏
	/**
	 * Public and static, so it can be reached without this activity instance. Each initView
	 * overwrites it with the newest screen's badge view.
	 */
	public static TextView tv_goodsNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dispatching_center);
		api = new ApiClient();
		dialog = new DialogLoading(this);
		initView();
		initData();
	}

	private void initView() {
		gv = (GridView) findViewById(R.id.gv_mains);
		//点击九宫格过度效果  不要灰色背景
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));  
		gv.setOnItemClickListener(this);
		//商品推荐控件
		lv_tuijian = (MyListView) findViewById(R.id.dispatching_lv_shangpingtuijian);
		//返回和搜索、购物车
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);
		//标题
		head_title = (TextView) findViewById(R.id.daohang_detail_head_title);
		head_title.setText(Constant.title);
		et_search = (EditText) findViewById(R.id.et_search);
	
		LinearLayout ll_1 = (LinearLayout) findViewById(R.id.daohang_ll_right1);
		ll_1.setVisibility(View.VISIBLE);
		ll_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The badge text is the only cart-empty check here. An empty-cart tap gives a
				// toast instead of opening the cart.
				if("0件".equals(tv_goodsNum.getText())){
					Toast.makeText(Aty_DispatchingCenter.this, "亲！您的购物车什么都还没有哦！", Toast.LENGTH_LONG).show();
				}else{
					UIHelper.showShoppingTrolley(Aty_DispatchingCenter.this);
				}
			}
		});
		// A positive role hides the cart button, so its listener is never reachable for those
		// users.
		if(Constant.role>0){
			ll_1.setVisibility(View.GONE);
		}
		tv_goodsNum = (TextView) findViewById(R.id.daohang_ll_right1_tv);
		// Starts at "0件" until getData's response replaces it. While logged out it stays at "0件".
		tv_goodsNum.setText("0件");
		
		
	}

	private void initData() {
		//获取更多分类的接口
		Gson gson = new GsonBuilder().create();
		 // One queue carries both requests. They are independent and may complete in any
		 // order.
		 final RequestQueue requestQueue = RequestManager.getRequestQueue();
		 JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, api.getHomePageClass(), null, new Response.Listener<JSONObject>() {
	            public void onResponse(JSONObject response) {
	                    dialog.dismiss();
	                    try {
	                        if (1 == response.getInt("status")) {
	                            List<DispatchingGoodsClass> list = null;
	                            try {
	                                list = gson.fromJson(
	                                		response.getJSONArray("data").toString(),
                                    new TypeToken<List<DispatchingGoodsClass>>() {}.getType());
	                            } catch (Exception e) {
	                                // A malformed data array is logged, and the method returns
	                                // without setting an adapter, so the grid stays empty.
	                                Log.e("配送中心", "-->热门分类" + response);
	                                return;
	                            }
	                            int k ;
								// k is the smaller of the list size and 8. For example, 5
								// categories give 5 cells.
								if(list.size()<8){
									k = list.size();
								}else{
									k=8;
								}
								strs = new String[k];
								ids = new String[k];
								String[] url = new String[k];
	                            for (int i = 0 ; i <k; i++) {
	                            	// With 8 or more categories the last cell becomes the "more"
	                            	// entry. For example, 12 categories show the first 7 real ones
	                            	// plus the "-111" cell, and exactly 8 also show only 7 real
	                            	// ones.
	                            	if(k==8&&i==k-1){
	                            		strs[i] ="更多分类";
	                            		ids[i] ="-111";
	                            		url[i] ="---";
									}else{
									strs[i] = list.get(i).getClassName();
									ids[i] = list.get(i).getClassesId();
									url[i] = list.get(i).getClassImage();
									}
								}
	                            adapter = new NineGongGe(Aty_DispatchingCenter.this,strs,ids,url);
	                            gv.setAdapter(adapter);
	                        } else {
	                            Toast.makeText(getApplicationContext(),
	                                    response.getString("msg"), Toast.LENGTH_LONG)
	                                    .show();
	                        }
	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                    }
	            }
 	      }, new Response.ErrorListener() {
	            public void onErrorResponse(VolleyError error) {
	                    ShowToast.showTips(R.drawable.tips_error,"亲，网络可能出问题啦", Aty_DispatchingCenter.this);
	            }
	      });
	      requestQueue.add(jsonObjectRequest);
	      //获取商品推荐的接口
	      JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(Request.Method.GET, api.getHomePageShow("18","2"), null, new Response.Listener<JSONObject>() {
		            public void onResponse(JSONObject response) {
		                    // This listener dismisses the dialog too, so whichever of the two
		                    // requests finishes first closes it.
		                    dialog.dismiss();
		                    try {
		                        if (1 == response.getInt("status")) {
		                            Log.d("kill", response.getJSONArray("data").toString());
		                            try {
		                            	List<ShopHomePageShow> list = gson.fromJson(response.getJSONArray("data").toString(),
		                                        new TypeToken<List<ShopHomePageShow>>() {}.getType());
		                            	 // Keeps only sections with at least one goods item. For
		                            	 // example, sections with goods counts 4, 0 and 2 leave
		                            	 // two sections in the list.
		                            	 List<ShopHomePageShow> listcl = new ArrayList<>();
		                            	 for(int i=0;i<list.size();i++){
		                            		 if(list.get(i).getGoods().size()>0){
		                            			 listcl.add(list.get(i));
		                            		 }
		                            	 }
		                                 // This is a local adapter for the list, separate from the
		                                 // grid's adapter field.
		                                 DispatchingGoodsTuijianAdapter adapter = new DispatchingGoodsTuijianAdapter(listcl,Aty_DispatchingCenter.this);
		                                 lv_tuijian.setAdapter(adapter);
		                                
		                            } catch (Exception e) {
		                                // Any parse or adapter failure is only printed, and the
		                                // recommendation list keeps whatever it showed before.
		                                e.printStackTrace();
		                            }
		                        } else {
		                            Toast.makeText(getApplicationContext(),
		                                    response.getString("msg"), Toast.LENGTH_LONG)
		                                    .show();
		                        }
		                    } catch (JSONException e) {
		                        e.printStackTrace();
		                    }
		            }
	 	      }, new Response.ErrorListener() {
		            public void onErrorResponse(VolleyError error) {
		            	dialog.dismiss();
		            }
		      });
	      requestQueue.add(jsonObjectRequest2);
	}

	@Override
	protected void onResume() {
		// 每次显示都重新获取购物车数量，别的界面加入的商品也算上
		getData();
		super.onResume();
	}

	public void getData() {
		RequestQueue requestQueue = RequestManager.getRequestQueue();
	      //要是在登录状态，就获取购物车数量
			if(Constant.isLogin){
				JsonObjectRequest getshoppingnum= new JsonObjectRequest(Request.Method.GET, api.getCartGoodsNum(Constant.sessionId), null, new Response.Listener<JSONObject>() {
		            public void onResponse(JSONObject response) {
		                    try {
		                        if (1 == response.getInt("status")) {
		                        	// The server's cartGoodsNum is shown with the 件 suffix. For
		                        	// example, a count of 3 shows as "3件". That text is what the
		                        	// cart button compares against "0件".
		                        	tv_goodsNum.setText(response.getString("cartGoodsNum")+"件");
		                        } else {
		                        	tv_goodsNum.setText("0件");
		                        }
		                    } catch (Exception e) {
		                        e.printStackTrace();
		                    }
		            }
	 	      }, new Response.ErrorListener() {
		            // Network errors leave the badge unchanged.
		            public void onErrorResponse(VolleyError error) {
	 	            }
		        });
			requestQueue.add(getshoppingnum);
			}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 7 exists only when the grid has all eight cells, and then it is always the
		// "more" cell, so this branch never hides a real category.
		if(position==7){
			//进入更多分类界面
			startActivity(new Intent(this,Aty_DispatchingClass.class));
		}else{
			//商品列表
			String id1 = (String) adapter.getItem(position);
			UIHelper.showGoodsList(this, id1,strs[position],ids[position]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.daohang_detail_back:
			//返回
			finish();
			break;
		case R.id.tv_search:
			//根据热词进行搜索
			String name = et_search.getText().toString();
			// toString never returns null here, so the check in effect rejects only empty input. A
			// keyword search passes null and "-1" where a category search passes the ids.
			if(name!=null&&!"".equals(name)){
				UIHelper.showGoodsList(this,null,name,"-1");
			}else{
				Toast.makeText(getApplicationContext(), "亲，您还没有输入品名或关键字呢", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}	

}
