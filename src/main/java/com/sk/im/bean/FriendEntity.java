/*
 * Serializable value object shared by friends, groups and group members. SQLiteDataController uses
 * different subsets: friend rows store id, nickname, head, description, roomFlag and timeCreate,
 * and member rows store id, nickname, head, affiliation and status.
 */
package com.sk.im.bean;

import java.io.Serializable;

/**
 * 好友（或群组、群成员）信息，存本地库，也随Intent传递
 */
public class FriendEntity implements Serializable {
	/**
	 * Fixed version id, so instances serialized into an Intent deserialize as the same class
	 * version.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String userNickName;
	private String userHead;
	private String userDescription;
	/**
	 * Write-only: there is a setter but no getter, and neither table stores this field.
	 */
	private long registerDate;
	/** 房间标志 1:群组 0:单聊 */
	private int roomFlag;
	/** 群成员身份 10:owner 20:admin 50:其他 */
	private int affiliation;
	/**
	 * Stored only in the room member table; friend rows do not carry it.
	 */
	private int status;
	/**
	 * addFriend replaces an empty value with the current time when saving.
	 */
	private String timeCreate;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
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

	public void setRegisterDate(long registerDate) {
		this.registerDate = registerDate;
	}

	public int getRoomFlag() {
		return roomFlag;
	}

	public void setRoomFlag(int roomFlag) {
		this.roomFlag = roomFlag;
	}

	public int getAffiliation() {
		return affiliation;
	}

	public void setAffiliation(int affiliation) {
		this.affiliation = affiliation;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTimeCreate() {
		return timeCreate;
	}

	public void setTimeCreate(String timeCreate) {
		this.timeCreate = timeCreate;
	}
}
