/*
 * A splash screen that starts a GetBaiDuLocation with the application context, then after 500 ms
 * opens LyrHomeActivity and finishes itself, reporting pause and resume to JPush meanwhile.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.utils.GetBaiDuLocation;

public class WelcomeSelectActivity extends Activity {

	/**
	 * Static, so one Handler is created by the first instance and reused by later ones.
	 */
	public static Handler mHandler;

	private Runnable mJumpRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_select);
		new GetBaiDuLocation(getApplicationContext());

		if(mHandler==null){
			mHandler = new Handler();// 利用handler做延时显示
		}
		mJumpRunnable = new Runnable() {
			public void run() {
				jump();
			}
		};
		mHandler.postDelayed(mJumpRunnable, 500);

	}

	private void jump() {
		Intent intent = new Intent(WelcomeSelectActivity.this,
				LyrHomeActivity.class);
		startActivity(intent);
		this.finish();

	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(getApplicationContext());
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(getApplicationContext());
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removing the pending jump stops it from opening the home screen after this activity is
		// gone, for example when the user backs out within 500 ms.
		if (mHandler != null && mJumpRunnable != null) {
			mHandler.removeCallbacks(mJumpRunnable);
		}
		super.onDestroy();
	}

}
