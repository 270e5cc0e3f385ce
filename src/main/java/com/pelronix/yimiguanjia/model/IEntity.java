/*
 * Carries a general result record: a status code, message fields and an untyped data payload. It
 * also holds many optional session, employee, steward, contact and order values. Most fields are
 * private with getter and setter pairs, but the public fields from app_firstface_text to
 * returnaddr can also be written directly, which bypasses their setters. No method checks or
 * combines values, and each accessor touches exactly one field. Because the class implements
 * Serializable, every value held in a non-transient field must itself be serializable for an
 * instance to be written out.
 */
package com.pelronix.yimiguanjia.model;

import java.io.Serializable;

public class IEntity implements Serializable {

	/**
	 * Fixed so the serialized form stays compatible; changing it makes instances written earlier
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8353247736529447433L;
	/**
	 * Defaults to 0 until setStatus is called, so a status of 0 cannot be told apart from one
	 * never set.
	 */
	private int status; // 状态字段
	private Message message;
	/**
	 * Untyped payload returned as Object by getData, so callers must know the concrete type and
	 * cast to it.
	 */
	private Object data;
	private String msg;
	private String id_Ste;
	private String Id_Emp;//员工id
	private String sessionId;
	private Version version;
	private String vipScore;
	private String teamId;
	private String stewardId;
	private String YgName; // 员工名称
	private String average;
	private String headImageUrl;  //头像地址
	//管家名称和头像
	private String stewardName;
	private String stewardImage;
	private String stewardYears;
	/**
	 * Like status, role reads 0 when never set.
	 */
	private int role;
	private String cashreserve; //预存款
	private String result; //证明是否成功
	/**
	 * These public fields can be assigned directly as well as through their accessors, and both
	 * routes write the same field.
	 */
	public String app_firstface_text;
	public String app_firstface_opcode;
	public String service_phone;//服务电话
	public String app_advice_tel;
	public String app_complaints_tel;
	public String mysteward_name;
	public String mysteward_tel;
	public String app_payment_method;
	public String order_id;
	public String returnaddr;
	/**
	 * Accessor names for the public fields mix styles: this pair puts an underscore after get and
	 * set, while the ones below join get and set directly to the field name.
	 */
	public String get_order_id() {
		return order_id;
	}

	public void set_order_id(String order_id) {
		this.order_id = order_id;
	}

	//支付方式
	public String get_app_payment_method() {
		return app_payment_method;
	}

	public void set_app_payment_method(String app_payment_method) {
		this.app_payment_method = app_payment_method;
	}

	//管家电话
	public String getmysteward_tel() {
		return mysteward_tel;
	}

	public void setmysteward_tel(String mysteward_tel) {
		this.mysteward_tel = mysteward_tel;
	}

	public String getmysteward_name() {
		return mysteward_name;
	}

	public void setmysteward_name(String mysteward_name) {
		this.mysteward_name = mysteward_name;
	}

	public String getapp_complaints_tel() {
		return app_complaints_tel;
	}

	public void setapp_complaints_tel(String app_complaints_tel) {
		this.app_complaints_tel = app_complaints_tel;
	}

	public String getapp_advice_tel() {
		return app_advice_tel;
	}

	public void setapp_advice_tel(String app_advice_tel) {
		this.app_advice_tel = app_advice_tel;
	}

	public String getservice_phone() {
		return service_phone;
	}

	public void setservice_phone(String service_phone) {
		this.service_phone = service_phone;
	}

	public String getapp_firstface_text() {
		return app_firstface_text;
	}

	public void setapp_firstface_text(String app_firstface_text) {
		this.app_firstface_text = app_firstface_text;
	}

	public String getapp_firstface_opcode() {
		return app_firstface_opcode;
	}

	public void setapp_firstface_opcode(String app_firstface_opcode) {
		this.app_firstface_opcode = app_firstface_opcode;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCashreserve() {
		return cashreserve;
	}

	public void setCashreserve(String cashreserve) {
		this.cashreserve = cashreserve;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getStewardId() {
		return stewardId;
	}

	public void setStewardId(String stewardId) {
		this.stewardId = stewardId;
	}

	public String getYgName() {
		return YgName;
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment targets the field
	 * without needing this.
	 */
	public void setYgName(String ygName) {
		YgName = ygName;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getId_Emp() {
		return Id_Emp;
	}

	/**
	 * Same case-only difference as setYgName: id_Emp is the parameter and Id_Emp is the field.
	 */
	public void setId_Emp(String id_Emp) {
		Id_Emp = id_Emp;
	}

	public Version getVersion() {
		return version;
	}
	
	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public String getVipScore() {
		return vipScore;
	}

	public void setVipScore(String vipScore) {
		this.vipScore = vipScore;
	}

	public String getId_Ste() {
		return id_Ste;
	}

	public void setId_Ste(String id_Ste) {
		this.id_Ste = id_Ste;
	}

	public String getStewardName() {
		return stewardName;
	}

	public void setStewardName(String stewardName) {
		this.stewardName = stewardName;
	}

	public String getStewardImage() {
		return stewardImage;
	}

	public void setStewardImage(String stewardImage) {
		this.stewardImage = stewardImage;
	}

	public String getStewardYears() {
		return stewardYears;
	}

	public void setStewardYears(String stewardYears) {
		this.stewardYears = stewardYears;
	}

	public Object getData() {
		return data;
	}
	
	
	/**
	 * Stores the reference as given, so later changes to a mutable payload show through getData.
	 */
	public void setData(Object data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	public String getreturnaddr() {
		return returnaddr;
	}

	public void setreturnaddr(String returnaddr) {
		this.returnaddr = returnaddr;
	}
}
