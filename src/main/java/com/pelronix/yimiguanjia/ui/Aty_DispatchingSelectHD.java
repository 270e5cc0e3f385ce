/*
 * Shows a two-level filter picker for the business type passed as the "id" extra: the left list
 * shows filter groups, and the right list shows the options of the group last tapped. The groups
 * come from a preferences cache keyed by that id. When the cache is empty, a server request
 * fetches them and writes them into the cache. When the cache has data, DataService is started
 * with the id, and a broadcast receiver stores any "Data" payload it gets under the same key.
 * Picking an option returns result 101 with a display name and an encoded data string; picking a
 * group with no options returns 102.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.DataModle;
import com.pelronix.yimiguanjia.base.DataService;
import com.pelronix.yimiguanjia.base.PreferencesUtils;
import com.pelronix.yimiguanjia.controller.RequestManager;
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
 * 筛选
 */
public class Aty_DispatchingSelectHD extends BaseActivity {

	private ListView lv1;
	private ListView lv2;
	private ApiClient api;
	private myAdapter my;
	private myAdapter2 my2;
	private List<DataModle> listData;
	private List<Map<String, String>> list1;
	private List<Map<String, String>> list2;
	private SimpleAdapter adapter1, adapter2;
	private DialogLoading dialog;
	/**
	 * Business type id from the "id" extra; also the preferences key under which the filter groups
	 * are cached as a JSON string.
	 */
	private String BuessTypeId;
	/**
	 * Index in listData of the group last tapped in the left list; the right list's click handler
	 * reads its options from this group.
	 */
	private int flag;
	private int[] clickid;
	/**
	 * Writes the "Data" extra of each "com.ljq.activity.CountService" broadcast as the new cache
	 * for BuessTypeId. The next opening of this screen reads it; the lists now shown are not
	 * rebuilt.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String count = intent.getExtras().getString("Data");
			PreferencesUtils.setStringPreferences(Aty_DispatchingSelectHD.this,
					BuessTypeId, count);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_search_select);

		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.ljq.activity.CountService");
		// Registered before DataService can be started below, and unregistered in onDestroy.
		registerReceiver(mBroadcastReceiver, myIntentFilter);
		initView();

		// Read after initView; the listeners set up there use BuessTypeId only when a row is
		// clicked.
		BuessTypeId = getIntent().getStringExtra("id");

		listData = PreferencesUtils.getDatas(PreferencesUtils
				.getStringPreference(this, BuessTypeId, ""), DataModle.class);

		// An empty cache sends a request to the server. Otherwise the cached groups are shown at
		// once and DataService is started with the same id.
		if (listData.size() == 0) {
			getData();
		} else {
			setData();
			Intent in = new Intent(getApplicationContext(), DataService.class);
			in.putExtra("Id", BuessTypeId);
			startService(in);
		}
	}

	private void getData() {

		final Gson gson = new GsonBuilder().create();
		final RequestQueue requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET,
				api.getFiltrateGoodsCondition(BuessTypeId),
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("kill", response.toString());
						dialog.dismiss();
						try {
							// Status 1: parse "data" into groups, cache them with fastjson, and
							// close the screen if none came back. Any other status only shows the
							// server's "msg".
							if (response.getInt("status") == 1) {
								listData = gson
										.fromJson(
												response.getString("data"),
												new TypeToken<List<DataModle>>() {
												}.getType());
								PreferencesUtils.setStringPreferences(
										Aty_DispatchingSelectHD.this,
										BuessTypeId,
										JSON.toJSONString(listData));
								Log.e("listData2:", ""
										+ JSON.toJSONString(listData));
								if (listData == null || listData.size() <= 0) {
									finish();
								} else {
									setData();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										response.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network failure only the dialog is closed, and the lists stay
						// empty.
						dialog.dismiss();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	private void initView() {
		dialog = new DialogLoading(this);
		lv1 = (ListView) findViewById(R.id.aty_search_lv1);
		lv2 = (ListView) findViewById(R.id.aty_search_lv2);
		api = new ApiClient();
		list1 = new ArrayList<Map<String, String>>();
		findViewById(R.id.search_ll_page).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Highlights the tapped group, then replaces list2 with a new list. myAdapter2
				// reads the list2 field on every call, so swapping the reference and notifying is
				// enough.
				my.setPostion(position);
				my.notifyDataSetInvalidated();
				list2 = null;
				list2 = new ArrayList<Map<String, String>>();
				flag = position;
				if(listData.get(position).getFilterData().size()!=0){
				for (int i = 0; i < listData.get(position).getFilterData()
						.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", listData.get(position).getFilterData()
							.get(i).getFilterDataName());
					list2.add(map);
				}
				// The right adapter is created on the first group tap, because list2 is null until
				// then and getCount would fail.
				if (my2 == null) {
					my2 = new myAdapter2();
					lv2.setAdapter(my2);
				} else {
					my2.notifyDataSetChanged();
				}
				}else{
					// A group with no options ends the picker with result 102 and an empty intent.
					Intent in = new Intent();
					setResult(102, in);
					finish();
				}
			}
		});

		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Encodes the choice as id|classId,groupName|optionId,optionName. For example,
				// type "5", class "3" named "Color" and option "7" named "Red" give
				// "5|3,Color|7,Red", with the display name "Color-Red".
				StringBuffer sb = new StringBuffer();
				Intent intent = new Intent();
				intent.putExtra("name",
						listData.get(flag).getFilterName()
								+ "-"
								+ listData.get(flag).getFilterData()
										.get(position).getFilterDataName());
				sb.append(BuessTypeId)
						.append("|")
						.append(listData.get(flag).getFilterClassId())
						.append(",")
						.append(listData.get(flag).getFilterName())
						.append("|")
						.append(listData.get(flag).getFilterData().get(position)
								.getFilterDataId())
						.append(",")
						.append(listData.get(flag).getFilterData()
								.get(position).getFilterDataName());
				intent.putExtra("data", sb.toString());
				Log.e("SB:", sb.toString());
				setResult(101, intent);
				finish();
			}
		});
	}

	/**
	 * Appends one row per group to list1, which is not cleared here, and attaches a new left
	 * adapter.
	 */
	private void setData() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// One slot per group, each set to -1.
		clickid = new int[listData.size()];
		for (int i = 0; i < clickid.length; i++) {
			clickid[i] = -1;
		}
		for (DataModle dm : listData) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", dm.getFilterName());
			list1.add(map);
		}
		my = new myAdapter();
		lv1.setAdapter(my);
	}

	@Override
	protected void onDestroy() {
		// Stops the service started in onCreate and unregisters the receiver before the activity
		// is torn down.
		stopService(new Intent(this, DataService.class));
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Left-list adapter over list1. po is the highlighted row (-1 for none); getView reuses rows,
	 * paints that row with textviewitem and the others white.
	 */
	class myAdapter extends BaseAdapter {

		int po = -1;

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentview, ViewGroup parent) {
			if (contentview == null)
				contentview = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_search_left, null);
			
			TextView tv = (TextView) contentview
					.findViewById(R.id.item_search_tv_name);
			tv.setText(list1.get(position).get("name").toString());
			if(po==position){
				contentview.setBackgroundColor(getResources().getColor(R.color.textviewitem));
			}else{
				contentview.setBackgroundColor(getResources().getColor(R.color.white));
			}
			return contentview;
		}

		public void setPostion(int p) {
			po = p;
		}
	}

	/**
	 * Right-list adapter; it reads the list2 field on each call, so it shows whatever list the
	 * last group tap assigned.
	 */
	class myAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentview, ViewGroup parent) {
			if (contentview == null)
				contentview = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_search_right, null);
			TextView tv = (TextView) contentview
					.findViewById(R.id.item_search_tv_name);
			tv.setText(list2.get(position).get("name").toString());

			return contentview;
		}
	}
}
