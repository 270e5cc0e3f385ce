/*
 * Builds a display version string from the package's versionName.
 */
package com.qualerix.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class AndroidHelper {

	/**
	 * 应用版本号, 形如 "v1.0"
	 */
	public static String getApplicationVersionString(Context context) {
		try {
			return "v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			Log.e("version: " + e.getMessage());
			// When the package lookup fails, the error is logged and the result is just "v".
			return "v";
		}
	}
}
