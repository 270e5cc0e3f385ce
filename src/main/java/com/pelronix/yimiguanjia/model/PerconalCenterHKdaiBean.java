/*
 * Holds one service order row with the same customer, order, schedule and status fields as
 * PerconalCenterHKBean, minus the evaluation flag. Each field sits behind a plain getter and
 * setter. Its customer phone is a long rather than a String, so the phone values of the two
 * classes need converting before one can be put into the other.
 */
package com.pelronix.yimiguanjia.model;

public class PerconalCenterHKdaiBean {
	
	private String customerName;//客户姓名
	private String serviceOrderNo;//服务单号
	private long appointmentTime;//预约时间
	//微排产时间
	private String mrpStartTime;
	private String OrderPcStatus;//工单状态
	/**
	 * As a long, the phone number drops any leading zero and cannot hold non-digit characters; an
	 * unset value reads as 0.
	 */
	private long customerTel;//客户电话
	private String serviceOrderId;//服务单ID
	private String servicePlanId;//服务计划ID
	private String ServiceItem;//上门服务项目
	private String orderStatus;//订单状态  
	/**
	 * FlowsetpId and id_Vip are ints that read as 0 until their setters run.
	 */
	private int FlowsetpId;//流程状态
	private int id_Vip;
	
	private String handdleStatus;


	public String getOrderPcStatus() {
		return OrderPcStatus;
	}

	
	
	public void setOrderPcStatus(String orderPcStatus) {
		// Assigns without this because the parameter name differs from the field only in the case
		// of its first letter.
		OrderPcStatus = orderPcStatus;
	}
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * The v_ prefix keeps the parameter from shadowing the field.
	 */
	public void sethanddleStatus(String v_handdleStatus) {
        this.handdleStatus = v_handdleStatus;
    }

	public String gethanddleStatus() {
		return handdleStatus;
	}

	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getServiceOrderNo() {
		return serviceOrderNo;
	}
	public void setServiceOrderNo(String serviceOrderNo) {
		this.serviceOrderNo = serviceOrderNo;
	}
	public long getAppointmentTime() {
		return appointmentTime;
	}
	public void setAppointmentTime(long appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	
	public String getMrpStartTime() {
		return mrpStartTime;
	}
	public void setMrpStartTime(String mrpStartTime) {
		this.mrpStartTime = mrpStartTime;
	}
	public long getCustomerTel() {
		return customerTel;
	}
	public void setCustomerTel(long customerTel) {
		this.customerTel = customerTel;
	}
	public String getServiceOrderId() {
		return serviceOrderId;
	}
	public void setServiceOrderId(String serviceOrderId) {
		this.serviceOrderId = serviceOrderId;
	}
	public String getServicePlanId() {
		return servicePlanId;
	}
	public void setServicePlanId(String servicePlanId) {
		this.servicePlanId = servicePlanId;
	}
	public String getServiceItem() {
		return ServiceItem;
	}
	public void setServiceItem(String serviceItem) {
		ServiceItem = serviceItem;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	public int getFlowsetpId() {
		return FlowsetpId;
	}
	public void setFlowsetpId(int flowsetpId) {
		FlowsetpId = flowsetpId;
	}
	

	public int getId_Vip() {
		return id_Vip;
	}

	public void setId_Vip(int id_Vip) {
		this.id_Vip = id_Vip;
	}

	
	
	
	
	
}
