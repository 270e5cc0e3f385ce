/*
 * Shows one dispatch service item: the name, prices and IDs arrive as intent extras, and the
 * images come from an overview request sent by initView through getInfoData. The parsed image URLs
 * go into urlStrings. One image is shown in a single NetworkImageView, while two or more fill the
 * ViewFlow carousel through MageAdpater. getData runs on every onResume to refresh the shared
 * cart-count badge. onClick sends the buy and cart buttons to login or payment, depending on
 * Constant.role and Constant.isLogin.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.MageAdpater;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.pelronix.yimiguanjia.widget.CircleFlowIndicator;
import com.pelronix.yimiguanjia.widget.ViewFlow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 派单服务内容
 */
public class Aty_DispatchingContent extends BaseActivity implements View.OnClickListener{
	private DialogLoading  dialog;
	private ApiClient api;
	/**
	 * Static, so it holds the badge view of whichever instance ran initView most recently; getData
	 * and the cart button both read and write it.
	 */
	public static TextView tv_goodsNum;
	private TextView tv_goodsname,tv_yj,tv_xj,tv_paynum,tv_pjnum;
	private NetworkImageView iv_jdt;
	private LinearLayout ll_pj,ll_dian;
	/**
	 * The item id drives the overview request and the payment screen, clid goes only to the
	 * recommendation screen, and price_introduce is read but not used in this class.
	 */
	private String id,price_introduce,clid;
	private FrameLayout ff_jdt;
	private ViewFlow mViewPager;
	private ImageLoader imageLoader;
	private MageAdpater myadapter;
	private CircleFlowIndicator mPageIndicator;
	/**
	 * Image URLs built from the overview response; it stays null until a response with at least
	 * one image has been parsed.
	 */
	private String[] urlStrings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dispatching_content);
		initView();
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, not only on creation, so the cart count is fetched again after
		// returning from another screen.
		getData();
		super.onResume();
	}

	private void initView() {
		api=new ApiClient();
		dialog = new DialogLoading(this);
		id=getIntent().getStringExtra("id");
		clid=getIntent().getStringExtra("clid");
		price_introduce=getIntent().getStringExtra("price_introduce");
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		findViewById(R.id.dis_content_rl_tuijian).setOnClickListener(this);
		findViewById(R.id.dispa_content_buy).setOnClickListener(this);
		findViewById(R.id.content_assess_rl).setOnClickListener(this);
		findViewById(R.id.dispa_content_shopping).setOnClickListener(this);
		findViewById(R.id.dis_content_rl_spxq).setOnClickListener(this);
		LinearLayout ll_1=(LinearLayout)findViewById(R.id.daohang_ll_right1);
		ll_dian=(LinearLayout)findViewById(R.id.pager_ll_dian);
		ll_1.setVisibility(View.VISIBLE);
		ll_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cart screen opens only when the badge shows anything other than "0件";
				// otherwise a toast says the cart is empty.
				if("0件".equals(tv_goodsNum.getText())){
					Toast.makeText(Aty_DispatchingContent.this, "亲！您的购物车什么都还没有哦！",Toast.LENGTH_LONG).show();
				}else{
					UIHelper.showShoppingTrolley(Aty_DispatchingContent.this);
				}
			}
		});
		// Any positive role hides the cart button, matching the onClick rule that any non-zero
		// role cannot buy.
		if(Constant.role>0){
			ll_1.setVisibility(View.GONE);
		}
		tv_goodsNum=(TextView)findViewById(R.id.daohang_ll_right1_tv);
		// Starts at "0件" so that for a logged-out user, where getData sends nothing, the badge and
		// the empty-cart check still agree.
		tv_goodsNum.setText("0件");
		tv_goodsname=(TextView)findViewById(R.id.goodscontent_name);
		tv_yj=(TextView)findViewById(R.id.goodscontent_yj);
		tv_xj=(TextView)findViewById(R.id.goodscontent_xj);
		
		tvTitle.setText(getIntent().getStringExtra("name"));
		tv_goodsname.setText(getIntent().getStringExtra("name"));
		// Appending "" turns a missing extra into the text "null" instead of passing a null to
		// setText.
		tv_yj.setText(getIntent().getStringExtra("price_introduce")+"");
		tv_xj.setText("￥"+getIntent().getStringExtra("xj"));
		tv_paynum=(TextView)findViewById(R.id.dispatchingcontent_paynum);
		ll_pj=(LinearLayout)findViewById(R.id.dispatchingcontent_ll_pingjia);
		tv_pjnum=(TextView)findViewById(R.id.discontent_tv_jingjianum);
		iv_jdt=(NetworkImageView)findViewById(R.id.dispatching_content_jdt);
		
		ff_jdt=(FrameLayout)findViewById(R.id.framelayout);
		mViewPager = (ViewFlow) findViewById(R.id.pager);
		mPageIndicator = (CircleFlowIndicator) findViewById(R.id.page_indicator_other);
		// The indicator is attached before the adapter so the dots follow the carousel from its
		// first page.
		mViewPager.setFlowIndicator(mPageIndicator);
		mViewPager.setTimeSpan(4500);
		mViewPager.setSelection(3000); 
        myadapter = new MageAdpater(this);        
		mViewPager.setAdapter(myadapter);
		// On a new instance urlStrings is still null, so this branch sends the overview request.
		if(urlStrings==null){
			getDownBackDatas();
		}else{
			mViewPager.setmSideBuffer(urlStrings.length); 
			mViewPager.startAutoFlowTimer(); 
			myadapter.setUrlStrings(urlStrings);
		}
		
		RequestQueue requestQueue=RequestManager.getRequestQueue();
		// LruCache does not override sizeOf here, so each bitmap counts as 1 and at most 10 are
		// kept, whatever their byte size.
		LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(10);
         ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
			}
			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		};
		// The response listeners in getInfoData pass this loader to setImageUrl, and it is only
		// assigned at this point, after the request was queued.
		imageLoader = new ImageLoader(requestQueue, imageCache);
		
	}
	
	private void getDownBackDatas() {
		try {
			// A null or empty id sends no request, so the image area keeps its layout defaults.
			if(id!=null&&!"".equals(id)){
				getInfoData(api.getGoodsInfoOverview(id));
			}
		} catch (Exception e) {
			// Any exception from building or queueing the request is reported as a network
			// problem.
			Toast.makeText(Aty_DispatchingContent.this, "请检查网络连接！",Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dis_content_rl_tuijian:
			// The recommendation screen receives clid under the "id" key, not the item id.
			startActivity(new Intent(this, Aty_DispatchingTuijian.class).putExtra("id", clid));
			break;
		case R.id.content_assess_rl:
			startActivity(new Intent(this, Aty_Dispatching_OrderAssess.class).putExtra("id", id));
			break;
		case R.id.dis_content_rl_spxq:
			// Aty_DispatchingSPXQ reads these same "name" and "id" extras for its title and detail
			// URL.
			startActivity(new Intent(this, Aty_DispatchingSPXQ.class).putExtra("name", getIntent().getStringExtra("name")).putExtra("id", id));
			break;
		case R.id.dispa_content_buy:
			if (0 != Constant.role) {
				Toast.makeText(getApplicationContext(), "您是公司内部员工，暂不能购买商品", Toast.LENGTH_SHORT).show();
			}else{
			if (Constant.isLogin) {
				String url="";
				// The first image URL, or "" if none loaded yet, is handed to the payment screen
				// together with the id, name and current price.
				if(this.urlStrings!=null&&this.urlStrings.length>0){
					url =urlStrings[0];
				}
				UIHelper.showPayBid(Aty_DispatchingContent.this,id,getIntent().getStringExtra("name"),getIntent().getStringExtra("xj"),url);
			} else {
				// Records 9 in Constant.GET_INTO before opening LoginActivity.
				Constant.GET_INTO = 9;
				startActivity(new Intent(this, LoginActivity.class));
			  }	
			}
			break;
		case R.id.dispa_content_shopping:
			// The shopping button follows exactly the same rules and payment call as the buy
			// button.
			if (0 != Constant.role) {
				Toast.makeText(getApplicationContext(), "您是公司内部员工，暂不能购买商品", Toast.LENGTH_SHORT).show();
			}else{
			if (Constant.isLogin) {
				String url="";
				if(this.urlStrings!=null&&this.urlStrings.length>0){
					url =urlStrings[0];
				}
				UIHelper.showPayBid(Aty_DispatchingContent.this,id,getIntent().getStringExtra("name"),getIntent().getStringExtra("xj"),url);
			} else {
				Constant.GET_INTO = 9;
				startActivity(new Intent(this, LoginActivity.class));
			}
		    }
			break;
		case R.id.daohang_detail_back:
			finish();
			break;
		default:
			break;
		}
	}
	
    /**
     * Fetches the overview JSON for this item and switches the image area between three layouts: a
     * carousel for two or more images, one NetworkImageView for a single image, or the default
     * picture when the list is empty.
     */
    private void getInfoData(String url) {
		Log.e("aaa",url);
		// Each call adds the request to the app's shared Volley request queue.
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The line dialog.dismiss() runs 4000 ms after the response arrives, while the error
				// path below calls it at once.
				new Handler().postDelayed(new Runnable() {  
				    @Override  
				    public void run() {  
				    	dialog.dismiss();
				    }  
				}, 4000);
				// The rating row is hidden first and shown again only when status is 1.
				ll_pj.setVisibility(View.GONE);
				try {
					Log.e("kill",response.toString());
					// The response is parsed again into a new JSONObject, and getInt throws if
					// "status" is missing, which sends control to the catch below.
					JSONObject json=new JSONObject(response.toString());
					if(1==json.getInt("status")){
						tv_paynum.setText(json.getString("salesNum"));
						tv_paynum.setVisibility(View.GONE);
						ll_pj.setVisibility(View.VISIBLE);
						Gson gson=new GsonBuilder().create();
						// Gson maps each object in "data" onto DataModle by field name, so only
						// "imageAddress" is read.
						List<DataModle> list =gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<DataModle>>(){}.getType());
						if(list.size()>0){
							urlStrings=new String[list.size()];
							for(int i=0;i<list.size();i++){
								// Each relative address gets the same fixed host prefix; for
								// example, 3 entries produce a urlStrings array of length 3.
								urlStrings[i]="http://www.homeservice.example/"+list.get(i).getImageAddress();
							}
							if(list.size()==1){
								ff_jdt.setVisibility(View.GONE);
								iv_jdt.setVisibility(View.VISIBLE);
								iv_jdt.setImageUrl("http://www.homeservice.example/"+list.get(0).getImageAddress(), imageLoader);
							}else{
								ff_jdt.setVisibility(View.VISIBLE);
								iv_jdt.setVisibility(View.GONE);
								// The side buffer is set to the image count before the adapter
								// gets the URLs.
								mViewPager.setmSideBuffer(list.size()); 
								myadapter.setUrlStrings(urlStrings);
								if(urlStrings.length>1){
									mViewPager.startAutoFlowTimer(); 
									ll_dian.setVisibility(View.VISIBLE);
									mViewPager.setSelection(2000);
								}
							}
						}else{
							// An empty "data" array shows the single view with the bundled default
							// image.
							ff_jdt.setVisibility(View.GONE);
							iv_jdt.setVisibility(View.VISIBLE);
							iv_jdt.setDefaultImageResId(R.drawable.ymgj_moren_img);
						}
					}else{
						Toast.makeText(getApplicationContext(), json.getString("msg"),Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ll_pj.setVisibility(View.GONE);
					ff_jdt.setVisibility(View.GONE);
					iv_jdt.setVisibility(View.VISIBLE);
				} 
			}
		} , new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				ll_pj.setVisibility(View.GONE);
				ff_jdt.setVisibility(View.GONE);
				iv_jdt.setVisibility(View.VISIBLE);
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
    
    /**
     * Fetches the cart count only for a logged-in user. A status of 1 writes the count plus "件"
     * (for example "3" becomes "3件"), and any other status resets the badge to "0件".
     */
    public void getData() {
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		if (Constant.isLogin) {
			JsonObjectRequest getshoppingnum = new JsonObjectRequest(
					Request.Method.GET, api.getCartGoodsNum(Constant.sessionId),
					null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								if (1 == response.getInt("status")) {
									tv_goodsNum.setText(response.getString("cartGoodsNum")+"件");
								} else {
									tv_goodsNum.setText("0件");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			requestQueue.add(getshoppingnum);
		}
	}
	
	/**
	 * Gson target for one entry of the overview "data" array; only its image path is used.
	 */
	class DataModle{

		private String imageAddress;

		public String getImageAddress() {
			return imageAddress;
		}

		public void setImageAddress(String imageAddress) {
			this.imageAddress = imageAddress;
		}
		
	}

}
