/*
 * Plain data holder for one service order's full detail: customer, project, address, team, picture
 * and price fields, each with a getter and setter and no other logic. Both times are primitive
 * longs and disp_price is a primitive int, so unset values read as 0 rather than null, while all
 * other fields are Strings that start null.
 */
package com.pelronix.yimiguanjia.model;

public class AtyServiceOrdeDetailsBean {

	private String orderNo;
	private long submitTime;
	private String customerName;
	private String customerSex;
	private String customerTel;
	private String projectName;
	private String seviceAddrFamily;
	private String seviceRequire;
	/**
	 * A long here, while AtyServiceOrdeBean keeps scheduleTime as a String, so values moved
	 * between the two need conversion.
	 */
	private long scheduleTime;
	private String s_leader;
	private String s_team;
	/**
	 * is_leader is a String, not a boolean, so callers compare its text.
	 */
	private String is_leader;
	private String s_staff;
	private String pic_info;
	
	/**
	 * The four priceinfo fields are separate Strings with numbered accessors; there is no array,
	 * so adding a fifth means a new field and accessor pair.
	 */
	private String priceinfo_01;
	private String priceinfo_02;
	private String priceinfo_03;
	private String priceinfo_04;
	/**
	 * Primitive int, so arithmetic needs no parsing, but an absent value reads as 0.
	 */
	private int disp_price;
	
	/**
	 * Accessors for the underscore-named fields follow a get_ and set_ pattern instead of camel
	 * case.
	 */
	public int get_disp_price() {
		return disp_price;
	}
	public void set_disp_price(int disp_price) {
		this.disp_price = disp_price;
	}
	public String get_priceinfo_01() {
		return priceinfo_01;
	}
	public void set_priceinfo_01(String priceinfo_01) {
		this.priceinfo_01 = priceinfo_01;
	}
	public String get_priceinfo_02() {
		return priceinfo_02;
	}
	public void set_priceinfo_02(String priceinfo_02) {
		this.priceinfo_02 = priceinfo_02;
	}
	public String get_priceinfo_03() {
		return priceinfo_03;
	}
	public void set_priceinfo_03(String priceinfo_03) {
		this.priceinfo_03 = priceinfo_03;
	}
	public String get_priceinfo_04() {
		return priceinfo_04;
	}
	public void set_priceinfo_04(String priceinfo_04) {
		this.priceinfo_04 = priceinfo_04;
	}
	public String get_is_leader() {
		return is_leader;
	}
	public void set_is_leader(String is_leader) {
		this.is_leader = is_leader;
	}
	public String get_pic_info() {
		return pic_info;
	}
	public void set_pic_info(String pic_info) {
		this.pic_info = pic_info;
	}
	public String get_s_leader() {
		return s_leader;
	}
	public void set_s_leader(String s_leader) {
		this.s_leader = s_leader;
	}
	public String get_s_team() {
		return s_team;
	}
	public void set_s_team(String s_team) {
		this.s_team = s_team;
	}
	public String get_s_staff() {
		return s_staff;
	}
	public void set_s_staff(String s_staff) {
		this.s_staff = s_staff;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public long getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCustomerSex() {
		return customerSex;
	}
	public void setCustomerSex(String customerSex) {
		this.customerSex = customerSex;
	}
	public String getCustomerTel() {
		return customerTel;
	}
	public void setCustomerTel(String customerTel) {
		this.customerTel = customerTel;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getSeviceAddrFamily() {
		return seviceAddrFamily;
	}
	public void setSeviceAddrFamily(String seviceAddrFamily) {
		this.seviceAddrFamily = seviceAddrFamily;
	}
	public String getSeviceRequire() {
		return seviceRequire;
	}
	public void setSeviceRequire(String seviceRequire) {
		this.seviceRequire = seviceRequire;
	}
	public long getScheduleTime() {
		return scheduleTime;
	}
	public void setScheduleTime(long scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

}
