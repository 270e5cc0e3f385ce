/*
 * Lets the user pick a payment method from two radio buttons and returns the choice to the caller
 * as an activity result. Checking a button puts its label in the result Intent's "id" extra, shows
 * it in a toast, sets RESULT_OK and closes the screen at once.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;

public class Aty_Dispatching_PayWay extends BaseActivity implements View.OnClickListener {
	private RadioGroup rg;// 支付方式
	
	
	private RadioButton rb1;// 现金支付
	private RadioButton rb2;// pos刷卡
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_selectpayway);
		
		initView();
	}
	
	private void initView(){
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_zhifufangshi));
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		
		rg = (RadioGroup) findViewById(R.id.payway_rg_zhifufangshi);
		rb1 = (RadioButton) findViewById(R.id.payway_rb_xianjin);
		rb2 = (RadioButton) findViewById(R.id.payway_rb_posshuaka);
		
		rg.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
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
	/**
	 * Registered on the radio group in initView, so any change of selection ends the activity.
	 */
	private class OnCheckedChangeListenerImp implements
	RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// If the checked id matches neither button, the Intent carries no extra but is still
			// returned with RESULT_OK.
			Intent intent = new Intent();
			if (rb1.getId() == checkedId) {
				intent.putExtra("id", "现金支付");
				Toast.makeText(Aty_Dispatching_PayWay.this, "现金支付",
						Toast.LENGTH_LONG).show();
			} else if(rb2.getId()==checkedId){
				intent.putExtra("id", "POS刷卡");
				Toast.makeText(Aty_Dispatching_PayWay.this, "POS刷卡",
						Toast.LENGTH_LONG).show();
			}
			Aty_Dispatching_PayWay.this.setResult(RESULT_OK, intent);
			finish();
		}
	}
}
