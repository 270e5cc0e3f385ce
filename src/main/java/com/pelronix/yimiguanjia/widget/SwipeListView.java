/*
 * A ListView with only the two standard constructors; it adds no behaviour of its own.
 */
package com.pelronix.yimiguanjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 消息列表（列表项没有右侧操作区，按普通列表使用）
 */
public class SwipeListView extends ListView {

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
