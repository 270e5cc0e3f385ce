/*
 * Name and phone pair with setters only; its field names become the keys when it is serialized to
 * JSON.
 */
package com.sk.im.bean;

/**
 * 手机通讯录中的一个联系人，以JSON上传
 */
public class UserAddressBook {
	private String name;
	private String phone;

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
