/*
 * Drives one recording at a time through a lazily created singleton. startRecord opens a
 * MediaRecorder on a new timestamped AMR file, and a Runnable on the main looper then reports
 * amplitude and elapsed milliseconds every 100ms. stopRecord and cancel both end through release,
 * which clears mRunning, removes the tick and frees the recorder, so the flag tells whether a
 * recorder is live. Recordings shorter than one second are deleted and reported as too short.
 */
package com.sk.im.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.sk.im.Config;
import com.sk.im.util.FileUtil;

import java.io.File;

/**
 * 录音管理：用 MediaRecorder 录 AMR 到 Config.VOICES_FOLDER，录音中每100毫秒回调时长和音量（主线程）
 */
public class RecordManager {

	/** 录音最短时长（毫秒），更短的不发送 */
	private static final int MIN_RECORD_TIME = 1000;
	/**
	 * Interval between progress callbacks, in milliseconds.
	 */
	private static final int TICK_TIME = 100;

	private static RecordManager instance;

	private MediaRecorder mRecorder;
	private RecordStateListener mListener;
	private String mFilePath;
	private long mStartTime;
	/**
	 * Blocks a second start, and stop or cancel with nothing recording.
	 */
	private boolean mRunning = false;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			if (mListener != null) {
				// getMaxAmplitude returns the peak since its previous call, so each value covers
				// one tick.
				mListener.onRecordVoiceChange(mRecorder.getMaxAmplitude());
				mListener.onTimeChange((int) (System.currentTimeMillis() - mStartTime));
			}
			// 回调中可能已停止录音
			if (mRunning) {
				mHandler.postDelayed(this, TICK_TIME);
			}
		}
	};

	public static synchronized RecordManager getInstance() {
		if (instance == null) {
			instance = new RecordManager();
		}
		return instance;
	}

	private RecordManager() {
	}

	public void setVoiceVolumeListener(RecordStateListener listener) {
		mListener = listener;
	}

	public boolean isRunning() {
		return mRunning;
	}

	public void startRecord() {
		if (mRunning) {
			return;
		}
		// Set before any callback, so a startRecord call made from onRecordStartLoading returns
		// early.
		mRunning = true;
		if (mListener != null) {
			mListener.onRecordStartLoading();
		}
		FileUtil.createFileDir(Config.VOICES_FOLDER);
		// Folder, millisecond timestamp and .amr are joined with no separator added.
		mFilePath = Config.VOICES_FOLDER + System.currentTimeMillis() + ".amr";
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mFilePath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			release();
			new File(mFilePath).delete();
			if (mListener != null) {
				mListener.onRecordError();
			}
			return;
		}
		// The clock starts after start() returns, so setup time is not counted.
		mStartTime = System.currentTimeMillis();
		if (mListener != null) {
			mListener.onRecordStart();
		}
		mHandler.postDelayed(mTick, TICK_TIME);
	}

	/**
	 * 停止录音：够长则回调录音文件，否则删除并提示太短
	 */
	public void stopRecord() {
		if (!mRunning) {
			return;
		}
		// Read before release, so stopping the recorder adds no time; 800ms is deleted as too
		// short and 1200ms is delivered.
		long time = System.currentTimeMillis() - mStartTime;
		release();
		if (time < MIN_RECORD_TIME) {
			new File(mFilePath).delete();
			if (mListener != null) {
				mListener.onTooShoot();
			}
		} else if (mListener != null) {
			mListener.onRecordFinish(mFilePath);
		}
	}

	/**
	 * 取消录音，删除文件
	 */
	public void cancel() {
		if (!mRunning) {
			return;
		}
		release();
		new File(mFilePath).delete();
		if (mListener != null) {
			mListener.onRecordCancel();
		}
	}

	private void release() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// 未开始或时间太短时 stop 会抛异常
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * Receives the recording lifecycle on the caller's thread and progress updates on the main
	 * thread.
	 */
	public interface RecordStateListener {
		void onRecordStartLoading();

		void onRecordStart();

		void onRecordFinish(String path);

		void onRecordCancel();

		void onRecordVoiceChange(int maxAmplitude);

		/** 已录时长（毫秒） */
		void onTimeChange(int mSecond);

		void onRecordError();

		void onTooShoot();
	}
}
