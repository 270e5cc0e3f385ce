package com.sk.im.util;

import com.pelronix.yimiguanjia.R;

/**
 * 默认头像
 */
public class HeadUtil {

	/** 没有头像时使用的默认头像（图片加载器的 drawable:// 地址） */
	private static final String DEFAULT_HEAD_URL = "drawable://" + R.drawable.mini_avatar;

	public static String getHeadUrl() {
		return DEFAULT_HEAD_URL;
	}
}
