/*
 * Stand-in actions of the backend (stubs/backend) for the shop ("配送中心") screens: phoneapi.php shop_* goods, filters,
 * reviews, cart, addresses, stores and orders, show_GoodsInfoOverview / show_GoodsInfo, and the freight rule
 * configparameters/carriage.php. Data from stubs/seed-shop.json, put into the store's tables: classes, goods, filters,
 * reviews, doors, addresses, freight; made here: cart and shopOrders.
 * Tables made by this file, per member (id_Vip):
 *   cart: cart_Id, id_Vip, goodsId, goodsNum, attrStr ("名,值|名,值")
 *   addresses: addressId, id_Vip, receivePerson, tel, char (region ids "p,c,d"), charId (their names), adressName,
 *     address_comm, postcode
 *   shopOrders: orderId, orderNo, id_Vip, orderStatus ("0" 待发货), orderStatusStr, addTime (epoch s), addressId,
 *     receivePerson, tel, receiveAddress, postCode, doorId, doorName, payType, payment, goodsMoney, carriageMoney,
 *     orderMoney, orderGoodsNum, goods [{goodsId, goodsName, goodsPrice, goodsNum, goods_thumb, goodsImage, attrData}]
 * Money is text with two decimals; status is a number.
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Shop extends Store {

	static void add(Map<String, Backend.Action> a) {
		try {
			JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed-shop.json")),
					StandardCharsets.UTF_8)).getAsJsonObject();
			// 表的行加到存储的表里；运费规则是一个对象
			for (Map.Entry<String, JsonElement> e : seed.entrySet())
				if (e.getValue().isJsonArray())
					t(e.getKey()).addAll(e.getValue().getAsJsonArray());
				else if (e.getValue().isJsonObject())
					db.add(e.getKey(), e.getValue());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		a.put("phoneapi.php/shop_HomePageClass", r -> list(classes("0", "classesId", "className")));
		a.put("phoneapi.php/shop_HomePageShow", Shop::homeShow);
		a.put("phoneapi.php/shop_HomePageList", r -> page(r, goodsOf(r.p("classesId"), null), "亲，没有更多数据啦"));
		a.put("phoneapi.php/shop_FindShowList", Shop::find);
		a.put("phoneapi.php/shop_FiltrateGoodsCondition", r -> {
			JsonArray data = new JsonArray();
			for (JsonObject f : all("filters", "classId", r.p("classId")))
				data.add(pick(f, "filterClassId", "filterName", "filterData"));
			return list(data);
		});
		a.put("phoneapi.php/shop_SelectGoodsCondition", Shop::select);
		a.put("phoneapi.php/shop_RecommendGoodsList", r -> page(r, goodsOf(r.p("classesId"), "rec"), "暂无推荐商品"));
		a.put("phoneapi.php/show_GoodsInfoOverview", Shop::overview);
		a.put("phoneapi.php/show_GoodsInfo", r -> {
			JsonObject g = find("goods", "goodsId", r.p("goodsID"));
			return g == null ? page("商品不存在", "") : page(s(g, "goodsName"), s(g, "des").isEmpty()
					? "<p>" + esc(s(g, "goodsName") + "，" + s(g, "price_introduce")) + "</p>" : s(g, "des"));
		});
		a.put("phoneapi.php/shop_GoodsEvaluat", Shop::reviews);
		a.put("phoneapi.php/shop_GoodsAttribute", r -> {
			JsonObject g = find("goods", "goodsId", r.p("goodsId"));
			return g == null || !g.has("attrs") ? fail("该商品没有属性") : list(g.getAsJsonArray("attrs"));
		});
		a.put("phoneapi.php/shop_CartGoodsNum", r -> {
			JsonObject u = user(r);
			return u == null ? fail("请先登录") : obj("status", 1, "msg", "", "cartGoodsNum", cartNum(u));
		});
		a.put("phoneapi.php/shop_CartGoodsAdd", Shop::cartAdd);
		a.put("phoneapi.php/shop_CartGoodsList", Shop::cartList);
		a.put("phoneapi.php/shop_CartGoodsDelete", Shop::cartDelete);
		a.put("phoneapi.php/shop_default_AddressInfo", Shop::defaultAddress);
		a.put("phoneapi.php/shop_AddressInfo", Shop::addresses);
		a.put("phoneapi.php/shop_ReadAddressInfo", r -> {
			JsonObject ad = address(r);
			return ad == null ? fail("地址不存在") : obj("status", 1, "msg", "", "data", pick(ad, ADDRESS));
		});
		a.put("phoneapi.php/shop_AddAddress", r -> saveAddress(r, null));
		a.put("phoneapi.php/shop_ModifyAddress", r -> {
			JsonObject ad = address(r);
			return ad == null ? fail("地址不存在") : saveAddress(r, ad);
		});
		a.put("phoneapi.php/shop_DeleteAddress", r -> {
			JsonObject ad = address(r);
			if (ad == null)
				return fail("地址不存在");
			t("addresses").remove(ad);
			return ok("删除成功");
		});
		a.put("phoneapi.php/shop_matchingDoorInformation", Shop::matchDoor);
		a.put("phoneapi.php/shop_goodsDoorStore", r -> {
			JsonObject d = find("doors", "id_ADoor", r.p("id_ADoor"));
			return d == null ? fail("门店不存在") : obj("status", 1, "msg", "", "data", stocks(d, r.p("goodsId")));
		});
		a.put("phoneapi.php/shop_getDoorList", Shop::doorList);
		a.put("phoneapi.php/shop_getCommunityList", r -> {
			JsonObject d = find("doors", "id_ADoor", r.p("id_ADoor"));
			if (d == null)
				return fail("门店不存在");
			JsonArray data = new JsonArray();
			for (JsonElement c : d.getAsJsonArray("communities"))
				data.add(obj("communityName", c));
			return list(data);
		});
		a.put("phoneapi.php/shop_ConfirmationOrder", Shop::confirmOrder);
		// 运费规则：没有 status
		a.put("/configparameters/carriage.php", r -> db.getAsJsonObject("freight"));
	}

	/** 列表回复；空列表时 status 为 0 */
	static JsonObject list(JsonArray data) {
		return data.size() == 0 ? fail("暂无数据") : obj("status", 1, "msg", "", "data", data);
	}

	static JsonObject list(List<JsonObject> rows) {
		JsonArray data = new JsonArray();
		for (JsonObject o : rows)
			data.add(o);
		return list(data);
	}

	/** 分页：pageNo 从 1 开始，每页 pagesize（默认 15）；该页没有数据时回 msg */
	static JsonObject page(Backend.Req r, List<JsonObject> rows, String empty) {
		int no = Math.max(1, r.i("pageNo", 1)), size = Math.max(1, r.i("pagesize", 15));
		JsonArray data = new JsonArray();
		for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++)
			data.add(rows.get(i));
		return data.size() > 0 ? obj("status", 1, "msg", "", "data", data) : fail(no == 1 ? empty : "没有更多了");
	}

	// ---- 分类、商品 ----

	static List<JsonObject> classes(String parent, String... keys) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject c : all("classes", "parent", parent)) {
			JsonObject o = pick(c, keys);
			o.addProperty("classImage", "images/class/" + s(c, "classesId") + ".png");
			l.add(o);
		}
		return l;
	}

	/** 商品是否属于该分类（或其子分类） */
	static boolean inClass(JsonObject g, String cls) {
		JsonObject c = find("classes", "classesId", s(g, "classesId"));
		return s(g, "classesId").equals(cls) || c != null && s(c, "parent").equals(cls);
	}

	/** 列表里的一件商品 */
	static JsonObject item(JsonObject g) {
		String img = "images/goods/" + s(g, "goodsId") + ".png";
		return obj("goodsId", s(g, "goodsId"), "goodsName", s(g, "goodsName"), "goodsPrice", s(g, "goodsPrice"),
				"goodsDiscountPrice", s(g, "goodsDiscountPrice"), "price_introducestr", s(g, "price_introduce"),
				"goods_thumb", img, "goodsImage", img);
	}

	/** 分类的商品；flag 不为空时只取有该标记的 */
	static List<JsonObject> goodsOf(String cls, String flag) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : t("goods"))
			if (inClass(e.getAsJsonObject(), cls) && (flag == null || n(e.getAsJsonObject(), flag) == 1))
				l.add(item(e.getAsJsonObject()));
		return l;
	}

	/** 首页展示：classesId 的子分类，每个带前 recordNumer 件商品 */
	static Object homeShow(Backend.Req r) {
		JsonArray data = new JsonArray();
		int max = r.i("recordNumer", 2);
		for (JsonObject c : all("classes", "parent", r.p("classesId"))) {
			JsonArray goods = new JsonArray();
			for (JsonElement e : t("goods")) {
				JsonObject g = e.getAsJsonObject();
				if (goods.size() < max && s(g, "classesId").equals(s(c, "classesId")))
					goods.add(obj("goods_id", s(g, "goodsId"), "goods_name", s(g, "goodsName"), "market_price", s(g, "goodsPrice"),
							"shop_price", s(g, "goodsDiscountPrice"), "price_introduce", s(g, "price_introduce"),
							"goods_thumb", "images/goods/" + s(g, "goodsId") + ".png"));
			}
			data.add(obj("cat_id", s(c, "classesId"), "cat_name", s(c, "className"), "goods", goods));
		}
		return list(data);
	}

	/** 按名称搜索（可限分类） */
	static Object find(Backend.Req r) {
		String kw = r.p("goodsName").trim();
		if (kw.isEmpty())
			return fail("请输入品名或关键字");
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : t("goods")) {
			JsonObject g = e.getAsJsonObject();
			if (s(g, "goodsName").contains(kw) && (r.p("classesId").isEmpty() || inClass(g, r.p("classesId"))))
				l.add(item(g));
		}
		return page(r, l, "没有找到相关商品");
	}

	/** 筛选：filterCondition = "分类id|筛选项id,筛选项名|值id,值名" */
	static Object select(Backend.Req r) {
		String[] f = r.p("filterCondition").split("\\|");
		if (f.length != 3)
			return fail("筛选条件有误");
		String cls = f[0], key = f[1].split(",")[0], value = f[2].split(",")[0];
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : t("goods")) {
			JsonObject g = e.getAsJsonObject();
			if (inClass(g, cls) && g.has("filters") && s(g.getAsJsonObject("filters"), key).equals(value))
				l.add(item(g));
		}
		return page(r, l, "没有符合条件的商品");
	}

	static Object overview(Backend.Req r) {
		JsonObject g = find("goods", "goodsId", r.p("goodsID"));
		if (g == null)
			return fail("商品不存在");
		JsonArray data = new JsonArray();
		for (int i = 1; i <= Math.max(1, n(g, "imgs")); i++)
			data.add(obj("imageAddress", "images/goods/" + s(g, "goodsId") + "_" + i + ".png"));
		return obj("status", 1, "msg", "", "salesNum", String.valueOf(n(g, "salesNum")), "data", data);
	}

	/** 评价：queryType 0 全部，1 好评（4-5 星），2 中评（3 星），3 差评（1-2 星），新的在前 */
	static Object reviews(Backend.Req r) {
		int q = r.i("queryType", 0);
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject e : all("reviews", "goodsId", r.p("goodsId"))) {
			int star = n(e, "serviceStar");
			if (q == 0 || q == 1 && star >= 4 || q == 2 && star == 3 || q == 3 && star <= 2)
				l.add(0, e);
		}
		return page(r, l, "暂无评价");
	}

	// ---- 购物车 ----

	static int cartNum(JsonObject u) {
		int sum = 0;
		for (JsonObject c : all("cart", "id_Vip", s(u, "id")))
			sum += n(c, "goodsNum");
		return sum;
	}

	/** 加入购物车：同一商品同一属性合并数量 */
	static Object cartAdd(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		if (n(u, "role") != 0)
			return fail("您是公司内部员工，暂不能购买商品");
		JsonObject g = find("goods", "goodsId", r.p("goodsId"));
		int num = r.i("goodsNum", 0);
		if (g == null || num < 1)
			return fail("商品或数量有误");
		// 每个属性分组都要选一项
		String attr = attrOf(g, pairs(r.p("goodsAttr")));
		if (g.has("attrs") && (attr.isEmpty() || attr.split("\\|").length != g.getAsJsonArray("attrs").size()))
			return fail("请选择商品属性");
		JsonObject line = null;
		for (JsonObject c : all("cart", "id_Vip", s(u, "id")))
			if (s(c, "goodsId").equals(s(g, "goodsId")) && s(c, "attrStr").equals(attr))
				line = c;
		if (line == null)
			t("cart").add(obj("cart_Id", newId("cart", "cart_Id", 1), "id_Vip", s(u, "id"), "goodsId", s(g, "goodsId"),
					"goodsNum", num, "attrStr", attr));
		else
			line.addProperty("goodsNum", n(line, "goodsNum") + num);
		return obj("status", 1, "msg", "添加成功", "data", obj("cartGoodsNum", cartNum(u)));
	}

	static Object cartList(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		JsonArray data = new JsonArray();
		for (JsonObject c : all("cart", "id_Vip", s(u, "id"))) {
			JsonObject o = item(find("goods", "goodsId", s(c, "goodsId")));
			o.addProperty("cart_Id", s(c, "cart_Id"));
			o.addProperty("goodeNumber", s(c, "goodsNum"));
			o.addProperty("attrStr", s(c, "attrStr"));
			data.add(o);
		}
		return data.size() == 0 ? fail("亲，您的购物车是空的") : obj("status", 1, "msg", "", "data", data);
	}

	static Object cartDelete(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		List<String> ids = Arrays.asList(r.p("cart_Id").split(","));
		int n = 0;
		for (Iterator<JsonElement> it = t("cart").iterator(); it.hasNext();) {
			JsonObject c = it.next().getAsJsonObject();
			if (s(c, "id_Vip").equals(s(u, "id")) && ids.contains(s(c, "cart_Id"))) {
				it.remove();
				n++;
			}
		}
		return n == 0 ? fail("没有要删除的商品") : ok("删除成功");
	}

	// ---- 收货地址 ----

	static final String[] ADDRESS = { "addressId", "receivePerson", "adressName", "address_comm", "charId", "char", "tel", "postcode" };

	/** 请求所带的、属于登录用户的地址 */
	static JsonObject address(Backend.Req r) {
		JsonObject u = user(r), ad = find("addresses", "addressId", r.p("addressId"));
		return u != null && ad != null && s(ad, "id_Vip").equals(s(u, "id")) ? ad : null;
	}

	static Object addresses(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		JsonArray data = new JsonArray();
		for (JsonObject ad : all("addresses", "id_Vip", s(u, "id")))
			data.add(pick(ad, ADDRESS));
		return data.size() == 0 ? fail("您还没有收货地址，请先添加") : obj("status", 1, "msg", "", "data", data);
	}

	/** 默认收货地址：最早添加的一个 */
	static Object defaultAddress(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		List<JsonObject> l = all("addresses", "id_Vip", s(u, "id"));
		return l.isEmpty() ? fail("") : obj("status", 1, "msg", "", "data", pick(l.get(0), ADDRESS));
	}

	/** 新增（ad 为 null）或修改地址；cityID 是省、市、区三级地区 id，名称由地区表得出 */
	static Object saveAddress(Backend.Req r, JsonObject ad) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		String[] ids = r.p("cityID").split(",");
		StringBuilder names = new StringBuilder();
		String parent = "0";
		for (String id : ids) {
			JsonObject area = find("areas", "areaId", id.trim());
			if (area == null || !s(area, "parent").equals(parent))
				return fail("请选择所在地区");
			parent = s(area, "areaId");
			names.append(names.length() > 0 ? "," : "").append(s(area, "areaName"));
		}
		if (ids.length != 3)
			return fail("请选择所在地区");
		if (!r.p("tel").matches("1\\d{10}"))
			return fail("手机号码输入错误");
		for (String k : new String[] { "adressName", "receivePerson", "address_comm", "postcode" })
			if (r.p(k).trim().isEmpty())
				return fail("请完善信息");
		if (ad == null) {
			ad = obj("addressId", newId("addresses", "addressId", 1), "id_Vip", s(u, "id"));
			t("addresses").add(ad);
		}
		ad.addProperty("char", r.p("cityID"));
		ad.addProperty("charId", names.toString());
		for (String k : new String[] { "adressName", "receivePerson", "address_comm", "postcode", "tel" })
			ad.addProperty(k, r.p(k).trim());
		return ok("保存成功");
	}

	// ---- 门店 ----

	/** 地址（地区 id 串）的区县 */
	static String district(String ids) {
		return ids.substring(ids.lastIndexOf(',') + 1).trim();
	}

	static List<JsonObject> doorsOf(String district) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : t("doors"))
			for (JsonElement a : e.getAsJsonObject().getAsJsonArray("areas"))
				if (a.getAsString().equals(district))
					l.add(e.getAsJsonObject());
		return l;
	}

	static int stock(JsonObject door, String goodsId) {
		return n(door.getAsJsonObject("stock"), goodsId);
	}

	/** 各商品在门店的库存，按 goodsId 的顺序用逗号连起 */
	static String stocks(JsonObject door, String goodsIds) {
		StringBuilder b = new StringBuilder();
		for (String id : goodsIds.split(","))
			b.append(b.length() > 0 ? "," : "").append(stock(door, id.trim()));
		return b.toString();
	}

	/** 为地址匹配门店：配送该区县的门店，有货的商品多的在前 */
	static Object matchDoor(Backend.Req r) {
		JsonObject ad = address(r);
		if (ad == null)
			return fail("请先选择收货地址");
		List<JsonObject> l = doorsOf(district(s(ad, "char")));
		final String[] ids = r.p("goodsId").split(",");
		l.sort((x, y) -> inStock(y, ids) - inStock(x, ids));
		JsonArray data = new JsonArray();
		for (JsonObject d : l)
			data.add(obj("doorName", s(d, "doorName"), "id_ADoor", s(d, "id_ADoor"), "doorTel", s(d, "doorTel"),
					"doorStoreNum", stocks(d, r.p("goodsId"))));
		return obj("status", 1, "msg", "", "data", data);
	}

	static int inStock(JsonObject door, String[] ids) {
		int k = 0;
		for (String id : ids)
			if (stock(door, id.trim()) > 0)
				k++;
		return k;
	}

	static Object doorList(Backend.Req r) {
		JsonArray data = new JsonArray();
		for (JsonObject d : doorsOf(district(r.p("areaId"))))
			data.add(pick(d, "doorName", "doorAddress", "doorTel", "id_ADoor"));
		return obj("status", 1, "msg", "", "data", data);
	}

	// ---- 订单 ----

	static String money(double m) {
		return String.format("%.2f", m);
	}

	/** "名,值|名,值,名,值" 拆成 [名, 值] 对 */
	static List<String[]> pairs(String attr) {
		List<String[]> l = new ArrayList<String[]>();
		String[] p = attr.split("[,|]");
		for (int i = 0; i + 1 < p.length; i += 2)
			l.add(new String[] { p[i], p[i + 1] });
		return l;
	}

	/** 属于商品属性分组的那些 [名, 值] 对，用 "名,值|名,值" 表示 */
	static String attrOf(JsonObject g, List<String[]> pairs) {
		StringBuilder b = new StringBuilder();
		if (g.has("attrs"))
			for (JsonElement e : g.getAsJsonArray("attrs"))
				for (String[] p : pairs)
					if (p[0].equals(s(e.getAsJsonObject(), "attrName"))
							&& e.getAsJsonObject().get("attrData").toString().contains("\"" + p[1] + "\""))
						b.append(b.length() > 0 ? "|" : "").append(p[0]).append(',').append(p[1]);
		return b.toString();
	}

	/**
	 * 提交订单：核对地址、门店（须配送该地址）、库存和金额（商品按本店价，不足 minMoney 加运费），
	 * 然后扣门店库存、从购物车移走这些商品、建一张待发货的订单
	 */
	static Object confirmOrder(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		JsonObject ad = address(r), door = find("doors", "id_ADoor", r.p("doorId"));
		if (ad == null)
			return fail("请选择收货地址");
		if (door == null || !doorsOf(district(s(ad, "char"))).contains(door))
			return fail("该门店不配送此地址，请重新选择门店");
		String[] ids = r.p("goodsId").split(","), nums = r.p("number").split(",");
		if (ids.length != nums.length || r.p("goodsId").isEmpty())
			return fail("商品有误");
		List<String[]> pairs = pairs(r.p("goodsAttr"));
		JsonArray goods = new JsonArray();
		double sum = 0;
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			JsonObject g = find("goods", "goodsId", ids[i].trim());
			int num;
			try {
				num = Integer.parseInt(nums[i].trim());
			} catch (NumberFormatException e) {
				num = 0;
			}
			if (g == null || num < 1)
				return fail("商品有误");
			if (stock(door, s(g, "goodsId")) < num)
				return fail(s(g, "goodsName") + "库存不足");
			sum += Double.parseDouble(s(g, "goodsDiscountPrice")) * num;
			count += num;
			String img = "images/goods/" + s(g, "goodsId") + ".png";
			goods.add(obj("goodsId", s(g, "goodsId"), "goodsName", s(g, "goodsName"), "goodsPrice", s(g, "goodsDiscountPrice"),
					"goodsNum", num, "goods_thumb", img, "goodsImage", img, "attrData", attrOf(g, pairs)));
		}
		JsonObject f = db.getAsJsonObject("freight");
		double carriage = sum >= n(f, "minMoney") ? 0 : n(f, "carriage");
		double all;
		try {
			all = Double.parseDouble(r.p("allCountMoney"));
		} catch (NumberFormatException e) {
			all = -1;
		}
		if (Math.abs(all - sum - carriage) > 0.01)
			return fail("订单金额有误，请重新下单");
		for (JsonElement e : goods) {
			JsonObject g = e.getAsJsonObject();
			door.getAsJsonObject("stock").addProperty(s(g, "goodsId"), stock(door, s(g, "goodsId")) - n(g, "goodsNum"));
			for (Iterator<JsonElement> it = t("cart").iterator(); it.hasNext();) {
				JsonObject c = it.next().getAsJsonObject();
				if (s(c, "id_Vip").equals(s(u, "id")) && s(c, "goodsId").equals(s(g, "goodsId")))
					it.remove();
			}
		}
		String id = newId("shopOrders", "orderId", 1);
		t("shopOrders").add(obj("orderId", id, "orderNo", "SP" + (100000 + Integer.parseInt(id)), "id_Vip", s(u, "id"),
				"orderStatus", "0", "orderStatusStr", "待发货", "addTime", now(), "addressId", s(ad, "addressId"),
				"receivePerson", s(ad, "receivePerson"), "tel", s(ad, "tel"),
				"receiveAddress", place(s(ad, "charId")) + s(ad, "adressName"), "postCode", s(ad, "postcode"),
				"doorId", s(door, "id_ADoor"), "doorName", s(door, "doorName"), "payType", r.p("payType"),
				"payment", r.p("payment"), "goodsMoney", money(sum), "carriageMoney", money(carriage),
				"orderMoney", money(sum + carriage), "orderGoodsNum", count, "goods", goods));
		return ok("提交订单成功");
	}
}
