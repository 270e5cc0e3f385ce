/*
 * Mutable service-project item with an id, a name and an icon path. GridAdapter and
 * RoleFenLeiAdpater show its name and append its icon path to Constant.webUrl.
 */
package com.pelronix.yimiguanjia.model;

/**
 * 服务项目（宫格项）
 */
public class ListToeal {
	private String projectID;
	private String projectName;
	private String appPicAddr; // 图标地址

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getAppPicAddr() {
		return appPicAddr;
	}

	public void setAppPicAddr(String appPicAddr) {
		this.appPicAddr = appPicAddr;
	}
}
