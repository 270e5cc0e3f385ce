/*
 * Generic response envelope. data is typed Object, so each caller has to cast or convert it for
 * its own endpoint.
 */
package com.sk.im.bean;

/**
 * 聊天接口的通用返回：resultCode 返回码（1成功），resultMsg/msg 提示，data 数据
 */
public class IEntity {
	private int resultCode;
	private String resultMsg;
	private String msg;
	private Object data;

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}
}
