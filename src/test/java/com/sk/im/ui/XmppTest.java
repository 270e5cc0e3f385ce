/*
 * Drives the app's IM features end to end against a real XMPP server and the backend room query.
 * Each test makes fresh members with ImTest.member: one runs inside the app through session(),
 * which starts CoreService, and the other is a plain Smack client from client(). The two sides
 * exchange chats, rooms, receipts and invitations, and the outcome is checked in
 * SQLiteDataController, at ROOMS and in the rendered views, always through waitFor polling rather
 * than fixed sleeps. The clients list is the shared state: client() fills it and closeSessions
 * empties the connections after every test.
 */
package com.sk.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.xdata.Form;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.StartTest;
import com.sk.im.bean.FriendEntity;
import com.sk.im.bean.MucRoom;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.util.TimeUtils;
import com.sk.im.xmpp.CoreService;
import com.sk.im.xmpp.MChatMessage;
import com.sk.im.xmpp.XmppServerManager;
import com.sk.im.xmpp.util.ChatJID;

/**
 * The IM jobs over XMPP and the group-chat list, against prosody (stubs/prosody) and the backend stand-in.
 * TLS through the JVM's own provider, which trusts the stand-in's certificate (javax.net.ssl.trustStore).
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class XmppTest extends AppTestBase {

	/**
	 * Paged room query; with pageIndex=0&pageSize=1 it returns only the newest row, which the
	 * tests use to see which room the backend learned about last.
	 */
	static final String ROOMS = "http://chat-host.example:8080/ecimapi/PhoneIm/room/query";

	/**
	 * Only connections that got through login are added, so closeSessions disconnects exactly
	 * those; a copy-on-write list tolerates iteration while Smack threads are still running.
	 */
	private final List<XMPPConnection> clients = new CopyOnWriteArrayList<XMPPConnection>();

	@After
	public void closeSessions() throws Exception {
		// The app's own connection lives in XmppServerManager, not in clients, so it is reset
		// separately before the plain clients go down.
		XmppServerManager.reset();
		for (XMPPConnection c : clients)
			c.disconnect();
	}

	@Test
	public void sessionLogsInAsTheChatIdGetsOfflineMessagesAndSendsReceipts() throws Exception {
		// a always plays the app user and b the outside Smack client in these tests.
		JSONObject a = ImTest.member(), b = ImTest.member();
		XMPPConnection other = client(b);
		final List<String> receipts = new CopyOnWriteArrayList<String>();
		// Registered before sending, so a receipt that comes back quickly is not missed; each
		// receipt adds its message ID.
		DeliveryReceiptManager.getInstanceFor(other).addReceiptReceivedListener((from, to, id) -> receipts.add(id));
		Message m = new Message(jid(a), Message.Type.chat);
		m.setBody(body(1, "你不在时发的"));
		DeliveryReceiptManager.addDeliveryReceiptRequest(m);
		// Sent while a has no session, so the server must hold it offline and hand it over when
		// session(a) logs in.
		other.sendPacket(m);

		session(a);
		String me = a.getString("chat_userId"), friend = b.getString("chat_userId");
		// One stored row between a and b, read as page 0 of size 10, proves the offline message
		// was fetched; the following isFriendExist check shows that this message alone created the
		// friend entry.
		waitFor(() -> SQLiteDataController.getSingleChatMessages(me, friend, 0, 10).size() == 1);
		assertEquals("你不在时发的", SQLiteDataController.getSingleChatMessages(me, friend, 0, 10).get(0).content);
		assertTrue(SQLiteDataController.isFriendExist(me, friend));
		waitFor(() -> receipts.contains(m.getPacketID()));
	}

	@Test
	public void roomListShowsTheServersPublicRoomsNewestFirstAndPages() throws Exception {
		JSONObject a = ImTest.member(), b = ImTest.member();
		XMPPConnection other = client(b);
		// 一个一个建：XMPP 服务器报房间的请求会并发到后台，等前一个列出再建下一个，新旧顺序才确定
		for (int i = 1; i <= 11; i++) {
			String name = "第" + i + "个群";
			room(other, name);
			// A one-row first page contains this name only once the backend lists this room as its
			// newest, so each iteration blocks until its own room is registered.
			waitFor(() -> StartTest.get(ROOMS + "?pageIndex=0&pageSize=1").contains(name));
		}
		MainActivity main = ImTest.im(a);
		main.findViewById(R.id.main_tab_more).performClick();
		// Lets the work posted by the tab switch run before the list view is looked up.
		idleFor(10);
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
		final ListView list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
		// Row 1 must show the last room created, with its owner's JID after a bar.
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("第11个群|" + jid(b)));
		// 一直往上划：滚到底后再上拉，加载下一页
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 370, 0));
		// Moves from y=340 down to y=-1490 in 30-pixel steps, 62 moves in all, dragging far past
		// the list's end so the pull-up gesture fires.
		for (int y = 340; y > -1500; y -= 30)
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, -1500, 0));
		// A count above 12 shows a second page was appended; row 11 then holds the first and
		// oldest of the eleven rooms.
		waitFor(() -> list.getAdapter().getCount() > 12);
		assertTrue(texts(list.getAdapter().getView(11, null, list)).contains("第1个群|"));
	}

	@Test
	public void oneToOneChatSendsAndReceivesAndTellsAFailedSend() throws Exception {
		JSONObject a = ImTest.member(), b = ImTest.member();
		XMPPConnection other = client(b);
		// b's client answers receipt requests automatically, like a peer running the app would.
		DeliveryReceiptManager.getInstanceFor(other).enableAutoReceipts();
		// Created before anything is sent, so the app's message is queued even if it arrives
		// before nextResult is called.
		PacketCollector inbox = other.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		ImTest.save(b, a, "你好");
		final ListView recent = ImTest.recent(session(a));
		waitFor(() -> recent.getCount() == 3);
		recent.performItemClick(null, 1, 0);
		// Robolectric only records the intent from the click; the test builds the chat activity
		// itself from the intent ImTest.next returns.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ImTest.next(ChatActivity.class)).setup().get();
		ImTest.type(chat, R.id.chat_rich_edit, "今天有空吗");
		chat.findViewById(R.id.send_btn).performClick();
		// Waits up to 10 seconds; a null result fails the test at the getBody call below.
		Message got = (Message) inbox.nextResult(10000);
		assertEquals("今天有空吗", JSON.parseObject(got.getBody()).getString("content"));
		// 发出后存到后台
		String history = "chat_messageinfo&userid=" + a.getString("sessionId") + "&friendchatid=" + b.getString("chat_userId");
		waitFor(() -> ImTest.last(ImTest.chat(history)).getString("msgcontent").equals("今天有空吗"));

		Message reply = new Message(jid(a), Message.Type.chat);
		reply.setBody(body(1, "有空"));
		other.sendPacket(reply);
		waitFor(() -> screen(chat).contains("有空"));

		// Dropping the app's connection makes the next send fail, which must surface as the
		// failure tip.
		XmppServerManager.disConnection();
		ImTest.type(chat, R.id.chat_rich_edit, "断线了");
		chat.findViewById(R.id.send_btn).performClick();
		ImTest.waitTip("亲，发送失败，重新发送试试吧");
	}

	@Test
	public void createRoomWithItsFormAndSubjectAndInviteAFriend() throws Exception {
		JSONObject a = ImTest.member(), b = ImTest.member();
		XMPPConnection other = client(b);
		final List<String> invites = invites(other);
		MainActivity main = session(a);
		MucChatActivity muc = createRoom(main, other, a, b);
		// The room JID comes from the MucRoom extra carried by the intent that opened the group
		// chat.
		String room = ((MucRoom) muc.getIntent().getSerializableExtra("muc_room")).getRoomJID();
		waitFor(() -> invites.contains(room));
		JSONObject row = new JSONObject(StartTest.get(ROOMS + "?pageIndex=0&pageSize=1")).getJSONObject("data").getJSONArray("pageData").getJSONObject(0);
		assertEquals(room, row.getString("roomJID"));
		// The subject joins a's account with the sender name "对方", which body() wrote into the
		// message b sent in createRoom, so it reflects the chosen friend's displayed name.
		assertEquals(a.getString("userAcc") + ",对方", row.getString("roomSubject"));
		assertEquals(10, row.getInt("maxUsers"));
		assertEquals(jid(a), row.getString("userJID"));
		// Once b joins, the local member table must hold both a and b.
		new MultiUserChat(other, room).join("乙");
		waitFor(() -> SQLiteDataController.getRoomMembers(ChatJID.getRoomJIDPrefix(room)).size() == 2);
	}

	@Test
	public void groupChatJoinsGetsMembersByTheRoomIqTalksAndIsKicked() throws Exception {
		JSONObject a = ImTest.member(), b = ImTest.member();
		XMPPConnection other = client(b);
		String name = "乙的群" + b.getString("chat_userId");
		MultiUserChat owner = room(other, name);
		// The room is persistent, so it outlives the owner leaving; that leaves the owner outside
		// the room when a joins.
		owner.leave();
		MainActivity main = session(a);
		main.findViewById(R.id.main_tab_more).performClick();
		idleFor(10);
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Also checks row 1 names this room, since rooms left over from earlier tests may be on
		// the list.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2 && texts(list.getAdapter().getView(1, null, list)).contains(name));
		list.performItemClick(null, 1, 0);
		MucChatActivity muc = Robolectric.buildActivity(MucChatActivity.class, ImTest.next(MucChatActivity.class)).setup().get();
		// 加入后用房间 IQ 取成员：不在房间里的群主乙也在内
		String me = a.getString("chat_userId"), room = ChatJID.getRoomJIDPrefix(owner.getRoom());
		waitFor(() -> member(room, b.getString("chat_userId")) != null);
		assertEquals(10, member(room, b.getString("chat_userId")).getAffiliation());
		assertEquals(0, member(room, b.getString("chat_userId")).getStatus());

		// A new MultiUserChat object is used so b can rejoin and receive the room's messages.
		MultiUserChat back = new MultiUserChat(other, owner.getRoom());
		back.join("owner");
		ImTest.type(muc, R.id.chat_rich_edit, "大家好");
		muc.findViewById(R.id.send_btn).performClick();
		Message got;
		// Skips messages without the text, such as subject or history stanzas with no body; on a
		// 10-second timeout got is null and the test fails at the next line.
		while ((got = back.nextMessage(10000)) != null && (got.getBody() == null || !got.getBody().contains("大家好")))
			;
		// The app sends text with type 1, the same type body(1, …) writes.
		assertEquals(1, JSON.parseObject(got.getBody()).getIntValue("type"));
		back.sendMessage(body(1, "欢迎"));
		// Room messages are stored with the room prefix as the friend id; two rows are a's own
		// message plus b's welcome.
		waitFor(() -> SQLiteDataController.getSingleChatMessages(me, room, 0, 10).size() == 2);
		assertTrue(screen(muc).contains("欢迎"));

		// The app joins under the member's account name, so that nickname is what the owner kicks.
		back.kickParticipant(a.getString("userAcc"), "再见");
		ImTest.waitTip("你被踢出该房间");
		assertTrue(muc.isFinishing());
	}

	@Test
	public void groupChatShowsAnotherMembersMessageAsReceivedLiveAndInHistory() throws Exception {
		JSONObject a = ImTest.member(), b = ImTest.member();
		XMPPConnection other = client(b);
		MucChatActivity muc = createRoom(session(a), other, a, b);
		MultiUserChat joined = new MultiUserChat(other, ((MucRoom) muc.getIntent().getSerializableExtra("muc_room")).getRoomJID());
		joined.join("乙");
		ImTest.type(muc, R.id.chat_rich_edit, "大家好");
		muc.findViewById(R.id.send_btn).performClick();
		joined.sendMessage(body(1, "收到，谢谢"));
		ListView list = (ListView) muc.findViewById(R.id.chat_content_view);
		waitFor(() -> screen(muc).contains("收到，谢谢"));
		// 对方的消息用收到的布局，自己的仍在自己一侧；从本地库载入的也一样
		assertTrue(texts(list.getAdapter().getView(2, null, list).findViewById(R.id.chat_to_text)).contains("收到，谢谢"));
		// A fresh activity from the same intent can only show what was stored locally;
		// idleFor(1000) gives it time to load.
		MucChatActivity again = Robolectric.buildActivity(MucChatActivity.class, muc.getIntent()).setup().get();
		idleFor(1000);
		ListView history = (ListView) again.findViewById(R.id.chat_content_view);
		assertTrue(texts(history.getAdapter().getView(1, null, history).findViewById(R.id.chat_from_text)).contains("大家好"));
		assertTrue(texts(history.getAdapter().getView(2, null, history).findViewById(R.id.chat_to_text)).contains("收到，谢谢"));
	}

	@Test
	public void roomMembersListKickAndAddFriends() throws Exception {
		JSONObject a = ImTest.member(), b = ImTest.member();
		XMPPConnection other = client(b);
		final List<String> invites = invites(other);
		MucChatActivity muc = createRoom(session(a), other, a, b);
		String room = ((MucRoom) muc.getIntent().getSerializableExtra("muc_room")).getRoomJID();
		MultiUserChat joined = new MultiUserChat(other, room);
		joined.join("乙");
		// Wait until both members are stored, since the grid is built from them.
		waitFor(() -> SQLiteDataController.getRoomMembers(ChatJID.getRoomJIDPrefix(room)).size() == 2);
		muc.findViewById(R.id.right_img_btn).performClick();
		RoomInfoActivity info = Robolectric.buildActivity(RoomInfoActivity.class, ImTest.next(RoomInfoActivity.class)).setup().get();
		GridView grid = (GridView) info.findViewById(R.id.grid_view);
		// With two members the grid holds a, b, then add and remove cells; after b is kicked it
		// has three cells, so add moves to position 1.
		assertEquals(4, grid.getCount());
		// 减号：删除模式，点乙的删除按钮把他踢出
		grid.performItemClick(null, 3, 3);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_del).performClick();
		assertTrue(lastTip().contains("你不能移除你自己"));
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_del).performClick();
		// The remove button kicks b, which the outside client sees as no longer joined.
		waitFor(() -> !joined.isJoined());
		assertEquals(3, grid.getCount());
		// 加号：选好友邀请进群
		grid.performItemClick(null, 1, 1);
		AddContactsActivity add = Robolectric.buildActivity(AddContactsActivity.class, ImTest.next(AddContactsActivity.class)).setup().get();
		((ListView) add.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
		add.findViewById(R.id.ok_btn).performClick();
		// The first invitation came from creating the room; the second is the re-invite from this
		// screen, for the same room.
		waitFor(() -> invites.size() == 2);
		assertEquals(room, invites.get(1));
	}

	// ---- helpers ----

	/** The member enters the IM part; the started CoreService logs in to XMPP. */
	static MainActivity session(JSONObject m) throws Exception {
		MainActivity main = ImTest.im(m);
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(CoreService.class, service).create();
		waitFor(() -> XmppServerManager.isConnenct());
		return main;
	}

	/** The member picks the friend b (known from a message b sent) on the group-chat tab and creates a room. */
	static MucChatActivity createRoom(MainActivity main, XMPPConnection other, JSONObject a, JSONObject b) throws Exception {
		// A message from b makes b a friend of a, which the contact picker needs, since it lists
		// a's friends and row 0 is then picked.
		Message m = new Message(jid(a), Message.Type.chat);
		m.setBody(body(1, "在吗"));
		other.sendPacket(m);
		waitFor(() -> SQLiteDataController.isFriendExist(a.getString("chat_userId"), b.getString("chat_userId")));
		main.findViewById(R.id.main_tab_more).performClick();
		idleFor(10);
		main.findViewById(R.id.right_img_btn).performClick();
		SelectContactsActivity select = Robolectric.buildActivity(SelectContactsActivity.class, ImTest.next(SelectContactsActivity.class)).setup().get();
		((ListView) select.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
		select.findViewById(R.id.ok_btn).performClick();
		return Robolectric.buildActivity(MucChatActivity.class, ImTest.next(MucChatActivity.class)).setup().get();
	}

	/** The rooms that the client is invited to. */
	static List<String> invites(XMPPConnection c) {
		// The listener runs on Smack's thread while the test reads the list, hence a copy-on-write
		// list.
		final List<String> rooms = new CopyOnWriteArrayList<String>();
		MultiUserChat.addInvitationListener(c, (conn, room, inviter, reason, password, message) -> rooms.add(room));
		return rooms;
	}

	/**
	 * Linear search of the stored room members; returns null when absent, so it can sit inside a
	 * waitFor predicate.
	 */
	static FriendEntity member(String room, String userId) {
		for (FriendEntity f : SQLiteDataController.getRoomMembers(room))
			if (userId.equals(f.getUserId()))
				return f;
		return null;
	}

	/** A public, persistent room made by a plain client, with its subject. */
	static MultiUserChat room(XMPPConnection c, String subject) throws Exception {
		// A random UUID without hyphens gives every call a new room; "owner" is the creator's
		// nickname.
		MultiUserChat muc = new MultiUserChat(c, UUID.randomUUID().toString().replace("-", "") + "@conference.im-server.example");
		muc.create("owner");
		Form form = muc.getConfigurationForm().createAnswerForm();
		form.setAnswer("muc#roomconfig_publicroom", true);
		form.setAnswer("muc#roomconfig_persistentroom", true);
		// whois set to anyone makes occupants' real JIDs visible to everyone in the room.
		form.setAnswer("muc#roomconfig_whois", Arrays.asList("anyone"));
		muc.sendConfigurationForm(form);
		muc.changeSubject(subject);
		return muc;
	}

	/** Another user: a plain Smack client. */
	XMPPConnection client(JSONObject m) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("im.example", 5222);
		// Required mode makes connect fail unless TLS is negotiated.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		XMPPConnection c = new XMPPTCPConnection(config);
		c.connect();
		// Logs in with resource "test"; the connection is tracked only after login succeeds.
		c.login(m.getString("chat_userId"), m.getString("im_password"), "test");
		clients.add(c);
		return c;
	}

	static String jid(JSONObject m) throws Exception {
		// Bare JID on the IM domain, built from the member's chat id.
		return m.getString("chat_userId") + "@im.example";
	}

	/** A message body as the app writes it. */
	static String body(int type, String content) {
		MChatMessage m = new MChatMessage();
		m.type = type;
		m.content = content;
		// timeSend is the current time, so each message built here has a fresh timestamp.
		m.timeSend = TimeUtils.getCurrentTime();
		m.fromUserName = "对方";
		return MChatMessage.toJsonString(m, false);
	}
}
