/*
 * Application subclass that keeps itself in a static field and then initializes device info, the
 * request queue, the chat image display options and the global ImageLoader. Other code gets a
 * Context through getInstance, which returns null until onCreate has run.
 */
package com.sk.im;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.sk.im.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化设备信息、图片加载和网络请求队列
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	/** IM是否已登录 */
	public boolean isLogined = false;

	/** 查看大图用的图片地址列表 */
	public static List<String> bitmaps = new ArrayList<String>();

	/** 聊天图片的显示配置 */
	public static DisplayImageOptions mNormalImageOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the init calls so that getInstance already returns this object while they
		// run.
		instance = this;
		DeviceInfoUtil.init(this);
		RequestManager.init(this);
		// Shared options for chat images: the head icon shows while loading and on failure, with
		// both memory and disk caching on.
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.chat_head_icon)
				.showImageOnFail(R.drawable.chat_head_icon)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// ImageLoader has to be initialized here before any displayImage call, such as those in
		// AddContactsActivity's list.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
