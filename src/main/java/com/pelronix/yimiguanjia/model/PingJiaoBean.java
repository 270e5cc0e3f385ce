/*
 * Mutable holder for one staff member to be rated: id, avatar address and the prompt text, each
 * with a getter and setter.
 */
package com.pelronix.yimiguanjia.model;

/*
服务评价-被评价人员
 */
public class PingJiaoBean {
	private String empId;//人员id
	private String empImage;//人员头像
	private String posName;//评价提示文字

	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
	public String getEmpImage() {
		return empImage;
	}
	public void setEmpImage(String empImage) {
		this.empImage = empImage;
	}
	public String getPosName() {
		return posName;
	}
	public void setPosName(String posName) {
		this.posName = posName;
	}
}
