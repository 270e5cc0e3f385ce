/*
 * Pager that holds at most three children: the previous, current and next adapter positions, laid
 * out at -width, 0 and +width. Paging works by changing this view's own scrollX. Drags scroll
 * within those bounds, and a release or the auto-flow timer calls snapTo, which starts the
 * Scroller. computeScroll applies the animation and, when it ends, shifts mCurrentAdapterIndex by
 * mPendingDirection and rebuilds the children in resetViews, which scrolls back to 0. Indexes
 * never wrap, so on the last page snapTo(1) settles back in place. mSideBuffer is used only by the
 * indicator.
 */
package com.pelronix.yimiguanjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.pelronix.yimiguanjia.R;

/**
 * 横向翻页的广告栏：左右拖动或定时自动翻到下一页。
 * 只保留当前页和左右相邻两页的视图；mSideBuffer 是实际图片数量，指示器按它画圆点。
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Measured in pixels per second, because the velocity tracker is computed over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Adapter mAdapter;
	private DataSetObserver mDataSetObserver;
	private int mCurrentAdapterIndex = 0;
	private View mPrevView, mCurrentView, mNextView;
	/**
	 * Defaults to 1. In this class it is only stored and handed to the indicator.
	 */
	private int mSideBuffer = 1;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastMotionX;
	private boolean mBeingDragged = false;
	private int mPendingDirection = 0; // 滚动结束后要翻的方向：-1 上一页，1 下一页

	private FlowIndicator mIndicator;

	/**
	 * Milliseconds between automatic flips. setTimeSpan takes effect at the next posting.
	 */
	private long timeSpan = 3000;
	private boolean mAutoFlow = false;
	private final Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			if (mAutoFlow) {
				// A flip is skipped while the user drags or a scroll is still running, but the
				// runnable still re-posts itself, so the loop keeps going.
				if (!mBeingDragged && mScroller.isFinished()) {
					snapTo(1);
				}
				postDelayed(this, timeSpan);
			}
		}
	};

	/**
	 * 翻页回调
	 */
	public static interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 1);
		a.recycle();
		init();
	}

	private void init() {
		mScroller = new Scroller(getContext());
		// Minimum movement before a touch counts as a drag.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	/** 实际图片数量 */
	public void setmSideBuffer(int sideBuffer) {
		// Calling onSwitched makes the indicator re-measure and redraw for the new count.
		this.mSideBuffer = sideBuffer;
		if (mIndicator != null) {
			mIndicator.onSwitched(mCurrentView, mCurrentAdapterIndex);
		}
	}

	public int getmSideBuffer() {
		return mSideBuffer;
	}

	/** 开始定时翻页（间隔 timeSpan） */
	public void startAutoFlowTimer() {
		// Clearing first keeps repeated calls from running two loops.
		removeCallbacks(mAutoFlowRunnable);
		mAutoFlow = true;
		postDelayed(mAutoFlowRunnable, timeSpan);
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator reads its starting position immediately, and its count on every later
		// draw.
		mIndicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregistering stops the old adapter's changes from rebuilding this view.
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					// Any data change rebuilds the three children at the current index.
					resetViews();
				}

				@Override
				public void onInvalidated() {
					resetViews();
				}
			};
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		resetViews();
	}

	@Override
	public View getSelectedView() {
		return mCurrentView;
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentAdapterIndex;
	}

	@Override
	public void setSelection(int position) {
		// Stopping the scroll and dropping the pending direction keeps computeScroll from shifting
		// the index away from the new position.
		mScroller.forceFinished(true);
		mPendingDirection = 0;
		mCurrentAdapterIndex = position;
		resetViews();
	}

	/** 按当前位置重新取当前页和左右两页 */
	private void resetViews() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// An out-of-range index falls back to 0, for example index 4 after the adapter shrinks to
		// 2 items. With an empty adapter, the index is left as it is.
		if (count > 0 && (mCurrentAdapterIndex < 0 || mCurrentAdapterIndex >= count)) {
			mCurrentAdapterIndex = 0;
		}
		// Each old view is offered back as convertView for the same role, so the adapter can reuse
		// it.
		View oldPrev = mPrevView, oldCurrent = mCurrentView, oldNext = mNextView;
		// The in-layout variants skip a layout request for every removal and addition; resetViews
		// requests one layout afterwards instead.
		removeAllViewsInLayout();
		mPrevView = mCurrentView = mNextView = null;
		if (count > 0) {
			mCurrentView = makeView(mCurrentAdapterIndex, oldCurrent);
			if (mCurrentAdapterIndex > 0) {
				mPrevView = makeView(mCurrentAdapterIndex - 1, oldPrev);
			}
			if (mCurrentAdapterIndex < count - 1) {
				mNextView = makeView(mCurrentAdapterIndex + 1, oldNext);
			}
		}
		// The rebuilt current view sits at 0. After a snap to +width, the old next page becomes
		// current, and this reset keeps it on screen.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(mCurrentView, mCurrentAdapterIndex);
		}
	}

	private View makeView(int position, View convertView) {
		View child = mAdapter.getView(position, convertView, this);
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Adapter views without params get match_parent in both directions.
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, -1, params, true);
		return child;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Each child gets exactly this view's width, so every page is full width.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// An exact parent height is honoured; otherwise the tallest child sets the height.
		// Children are measured again when the chosen height differs, so all pages end up the same
		// height.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
		if (height != maxHeight) {
			int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).measure(childWidthSpec, childHeightSpec);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		// A scrollX between -width and width reveals the neighbouring pages.
		layoutChild(mPrevView, -width);
		layoutChild(mCurrentView, 0);
		layoutChild(mNextView, width);
	}

	private void layoutChild(View child, int left) {
		if (child != null) {
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A touch that lands while a scroll is running is intercepted at once, so the user can
			// catch the animation. The auto-flow runnable also reads this flag.
			mBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal movement beyond the touch slop steals the event stream from the
			// children.
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mBeingDragged = true;
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With nothing to show, the event is not consumed.
		if (mCurrentView == null) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged && Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mBeingDragged = true;
			}
			if (mBeingDragged) {
				// A finger moving left, with X decreasing, raises scrollX and reveals the next
				// page.
				int x = getScrollX() + (int) (mLastMotionX - ev.getX());
				// 没有上一页/下一页时不能拖过头
				int min = mPrevView == null ? 0 : -width;
				int max = mNextView == null ? 0 : width;
				// Without a neighbour, the range closes on that side. For example, width 1080 and
				// no previous page give a range of [0, 1080].
				scrollTo(Math.max(min, Math.min(max, x)), 0);
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release that was not a drag counts as a tap on the current page and goes to
			// performItemClick; a CANCEL that was not a drag does nothing.
			if (mBeingDragged) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocityX = mVelocityTracker.getXVelocity();
				int scrollX = getScrollX();
				// A fling left faster than 600 px/s, or a drag past half the width, goes to the
				// next page. For example, width 1080 and scrollX 600 go to the next page.
				if ((velocityX < -SNAP_VELOCITY || scrollX > width / 2) && mNextView != null) {
					snapTo(1);
				} else if ((velocityX > SNAP_VELOCITY || scrollX < -width / 2) && mPrevView != null) {
					snapTo(-1);
				} else {
					snapTo(0);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				// 点击当前页
				performItemClick(mCurrentView, mCurrentAdapterIndex, mAdapter.getItemId(mCurrentAdapterIndex));
			}
			mBeingDragged = false;
			// The tracker is released after each gesture, and a new one is obtained on the next
			// event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}

	/** 滚到上一页(-1)、下一页(1)或回到当前页(0) */
	private void snapTo(int direction) {
		// A missing neighbour turns the request into settling back in place.
		if ((direction == 1 && mNextView == null) || (direction == -1 && mPrevView == null)) {
			direction = 0;
		}
		mPendingDirection = direction;
		// The distance is the target minus the current scroll, and the duration is 2 ms per pixel
		// capped at 600. For example, width 1080, scrollX 300 and direction 1 give dx 780 and 600
		// ms.
		int dx = direction * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called during drawing. While the animation runs, each frame applies the position and
		// asks for the next frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		} else if (mPendingDirection != 0) {
			// The index shifts once, and the direction is cleared before resetViews rebuilds the
			// children and resets scrollX to 0. Direction 0 skips this, because the scroll already
			// ended at 0.
			mCurrentAdapterIndex += mPendingDirection;
			mPendingDirection = 0;
			resetViews();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// Every scroll change is forwarded, so the indicator dot follows the drag.
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// mAutoFlow stays true, so onAttachedToWindow restarts the loop.
		removeCallbacks(mAutoFlowRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}
}
