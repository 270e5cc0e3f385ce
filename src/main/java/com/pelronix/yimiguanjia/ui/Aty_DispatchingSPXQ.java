/*
 * Shows the detail page of one item in a WebView; the "id" extra selects the page URL and the
 * "name" extra sets the header title. Any link the page tries to open is sent to ActivityShowImage
 * instead of being followed. A load error replaces the page body with a local message and shows a
 * tip. getData offers a second path that fetches the page as JSON, turns HTML entities back into
 * characters and loads the result as inline data.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.pelronix.yimiguanjia.utils.ShowToast;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_DispatchingSPXQ extends BaseActivity {
	
	private WebView wv;
	private ApiClient api;
	private DialogLoading loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_shangpingxiangqingwebview);
		api=new ApiClient();
		loading=new DialogLoading(this);
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getIntent().getStringExtra("name"));
		
		wv=(WebView)findViewById(R.id.dispatchingcontent_webview);
		// JavaScript must be on for the javascript: URLs used in onReceivedError and
		// onPageFinished to run.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient() { 
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url) { 
				// Every non-null link is treated as an image and opened in ActivityShowImage under
				// the "img" extra.
				if(url!=null){
					Intent in = new Intent(getApplicationContext(), ActivityShowImage.class); 
	                in.putExtra("img", url); 
	                startActivity(in); 
	                // Passing 0 for both animations opens the image screen without a transition.
	                Aty_DispatchingSPXQ.this.overridePendingTransition(0, 0); 
				}
				// Returning true means the WebView never navigates to a clicked link itself, even
				// when the URL is null.
				return true; 
			} 

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The loading dialog is dismissed as soon as loading starts, not when it finishes.
				loading.dismiss();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				String data = "<br/>&nbsp;&nbsp;&nbsp;&nbsp;访问异常，请检查网络设置！";  
				// The title and body of the current page are overwritten through a javascript:
				// URL, so the WebView shows the message instead of the default error page.
				view.loadUrl("javascript:document.title=\"家居助手\"; document.body.innerHTML=\""+data+"\"");
				ShowToast.showTips(R.drawable.tips_error,"亲，访问异常哦",Aty_DispatchingSPXQ.this);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// When the page finishes, the body's HTML is passed to window.handler.show through
				// page JavaScript.
				view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
				super.onPageFinished(view, url);
			}
		});
		wv.loadUrl(api.getGoodsInfo(getIntent().getStringExtra("id")));
		findViewById(R.id.daohang_detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Aty_DispatchingSPXQ.this.finish();
			}
		});
	}
	
	
	/**
	 * Loads the same goods-info URL as onCreate, but as JSON. A status of 1 puts the
	 * entity-decoded "data" HTML into the WebView, while any other status shows the server's
	 * "msg".
	 */
	public void getData() {
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, api.getGoodsInfo(getIntent().getStringExtra("id")), 
				null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					if (1 == response.getInt("status")) {
						String html=response.getString("data");
						try{
							// "&amp;" is decoded first, so a double-escaped "&amp;lt;" becomes
							// "&lt;" and then "<". Reordering these replacements changes that
							// result.
							html=html.replace("&amp;", "&");
							html=html.replace("&#039;", "'");
							html=html.replace("&gt;", ">");
							html=html.replace("&lt;", "<");
							html=html.replace("&quot;", "\"");
							Log.i("kill", response.toString());
							Log.i("kill", html);
						} catch(Exception e){
							e.printStackTrace();
						}
						// Runs even if the decoding block threw, because that catch only logs, so
						// the HTML is loaded as decoded up to that point.
						wv.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
					}else{
						Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A missing "status", "data" or "msg" key ends the handler here with nothing
					// loaded.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "请求服务器数据出错！", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
}
