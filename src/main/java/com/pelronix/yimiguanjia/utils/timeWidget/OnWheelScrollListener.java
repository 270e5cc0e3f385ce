package com.pelronix.yimiguanjia.utils.timeWidget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when wheel view scrolling is started
 * by touch gesture.
 * <p>The onScrollingFinished() method is called when wheel view scrolling is finished
 * or current item has been changed while non-scrolling.
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose scrolling is started
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose scrolling is finished
	 */
	void onScrollingFinished(WheelView wheel);
}
