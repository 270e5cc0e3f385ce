/*
 * Plain data holder pairing an attribute data id with its name, both Strings with a getter and
 * setter.
 */
package com.pelronix.yimiguanjia.model;

public class GoodsAttributeZillei {
	private String attrDataId;
	private String attrDataName;
	
	public String getAttrDataId() {
		return attrDataId;
	}
	public void setAttrDataId(String attrDataId) {
		this.attrDataId = attrDataId;
	}
	public String getAttrDataName() {
		return attrDataName;
	}
	public void setAttrDataName(String attrDataName) {
		this.attrDataName = attrDataName;
	}

}
