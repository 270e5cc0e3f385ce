/*
 * Plain data holder for one goods line with id, name, prices, attributes, cart id, count and
 * image, all Strings with getters and setters.
 */
package com.pelronix.yimiguanjia.model;

/**
 * 急急必换
 *
 */
public class DispatchingCenter_jjbh {
	private String goodsId;
	private String goodsName;
	/**
	 * Both prices and goodeNumber are Strings, so any sum or comparison needs parsing first; a
	 * null or non-numeric value would fail to parse.
	 */
	private String goodsPrice;
	private String goodsDiscountPrice;
	
	public String getGoodsDiscountPrice() {
		return goodsDiscountPrice;
	}
	public void setGoodsDiscountPrice(String goodsDiscountPrice) {
		this.goodsDiscountPrice = goodsDiscountPrice;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	/**
	 * These fields are declared after some accessors; Java allows fields anywhere in the class
	 * body.
	 */
	private String attrStr;
	private String cart_Id;
	private String goodeNumber;
	private String goodsImage;
	
	public String getAttrStr() {
		return attrStr;
	}
	public void setAttrStr(String attrStr) {
		this.attrStr = attrStr;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getCart_Id() {
		return cart_Id;
	}
	public void setCart_Id(String cart_Id) {
		this.cart_Id = cart_Id;
	}
	public String getGoodeNumber() {
		return goodeNumber;
	}
	public void setGoodeNumber(String goodeNumber) {
		this.goodeNumber = goodeNumber;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
