// Stand-in for the handmark pull-to-refresh library's PullToRefreshBase: a vertical layout around
// a refreshable view; pulling down at its top (or up at its bottom) past a threshold and letting go
// starts a refresh and calls the OnRefreshListener2, until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Mode offers only the two pull directions in this stub, and there is no setMode; the
	 * library's Mode also has DISABLED, BOTH and MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** pull distance (px) needed before letting go starts a refresh */
	private static final int PULL_THRESHOLD_DP = 60;

	// labels: [0] pull, [1] release, [2] refreshing; for start and end
	private final String[] mStartLabels = { "下拉刷新", "松开刷新", "正在刷新" };
	private final String[] mEndLabels = { "上拉加载", "松开加载", "正在加载" };

	protected final TextView mHeaderView;
	protected final TextView mFooterView;
	private final T mRefreshableView;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing = false;
	private float mDownY;
	private Mode mPullMode;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderView = createLabelView(context);
		mFooterView = createLabelView(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private TextView createLabelView(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		label.setVisibility(View.GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void setPullLabel(String label, Mode mode) {
		labels(mode)[0] = label;
	}

	public void setReleaseLabel(String label, Mode mode) {
		labels(mode)[1] = label;
	}

	public void setRefreshingLabel(String label, Mode mode) {
		labels(mode)[2] = label;
	}

	private String[] labels(Mode mode) {
		return mode == Mode.PULL_FROM_END ? mEndLabels : mStartLabels;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mPullMode = null;
		mHeaderView.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Once a listener is set, either direction can start a refresh in this stub. The library
		// pulls only from the start by default, until setMode allows more.
		if (mListener != null && !mRefreshing) {
			float dy = event.getY() - mDownY;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = event.getY();
				mPullMode = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mPullMode == null && dy > 0 && isReadyForPullStart()) {
					mPullMode = Mode.PULL_FROM_START;
				} else if (mPullMode == null && dy < 0 && isReadyForPullEnd()) {
					mPullMode = Mode.PULL_FROM_END;
				}
				if (mPullMode != null) {
					showLabel(Math.abs(dy) > threshold() ? 1 : 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mPullMode != null && Math.abs(dy) > threshold()) {
					startRefresh();
				} else {
					onRefreshComplete();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				onRefreshComplete();
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private float threshold() {
		return PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
	}

	private void showLabel(int index) {
		TextView view = mPullMode == Mode.PULL_FROM_END ? mFooterView : mHeaderView;
		view.setText(labels(mPullMode)[index]);
		view.setVisibility(View.VISIBLE);
	}

	private void startRefresh() {
		mRefreshing = true;
		showLabel(2);
		if (mPullMode == Mode.PULL_FROM_END) {
			mListener.onPullUpToRefresh(this);
		} else {
			mListener.onPullDownToRefresh(this);
		}
	}
}
