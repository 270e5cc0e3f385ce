/*
 * Holds three string-keyed in-memory caches, for friends, page data and group maps, in one shared
 * instance. onInit does nothing, and onSave empties all three caches instead of writing them
 * anywhere.
 */
package com.sk.im.util;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import com.sk.im.bean.GetFriendsBean;
import com.sk.im.bean.PageData;

import java.util.List;
import java.util.Map;

/**
 * 内存数据管理
 *
 */
public class MDataManager implements DataManager {

	/**
	 * 好友缓存
	 */
	public SimpleArrayMap<String, List<GetFriendsBean>> cacheGetFrienBean;
	/**
	 * 页面数据缓存
	 */
	public SimpleArrayMap<String, List<PageData>> pageDataBean;
	/**
	 * 群信息缓存
	 */
	public SimpleArrayMap<String, List<Map<String, String>>> groupData;
	
	/**
	 * 单例
	 */
	private static MDataManager manager = new MDataManager();

	/**
	 * 获取MDataManager实例
	 * 
	 * @return MDataManager 实例
	 */
	public static MDataManager getInstacne() {
		// The instance is already created when the class loads, so this branch only runs if the
		// field becomes null.
		if (manager == null) {
			manager = new MDataManager();
		}
		return manager;
	}

	private MDataManager() {
		cacheGetFrienBean = new SimpleArrayMap<String, List<GetFriendsBean>>();
		pageDataBean = new SimpleArrayMap<String, List<PageData>>();
		groupData = new SimpleArrayMap<String, List<Map<String, String>>>();
	}

	@Override
	public void onInit(Context context) {

	}

	@Override
	public void onSave(Context context) {
		// After onSave every cache is empty, so readers must expect misses and reload.
		cacheGetFrienBean.clear();
		pageDataBean.clear();
		groupData.clear();
	}
}
