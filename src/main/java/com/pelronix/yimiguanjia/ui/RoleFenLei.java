/*
 * Shows six service categories. Tapping one stores its numeric id in Constant.serviceId, opens
 * RoleFenLeiList and closes this menu.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;

public class RoleFenLei extends BaseActivity implements View.OnClickListener{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_fenlei);
		TextView tvTitle=(TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText("分类");
		ImageView ivBack=(ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RoleFenLei.this.finish();
			}
		});
		findViewById(R.id.rl_jujia).setOnClickListener(this);
		findViewById(R.id.rl_dingzi).setOnClickListener(this);
		findViewById(R.id.rl_baojie).setOnClickListener(this);
		findViewById(R.id.rl_yuanye).setOnClickListener(this);
		findViewById(R.id.rl_gongchen).setOnClickListener(this);
		findViewById(R.id.rl_jishu).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// One intent serves every row; only the id written to Constant before startActivity
		// differs, and RoleFenLeiList reads that id when it builds its request.
		Intent intent=new Intent(this,RoleFenLeiList.class);
		switch (arg0.getId()) {
		case R.id.rl_jujia:
			Constant.serviceId=1001;
			startActivity(intent);
			// finish removes the menu from the back stack, so backing out of the list does not
			// return here.
			finish();
			break;
		case R.id.rl_dingzi:
			Constant.serviceId=1006;
			startActivity(intent);
			finish();
			break;
		case R.id.rl_baojie:
			Constant.serviceId=1002;
			startActivity(intent);
			finish();
			break;
		case R.id.rl_yuanye:
			Constant.serviceId=1003;
			startActivity(intent);
			finish();
			break;
		case R.id.rl_gongchen:
			Constant.serviceId=1004;
			startActivity(intent);
			finish();
			break;
		case R.id.rl_jishu:
			Constant.serviceId=1005;
			startActivity(intent);
			finish();
			break;
		// Any other view id does nothing, and the intent built above is dropped.
		default:
			break;
		}
		
	}

}
