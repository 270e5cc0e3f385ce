package com.pelronix.yimiguanjia.widget;

/**
 * Interface which should be implemented to create an indicator for the {@link ViewFlow}
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

	/**
	 * Set the current ViewFlow. This method is called by the ViewFlow when the Indicator is set in the method
	 * {@link ViewFlow#setFlowIndicator(FlowIndicator)}.
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * Triggered when the current page is scrolled.
	 * 
	 * @param h
	 *            Current horizontal scroll origin.
	 * @param v
	 *            Current vertical scroll origin.
	 * @param oldh
	 *            Previous horizontal scroll origin.
	 * @param oldv
	 *            Previous vertical scroll origin.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
