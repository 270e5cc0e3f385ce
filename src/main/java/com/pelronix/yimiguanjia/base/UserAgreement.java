/*
 * Shows a web page whose address comes from the "url" intent extra. The title comes from the
 * "title" extra, or is 一米管家 when that extra is absent or empty. JavaScript is enabled, a progress
 * bar follows loading, and every link click is intercepted: links whose last dot-separated part is
 * jpg, jpeg or png open in ActivityShowImage, while others load in the same WebView. On a load
 * error the page body is replaced by a message and a toast appears. After each page finishes, its
 * body HTML is passed to a JavaScript object reached as window.handler.
 */
package com.pelronix.yimiguanjia.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.ActivityShowImage;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.pelronix.yimiguanjia.utils.ShowToast;

@SuppressLint("SetJavaScriptEnabled")
public class UserAgreement extends BaseActivity {

	private WebView web;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement);
		TextView title = (TextView) findViewById(R.id.daohang_detail_head_title);
		String distitle="";
		try{
			distitle=this.getIntent().getStringExtra("title");
		}catch(Exception ee)
		{}
		if(distitle!=null && distitle.length()>0)
			title.setText(distitle);
		else
			title.setText("一米管家");
		ImageView back = (ImageView) findViewById(R.id.daohang_detail_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		web = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// JavaScript is enabled before loadUrl so the first page can run scripts; the error text
		// and the onPageFinished hook also work through javascript: URLs.
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(getIntent().getStringExtra("url"));

		WebSettings webSettings = web.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置WebView是否使用浏览器页面上的控件来进行缩放
		webSettings.setBuiltInZoomControls(true);
		// 设置WebView是否支持缩放 , 其值会影响页面上的控件缩放 默认为true
		webSettings.setSupportZoom(true);
		
		web.getContext();
		web.setWebChromeClient(new WebChromeClient()
		{
		    public void onProgressChanged(WebView view, int newProgress)
		    {
		    	progressBar.setProgress(newProgress);
				// The bar is hidden at 100 but never shown again, so later link loads show no
				// progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				}
		        super.onProgressChanged(view,newProgress);
		    }
		});

		// 打开链接的图片
				web.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Log.i("lyle test say", "WEB跳转地址：" + url);
						if (url != null) {
							String[] tstr = url.split("\\.");
							// A URL with no dot gives one piece and always loads in the WebView.
							if (tstr.length > 1) {
								if ("jpg".equals(tstr[tstr.length - 1].toLowerCase())
										|| "jpeg".equals(tstr[tstr.length - 1].toLowerCase())
										|| "png".equals(tstr[tstr.length - 1].toLowerCase())) {
									Intent in = new Intent(getApplicationContext(), ActivityShowImage.class);
									in.putExtra("img", url);
									startActivity(in);
									// Zero animation ids make the image viewer appear without a
									// transition.
									overridePendingTransition(0, 0);
								} else {
									view.loadUrl(url);
								}
							} else {
								view.loadUrl(url);
							}
						}
						// Returning true tells the WebView the click was handled here, so it never
						// navigates on its own; a null url therefore does nothing.
						return true;

					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
						String data = "<br/>&nbsp;&nbsp;&nbsp;&nbsp;访问异常，请检查网络设置！";
						// Rewrites the current document through a javascript: URL, setting its
						// title and replacing the body with the network message instead of loading
						// a separate page.
						view.loadUrl("javascript:document.title=\"一米管家\"; document.body.innerHTML=\"" + data + "\"");
						ShowToast.showTips(R.drawable.tips_error, "亲，访问异常哦", UserAgreement.this);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
						super.onPageFinished(view, url);
					}
				});
				
	}

}
