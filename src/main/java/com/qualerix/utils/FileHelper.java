/*
 * File helpers that append time-stamped lines to a log, read a whole file as UTF-8 text and copy
 * raw resources into the app's private directory. All copying goes through copy, which closes the
 * output stream, while each caller closes its own input stream.
 */
package com.qualerix.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileHelper {

	/**
	 * 追加一行 "标签 时间" 到日志文件, 写不了时只打日志
	 */
	public static void saveLog(String path, String label, long millis) {
		// The label is written directly before the time with no separator, and the line ends with
		// a newline.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(millis));
		try {
			// true opens the file in append mode, creating it if it does not exist.
			FileWriter writer = new FileWriter(path, true);
			try {
				writer.write(label + time + "\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.w("saveLog: " + e.getMessage());
		}
	}

	/**
	 * 读取配置文件内容 (UTF-8)
	 */
	public static String getConfigInfo(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		// Decoding happens only after the whole file is buffered, so multibyte characters split
		// across reads stay intact.
		return out.toString("UTF-8");
	}

	/**
	 * 把 raw 资源拷贝到数据目录, 文件名取资源名, 返回文件路径
	 */
	public static String copyFile(Context context, int resid) throws IOException {
		// The file takes the resource entry name, which has no extension, and an existing file is
		// overwritten.
		File file = new File(ActivityHelper.getPath(context, false), context.getResources().getResourceEntryName(resid));
		InputStream in = context.getResources().openRawResource(resid);
		try {
			copy(in, new FileOutputStream(file));
		} finally {
			in.close();
		}
		return file.getAbsolutePath();
	}

	/**
	 * 拷贝后关闭输出流
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 only at end of stream, and each write copies just the n bytes read,
			// at most 8192.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}
}
