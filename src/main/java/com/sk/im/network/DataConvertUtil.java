/*
 * Gson helpers that map a JSON string onto a class and reshape an IEntity's getData() into a list
 * of generic maps.
 */
package com.sk.im.network;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.sk.im.bean.IEntity;

import java.util.ArrayList;
import java.util.List;

public class DataConvertUtil {

	/**
	 * json字符串转成类
	 * 
	 * @param result
	 *            json字符串
	 * @param mClass
	 *            所映射的对象
	 * @return
	 */
	public static <T> T fromJson(String result, Class<T> mClass) {
		T mDataCenters = null;
		// Null or empty input returns null without creating a Gson instance.
		if (result != null && !"".equals(result)) {
			Gson mGson = new Gson();
			mDataCenters = mGson.fromJson(result, mClass);
		}
		return mDataCenters;
	}

	/**
	 * 将实体的数据转成列表
	 * 
	 * @param mClass
	 *            含数据的实体
	 * @return
	 */
	public static List<LinkedTreeMap<?, ?>> jsonTolist(IEntity mClass) {
		List<LinkedTreeMap<?, ?>> mLinkList = null;
		if (mClass != null && !"".equals(mClass)) {
			Gson mGson = new Gson();
			String dd = mGson.toJson(mClass.getData());
			// Serialises getData() back to JSON and parses it as a raw ArrayList, so Gson builds
			// each JSON object as a LinkedTreeMap rather than a typed bean.
			mLinkList = DataConvertUtil.fromJson(dd, new ArrayList<LinkedTreeMap<?, ?>>().getClass());
		}
		return mLinkList;
	}
}
