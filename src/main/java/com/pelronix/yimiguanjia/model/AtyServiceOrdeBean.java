/*
 * Plain data holder for one service order entry: name, id, number, time and status fields with a
 * getter and setter each and no logic.
 */
package com.pelronix.yimiguanjia.model;

public class AtyServiceOrdeBean {

	private String serviceItemName;
	/**
	 * Primitive ints default to 0 when never set, so 0 cannot be told apart from a missing value.
	 */
	private int serviceOrderID;
	private String orderNo;
	/**
	 * Schedule and start times are kept as Strings here, unlike the long scheduleTime in
	 * AtyServiceOrdeDetailsBean.
	 */
	private String scheduleTime;
	private String mrpStartTime;
	private int orderStatus;
	private String handdleStatus;
	private int FlowsetpId;
	/**
	 * Boxed Long, so it may be null; unboxing an unset value throws NullPointerException.
	 */
	private Long ServiceStaffTime;
	private String seviceRequire;
	
	
	public Long getServiceStaffTime() {
		return ServiceStaffTime;
	}
	public void setServiceStaffTime(Long serviceStaffTime) {
		ServiceStaffTime = serviceStaffTime;
	}
	public int getFlowsetpId() {
		return FlowsetpId;
	}
	public void setFlowsetpId(int flowsetpId) {
		FlowsetpId = flowsetpId;
	}

	/**
	 * These accessor names use a lowercase h after get/set, unlike the other accessors.
	 */
	public String gethanddleStatus() {
		return handdleStatus;
	}
	public void sethanddleStatus(String t_handdleStatus) {
		handdleStatus = t_handdleStatus;
	}

	public String getServiceItemName() {
		return serviceItemName;
	}
	public void setServiceItemName(String serviceItemName) {
		this.serviceItemName = serviceItemName;
	}
	public int getServiceOrderID() {
		return serviceOrderID;
	}
	public void setServiceOrderID(int serviceOrderID) {
		this.serviceOrderID = serviceOrderID;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getScheduleTime() {
		return scheduleTime;
	}
	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}
	public String getMrpStartTime() {
		return mrpStartTime;
	}
	public void setMrpStartTime(String mrpStartTime) {
		this.mrpStartTime = mrpStartTime;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getSeviceRequire() {
		return seviceRequire;
	}
	public void setSeviceRequire(String seviceRequire) {
		this.seviceRequire = seviceRequire;
	}
	
}
