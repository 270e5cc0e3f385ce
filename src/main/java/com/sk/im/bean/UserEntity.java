/*
 * Logged-in user record with plain accessors that is saved to UserSp; validate decides whether it
 * can be used.
 */
package com.sk.im.bean;

import android.text.TextUtils;

/**
 * 登录用户信息，保存到UserSp
 */
public class UserEntity {
	private String userId;
	private String userName;
	private String userPassword;
	private String userNickname;
	private String userHead;
	private String userDescription;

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

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserHead() {
		return userHead;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public String getUserDescription() {
		return userDescription;
	}

	public void setUserDescription(String userDescription) {
		this.userDescription = userDescription;
	}

	/**
	 * 用户Id、账号、密码都不为空才有效
	 */
	public boolean validate() {
		// TextUtils.isEmpty is true for null and "", so a record with userId and userName but a
		// null or empty password is invalid.
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword);
	}
}
