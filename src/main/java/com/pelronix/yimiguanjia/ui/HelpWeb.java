/*
 * Shows a web page in an embedded WebView, taking the page URL and the header title from the
 * static path and title fields, which must be set before the activity starts. A WebChromeClient
 * moves a progress bar and hides it once loading reaches 100. A WebViewClient keeps every link tap
 * inside the WebView, except image links, which open in ActivityShowImage. Load errors replace the
 * page body with a notice and show a toast. The back arrow and the back key both step back through
 * the WebView history, and close the activity only when no earlier page remains.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.utils.ShowToast;

public class HelpWeb extends BaseActivity {
	private WebView webView;
	private ProgressBar pb;	
	/**
	 * Read once in onCreate, so changing it after the activity has started does not change the
	 * header or the page shown.
	 */
	public static String title;
	public static String path;
	private TextView tlotle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
        
        TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
        tvTitle.setText(getResources().getString(R.string.page_housekeeper_paicheng));
        ImageView ivBack = ((ImageView)findViewById(R.id.daohang_detail_back));      
        ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				process_back();
			}
		});		

        pb=(ProgressBar) findViewById(R.id.pb);  
        pb.setMax(100);
        // This is the same header view, so title replaces the resource string set just above.
        tlotle=(TextView)findViewById(R.id.daohang_detail_head_title);
        tlotle.setText(title);
        webView =(WebView)findViewById(R.id.webView);        

        WebSettings webSettings=webView.getSettings();
        // JavaScript must be on for the page's own scripts and for the javascript: URLs that the
        // error and finish handlers load.
        webSettings.setJavaScriptEnabled(true);        
        
        webView.loadUrl(path); 
        
        webView.getContext();
        webView.setWebChromeClient(new WebChromeClient(){  
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
                pb.setProgress(newProgress);//设置进度值  
                if (newProgress == 100) {
                	pb.setVisibility(View.GONE);//加载完网页进度条消失  
	            }
                super.onProgressChanged(view, newProgress);
            }  
        });

        webView.setWebViewClient(new WebViewClient() {
        	@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {      
                Log.i("lyle test say", "WEB点击地址："+url);
                if (url != null) {
                	if (url.split("\\.").length > 1) {
                		if("jpg".equals(url.split("\\.")[url.split("\\.").length-1].toLowerCase()) ||
                				"jpeg".equals(url.split("\\.")[url.split("\\.").length-1].toLowerCase()) ||
                				"png".equals(url.split("\\.")[url.split("\\.").length-1].toLowerCase())) {            		            		
                    		Intent in = new Intent(getApplicationContext(), ActivityShowImage.class);
                    		in.putExtra("img", url);
                    		startActivity(in);
                    		overridePendingTransition(0, 0);
                    	} else {
                    		view.loadUrl(url);
                    	}
                	} else {
                		view.loadUrl(url);
                	}
                }
           
                // Returning true stops the WebView from following the link on its own; a null url
                // therefore loads nothing.
                return true;
            }
        	
        	@Override  
            public void onPageStarted(WebView view, String url, Bitmap favicon) {  
                super.onPageStarted(view, url, favicon);  
            }  
              
            @Override  
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  
                String data = "<br/>&nbsp;&nbsp;&nbsp;&nbsp;访问异常，请检查网络设置！";
              	// Instead of loading a new page, a script rewrites the failed page in place,
              	// setting document.title and replacing the whole body with the notice.
              	view.loadUrl("javascript:document.title=\"一米管家\"; document.body.innerHTML=\"" + data + "\"");
              	ShowToast.showTips(R.drawable.tips_error, "亲，访问异常哦", HelpWeb.this);
            }  
            
            @Override  
            public void onPageFinished(WebView view, String url) {  
                view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");  
                super.onPageFinished(view, url);
            }  
        
        });    
	}
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_MENU) {

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			process_back();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Menu and back are consumed. Menu does nothing and back goes through process_back.
		return true;
		
	}
	
	/**
	 * Shared by the back arrow and the back key: it steps back through the web history while there
	 * is some, and only then finishes the activity.
	 */
	private void process_back() {
		if(webView.canGoBack()){
			webView.goBack();
		} else {
			finish();	
		}
		
	}
}
