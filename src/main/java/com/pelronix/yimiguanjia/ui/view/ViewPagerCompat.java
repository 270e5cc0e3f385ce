/*
 * Adds page transforms to ViewPager: after each scroll step, onPageScrolled computes for every
 * non-decor child its offset from the scroll position in page widths and hands it to the installed
 * PageTransformer. setPageTransformer also chooses whether children are drawn in reverse order,
 * which getChildDrawingOrder applies.
 */
package com.pelronix.yimiguanjia.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支持翻页动画的ViewPager（所用的support包ViewPager没有PageTransformer）
 */
public class ViewPagerCompat extends ViewPager {

	/** 翻页监听，与ViewPager的相同 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	/** 翻页动画：position 为页面相对当前页的位置，0当前页，-1左边一页，1右边一页 */
	public interface PageTransformer {
		void transformPage(View page, float position);
	}

	private PageTransformer mPageTransformer;
	private boolean mReverseDrawingOrder;

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		mPageTransformer = transformer;
		mReverseDrawingOrder = reverseDrawingOrder;
		// Custom drawing order is turned on only when a transformer is set and reversal is
		// requested.
		setChildrenDrawingOrderEnabled(transformer != null && reverseDrawingOrder);
		invalidate();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		return mReverseDrawingOrder ? childCount - 1 - i : i;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (mPageTransformer == null) {
			return;
		}
		// One page is the width inside the padding; when it is not positive, as before the first
		// layout, the pass is skipped.
		int clientWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		if (clientWidth <= 0) {
			return;
		}
		int scrollX = getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Decor views such as tab strips do not move with the pages, so they are left
			// untransformed.
			if (lp.isDecor) {
				continue;
			}
			// Example: client width 480, scrollX 480 and child left 960 with no padding gives 1.0,
			// the page just right of the current one.
			float transformPos = (float) (child.getLeft() - getPaddingLeft() - scrollX) / clientWidth;
			mPageTransformer.transformPage(child, transformPos);
		}
	}
}
