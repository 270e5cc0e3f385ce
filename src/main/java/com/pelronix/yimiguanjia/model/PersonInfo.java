/*
 * Read-only service worker offered when staff are chosen: id, job title, name, display type,
 * country, service level, star count and avatar. The star rating is an int here, while
 * EmpIntroduceBean and ServiceTeamListBean keep it as a float.
 */
package com.pelronix.yimiguanjia.model;

/*
选择服务人员-人员
 */
public class PersonInfo {
	private String empId;//人员id
	private String title;//职位
	private String empName;//姓名
	private String distype;//展示类型 "1"显示国籍
	private String country;//国籍
	private String service_class;//服务级别
	private int empStar;//星级
	private String empImage;//头像

	public String getEmpId() {
		return empId;
	}
	public String getTitle() {
		return title;
	}
	public String getEmpName() {
		return empName;
	}
	public String getdistype() {
		return distype;
	}
	public String getcountry() {
		return country;
	}
	public String getService_class() {
		return service_class;
	}
	public int getEmpStar() {
		return empStar;
	}
	public String getEmpImage() {
		return empImage;
	}
}
