package com.pelronix.yimiguanjia.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ShowToast {
	private static TipsToast tipsToast;
	
	/**
	 * One toast is shared by all calls and keeps the application context of the first call. Below API 14 it
	 * is cancelled before being shown again. Icon and text are set after show().
	 */
	public static void showTips(int iconResId, String msgResId,Context context) {
		if (tipsToast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText_2(context.getApplicationContext(), msgResId,Toast.LENGTH_LONG);
		}
		tipsToast.show();
		tipsToast.setIcon(iconResId);
		tipsToast.setText(msgResId);
	}
}
