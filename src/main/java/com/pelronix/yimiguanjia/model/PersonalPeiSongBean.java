/*
 * Read-only delivery order in the order list: ids, status codes and their display text, amount,
 * goods count, owner, delivery progress and the ordered goods. orderStatus packs several codes
 * into one string, so splitting it on commas gives each code. orderGoodsNum is a double here,
 * while the detail bean holds the count as a string.
 */
package com.pelronix.yimiguanjia.model;

import java.util.List;

/*
配送订单列表-订单
 */
public class PersonalPeiSongBean {
	private int orderId;//订单id
	private String orderNo;//订单号
	private String orderStatus;//订单状态 "a,b,c"
	private String orderStatusStr;//订单状态文字
	private String orderMoney;//订单金额
	private double orderGoodsNum;//商品数量
	private String order_owner;//订单归属，普通订单为""
	private String trans_process;//配送进度
	private List<PersonalPeiSongGooddataBean> goodData;//商品

	public int getOrderId() {
		return orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getOrderStatusStr() {
		return orderStatusStr;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public double getOrderGoodsNum() {
		return orderGoodsNum;
	}
	public String getorder_owner() {
		return order_owner;
	}
	public String gettrans_process() {
		return trans_process;
	}
	public List<PersonalPeiSongGooddataBean> getGoodData() {
		return goodData;
	}
}
