/*
 * Read-only holder of a category's id, name and image address, with getters only.
 */
package com.pelronix.yimiguanjia.model;

/*
配送中心-商品分类
 */
public class DispatchingGoodsClass {
	private String classesId;//分类id
	private String className;//分类名称
	private String classImage;//分类图片

	public String getClassesId() {
		return classesId;
	}
	public String getClassName() {
		return className;
	}
	public String getClassImage() {
		return classImage;
	}
}
