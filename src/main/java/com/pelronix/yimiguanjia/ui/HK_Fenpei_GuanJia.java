/*
 * Shows the hk_fenpei_guanjia layout and nothing else, with no loading, listeners or network
 * calls.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelronix.yimiguanjia.R;

public class HK_Fenpei_GuanJia extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hk_fenpei_guanjia);
	}

}
