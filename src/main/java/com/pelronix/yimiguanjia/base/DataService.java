/*
 * Fetches goods filter conditions for an id given at start and republishes them as a broadcast.
 * onStart stores the "Id" extra and calls getData, which queues an asynchronous Volley GET. On
 * status 1, the response's data is parsed into DataModle objects with Gson, turned back into JSON
 * text with fastjson and broadcast; otherwise the server's msg is shown as a toast. Each start
 * replaces dataid and issues a new request.
 */
package com.pelronix.yimiguanjia.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataService extends Service{
	String dataid;
	List<DataModle> listData = new ArrayList<DataModle>();
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		//这个id只是一个标志
		dataid = intent.getStringExtra("Id");
		// dataid must be set before this call because getData builds the request URL from it.
		getData();
		super.onStart(intent, startId);
	}

	private void getData() {
		ApiClient api = new ApiClient();
		final Gson gson = new GsonBuilder().create();
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, api.getFiltrateGoodsCondition(dataid), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("kill22222222222222222", response.toString());
						try {
							// A response without "status" or "data" throws JSONException, caught
							// below, so neither a broadcast nor a toast follows.
							if (response.getInt("status") == 1) {
								listData = gson.fromJson(
											response.getString("data"),
											new TypeToken<List<DataModle>>() {}.getType());
								
								Intent intent = new Intent();  
						        // The list goes out as one JSON string rather than objects, so
						        // receivers registered for this action must parse it back into
						        // DataModle items.
						        intent.putExtra("Data", JSON.toJSONString(listData));  
						        intent.setAction("com.ljq.activity.CountService");  
						        sendBroadcast(intent);  
							} else {
								Toast.makeText(getApplicationContext(),
										response.getString("msg"),Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Network or HTTP failures end here, with no broadcast and no message to the
					// user.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
}
