/*
 * Plain data holder for one friend-request entry, holding a user id, avatar, user name, pid,
 * message text and a message type, each with a getter and a setter.
 */
package com.sk.im.bean;

public class FriendRequestListBean {
	private String auserid;
	private String headportrait;
	/**
	 * msgtype is a String here, so it is null until set and must be compared with equals rather
	 * than with ==.
	 */
	private String msgtype;
	private String pid;
	private String text;
	private String user_name;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getAuserid() {
		return auserid;
	}
	public void setAuserid(String auserid) {
		this.auserid = auserid;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getHeadportrait() {
		return headportrait;
	}
	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	

}
