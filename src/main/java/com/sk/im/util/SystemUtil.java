/*
 * Holds two system helpers: a connectivity check and hiding the soft keyboard.
 */
package com.sk.im.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关工具
 */
public class SystemUtil {

	/**
	 * 是否有可用网络
	 */
	public static boolean hasNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both a missing ConnectivityManager and no active network count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftKeyborad(Activity activity) {
		// Hiding needs the window token of a focused view; with nothing focused the call does
		// nothing.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
