/*
 * Thin wrappers over android.util.Log that put every message under one fixed tag; String.valueOf
 * turns a null msg into the text "null" before the call.
 */
package com.qualerix.utils;

/**
 * 日志, 统一标签 (msg 可为 null)
 */
public class Log {
	public static final String TAG = "qualerix";

	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		android.util.Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}

	public static void v(String msg) {
		android.util.Log.v(TAG, String.valueOf(msg));
	}
}
