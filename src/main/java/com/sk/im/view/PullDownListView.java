/*
 * Adds a hidden header to a ListView that appears when the user drags down while the list is at
 * its top. mPulling marks a drag that began at the top, and mRefreshing marks a load in progress.
 * Releasing beyond 60dp switches the header to loading and calls onHeaderRefreshing;
 * headerRefreshingCompleted clears both flags and hides the header again. Every touch is still
 * passed on to the ListView.
 */
package com.sk.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.sk.im.util.TimeUtils;

/**
 * 下拉加载列表：列表在顶部时下拉超过一定距离后松手，回调 onHeaderRefreshing，
 * 加载完调用 headerRefreshingCompleted 收起头部
 */
public class PullDownListView extends ListView {

	/** 下拉多少dp松手才加载 */
	private static final int PULL_DISTANCE_DP = 60;

	private View mHeadContent; // 头部内容（收起时隐藏）
	private View mArrowImg;
	private View mProgressBar;
	private TextView mTipsTv;
	private TextView mLastUpdatedTv;

	private RefreshingListener mRefreshListener;
	/**
	 * When false, drags never show the header.
	 */
	private boolean mNeedRefresh = true;
	private boolean mRefreshing = false;
	private boolean mPulling = false;
	/**
	 * Y of the last ACTION_DOWN; pull distances are measured from it.
	 */
	private float mDownY;

	public PullDownListView(Context context) {
		super(context);
		initHead(context);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHead(context);
	}

	private void initHead(Context context) {
		// 头部放在容器中，内容隐藏时不占高度
		LinearLayout container = new LinearLayout(context);
		mHeadContent = LayoutInflater.from(context).inflate(R.layout.pulllist_head, container, false);
		container.addView(mHeadContent);
		mArrowImg = mHeadContent.findViewById(R.id.head_arrowImageView);
		mProgressBar = mHeadContent.findViewById(R.id.head_progressBar);
		mTipsTv = (TextView) mHeadContent.findViewById(R.id.head_tipsTextView);
		mLastUpdatedTv = (TextView) mHeadContent.findViewById(R.id.head_lastUpdatedTextView);
		mHeadContent.setVisibility(View.GONE);
		// The header is added as not selectable, so it is never treated as a clickable item.
		addHeaderView(container, null, false);
	}

	public void setRefreshListener(RefreshingListener listener) {
		mRefreshListener = listener;
	}

	/**
	 * 是否允许下拉加载
	 */
	public void setNeedRefresh(boolean needRefresh) {
		mNeedRefresh = needRefresh;
		if (!needRefresh) {
			// Turning refresh off also ends any load in progress and hides the header.
			headerRefreshingCompleted();
		}
	}

	/**
	 * 加载完成，收起头部
	 */
	public void headerRefreshingCompleted() {
		mRefreshing = false;
		mPulling = false;
		mHeadContent.setVisibility(View.GONE);
		// Records the current HH:mm, also when a pull was cancelled without loading.
		mLastUpdatedTv.setText("最近更新：" + TimeUtils.getTimeHM(TimeUtils.getCurrentTime()));
	}

	private boolean isAtTop() {
		// The list counts as at its top when the first item is shown and its top is not above the
		// padding; an empty list counts too.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a load runs, or with no listener, drags just scroll the list.
		if (mNeedRefresh && !mRefreshing && mRefreshListener != null) {
			// On ACTION_DOWN this still uses the previous mDownY, but that case does not read it.
			float distance = event.getY() - mDownY;
			// 60dp in pixels, e.g. 120px at density 2.
			boolean overDistance = distance > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = event.getY();
				mPulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A pull starts only with a downward move while the list is at its top; once
				// started it lasts until release, even if the finger moves back up.
				if (!mPulling && distance > 0 && isAtTop()) {
					mPulling = true;
				}
				if (mPulling) {
					mHeadContent.setVisibility(View.VISIBLE);
					mArrowImg.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
					mTipsTv.setText(overDistance ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing past the threshold starts a load; releasing short of it hides the
				// header without loading.
				if (mPulling && overDistance) {
					mRefreshing = true;
					mArrowImg.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					mTipsTv.setText("正在加载...");
					mRefreshListener.onHeaderRefreshing();
				} else if (mPulling) {
					headerRefreshingCompleted();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mPulling) {
					headerRefreshingCompleted();
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	public interface RefreshingListener {
		void onHeaderRefreshing();
	}
}
