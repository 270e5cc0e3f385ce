/*
 * Plain data holder for an add-friend record, holding a user id, avatar, user name, pid and two
 * integer type codes, each with a getter and a setter and no checks.
 */
package com.sk.im.bean;

public class AddFriendIsBean {
	private String auserid;
	private String headportrait;	
	/**
	 * msgtype and sectype are ints that read as 0 until set, unlike FriendRequestListBean, where
	 * msgtype is a String.
	 */
	private int msgtype;
	private String pid;
	private int sectype;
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
	public String getHeadportrait() {
		return headportrait;
	}
	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}
	public int getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}
	public int getSectype() {
		return sectype;
	}
	public void setSectype(int sectype) {
		this.sectype = sectype;
	}
	
}
