/*
 * Looks up a drawable id by field name through reflection on R.drawable, returning -1 for null or
 * unknown names.
 */
package com.sk.im.util;

import com.pelronix.yimiguanjia.R;

/**
 * 按名称查找资源
 */
public class ResourceUtil {

	/**
	 * 按名称取 drawable 的Id，没有时返回 -1
	 */
	public static int getDrawableId(String name) {
		if (name == null) {
			return -1;
		}
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}
}
