/*
 * One product attribute group: a name plus the list of values that can be chosen.
 */
package com.pelronix.yimiguanjia.model;

import java.util.List;

/*
商品属性组(名称及可选值)
 */
public class GoodsAttribute {
	private String attrName;//属性名称
	private List<GoodsAttributeZillei> attrData;//属性值

	public String getAttrName() {
		return attrName;
	}
	public List<GoodsAttributeZillei> getAttrData() {
		return attrData;
	}
}
