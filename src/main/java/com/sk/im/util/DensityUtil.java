/*
 * Converts dp to pixels and sizes voice bubbles linearly from their duration.
 */
package com.sk.im.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

	/** 语音条最短、最长宽度（dp） */
	private static final int VOICE_MIN_DP = 60;
	private static final int VOICE_MAX_DP = 200;

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 3dp at density 1.5 gives 4.5 +
		// 0.5 → 5 instead of 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 语音条宽度随时长变长；时长小于60按秒，否则按毫秒（同聊天消息的约定），60秒为最长
	 */
	public static int getVoiceViewWidth(Context context, int timeLen) {
		int seconds = timeLen < 60 ? timeLen : timeLen / 1000;
		if (seconds > 60) {
			seconds = 60;
		}
		// The width runs from 60dp to 200dp, e.g. 30 or 30000 both mean 30s, giving 60 + 140 × 30
		// / 60 = 130dp; 90000 is capped at 60s, giving 200dp.
		return dip2px(context, VOICE_MIN_DP + (VOICE_MAX_DP - VOICE_MIN_DP) * seconds / 60f);
	}
}
