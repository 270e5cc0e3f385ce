/*
 * Adds pull-to-refresh to a ListView by keeping a header row hidden behind a negative top padding
 * equal to its measured height. onTouchEvent records a start point once the first row is visible,
 * divides the downward drag by RATIO and slides the header in by that amount, choosing between the
 * pull and release states. Lifting past the full header height enters REFRESHING, pins the header
 * open and calls the listener, and the caller must then call onRefreshComplete to return to DONE.
 * changeHeaderView draws whatever state holds, and every touch event is still passed on to
 * ListView.
 */
package com.pelronix.yimiguanjia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新列表。头部（pulllist_head）固定占第0行，所以列表项的下标要减1
 */
public class RTPullListView extends ListView {

	// 头部状态
	private static final int DONE = 0; // 收起
	private static final int PULL_TO_REFRESH = 1; // 下拉中，未到刷新位置
	private static final int RELEASE_TO_REFRESH = 2; // 松开即可刷新
	private static final int REFRESHING = 3; // 刷新中
	/**
	 * Divisor of the finger's travel, so the header moves half as far as the finger.
	 */
	private static final int RATIO = 2; // 手指移动距离与头部露出距离之比

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	/**
	 * Natural header height in pixels; it is both the release threshold and the padding that hides
	 * the header.
	 */
	private int headContentHeight;

	private int state = DONE;
	private boolean isRecord = false; // 是否记下了下拉起点
	private float startY;
	private OnRefreshListener refreshListener;

	/** 下拉刷新回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	public RTPullListView(Context context) {
		super(context);
		init(context);
	}

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Inflated against this list but not attached, so its layout params resolve; it is added
		// as a header below.
		headView = LayoutInflater.from(context).inflate(R.layout.pulllist_head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// UNSPECIFIED specs measure the header before any layout pass, giving its natural height.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headContentHeight, 0, 0);
		// false makes the header row unselectable.
		addHeaderView(headView, null, false);
		updateLastTime();
		changeHeaderView();
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** 刷新完成，收起头部 */
	public void onRefreshComplete() {
		state = DONE;
		updateLastTime();
		changeHeaderView();
	}

	/** 滚到列表最后（尾部） */
	public void setSelectionfoot() {
		setSelection(getCount() - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch that starts while the list is at its top can begin a pull.
			if (getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// If the list reaches its top during a drag, the pull starts from the current finger
			// position.
			if (!isRecord && getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = event.getY();
			}
			if (isRecord && state != REFRESHING) {
				// Example: header 100 px, finger 240 px below startY gives dy 120, so state
				// becomes RELEASE_TO_REFRESH and the top padding 20.
				int dy = (int) ((event.getY() - startY) / RATIO);
				if (dy > 0) {
					state = dy >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					changeHeaderView();
					headView.setPadding(0, dy - headContentHeight, 0, 0);
					// Keeps the header row in view while its padding grows.
					setSelection(0);
				} else if (state != DONE) {
					state = DONE;
					changeHeaderView();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing below the threshold just collapses the header; a release during REFRESHING
			// changes nothing.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				changeHeaderView();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				changeHeaderView();
			}
			isRecord = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	/** 按状态显示头部 */
	private void changeHeaderView() {
		switch (state) {
		case PULL_TO_REFRESH:
			setVisible(arrowImageView, true);
			setVisible(progressBar, false);
			setTips("下拉刷新");
			if (arrowImageView != null) {
				arrowImageView.setRotation(0);
			}
			break;
		case RELEASE_TO_REFRESH:
			setVisible(arrowImageView, true);
			setVisible(progressBar, false);
			setTips("松开刷新");
			if (arrowImageView != null) {
				arrowImageView.setRotation(180);
			}
			break;
		case REFRESHING:
			// Zero padding keeps the whole header showing until onRefreshComplete.
			headView.setPadding(0, 0, 0, 0);
			setVisible(arrowImageView, false);
			setVisible(progressBar, true);
			setTips("正在刷新...");
			break;
		default:
			// DONE restores the negative padding, hiding the header.
			headView.setPadding(0, -headContentHeight, 0, 0);
			setVisible(arrowImageView, true);
			setVisible(progressBar, false);
			setTips("下拉刷新");
			if (arrowImageView != null) {
				arrowImageView.setRotation(0);
			}
			break;
		}
	}

	private void setVisible(View v, boolean visible) {
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void setTips(String text) {
		if (tipsTextview != null) {
			tipsTextview.setText(text);
		}
	}

	private void updateLastTime() {
		if (lastUpdatedTextView != null) {
			lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		}
	}
}
