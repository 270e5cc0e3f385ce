/*
 * Plays one voice clip at a time with MediaPlayer, preparing it asynchronously and starting it
 * when ready. Every play first releases the previous player. A main-thread tick then counts whole
 * seconds from the start of playback. keepStop stops without telling anyone, while stop,
 * completion and errors all run keepStop and then notify the listener.
 */
package com.sk.im.voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 语音播放：播放本地文件或网络地址，播放中每秒回调已播放秒数
 */
public class VoicePlayer {

	private MediaPlayer mMediaPlayer;
	private OnMediaStateChange mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Reset to 0 when playback starts and raised by one per tick.
	 */
	private int mSeconds;

	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mSeconds++;
			if (mListener != null) {
				mListener.onSecondsChange(mSeconds);
			}
			// Reposts itself every second until keepStop removes it.
			mHandler.postDelayed(this, 1000);
		}
	};

	public void setOnMediaStateChangeListener(OnMediaStateChange listener) {
		mListener = listener;
	}

	/**
	 * 播放（先停掉正在播放的）
	 */
	public void play(String path) throws IOException {
		keepStop();
		MediaPlayer player = new MediaPlayer();
		try {
			// If the source is rejected, the new player is freed and the exception passed on; the
			// previous player was already released by keepStop.
			player.setDataSource(path);
		} catch (IOException e) {
			player.release();
			throw e;
		}
		mMediaPlayer = player;
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				// Counting starts only when playback begins, so preparing and buffering time is
				// not counted.
				mSeconds = 0;
				mHandler.postDelayed(mTick, 1000);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				keepStop();
				if (mListener != null) {
					mListener.onFinishPlay(mp);
				}
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				keepStop();
				if (mListener != null) {
					mListener.onErrorPlay();
				}
				// Returning true marks the error as handled, so onCompletion is not called for it
				// as well.
				return true;
			}
		});
		player.prepareAsync();
	}

	/**
	 * 停止播放并通知播放结束
	 */
	public void stop() {
		// Keeps a reference because keepStop clears the field; onFinishPlay receives the player
		// after it has been released.
		MediaPlayer player = mMediaPlayer;
		keepStop();
		if (player != null && mListener != null) {
			mListener.onFinishPlay(player);
		}
	}

	/**
	 * 只停止播放，不通知（切换到另一条语音时用）
	 */
	public void keepStop() {
		mHandler.removeCallbacks(mTick);
		if (mMediaPlayer != null) {
			// The field is cleared so a second stop does nothing.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public interface OnMediaStateChange {
		void onFinishPlay(MediaPlayer mp);

		void onErrorPlay();

		/** 已播放秒数 */
		void onSecondsChange(int seconds);
	}
}
