/*
 * Holds one work history entry of time, company name and duties as Strings. The setters assign to
 * capitalized fields whose names differ from the parameters only in case, so no this is needed.
 */
package com.pelronix.yimiguanjia.model;

public class WorkExperienceBean {
	
	/* 工作时间 */
	private String WorkTime;
	/* 公司名称 */
	private String CompanyName;
	/* 工作职责 */
	private String WorkDuty;
	
	
	
	
	
	public String getWorkTime() {
		return WorkTime;
	}
	public void setWorkTime(String workTime) {
		WorkTime = workTime;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getWorkDuty() {
		return WorkDuty;
	}
	public void setWorkDuty(String workDuty) {
		WorkDuty = workDuty;
	}
	
	
	
	
	
}
