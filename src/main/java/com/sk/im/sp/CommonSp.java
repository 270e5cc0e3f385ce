/*
 * Wraps one private SharedPreferences file chosen by name, with string get and set and
 * registration of change listeners.
 */
package com.sk.im.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 配置文件的基本操作
 */
public class CommonSp {

	private SharedPreferences mSp;

	public CommonSp(Context context, String spName) {
		mSp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defaultValue) {
		return mSp.getString(key, defaultValue);
	}

	public void setValue(String key, String value) {
		// commit writes synchronously and returns only after the write finishes, so a read right
		// after this call sees the value.
		mSp.edit().putString(key, value).commit();
	}

	public void registerSpChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mSp.registerOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Must be given the same listener instance that was registered; a different object leaves the
	 * original registered.
	 */
	public void unregisterSpChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mSp.unregisterOnSharedPreferenceChangeListener(listener);
	}
}
