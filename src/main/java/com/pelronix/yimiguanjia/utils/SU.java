/*
 * Holds a single check that treats a null string and an empty string alike.
 */
package com.pelronix.yimiguanjia.utils;

public class SU {
	/**
	 * 判断字段是不是为空。若为空返回true，否则返回false
	 * @param value
	 * @return
	 */
	public static boolean isNull(String value){
		if(value==null||"".equals(value)){
			return true;
		}
		return false;
	}
}
