/*
 * Runs the same location lookup as its parent, starting from an Activity.
 */
package com.pelronix.yimiguanjia.utils;

import android.app.Activity;

/**
 * 首页定位，与 GetBaiDuLocation 相同
 */
public class GetLocation extends GetBaiDuLocation {

	public GetLocation(Activity activity) {
		super(activity);
	}
}
