/*
 * Stand-in actions of the backend (stubs/backend) for the housekeeper tab and the staff side: the steward team and its
 * staff (profiles, daily ratings), the steward's order lists (unscheduled, scheduled, served), scheduling, assigning
 * staff, the steward's rating of the staff, ordering for a customer, the message centre, and their pages.
 * Seed: stubs/seed-hk.json (members, staff profiles, properties, messages). Orders are Shell's serviceOrders
 * (FlowsetpId 1 待分配, 2 已分配, 11 服务中, 92 待财务确认, 20 待评价) plus: scheduled (steward_RunSchedule),
 * staff (employee ids assigned), steward_judge_type (1 once the steward has rated the staff).
 * Tables: tenements {id_Vip, Name, AreaSize, AddressID, AddressInfo}, empRatings {id_Vip, employeeId, day, result},
 * stewardRatings {serviceOrderID, steward, teamStar, otherStar, content}. Orders.java serves the orders' details, staff
 * (sales_ServiceEmpInfo) and price page (so_price_info, from the order's priceinfo lines).
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Housekeeper extends Store {

	/** emp_ServiceTeamList 的 queryType 1..5 对应的岗位 */
	static final List<String> POS = Arrays.asList("保洁", "工程", "技术", "园林", "居家");

	static void add(Map<String, Backend.Action> a) throws Exception {
		seed("stubs/seed-hk.json");
		// 覆盖 Shell 的同名动作：会员没有专属管家时回 status 0（应用据此提示），其余照旧
		a.put("phoneapi.php/emp_ServiceTeam", r -> {
			JsonObject u = user(r);
			if (!r.p("queryType").isEmpty() && u != null && find("users", "id", s(u, "steward")) == null)
				return fail("您还没有专属管家");
			return Shell.serviceTeam(r);
		});
		a.put("phoneapi.php/emp_ServiceTeamList", Housekeeper::teamList);
		a.put("phoneapi.php/emp_ServiceEmpEvaluation", Housekeeper::rate);
		a.put("phoneapi.php/emp_ServiceEmpEvaluationQuery", Housekeeper::rated);
		a.put("phoneapi.php/emp_Introduce", Housekeeper::introduce);
		a.put("phoneapi.php/sales_ServiceShowEmpInfo", Housekeeper::showEmp);
		a.put("phoneapi.php/steward_NoSchedule", r -> orders(r, 0));
		a.put("phoneapi.php/steward_Scheduled", r -> orders(r, 1));
		a.put("phoneapi.php/sales_ServiceOrderListForSteward", r -> orders(r, 2));
		a.put("phoneapi.php/steward_RunSchedule", Housekeeper::runSchedule);
		a.put("phoneapi.php/steward_PersonnelAssignment", Housekeeper::assign);
		a.put("steward.php/steward_service_evaluate_save", Housekeeper::stewardRate);
		a.put("phoneapi.php/sales_QueryVipInfo", Housekeeper::vipInfo);
		a.put("phoneapi.php/sales_QueryVipTenement", Housekeeper::tenements);
		a.put("phoneapi.php/sales_ServiceOrderAdd", Housekeeper::orderAdd);
		a.put("phoneapi.php/user_MessageList", Housekeeper::messages);
		a.put("phoneapi.php/user_MessageInfo", Housekeeper::message);
		a.put("bmmanage_app.php/registrationform", r -> page("保姆匹配", "<p>请留下您的需求，管家会为您匹配合适的保姆。</p>"));
	}

	/** 种子里的表接到 db 的同名表后面，profiles 并入员工记录 */
	static void seed(String file) throws Exception {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : seed.entrySet())
			if (e.getValue().isJsonArray())
				t(e.getKey()).addAll(e.getValue().getAsJsonArray());
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("profiles").entrySet())
			for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet())
				find("staff", "employeeId", e.getKey()).add(f.getKey(), f.getValue());
	}

	static JsonObject list(JsonArray data) {
		JsonObject o = ok("");
		o.add("data", data);
		return o;
	}

	static boolean staff(JsonObject u) {
		return u != null && n(u, "role") > 0 && n(u, "role") < 90;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 会员今天对该员工的评价：1 好评，0 差评，没有时为 null */
	static JsonObject rating(JsonObject u, String employeeId) {
		for (JsonObject x : all("empRatings", "id_Vip", s(u, "id")))
			if (s(x, "employeeId").equals(employeeId) && s(x, "day").equals(today()))
				return x;
		return null;
	}

	// ---- 服务团队、员工 ----

	/** 管家团队中某一类的员工：id_Ste 指的管家，否则 id_Vip 会员的管家，否则登录者（管家本人或会员的管家） */
	static Object teamList(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		int q = r.i("queryType", 0);
		if (q < 1 || q > POS.size())
			return fail("没有该类人员");
		JsonObject ste = find("users", "id", r.p("id_Ste"));
		if (ste == null)
			ste = find("users", "id", s(find("users", "id", r.p("id_Vip")), "steward"));
		if (ste == null)
			ste = staff(u) ? u : find("users", "id", s(u, "steward"));
		JsonArray data = new JsonArray();
		for (JsonObject e : all("staff", "ste", s(ste, "id")))
			if (s(e, "posName").equals(POS.get(q - 1))) {
				JsonObject x = rating(u, s(e, "employeeId"));
				data.add(obj("employeeId", s(e, "employeeId"), "workYear", s(e, "workYear"), "feadImage", s(e, "feadImage"),
						"name", s(e, "name"), "starLevel", n(e, "starLevel"), "result", x == null ? 2 : n(x, "result")));
			}
		return list(data);
	}

	/** 会员给员工评好评（1）或差评（0），每人每天对同一员工只能评一次 */
	static Object rate(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		if (find("staff", "employeeId", r.p("employeeId")) == null)
			return fail("没有该服务人员");
		if (!r.p("results").equals("1") && !r.p("results").equals("0"))
			return fail("请选择好评或差评");
		if (rating(u, r.p("employeeId")) != null)
			return fail("亲，一天只能评价一次哦！");
		t("empRatings").add(obj("id_Vip", s(u, "id"), "employeeId", r.p("employeeId"), "day", today(), "result", r.i("results", 0)));
		return ok("评价成功");
	}

	/** result："1"/"0" 今天已评，"2" 未评 */
	static Object rated(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		JsonObject x = rating(u, r.p("employeeId"));
		JsonObject o = ok("");
		o.addProperty("result", x == null ? "2" : s(x, "result"));
		return o;
	}

	static Object introduce(Backend.Req r) {
		JsonObject e = find("staff", "employeeId", r.p("employeeId"));
		if (e == null)
			return fail("没有该服务人员");
		JsonObject d = pick(e, "name", "sex", "age", "entrantDate", "workSkill", "workYear", "education", "height", "weight",
				"censusReg", "healthState", "nameDoor", "marry", "healthReport");
		d.addProperty("introduce", s(e, "intro"));
		d.addProperty("person_image", s(e, "feadImage"));
		d.addProperty("starLevel", n(e, "starLevel"));
		d.add("work_experience", e.has("work_experience") ? e.get("work_experience") : new JsonArray());
		return obj("status", 1, "msg", "", "data", d);
	}

	/** 员工是否正在服务：分给了一张已分配或服务中的订单 */
	static boolean busy(JsonObject e) {
		for (JsonElement x : t("serviceOrders")) {
			JsonObject o = x.getAsJsonObject();
			if (o.has("staff") && o.getAsJsonArray("staff").contains(e.get("employeeId")) && n(o, "FlowsetpId") > 1 && n(o, "FlowsetpId") <= 11)
				return true;
		}
		return false;
	}

	/** 某服务项目的人员：queryType 1 服务中，2 空闲（可预约）；每页 10 人 */
	static Object showEmp(Backend.Req r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement x : t("staff")) {
			JsonObject e = x.getAsJsonObject();
			if (e.has("projects") && e.getAsJsonArray("projects").contains(json(r.p("projectID"))) && busy(e) == r.p("queryType").equals("1"))
				rows.add(obj("empId", s(e, "employeeId"), "title", s(e, "posName"), "empName", s(e, "name"), "distype", "0",
						"country", "", "service_class", s(e, "service_class"), "empStar", n(e, "starLevel"), "empImage", s(e, "feadImage")));
		}
		JsonArray data = page(rows, r.i("pageNo", 1), 10);
		return data.size() == 0 ? fail(r.i("pageNo", 1) <= 1 ? "暂无人员" : "没有更多了") : list(data);
	}

	static JsonArray page(List<JsonObject> rows, int pageNo, int size) {
		JsonArray data = new JsonArray();
		for (int i = (Math.max(1, pageNo) - 1) * size; i < Math.min(rows.size(), Math.max(1, pageNo) * size); i++)
			data.add(rows.get(i));
		return data;
	}

	// ---- 管家的订单 ----

	/**
	 * 管家的订单，新的在前：0 待排程，1 已排程（未结束的），2 已服务（20 待评价及以后，92 除外）。
	 * 财务（role 5）的已排程是所有待财务确认（92）的订单。
	 */
	static Object orders(Backend.Req r, int which) {
		JsonObject u = user(r);
		if (!staff(u))
			return fail("亲，您暂无该权限哦");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		JsonArray all = t("serviceOrders");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject o = all.get(i).getAsJsonObject();
			int f = n(o, "FlowsetpId");
			boolean mine = n(u, "role") == 5 ? which == 1 && f == 92 : s(o, "steward").equals(s(u, "id"))
					&& (which == 2 ? f >= 20 && f != 92 : Shell.open(o) && which == (o.has("scheduled") && o.get("scheduled").getAsBoolean() ? 1 : 0));
			if (mine)
				rows.add(obj("customerName", s(o, "customerName"), "serviceOrderNo", s(o, "orderNo"), "appointmentTime", n(o, "scheduleTime"),
						"mrpStartTime", s(o, "mrpStartTime"), "OrderPcStatus", s(o, "handdleStatus"), "customerTel", s(o, "customerTel"),
						"serviceOrderId", s(o, "serviceOrderID"), "servicePlanId", s(o, "serviceOrderID"), "ServiceItem", s(o, "serviceItemName"),
						"orderStatus", s(o, "orderStatus"), "FlowsetpId", f, "steward_judge_type", n(o, "steward_judge_type"),
						"id_Vip", n(o, "id_Vip"), "handdleStatus", s(o, "handdleStatus")));
		}
		JsonArray data = page(rows, r.i("pageNo", 1), Math.max(1, r.i("pagesize", 10)));
		return data.size() == 0 ? fail(r.i("pageNo", 1) <= 1 ? "暂无订单" : "没有更多了") : list(data);
	}

	/** 管家自己的、还未结束的订单 */
	static JsonObject myOrder(JsonObject u, String id) {
		JsonObject o = find("serviceOrders", "serviceOrderID", id);
		return o != null && staff(u) && s(o, "steward").equals(s(u, "id")) ? o : null;
	}

	static Object runSchedule(Backend.Req r) {
		JsonObject o = myOrder(user(r), r.p("servicePlanId"));
		if (o == null || !Shell.open(o))
			return fail("订单不存在");
		if (o.has("scheduled") && o.get("scheduled").getAsBoolean())
			return fail("该订单已排程");
		o.addProperty("scheduled", true);
		return ok("排程成功");
	}

	/** 分配人员：TeamStaffList 是本管家团队的员工 id，逗号分隔；订单进入已分配（2） */
	static Object assign(Backend.Req r) {
		JsonObject u = user(r);
		JsonObject o = myOrder(u, r.p("serviceOrderId"));
		if (o == null)
			return fail("订单不存在");
		if (n(o, "FlowsetpId") < 1 || n(o, "FlowsetpId") > 10)
			return fail("订单当前状态不能分配人员");
		JsonArray ids = new JsonArray();
		StringBuilder names = new StringBuilder();
		for (String id : r.p("TeamStaffList").split(",")) {
			JsonObject e = find("staff", "employeeId", id.trim());
			if (e == null || !s(e, "ste").equals(s(u, "id")))
				return fail("请选择您团队的服务人员");
			ids.add(s(e, "employeeId"));
			names.append(names.length() > 0 ? "、" : "").append(s(e, "name"));
		}
		o.add("staff", ids);
		o.addProperty("FlowsetpId", 2);
		o.addProperty("handdleStatus", "已分配");
		t("notices").add(obj("msgID", newId("notices", "msgID", 1), "to", s(o, "id_Vip"), "title", "服务人员已分配",
				"content", "您的订单" + s(o, "orderNo") + "由" + names + "为您服务。", "time", now()));
		return ok("分配成功");
	}

	/** 管家评价一线：teamStar "团队id,分"，otherStar "员工id,分|员工id,分"；每张订单评一次 */
	static Object stewardRate(Backend.Req r) {
		JsonObject u = user(r);
		JsonObject o = myOrder(u, r.p("serviceOrderID"));
		if (o == null || n(o, "FlowsetpId") < 20 || n(o, "FlowsetpId") == 92)
			return fail("订单不存在或还未服务");
		if (n(o, "steward_judge_type") == 1)
			return fail("该订单已评价");
		t("stewardRatings").add(obj("serviceOrderID", s(o, "serviceOrderID"), "steward", s(u, "id"), "teamStar", r.p("teamStar"),
				"otherStar", r.p("otherStar"), "content", r.p("vjContent"), "time", now()));
		o.addProperty("steward_judge_type", 1);
		return ok("评价成功");
	}

	// ---- 管家下单 ----

	/** 查会员：queryType 0 账号，1 手机号，2 姓名 */
	static Object vipInfo(Backend.Req r) {
		if (!staff(user(r)))
			return fail("亲，您暂无该权限哦");
		String key = r.i("queryType", 0) == 1 ? "mobile" : r.i("queryType", 0) == 2 ? "realName" : "userAcc";
		JsonArray data = new JsonArray();
		for (JsonObject v : all("users", key, r.p("queryValue").trim()))
			if (n(v, "role") == 0)
				data.add(obj("vipAccountName", s(v, "userAcc"), "vipRealName", s(v, "realName"), "vipPhone", s(v, "mobile"),
						"id_Vip", s(v, "id"), "user_money", s(v, "money").isEmpty() ? "0" : s(v, "money"),
						"frozen_money", s(v, "frozen_money").isEmpty() ? "0" : s(v, "frozen_money")));
		return data.size() == 0 ? fail("没有找到该会员") : list(data);
	}

	/** 地区 id 串 "省,市,区" 的名称串 "省,市,区"，有不存在的地区时为 null */
	static String areaNames(String ids) {
		StringBuilder b = new StringBuilder();
		String[] a = ids.split(",");
		for (String id : a) {
			JsonObject x = find("areas", "areaId", id.trim());
			if (x == null)
				return null;
			b.append(b.length() > 0 ? "," : "").append(s(x, "areaName"));
		}
		return a.length == 3 ? b.toString() : null;
	}

	static Object tenements(Backend.Req r) {
		if (!staff(user(r)))
			return fail("亲，您暂无该权限哦");
		JsonArray data = new JsonArray();
		for (JsonObject x : all("tenements", "id_Vip", r.p("id_Vip"))) {
			JsonObject d = pick(x, "Name", "AreaSize", "AddressID", "AddressInfo");
			d.addProperty("AddressIDList", place(areaNames(s(x, "AddressID"))));
			data.add(d);
		}
		return data.size() == 0 ? fail("该会员还没有物业") : list(data);
	}

	/** 管家为会员下服务订单（待分配），新的物业名称记为会员的物业 */
	static Object orderAdd(Backend.Req r) {
		JsonObject u = user(r);
		if (!staff(u) || n(u, "role") == 5)
			return fail("亲，您暂无该权限哦");
		JsonObject v = find("users", "id", r.p("id_Vip"));
		if (v == null || n(v, "role") != 0)
			return fail("请先匹配客户！！！");
		JsonObject sv = find("services", "projectID", r.p("serviceItem"));
		if (sv == null)
			return fail("亲，请您选择服务项目");
		if (r.i("needServiceTime", 0) <= 0)
			return fail("请输入预约时间");
		String names = areaNames(r.p("AreaID"));
		if (names == null)
			return fail("请输入物业地址");
		String id = newId("serviceOrders", "serviceOrderID", 1);
		JsonObject o = obj("serviceOrderID", id, "orderNo", "SO" + (100000 + Integer.parseInt(id)), "id_Vip", s(v, "id"),
				"steward", s(u, "id"), "customerName", r.p("vipName"), "customerTel", r.p("vipPhone"),
				"projectID", s(sv, "projectID"), "serviceItemName", s(sv, "projectName"), "submitTime", now(),
				"scheduleTime", r.i("needServiceTime", 0), "propertySize", r.p("tenementAreaSize"), "tenementName", r.p("tenement_name"),
				"seviceAddrFamily", r.p("addressInfo"), "seviceRequire", r.p("seviceRequire"), "areaIdStr", r.p("AreaID"),
				"areaNames", names, "FlowsetpId", 1, "orderStatus", 0, "handdleStatus", "待分配", "mrpStartTime", "0000-00-00 00:00:00",
				"flows", new JsonArray());
		double total;
		try {
			total = Double.parseDouble(r.p("sp_number")) * Double.parseDouble(r.p("sp_price"));
		} catch (NumberFormatException e) {
			total = 0;
		}
		JsonArray price = new JsonArray();
		price.add("计费方式：" + r.p("sp_method"));
		price.add("数量：" + r.p("sp_number") + "，单价：" + r.p("sp_price") + "元");
		price.add("结算方式：" + r.p("sm_method"));
		price.add(String.format("合计：%.2f元", total));
		o.add("priceinfo", price);
		t("serviceOrders").add(o);
		boolean known = false;
		for (JsonObject x : all("tenements", "id_Vip", s(v, "id")))
			known |= s(x, "Name").equals(r.p("tenement_name"));
		if (!known)
			t("tenements").add(obj("id_Vip", s(v, "id"), "Name", r.p("tenement_name"), "AreaSize", r.p("tenementAreaSize"),
					"AddressID", r.p("AreaID"), "AddressInfo", r.p("addressInfo")));
		t("notices").add(obj("msgID", newId("notices", "msgID", 1), "to", s(v, "id"), "title", "新的服务订单",
				"content", s(u, "realName") + "为您预约了" + s(sv, "projectName") + "，订单号" + s(o, "orderNo"), "time", now()));
		JsonObject res = ok("下单成功");
		res.addProperty("order_id", id);
		return res;
	}

	// ---- 消息中心 ----

	static Object messages(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<JsonObject> mine = all("notices", "to", s(u, "id"));
		for (int i = mine.size() - 1; i >= 0; i--)
			rows.add(obj("msgID", s(mine.get(i), "msgID"), "title", s(mine.get(i), "title"), "time", s(mine.get(i), "time")));
		JsonArray data = page(rows, r.i("pageNo", 1), Math.max(1, r.i("pagesize", 10)));
		JsonObject o = list(data);
		o.addProperty("msg", data.size() > 0 ? "" : r.i("pageNo", 1) <= 1 ? "暂无消息" : "没有更多消息了");
		return o;
	}

	/** 消息详情，看过即为已读 */
	static Object message(Backend.Req r) {
		JsonObject u = user(r);
		JsonObject m = u == null ? null : find("notices", "msgID", r.p("msgId"));
		if (m == null || !s(m, "to").equals(s(u, "id")))
			return fail("消息不存在");
		m.addProperty("read", true);
		return obj("status", 1, "msg", "", "data", obj("sendTime", n(m, "time"), "title", s(m, "title"), "content", s(m, "content")));
	}
}
