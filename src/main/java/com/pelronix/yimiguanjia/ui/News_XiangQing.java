/*
 * News detail screen. It sets the header title from a string resource, and tapping the back icon
 * closes it and returns to the previous screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

/**
 * 新闻详情
 *
 */
public class News_XiangQing extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_xiangqing);
		initView();
	}

	/**
	 * Looks up views by id in the layout set in onCreate, so it must run after setContentView.
	 */
	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_news_xiangqing));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
