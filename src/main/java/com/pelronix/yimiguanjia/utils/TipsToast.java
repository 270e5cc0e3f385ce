/*
 * Builds a toast from a custom layout, centered vertically. makeText_2 inflates and sets the view;
 * setText and setIcon then look up their children in it, so the view must be set before either is
 * called.
 */
package com.pelronix.yimiguanjia.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;

/**
 * 带图标的提示框（布局 view_tips：tips_icon 图标，tips_msg 文字）
 */
public class TipsToast extends Toast {

	private CharSequence text; // 当前提示文字

	public TipsToast(Context context) {
		super(context);
	}

	public static TipsToast makeText_2(Context context, CharSequence text, int duration) {
		TipsToast result = new TipsToast(context);
		View v = LayoutInflater.from(context).inflate(R.layout.view_tips, null);
		result.setView(v);
		// Centered vertically with no offset.
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);
		result.setText(text);
		return result;
	}

	public void setIcon(int iconResId) {
		// The icon is set as the view's background, not its image source.
		ImageView iv = (ImageView) getView().findViewById(R.id.tips_icon);
		if (iv != null) {
			iv.setBackgroundResource(iconResId);
		}
	}

	@Override
	public void setText(CharSequence s) {
		// Kept so getText still returns it when the layout has no message view.
		text = s;
		TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
		if (tv != null) {
			tv.setText(s);
		}
	}

	public CharSequence getText() {
		return text;
	}
}
