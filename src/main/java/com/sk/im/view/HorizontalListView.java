/*
 * Lays out every adapter item in one horizontal row and scrolls by shifting the items' positions,
 * not by scrolling the view. A drag changes mScrollX and requests a layout. onLayout then rebuilds
 * all children from the adapter, places each at its left edge minus mScrollX, and records the
 * total width that limits the next drag. Adapter changes also just request a layout. A tap is
 * matched to a child by x and reported through performItemClick.
 */
package com.sk.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.pelronix.yimiguanjia.R;

/**
 * 横向列表：按适配器顺序从左到右排列各项，可左右拖动，点击回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mDividerWidth = 0;
	/**
	 * Subtracted from every child's left edge; kept between 0 and mContentWidth minus the view
	 * width.
	 */
	private int mScrollX = 0; // 当前横向滚动距离
	/**
	 * Written by onLayout and read by scrollContent for clamping, so the limit always comes from
	 * the previous layout.
	 */
	private int mContentWidth = 0; // 所有项的总宽度
	private GestureDetector mGestureDetector;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
		// Gap in pixels between items, from the dividerWidth attribute; 0 by default.
		mDividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth, 0);
		a.recycle();
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down makes the detector go on to report the scroll and tap for
				// this gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous x minus the current x, so dragging left gives a
				// positive value and moves the content left.
				scrollContent((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A child index equals its adapter position because onLayout adds every item in
				// order starting from 0.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Moves the observer from the old adapter to the new one, so changes in the old adapter no
		// longer cause layouts.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter starts at the left edge.
		mScrollX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// No selection is tracked; this method and setSelection only fill the AdapterView
		// contract.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void scrollContent(int dx) {
		// Content 900px wide in a 600px view allows 0 to 300; content narrower than the view
		// allows no scroll at all.
		int maxScroll = Math.max(0, mContentWidth - getWidth());
		mScrollX = Math.max(0, Math.min(maxScroll, mScrollX + dx));
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 旧的子项作为复用视图交给适配器
		View[] oldViews = new View[getChildCount()];
		for (int i = 0; i < oldViews.length; i++) {
			oldViews[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		int height = b - t;
		int left = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Reuse is by position: item i is offered the view that held index i in the previous
			// layout, and items beyond that get null.
			View child = mAdapter.getView(i, i < oldViews.length ? oldViews[i] : null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// An item without layout params is wrap-content wide and match-parent tall.
			if (params == null) {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			// A positive width or height is measured exactly. Otherwise the width is unbounded and
			// the height is capped at the view's height, which also covers MATCH_PARENT.
			int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
			child.measure(widthSpec, heightSpec);
			// Centres each child vertically in the row.
			int top = (height - child.getMeasuredHeight()) / 2;
			child.layout(left - mScrollX, top, left - mScrollX + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			// Each item starts after the previous one plus the divider, so widths 100 and 150 with
			// divider 10 sit at 0 and 110.
			left += child.getMeasuredWidth() + mDividerWidth;
		}
		// Drops the divider counted after the last item: 100 + 10 + 150 + 10 − 10 = 260.
		mContentWidth = Math.max(0, left - mDividerWidth);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector claims every gesture from its down event, so super only sees events the
		// detector returns false for.
		return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
