/*
 * Stand-in actions of the backend (stubs/backend) for the IM part: chat-host.example:8080/ecimapi/PhoneIm/user/login
 * and /user/register, and chat-host.example/app/chat.php?a=... (conversations, message history, uploads, friends and friend requests).
 * Replies carry resultCode (number) and resultMsg / msg. A person is a user (userId = user id) or a staff member
 * without an account (userId = employeeId); chat ids are their chat_userId (the XMPP user names).
 * Tables: messages {sender, receiver (chat ids), msgtype, msgcontent, msgtime, read}, friends {a, b (user ids)},
 * friendRequests {pid, from, to, state 1 pending / 2 agreed / 3 refused}.
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Im extends Store {

	static void add(Map<String, Backend.Action> a) {
		a.put("/ecimapi/PhoneIm/user/login", Im::login);
		a.put("/ecimapi/PhoneIm/user/register", Im::register);
		a.put("chat.php/chat_messagelist", Im::conversations);
		a.put("chat.php/chat_messageinfo", Im::history);
		a.put("chat.php/chat_messagesave", Im::save);
		a.put("chat.php/chat_upload", Im::upload);
		a.put("chat.php/getFriends", Im::friends);
		a.put("chat.php/searchFriends", Im::search);
		a.put("chat.php/chat_userinfo", r -> {
			JsonObject p = person(r.p("chatuserId"));
			return p == null ? code(0, "没有该用户") : code(1, "", "data", seach(p));
		});
		a.put("chat.php/addFriends", Im::addFriend);
		a.put("chat.php/dellFriends", Im::delFriend);
		a.put("chat.php/pleaseFriends", Im::requests);
		a.put("chat.php/agreeFriends", r -> answer(r, 2, "已同意"));
		a.put("chat.php/refuceFriends", r -> answer(r, 3, "已拒绝"));
		a.put("chat.php/getPfriends", Im::contacts);
	}

	static JsonObject code(int code, String msg, Object... kv) {
		JsonObject o = obj("resultCode", code, "resultMsg", msg, "msg", msg);
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], json(kv[i + 1]));
		return o;
	}

	/** 按聊天 id 找用户或服务人员 */
	static JsonObject person(String chatId) {
		JsonObject p = find("users", "chat_userId", chatId);
		return p != null || chatId.isEmpty() ? p : find("staff", "chat_userId", chatId);
	}

	static JsonObject profile(JsonObject p) {
		boolean user = p.has("id");
		String nick = user ? (s(p, "realName").isEmpty() ? s(p, "nickName") : s(p, "realName")) : s(p, "name");
		return obj("userId", s(p, user ? "id" : "employeeId"), "userName", s(p, user ? "userAcc" : "name"), "userNickname", nick,
				"userHeadUrl", s(p, user ? "headImageUrl" : "feadImage"), "chat_userId", s(p, "chat_userId"));
	}

	static JsonObject seach(JsonObject p) {
		JsonObject o = profile(p);
		o.remove("chat_userId");
		o.addProperty("officeaddress", s(p, "address"));
		o.addProperty("mobile_phone", s(p, "mobile"));
		o.addProperty("email", s(p, "mail"));
		return o;
	}

	/** PhoneIm 登录：账号和聊天密码 */
	static Object login(Backend.Req r) {
		JsonObject u = account(r.p("userName"));
		if (u == null || !s(u, "im_password").equals(r.p("userPassword")))
			return code(0, "用户名或密码错误");
		JsonObject p = profile(u);
		return code(1, "登录成功", "data", obj("userId", s(u, "chat_userId"), "userNickname", s(p, "userNickname"),
				"userHead", s(u, "headImageUrl"), "userDescription", s(u, "realName")));
	}

	/** PhoneIm 注册：新建一个只有聊天账号的用户（不能登录主应用），gid 是它的聊天 id */
	static Object register(Backend.Req r) {
		String name = r.p("userName").trim();
		if (name.isEmpty() || r.p("userPassword").isEmpty())
			return code(0, "帐号和密码不能为空");
		if (account(name) != null)
			return code(0, "该帐号已被注册");
		String id = newId("users", "id", 1001);
		t("users").add(obj("id", id, "userAcc", name, "mobile", "", "password", "", "role", 0, "realName", "",
				"nickName", r.p("userNickname"), "chat_userId", "im" + id, "im_password", r.p("userPassword"), "headImageUrl", ""));
		Muc.register("im" + id, r.p("userPassword"));
		return code(1, "注册成功", "data", obj("gid", "im" + id, "userHead", "", "userDescription", ""));
	}

	/** 会话列表：和每个人的最后一条消息 */
	static Object conversations(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return code(0, "请先登录");
		String me = s(u, "chat_userId");
		Map<String, JsonObject> last = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : t("messages")) {
			JsonObject m = e.getAsJsonObject();
			String other = s(m, "sender").equals(me) ? s(m, "receiver") : s(m, "receiver").equals(me) ? s(m, "sender") : null;
			if (other != null && person(other) != null) {
				last.remove(other);
				last.put(other, m);
			}
		}
		JsonArray data = new JsonArray();
		List<String> others = new ArrayList<String>(last.keySet());
		for (int i = others.size() - 1; i >= 0; i--) {
			JsonObject m = last.get(others.get(i)), o = profile(person(others.get(i)));
			o.addProperty("lastmsgcontent", n(m, "msgtype") == 0 ? s(m, "msgcontent") : n(m, "msgtype") == 1 ? "[图片]" : "[语音]");
			o.addProperty("lastmsgdate", s(m, "msgtime"));
			data.add(o);
		}
		return code(1, "", "data", data);
	}

	/** 和一个人的聊天记录，每页 pagesize 条：第 1 页是最新的，各页内按时间先后；对方发来的标为已读 */
	static Object history(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return code(0, "请先登录");
		String me = s(u, "chat_userId"), friend = r.p("friendchatid");
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : t("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (s(m, "sender").equals(me) && s(m, "receiver").equals(friend) || s(m, "sender").equals(friend) && s(m, "receiver").equals(me))
				l.add(m);
		}
		int size = Math.max(1, r.i("pagesize", 20)), pageNo = Math.max(1, r.i("pageNo", 1));
		JsonArray data = new JsonArray();
		for (int i = Math.max(0, l.size() - pageNo * size); i < l.size() - (pageNo - 1) * size; i++) {
			JsonObject m = l.get(i);
			if (s(m, "receiver").equals(me))
				m.addProperty("read", true);
			data.add(obj("sendtype", s(m, "sender").equals(friend) ? "0" : "1", "msgtime", s(m, "msgtime"),
					"msgcontent", s(m, "msgcontent"), "msgtype", n(m, "msgtype")));
		}
		return code(1, "", "data", data);
	}

	/** 存一条消息（文字由 POST 来，图片/语音由 GET 带上传后的路径）；回复不带 returnaddr */
	static Object save(Backend.Req r) {
		if (person(r.p("sender")) == null || person(r.p("receiver")) == null)
			return code(0, "没有该用户");
		t("messages").add(obj("sender", r.p("sender"), "receiver", r.p("receiver"), "msgtype", r.i("msgtype", 0),
				"msgcontent", r.p("msgcontent"), "msgtime", time(now()), "read", false));
		return code(1, "");
	}

	/** 上传图片（msgtype 1）或语音（2）：Base64 内容，存下后回相对路径 returnaddr */
	static Object upload(Backend.Req r) {
		if (user(r) == null)
			return code(0, "请先登录");
		byte[] b;
		try {
			b = Base64.getMimeDecoder().decode(r.p("msgcontent"));
		} catch (IllegalArgumentException e) {
			return code(0, "文件内容有误");
		}
		String path = saveFile("chat", r.i("msgtype", 1) == 2 ? "amr" : "jpg", b);
		return code(1, "", "returnaddr", path);
	}

	static boolean isFriend(String a, String b) {
		for (JsonObject f : all("friends", "a", a))
			if (s(f, "b").equals(b))
				return true;
		return false;
	}

	/** 好友分组：1 我的好友；2 会员的专属管家，或管家的会员 */
	static Object friends(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return code(0, "请先登录");
		JsonArray mine = new JsonArray(), team = new JsonArray();
		for (JsonObject f : all("friends", "a", s(u, "id")))
			mine.add(profile(find("users", "id", s(f, "b"))));
		JsonObject ste = find("users", "id", s(u, "steward"));
		if (ste != null)
			team.add(profile(ste));
		for (JsonObject m : all("users", "steward", s(u, "id")))
			team.add(profile(m));
		JsonArray data = new JsonArray();
		data.add(obj("calssId", "1", "calssName", "我的好友", "dataList", mine));
		data.add(obj("calssId", "2", "calssName", n(u, "role") == 0 ? "我的管家" : "我的会员", "dataList", team));
		return code(1, "", "data", data);
	}

	/** 按账号、手机号或昵称找人：找到时 data 是对象，找不到时是空数组 */
	static Object search(Backend.Req r) {
		if (user(r) == null)
			return code(0, "请先登录");
		String k = r.p("keyWords").trim();
		JsonObject p = k.isEmpty() ? null : account(k);
		if (p == null && !k.isEmpty())
			p = find("users", "nickName", k);
		return code(1, "", "data", p == null ? new JsonArray() : seach(p));
	}

	static Object addFriend(Backend.Req r) {
		JsonObject u = user(r), f = find("users", "id", r.p("auserid"));
		if (u == null)
			return code(0, "请先登录");
		if (f == null || f == u)
			return code(0, "没有该用户");
		if (isFriend(s(u, "id"), s(f, "id")))
			return code(0, "你们已经是好友了");
		for (JsonObject q : all("friendRequests", "from", s(u, "id")))
			if (s(q, "to").equals(s(f, "id")) && n(q, "state") == 1)
				return code(0, "已发送过请求，请等待对方同意");
		t("friendRequests").add(obj("pid", newId("friendRequests", "pid", 1), "from", s(u, "id"), "to", s(f, "id"), "state", 1, "time", now()));
		return code(1, "好友请求已发送");
	}

	static Object delFriend(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return code(0, "请先登录");
		if (!isFriend(s(u, "id"), r.p("auserid")))
			return code(0, "你们还不是好友");
		JsonArray f = t("friends");
		for (int i = f.size() - 1; i >= 0; i--) {
			JsonObject x = f.get(i).getAsJsonObject();
			if (s(x, "a").equals(s(u, "id")) && s(x, "b").equals(r.p("auserid")) || s(x, "b").equals(s(u, "id")) && s(x, "a").equals(r.p("auserid")))
				f.remove(i);
		}
		return code(1, "已删除");
	}

	/** 好友请求：发给我的（sectype 0），以及我发出且对方已答复的（sectype 1） */
	static Object requests(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return code(0, "请先登录");
		JsonArray data = new JsonArray();
		for (JsonElement e : t("friendRequests")) {
			JsonObject q = e.getAsJsonObject();
			boolean toMe = s(q, "to").equals(s(u, "id"));
			if (!toMe && !(s(q, "from").equals(s(u, "id")) && n(q, "state") != 1))
				continue;
			JsonObject p = profile(find("users", "id", s(q, toMe ? "from" : "to")));
			data.add(obj("auserid", s(p, "userId"), "headportrait", s(p, "userHeadUrl"), "msgtype", n(q, "state"), "pid", s(q, "pid"),
					"sectype", toMe ? 0 : 1, "user_name", s(p, "userNickname")));
		}
		return code(1, "", "data", data);
	}

	/** 同意（2）或拒绝（3）发给我的请求 pid；同意后互为好友 */
	static Object answer(Backend.Req r, int state, String msg) {
		JsonObject u = user(r), q = find("friendRequests", "pid", r.p("pid"));
		if (u == null)
			return code(0, "请先登录");
		if (q == null || !s(q, "to").equals(s(u, "id")) || n(q, "state") != 1)
			return code(0, "该请求已处理");
		q.addProperty("state", state);
		if (state == 2 && !isFriend(s(u, "id"), s(q, "from"))) {
			t("friends").add(obj("a", s(u, "id"), "b", s(q, "from")));
			t("friends").add(obj("a", s(q, "from"), "b", s(u, "id")));
		}
		return code(1, msg);
	}

	/** 通讯录匹配：pfriends={"type":"1","contacts":[...]}，联系人里任一个值是某用户的手机号即算匹配 */
	static Object contacts(Backend.Req r) {
		JsonObject u = user(r);
		if (u == null)
			return code(0, "请先登录");
		JsonArray data = new JsonArray();
		JsonElement c;
		try {
			c = JsonParser.parseString(r.p("pfriends")).getAsJsonObject().get("contacts");
		} catch (RuntimeException e) {
			return code(0, "通讯录格式有误");
		}
		if (c != null && c.isJsonArray())
			for (JsonElement e : c.getAsJsonArray()) {
				if (!e.isJsonObject())
					continue;
				for (Map.Entry<String, JsonElement> v : e.getAsJsonObject().entrySet()) {
					String tel = v.getValue().isJsonPrimitive() ? v.getValue().getAsString().replaceAll("[^0-9]", "") : "";
					JsonObject f = tel.isEmpty() ? null : find("users", "mobile", tel);
					if (f != null && f != u) {
						String name = s(e.getAsJsonObject(), "name");
						data.add(obj("name", name.isEmpty() ? s(f, "realName") : name, "userName", s(f, "userAcc"), "userId", s(f, "id"),
								"userHeadUrl", s(f, "headImageUrl")));
						break;
					}
				}
			}
		return code(1, "", "data", data);
	}
}
