package com.sk.im.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 把服务器返回的转义字符还原（&lt; &gt; &quot; &nbsp; &amp;），null 返回 ""
	 */
	public static String replaceSpecialChar(String str) {
		if (str == null) {
			return "";
		}
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&nbsp;", " ")
				.replace("&amp;", "&");
	}
}
