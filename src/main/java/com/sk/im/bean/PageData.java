/*
 * Holds one class group, with its id, name and a list of DataList entries; ZhuAdapter uses the
 * first entry's name as a row label.
 */
package com.sk.im.bean;

import java.util.List;

public class PageData {
	private String calssId;

	public String getCalssName() {
		return calssName;
	}

	public void setCalssName(String calssName) {
		this.calssName = calssName;
	}

	/**
	 * Declared after its accessors; in Java, field order does not affect their use.
	 */
	private String calssName;
	private List<DataList> dataList;

	public String getCalssId() {
		return calssId;
	}

	public void setCalssId(String calssId) {
		this.calssId = calssId;
	}

	public List<DataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<DataList> dataList) {
		this.dataList = dataList;
	}

}
