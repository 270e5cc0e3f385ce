/*
 * Draws a vertical picker of adapter values with no scroll animation. onDraw paints the current
 * item in black with its label and two neighbours on each side in grey, all shifted by the drag in
 * progress. onTouchEvent adds the drag to scrollOffset and steps currentItem whenever it passes
 * half a row, then clears the offset on release so the wheel snaps to the chosen item. Sizes come
 * from TEXT_SIZE, with each row twice its height. Nothing is drawn or handled until an adapter
 * with items is set.
 */
package com.pelronix.yimiguanjia.utils.timeWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择控件：显示当前项及上下各两项，上下拖动换项，当前项后面显示标签
 */
public class WheelView extends View {

	/** 文字大小（像素） */
	public int TEXT_SIZE = 24;
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;

	private Paint itemPaint;
	private Paint valuePaint;
	private float lastY;
	/**
	 * Stays within about half a row of zero while a drag is in progress, and is reset on release.
	 */
	private float scrollOffset; // 拖动中不足一项的偏移

	public WheelView(Context context) {
		super(context);
		initPaint();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 循环时下标取模，否则超出范围的下标不处理 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Example: count 12 and index -1 give ((-1 % 12) + 12) % 12 = 11, the last item.
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	private int getTextSize() {
		// TEXT_SIZE is public and read at every measure and draw; zero or less falls back to 24.
		return TEXT_SIZE > 0 ? TEXT_SIZE : 24;
	}

	private int getItemHeight() {
		return getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width budget in characters: the longest value plus the label, or 2 when there is no
		// adapter.
		int len = adapter == null ? 2 : adapter.getMaximumLength();
		if (label != null) {
			len += label.length();
		}
		// Adds one character of margin; e.g. size 24, two-digit values and a one-character label
		// give 24 * 4 = 96 px plus padding.
		int width = getTextSize() * (len + 1) + getPaddingLeft() + getPaddingRight();
		// Five rows of twice the text size: 240 px at size 24.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		itemPaint.setTextSize(getTextSize());
		valuePaint.setTextSize(getTextSize());
		int count = adapter.getItemsCount();
		int itemHeight = getItemHeight();
		float x = getWidth() / 2f;
		// Lowering the baseline by a third of the text size roughly centres the text vertically.
		float centerY = getHeight() / 2f + getTextSize() / 3f;
		// i runs from -2 to 2, with the current item at 0 in the middle.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// scrollOffset moves every row with the finger during a drag.
			float y = centerY + i * itemHeight + scrollOffset;
			if (i == 0) {
				canvas.drawText(label == null ? text : text + label, x, y, valuePaint);
			} else {
				canvas.drawText(text, x, y, itemPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a parent such as a ScrollView from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// 向下拖过半项显示上一项，向上拖过半项显示下一项
			while (scrollOffset > itemHeight / 2f && (isCyclic || currentItem > 0)) {
				setCurrentItem(currentItem - 1);
				scrollOffset -= itemHeight;
			}
			while (scrollOffset < -itemHeight / 2f && (isCyclic || currentItem < adapter.getItemsCount() - 1)) {
				setCurrentItem(currentItem + 1);
				scrollOffset += itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// There is no fling; the wheel snaps to the current item on release.
			scrollOffset = 0;
			invalidate();
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
