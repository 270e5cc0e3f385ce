/*
 * Mutable pair of a cover image address and a name.
 */
package com.pelronix.yimiguanjia.model;

/**
 * 图片组：封面地址和名称
 */
public class Beauty {
	public String cover;
	public String name;

	public Beauty(String cover, String name) {
		this.cover = cover;
		this.name = name;
	}
}
