/*
 * Shows an order screen with five tabs and a back button; each tab tap calls setDaoHangBG with
 * that tab's number to highlight it. setDaoHangBG first turns all five labels black and hides all
 * five indicator views, then colours the chosen label and shows its indicator, so at most one tab
 * is highlighted. initView must run before any click, because it fills the label and indicator
 * fields. In the shown code no tab is highlighted until the first tap.
 */
package com.pelronix.yimiguanjia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

public class Aty_Dispatching_MyOrder extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_myorder);
		initView();
	}
	/**
	 * tvN and vN pair by index: the label and indicator view of tab N, from the layout ids
	 * aty_myorder_llN_tv and aty_myorder_llN_v.
	 */
	private TextView tv1,tv2,tv3,tv4,tv5;
	private View v1,v2,v3,v4,v5;
	private void initView(){
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_myorder));
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		findViewById(R.id.aty_myorder_ll1).setOnClickListener(this);
		findViewById(R.id.aty_myorder_ll2).setOnClickListener(this);
		findViewById(R.id.aty_myorder_ll3).setOnClickListener(this);
		findViewById(R.id.aty_myorder_ll4).setOnClickListener(this);
		findViewById(R.id.aty_myorder_ll5).setOnClickListener(this);
		tv1=(TextView) findViewById(R.id.aty_myorder_ll1_tv);
		tv2=(TextView) findViewById(R.id.aty_myorder_ll2_tv);
		tv3=(TextView) findViewById(R.id.aty_myorder_ll3_tv);
		tv4=(TextView) findViewById(R.id.aty_myorder_ll4_tv);
		tv5=(TextView) findViewById(R.id.aty_myorder_ll5_tv);
		v1=findViewById(R.id.aty_myorder_ll1_v);
		v2=findViewById(R.id.aty_myorder_ll2_v);
		v3=findViewById(R.id.aty_myorder_ll3_v);
		v4=findViewById(R.id.aty_myorder_ll4_v);
		v5=findViewById(R.id.aty_myorder_ll5_v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.aty_myorder_ll1:
				setDaoHangBG(1);
				break;
			case R.id.aty_myorder_ll2:
				setDaoHangBG(2);
				break;
			case R.id.aty_myorder_ll3:
				setDaoHangBG(3);
				break;
			case R.id.aty_myorder_ll4:
				setDaoHangBG(4);
				break;
			case R.id.aty_myorder_ll5:
				setDaoHangBG(5);
				break;
			case R.id.daohang_detail_back:
				finish();
				break;
		}
	}

	/**
	 * 设置底部导航栏的背景
	 */
	private void setDaoHangBG(int type) {
		tv1.setTextColor(getResources().getColor(R.color.black));
		tv2.setTextColor(getResources().getColor(R.color.black));
		tv3.setTextColor(getResources().getColor(R.color.black));
		tv4.setTextColor(getResources().getColor(R.color.black));
		tv5.setTextColor(getResources().getColor(R.color.black));

		v1.setVisibility(View.GONE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.GONE);
		v4.setVisibility(View.GONE);
		v5.setVisibility(View.GONE);

		switch (type) {
			case 1:
				tv1.setTextColor(getResources().getColor(R.color.text713f28));
				v1.setVisibility(View.VISIBLE);
				break;
			case 2:
				tv2.setTextColor(getResources().getColor(R.color.text713f28));
				v2.setVisibility(View.VISIBLE);
				break;
			case 3:
				tv3.setTextColor(getResources().getColor(R.color.text713f28));
				v3.setVisibility(View.VISIBLE);
				break;
			case 4:
				tv4.setTextColor(getResources().getColor(R.color.text713f28));
				v4.setVisibility(View.VISIBLE);
				break;
			case 5:
				tv5.setTextColor(getResources().getColor(R.color.text713f28));
				v5.setVisibility(View.VISIBLE);
				break;
		}

	}
}
