/*
 * Turns a bitmap into a Base64 string by compressing it to JPEG first.
 */
package com.pelronix.yimiguanjia.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转Base64字符串
 */
public class BitmapToByte {

	/**
	 * 图片压缩成JPEG后编码为Base64（Base64.DEFAULT），图片为空时返回null
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail at the largest size; JPEG output has no alpha channel.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
