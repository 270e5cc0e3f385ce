/*
 * Read-only recommended category: its id, its name and the list of goods under it.
 */
package com.pelronix.yimiguanjia.model;

import java.util.List;

/*
配送中心-推荐分类及其商品
 */
public class ShopHomePageShow {
	private String cat_id;//分类id
	private String cat_name;//分类名称
	private List<ShopHomePageShowZileigoods> goods;//分类下的商品

	public String getCat_id() {
		return cat_id;
	}
	public String getCat_name() {
		return cat_name;
	}
	public List<ShopHomePageShowZileigoods> getGoods() {
		return goods;
	}
}
