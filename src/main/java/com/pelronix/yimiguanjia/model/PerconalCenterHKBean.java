/*
 * Holds one service order row with customer, order identity, schedule and status values, each
 * exposed by its own getter and setter without checks. The appointment time is a long while the
 * micro-scheduling start time is a String, so the two arrive in different forms. The evaluation
 * flag is stored in steward_judge_type but accessed through getstewardJudgeType and
 * setstewardJudgeType.
 */
package com.pelronix.yimiguanjia.model;

public class PerconalCenterHKBean {
	
	private String customerName;//客户姓名
	private String serviceOrderNo;//服务单号
	private long appointmentTime;//预约时间
	//微排产时间
	private String mrpStartTime;
	private String OrderPcStatus;//工单状态
	/**
	 * Kept as a String here, so the number keeps any leading zeros or separators exactly as
	 * supplied.
	 */
	private String customerTel;//客户电话
	private String serviceOrderId;//服务单ID
	private String servicePlanId;//服务计划ID
	private String ServiceItem;//上门服务项目
	private String orderStatus;//订单状态
	/**
	 * The int fields default to 0 until set, so 0 also stands for a value never supplied.
	 */
	private int FlowsetpId;//流程状态
	private int steward_judge_type;//是否评价
	private int id_Vip;
	
	private String handdleStatus;

	
	public String getOrderPcStatus() {
		return OrderPcStatus;
	}
	public void setOrderPcStatus(String orderPcStatus) {
		// Field and parameter differ only in the case of the first letter, so no this is needed.
		OrderPcStatus = orderPcStatus;
	}
	public String getCustomerName() {
		return customerName;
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
	public String getCustomerTel() {
		return customerTel;
	}
	public void setCustomerTel(String customerTel) {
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

	public int getstewardJudgeType() {
		return steward_judge_type;
	}

	public void setstewardJudgeType(int stewardjudgetype) {
		steward_judge_type = stewardjudgetype;
	}

	public int getId_Vip() {
		return id_Vip;
	}

	public void setId_Vip(int id_Vip) {
		this.id_Vip = id_Vip;
	}

	/**
	 * The parameter uses a v_ prefix rather than the field name, so the assignment needs no this.
	 */
	public void sethanddleStatus(String v_handdleStatus) {
        this.handdleStatus = v_handdleStatus;
    }

	public String gethanddleStatus() {
		return handdleStatus;
	}
	
	
	
}
