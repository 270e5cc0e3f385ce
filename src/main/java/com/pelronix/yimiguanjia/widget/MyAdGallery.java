/*
 * Ad carousel built on Gallery. start stores the images, with local resource ids taking precedence
 * over URLs, and installs an adapter whose count is Integer.MAX_VALUE, so positions map to images
 * by modulo and the user can scroll either way. The timer runnable sends a DPAD_RIGHT key every
 * mSwitchTime ms. Touch pauses it, and each fling moves exactly one item. onItemSelected keeps the
 * dot row in step, and onItemClick reports the image index, not the raw adapter position.
 */
package com.pelronix.yimiguanjia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;

/**
 * 首页广告轮播：无限循环显示网络图片（或本地图片），定时切换，下方圆点跟随当前图片
 */
@SuppressWarnings("deprecation")
public class MyAdGallery extends Gallery implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Set only by start; the dots and the adapter's image views are created with it.
	 */
	private Context mContext;
	private String[] mUris; // 网络图片地址
	/**
	 * When non-null, its length is the image count and mUris is ignored.
	 */
	private int[] mAdsId; // 本地图片资源，优先于网络图片
	private int mSwitchTime; // 切换间隔（毫秒）
	private LinearLayout mOvalLayout; // 圆点容器
	private int mFocusedId, mNormalId; // 圆点图片
	private MyOnItemClickListener mMyOnItemClickListener;
	private final Handler mHandler = new Handler();
	/**
	 * Gates both the self-rescheduling runnable and the restart after a touch is released; it
	 * becomes true only in startTimer.
	 */
	private boolean mTimerOn = false;

	/**
	 * Each run advances one item and then re-posts itself, forming a loop that runs until it is
	 * removed from the handler.
	 */
	private final Runnable mNextRunnable = new Runnable() {
		@Override
		public void run() {
			if (mTimerOn) {
				// Reuses Gallery's key handling to animate to the next item; the event argument is
				// null.
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				mHandler.postDelayed(this, mSwitchTime);
			}
		}
	};

	/** 图片点击回调，curIndex 为图片下标 */
	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	public MyAdGallery(Context context) {
		super(context);
	}

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param context 上下文
	 * @param mris 网络图片地址
	 * @param mAdsId 本地图片资源（可为null）
	 * @param switchTime 自动切换间隔，0不自动切换
	 * @param ovalLayout 圆点容器（可为null）
	 * @param focusedId 当前圆点图片
	 * @param normalId 其他圆点图片
	 */
	public void start(Context context, String[] mris, int[] mAdsId, int switchTime,
			LinearLayout ovalLayout, int focusedId, int normalId) {
		this.mContext = context;
		this.mUris = mris;
		this.mAdsId = mAdsId;
		this.mSwitchTime = switchTime;
		this.mOvalLayout = ovalLayout;
		this.mFocusedId = focusedId;
		this.mNormalId = normalId;
		setAdapter(new AdAdapter());
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		setSpacing(0);
		initOvalLayout();
		int count = getImageCount();
		// The guard avoids a modulo by zero. The start is the largest multiple of count not above
		// MAX_VALUE/2, so the start index is 0. For example, with count 3, 1073741823 is already a
		// multiple, so that position shows image 0.
		if (count > 0) {
			// 从中间开始，左右都能滑
			setSelection((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % count);
		}
		if (switchTime > 0) {
			startTimer();
		}
	}

	private int getImageCount() {
		if (mAdsId != null) {
			return mAdsId.length;
		}
		return mUris == null ? 0 : mUris.length;
	}

	private void initOvalLayout() {
		if (mOvalLayout == null) {
			return;
		}
		mOvalLayout.removeAllViews();
		int count = getImageCount();
		// A single image gets no dots, and onItemSelected also returns early for fewer than two
		// images.
		if (count < 2) {
			return;
		}
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(mContext);
			dot.setPadding(4, 0, 4, 0);
			// The first dot starts focused to match the starting index 0.
			dot.setImageResource(i == 0 ? mFocusedId : mNormalId);
			mOvalLayout.addView(dot);
		}
	}

	/** 开始自动切换 */
	public void startTimer() {
		// Clearing first keeps repeated calls from stacking several loops.
		mHandler.removeCallbacks(mNextRunnable);
		// Nothing is posted unless the interval is positive and there are at least two images.
		if (mSwitchTime > 0 && getImageCount() > 1) {
			mTimerOn = true;
			mHandler.postDelayed(mNextRunnable, mSwitchTime);
		}
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		mMyOnItemClickListener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 每次滑动只切换一张
		if (e2.getX() > e1.getX()) {
			// A rightward finger movement goes to the previous item. Velocity is ignored, and
			// returning true without calling super replaces Gallery's own fling distance.
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手指按住时暂停自动切换
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A pending switch is cancelled while the finger is down, so the image does not move
			// under it.
			mHandler.removeCallbacks(mNextRunnable);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// On release, the full interval is counted again from the release.
			if (mTimerOn) {
				mHandler.removeCallbacks(mNextRunnable);
				mHandler.postDelayed(mNextRunnable, mSwitchTime);
			}
		}
		// Gallery still receives every event for dragging, flinging and clicks.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the loop; startTimer must be called again to resume it.
		mHandler.removeCallbacks(mNextRunnable);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mMyOnItemClickListener != null && getImageCount() > 0) {
			// Maps the huge adapter position back to an image index. For example, with count 3,
			// position 1073741825 maps to 2.
			mMyOnItemClickListener.onItemClick(position % getImageCount());
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int count = getImageCount();
		// The child-count check covers a dot row that was not built for this image count.
		if (mOvalLayout == null || count < 2 || mOvalLayout.getChildCount() != count) {
			return;
		}
		int cur = position % count;
		for (int i = 0; i < count; i++) {
			((ImageView) mOvalLayout.getChildAt(i)).setImageResource(i == cur ? mFocusedId : mNormalId);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	class AdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returning 0 for no images keeps getView, with its modulo, from ever running on an
			// empty set.
			return getImageCount() == 0 ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int index = position % getImageCount();
			NetworkImageView imageView;
			// Only a NetworkImageView is reused. A fresh one gets its layout params, scale type
			// and error image once.
			if (convertView instanceof NetworkImageView) {
				imageView = (NetworkImageView) convertView;
			} else {
				imageView = new NetworkImageView(mContext);
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setErrorImageResId(R.drawable.ymgj_moren_img);
			}
			if (mAdsId != null) {
				// 没有网络地址时显示默认图，所以本地图片设为默认图
				imageView.setDefaultImageResId(mAdsId[index]);
				// A null URL makes NetworkImageView show its default image, which is the local
				// resource set just above.
				imageView.setImageUrl(null, RequestManager.getImageLoader());
			} else {
				imageView.setDefaultImageResId(R.drawable.ymgj_moren_img);
				// The placeholder shows while the image loads; the error image set at creation
				// replaces it on failure.
				imageView.setImageUrl(mUris[index], RequestManager.getImageLoader());
			}
			return imageView;
		}
	}
}
