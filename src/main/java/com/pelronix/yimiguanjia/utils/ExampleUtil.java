/*
 * Checks whether a string is null, empty, or only whitespace as judged by trim.
 */
package com.pelronix.yimiguanjia.utils;

public class ExampleUtil {

	/** 空串、null或只有空白都算空 */
	public static boolean isEmpty(String s) {
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}
}
