/*
 * Gives each TabHost tab an empty View as its content, so the tab widget has something to show.
 */
package com.pelronix.yimiguanjia.utils;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 标签页的空内容，真正的内容由Fragment显示
 */
public class DummyTabContent implements TabHost.TabContentFactory {
	private Context mContext;

	public DummyTabContent(Context context) {
		mContext = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(mContext);
	}
}
