/*
 * Stand-in actions of the backend (stubs/backend) for the start, shell, account, home, more and booking screens:
 * phoneapi.php user_* / show_* / more_* / basic_* / ..., phoneapi.php?a=updateVersion (www.housekeeper.example),
 * chat.php chat_message_read, and the pages that the app opens in a WebView (steward.php, cookie.php, web/cardsmanage.php).
 * Replies keep the types that the app reads: ids and texts as JSON strings, status / role / yimiuserclass as numbers.
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Shell extends Store {

	/** 已通过短信验证的手机号："reg:" 注册，"find:" 找回密码 */
	static final Set<String> verified = new HashSet<String>();

	static void add(Map<String, Backend.Action> a) {
		a.put("phoneapi.php/user_Login", Shell::login);
		a.put("phoneapi.php/user_Regfirst", Shell::regFirst);
		a.put("phoneapi.php/user_RegNext", r -> next(r, "reg:"));
		a.put("phoneapi.php/user_SetPwd", Shell::setPwd);
		a.put("phoneapi.php/user_FindPwdFirst", Shell::findFirst);
		a.put("phoneapi.php/user_FindPwdNext", r -> next(r, "find:"));
		a.put("phoneapi.php/user_FindPwdLast", Shell::findLast);
		a.put("phoneapi.php/user_UpdatePwd", Shell::updatePwd);
		a.put("phoneapi.php/user_Logout", r -> {
			sessions.remove(r.p("sessionId"));
			return ok("注销成功");
		});
		a.put("phoneapi.php/show_Banner", Shell::banner);
		// www.housekeeper.example/app/phoneapi.php?a=updateVersion：Jackson 读入 IEntity，只能有它的属性
		a.put("phoneapi.php/updateVersion", r -> obj("status", 1, "msg", "", "version", db.getAsJsonObject("config").get("version")));
		a.put("phoneapi.php/sales_callme", Shell::callMe);
		a.put("chat.php/chat_message_read", Shell::unread);
		a.put("phoneapi.php/more_NewsList", Shell::newsList);
		a.put("phoneapi.php/show_NewsInfo", Shell::newsInfo);
		a.put("phoneapi.php/show_Article", r -> {
			JsonObject o = db.getAsJsonObject("articles").getAsJsonObject(r.p("queryCode"));
			return o == null ? page("文章不存在", "") : page(s(o, "title"), "<p>" + esc(s(o, "content")) + "</p>");
		});
		a.put("phoneapi.php/show_ServiceItemContent", Shell::serviceContent);
		a.put("phoneapi.php/more_ComplaintSuggestion", Shell::suggestion);
		a.put("phoneapi.php/show_ServiceItemList", Shell::serviceList);
		a.put("phoneapi.php/user_OrderDisplayInfo", Shell::displayInfo);
		a.put("phoneapi.php/emp_ServiceTeam", Shell::serviceTeam);
		a.put("phoneapi.php/default_ServiceOrderAdd", Shell::defaultAddress);
		a.put("phoneapi.php/basic_AreaData", r -> areas("0"));
		a.put("phoneapi.php/basic_cityData", r -> areas(r.p("provinceId")));
		a.put("phoneapi.php/basic_countyData", r -> areas(r.p("cityId")));
		a.put("phoneapi.php/show_ServiceOrderSubmit", Shell::orderSubmit);
		a.put("phoneapi.php/mrp_FlowCurrentWrite", Shell::flowWrite);
		a.put("phoneapi.php/Statistical_data", Shell::statistics);
		a.put("phoneapi.php/offline_user_data", Shell::offline);
		a.put("phoneapi.php/sales_ServiceShowEmpInfoHtml", Shell::empPage);
		a.put("steward.php/trans_system", Shell::transPage);
		a.put("steward.php/myacc_system", Shell::accountPage);
		a.put("steward.php/evaluation_system", Shell::evaluationPage);
		a.put("cookie.php/incoming", r -> page("美食烹饪", list(all("services", "parent", "1015"), "projectName", "des")
				+ "<p>" + esc(s(find("services", "projectID", "1015"), "des")) + "</p>"));
		a.put("cardsmanage.php/myuserlist", Shell::memberPage);
	}

	// ---- 账户 ----

	/** 登录：sessionId、role 等在顶层，账户信息在 data（注册读 data.user_name、data.sessionId） */
	static Object login(Backend.Req r) {
		JsonObject u = account(r.p("userName"));
		if (u == null || r.p("password").isEmpty() || !r.p("password").equals(s(u, "password")))
			return fail("用户名或密码错误");
		if (!r.p("jpushid").isEmpty())
			u.addProperty("jpushid", r.p("jpushid"));
		u.addProperty("region", r.p("region_name") + r.p("region_address"));
		return loggedIn(u, "登录成功");
	}

	static JsonObject loggedIn(JsonObject u, String msg) {
		sessions.add(s(u, "id"));
		JsonObject ste = n(u, "role") == 0 ? find("users", "id", s(u, "steward")) : null;
		JsonObject o = ok(msg);
		o.addProperty("sessionId", s(u, "id"));
		o.addProperty("role", n(u, "role"));
		o.addProperty("headImageUrl", s(u, "headImageUrl"));
		o.addProperty("mysteward_tel", s(ste, "mobile"));
		o.addProperty("mysteward_name", s(ste, "realName"));
		o.add("data", obj("userAcc", s(u, "userAcc"), "user_name", s(u, "userAcc"), "sessionId", s(u, "id"),
				"realName", s(u, "realName"), "mobile", s(u, "mobile"), "chat_userId", s(u, "chat_userId"),
				"im_password", s(u, "im_password"), "yimiuserclass", n(u, "yimiuserclass")));
		return o;
	}

	static Object regFirst(Backend.Req r) {
		String tel = r.p("tel");
		if (!tel.matches("1\\d{10}"))
			return fail("请输入正确的手机号");
		if (account(tel) != null)
			return fail("该手机号已注册");
		sendCode(tel, "注册");
		return ok("验证码已发送");
	}

	static Object findFirst(Backend.Req r) {
		if (find("users", "mobile", r.p("tel")) == null)
			return fail("该手机号未注册");
		sendCode(r.p("tel"), "找回密码");
		return ok("验证码已发送");
	}

	/** 第二步：核对短信验证码 */
	static Object next(Backend.Req r, String what) {
		if (!checkCode(r.p("tel"), r.p("code")))
			return fail("验证码错误");
		verified.add(what + r.p("tel"));
		return ok("验证成功");
	}

	static Object setPwd(Backend.Req r) {
		String tel = r.p("tel");
		if (!verified.contains("reg:" + tel))
			return fail("请先验证手机号");
		if (r.p("password").isEmpty())
			return fail("请输入密码");
		if (account(tel) != null)
			return fail("该手机号已注册");
		verified.remove("reg:" + tel);
		String id = newId("users", "id", 1001);
		JsonObject u = obj("id", id, "userAcc", tel, "mobile", tel, "password", r.p("password"), "role", 0, "realName", "",
				"nickName", tel, "sex", "0", "yimiuserclass", 0, "chat_userId", "im" + id,
				"im_password", Long.toString(random.nextLong() & Long.MAX_VALUE, 36), "headImageUrl", "", "money", "0.00",
				"score", "0", "jpushid", r.p("jpushid"));
		Muc.register(s(u, "chat_userId"), s(u, "im_password"));
		t("users").add(u);
		return loggedIn(u, "注册成功");
	}

	static Object findLast(Backend.Req r) {
		JsonObject u = find("users", "mobile", r.p("tel"));
		if (u == null || !verified.remove("find:" + r.p("tel")))
			return fail("请先验证手机号");
		if (r.p("password").isEmpty())
			return fail("请输入密码");
		u.addProperty("password", r.p("password"));
		return ok("密码已重新设置");
	}

	static Object updatePwd(Backend.Req r) {
		JsonObject u = user(r.p("sessionId"));
		if (u == null)
			return fail("请先登录");
		if (!r.p("password").equals(s(u, "password")))
			return fail("原密码错误");
		if (r.p("newpassword").isEmpty())
			return fail("请输入新密码");
		u.addProperty("password", r.p("newpassword"));
		sessions.remove(s(u, "id"));
		return ok("修改成功");
	}

	// ---- 首页、更多 ----

	static Object banner(Backend.Req r) {
		JsonObject o = ok("");
		for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("config").entrySet())
			if (e.getValue().isJsonPrimitive())
				o.add(e.getKey(), e.getValue());
		o.add("data", t("banners"));
		return o;
	}

	/** 请管家回电：记下请求并给管家的手机发短信 */
	static Object callMe(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		JsonObject ste = find("users", "id", s(u, "steward"));
		if (ste == null || !s(ste, "mobile").equals(r.p("mobile")))
			return fail("您还没有专属管家");
		t("callbacks").add(obj("id_Vip", s(u, "id"), "mobile", r.p("mobile"), "time", now()));
		sendSms(s(ste, "mobile"), "会员" + s(u, "realName") + "（" + s(u, "mobile") + "）请您回电。");
		return ok("已通知管家，请保持电话畅通");
	}

	/** 未读聊天消息数 */
	static Object unread(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return obj("resultCode", 0, "resultMsg", "请先登录");
		int n = 0;
		for (JsonObject m : all("messages", "receiver", s(u, "chat_userId")))
			if (!m.has("read") || !m.get("read").getAsBoolean())
				n++;
		return obj("resultCode", 1, "resultMsg", "", "canread", n);
	}

	static Object newsList(Backend.Req r) {
		int pageNo = Math.max(1, r.i("pageNo", 1)), size = Math.max(1, r.i("pagesize", 10));
		JsonArray all = new JsonArray();
		for (JsonElement e : t("news"))
			if (s(e.getAsJsonObject(), "type").equals(String.valueOf(r.i("queryType", 0))))
				all.add(pick(e.getAsJsonObject(), "newsId", "title", "image", "number", "des"));
		JsonArray data = new JsonArray();
		for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++)
			data.add(all.get(all.size() - 1 - i));
		if (data.size() == 0)
			return fail(pageNo == 1 ? "暂无新闻" : "没有更多了");
		JsonObject o = ok("");
		o.add("data", data);
		return o;
	}

	/** 新闻详情页，每看一次浏览数加一 */
	static Object newsInfo(Backend.Req r) {
		JsonObject x = find("news", "newsId", r.p("newsId"));
		if (x == null)
			return page("新闻不存在", "");
		x.addProperty("number", String.valueOf(n(x, "number") + 1));
		return page(s(x, "title"), "<p>浏览" + s(x, "number") + "次</p><p>" + esc(s(x, "content")) + "</p>");
	}

	static Object suggestion(Backend.Req r) {
		if (r.p("text").trim().isEmpty())
			return fail("请输入内容");
		JsonObject u = user(r);
		t("suggestions").add(obj("text", r.p("text"), "name", r.p("name"), "tel", r.p("tel"), "id_Vip", s(u, "id"), "time", now()));
		return ok("提交成功");
	}

	// ---- 服务项目 ----

	static Object serviceList(Backend.Req r) {
		JsonArray data = new JsonArray();
		for (JsonObject x : all("services", "parent", r.p("serviceId")))
			data.add(obj("projectID", s(x, "projectID"), "projectName", s(x, "projectName"),
					"appPicAddr", "images/service/" + s(x, "projectID") + ".png"));
		if (data.size() == 0)
			return fail("暂无服务项目");
		JsonObject o = ok("");
		o.add("data", data);
		return o;
	}

	static Object serviceContent(Backend.Req r) {
		JsonObject x = find("services", "projectID", r.p("ProjectID"));
		if (x == null)
			return page("服务项目不存在", "");
		String price = s(x, "price").isEmpty() ? "" : "<p>参考价格：" + esc(s(x, "price")) + "元</p>";
		return page(s(x, "projectName"), "<p>" + esc(s(x, "des")) + "</p>" + price
				+ list(all("services", "parent", s(x, "projectID")), "projectName", "des"));
	}

	// ---- 个人中心、我的管家 ----

	/** 服务订单是否还未结束（20 待评价及以后为结束；92 待财务确认仍未结束） */
	static boolean open(JsonObject o) {
		int f = n(o, "FlowsetpId");
		return f < 20 || f == 92;
	}

	static Object displayInfo(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		String id = s(u, "id");
		int unread = 0;
		for (JsonObject m : all("notices", "to", id))
			if (!m.has("read") || !m.get("read").getAsBoolean())
				unread++;
		List<JsonObject> orders = n(u, "role") == 0 ? all("serviceOrders", "id_Vip", id)
				: n(u, "role") == 5 ? all("serviceOrders", "FlowsetpId", "92") : all("serviceOrders", "steward", id);
		int open = 0;
		for (JsonObject o : orders)
			if (open(o))
				open++;
		JsonObject o = ok("");
		o.addProperty("trans", "我的事务(" + open + ")");
		o.addProperty("message", "我的消息(" + unread + ")");
		if (n(u, "role") == 0) {
			o.addProperty("vip_service_info", "服务订单(" + orders.size() + ")");
			o.addProperty("vip_sales_info", "配送订单(" + all("shopOrders", "id_Vip", id).size() + ")");
			o.addProperty("myacc", "我的账户(" + s(u, "money") + ")");
			o.addProperty("mycart", "购物车(" + all("cart", "id_Vip", id).size() + ")");
		} else
			o.addProperty("yimi_service_ino", "服务订单(" + orders.size() + ")");
		return o;
	}

	/**
	 * 我的管家。带 queryType（1 团队分组，2 团队成员）时按登录用户查；只带 id_Vip 时只回 status、id_Ste、msg（分配人员时用）。
	 * average / empStar / starLevel 是整数文字。
	 */
	static Object serviceTeam(Backend.Req r) {
		String q = r.p("queryType");
		JsonObject u = q.isEmpty() ? find("users", "id", r.p("id_Vip")) : user(r);
		if (u == null)
			return fail(q.isEmpty() ? "没有该会员" : "请先登录");
		JsonObject ste = find("users", "id", s(u, "steward"));
		JsonObject o = ok("");
		o.addProperty("id_Ste", s(ste, "id"));
		if (q.isEmpty())
			return o;
		JsonArray data = new JsonArray();
		o.add("data", data);
		if (ste == null)
			return o;
		JsonObject se = find("staff", "employeeId", s(ste, "employeeId"));
		o.addProperty("stewardName", s(ste, "realName"));
		o.addProperty("average", String.valueOf(n(se, "starLevel")));
		o.addProperty("stewardImage", s(se, "feadImage"));
		o.addProperty("Id_Emp", s(ste, "employeeId"));
		o.addProperty("chat_userId", s(ste, "chat_userId"));
		Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
		for (JsonObject e : all("staff", "ste", s(ste, "id"))) {
			if (s(e, "employeeId").equals(s(ste, "employeeId")))
				continue;
			if (!groups.containsKey(s(e, "posName")))
				groups.put(s(e, "posName"), new JsonArray());
			groups.get(s(e, "posName")).add(e);
			if (q.equals("2"))
				data.add(obj("posName", s(e, "posName"), "empImage", s(e, "feadImage"), "empStar", String.valueOf(n(e, "starLevel")),
						"posNumber", "1", "chat_userId", s(e, "chat_userId"), "empName", s(e, "name"), "empId", s(e, "employeeId")));
		}
		if (q.equals("1")) {
			for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
				int sum = 0;
				for (JsonElement e : g.getValue())
					sum += n(e.getAsJsonObject(), "starLevel");
				data.add(obj("posName", g.getKey(), "empImage", s(g.getValue().get(0).getAsJsonObject(), "feadImage"),
						"empStar", String.valueOf(Math.round((float) sum / g.getValue().size())), "posNumber", String.valueOf(g.getValue().size())));
			}
			JsonArray jujia = new JsonArray();
			if (u.has("jujia"))
				for (JsonElement id : u.getAsJsonArray("jujia")) {
					JsonObject e = find("staff", "employeeId", id.getAsString());
					if (e != null)
						jujia.add(obj("name", s(e, "name"), "feadImage", s(e, "feadImage"),
								"starLevel", String.valueOf(n(e, "starLevel")), "employeeId", s(e, "employeeId")));
				}
			o.add("jujia", jujia);
		}
		return o;
	}

	// ---- 预约表单 ----

	/** 会员的默认服务地址（上次预约时的地址） */
	static Object defaultAddress(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null || s(u, "areaIds").isEmpty())
			return obj("status", "0", "msg", "暂无默认地址");
		return obj("status", "1", "msg", "", "data", obj("arrayName", s(u, "areaNames"), "arrayId", s(u, "areaIds"),
				"AreaSize", s(u, "areaSize"), "SeviceAddrFamily", s(u, "address")));
	}

	static Object areas(String parent) {
		JsonArray data = new JsonArray();
		for (JsonObject a : all("areas", "parent", parent))
			data.add(obj("areaId", a.get("areaId"), "areaName", s(a, "areaName")));
		if (data.size() == 0)
			return fail("暂无地区数据");
		JsonObject o = ok("");
		o.add("data", data);
		return o;
	}

	/** 预约服务：建一张待分配（FlowsetpId 1）的服务订单，记下会员的默认地址，并通知其管家 */
	static Object orderSubmit(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		JsonObject sv = find("services", "projectID", r.p("projectID"));
		if (sv == null)
			return fail("请选择服务项目");
		if (!r.p("submitTime").matches("\\d{9,10}"))
			return fail("请选择服务时间");
		String[] ids = r.p("areaIdStr").split(",");
		StringBuilder names = new StringBuilder();
		for (String id : ids) {
			JsonObject a = find("areas", "areaId", id.trim());
			if (a == null)
				return fail("请选择服务地区");
			names.append(names.length() > 0 ? "," : "").append(s(a, "areaName"));
		}
		if (ids.length != 3)
			return fail("请选择服务地区");
		String id = newId("serviceOrders", "serviceOrderID", 1);
		JsonObject o = obj("serviceOrderID", id, "orderNo", "SO" + (100000 + Integer.parseInt(id)), "id_Vip", s(u, "id"),
				"steward", s(u, "steward"), "customerName", r.p("realName"), "customerTel", r.p("mobile"),
				"projectID", s(sv, "projectID"), "serviceItemName", s(sv, "projectName"), "submitTime", now(),
				"scheduleTime", Long.parseLong(r.p("submitTime")), "propertySize", r.p("propertySize"),
				"seviceAddrFamily", r.p("seviceAddrFamily"), "seviceRequire", r.p("seviceRequire"),
				"areaIdStr", r.p("areaIdStr"), "areaNames", names.toString(), "FlowsetpId", 1, "orderStatus", 0,
				"handdleStatus", "待分配", "mrpStartTime", "0000-00-00 00:00:00", "flows", new JsonArray());
		t("serviceOrders").add(o);
		u.addProperty("areaIds", r.p("areaIdStr"));
		u.addProperty("areaNames", names.toString());
		u.addProperty("areaSize", r.p("propertySize"));
		u.addProperty("address", r.p("seviceAddrFamily"));
		if (n(u, "yimiuserclass") == 0)
			u.addProperty("yimiuserclass", 1);
		if (!s(u, "steward").isEmpty())
			t("notices").add(obj("msgID", newId("notices", "msgID", 1), "to", s(u, "steward"), "title", "新的服务订单",
					"content", s(u, "realName") + "预约了" + s(sv, "projectName") + "，订单号" + s(o, "orderNo"), "time", now()));
		return ok("预约成功，管家会尽快与您联系");
	}

	/** 订单流程：10 开始服务（2/10 -> 11），11 服务完成（11 -> 92 待财务确认），92 财务确认（仅 role 5，92 -> 20 待评价） */
	static Object flowWrite(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return fail("请先登录");
		JsonObject o = find("serviceOrders", "serviceOrderID", r.p("serviceOrderID"));
		if (o == null)
			o = find("serviceOrders", "orderNo", r.p("serviceOrderID"));
		if (o == null)
			return fail("订单不存在");
		String v = r.p("currentFlowValue");
		int f = n(o, "FlowsetpId");
		if (n(u, "role") == 0 || v.equals("92") && n(u, "role") != 5)
			return fail("亲，您暂无该权限哦");
		if (v.equals("10") && (f == 2 || f == 10)) {
			o.addProperty("FlowsetpId", 11);
			o.addProperty("handdleStatus", "服务中");
			o.addProperty("mrpStartTime", time(now()));
		} else if (v.equals("11") && f == 11) {
			o.addProperty("FlowsetpId", 92);
			o.addProperty("handdleStatus", "待财务确认");
		} else if (v.equals("92") && f == 92) {
			o.addProperty("FlowsetpId", 20);
			o.addProperty("handdleStatus", "待评价");
		} else
			return fail("订单当前状态不能进行此操作");
		o.getAsJsonArray("flows").add(obj("value", v, "text", r.p("currentFlowProcessText"), "id_User", s(u, "id"), "time", now()));
		return ok("提交成功");
	}

	// ---- 网页 ----

	/** 记录列表的 HTML：每条一行，取所给字段 */
	static String list(List<JsonObject> rows, String... keys) {
		StringBuilder b = new StringBuilder("<ul>");
		for (JsonObject o : rows) {
			b.append("<li>");
			for (String k : keys)
				b.append(esc(s(o, k))).append(' ');
			b.append("</li>");
		}
		return b.append("</ul>").toString();
	}

	static List<JsonObject> orders(JsonObject u) {
		return n(u, "role") == 0 ? all("serviceOrders", "id_Vip", s(u, "id")) : all("serviceOrders", "steward", s(u, "id"));
	}

	static Object statistics(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return page("请先登录", "");
		int open = 0;
		for (JsonObject o : orders(u))
			if (open(o))
				open++;
		return page("会员信息统计", "<p>服务订单：" + orders(u).size() + "，进行中：" + open + "</p><p>账户余额：" + esc(s(u, "money"))
				+ "，积分：" + esc(s(u, "score")) + "</p><p>我的会员：" + all("users", "steward", s(u, "id")).size() + "</p>");
	}

	static Object offline(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return page("请先登录", "");
		JsonObject ste = find("users", "id", s(u, "steward"));
		return page("我的管家", "<p>" + esc(s(u, "realName")) + " " + esc(s(u, "mobile")) + "</p><p>服务地址："
				+ esc(place(s(u, "areaNames")) + s(u, "address")) + "</p><p>专属管家：" + esc(s(ste, "realName")) + " "
				+ esc(s(ste, "mobile")) + "</p>");
	}

	static Object empPage(Backend.Req r) {
		JsonObject e = find("staff", "employeeId", r.p("employeeId"));
		if (e == null)
			return page("没有该服务人员", "");
		return page(s(e, "name"), "<p>" + esc(s(e, "posName")) + "，从业" + esc(s(e, "workYear")) + "年，星级" + n(e, "starLevel")
				+ "</p><p>" + esc(s(e, "intro")) + "</p>");
	}

	static Object transPage(Backend.Req r) {
		JsonObject u = user(r);
		return u == null ? page("请先登录", "") : page("事务管理", list(orders(u), "orderNo", "serviceItemName", "handdleStatus"));
	}

	static Object accountPage(Backend.Req r) {
		JsonObject u = user(r);
		return u == null ? page("请先登录", "") : page("我的账户", "<p>余额：" + esc(s(u, "money")) + "元</p><p>积分：" + esc(s(u, "score")) + "</p>");
	}

	static Object evaluationPage(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return page("请先登录", "");
		JsonObject ste = find("users", "id", s(u, "steward"));
		JsonObject se = find("staff", "employeeId", s(ste, "employeeId"));
		return page("评估系统", "<p>专属管家：" + esc(s(ste, "realName")) + "，星级" + n(se, "starLevel") + "</p>"
				+ list(all("ratings", "id_Vip", s(u, "id")), "orderNo", "content"));
	}

	static Object memberPage(Backend.Req r) {
		JsonObject u = user(r);
		return u == null ? page("请先登录", "") : page("会员管理", list(all("users", "steward", s(u, "id")), "realName", "mobile"));
	}
}
