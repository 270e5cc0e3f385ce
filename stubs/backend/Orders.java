/*
 * Stand-in actions of the backend (stubs/backend) for the personal centre: the member's service orders by state, their
 * details, staff and ratings (phoneapi.php not_accepted / sales_ServiceOrder* / sales_ServiceEv* / user_ServiceEvaluate,
 * steward.php steward_service_evaluate and the order pages querySOrecord / service_order_pic_process / so_price_info),
 * the profile (user_Information, user_UpdateInfo, user_match_steward), the member's shop orders (shop_MyOrder*,
 * shop_ConfirmReceiveGoods, shop_GoodsEvaluationSubmit), points and card records (user_VipScore, user_cardsrecord).
 * Seed: stubs/seed-orders.json, whose rows are added to the store's tables.
 * Tables used:
 *   serviceOrders (made by Shell.orderSubmit; here also staff [employeeId], priceinfo [4 lines], pics [paths]).
 *     FlowsetpId: 1 待分配 (not_accepted), 2..10 计划中 (queryType 0), 11 / 92 服务中 (1), 20 待评价 and later 已完成 (2);
 *     a rating moves 20 to 30 已评价.
 *   ratings: serviceOrderID, orderNo, id_Vip, steward, teamStar, stewardStar, otherStar, serviceStar, content, time
 *   shopOrders (made by Shop.confirmOrder): orderStatus "a,b,c" = order (0 new, 1 confirmed, 5 done), delivery
 *     (0 not sent, 1 sent, 2 received), payment (0 unpaid, 2 paid); a status without commas (a new order) counts as "0,0,0".
 *   reviews (Shop's goods reviews), scores (id_Vip, scoreInfo, scoreTime, scoreChange),
 *   cardsrecords (id_Vip, rectime, recmoney, trading).
 * Lists answer status 0 with a msg when the page is empty.
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Orders extends Store {

	static void add(Map<String, Backend.Action> a) {
		try {
			JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed-orders.json")),
					StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : seed.entrySet())
				if (e.getValue().isJsonArray())
					t(e.getKey()).addAll(e.getValue().getAsJsonArray());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		a.put("phoneapi.php/not_accepted", r -> serviceList(r, 3));
		a.put("phoneapi.php/sales_ServiceOrderList", r -> serviceList(r, r.i("queryType", 0)));
		a.put("phoneapi.php/sales_ServiceOrderInfo", Orders::serviceInfo);
		a.put("phoneapi.php/sales_ServiceEmpInfo", Orders::empInfo);
		a.put("phoneapi.php/sales_ServiceEvaluateSave", Orders::evaluate);
		a.put("phoneapi.php/user_ServiceEvaluate", r -> evaluations(r, "id_Vip"));
		a.put("steward.php/steward_service_evaluate", r -> evaluations(r, "steward"));
		a.put("steward.php/querySOrecord", Orders::recordPage);
		a.put("steward.php/service_order_pic_process", Orders::picPage);
		a.put("steward.php/so_price_info", Orders::pricePage);
		a.put("phoneapi.php/user_Information", Orders::information);
		a.put("phoneapi.php/user_UpdateInfo", Orders::updateInfo);
		a.put("phoneapi.php/user_match_steward", Orders::matchSteward);
		a.put("phoneapi.php/shop_MyOrderList", Orders::shopList);
		a.put("phoneapi.php/shop_MyOrderInfo", Orders::shopInfo);
		a.put("phoneapi.php/shop_MyOrderDelete", Orders::shopDelete);
		a.put("phoneapi.php/shop_ConfirmReceiveGoods", Orders::shopReceive);
		a.put("phoneapi.php/shop_GoodsEvaluationSubmit", Orders::shopReview);
		a.put("phoneapi.php/user_VipScore", r -> ledger(r, "scores", "vipScore", "score", "scoreInfo", "scoreTime", "scoreChange"));
		a.put("phoneapi.php/user_cardsrecord", r -> ledger(r, "cardsrecords", "cashreserve", "money", "rectime", "recmoney", "trading"));
	}

	/** 按页取：pageNo 从 1 开始，每页 pagesize（默认 10） */
	static JsonObject page(Backend.Req r, List<JsonObject> rows, String empty) {
		int no = Math.max(1, r.i("pageNo", 1)), size = Math.max(1, r.i("pagesize", 10));
		JsonArray data = new JsonArray();
		for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++)
			data.add(rows.get(i));
		return data.size() > 0 ? obj("status", 1, "msg", "", "data", data) : fail(no == 1 ? empty : "没有更多了");
	}

	// ---- 服务订单 ----

	/** 订单所处的页：3 未受理，0 计划中，1 服务中，2 已完成 */
	static int state(JsonObject o) {
		int f = n(o, "FlowsetpId");
		return f == 1 ? 3 : f < 11 ? 0 : f == 11 || f == 92 ? 1 : 2;
	}

	/** 会员自己的服务订单，新的在前 */
	static Object serviceList(Backend.Req r, int state) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : all("serviceOrders", "id_Vip", s(u, "id")))
			if (state(o) == state)
				rows.add(0, obj("serviceItemName", s(o, "serviceItemName"), "serviceOrderID", n(o, "serviceOrderID"),
						"orderNo", s(o, "orderNo"), "scheduleTime", time(n(o, "scheduleTime")), "mrpStartTime", s(o, "mrpStartTime"),
						"orderStatus", n(o, "orderStatus"), "handdleStatus", s(o, "handdleStatus"), "FlowsetpId", n(o, "FlowsetpId"),
						"ServiceStaffTime", n(o, "scheduleTime"), "seviceRequire", s(o, "seviceRequire")));
		return page(r, rows, "暂无订单");
	}

	/** 请求所带的订单：会员只能看自己的，员工看全部 */
	static JsonObject order(JsonObject u, String id) {
		JsonObject o = find("serviceOrders", "serviceOrderID", id);
		return u == null || o == null || n(u, "role") == 0 && !s(o, "id_Vip").equals(s(u, "id")) ? null : o;
	}

	static List<JsonObject> staffOf(JsonObject o) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		if (o.has("staff") && o.get("staff").isJsonArray())
			for (JsonElement id : o.getAsJsonArray("staff")) {
				JsonObject e = find("staff", "employeeId", id.getAsString());
				if (e != null)
					l.add(e);
			}
		return l;
	}

	static Object serviceInfo(Backend.Req r) {
		JsonObject u = user(r), o = order(u, r.p("serviceOrderID"));
		if (o == null)
			return fail(u == null ? "请先登录" : "订单不存在");
		JsonObject vip = find("users", "id", s(o, "id_Vip")), ste = find("users", "id", s(o, "steward"));
		StringBuilder staff = new StringBuilder();
		for (JsonObject e : staffOf(o))
			staff.append(staff.length() > 0 ? "，" : "").append(s(e, "name"));
		JsonArray pics = o.has("pics") ? o.getAsJsonArray("pics") : new JsonArray();
		JsonArray price = o.has("priceinfo") ? o.getAsJsonArray("priceinfo") : new JsonArray();
		JsonObject d = obj("orderNo", s(o, "orderNo"), "submitTime", n(o, "submitTime"), "customerName", s(o, "customerName"),
				"customerSex", s(vip, "sex"), "customerTel", s(o, "customerTel"), "projectName", s(o, "serviceItemName"),
				"seviceAddrFamily", place(s(o, "areaNames")) + s(o, "seviceAddrFamily"), "seviceRequire", s(o, "seviceRequire"),
				"scheduleTime", n(o, "scheduleTime"), "s_leader", s(ste, "realName"), "s_team", ste == null ? "" : s(ste, "realName") + "团队",
				"s_staff", staff.toString(), "is_leader", s(u, "id").equals(s(o, "steward")) ? "1" : "0",
				"pic_info", pics.size() == 0 ? "暂无信息" : "共" + pics.size() + "张", "disp_price", price.size() == 4 ? 11 : 0,
				"mrpStartTime", s(o, "mrpStartTime"));
		for (int i = 0; i < 4; i++)
			d.addProperty("priceinfo_0" + (i + 1), i < price.size() ? price.get(i).getAsString() : "");
		return obj("status", 1, "msg", "", "data", d);
	}

	/** 订单的团队、管家和服务人员；团队 id 用管家的 id，管家与人员用员工号（数字） */
	static Object empInfo(Backend.Req r) {
		JsonObject u = user(r), o = order(u, r.p("serviceOrderID"));
		if (o == null)
			return fail(u == null ? "请先登录" : "订单不存在");
		JsonObject ste = find("users", "id", s(o, "steward"));
		JsonObject se = find("staff", "employeeId", s(ste, "employeeId"));
		if (se == null)
			return fail("该订单还没有管家");
		JsonArray data = new JsonArray();
		for (JsonObject e : staffOf(o))
			data.add(obj("empId", n(e, "employeeId"), "empImage", s(e, "feadImage"), "posName", s(e, "posName") + s(e, "name")));
		JsonObject out = obj("status", 1, "msg", "", "teamId", s(ste, "id"), "stewardId", n(se, "employeeId"),
				"stewardImage", s(se, "feadImage"), "YgName", s(ste, "realName"));
		out.add("data", data.size() == 0 ? json("") : data);
		return out;
	}

	/** "id,分|id,分" 中的分数；解不开的为 0 */
	static List<Float> stars(String s) {
		List<Float> l = new ArrayList<Float>();
		for (String p : s.split("\\|")) {
			String[] kv = p.split(",");
			try {
				l.add(kv.length == 2 ? Float.parseFloat(kv[1]) : 0);
			} catch (NumberFormatException e) {
				l.add(0f);
			}
		}
		return l;
	}

	/** 会员评价待评价的订单；三星及以下须有评价内容 */
	static Object evaluate(Backend.Req r) {
		JsonObject u = user(r), o = order(u, r.p("serviceOrderID"));
		if (o == null || n(u, "role") != 0)
			return fail(u == null ? "请先登录" : "订单不存在");
		if (n(o, "FlowsetpId") != 20)
			return fail("该订单不能评价");
		List<Float> all = stars(r.p("teamStar"));
		all.addAll(stars(r.p("stewardStar")));
		if (!r.p("otherStar").isEmpty())
			all.addAll(stars(r.p("otherStar")));
		if (Collections.min(all) < 1)
			return fail("评分有误");
		if (Collections.min(all) < 4 && r.p("vjContent").trim().isEmpty())
			return fail("请输入评价内容");
		t("ratings").add(obj("serviceOrderID", s(o, "serviceOrderID"), "orderNo", s(o, "orderNo"), "id_Vip", s(u, "id"),
				"steward", s(o, "steward"), "teamStar", r.p("teamStar"), "stewardStar", r.p("stewardStar"),
				"otherStar", r.p("otherStar"), "serviceStar", Math.round(all.get(0)), "content", r.p("vjContent").trim(), "time", now()));
		o.addProperty("FlowsetpId", 30);
		o.addProperty("handdleStatus", "已评价");
		return ok("评价成功");
	}

	/** 评价记录：会员看自己做的（YgName 为管家），管家看对自己的（YgName 为会员） */
	static Object evaluations(Backend.Req r, String key) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject x : all("ratings", key, s(u, "id"))) {
			JsonObject other = find("users", "id", s(x, key.equals("id_Vip") ? "steward" : "id_Vip"));
			rows.add(0, obj("YgName", s(other, "realName"), "orderNo", s(x, "orderNo"), "serviceStar", n(x, "serviceStar"),
					"vjContent", s(x, "content"), "seviceOrderID", s(x, "serviceOrderID"), "image", s(other, "headImageUrl")));
		}
		return page(r, rows, "暂无评价");
	}

	static Object recordPage(Backend.Req r) {
		JsonObject o = order(user(r), r.p("serviceOrderID"));
		if (o == null)
			return page("订单不存在", "");
		StringBuilder b = new StringBuilder("<ul><li>" + time(n(o, "submitTime")) + " 提交订单</li>");
		if (o.has("flows"))
			for (JsonElement e : o.getAsJsonArray("flows"))
				b.append("<li>").append(time(n(e.getAsJsonObject(), "time"))).append(" 流程 ")
						.append(esc(s(e.getAsJsonObject(), "value"))).append("</li>");
		return page("服务订单" + s(o, "orderNo"), b.append("</ul><p>当前状态：").append(esc(s(o, "handdleStatus"))).append("</p>").toString());
	}

	static Object picPage(Backend.Req r) {
		JsonObject o = order(user(r), r.p("soid"));
		if (o == null)
			return page("订单不存在", "");
		StringBuilder b = new StringBuilder();
		if (o.has("pics"))
			for (JsonElement e : o.getAsJsonArray("pics"))
				b.append("<p><img src=\"/").append(esc(e.getAsString())).append("\"></p>");
		return page("服务效果图", b.length() == 0 ? "<p>暂无服务图片</p>" : b.toString());
	}

	static Object pricePage(Backend.Req r) {
		JsonObject o = order(user(r), r.p("order_id"));
		if (o == null)
			return page("订单不存在", "");
		StringBuilder b = new StringBuilder();
		if (o.has("priceinfo"))
			for (JsonElement e : o.getAsJsonArray("priceinfo"))
				b.append("<p>").append(esc(e.getAsString())).append("</p>");
		return page("结算信息", b.length() == 0 ? "<p>订单尚未结算</p>" : b.toString());
	}

	// ---- 个人资料 ----

	static Object information(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		return obj("status", 1, "msg", "", "data", obj("id_Vip", s(u, "id"), "userAcc", s(u, "userAcc"), "nickName", s(u, "nickName"),
				"realName", s(u, "realName"), "mail", s(u, "mail"), "houseAddress", s(u, "houseAddress"),
				"headAddress", s(u, "headImageUrl"), "sex", s(u, "sex").isEmpty() ? "0" : s(u, "sex"),
				"birthday", s(u, "birthday"), "mobile", s(u, "mobile")));
	}

	/** 保存资料（表单 POST）：用户名只能从手机号改一次；带头像时存下并回它的路径 */
	static Object updateInfo(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null || !s(u, "id").equals(r.p("id_Vip")))
			return fail("请先登录");
		String acc = r.p("userAcc").trim();
		if (!acc.equals(s(u, "userAcc"))) {
			if (!s(u, "userAcc").equals(s(u, "mobile")))
				return fail("亲，用户名只能修改一次！");
			if (acc.isEmpty() || account(acc) != null)
				return fail("该用户名已被使用");
		}
		if (!r.p("mail").isEmpty() && !r.p("mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return fail("邮箱格式不正确");
		if (!r.p("mobile").isEmpty() && !r.p("mobile").equals(s(u, "mobile")))
			return fail("手机号不能修改");
		if (!r.p("headImageFile").isEmpty())
			u.addProperty("headImageUrl", saveFile("head", "jpg", Base64.getMimeDecoder().decode(r.p("headImageFile"))));
		u.addProperty("userAcc", acc);
		for (String k : new String[] { "realName", "nickName", "sex", "birthday", "houseAddress" })
			u.addProperty(k, r.p(k).trim());
		if (r.p.containsKey("mail"))
			u.addProperty("mail", r.p("mail"));
		JsonObject o = ok("修改成功");
		o.addProperty("headImageUrl", s(u, "headImageUrl"));
		return o;
	}

	/** 按姓名匹配管家，每个会员只能匹配一次 */
	static Object matchSteward(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null || n(u, "role") != 0)
			return fail("请先登录");
		if (!s(u, "steward").isEmpty())
			return fail("您已匹配过管家，仅可以匹配一次哦");
		JsonObject ste = null;
		for (JsonObject x : all("users", "realName", r.p("name").trim()))
			if (n(x, "role") == 1)
				ste = x;
		if (ste == null)
			return fail("没有找到该管家");
		u.addProperty("steward", s(ste, "id"));
		JsonObject o = ok("匹配成功");
		o.addProperty("mysteward_tel", s(ste, "mobile"));
		o.addProperty("mysteward_name", s(ste, "realName"));
		return o;
	}

	// ---- 配送订单 ----

	/** 订单状态 "订单,配送,付款"，新订单（没有逗号）为 "0,0,0" */
	static String status(JsonObject o) {
		String st = s(o, "orderStatus");
		return st.matches("\\d,\\d,\\d") ? st : "0,0,0";
	}

	static String statusStr(String st) {
		return st.startsWith("5") ? "交易成功" : st.charAt(2) == '2' ? "待评价" : st.charAt(2) == '1' ? "待收货"
				: st.charAt(4) == '0' ? "待付款" : "待发货";
	}

	/** 页签：0 全部，1 待付款，2 待发货，3 待收货，4 待评价 */
	static boolean inTab(String st, int q) {
		char a = st.charAt(0), b = st.charAt(2), c = st.charAt(4);
		return q == 0 || q == 1 && c == '0' && b == '0' || q == 2 && c == '2' && b == '0' || q == 3 && b == '1'
				|| q == 4 && b == '2' && a != '5';
	}

	static JsonObject shopOrder(Backend.Req r) {
		JsonObject u = user(r), o = find("shopOrders", "orderId", r.p("orderId"));
		return u == null || o == null || !s(o, "id_Vip").equals(s(u, "id")) ? null : o;
	}

	static JsonArray goods(JsonObject o) {
		return o.has("goods") ? o.getAsJsonArray("goods") : new JsonArray();
	}

	static Object shopList(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : all("shopOrders", "id_Vip", s(u, "id"))) {
			if (!inTab(status(o), r.i("queryType", 0)))
				continue;
			JsonArray goods = new JsonArray();
			for (JsonElement e : goods(o)) {
				JsonObject g = e.getAsJsonObject();
				JsonArray attr = new JsonArray();
				if (!s(g, "attrData").isEmpty())
					attr.add(obj("attrClassName", s(g, "attrData")));
				goods.add(obj("goods_thumb", s(g, "goods_thumb"), "goodsName", s(g, "goodsName"), "goodsPrice", s(g, "goodsPrice"),
						"goodsId", n(g, "goodsId"), "goodsNum", n(g, "goodsNum"), "attrData", attr));
			}
			rows.add(0, obj("orderId", n(o, "orderId"), "orderNo", s(o, "orderNo"), "orderStatus", status(o),
					"orderStatusStr", statusStr(status(o)), "orderMoney", s(o, "orderMoney"), "orderGoodsNum", n(o, "orderGoodsNum"),
					"order_owner", "", "trans_process", "", "goodData", goods));
		}
		return page(r, rows, "暂无订单");
	}

	static Object shopInfo(Backend.Req r) {
		JsonObject o = shopOrder(r);
		if (o == null)
			return fail("订单不存在");
		JsonArray goods = new JsonArray();
		for (JsonElement e : goods(o)) {
			JsonObject g = e.getAsJsonObject();
			goods.add(obj("goodsImage", s(g, "goodsImage"), "goodsName", s(g, "goodsName"), "goodsPrice", s(g, "goodsPrice"),
					"goodsNum", s(g, "goodsNum"), "attrData", s(g, "attrData"), "goodsId", n(g, "goodsId")));
		}
		return obj("status", 1, "msg", "", "orderNo", s(o, "orderNo"), "orderStatus", statusStr(status(o)), "order_owner", "",
				"orderMoney", s(o, "orderMoney"), "receivePerson", s(o, "receivePerson"), "tel", s(o, "tel"),
				"receiveAddress", s(o, "receiveAddress"), "postCode", s(o, "postCode"), "carriageMoney", s(o, "carriageMoney"),
				"orderGoodsNum", n(o, "orderGoodsNum"), "apptime", n(o, "apptime"), "goodData", goods);
	}

	/** 删除未付款的新订单，商品退回门店库存 */
	static Object shopDelete(Backend.Req r) {
		JsonObject o = shopOrder(r);
		if (o == null)
			return fail("订单不存在");
		if (!status(o).equals("0,0,0"))
			return fail("该订单不能删除");
		JsonObject door = find("doors", "id_ADoor", s(o, "doorId"));
		if (door != null)
			for (JsonElement e : goods(o)) {
				JsonObject g = e.getAsJsonObject(), stock = door.getAsJsonObject("stock");
				stock.addProperty(s(g, "goodsId"), n(stock, s(g, "goodsId")) + n(g, "goodsNum"));
			}
		t("shopOrders").remove(o);
		return ok("删除成功");
	}

	/** 确认收货：已发货的订单改为已收货、已付款 */
	static Object shopReceive(Backend.Req r) {
		JsonObject o = shopOrder(r);
		if (o == null)
			return fail("订单不存在");
		if (status(o).charAt(2) != '1')
			return fail("该订单还未发货");
		o.addProperty("orderStatus", "1,2,2");
		return ok("确认收货成功");
	}

	/** 评价已收货订单中的商品，评价后订单为交易成功 */
	static Object shopReview(Backend.Req r) {
		JsonObject o = shopOrder(r);
		if (o == null)
			return fail("订单不存在");
		String st = status(o);
		if (st.charAt(2) != '2' || st.charAt(0) == '5')
			return fail("该订单不能评价");
		JsonObject g = null;
		for (JsonElement e : goods(o))
			if (s(e.getAsJsonObject(), "goodsId").equals(r.p("goodsId")))
				g = e.getAsJsonObject();
		if (g == null)
			return fail("订单中没有该商品");
		float star;
		try {
			star = Float.parseFloat(r.p("serviceStar"));
		} catch (NumberFormatException e) {
			star = 0;
		}
		if (star < 1 || star > 5)
			return fail("评分有误");
		if (star < 4 && r.p("content").trim().isEmpty())
			return fail("请输入评价内容");
		JsonObject u = user(r);
		t("reviews").add(obj("evaluationId", newId("reviews", "evaluationId", 1), "goodsId", s(g, "goodsId"),
				"userName", s(u, "realName").isEmpty() ? s(u, "userAcc") : s(u, "realName"), "serviceStar", String.valueOf(Math.round(star)),
				"userEvaluation", r.p("content").trim(), "userEvaluationTime", now(), "additionalEvaluation", "",
				"headImageFile", s(u, "headImageUrl"), "orderId", s(o, "orderId")));
		o.addProperty("orderStatus", "5," + st.substring(2));
		return ok("评价成功");
	}

	// ---- 积分、储值卡 ----

	/** 流水（新的在前），顶层带会员当前的积分或余额 */
	static Object ledger(Backend.Req r, String table, String total, String field, String... keys) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject x : all(table, "id_Vip", s(u, "id")))
			rows.add(0, pick(x, keys));
		JsonObject o = page(r, rows, "暂无记录");
		o.addProperty(total, s(u, field));
		return o;
	}
}
