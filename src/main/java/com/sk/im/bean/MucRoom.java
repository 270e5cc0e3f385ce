/*
 * Data holder for a chat room, holding its id, JID, name, description, subject, head image URL,
 * user limit and creation date, plus a user's JID and nickname. It implements Serializable, so a
 * whole instance can be written out and read back, and it has getters and setters with no checks.
 */
package com.sk.im.bean;

import java.io.Serializable;

public class MucRoom implements Serializable {
    /**
     * A fixed serialVersionUID lets a stored instance still be read after compatible member
     * changes, where a computed one could differ.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Read and written as a long with no unit conversion; primitive fields such as this read as 0
     * when unset.
     */
    private long creationDate;

    private int maxUsers;
    
    private int roomID;
    
    /**
     * Reference fields such as this are null until set.
     */
    private String roomJID;
    
    private String roomName;
    
    private String roomDesc;
    
    private String userJID;

    private String userNickName;
    
    private String roomSubject;
    
    private String roomHeadUrl;
     

	public String getRoomHeadUrl() {
		return roomHeadUrl;
	}

	public void setRoomHeadUrl(String roomHeadUrl) {
		this.roomHeadUrl = roomHeadUrl;
	}

	public long getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}

	public int getMaxUsers() {
		return maxUsers;
	}

	public void setMaxUsers(int maxUsers) {
		this.maxUsers = maxUsers;
	}

	public int getRoomID() {
		return roomID;
	}

	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}

	public String getRoomJID() {
		return roomJID;
	}

	public void setRoomJID(String roomJID) {
		this.roomJID = roomJID;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomDesc() {
		return roomDesc;
	}

	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}

	public String getUserJID() {
		return userJID;
	}

	public void setUserJID(String userJID) {
		this.userJID = userJID;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getRoomSubject() {
		return roomSubject;
	}

	public void setRoomSubject(String roomSubject) {
		this.roomSubject = roomSubject;
	}  
}
