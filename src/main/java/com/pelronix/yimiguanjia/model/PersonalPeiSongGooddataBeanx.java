/*
 * Read-only goods line of an order detail. Unlike the list version, its quantity is a string and
 * its attributes are a single preformatted text instead of a list.
 */
package com.pelronix.yimiguanjia.model;

/*
配送订单详情-商品
 */
public class PersonalPeiSongGooddataBeanx {
	private int goodsId;//商品id
	private String goodsName;//商品名称
	private String goodsPrice;//商品价格
	private String goodsNum;//商品数量
	private String goodsImage;//商品图片
	private String attrData;//商品属性文字

	public int getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public String getGoodsNum() {
		return goodsNum;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public String getAttrData() {
		return attrData;
	}
}
