/*
 * Lists the residential communities served by a store, fetched by store id with Volley, and lets
 * the user pick one. The store id comes from the Intent's "id" extra. Without it, the screen shows
 * a toast and closes before any request is sent. A tap stores the chosen community name in the
 * static Constant.XIAOQU and closes the screen without setting an activity result.
 */
package com.pelronix.yimiguanjia.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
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

public class Aty_Dispatching_SelectXiaoQu extends BaseActivity implements
		View.OnClickListener {
	private ApiClient api; // 接口
	private ListView lv;
	private RequestQueue requestQueue;
	/**
	 * One map per community, holding its name under "str". It is rebuilt on each successful
	 * response and read by the item click handler.
	 */
	private List<Map<String, String>> list;
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dispatching_xiaoqulist);

		initView();
	}

	private void initView() {
		api = new ApiClient();
		loading = new DialogLoading(this);
		requestQueue = RequestManager.getRequestQueue(); // 获取请求队列

		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		((TextView) findViewById(R.id.daohang_detail_head_title))
				.setText("服务小区");
		lv = (ListView) findViewById(R.id.dispatching_xiaoqu_list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Constant.XIAOQU = list.get(position).get("str");
				finish();

			}
		});
		String id = getIntent().getStringExtra("id");
		// finish() does not end this method; the else branch is what stops the request from being
		// sent.
		if (id == null || "".equals(id)) {
			Toast.makeText(getApplicationContext(), "没有获取到门店id，不能查看覆盖小区。", Toast.LENGTH_LONG).show();
			finish();
		} else {
			getData(api.getXiaoQuList(id));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.daohang_detail_back:
			finish();
			break;
		}
	}

	private void getData(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						loading.dismiss();
						try {
							Log.i("kill", response.toString());
							// Status 1 means success; any other status shows the server's "msg"
							// text. A missing key throws and is only logged, so the list keeps its
							// previous contents.
							if (1 == response.getInt("status")) {
								list = new ArrayList<Map<String, String>>();
								JSONArray jsonArray = response.getJSONArray("data");
								// Each element of the data array must be an object with a
								// communityName string, or the catch below ends the parsing.
								for (int i = 0; i < jsonArray.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									map.put("str", jsonArray.getJSONObject(i).getString("communityName"));
									list.add(map);
								}
								lv.setAdapter(new SimpleAdapter(
										Aty_Dispatching_SelectXiaoQu.this,
										list,
										R.layout.item_dispatching_xiaoqulist,
										new String[] { "str" },
										new int[] { R.id.itemxiaoqu_tv }));
							} else {
								Toast.makeText(getApplicationContext(),
										response.getString("msg"), Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a request error, only a generic toast is shown and the list is left
						// unchanged.
						Toast.makeText(getApplicationContext(), "请求服务器数据出错！",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

}
