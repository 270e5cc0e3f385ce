/*
 * Stand-in store of the backend (stubs/backend): the in-memory data of the app's servers, started from stubs/seed.json,
 * plus the small JSON and HTML helpers that the action files share. All requests run on one thread, so no locks.
 * Tables (JsonArray under db): users (id = the sessionId the app sends as sessionId / id_Vip / uid / userid / id_User),
 * staff, banners, services, news, areas, serviceOrders, notices, messages, suggestions, callbacks; objects: config,
 * articles, pages. A table that the seed lacks is made empty on first use (t("cart")).
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class Store {

	static JsonObject db;
	/** 已登录的用户 id（sessionId） */
	static final Set<String> sessions = new HashSet<String>();
	/** 手机号 -> 最近一次发出的验证码；手机号 -> 收到的短信 */
	static final Map<String, String> codes = new HashMap<String, String>();
	static final Map<String, List<String>> sms = new HashMap<String, List<String>>();
	/** 上传的文件：相对路径 -> 内容 */
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	static final SecureRandom random = new SecureRandom();
	static byte[] placeholder;

	static void load(String seed) throws Exception {
		db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	static JsonArray t(String table) {
		if (!db.has(table))
			db.add(table, new JsonArray());
		return db.getAsJsonArray(table);
	}

	static JsonObject find(String table, String key, String value) {
		for (JsonElement e : t(table))
			if (s(e.getAsJsonObject(), key).equals(value))
				return e.getAsJsonObject();
		return null;
	}

	static List<JsonObject> all(String table, String key, String value) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : t(table))
			if (s(e.getAsJsonObject(), key).equals(value))
				l.add(e.getAsJsonObject());
		return l;
	}

	/** 表中 key 的最大数值加一 */
	static String newId(String table, String key, long first) {
		long max = first - 1;
		for (JsonElement e : t(table))
			try {
				max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), key)));
			} catch (NumberFormatException ignored) {
			}
		return String.valueOf(max + 1);
	}

	/** 字段的文字，没有时为 "" */
	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int n(JsonObject o, String k) {
		try {
			return (int) Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** obj("status", 1, "msg", "成功", "data", array)：String/Number/Boolean 是值，JsonElement 原样放入 */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], json(kv[i + 1]));
		return o;
	}

	static JsonElement json(Object v) {
		if (v == null)
			return JsonNull.INSTANCE;
		if (v instanceof JsonElement)
			return (JsonElement) v;
		if (v instanceof Number)
			return new JsonPrimitive((Number) v);
		if (v instanceof Boolean)
			return new JsonPrimitive((Boolean) v);
		return new JsonPrimitive(String.valueOf(v));
	}

	/** 只取记录的部分字段，回复里不带多余的键 */
	static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys)
			r.add(k, o.has(k) ? o.get(k) : new JsonPrimitive(""));
		return r;
	}

	static JsonObject ok(String msg) {
		return obj("status", 1, "msg", msg);
	}

	static JsonObject fail(String msg) {
		return obj("status", 0, "msg", msg);
	}

	/** 请求所带的已登录用户：依次看 sessionId、id_Vip、id_VIP、uid、userid、user_id、id_User */
	static JsonObject user(Backend.Req r) {
		for (String k : new String[] { "sessionId", "id_Vip", "id_VIP", "uid", "userid", "user_id", "id_User" }) {
			JsonObject u = user(r.p(k));
			if (u != null)
				return u;
		}
		return null;
	}

	static JsonObject user(String id) {
		return sessions.contains(id) ? find("users", "id", id) : null;
	}

	/** 按账号或手机号找用户 */
	static JsonObject account(String name) {
		JsonObject u = find("users", "userAcc", name);
		return u != null || name.isEmpty() ? u : find("users", "mobile", name);
	}

	/** 生成随机验证码并“发送”到该手机号的收件箱 */
	static void sendCode(String tel, String what) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(tel, code);
		sendSms(tel, "您的" + what + "验证码是" + code + "，请勿告诉他人。");
	}

	/** 验证码对了就作废它，一个码只能用一次 */
	static boolean checkCode(String tel, String code) {
		if (code.isEmpty() || !code.equals(codes.get(tel)))
			return false;
		codes.remove(tel);
		return true;
	}

	static void sendSms(String tel, String text) {
		if (!sms.containsKey(tel))
			sms.put(tel, new ArrayList<String>());
		sms.get(tel).add(text);
	}

	/** GET /sms/inbox?tel=...：{"tel", "code"（最近一个未用的验证码，没有时为 ""）, "messages"[]} */
	static JsonObject inbox(String tel) {
		JsonArray a = new JsonArray();
		if (sms.containsKey(tel))
			for (String m : sms.get(tel))
				a.add(m);
		return obj("tel", tel, "code", codes.containsKey(tel) ? codes.get(tel) : "", "messages", a);
	}

	/** 存一个上传的文件，返回它的相对路径（各图片主机都用这个路径提供它） */
	static String saveFile(String dir, String ext, byte[] data) {
		String path = "upload/" + dir + "/" + System.currentTimeMillis() + "_" + random.nextInt(1000) + "." + ext;
		files.put(path, data);
		return path;
	}

	/** 占位图片：64x64 的灰色 PNG */
	static byte[] placeholder() {
		if (placeholder == null)
			try {
				BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(Color.LIGHT_GRAY);
				g.fillRect(0, 0, 64, 64);
				g.dispose();
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				ImageIO.write(img, "png", bo);
				placeholder = bo.toByteArray();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		return placeholder;
	}

	/** 在 WebView 里打开的页面 */
	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>" + body + "</body></html>";
	}

	/** 种子 pages 里按路径存的静态页面 */
	static String staticPage(String path) {
		JsonObject p = db.getAsJsonObject("pages").getAsJsonObject(path);
		return p == null ? null : page(s(p, "title"), "<p>" + esc(s(p, "content")) + "</p>");
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 地区名称串 "省,市,区" 写成地址，同应用的写法：直辖市 "重庆市渝中区"，其他 "四川省成都市武侯区" */
	static String place(String names) {
		String[] a = names.split(",");
		if (a.length != 3)
			return names.replace(",", "");
		return java.util.Arrays.asList("北京", "天津", "上海", "重庆").contains(a[0]) ? a[0] + "市" + a[2] : a[0] + "省" + a[1] + "市" + a[2];
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
	}
}
