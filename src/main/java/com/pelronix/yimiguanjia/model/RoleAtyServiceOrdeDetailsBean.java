/*
 * Holds the returned details of one order being handled: customer name and phone, service item,
 * schedule and appointment times, order ID and number, order status and the steward flow step.
 * Each field has a getter and setter that do no checks. Both times are longs, and unset ones read
 * as 0. FlowsetpId is a String here, unlike the int of the same name in the personal center beans,
 * so values move between them only after conversion.
 */
package com.pelronix.yimiguanjia.model;

/*
处理订单返回参数
 */

public class RoleAtyServiceOrdeDetailsBean {
    private String customerName;//客户姓名
    private String ServiceItem;//服务项目
    private long scheduleTime;//排单时间
    private long appointmentTime;//预约时间
    /**
     * The phone is a long, so leading zeros are not kept and an unset value reads as 0.
     */
    private long customerTel;//客户电话
    private String serviceOrderId;//服务单ID
    private String serviceOrderNo;//服务单no
    private String orderStatus;//订单状态
    private String FlowsetpId;//管家流程
    public String getServiceOrderId() {
        return serviceOrderId;
    }

    public void setServiceOrderId(String serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public String getServiceOrderNo() {
        return serviceOrderNo;
    }

    public void setServiceOrderNo(String serviceOrderNo) {
        this.serviceOrderNo = serviceOrderNo;
    }


    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getServiceItem() {
        return ServiceItem;
    }

    public void setServiceItem(String serviceItem) {
        ServiceItem = serviceItem;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public long getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(long customerTel) {
        this.customerTel = customerTel;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getFlowsetpId() {
        return FlowsetpId;
    }

    public void setFlowsetpId(String flowsetpId) {
        FlowsetpId = flowsetpId;
    }
}
