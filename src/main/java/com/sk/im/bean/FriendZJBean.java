/*
 * One recent-chat entry with identity fields that can be set and read, plus the last message
 * content and date, which have getters only.
 */
package com.sk.im.bean;

/**
 * 最近聊天列表的一项（chat_messagelist 返回），字段名同接口
 */
public class FriendZJBean {
	private String userId;
	private String userName;
	private String userNickname;
	private String userHeadUrl;
	/**
	 * Kept in the response key's underscore spelling so name-based mapping fills it.
	 */
	private String chat_userId;
	private String lastmsgcontent;
	private String lastmsgdate;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public void setUserHeadUrl(String userHeadUrl) {
		this.userHeadUrl = userHeadUrl;
	}

	public String getChat_userId() {
		return chat_userId;
	}

	public void setChat_userId(String chat_userId) {
		this.chat_userId = chat_userId;
	}

	public String getLastmsgcontent() {
		return lastmsgcontent;
	}

	/**
	 * Read-only, like lastmsgcontent; only the object's filler can set it.
	 */
	public String getLastmsgdate() {
		return lastmsgdate;
	}
}
