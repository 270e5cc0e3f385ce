/*
 * Builds the full category grid: every category the server returns, with no eight-cell limit and
 * no "more" cell. initView creates the API client and loading dialog and then calls getData, so
 * both exist before the request's callbacks use them. The category response fills three parallel
 * arrays for the NineGongGe adapter. A tapped cell opens Aty_Dispatching_List for that category.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.NineGongGe;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.DispatchingGoodsClass;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送分类界面
 * 
 */
public class Aty_DispatchingClass extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private GridView gv;
	private NineGongGe adapter;
	private DialogLoading dialog;
	private ApiClient api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dispatching_class);
		initView();
	}

	private void initView() {
		api = new ApiClient();
		dialog = new DialogLoading(this);
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_moreclass));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		gv = (GridView) findViewById(R.id.gv_mains);
		   //点击九宫格过度效果  不要灰色背景
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));   
		gv.setOnItemClickListener(this);
		getData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item for the tapped cell is sent as both "id" and "cid". The title comes
		// from the cell view's own name text, not from the data arrays.
		String id1 = (String) adapter.getItem(position);
		// The tapped category opens its goods list: "cid" carries the category id and "booltype"
		// "2" selects the category list, with the cell's name as the title.
		startActivity(new Intent(this, Aty_Dispatching_List.class).putExtra("id", id1).putExtra("name", ((TextView) view.findViewById(R.id.tv_mains_name)).getText().toString()).putExtra("cid", id1).putExtra("booltype", "2"));
	}

	private void getData() {
		//获取更多分类的接口
		 final RequestQueue requestQueue = RequestManager.getRequestQueue();
		 JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, api.getHomePageClass(), null, new Response.Listener<JSONObject>() {
	            public void onResponse(JSONObject response) {
	                    // The dialog is dismissed before the status is checked, so it closes on
	                    // every response, including error statuses and parse failures.
	                    dialog.dismiss();
	                    try {
	                        if (1 == response.getInt("status")) {
	                            List<DispatchingGoodsClass> list = null;
	                            try {
	                                Gson gson = new GsonBuilder().create();
	                                list = gson.fromJson(
	                                		response.getJSONArray("data").toString(),
                                    new TypeToken<List<DispatchingGoodsClass>>() {}.getType());
	                            } catch (Exception e) {
	                                // A data array that cannot be parsed is logged, and the method
	                                // returns before any adapter is set, so the grid stays empty.
	                                Log.e("kill", "-->" + response);
	                                return;
	                            }
								// Three parallel arrays the size of the list, so index i in each
								// describes the same cell. An empty list gives an empty grid.
								String[] strs = new String[list.size()];
								String[] id = new String[list.size()];
								String[] url = new String[list.size()];
	                            for (int i = 0; i < list.size(); i++) {
	                                strs[i] = list.get(i).getClassName();
	                                id[i] = list.get(i).getClassesId();
	                                url[i] = list.get(i).getClassImage();
								}
	                            adapter = new NineGongGe(Aty_DispatchingClass.this,strs,id,url);
	                            gv.setAdapter(adapter);
	                        } else {
	                            Toast.makeText(getApplicationContext(),
	                                    response.getString("msg"), Toast.LENGTH_LONG)
	                                    .show();
	                        }
	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                    }
	            }
 	      }, new Response.ErrorListener() {
	            public void onErrorResponse(VolleyError error) {
	                    // Network failures only close the dialog, with no message, and the grid
	                    // stays empty.
	                    dialog.dismiss();
	            }
	      });
	      requestQueue.add(jsonObjectRequest);
		
	}
	

}
