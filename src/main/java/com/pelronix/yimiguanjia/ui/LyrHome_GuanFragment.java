/*
 * Shows a header titled 我的管家, with its back button hidden, above a WebView. On creation it starts
 * GuanOrder, whose background step always returns "1". As a result, onPostExecute always opens
 * HomeHelpWeb with a URL from webView() that carries the current timestamp and session id.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.ViewFlow;

import java.util.Date;

/**
 * 我的管家界面fragment
 * 
 */
public class LyrHome_GuanFragment extends Fragment {
	
	private ViewFlow mViewPager; // 中部轮播
	private ProgressDialog netPd; // 网络加载等待动画
	
	private TextView daohang_detail_head_title;
	private ImageView daohang_detail_back;
	private WebView lyr_home_web;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started in onCreate, before onCreateView, so launching the web page does not wait for
		// this fragment's views.
		new GuanOrder().execute();		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lyr_home_guan_fragment, container,false);
		daohang_detail_head_title = (TextView) v.findViewById(R.id.daohang_detail_head_title);
		daohang_detail_back = (ImageView) v.findViewById(R.id.daohang_detail_back);
		daohang_detail_back.setVisibility(View.GONE);
		daohang_detail_head_title.setText("我的管家");
		lyr_home_web = (WebView) v.findViewById(R.id.lyr_home_web);
		return v;
	}

	class GuanOrder extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Object doInBackground(Object... args) {
			new Date().getTime();
			// The result is never null, so the branch in onPostExecute always runs.
			return "1";
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) { // 打开我的管家网页
				// These extras match those LyrHomeActivity sends for a logged-in user whose role
				// is not 0: gone and is_change_title set to 1, and the title 我的管家.
				Intent in = new Intent(getActivity(),
						HomeHelpWeb.class);
				String urlstr = webView();
				in.putExtra("url", urlstr);
				in.putExtra("gone", "1");
				in.putExtra("is_change_title", "1");
				in.putExtra("distitle", "我的管家");
				startActivity(in);
			}

			if (null != netPd) {
				netPd.dismiss();
			}
		}
	}
	
	/**
	 * Same construction as LyrHomeActivity.webView: one millisecond timestamp gives both the plain
	 * string and its Md5.getEncrypted form, plus SysConfig.terminal and Constant.sessionId.
	 */
	public String webView() {
		long times = new Date().getTime();

		return SysConfig.Statistical_data(SysConfig.Statistical_data,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId);
	}
}
