/*
 * Mutable customer property record whose fields are all strings. The fields start with capitals
 * and the setter parameters differ only in case. Renaming a parameter to match its field would
 * make the assignment set the parameter to itself.
 */
package com.pelronix.yimiguanjia.model;

/*
客户物业信息
 */
public class QueryVipTenementBean {
	private String Name;//物业名称
	private String AreaSize;//面积
	private String AddressID;//地址id
	private String AddressIDList;//地区
	private String AddressInfo;//详细地址

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAreaSize() {
		return AreaSize;
	}
	public void setAreaSize(String areaSize) {
		AreaSize = areaSize;
	}
	public String getAddressID() {
		return AddressID;
	}
	public void setAddressID(String addressID) {
		AddressID = addressID;
	}
	public String getAddressIDList() {
		return AddressIDList;
	}
	public void setAddressIDList(String addressIDList) {
		AddressIDList = addressIDList;
	}
	public String getAddressInfo() {
		return AddressInfo;
	}
	public void setAddressInfo(String addressInfo) {
		AddressInfo = addressInfo;
	}
}
