/*
 * Shows a popup in the middle of the screen while a voice clip is being recorded, with a volume
 * indicator, the elapsed time and a cancel state. startRecord resets the views, show and dismiss
 * control the popup, and setVoicePercent and setVoiceSecond push updates. setRubishTip swaps the
 * volume image for the cancel icon, and isRubishVoiceImgShow reports which of the two is showing.
 */
package com.sk.im.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

/**
 * 录音时屏幕中间的提示窗：音量、已录时长，上滑时显示取消提示
 */
public class RecordPopWindow {

	private Context mContext;
	private PopupWindow mPopupWindow;
	/**
	 * The image level sets how much of the level drawable shows.
	 */
	private ImageView mVoiceRect; // 音量（图片 level 0~10000）
	private TextView mVoiceSeconds;
	private View mRubishVoice; // 取消发送的图标
	private TextView mVoiceTip;

	public RecordPopWindow(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.chat_voice_window, null);
		mVoiceRect = (ImageView) view.findViewById(R.id.voice_rect);
		mVoiceSeconds = (TextView) view.findViewById(R.id.voice_seconds);
		mRubishVoice = view.findViewById(R.id.rubish_voice);
		mVoiceTip = (TextView) view.findViewById(R.id.voice_tip);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 开始录音，恢复初始显示
	 */
	public void startRecord() {
		mRubishVoice.setVisibility(View.GONE);
		mVoiceRect.setVisibility(View.VISIBLE);
		mVoiceRect.setImageLevel(0);
		mVoiceSeconds.setText("0.0\"");
		mVoiceTip.setText("手指上滑，取消发送");
	}

	public void show() {
		// Only an Activity context has a window to anchor to; with any other context show does
		// nothing. The isShowing check avoids showing twice.
		if (!mPopupWindow.isShowing() && mContext instanceof Activity) {
			mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}

	public void dismiss() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public boolean isRubishVoiceImgShow() {
		// The cancel icon's visibility doubles as the cancel state; startRecord clears it.
		return mRubishVoice.getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示松手取消的提示
	 */
	public void setRubishTip() {
		mRubishVoice.setVisibility(View.VISIBLE);
		mVoiceRect.setVisibility(View.GONE);
		mVoiceTip.setText("松开手指，取消发送");
	}

	/**
	 * 音量百分比 0~1
	 */
	public void setVoicePercent(double percent) {
		// Image levels run from 0 to 10000, so 0.35 gives level 3500.
		mVoiceRect.setImageLevel((int) (percent * 10000));
	}

	/**
	 * 已录时长：秒和十分之一秒
	 */
	public void setVoiceSecond(int second, int pointData) {
		// For example second 3 and pointData 7 show 3.7"; pointData is meant to be one digit.
		mVoiceSeconds.setText(second + "." + pointData + "\"");
	}
}
