/*
 * Hashes strings with MD5 into lowercase hex, and turns longs into decimal strings.
 */
package com.pelronix.yimiguanjia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名用的MD5工具
 */
public class Md5 {

	/**
	 * 返回字符串UTF-8字节的MD5值（32位小写十六进制）
	 */
	public static String getEncrypted(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// The 0xff mask makes the byte unsigned; a byte of -1 becomes "ff" and 5 becomes
				// "05".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 时间戳转字符串
	 */
	public static String LongOrString(long times) {
		return String.valueOf(times);
	}
}
