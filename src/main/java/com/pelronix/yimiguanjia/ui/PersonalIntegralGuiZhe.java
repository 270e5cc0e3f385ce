/*
 * Shows a static points-rules page: onCreate inflates its layout, and initView sets the header
 * title to the same points string that PersonalCenterIntegral uses and makes the back icon close
 * the activity.
 */
package com.pelronix.yimiguanjia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

public class PersonalIntegralGuiZhe extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_integral_guizhe);
		initView();
	}
	
	private void initView() {
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(
				R.string.page_personal_integral));
		ImageView ivBack = (ImageView)findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
