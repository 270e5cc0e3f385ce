/*
 * Plays short prompt sounds from a SoundPool shared through one lazily created instance. The two
 * raw sounds are loaded when the instance is built, and playback is skipped while the ringer is
 * silent.
 */
package com.sk.im.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pelronix.yimiguanjia.R;

/**
 * 声音管理类
 *
 */
public class SoundManager {

	/** SoundPool对象 */
	private SoundPool soundPool;
	/**Context*/
	private Context context;
	
	private static SoundManager instance = null;
	
	/**
	 * Only the context from the first call is kept, and it is used for every later call.
	 */
	public static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context);
		}
		return instance;
	}
	
	private SoundManager(Context context) {
		this.context = context;
		// 初始化＆设置声音池
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);// 质量
		/**
		 * 注意第三个参数是代表声音的“优先权“，不是质量
		 */
		soundPool.load(context, R.raw.voice_start, 1);
		// This is the second load. The play call below uses sample id 1.
		soundPool.load(context, R.raw.chat_notify, 1);
	}
	
	/**
	 * 播放声音开头
	 */
	public void playVoiceStart(int soundId) {

		AudioManager am;
		am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Only the silent ringer mode blocks playback, so vibrate mode still plays the sound.
		boolean isSilent = (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
		if (!isSilent) {
			// 使用 SoundPool 播放，注意这里的 streamType
			AudioManager mgr = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			int streamVolume = mgr
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			soundPool.play(1, streamVolume, streamVolume, 0, 0, 1);
		}
	}
}
