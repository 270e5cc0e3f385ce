/*
 * Resolves the app's data directory, creating it when needed, and locates a file that must already
 * exist inside the private one.
 */
package com.qualerix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

public class ActivityHelper {

	/**
	 * 应用的数据目录
	 * @param sdcard true 为外部存储下以包名命名的目录, false 为应用私有目录
	 */
	public static String getPath(Context context, boolean sdcard) {
		File dir = sdcard ? new File(Environment.getExternalStorageDirectory(), context.getPackageName())
				: context.getFilesDir();
		// mkdirs leaves an existing directory as it is, so repeated calls return the same path.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * 数据目录下数据库文件的完整路径, 文件不存在时抛出异常
	 */
	public static String getDataBase(Context context, String name) throws FileNotFoundException {
		File file = new File(getPath(context, false), name);
		// The exception message carries the absolute path that was checked.
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		return file.getAbsolutePath();
	}
}
