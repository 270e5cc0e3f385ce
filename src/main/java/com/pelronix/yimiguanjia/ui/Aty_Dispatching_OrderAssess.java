/*
 * Shows a store's goods reviews in four tabs (all, good, medium, bad), loaded page by page from
 * the server with Volley and parsed with Gson. At start, setData chains one request per tab to
 * fill each tab's count label, then reloads the all tab for the list. The init counter drives this
 * chain, and tab clicks set init past the chain so they load only their own tab. flag, pageNum and
 * init are shared by the click handlers and the response callback. The adapter replaces its data
 * on page 1 and appends later pages.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.pelronix.yimiguanjia.adapter.Dispatch_GoodsassessAdapter;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.DispatchingCenter_pingjia;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.pelronix.yimiguanjia.ui.view.RTPullListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 配送中心-商品评价
 *
 */

public class Aty_Dispatching_OrderAssess extends BaseActivity implements
		View.OnClickListener {

	private DialogLoading dialog;// 加载动画
	/**
	 * Read from the launching Intent's "id" extra and sent with every review request.
	 */
	private String id;// 门店id
	private ApiClient api;// 接口

	private RTPullListView lv;// 滚动列表
	private TextView tv1;// 全部（数量）
	private TextView tv2;// 好评
	private TextView tv3;// 中评
	private TextView tv4;// 差评

	/**
	 * Also sent as the request's type parameter, and used to pick which tab label receives the
	 * count.
	 */
	private int flag = 0;// 0全部 1好评 2中评 3差评

	private Gson gson;// 解析gson

	private RequestQueue requestQueue;// 请求队列

	private List<DispatchingCenter_pingjia> jpList;// 数据list

	private Dispatch_GoodsassessAdapter adapter;// 适配器

	private RelativeLayout footerView;

	private ProgressBar moreProgressBar;

	/**
	 * Counts responses during the start-up chain. Values 0 to 3 move flag to the next tab, 4
	 * resets flag to 0 for a final reload, and 5 or more stop chaining. Tab clicks set it to 5 so
	 * their response does not start the chain.
	 */
	private int init = 0;

	/**
	 * 1-based page being requested. Page 1 replaces the list and higher pages append; a failed or
	 * empty later page steps it back.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_order_assess);

		gson = new GsonBuilder().create();
		requestQueue = RequestManager.getRequestQueue();// 获取请求队列

		initView();// 加载控件
		setData();// 加载数据
		// Highlights the all tab to match flag 0, which the first request uses.
		setBG(1);
	}

	private void initView() {
		dialog = new DialogLoading(this);
		id = getIntent().getStringExtra("id");
		api = new ApiClient();

		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_orderassess));
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);

		lv = (RTPullListView) findViewById(R.id.aty_order_assess_lv);
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,
				null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		lv.addFooterView(footerView);
		// Pull to refresh reloads page 1 of the current tab, replacing the list.
		lv.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageNum = 1;
				setData();
			}
		});

		// Tapping the footer shows its spinner and requests the next page of the current tab; both
		// response callbacks hide the spinner again.
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				pageNum += 1;
				setData();

			}
		});

		tv1 = (TextView) findViewById(R.id.aty_order_assess_tv1);
		tv2 = (TextView) findViewById(R.id.aty_order_assess_tv2);
		tv3 = (TextView) findViewById(R.id.aty_order_assess_tv3);
		tv4 = (TextView) findViewById(R.id.aty_order_assess_tv4);

		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);

		jpList = new ArrayList<DispatchingCenter_pingjia>();
		adapter = new Dispatch_GoodsassessAdapter(this, jpList);
		lv.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		// Each tab sets flag to its index, resets to page 1 and sets init to 5, so its response
		// does not start the tab-to-tab chain. The loading dialog is dismissed by either response
		// callback.
		switch (v.getId()) {
		case R.id.aty_order_assess_tv1:
			setBG(1);
			flag = 0;
			init = 5;
			pageNum = 1;
			setData();
			dialog.showDialog();
			break;

		case R.id.aty_order_assess_tv2:
			setBG(2);
			flag = 1;
			init = 5;
			pageNum = 1;
			setData();
			dialog.showDialog();
			break;

		case R.id.aty_order_assess_tv3:
			setBG(3);
			flag = 2;
			init = 5;
			pageNum = 1;
			setData();
			dialog.showDialog();
			break;

		case R.id.aty_order_assess_tv4:
			setBG(4);
			flag = 3;
			init = 5;
			pageNum = 1;
			setData();
			dialog.showDialog();
			break;

		case R.id.daohang_detail_back:
			finish();
			break;
		case R.id.daohang_ll_right1:
			startActivity(new Intent(Aty_Dispatching_OrderAssess.this,
					Aty_Dispatching_ShoppingTrolley.class));

			break;
		}

	}

	private void setData() {
		// Loads page pageNum, 15 items, for the tab in flag. A response is ignored if flag has
		// changed since the request was sent.
		final int reqFlag = flag;
		// The URL is built from the store id, the tab index, a page size of 15 and the page
		// number, all passed as strings.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, api.getGoodsEvaluat(id, flag + "", "15", pageNum
						+ ""), null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (reqFlag != flag) {
							return;
						}
						Log.e("kill", response.toString());
						moreProgressBar.setVisibility(View.GONE);
						dialog.dismiss();
						try {
							if (response.getInt("status") == 1) {
								// jpList is replaced by the parsed page, so the count written
								// below is the number of items in this page only.
								jpList = gson.fromJson(
										response.getString("data"),
										new TypeToken<List<DispatchingCenter_pingjia>>() {
										}.getType());
								switch (flag) {
								case 0:
									tv1.setText("全部(" + jpList.size() + ")");
									break;

								case 1:
									tv2.setText("好评(" + jpList.size() + ")");
									break;

								case 2:
									tv3.setText("中评(" + jpList.size() + ")");
									break;

								case 3:
									tv4.setText("差评(" + jpList.size() + ")");
									break;

								}
								lv.setVisibility(View.VISIBLE);
								// Later pages are added to the adapter's current list. Page 1
								// replaces it, so switching tabs clears the previous tab's items.
								if (pageNum != 1) {
									List<DispatchingCenter_pingjia> lists = adapter
											.getData();
									lists.addAll(jpList);
									adapter.setData(lists);
								} else {
									adapter.setData(jpList);
								}
								adapter.notifyDataSetChanged();
								// Start-up trace: the responses for flags 0, 1 and 2 raise init to
								// 1, 2 and 3, and each requests the next tab. The flag 3 response
								// raises init to 4, which resets flag to 0, reloads the all tab
								// and bumps init to 5. That last response makes init 6 and stops
								// the chain.
								init++;
								if (init < 4) {
									flag++;
									setData();
								} else if (init == 4) {
									flag = 0;
									setData();
									init++;
								}

							} else {
								// An unsuccessful status advances the same start-up chain. Once
								// the chain is over, a no-more-reviews toast is shown instead.
								init++;
								if (init < 4) {
									flag++;
									setData();
								} else if (init == 4) {
									flag = 0;
									setData();
									init++;
								} else {
									Toast.makeText(getApplicationContext(),
											"亲！没有评论了哦！", Toast.LENGTH_SHORT).show();
								}
								// On page 1 the list is hidden because the tab has no items. On a
								// later page, pageNum steps back so the next footer tap asks for
								// the same page again.
								if (pageNum == 1) {
									lv.setVisibility(View.GONE);
								} else {
									pageNum -= 1;
								}
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						moreProgressBar.setVisibility(View.GONE);
						// Only a later page is rolled back; page 1 stays at 1.
						if (pageNum > 1) {
							pageNum -= 1;
						}
						Toast.makeText(getApplicationContext(), "请求服务器数据出错！",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Colours all four tab labels black, then colours the label for index 1 to 4 with
	 * R.color.juse. Any other index leaves all four black.
	 */
	private void setBG(int index) {
		tv1.setTextColor(getResources().getColor(R.color.black));
		tv2.setTextColor(getResources().getColor(R.color.black));
		tv3.setTextColor(getResources().getColor(R.color.black));
		tv4.setTextColor(getResources().getColor(R.color.black));
		switch (index) {
		case 1:
			tv1.setTextColor(getResources().getColor(R.color.juse));
			break;
		case 2:
			tv2.setTextColor(getResources().getColor(R.color.juse));
			break;
		case 3:
			tv3.setTextColor(getResources().getColor(R.color.juse));
			break;
		case 4:
			tv4.setTextColor(getResources().getColor(R.color.juse));
			break;
		}
	}

}
