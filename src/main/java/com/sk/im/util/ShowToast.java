/*
 * Shows a custom icon-and-text toast through one static TipsToast, which is created on the first
 * call and reused afterwards.
 */
package com.sk.im.util;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.pelronix.yimiguanjia.utils.TipsToast;

public class ShowToast {
	/**
	 * Toast（统一，以及设置提示信息）
	 */
	private static TipsToast tipsToast;

	// 显示Toast提示
	public static void showTips(int iconResId, String msgResId, Context context) {
		if (tipsToast != null) {
			// On API levels below 14, the earlier toast is cancelled before it is shown again.
			if (Build.VERSION.SDK_INT < 14) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText_2(context, msgResId,
					Toast.LENGTH_SHORT);
		}
		tipsToast.show();
		tipsToast.setIcon(iconResId);
		tipsToast.setText(msgResId);
	}
}
