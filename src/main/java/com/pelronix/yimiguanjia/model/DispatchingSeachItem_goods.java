/*
 * Read-only product record used for distribution-center listings and search results. It carries
 * the id, the name, the original and current prices, a price note, and two image addresses. Prices
 * are stored as strings, so any arithmetic or comparison needs parsing first.
 */
package com.pelronix.yimiguanjia.model;

/*
配送中心-商品列表/搜索结果的商品
 */
public class DispatchingSeachItem_goods {
	private String goodsId;//商品id
	private String goodsName;//商品名称
	private String goodsPrice;//原价
	private String goodsDiscountPrice;//现价
	private String price_introducestr;//价格说明
	private String goods_thumb;//缩略图
	private String goodsImage;//商品图片

	public String getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public String getGoodsDiscountPrice() {
		return goodsDiscountPrice;
	}
	public String getprice_introducestr() {
		return price_introducestr;
	}
	public String getgoods_thumb() {
		return goods_thumb;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
}
