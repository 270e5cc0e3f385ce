/*
 * Turns JSON text into objects with Gson, and turns an entity's data payload into a list of Gson
 * maps by serializing it back to JSON and parsing it again.
 */
package com.pelronix.yimiguanjia.utils.net;

import com.pelronix.yimiguanjia.model.IEntity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class DataConvertUtil {

	/**
	 * 
	 * @param json json串
	 * @param mClass 需要转换到对象类的类型
	 * 
	 */

	public static <T> T fromJson(String json, Class<T> mClass) {

		T obj = null;
		// Null or empty text returns null instead of reaching Gson.
		if (json == null || "".equals(json)) {
			return null;
		}
		Gson mGson = new Gson();
		obj = mGson.fromJson(json, mClass);

		return obj;
	}
	
	public static List<LinkedTreeMap<?, ?>> jsonTolist(IEntity entity){
		List<LinkedTreeMap<?, ?>> list = null;
		if (entity == null || "".equals(entity)) {
			return null;
		}
		Gson mGson = new Gson();
		String dd = mGson.toJson(entity.getData());
		// Passing a raw ArrayList class leaves Gson to pick element types, so JSON objects become
		// LinkedTreeMap and numbers become Double.
		list = fromJson(dd, new ArrayList<LinkedTreeMap<?, ?>>().getClass());
		
		return list;
	}
}
