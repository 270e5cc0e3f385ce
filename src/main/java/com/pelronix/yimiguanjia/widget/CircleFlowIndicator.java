/*
 * Draws one dot for each unit of the count the attached ViewFlow reports through getmSideBuffer,
 * and highlights the dot for the current page. ViewFlow drives it through three calls: setViewFlow
 * when it is attached, onSwitched after each page rebuild and onScrolled on every scroll change.
 * The scroll offset is kept as a fraction of the page width, so the active dot slides between its
 * neighbours while the user drags. Each switch or scroll makes the view visible again and, when
 * fadeOut is positive, schedules it to hide after that many milliseconds.
 */
package com.pelronix.yimiguanjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelronix.yimiguanjia.R;

/**
 * ViewFlow 的圆点指示器：按 ViewFlow 的实际图片数量画圆点，当前页的圆点高亮。
 * 属性：activeColor/inactiveColor 颜色，activeType/inactiveType 0描边 1实心，radius/activeRadius 半径，
 * circleSeparation 圆心间距，centered 居中，fadeOut 翻页后多少毫秒隐藏（0不隐藏）
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	/**
	 * A type value of 0 selects a stroked paint; any other value selects a filled one.
	 */
	private static final int STYLE_STROKE = 0;

	private float radius = 4;
	private float activeRadius = 4;
	private float circleSeparation = 12;
	private boolean centered = false;
	private int fadeOutTime = 0;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int currentPosition = 0;
	/**
	 * Scroll X divided by the ViewFlow width. For example, 540 of 1080 gives 0.5, so the active
	 * dot is drawn halfway to the next dot.
	 */
	private float scrollFraction = 0; // 拖动中移动了几分之一页

	/**
	 * Posted only by showAndFade. INVISIBLE keeps the view's layout space, so the views around it
	 * do not shift when it hides.
	 */
	private final Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.INVISIBLE);
		}
	};

	public CircleFlowIndicator(Context context) {
		super(context);
		// Without XML attributes the active dot is filled opaque white (type 1) and the inactive
		// dots are stroked translucent white.
		initColors(0xFFFFFFFF, 0x44FFFFFF, 1, STYLE_STROKE);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, 1);
		int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);
		int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE);
		int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF);
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4.0f);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		// With the default radius of 4, the separation is 12, which leaves a 4 px gap between dots
		// of equal size.
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 2 * radius + 4);
		fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		a.recycle();
		initColors(activeColor, inactiveColor, activeType, inactiveType);
	}

	private void initColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		mPaintActive.setStyle(activeType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		mPaintActive.setColor(activeColor);
		mPaintInactive.setStyle(inactiveType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		mPaintInactive.setColor(inactiveColor);
	}

	private int getCount() {
		// Both a missing ViewFlow and a negative buffer value give 0, and onDraw then draws
		// nothing.
		return viewFlow == null ? 0 : Math.max(viewFlow.getmSideBuffer(), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float left = getPaddingLeft();
		if (centered) {
			// In centered mode, left is the centre of the first dot. For example, width 200, no
			// padding, 3 dots and separation 12 give 100 - 12 = 88, so the dots sit at 88, 100 and
			// 112.
			left = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - (count - 1) * circleSeparation / 2f;
		}
		float top = getPaddingTop() + Math.max(radius, activeRadius);
		// In left-aligned mode, the largest radius is added so the first dot does not cross the
		// left padding.
		float startX = left + (centered ? 0 : Math.max(radius, activeRadius));
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(startX + i * circleSeparation, top, radius, mPaintInactive);
		}
		// Modulo keeps an adapter index larger than the dot count on a dot. A backward drag from
		// page 0 gives a negative value, which wraps around: with count 3 and fraction -0.25, the
		// result is 2.75.
		float active = (currentPosition % count) + scrollFraction;
		if (active < 0) {
			active += count;
		}
		canvas.drawCircle(startX + active * circleSeparation, top, activeRadius, mPaintActive);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At least one dot is measured, so an empty indicator never collapses to zero size. For
		// example, radius 4, 3 dots and separation 12 give 8 + 24 + 1 = 33 px, where the +1
		// offsets the int truncation.
		int count = Math.max(getCount(), 1);
		float r = Math.max(radius, activeRadius);
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * r + (count - 1) * circleSeparation) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * r) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onSwitched(View view, int position) {
		// The count may have changed (setmSideBuffer routes through here), so the view is laid out
		// again as well as redrawn.
		currentPosition = position;
		scrollFraction = 0;
		requestLayout();
		showAndFade();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		// Only the position is copied here; the count is read from the ViewFlow on every draw.
		currentPosition = view.getSelectedItemPosition();
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// Before layout the width is 0, so the fraction is left unchanged rather than divided by
		// zero.
		if (viewFlow != null && viewFlow.getWidth() > 0) {
			scrollFraction = (float) h / viewFlow.getWidth();
		}
		showAndFade();
	}

	/**
	 * Removing the pending hide first means only the most recent switch or scroll starts the fade
	 * countdown.
	 */
	private void showAndFade() {
		setVisibility(View.VISIBLE);
		removeCallbacks(mFadeOut);
		if (fadeOutTime > 0) {
			postDelayed(mFadeOut, fadeOutTime);
		}
		invalidate();
	}
}
