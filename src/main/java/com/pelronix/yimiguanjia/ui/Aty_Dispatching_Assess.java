/*
 * Sets up the assessment screen: it sets the title, makes the back button close the activity, and
 * hides one text view from the layout.
 */
package com.pelronix.yimiguanjia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;

public class Aty_Dispatching_Assess extends BaseActivity implements View.OnClickListener {

	private TextView tv_gone;
	private DialogLoading dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dispatching_assess);
		initView();
	}

	private void initView() {
		// 标题栏
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_assess));
		// 返回键
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);

		// Hidden once at creation; nothing in this class makes it visible again.
		tv_gone = (TextView) findViewById(R.id.item_dispat_tv_yuanprice);
		tv_gone.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so the default case does nothing.
		switch (v.getId()) {
		case R.id.daohang_detail_back:
			finish();
			break;
		default:
			break;
		}
	}
}
