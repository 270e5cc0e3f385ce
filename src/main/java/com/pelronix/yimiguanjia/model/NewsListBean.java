/*
 * Read-only news list entry: an integer id, a title, an image path, the view count held as a
 * string, and a short description.
 */
package com.pelronix.yimiguanjia.model;

/**
 * 新闻列表项
 */
public class NewsListBean {
	private int newsId;
	private String title;
	private String image; // 图片路径
	private String number; // 浏览次数
	private String des; // 简介

	public int getNewsId() {
		return newsId;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getNumber() {
		return number;
	}

	public String getDes() {
		return des;
	}
}
