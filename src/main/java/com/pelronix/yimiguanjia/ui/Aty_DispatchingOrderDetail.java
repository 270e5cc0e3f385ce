/*
 * Shows an order detail layout: the header title comes from a string resource and the
 * original-price view is hidden. The back button finishes the activity. The two order buttons are
 * given this listener, but their clicks fall through to the default branch of onClick.
 */
package com.pelronix.yimiguanjia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

/**
 * 订单详情
 */
public class Aty_DispatchingOrderDetail extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_order_detail);
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_orderdetail));
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		
		TextView tv_yuanjia=(TextView)findViewById(R.id.item_dispat_tv_yuanprice);
		// The original-price text is hidden each time the screen is built.
		tv_yuanjia.setVisibility(View.GONE);
		findViewById(R.id.aty_order_btn1).setOnClickListener(this);
		findViewById(R.id.aty_order_btn2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.daohang_detail_back:
			finish();
			break;
		default:
			break;
		}
	}

}
