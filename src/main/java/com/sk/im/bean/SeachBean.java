/*
 * Serializable user profile with getters only, so it can travel in an Intent extra. Beyond the
 * identity fields it carries office address, mobile phone and email, named as in the response.
 */
package com.sk.im.bean;

import java.io.Serializable;

/**
 * 查到的用户资料（searchFriends、chat_userinfo 返回），字段名同接口
 */
public class SeachBean implements Serializable {
	/**
	 * Fixed serialization version id so a passed instance deserializes as this class version.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String userNickname;
	private String userHeadUrl;
	private String officeaddress;
	private String mobile_phone;
	private String email;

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

	public String getOfficeaddress() {
		return officeaddress;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public String getEmail() {
		return email;
	}
}
