/*
 * Read-only model of a whole order-detail result. It holds the status code and message, order and
 * receiver details, freight, and the goods lines as PersonalPeiSongGooddataBeanx. Money and count
 * fields are strings and need parsing before any arithmetic.
 */
package com.pelronix.yimiguanjia.model;

import java.util.List;

/*
配送订单详情(shop_MyOrderInfo 的整个返回)
 */
public class PersonalPeiSongGooddataXQBeanx {
	private int status;
	private String msg;
	private String orderNo;//订单号
	private String orderStatus;//订单状态
	private String order_owner;//订单归属
	private String orderGoodsNum;//商品数量
	private String orderMoney;//订单金额
	private String receivePerson;//收货人
	private String tel;//电话
	private String receiveAddress;//收货地址
	private String postCode;//邮编
	private String carriageMoney;//运费
	/**
	 * Multiply by 1000L before treating this value as milliseconds. Test for 0 first, because 0
	 * means no delivery time was set.
	 */
	private long apptime;//配送时间(秒)，0为没有
	private List<PersonalPeiSongGooddataBeanx> goodData;//商品

	public int getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getorder_owner() {
		return order_owner;
	}
	public String getOrderGoodsNum() {
		return orderGoodsNum;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public String getReceivePerson() {
		return receivePerson;
	}
	public String getTel() {
		return tel;
	}
	public String getReceiveAddress() {
		return receiveAddress;
	}
	public String getPostCode() {
		return postCode;
	}
	public String getCarriageMoney() {
		return carriageMoney;
	}
	public long getApptime() {
		return apptime;
	}
	public List<PersonalPeiSongGooddataBeanx> getGoodData() {
		return goodData;
	}
}
