/*
 * Shows the user's shopping cart. onCreate fetches the cart over Volley, setListAdapter turns the
 * JSON into DispatchingCenter_jjbh items for ShoppingTrolleyAdapter, and the buttons work on that
 * adapter's per-row checkedMap and spNums. The int flagqq tells the shared response handler in
 * getData whether a reply is a cart listing (0) or a delete result (1), so it must be set before a
 * request is sent. Select-all works out the count and money itself. Checkout copies the checked
 * rows into Constant.goodslist and opens the confirm-order screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.ShoppingTrolleyAdapter;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.model.DispatchingCenter_jjbh;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的购物车
 *
 */
public class Aty_Dispatching_ShoppingTrolley extends BaseActivity implements View.OnClickListener {

	private TextView tv_num;
	private TextView tv_money;
	private DialogLoading dialog;
	private ImageView iv_xz;
	/**
	 * True while the select-all image shows its checked state; this activity changes it only in
	 * the iv_allxz click.
	 */
	private boolean flagxz;
	private ListView lv;
	private ShoppingTrolleyAdapter adapter;
	private ApiClient api;
	private int flagqq;// 判断是否是删除操作
	private Gson gson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_shoppingtrolley);
		initView();
		// initView must run first, because it creates the api and dialog that getData and its
		// callbacks use.
		getData(api.getCartGoods(Constant.sessionId));

	}

	private void initView() {
		dialog = new DialogLoading(this);
		api = new ApiClient();
		flagxz = false;
		flagqq = 0;
		gson = new GsonBuilder().create();
		// 头部
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_shoppingtrolley));
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		// 删除
		findViewById(R.id.shopping_delete).setOnClickListener(this);
		// 全选
		iv_xz = (ImageView) findViewById(R.id.iv_allxz);
		iv_xz.setOnClickListener(this);
		// 数量
		tv_num = (TextView) findViewById(R.id.shoppingcart_goodsnum);

		// 金额
		tv_money = (TextView) findViewById(R.id.shoppingcart_goodssunmoney);

		// listview
		lv = (ListView) findViewById(R.id.aty_shopping_lv);
		findViewById(R.id.shopping_btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_allxz:// 案例全选按钮
			// adapter stays null until a cart reply with status 1 arrives, so clicks before then
			// do nothing.
			if (adapter == null) {
				break;
			}
			if (flagxz) {
				flagxz = false;
				tv_num.setText("0");
				tv_money.setText("0");
				iv_xz.setImageResource(R.drawable.mxz);
				// Loops by index 0..size-1, which relies on setListAdapter having keyed checkedMap
				// by exactly the list positions.
				for (int i = 0; i < adapter.checkedMap.size(); i++) {
					adapter.checkedMap.put(i, false);
				}
				adapter.notifyDataSetChanged();
			} else {
				flagxz = true;
				int sl = 0;
				float sun = 0;
				iv_xz.setImageResource(R.drawable.xz);
				// Example: prices "5.5" and "2" with spNums 2 and 3 give sl = 5 and sun = 5.5*2 +
				// 2*3 = 17.0, shown as "17.0"; a price string that is not a number makes
				// parseFloat throw NumberFormatException.
				for (int i = 0; i < adapter.checkedMap.size(); i++) {
					adapter.checkedMap.put(i, true);
					sl += adapter.spNums[i];
					sun += Float
							.parseFloat(adapter.list.get(i).getGoodsDiscountPrice())
							* adapter.spNums[i];
				}
				tv_num.setText(new StringBuilder(String.valueOf(sl)).toString());
				tv_money.setText(new StringBuilder(String.valueOf(sun))
						.toString());
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.shopping_delete:// 删除
			if (adapter == null) {
				break;
			}
			// Set before sending, so the response handler treats the reply as a delete result.
			flagqq = 1;
			String strid = "";
			// Joins the cart ids of checked rows with commas, e.g. checked ids 7 and 9 give
			// "7,9,", which the substring below trims to "7,9".
			for (int i = 0; i < adapter.checkedMap.size(); i++) {
				if (adapter.checkedMap.get(i)) {
					strid += adapter.getItem(i).getCart_Id() + ",";
				}
			}
			if (strid.length() > 1 && !"".equals(strid)) {
				strid = strid.substring(0, strid.length() - 1);
				getData(api.getCartGoodsDelete(Constant.sessionId, strid));
				dialog.showDialog();
			} else {
				Toast.makeText(getApplicationContext(), "亲，您未选中任何商品",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.shopping_btn_ok:// 派单
			// When no cart has loaded, adapter is null and the NullPointerException lands in the
			// catch below, which shows the same toast as an empty map; rows that are present but
			// unchecked are filtered by the loop further down.
			try {
				if (null == adapter.checkedMap||adapter.checkedMap.size()==0) {
					Toast.makeText(getApplicationContext(), "亲，您还没有选择任何商品哦", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "亲，您还没有选择任何商品哦", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
				return;
			}
			// Each checked row becomes a map with keys name, xj (discount price), sl (quantity
			// from spNums), img (Constant.webUrl followed by the image path), sx (attribute
			// string) and id.
			List<Map<String, String>> listgoods = new ArrayList<Map<String, String>>();
			for (int i = 0; i < adapter.checkedMap.size(); i++) {
				if (adapter.checkedMap.get(i)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", adapter.getItem(i).getGoodsName());
					map.put("xj", adapter.getItem(i)
							.getGoodsDiscountPrice());
					map.put("sl",
							new StringBuilder(String
									.valueOf(adapter.spNums[i]))
									.toString());
					map.put("img", new StringBuilder(
							String.valueOf(Constant.webUrl)).append(
							adapter.getItem(i).getGoodsImage())
							.toString());
					map.put("sx", adapter.getItem(i).getAttrStr());
					map.put("id", adapter.getItem(i).getGoodsId());
					Log.e("aa", new StringBuilder(String.valueOf(adapter.getItem(i).getGoodsId())).toString());
					listgoods.add(map);
				}
			}
			// Assigned even when empty; this static list carries the choice to the confirm-order
			// screen, and this activity finishes once that screen is opened.
			Constant.goodslist = listgoods;
			if (listgoods.size() > 0) {
				UIHelper.showConfirmorder(this);
				finish();
			} else {
				Toast.makeText(getApplicationContext(),
						"亲，您没有选择任何商品，请选择商品后前往。", Toast.LENGTH_SHORT).show();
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
	 * Sends a GET for url and routes the JSON reply by flagqq; a failed request only dismisses the
	 * dialog.
	 */
	public void getData(String url) {
		// Every call uses the app's shared RequestQueue.
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dialog.dismiss();
						if (flagqq == 0) {
							setListAdapter(response);
						} else if (flagqq == 1) {
							// Only status 1 is acted on: flagqq goes back to 0 and the cart is
							// fetched again, which builds a new adapter with every row unchecked.
							try {
								if (1 == response.getInt("status")) {
									Toast.makeText(
											getApplicationContext(), "删除成功",
											Toast.LENGTH_LONG).show();
									flagqq = 0;
									getData(api
											.getCartGoods(Constant.sessionId));
									dialog.showDialog();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * On status 1, parses data into the item list with Gson and builds a fresh checkedMap keyed
	 * 0..n-1, all false, for a new adapter that also receives tv_num and tv_money. Any other
	 * status shows msg and hides the list. Parse errors are only printed.
	 */
	private void setListAdapter(JSONObject response) {
		try {
			if (1 == response.getInt("status")) {
				List<DispatchingCenter_jjbh> listd = gson.fromJson(
						response.getJSONArray("data").toString(),
						new TypeToken<List<DispatchingCenter_jjbh>>() {
						}.getType());
				Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
				for (int i = 0; i < listd.size(); i++) {
					checkedMap.put(i, false);
				}
				adapter = new ShoppingTrolleyAdapter(
						Aty_Dispatching_ShoppingTrolley.this, listd,
						checkedMap, tv_num, tv_money);
				lv.setAdapter(adapter);
			} else {
				Toast.makeText(getApplicationContext(),
						response.getString("msg"), Toast.LENGTH_SHORT).show();
				lv.setVisibility(View.GONE);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
