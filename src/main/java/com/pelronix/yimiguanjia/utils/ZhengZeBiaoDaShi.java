/*
 * Validates mobile phone numbers with a regular expression.
 */
package com.pelronix.yimiguanjia.utils;

import java.util.regex.Pattern;

/**
 * 正则表达式校验
 */
public class ZhengZeBiaoDaShi {

	/** 手机号：1开头的11位数字 */
	public static boolean isMobileNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		// The second digit must be 3 to 9, followed by nine more digits; spaces or a +86 prefix
		// fail.
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}
}
