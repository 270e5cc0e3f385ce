/*
 * Hosts a WebView under a title bar with a progress bar and an optional bottom bar, and keeps its
 * back-navigation state in static Constant fields. onCreate resets appbacktype and appbackhome and
 * sets appwebview_run to "1", and onDestroy sets it back to "0". Both the title-bar back button
 * and the hardware back key go through process_back. The static title and content must be set
 * before launch whenever the distitle or url extra is missing.
 */
package com.pelronix.yimiguanjia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.lyle.AndroidJSInterface;
import com.pelronix.yimiguanjia.utils.ShowToast;

/**
 * 通用网页界面。extra：url 网址（没有时显示静态 content 的HTML），distitle 标题（没有时用静态 title），
 * is_change_title 为"1"时标题跟随网页标题，gone 为"1"时隐藏底部的预约/拨打电话栏。
 * 网页可通过 window.Android.showResult 设置返回键的行为（见 AndroidJSInterface）
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class HomeHelpWeb extends BaseActivity {
	// Static, so the last value assigned persists across launches. It is used as the fallback
	// header and is passed as the "title" extra to SelectionPerson.
	public static String title;
	// HTML loaded when no url extra is given; if it is null, nothing is loaded.
	public static String content;

	private WebView webView;
	private ProgressBar pb;
	private TextView tvTitle;
	private boolean changeTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_help_activity);
		// Reset on every launch, so back behavior left by an earlier page does not carry over into
		// this one.
		Constant.appbacktype = "0";
		Constant.appbackhome = "";
		Constant.appwebview_run = "1";

		tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		String distitle = getIntent().getStringExtra("distitle");
		// An empty or missing distitle falls back to the static title. If that is null too,
		// TextView shows an empty header.
		tvTitle.setText(distitle != null && distitle.length() > 0 ? distitle : title);
		changeTitle = "1".equals(getIntent().getStringExtra("is_change_title"));
		((ImageView) findViewById(R.id.daohang_detail_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				process_back();
			}
		});

		// 底部栏：服务项目页可预约人员，维保售后（serviceitem_call 为1）还可拨打服务电话
		View bottom = findViewById(R.id.gone_ll_b);
		// Only the exact string "1" hides the bar; a missing extra leaves it visible.
		if ("1".equals(getIntent().getStringExtra("gone"))) {
			bottom.setVisibility(View.GONE);
		} else {
			bottom.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(HomeHelpWeb.this, SelectionPerson.class);
					in.putExtra("title", title);
					startActivity(in);
				}
			});
			View call = findViewById(R.id.btn_phone);
			// serviceitem_call is read once, at creation, so changing it later does not show or
			// hide this button.
			call.setVisibility(Constant.serviceitem_call == 1 ? View.VISIBLE : View.GONE);
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The number is checked at click time, so a phone set after creation is still
					// used. ACTION_CALL dials directly and requires the CALL_PHONE permission.
					if (Constant.service_phone == null || "".equals(Constant.service_phone)) {
						ShowToast.showTips(R.drawable.tips_warning, "亲，服务电话为空哦", HomeHelpWeb.this);
					} else {
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.service_phone)));
					}
				}
			});
		}

		pb = (ProgressBar) findViewById(R.id.pb);
		pb.setMax(100);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		AndroidJSInterface jsInterface = new AndroidJSInterface(this);
		webView.addJavascriptInterface(jsInterface, jsInterface.getInterface());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);
				// The bar is hidden only when progress reaches exactly 100, which WebChromeClient
				// reports when loading completes.
				pb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String t) {
				super.onReceivedTitle(view, t);
				// Page titles replace the header only when is_change_title was "1". Empty titles
				// are skipped, so the current header stays.
				if (changeTitle && t != null && t.length() > 0) {
					tvTitle.setText(t);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("lyle test say", "WEB点击地址：" + url);
				if (url == null) {
					return true;
				}
				// 图片链接全屏显示，其他在本页打开
				String[] parts = url.split("\\.");
				String ext = parts[parts.length - 1].toLowerCase();
				if (parts.length > 1 && ("jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext))) {
					Intent in = new Intent(getApplicationContext(), ActivityShowImage.class);
					in.putExtra("img", url);
					startActivity(in);
					// Zero transitions make the viewer appear instantly over the page.
					overridePendingTransition(0, 0);
				} else {
					view.loadUrl(url);
				}
				// Both branches return true, so this client always handles navigation itself, and
				// non-image links are loaded explicitly through view.loadUrl.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				String data = "<br/>&nbsp;&nbsp;&nbsp;&nbsp;访问异常，请检查网络设置！";
				// Rewrites the document title and body through a javascript: URL, so the error
				// notice appears inside the same WebView.
				view.loadUrl("javascript:document.title=\"一米管家\"; document.body.innerHTML=\"" + data + "\"");
				ShowToast.showTips(R.drawable.tips_error, "亲，访问异常哦", HomeHelpWeb.this);
			}
		});

		String url = getIntent().getStringExtra("url");
		// A url extra takes precedence over the static content; with neither, the WebView stays
		// blank.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		} else if (content != null) {
			// A null base URL makes the page's base about:blank, so relative links and images in
			// the HTML do not resolve.
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is consumed and routed to process_back, so the activity finishes only
		// when that method decides to.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			process_back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回：网页指定了返回页面就打开它；返回类型为"1"时直接关闭；否则先在网页历史里后退，没有历史再关闭
	 */
	private void process_back() {
		// The stored URL is cleared before loading, so it is used once; the next back press falls
		// through to history or finish.
		if (Constant.appbackhome != null && Constant.appbackhome.length() > 0) {
			String backUrl = Constant.appbackhome;
			Constant.appbackhome = "";
			webView.loadUrl(backUrl);
		} else if (!"1".equals(Constant.appbacktype) && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Sets appwebview_run back from the "1" set in onCreate.
		Constant.appwebview_run = "0";
		super.onDestroy();
	}
}
