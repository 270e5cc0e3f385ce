/*
 * Shows a grid of recommended goods for the category id passed as the "id" extra, with a header
 * button that opens the shopping cart. initView builds the header and the grid, then initData
 * sends the goods request and, for logged-in users, a cart-count request. Each response updates
 * its views when it arrives. Tapping a goods tile opens its detail page with the same id and
 * closes this screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.model.DispatchingSeachItem_goods;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 推荐商品
 */
public class Aty_DispatchingTuijian extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private GridView gv;
	private DialogLoading dialog;
	private TextView tv_goodsNum;
	private List<DispatchingSeachItem_goods> lists;
	/**
	 * Category id from the "id" extra; it is sent with the goods request and passed on to the
	 * goods detail screen.
	 */
	private String clid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dispatching_tuijian);
		initView();
		initData();
	}

	private void initView() {
		dialog = new DialogLoading(this);
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_tuijianshangping));
		findViewById(R.id.daohang_detail_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		LinearLayout ll_1 = (LinearLayout) findViewById(R.id.daohang_ll_right1);
		ll_1.setVisibility(View.VISIBLE);
		ll_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The counter text is the only empty check: while it reads "0件", a toast says the
				// cart is empty instead of opening it. The listener reads tv_goodsNum at click
				// time, so it may be assigned after this setup.
				if ("0件".equals(tv_goodsNum.getText())) {
					Toast.makeText(Aty_DispatchingTuijian.this, "亲！你的购物车什么都还没有哦！", Toast.LENGTH_LONG).show();
				} else {
					UIHelper.showShoppingTrolley(Aty_DispatchingTuijian.this);
				}
			}
		});
		// The cart button is hidden for any role above 0.
		if (Constant.role > 0) {
			ll_1.setVisibility(View.GONE);
		}
		tv_goodsNum = (TextView) findViewById(R.id.daohang_ll_right1_tv);
		// Starts at "0件" and stays so for guests, on a failed count request, or on a non-1 status.
		tv_goodsNum.setText("0件");
		gv = (GridView) findViewById(R.id.gv_mains);
		// A transparent selector removes the default press highlight on grid tiles.
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setOnItemClickListener(this);
	}

	private void initData() {
		ApiClient api = new ApiClient();
		clid = getIntent().getStringExtra("id");
		Log.e("kill", api.getRecommendGoodsList(clid, "15", "1"));
		final RequestQueue requestQueue;
		final Gson gson;
		gson = new GsonBuilder().create();
		requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET,
				api.getRecommendGoodsList(clid, "15", "1"),
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dialog.dismiss();
						try {
							Log.d("kill", "tuijian" + response.toString());
							// Status 1: the "data" array becomes lists and feeds the grid adapter.
							// Otherwise the server's "msg" is shown and the grid is hidden. Parse
							// errors are only logged.
							if (response.getInt("status") == 1) {
								lists = gson.fromJson(
										response.getString("data"),
										new TypeToken<List<DispatchingSeachItem_goods>>() {
										}.getType());
								gv.setAdapter(new DispatchingJJBHAdapter(
										Aty_DispatchingTuijian.this, lists, 1));
								gv.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(getApplicationContext(),
										response.getString("msg"), Toast.LENGTH_LONG).show();
								gv.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(),
								"网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
					}
				});
		requestQueue.add(jsonObjectRequest);

		// The cart count is fetched only when logged in, using the session id. The reply sets the
		// counter to the count plus "件", and errors leave it unchanged.
		if (Constant.isLogin) {
			// 获取购物车物品数量
			JsonObjectRequest getshoppingnum = new JsonObjectRequest(
					Request.Method.GET, api.getCartGoodsNum(Constant.sessionId),
					null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {

								if (1 == response.getInt("status")) {
									tv_goodsNum
											.setText(response
													.getString("cartGoodsNum")
													+ "件");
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the tapped item's id, name, prices and price text, plus clid, to the detail
		// screen, then closes this one.
		UIHelper.showGoodsDetail(this, lists.get(position).getGoodsId(),
				lists.get(position).getGoodsName(),
				lists.get(position).getGoodsPrice(),
				lists.get(position).getGoodsDiscountPrice(), clid,
				lists.get(position).getprice_introducestr());
		finish();
	}
}
