/*
 * One friend inside a friend group, with getters only. chat_userId keeps the response key's
 * underscore spelling so name-based mapping finds it.
 */
package com.sk.im.bean;

/**
 * 好友分组中的一个好友（getFriends 返回），字段名同接口
 */
public class DataList {
	private String userId;
	private String userName;
	private String userNickname;
	private String userHeadUrl;
	private String chat_userId;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getChat_userId() {
		return chat_userId;
	}
}
