/*
 * Holds a member's phone, account name, real name, id and two money amounts, all as Strings with
 * one getter and setter each.
 */
package com.pelronix.yimiguanjia.model;

public class QueryVipInfoBean {
	private String vipPhone;
	private String vipAccountName;
	private String frozen_money;

	public String getuser_money() {
		return user_money;
	}

	public void setuser_money(String user_money) {
		this.user_money = user_money;
	}

	/**
	 * Declared after its accessors, which Java allows; field order has no effect on them.
	 */
	private String user_money;

	public String getfrozen_money() {
		return frozen_money;
	}

	public void setfrozen_money(String frozen_money) {
		this.frozen_money = frozen_money;
	}

	private String vipRealName;
	/**
	 * The id is a String here, while the order beans above hold id_Vip as an int.
	 */
	private String id_Vip;

	public String getId_Vip() {
		return id_Vip;
	}

	public void setId_Vip(String id_Vip) {
		this.id_Vip = id_Vip;
	}

	public String getVipAccountName() {
		return vipAccountName;
	}

	public void setVipAccountName(String vipAccountName) {
		this.vipAccountName = vipAccountName;
	}

	public String getVipRealName() {
		return vipRealName;
	}

	public void setVipRealName(String vipRealName) {
		this.vipRealName = vipRealName;
	}

	public String getVipPhone() {
		return vipPhone;
	}

	public void setVipPhone(String vipPhone) {
		this.vipPhone = vipPhone;
	}

}
