/*
 * Lists the user's delivery addresses from the server and lets the user pick one, edit one or add
 * one. Each onResume sends a request through the shared Volley queue, shows the loading dialog,
 * and the response rebuilds list and sets a new Adapter. A tap copies the chosen entry into static
 * Constant fields and finishes. A long press opens Aty_Dispatching_AddChangeAddress with the
 * entry's fields and flag 1, and the button opens the same screen with flag 0. The adapter and the
 * click handler both read the list field by position.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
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

public class Aty_Dispatching_AdressSelect extends BaseActivity {

	private ListView lview;
	/**
	 * One map per address, keyed id, name, adressName, address_comm, charId, char, tel and
	 * postcode. Each response replaces the whole list, and positions in it match the list view
	 * rows.
	 */
	private List<Map<String, String>> list;
	private Adapter adapter;
	private RequestQueue requestQueue;
	private ApiClient api;
	private DialogLoading dialog;
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_address_select);
		requestQueue = RequestManager.getRequestQueue();
		api = new ApiClient();

		initView();
		flag = 1;
		Toast.makeText(getApplicationContext(), "亲，长按收货地址可以进行修改哦", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so entries added or changed in the edit screen appear on
		// return. Both response callbacks call dialog.dismiss().
		getData();
		// Volley delivers callbacks on the main thread after this method returns, so the dialog is
		// always shown before either callback can dismiss it.
		dialog.showDialog();
		super.onResume();
	}

	private void initView() {

		// Created and dismissed at once so it starts hidden; onResume is what shows it.
		dialog = new DialogLoading(this);
		dialog.dismiss();
		// 标题栏
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_selectadress));
		// 返回键
		findViewById(R.id.daohang_detail_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		lview = (ListView) findViewById(R.id.address_lv);
		lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// getItem returns list.get(position), so m is the same map that list.get(arg2)
				// gives below.
				Map<String, String> m = (Map<String, String>) adapter
						.getItem(arg2);
				// The choice leaves this screen only through these static fields; finish() is
				// called without setting any result.
				Constant.SHOUHUODIZHIID = m.get("char");
				Constant.SHOUHUODIZHIIID = m.get("id");
				Constant.SHOUHUODIZHINAME = m.get("name");
				String str = list.get(arg2).get("charId");

				// Example: charId "A,B,C" with A one of the four names gives A + "市" + C. Any
				// other first part keeps the whole charId, commas included. A matching first part
				// needs at least three comma-separated parts. This must stay in step with the same
				// logic in Adapter.getView.
				String[] str_a = str.split(",");

				if ("北京".equals(str_a[0])) {
					str = "北京市" + str_a[2];
				} else if ("天津".equals(str_a[0])) {
					str = "天津市" + str_a[2];
				} else if ("上海".equals(str_a[0])) {
					str = "上海市" + str_a[2];
				} else if ("重庆".equals(str_a[0])) {
					str = "重庆市" + str_a[2];
				}
				// The address shown and stored is the region text from above followed by the
				// street part.
				Constant.SHOUHUODIZHI = str + list.get(arg2).get("adressName");
				finish();
			}
		});
		lview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Map<String, String> m = (Map<String, String>) adapter
						.getItem(arg2);
				Intent intent = new Intent(Aty_Dispatching_AdressSelect.this,
						Aty_Dispatching_AddChangeAddress.class);
				intent.putExtra("id", m.get("id"));
				intent.putExtra("name", m.get("name"));
				intent.putExtra("adress", m.get("adressName"));
				intent.putExtra("address_comm", m.get("address_comm"));
				intent.putExtra("charId", m.get("charId"));
				intent.putExtra("char", m.get("char"));
				intent.putExtra("tel", m.get("tel"));
				intent.putExtra("postcode", m.get("postcode"));
				// Flag 1 tells the edit screen it has an existing entry; the button below sends 0
				// for a new one.
				intent.putExtra("flag", 1);
				startActivity(intent);
				return true;
			}
		});
		Button btnButton = (Button) findViewById(R.id.address_btn_manage);
		btnButton.setText("新增收货地址");
		btnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Aty_Dispatching_AdressSelect.this,
						Aty_Dispatching_AddChangeAddress.class).putExtra(
						"flag", 0));
			}
		});
	}

	private void getData() {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, api.getAddressInfo(Constant.sessionId, "0"), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dialog.dismiss();
						// The list is replaced before the status check, so a non-1 status leaves
						// it empty and also detaches the adapter.
						list = new ArrayList<Map<String, String>>();
						try {
							if (1 == response.getInt("status")) {
								Log.e("kill", response.toString());
								JSONArray jData = response.getJSONArray("data");
								for (int i = 0; i < jData.length(); i++) {
									Map<String, String> m = new HashMap<String, String>();
									JSONObject jo = jData.getJSONObject(i);
									// Only addressId and receivePerson are renamed, to id and
									// name. A missing field throws JSONException, which the catch
									// below swallows, and then no new adapter is set.
									m.put("id", jo.getString("addressId"));
									m.put("name", jo.getString("receivePerson"));
									m.put("adressName", jo.getString("adressName"));
									m.put("address_comm",
											jo.getString("address_comm"));
									m.put("charId", jo.getString("charId"));
									m.put("char", jo.getString("char"));
									m.put("tel", jo.getString("tel"));
									m.put("postcode", jo.getString("postcode"));
									list.add(m);
								}
								// A fresh adapter is set on each success instead of notifying the
								// old one, so the view rebinds to the new list.
								adapter = new Adapter();
								lview.setAdapter(adapter);
							} else {
								lview.setAdapter(null);
								Toast.makeText(getApplicationContext(),
										response.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "请求服务器数据出错！",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Reads the outer list field directly, so it always reflects the last response. Item ids are
	 * just positions.
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows; only a null convertView inflates a new one.
			if (null == convertView) {
				convertView = LayoutInflater.from(
						Aty_Dispatching_AdressSelect.this).inflate(
						R.layout.item_address, null);
			}
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.itemconfrimorder_tv_name);
			TextView tv_ad = (TextView) convertView
					.findViewById(R.id.itemconfrimorder_tv_address);
			tv_name.setText(list.get(position).get("name"));
			// Same region formatting as the tap handler, so the row text matches what
			// Constant.SHOUHUODIZHI receives.
			String str = list.get(position).get("charId");
			String[] str_a = str.split(",");
			if ("北京".equals(str_a[0])) {
				str = "北京市" + str_a[2];
			} else if ("天津".equals(str_a[0])) {
				str = "天津市" + str_a[2];
			} else if ("上海".equals(str_a[0])) {
				str = "上海市" + str_a[2];
			} else if ("重庆".equals(str_a[0])) {
				str = "重庆市" + str_a[2];
			}
			tv_ad.setText(str + list.get(position).get("adressName"));
			return convertView;
		}
	}

}
