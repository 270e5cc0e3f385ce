/*
 * Shows a purchase sheet for one goods item described by the launching Intent's extras (id, name,
 * xj price, url image). The user picks at most one value per attribute group and a quantity, then
 * either hands a one-item order to the confirm-order screen or adds the item to the server-side
 * cart. onCreate sets up the Volley queue and image loader, fills the header from the extras and
 * requests the attribute groups, whose answer drives setData to build one row of selectable labels
 * per group. Picks are kept in goods, one slot per group, and onClick joins them into an attribute
 * string. The flag field tells the shared response handler in getData(String) which button issued
 * the request.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.model.GoodsAttribute;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Aty_Dispatching_BuyImmediately extends BaseActivity implements
		OnClickListener {
	private ApiClient api;
	private RequestQueue requestQueue;
	private List<GoodsAttribute> list;
	private Gson gson;
	private EditText et_num;
	private DialogLoading loading;
	/**
	 * Quantity last parsed from et_num; any parse failure resets it to 1.
	 */
	private int num;
	private LinearLayout ll;
	private Dialog dialogs;
	/**
	 * Flat array of every option label across all groups, ordered group by group, so a group
	 * occupies one contiguous range of indexes.
	 */
	TextView[] tvs;
	/**
	 * Set by onClick before a request goes out: 0 for the buy-now button, 1 for add-to-cart;
	 * getData(String) reads it to choose what to do on success.
	 */
	private int flag = 0;
	/**
	 * One entry per attribute group holding the chosen "attrName,valueName", or "" while nothing
	 * in that group is picked.
	 */
	private String goods[];
	/**
	 * 1 while the goods has attribute groups, so a pick is required before buying; set to 0 when
	 * the server reports no attributes or returns an empty list. It starts at 1, so until a
	 * successful attribute response arrives the buttons still ask for a selection.
	 */
	private int isgoodsSX = 1;
	/**
	 * Picked values joined with a trailing "|" after each one; rebuilt from goods on every button
	 * press.
	 */
	private String goodsAttr = "";
	private NetworkImageView iv;
	private TextView tv_name;
	private TextView tv_xj;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_buy_immediately);
		requestQueue = RequestManager.getRequestQueue();
		// Without a sizeOf override, LruCache counts entries, so at most 10 bitmaps stay cached
		// regardless of their byte size.
		LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(10);
		ImageCache imageCache = new ImageCache() {
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		};
		imageLoader = new ImageLoader(requestQueue, imageCache);
		api = new ApiClient();
		gson = new GsonBuilder().create();
		num = 1;
		initView();
		getData();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		findViewById(R.id.buy_immediately_close).setOnClickListener(this);
		et_num = (EditText) findViewById(R.id.buy_imme_et_num);
		loading = new DialogLoading(this);
		findViewById(R.id.buy_imme_btn_jian).setOnClickListener(this);
		findViewById(R.id.buy_imme_btn_jia).setOnClickListener(this);
		findViewById(R.id.buy_imm_btn_ok).setOnClickListener(this);
		findViewById(R.id.buy_imm_btn_shopping).setOnClickListener(this);
		findViewById(R.id.buy_immediately_rl_bg).setOnTouchListener(
				new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Tapping the background dismisses the soft keyboard opened by the
						// quantity field.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						return imm.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(), 0);
					}
				});
		ll = (LinearLayout) findViewById(R.id.buygoods_ll_shuxing);
		iv = (NetworkImageView) findViewById(R.id.item_dispat_iv);
		iv.setErrorImageResId(R.drawable.ymgj_moren_img);
		iv.setDefaultImageResId(R.drawable.ymgj_moren_img);
		tv_name = (TextView) findViewById(R.id.item_dispat_tv_content);
		tv_xj = (TextView) findViewById(R.id.item_dispat_tv_nowprice);
		// Header content comes only from Intent extras, so it shows before the attribute request
		// returns.
		iv.setImageUrl(this.getIntent().getStringExtra("url"), imageLoader);
		tv_name.setText(this.getIntent().getStringExtra("name"));
		tv_xj.setText("￥" + this.getIntent().getStringExtra("xj"));
		((TextView) findViewById(R.id.item_dispat_tv_yuanprice))
				.setVisibility(View.GONE);
	}

	/**
	 * 请求接口，获取商品属性数据
	 */
	private void getData() {
		Gson gson = new GsonBuilder().create();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Method.GET, api.getGoodsAttribute(this.getIntent()
						.getStringExtra("id")), null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							loading.dismiss();
							Log.i("kill", response.toString());
							// status 1 means the data array holds attribute groups; any other
							// status marks the goods as having no attributes so a purchase needs
							// no pick.
							if (1 == response.getInt("status")) {
								list = gson.fromJson(
										response.getJSONArray("data")
												.toString(),
										new TypeToken<List<GoodsAttribute>>() {
										}.getType());
								setData();
							} else {
								isgoodsSX = 0;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), "请求服务器数据出错！",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);

	}

	/**
	 * dp转化为px
	 */
	private int dpToPx(final int padding_in_dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; for example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0,
		// which casts to 8 px.
		final int padding_in_px = (int) (padding_in_dp * scale + 0.5f);
		return padding_in_px;
	}

	private void setData() {
		// Cleared first so an empty group list leaves purchases allowed without a selection; only
		// a non-empty list sets it back to 1.
		isgoodsSX = 0;
		// 计算出有多少个TextView
		int k = 0;
		goods = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// k ends as the total number of option values, the size needed for tvs; goods slots
			// start as "" meaning unselected.
			k = k + list.get(i).getAttrData().size();
			goods[i] = "";
		}
		if (goods.length >= 1) {
			isgoodsSX = 1;
			tvs = new TextView[k];
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, dpToPx(5), dpToPx(13), dpToPx(5));
			for (int i = 0; i < list.size(); i++) {
				// Per group the container receives the group name, then a horizontal scroller
				// holding a LinearLayout (horizontal by default) of option labels, then a 1 dp
				// divider.
				TextView tv_name = new TextView(getApplicationContext());
				tv_name.setText(list.get(i).getAttrName());
				ll.addView(tv_name);
				HorizontalScrollView sv = new HorizontalScrollView(
						getApplicationContext());
				LinearLayout l = new LinearLayout(getApplicationContext());
				for (int j = 0; j < list.get(i).getAttrData().size(); j++) {
					// 计算出索引值是多少
					int k1 = 0;
					// k1 is the count of options in all earlier groups, the start of this group's
					// range in tvs; with group sizes 2 and 3, option 0 of group 1 lands at index
					// 2.
					for (int f = 0; f < i; f++) {
						k1 = k1 + list.get(f).getAttrData().size();
					}
					TextView tv = new TextView(getApplicationContext());
					tvs[k1 + j] = tv;
					tv.setText(list.get(i).getAttrData().get(j)
							.getAttrDataName());
					// Tag encodes "groupIndex{attrName,valueName"; the click handler parses the
					// index from before '{' and stores the remainder as the selection.
					tv.setTag(i
							+ "{"
							+ list.get(i).getAttrName()
							+ ","
							+ list.get(i).getAttrData().get(j)
									.getAttrDataName());
					tv.setLayoutParams(lp);
					tv.setPadding(this.dpToPx(10), this.dpToPx(5),
							this.dpToPx(10), this.dpToPx(5));
					tv.setTextColor(this.getResources().getColor(
							R.color.text333));
					tv.setBackgroundResource(R.drawable.circular_whitebgbkline);
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 获取标识位
							String tag = v.getTag().toString();
							// 获取属性分组的序号
							int biaoshi = Integer.parseInt(tag.substring(0,
									tag.indexOf('{')));
							// 计算出当前分组在tvs中的开始和结束位置
							int kstart = 0, kend = 0;
							// With group sizes 2 and 3, a tag "1{Color,Red" gives kstart 2 and
							// kend 5, so only indexes 2 to 4 are reset, keeping picks in other
							// groups highlighted.
							for (int f = 0; f < biaoshi; f++) {
								kstart = kstart + list.get(f).getAttrData().size();
							}
							if (biaoshi < list.size()) {
								for (int f = 0; f <= biaoshi; f++) {
									kend = kend + list.get(f).getAttrData().size();
								}
							} else {
								kend = tvs.length;
							}
							for (int t = kstart; t < kend; t++) {
								tvs[t].setTextColor(getResources().getColor(
										R.color.text333));
								tvs[t].setBackgroundResource(R.drawable.circular_whitebgbkline);
							}
							// Replaces any earlier pick in this group, giving single choice per
							// group; for "1{Color,Red" goods[1] becomes "Color,Red".
							goods[biaoshi] = tag.substring(tag.indexOf('{') + 1,
									tag.length());
							TextView tv = (TextView) v;
							tv.setTextColor(getResources().getColor(
									R.color.white));
							v.setBackgroundResource(R.drawable.circular_redbg);
						}
					});
					l.addView(tv);
				}
				View viewline = new View(getApplicationContext());
				LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, dpToPx(1));
				linelp.setMargins(0, dpToPx(5), dpToPx(13), dpToPx(5));
				viewline.setLayoutParams(linelp);
				viewline.setBackgroundColor(this.getResources().getColor(
						R.color.line));
				sv.addView(l);
				ll.addView(sv);
				ll.addView(viewline);
			}
		}
	}

	/**
	 * 点击监听方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_immediately_close:
			this.finish();
			break;
		case R.id.buy_imme_btn_jian:
			try {
				num = Integer.parseInt(et_num.getText().toString());
				// Decrement never goes below 1; text that is not a number resets the field to 1.
				if (num > 1) {
					et_num.setText((--num) + "");
				}
			} catch (Exception e) {
				num = 1;
				et_num.setText("1");
			}
			break;
		case R.id.buy_imme_btn_jia:
			try {
				num = Integer.parseInt(et_num.getText().toString());
				et_num.setText((++num) + "");
			} catch (Exception e) {
				num = 1;
				et_num.setText("1");
			}
			break;
		case R.id.buy_imm_btn_ok:
			try {
				// The typed quantity is used as is, so values below 1 entered by hand are not
				// clamped here.
				num = Integer.parseInt(et_num.getText().toString());
			} catch (Exception e) {
				num = 1;
			}
			goodsAttr = "";
			if (goods != null) {
				// Joins only picked groups; goods ["Color,Red", "", "Size,L"] gives
				// "Color,Red|Size,L|", and the next step drops the trailing "|".
				for (int i = 0; i < goods.length; i++) {
					if (!"".equals(goods[i])) {
						goodsAttr = goodsAttr + goods[i] + "|";
					}
				}
			}
			String sx = "";
			if (goodsAttr.length() > 0) {
				sx = goodsAttr.toString().substring(0,
						goodsAttr.length() - 1);
			}
			flag = 0;
			// Proceeds when the goods has no attributes or at least one value is picked; unpicked
			// groups are simply left out of sx.
			if (isgoodsSX != 1 || !"".equals(sx) || sx.length() >= 1) {
				List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", this.getIntent().getStringExtra("name"));
				map.put("xj", this.getIntent().getStringExtra("xj"));
				map.put("sl", num + "");
				map.put("img", this.getIntent().getStringExtra("url"));
				map.put("sx", sx);
				map.put("id", this.getIntent().getStringExtra("id"));
				lists.add(map);
				// Buy-now makes no request: the single-item order is handed over through the
				// static Constant.goodslist read by the confirm-order screen.
				Constant.goodslist = lists;
				UIHelper.showConfirmorder(this);
				this.finish();
			} else {
				Toast.makeText(this, "请选择商品属性,再提交.", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.buy_imm_btn_shopping:
			try {
				num = Integer.parseInt(et_num.getText().toString());
			} catch (Exception e) {
				num = 1;
			}
			goodsAttr = "";
			if (goods != null) {
				for (int i = 0; i < goods.length; i++) {
					if (!"".equals(goods[i])) {
						goodsAttr = goodsAttr + goods[i] + "|";
					}
				}
			}
			// Marks the request as add-to-cart so the shared response handler updates the cart
			// badge and offers the cart instead of opening order confirmation.
			flag = 1;
			String sx1 = "";
			if (goodsAttr.length() > 0) {
				sx1 = goodsAttr.substring(0, goodsAttr.length() - 1);
			}
			if (isgoodsSX != 1 || !"".equals(sx1) || sx1.length() >= 1) {
				// Sends the session, goods id, quantity, the xj price from the Intent and the
				// joined attribute string to the cart-add endpoint.
				getData(api.getCartGoodsAdd(Constant.sessionId, this.getIntent()
						.getStringExtra("id"), num + "", this.getIntent()
						.getStringExtra("xj"), sx1));
			} else {
				Toast.makeText(this, "请选择商品属性,再提交.", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	public void getData(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Method.GET, url, null, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("kill", response + "");
						try {
							// Any non-1 status shows the server's msg text and leaves the screen
							// open.
							if (response.getInt("status") == 1) {
								if (flag == 0) {
									UIHelper.showConfirmorder(Aty_Dispatching_BuyImmediately.this);
									finish();
								} else if (flag == 1) {
									JSONObject jsonObject = response
											.getJSONObject("data");
									// Writes the new cart count from data.cartGoodsNum straight
									// into a static TextView of Aty_DispatchingContent.
									Aty_DispatchingContent.tv_goodsNum
											.setText(jsonObject
													.getString("cartGoodsNum"));
									showDialog("添加商品到购物车成功，是否到购物车查看?");
								}
							} else {
								Toast.makeText(getApplicationContext(),
										response.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), "请求服务器数据出错！",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Confirming dismisses the dialog, opens the shopping cart and closes this screen; cancelling
	 * only dismisses it, leaving the sheet open for more changes.
	 */
	public void showDialog(String msg) {
		dialogs = new Dialog(this, R.style.MyDialogs);
		View view = LayoutInflater.from(this).inflate(
				R.layout.messagedialogqxorok, null);
		TextView tv_msg = (TextView) view
				.findViewById(R.id.msg_msg);
		tv_msg.setText(msg);
		view.findViewById(R.id.msg_ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogs.dismiss();
						UIHelper.showShoppingTrolley(Aty_Dispatching_BuyImmediately.this);
						Aty_Dispatching_BuyImmediately.this.finish();
					}
				});
		view.findViewById(R.id.msg_qx).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogs.dismiss();
					}
				});
		// The no-title feature must be requested before setContentView, since window features
		// cannot be requested after content is added.
		dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogs.setContentView(view);
		dialogs.show();
	}
}
