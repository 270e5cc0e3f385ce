/*
 * Shows the registration agreement from SysConfig in a WebView with a progress bar and keeps link
 * navigation inside the WebView. It swaps in an error notice when loading fails and opens
 * RegistActivity when the confirm button is tapped.
 */
package com.pelronix.yimiguanjia.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

public class ZhuCe_XieXiActivity extends BaseActivity{
	
	private Button btn_queren;
	private TextView daohang_detail_head_title;
	private ProgressDialog netPd;
	public WebView web_xieyi;
	private ProgressBar pb;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce_xiexi);
		btn_queren = (Button) findViewById(R.id.btn_queren);
		daohang_detail_head_title = (TextView) findViewById(R.id.daohang_detail_head_title);
		web_xieyi = (WebView) findViewById(R.id.web_xieyi);
		pb = (ProgressBar) findViewById(R.id.pb);
		web_xieyi.loadUrl(SysConfig.getZhuCeXieYi(SysConfig.show_Article));// html网页链接
		// JavaScript is switched on after loadUrl is called; the error and finish handlers below
		// work through javascript: URLs.
		web_xieyi.getSettings().setJavaScriptEnabled(true);
		web_xieyi.getContext();
		web_xieyi.setWebChromeClient(new WebChromeClient() {
			  @Override
			  public void onProgressChanged(WebView view, int newProgress) {
			   // The bar tracks load progress and is hidden once it reaches 100; nothing here
			   // shows it again for later loads.
			   pb.setProgress(newProgress);
		          if(newProgress==100){
		        	  pb.setVisibility(View.INVISIBLE);
		          }
			   super.onProgressChanged(view, newProgress);
			  }
		 });
		/** HTML支持
		 * 当在重定向网页时就不会调用到调用系统浏览器，而是通过调用WebView组件去打开页面
		 */
		web_xieyi.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every followed link in this
				// WebView.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			   @Override  
		       public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				   String data = "<br/>&nbsp;&nbsp;&nbsp;&nbsp;访问异常，请检查网络设置！";
				   // Replaces the page body with a network-error notice and sets the document
				   // title through a javascript: URL, then also shows a toast.
				   view.loadUrl("javascript:document.title=\"一米管家\"; document.body.innerHTML=\""+data+"\"");
				   ShowToast.showTips(R.drawable.tips_error,"亲，访问异常哦",ZhuCe_XieXiActivity.this);
		       }
			/**页面加载完成后，把页面内容交给 window.handler.show*/
			@Override
			public void onPageFinished(WebView view, String url) {
				view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
				super.onPageFinished(view, url);
			}
		});
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		daohang_detail_head_title.setText("注册协议");
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming opens registration without finishing this screen, so the agreement
				// stays on the back stack.
				startActivity(new Intent(ZhuCe_XieXiActivity.this,RegistActivity.class));
			}
		});
	}
}
