/*
 * Read-only goods line inside a listed delivery order: id, name, price as a string, quantity as a
 * double, thumbnail address, and a list of attribute entries that is null unless populated.
 */
package com.pelronix.yimiguanjia.model;

import java.util.List;

/*
配送订单列表-商品
 */
public class PersonalPeiSongGooddataBean {
	private int goodsId;//商品id
	private String goodsName;//商品名称
	private String goodsPrice;//商品价格
	private double goodsNum;//商品数量
	private String goods_thumb;//商品缩略图
	private List<PersonalPeiSongAttrdataBean> attrData;//商品属性

	public int getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public double getGoodsNum() {
		return goodsNum;
	}
	public String getgoods_thumb() {
		return goods_thumb;
	}
	public List<PersonalPeiSongAttrdataBean> getAttrData() {
		return attrData;
	}
}
