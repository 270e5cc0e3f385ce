package com.sk.im.util;

/**
 * 好友操作之间传递的临时值
 */
public class Constants {

	/** 要操作的对方用户Id */
	public static String auserid;

	/** 好友申请的Id */
	public static String pid;

	/** 搜索关键字 */
	public static String content;

	/** 登录得到的用户Id */
	public static String userId;

	/** 分组图标点击计数 */
	public static int i;
}
