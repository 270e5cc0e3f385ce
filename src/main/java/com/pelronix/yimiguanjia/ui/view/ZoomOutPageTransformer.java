/*
 * Shrinks and fades the pages beside the current one as a ViewPagerCompat transform; pages more
 * than one width away are made fully transparent.
 */
package com.pelronix.yimiguanjia.ui.view;

import android.view.View;

/**
 * 翻页时旁边的页面缩小并变淡
 */
public class ZoomOutPageTransformer implements ViewPagerCompat.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (position < -1 || position > 1) {
			// 屏幕外的页面
			view.setAlpha(0);
			return;
		}
		// Example: position 0.1 gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) * 0.5, about 0.67;
		// from |position| 0.15 on, scale stays 0.85 and alpha 0.5.
		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vertMargin = pageHeight * (1 - scaleFactor) / 2;
		float horzMargin = pageWidth * (1 - scaleFactor) / 2;
		if (position < 0) {
			// Moves the scaled page back toward the center: left pages shift right, right pages
			// shift left.
			view.setTranslationX(horzMargin - vertMargin / 2);
		} else {
			view.setTranslationX(-horzMargin + vertMargin / 2);
		}
		view.setScaleX(scaleFactor);
		view.setScaleY(scaleFactor);
		// 缩得越小越淡
		view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
