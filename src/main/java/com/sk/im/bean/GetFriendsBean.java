/*
 * Wrapper for a list of friend groups; pageData stays null unless it is filled from outside.
 */
package com.sk.im.bean;

import java.util.List;

/**
 * 好友分组列表
 */
public class GetFriendsBean {
	private List<PageData> pageData;

	public List<PageData> getPageData() {
		return pageData;
	}
}
