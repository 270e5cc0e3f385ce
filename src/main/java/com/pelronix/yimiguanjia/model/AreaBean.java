/*
 * Area id and name, read-only through getters.
 */
package com.pelronix.yimiguanjia.model;

/**
 * 省/市/区
 */
public class AreaBean {
	private long areaId;
	private String areaName;

	public long getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}
