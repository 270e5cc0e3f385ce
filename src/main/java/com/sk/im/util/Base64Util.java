/*
 * Converts between file contents and Base64 text using Base64.DEFAULT. Encoding reads the whole
 * file into memory; decoding writes the bytes to a path and creates missing parent folders.
 */
package com.sk.im.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与Base64字符串互转（Base64.DEFAULT）
 */
public class Base64Util {

	/**
	 * 读取文件（如录音）编码成Base64字符串
	 */
	public static String encode(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			// The buffer is sized to the file length at this moment. The loop stops when it is
			// full or read returns -1 at end of file, and only the off bytes actually read are
			// encoded. An empty file encodes to an empty string.
			byte[] data = new byte[(int) new File(path).length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return Base64.encodeToString(data, 0, off, Base64.DEFAULT);
		} finally {
			in.close();
		}
	}

	/**
	 * 图片文件编码成Base64字符串（图片本身已是压缩格式，直接读取文件内容）
	 */
	public static String encodeImageFile(String path) throws IOException {
		// No re-encoding is done: the image file bytes are encoded as they are, the same as for
		// any other file.
		return encode(path);
	}

	/**
	 * Base64字符串解码后写入文件，数据为空时返回null
	 */
	public static File decode(String base64, String path) throws IOException {
		// Null or empty input returns null without creating or touching any file.
		if (base64 == null || base64.length() == 0) {
			return null;
		}
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		File file = new File(path);
		// Creates missing parent folders first; if that fails, FileOutputStream throws below.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// An existing file at path is overwritten.
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return file;
	}
}
