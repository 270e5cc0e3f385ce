/*
 * Stand-in actions of the backend (stubs/backend) for group chats and XMPP accounts: the rooms that the XMPP server
 * (prosody, stubs/prosody/mod_app_im.lua) reports by POST /xmpp/room, paged for the app by
 * chat-host.example:8080/ecimapi/PhoneIm/room/query; and register(), which makes a user's chat account on it
 * with prosodyctl. Table rooms {roomID, roomJID, roomName, roomDesc, roomSubject, userJID, userNickName, maxUsers,
 * creationDate (ms), public}.
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Muc extends Store {

	static final String[] FIELDS = { "roomJID", "roomName", "roomDesc", "roomSubject", "userJID", "userNickName" };

	static void add(Map<String, Backend.Action> a) {
		a.put("/xmpp/room", Muc::room);
		a.put("/ecimapi/PhoneIm/room/query", Muc::query);
	}

	/** XMPP 服务器报来的房间（action=save 新建或更新，destroy 删除） */
	static Object room(Backend.Req r) {
		JsonObject o = find("rooms", "roomJID", r.p("roomJID"));
		if (r.p("action").equals("destroy")) {
			t("rooms").remove(o);
			return obj("resultCode", 1);
		}
		if (o == null) {
			o = obj("roomID", Integer.parseInt(newId("rooms", "roomID", 1)));
			t("rooms").add(o);
		}
		for (String k : FIELDS)
			o.addProperty(k, r.p(k));
		o.addProperty("maxUsers", r.i("maxUsers", 0));
		o.addProperty("creationDate", Long.parseLong(r.p("creationDate").isEmpty() ? "0" : r.p("creationDate")));
		o.addProperty("public", r.p("public").equals("1"));
		return obj("resultCode", 1);
	}

	/** 公开的房间，新建的在前，按 pageIndex（从 0 起）、pageSize 分页；roomName 有值时按名称或主题筛选 */
	static Object query(Backend.Req r) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		String name = r.p("roomName");
		for (int i = t("rooms").size() - 1; i >= 0; i--) {
			JsonObject o = t("rooms").get(i).getAsJsonObject();
			if (o.get("public").getAsBoolean() && (s(o, "roomName").contains(name) || s(o, "roomSubject").contains(name)))
				l.add(o);
		}
		int size = Math.max(1, r.i("pageSize", 10)), from = Math.max(0, r.i("pageIndex", 0)) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(l.size(), from + size); i++) {
			JsonObject o = l.get(i).deepCopy();
			o.remove("public");
			page.add(o);
		}
		return obj("resultCode", 1, "resultMsg", "", "data", obj("pageIndex", r.i("pageIndex", 0), "total", l.size(), "pageData", page));
	}

	/** 在 XMPP 服务器上注册聊天账号（后台在项目根目录运行） */
	static void register(String chatId, String password) {
		try {
			Process p = new ProcessBuilder("prosodyctl", "--config", new File("stubs/prosody/prosody.cfg.lua").getAbsolutePath(),
					"register", chatId, "im.example", password).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stubs/prosody.log"))).start();
			if (p.waitFor() != 0)
				System.out.println("prosodyctl register " + chatId + " failed");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
