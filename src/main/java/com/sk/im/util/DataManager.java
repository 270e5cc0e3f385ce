/*
 * Defines the pair of lifecycle hooks that an in-memory data holder implements.
 */
package com.sk.im.util;

import android.content.Context;

/**
 * 内存数据管理接口
 */
public interface DataManager {

	public void onInit(Context context);
	
	public void onSave(Context context);
}
