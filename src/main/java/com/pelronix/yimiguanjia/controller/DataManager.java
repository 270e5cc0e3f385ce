/*
 * Lifecycle contract with a Context-taking init step and save step.
 */
package com.pelronix.yimiguanjia.controller;

import android.content.Context;

/**
 * Data 管理类
 * 
 */
public interface DataManager {

	public void onInit(Context context);

	public void onSave(Context context);

}
