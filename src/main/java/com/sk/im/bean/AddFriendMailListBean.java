/*
 * Matched contact from an address-book lookup, with getters only; its field names match the
 * response keys so it can be filled by name.
 */
package com.sk.im.bean;

/**
 * 通讯录匹配到的用户（getPfriends 返回），字段名同接口
 */
public class AddFriendMailListBean {
	private String name;
	private String userName;
	private String userId;
	private String userHeadUrl;

	public String getName() {
		return name;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}
}
