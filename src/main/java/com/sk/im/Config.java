/*
 * Builds chat storage paths under the external storage root once, when the class is initialized;
 * every path ends in the separator so a file name can be appended directly.
 */
package com.sk.im;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件目录（以分隔符结尾）
 */
public class Config {

	/**
	 * Evaluated once at class initialization, so a later change of the storage root is not picked
	 * up.
	 */
	private static final String ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "skim" + File.separator;

	/** 聊天图片目录 */
	public static final String IMAGES_FOLDER = ROOT_FOLDER + "images" + File.separator;

	/** 聊天语音目录 */
	public static final String VOICES_FOLDER = ROOT_FOLDER + "voices" + File.separator;
}
