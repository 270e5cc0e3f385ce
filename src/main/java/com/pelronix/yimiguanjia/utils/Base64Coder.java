/*
 * Encodes bytes as Base64 characters using Base64.DEFAULT, which breaks the output into lines.
 */
package com.pelronix.yimiguanjia.utils;

import android.util.Base64;

/**
 * Base64编码（上传图片用），按76字符分行
 */
public class Base64Coder {

	public static char[] encodeLines(byte[] in) {
		return Base64.encodeToString(in, Base64.DEFAULT).toCharArray();
	}
}
