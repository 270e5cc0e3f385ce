/*
 * Inflates the housekeeper_fenpei layout and, in initView, sets the class's
 * HousekeeperFenpeiAdpater field as the adapter of its list view.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.HousekeeperFenpeiAdpater;

public class Housekeeper_fenpei extends Activity{
	private ListView lv_housekeeper_fenpei;
	private HousekeeperFenpeiAdpater adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housekeeper_fenpei);
		initView();
	}
	/** 初始化对象 */
	private void initView() {
		lv_housekeeper_fenpei = (ListView)findViewById(R.id.lv_housekeeper_fenpei);
		lv_housekeeper_fenpei.setAdapter(adapter);
	}

}
