/*
 * Read-only product under a recommended category: id, name, market and shop prices held as
 * strings, a price note and a thumbnail address. The getter names keep the fields' underscore
 * style.
 */
package com.pelronix.yimiguanjia.model;

/*
配送中心-推荐分类下的商品
 */
public class ShopHomePageShowZileigoods {
	private String goods_id;//商品id
	private String goods_name;//商品名称
	private String market_price;//市场价
	private String shop_price;//本店价
	private String price_introduce;//价格说明
	private String goods_thumb;//缩略图

	public String getGoods_id() {
		return goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public String getMarket_price() {
		return market_price;
	}
	public String getShop_price() {
		return shop_price;
	}
	public String getprice_introduce() {
		return price_introduce;
	}
	public String get_goods_thumb() {
		return goods_thumb;
	}
}
