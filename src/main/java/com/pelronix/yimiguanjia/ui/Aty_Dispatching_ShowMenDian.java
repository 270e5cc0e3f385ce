/*
 * Lets the user pick a store for an area. The area id from the launching intent's "id" extra
 * drives one Volley request, and each entry of the reply's data array becomes a map of name,
 * address, phone and id for Dispatch_SelectMenDianAdapter. Tapping a row copies its id, name and
 * phone into static fields of Constant and closes the screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.Dispatch_SelectMenDianAdapter;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Aty_Dispatching_ShowMenDian extends BaseActivity implements
		View.OnClickListener {

	private RequestQueue requestQueue;
	private ApiClient api;
	private List<Map<String, String>> list;
	private Dispatch_SelectMenDianAdapter adapter;
	private ListView listview;
	private String addressId = "";
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dispatching_mendian);
		initView();
	}

	private void initView() {
		requestQueue = RequestManager.getRequestQueue();
		api = new ApiClient();
		loading = new DialogLoading(this);
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText("门店选择");
		// Without a non-empty id the toast is shown and finish() is called, but finish only
		// schedules closing, so the list view below is still set up.
		addressId = getIntent().getStringExtra("id");
		if (addressId != null && !"".equals(addressId) && addressId.length() > 0) {
			getData(api.getMenDianList(addressId));
		} else {
			Toast.makeText(getApplicationContext(), "没有获取到地区，不能查看门店.",
					Toast.LENGTH_LONG).show();
			finish();
		}
		listview = (ListView) findViewById(R.id.dispatching_mendian_list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows match list positions one to one, so arg2 indexes the map built in getData.
				Map<String, String> map = (Map<String, String>) adapter.getItem(arg2);
				Constant.MENDIANID = map.get("id");
				Constant.MENDIANNAME = map.get("name");
				Constant.MENDIANPHONE = map.get("phone");
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.daohang_detail_back:// 返回
			finish();
			break;
		default:
			break;
		}

	}

	private void getData(String url) {
		// Uses the shared queue taken in initView; the handler reads status, msg and a data array
		// of objects with doorName, doorAddress, doorTel and id_ADoor.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						loading.dismiss();
						try {
							Log.i("kill", response.toString());
							if (1 == response.getInt("status")) {
								list = new ArrayList<Map<String, String>>();
								JSONArray arr = response.getJSONArray("data");
								// An empty array still ends with an empty adapter being set after
								// this toast.
								if (arr.length() < 1) {
									Toast.makeText(getApplicationContext(),
											"该地区还没有开门店", Toast.LENGTH_SHORT).show();
								}
								// A missing key throws inside this loop, and the catch below then
								// drops the whole reply, so no adapter is set.
								for (int i = 0; i < arr.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									map.put("name", arr.getJSONObject(i)
											.getString("doorName"));
									map.put("address", arr.getJSONObject(i)
											.getString("doorAddress"));
									map.put("phone", arr.getJSONObject(i)
											.getString("doorTel"));
									map.put("id", arr.getJSONObject(i)
											.getString("id_ADoor"));
									list.add(map);
								}
								adapter = new Dispatch_SelectMenDianAdapter(
										Aty_Dispatching_ShowMenDian.this, list);
								listview.setAdapter(adapter);
							} else {
								Toast.makeText(getApplicationContext(),
										response.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// A Volley failure only shows a toast; the list keeps whatever adapter it
					// already had.
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), "请求服务器数据出错！",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);

	}
}
