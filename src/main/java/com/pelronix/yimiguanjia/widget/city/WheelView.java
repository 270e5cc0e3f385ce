/*
 * Subclass of the timeWidget WheelView that only forwards both constructors, so the city and time
 * wheels share one implementation.
 */
package com.pelronix.yimiguanjia.widget.city;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 城市滚轮，与时间滚轮相同
 */
public class WheelView extends com.pelronix.yimiguanjia.utils.timeWidget.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
