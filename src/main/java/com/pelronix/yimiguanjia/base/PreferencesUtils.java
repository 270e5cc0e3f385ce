/*
 * Reads and writes booleans and strings in one private SharedPreferences file, fetching it by name
 * from the given Context on each call. It also parses JSON arrays into typed lists with fastjson.
 * The setters use commit, which writes synchronously and blocks the calling thread until the write
 * completes.
 */
package com.pelronix.yimiguanjia.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的本地存储（SharedPreferences 文件 PREFERENCE_NAME）
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "yimiguanjia";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void setBooleanPreference(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static String getStringPreference(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void setStringPreferences(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	/**
	 * 把json数组解析成列表，空串或解析失败返回空列表
	 */
	public static <T> List<T> getDatas(String json, Class<T> clazz) {
		List<T> list = null;
		// Null or empty input skips parsing. An exception from parseArray is printed and
		// swallowed, and a null result is replaced with a new list, so callers never receive null.
		if (json != null && json.length() > 0) {
			try {
				list = JSON.parseArray(json, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list == null) {
			list = new ArrayList<T>();
		}
		return list;
	}
}
