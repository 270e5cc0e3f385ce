/*
 * Turns a press-and-hold gesture on a view into a voice recording. Pressing down starts
 * RecordManager and the pop-up window. Dragging up past a threshold switches the window to its
 * discard tip. Lifting the finger cancels the recording if that tip is showing and stops it
 * otherwise. RecordManager reports back through the RecordStateListener callbacks, which update
 * the window's volume and timer, cap length at 60 seconds and pass the outcome to the
 * RecordListener. mLastY and mLastTouchUpTime carry gesture state from one touch event to the
 * next.
 */
package com.sk.im.voice;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.sk.im.view.RecordPopWindow;

/**
 * 
 * 类名称：发送录音
 */
public class RecordController implements View.OnTouchListener, RecordManager.RecordStateListener {

	private Context mContext;
	private RecordPopWindow mRecordPopWindow;

	private RecordManager mRecordManager;
	
	/**
	 * Measured in the view's Y units: the finger must rise more than this above the down position
	 * to count as a discard gesture.
	 */
	private final int UP_MOVE_CHECK_NUM = 80;
	
	private RecordListener  mRecordListener;
	
	/**
	 * Last elapsed time seen by onTimeChange, in milliseconds and capped at 60000; this is the
	 * length handed to recordSuccess.
	 */
	private int timeLen;//这是录制的录音时长
	
	/**
	 * 屏蔽快速连续发送录音
	 * */
	private long mLastTouchUpTime = System.currentTimeMillis();
	
	/**
	 * Y of the current ACTION_DOWN, compared against by upMove; reset to 0 on up or cancel.
	 */
	private int mLastY = 0;
	
	public RecordController(Context context) {
		mContext = context;
		mRecordPopWindow = new RecordPopWindow(mContext);
		mRecordManager = RecordManager.getInstance();
		mRecordManager.setVoiceVolumeListener(this);
	}

	/**
	 * 检测是否可以启动录音
	 */
	private boolean canVoice() {
		// A press 80 ms after the last lift is refused, while one 150 ms after is allowed.
		long currentTime = System.currentTimeMillis();
		// 屏蔽快速多次按~  当用户松开录音按钮后，0.1秒内不能继续录音
		if(currentTime - mLastTouchUpTime > 100)
			return true;
		return false;
	}
	
	public void setRecordListener(RecordListener listener){
		mRecordListener = listener;
	}
	
	/**
	 * 检查用户是否想取消录音
	 * @param nowY
	 * @return
	 */
	private boolean upMove(int nowY){
		boolean ret = false;
		// Y grows downward, so an upward drag makes this positive: down at 500 and moved to 400
		// gives 100 > 80, so true.
		if(mLastY - nowY > UP_MOVE_CHECK_NUM)
			ret = true;
		
		return ret;
	}
	
	/**
	 * event 包含用户 点击位置 以及 点击类型
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stored before the checks below, so it is updated even for a press that is then
			// refused.
			mLastY = (int)event.getY();
			if(!canVoice())
				return true;
			// A press while a recording is running is consumed and does not start another.
			if(mRecordManager.isRunning()) return true;
			if(mRecordListener != null)
				mRecordListener.recordStart();
			mRecordPopWindow.startRecord();
			mRecordManager.startRecord();
			// Rewrites this same event as a move and dispatches it back to the view; the DOWN
			// branch itself then falls through to return false.
			event.setAction(MotionEvent.ACTION_MOVE);
			v.dispatchTouchEvent(event);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Moves are not consumed when nothing is recording.
			if(!mRecordManager.isRunning())
				return false;
			
			// The tip is set at most once per gesture; moving back down does not clear it here.
			if(!mRecordPopWindow.isRubishVoiceImgShow() && upMove((int)event.getY())){
				mRecordPopWindow.setRubishTip();
			}
			return true;
		} else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
			mLastY = 0;
			// 未准备好，则无须执行
			if(!mRecordManager.isRunning()){
				return false;
			}
				
			// The discard tip decides the outcome: cancel drops the recording, stopRecord keeps
			// it.
			if(mRecordPopWindow.isRubishVoiceImgShow())
				mRecordManager.cancel();
			else
				mRecordManager.stopRecord();
			// Stamped only after a real stop or cancel; this feeds the 100 ms guard in canVoice.
			mLastTouchUpTime = System.currentTimeMillis();
		}

		return false;
	}

	/**
	 * Shows the pop-up when RecordManager signals it is preparing; the window's startRecord
	 * already ran on ACTION_DOWN.
	 */
	@Override
	public void onRecordStartLoading() {
		
		//显示录音布局
		mRecordPopWindow.show();
	}

	@Override
	public void onRecordStart() {
		
	}

	/**
	 * Closes the window and hands the path plus timeLen, the last value set by onTimeChange, to
	 * the listener.
	 */
	@Override
	public void onRecordFinish(String path) {

		Log.d("roamer", "onRecordFinish");
		
		mRecordPopWindow.dismiss();

		if (mRecordListener != null)
			mRecordListener.recordSuccess(path, timeLen);
	}

	@Override
	public void onRecordCancel() {
		mRecordPopWindow.dismiss();
		if(mRecordListener != null)
			mRecordListener.recordCancel();
		
	}

	@Override
	public void onRecordVoiceChange(int maxAmplitude) {
		// Amplitudes of 500 or below give 0 and no update; above that, dividing by 10000 and
		// capping at 1 turns 2500 into 0.25 and 15000 into 1.0.
		double voicePercent = 0;
		if(maxAmplitude > 500){
			voicePercent = (double)maxAmplitude / 10000;
			if(voicePercent > 1) 
				voicePercent = 1;
		}
		
		if(voicePercent > 0.0)
			mRecordPopWindow.setVoicePercent(voicePercent);
	}

	@Override
	public void onTimeChange(int mSecond) {
		// Splits milliseconds into whole seconds and tenths: 12345 gives 12 and 3.
		int second = mSecond / 1000;
		int pointData = (mSecond % 1000) / 100;
		mRecordPopWindow.setVoiceSecond(second, pointData);
		// Past 60000 ms the length is pinned at 60000 and recording is stopped, so a tick at 61000
		// reports timeLen 60000.
		if(mSecond > (1000 * 60)){
			timeLen = 1000 * 60;
			mRecordManager.stopRecord();
		}else{
			timeLen = mSecond;
		}
	}

	/**
	 * Shows an error toast and reports the failure to the listener as a cancel.
	 */
	@Override
	public void onRecordError() {
		mRecordPopWindow.dismiss();
		Toast.makeText(mContext, "录音出错啦！", Toast.LENGTH_SHORT).show();
		if(mRecordListener != null)
			mRecordListener.recordCancel();
	}

	/**
	 * Only dismisses the window and shows a toast; the listener gets neither recordSuccess nor
	 * recordCancel.
	 */
	@Override
	public void onTooShoot() {
		mRecordPopWindow.dismiss();
		Toast.makeText(mContext, "录音时间太短啦！", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Lets the owner abort from outside the touch flow; both members are null-checked before use.
	 */
	public void cancel(){
		if(mRecordPopWindow != null)
			mRecordPopWindow.dismiss();
		if(mRecordManager != null)
			mRecordManager.cancel();
	}
	
}
