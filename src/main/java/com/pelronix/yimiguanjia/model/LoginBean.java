/*
 * Read-only user data returned by login or registration: account, names, mobile, chat credentials,
 * a user class number and, after registration, a user name and session id. Fields missing from the
 * data stay null, or 0 for yimiuserclass.
 */
package com.pelronix.yimiguanjia.model;

/**
 * 登录/注册返回的用户数据（data 节点）
 */
public class LoginBean {
	private String userAcc; // 登录账号
	private String realName;
	private String mobile;
	private String chat_userId; // 聊天用户ID
	private String im_password; // 聊天密码
	private int yimiuserclass;
	private String user_name; // 注册返回的用户名
	private String sessionId; // 注册返回的登录标识

	public String getUserAcc() {
		return userAcc;
	}

	public String getRealName() {
		return realName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getChat_userId() {
		return chat_userId;
	}

	public String getIm_password() {
		return im_password;
	}

	public int getyimiuserclass() {
		return yimiuserclass;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getSessionId() {
		return sessionId;
	}
}
