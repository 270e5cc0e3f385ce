/*
 * Runs the IM screens over HTTP against the app backend and the chat backend, most tests with
 * fresh members from the helpers at the bottom. member() registers a phone account the way the app
 * does, login() copies the login reply into Constant, and im() opens MainActivity through the home
 * screen's message button. Backend state is set and checked with api() and chat(), which wrap
 * StartTest.get. next() waits for the app to start a given screen and hands back its intent. Tips
 * are checked with waitTip(), and Contacts is a content provider serving a fixed phone contact
 * list.
 */
package com.sk.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.push.MyReceiver;
import com.pelronix.yimiguanjia.ui.LyrHomeActivity;
import com.pelronix.yimiguanjia.ui.StartTest;
import com.sk.im.MyApplication;
import com.sk.im.bean.FriendEntity;
import com.sk.im.sp.UserSp;
import com.sk.im.util.ShowToast;

/** The IM jobs over HTTP, from the home tab's message button into MainActivity, against the backend stand-in. */
public class ImTest extends AppTestBase {

	@Before
	public void freshTips() {
		// 提示框是静态的，每个测试重新建
		ReflectionHelpers.setStaticField(ShowToast.class, "tipsToast", null);
	}

	@Test
	public void enterImLogsInShowsTabsAndGoesBack() throws Exception {
		JSONObject m = member();
		final MainActivity main = im(m);
		// Login to the chat server completes later; the test waits for MyApplication's isLogined
		// flag before reading UserSp.
		waitFor(() -> MyApplication.getInstance().isLogined);
		UserSp sp = UserSp.getInstance(main);
		// UserSp keeps the chat user id, the IM password and, as nickname, the phone account.
		assertEquals(m.getString("chat_userId"), sp.getUserId(null));
		assertEquals(m.getString("im_password"), sp.getUserPassword(null));
		assertEquals(m.getString("userAcc"), sp.getUserNickName(null));
		assertNotNull(main.findViewById(R.id.pull_refresh_list));
		main.findViewById(R.id.main_tab_address).performClick();
		// The address tab swaps the recent-chats list for the friend ExpandableListView; the more
		// tab swaps it back.
		waitFor(() -> main.findViewById(R.id.list) instanceof ExpandableListView && main.findViewById(R.id.pull_refresh_list) == null);
		main.findViewById(R.id.main_tab_more).performClick();
		waitFor(() -> main.findViewById(R.id.list) == null && main.findViewById(R.id.pull_refresh_list) != null);
		// Back from the IM main screen starts LyrHomeActivity and finishes MainActivity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next(LyrHomeActivity.class);
		assertTrue(main.isFinishing());
		// A MainActivity built without an intent; its find-friend tab also leads home and
		// finishes.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.main_tab_find_friend).performClick();
		next(LyrHomeActivity.class);
		assertTrue(again.isFinishing());
	}

	@Test
	public void recentChatsShowLastMessageAndOpenTheChat() throws Exception {
		JSONObject a = member(), b = member();
		// Messages go both ways: the recent row must show b's account and the latest text, "在吗",
		// even though a sent it.
		save(b, a, "你好");
		save(a, b, "在吗");
		final ListView list = recent(im(a));
		// The list counts three entries while it holds b's single conversation, which sits at
		// position 1.
		waitFor(() -> list.getCount() == 3);
		String row = texts(list.getAdapter().getView(1, null, list));
		assertTrue(row, row.contains(b.getString("userAcc")) && row.contains("在吗"));
		list.performItemClick(null, 1, 0);
		Intent chat = next(ChatActivity.class);
		assertEquals(b.getString("chat_userId"), ((FriendEntity) chat.getSerializableExtra("friend_entity")).getUserId());
		// b's session id travels under the extra key "UesrId", spelled as the app spells it.
		assertEquals(b.getString("sessionId"), chat.getStringExtra("UesrId"));
	}

	@Test
	public void friendsByGroupOpenTheChat() throws Exception {
		JSONObject a = member(), b = member();
		friends(a, b);
		ExpandableListView list = friendList(im(a));
		// Group 0 is the friend group and group 1 the butler group; b is group 0's first child and
		// group 0 starts expanded.
		assertEquals("我的好友", list.getExpandableListAdapter().getGroup(0));
		assertEquals("我的管家", list.getExpandableListAdapter().getGroup(1));
		assertEquals(b.getString("userAcc"), list.getExpandableListAdapter().getChild(0, 0));
		assertTrue(list.isGroupExpanded(0));
		list.performItemClick(null, 2, 0);
		Intent chat = next(ChatActivity.class);
		assertEquals(b.getString("chat_userId"), ((FriendEntity) chat.getSerializableExtra("friend_entity")).getUserId());
	}

	@Test
	public void searchAnAccountAndAskToBeFriends() throws Exception {
		JSONObject a = member(), b = member();
		friendList(im(a)).getRootView().findViewById(R.id.right_btn).performClick();
		Activity search = Robolectric.buildActivity(FriendSerachActivity.class, next(FriendSerachActivity.class)).setup().get();
		// An account number that no member has gives the no-such-user tip.
		type(search, R.id.et_content, "13700000000");
		search.findViewById(R.id.btn_search).performClick();
		waitTip("对不起，没有该用户");
		type(search, R.id.et_content, b.getString("userAcc"));
		search.findViewById(R.id.btn_search).performClick();
		Activity add = Robolectric.buildActivity(AddFriendActivity.class, next(AddFriendActivity.class)).setup().get();
		assertEquals(b.getString("userAcc"), text(add.findViewById(R.id.tv_moblie)));
		add.findViewById(R.id.btn_add).performClick();
		waitTip("添加好友成功");
		// A second add for the same pair gives the already-sent tip, and the backend still holds
		// one request, from a, with msgtype 1.
		add.findViewById(R.id.btn_add).performClick();
		waitTip("已发送过请求，请等待对方同意");
		JSONArray q = chat("pleaseFriends&userid=" + b.getString("sessionId")).getJSONArray("data");
		assertEquals(1, q.length());
		assertEquals(a.getString("sessionId"), q.getJSONObject(0).getString("auserid"));
		assertEquals(1, q.getJSONObject(0).getInt("msgtype"));
	}

	@Test
	public void matchPhoneContactsAndAddOne() throws Exception {
		JSONObject a = member(), b = member();
		String tel = b.getString("userAcc");
		// Rows are name and number pairs: b's number gets a space after its third digit, and 10086
		// belongs to no member.
		Contacts.rows = new String[] { "老同学", tel.substring(0, 3) + " " + tel.substring(3), "客服", "10086" };
		// The provider is registered under the contacts authority, so the app's contact queries
		// reach Contacts.query.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		// Only Constant is logged in; the search screen is built directly, without MainActivity.
		login(a);
		Activity search = Robolectric.buildActivity(FriendSerachActivity.class).setup().get();
		search.findViewById(R.id.tv_serch_mail).performClick();
		Activity mail = Robolectric.buildActivity(AddFriendMailListActivity.class, next(AddFriendMailListActivity.class)).setup().get();
		final ListView list = (ListView) mail.findViewById(R.id.lv_news);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// Only b matches; the row shows b's number without the space, plus the add button.
		assertEquals("老同学|" + tel + "|添加|", texts(row));
		row.findViewById(R.id.btn_add).performClick();
		waitTip("添加好友成功");
		// After the request is sent, the matched contact leaves the list.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(a.getString("sessionId"), chat("pleaseFriends&userid=" + b.getString("sessionId")).getJSONArray("data")
				.getJSONObject(0).getString("auserid"));
	}

	@Test
	public void agreeOneRequestRefuseAnotherAndBothSeeEachOther() throws Exception {
		JSONObject a = member(), b = member(), c = member();
		// Two pending requests for b, from a and then from c; the requests screen shows a's first.
		chat("addFriends&userid=" + a.getString("sessionId") + "&auserid=" + b.getString("sessionId"));
		chat("addFriends&userid=" + c.getString("sessionId") + "&auserid=" + b.getString("sessionId"));
		// btn_d on b's IM screen opens the friend-requests screen.
		im(b).findViewById(R.id.btn_d).performClick();
		Activity requests = Robolectric.buildActivity(AddFriendIsActivity.class, next(AddFriendIsActivity.class)).setup().get();
		final ListView list = (ListView) requests.findViewById(R.id.lv_news);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		assertEquals(a.getString("userAcc") + "请求添加您为好友", text(first.findViewById(R.id.tv_name)));
		first.findViewById(R.id.btn_agree).performClick();
		waitTip("已同意");
		// Agreeing rewrites the row text and hides its agree button; refusing c rewrites the
		// second row the same way.
		assertEquals("我同意了" + a.getString("userAcc") + "的好友请求", text(first.findViewById(R.id.tv_name)));
		assertEquals(View.GONE, first.findViewById(R.id.btn_agree).getVisibility());
		second.findViewById(R.id.btn_refuse).performClick();
		waitTip("已拒绝");
		assertEquals("我拒绝了" + c.getString("userAcc") + "的好友请求", text(second.findViewById(R.id.tv_name)));
		assertTrue(friendsOf(a).contains(b.getString("chat_userId")));
		// After the agree, a and b list each other, and c, who was refused, is not on b's list.
		assertTrue(friendsOf(b).contains(a.getString("chat_userId")) && !friendsOf(b).contains(c.getString("chat_userId")));
	}

	@Test
	public void friendProfileFromTheChatAndDelete() throws Exception {
		JSONObject a = member(), b = member();
		friends(a, b);
		// Flat position 2 of the friend list opens the chat with b.
		friendList(im(a)).performItemClick(null, 2, 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next(ChatActivity.class)).setup().get();
		chat.findViewById(R.id.lin_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.look).performClick();
		ShadowActivity.IntentForResult look = shadowOf(chat).getNextStartedActivityForResult();
		// The profile is opened for result with request code 100, and the test hands the profile's
		// result back to the chat by hand.
		assertEquals(100, look.requestCode);
		final Activity profile = Robolectric.buildActivity(AddFriendActivity.class, look.intent).setup().get();
		waitFor(() -> text(profile.findViewById(R.id.tv_username)).equals(b.getString("userAcc")));
		// For an existing friend the add button reads as delete, and deleting finishes the profile
		// with a result.
		assertEquals("删除好友", text(profile.findViewById(R.id.btn_add)));
		profile.findViewById(R.id.btn_add).performClick();
		waitTip("删除成功");
		assertTrue(profile.isFinishing());
		shadowOf(chat).receiveResult(look.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
		// The chat closes once it gets the delete result, and both friend lists come back as an
		// empty JSON array.
		assertTrue(chat.isFinishing());
		assertEquals("[]", friendsOf(a));
		assertEquals("[]", friendsOf(b));
	}

	@Test
	public void chatHistoryPagesBackAndAnImageIsUploadedAndSaved() throws Exception {
		JSONObject a = member(), b = member();
		// 25 text messages from b to a, numbered 1 to 25.
		for (int i = 1; i <= 25; i++)
			save(b, a, "第" + i + "条");
		final ListView list = recent(im(a));
		waitFor(() -> list.getCount() == 3);
		list.performItemClick(null, 1, 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next(ChatActivity.class)).setup().get();
		final ListView content = (ListView) chat.findViewById(R.id.chat_content_view);
		// The first page holds messages 6 to 25 plus one more row: 21 entries, with "第6条" at index
		// 1.
		waitFor(() -> content.getAdapter().getCount() == 21);
		assertTrue(texts(content.getAdapter().getView(1, null, content)).contains("第6条"));
		// 滑回顶部再下拉，加载更早的一页
		for (int i = 0; i < 50 && content.getFirstVisiblePosition() > 0; i++)
			content.scrollListBy(-200);
		// A drag from y 10 to y 400, sent straight to the list as down, move and up, acts as the
		// pull-down.
		content.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		content.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		content.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
		// The older page adds messages 1 to 5: 26 entries, "第1条" at index 1 and "第25条" at index
		// 25.
		waitFor(() -> content.getAdapter().getCount() == 26);
		assertTrue(texts(content.getAdapter().getView(1, null, content)).contains("第1条"));
		assertTrue(texts(content.getAdapter().getView(25, null, content)).contains("第25条"));

		File photo = new File(chat.getCacheDir(), "photo.jpg");
		// A random suffix makes the uploaded file's content unique to this run.
		final String bytes = "jpeg-" + new Random().nextInt(1000000);
		Files.write(photo.toPath(), bytes.getBytes("UTF-8"));
		chat.findViewById(R.id.select_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The pick result carries a file URI, so the app reads the picture from that file.
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		final String history = "chat_messageinfo&userid=" + a.getString("sessionId") + "&friendchatid=" + b.getString("chat_userId");
		// The history query returns 20 entries here with the newest last; the wait ends when that
		// last one is the picture, msgtype 1.
		waitFor(() -> chat(history).getJSONArray("data").length() == 20 && last(chat(history)).getInt("msgtype") == 1);
		JSONObject sent = last(chat(history));
		// The picture is stored with sendtype "1", and its path serves back exactly the bytes
		// written above.
		assertEquals("1", sent.getString("sendtype"));
		assertEquals(bytes, StartTest.get(Constant.webUrl + sent.getString("msgcontent")));
	}

	@Test
	public void aPushWhileTheChatIsOpenReloadsItWithoutDoubling() throws Exception {
		JSONObject a = member(), b = member();
		save(b, a, "你好");
		final ListView list = recent(im(a));
		waitFor(() -> list.getCount() == 3);
		list.performItemClick(null, 1, 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next(ChatActivity.class)).setup().get();
		final ListView content = (ListView) chat.findViewById(R.id.chat_content_view);
		waitFor(() -> content.getAdapter().getCount() == 2);
		save(b, a, "在吗");
		// 最近会话页也在取同一条推送，取到之前一直推
		waitFor(() -> {
			MyReceiver.PushMessage = "在吗";
			return content.getAdapter().getCount() > 2;
		});
		// Cleared so the static push text does not reach later tests.
		MyReceiver.PushMessage = null;
		// Exactly one new row: the reload after the push must not add "在吗" twice.
		assertEquals(3, content.getAdapter().getCount());
		assertTrue(texts(content.getAdapter().getView(2, null, content)).contains("在吗"));
	}

	@Test
	public void chatOpenedWithoutAFriendJustCloses() throws Exception {
		// Only create() runs; with no friend in the intent the chat finishes right away.
		assertTrue(Robolectric.buildActivity(ChatActivity.class).create().get().isFinishing());
	}

	@Test
	public void imLoginAndLoginHistoryScreensLogIn() throws Exception {
		JSONObject m = member();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account_edit, m.getString("userAcc"));
		// A wrong password shows the error tip and starts nothing.
		type(login, R.id.login_password_edit, "wrong");
		login.findViewById(R.id.right_btn).performClick();
		waitTip("用户名或密码错误");
		type(login, R.id.login_password_edit, m.getString("im_password"));
		login.findViewById(R.id.right_btn).performClick();
		next(MainActivity.class);
		// A good login starts MainActivity, shows the success tip and stores the chat user id.
		assertTrue(lastTip().contains("登陆成功"));
		assertEquals(m.getString("chat_userId"), UserSp.getInstance(login).getUserId(null));
		// The login-history screen shows the last account and logs in with the password alone; its
		// register button opens RegisterActivity.
		Activity history = Robolectric.buildActivity(LoginHistoryActivity.class).setup().get();
		assertEquals(m.getString("userAcc"), text(history.findViewById(R.id.login_account_tv)));
		type(history, R.id.login_password_edit, m.getString("im_password"));
		history.findViewById(R.id.login_btn).performClick();
		next(MainActivity.class);
		history.findViewById(R.id.login_register_btn).performClick();
		next(RegisterActivity.class);
	}

	@Test
	public void imRegisterScreenMakesAChatAccount() throws Exception {
		Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String name = "imuser" + new Random().nextInt(1000000);
		type(reg, R.id.reg_account_edit, name);
		// 昵称长过一块读缓冲（1024 字节），多字节字要整读回来
		String nick = "小明&小红" + new String(new char[350]).replace("\0", "小红");
		type(reg, R.id.nick_name_edit, nick);
		type(reg, R.id.reg_password_edit, "secret1");
		type(reg, R.id.reg_confirm_password_edit, "secret2");
		// A mismatched confirmation sets an error on the confirm field and registers nothing.
		reg.findViewById(R.id.right_btn).performClick();
		assertNotNull(((EditText) reg.findViewById(R.id.reg_confirm_password_edit)).getError());
		type(reg, R.id.reg_confirm_password_edit, "secret1");
		reg.findViewById(R.id.right_btn).performClick();
		Intent started = next(MainActivity.class);
		assertTrue(lastTip().contains("注册成功"));
		// Logs in at the chat server's user API directly, checking the account exists with the id
		// kept in UserSp and the full nickname.
		JSONObject o = new JSONObject(StartTest.get("http://chat-host.example:8080/ecimapi/PhoneIm/user/login?userName=" + name + "&userPassword=secret1"));
		assertEquals(UserSp.getInstance(reg).getUserId(null), o.getJSONObject("data").getString("userId"));
		assertEquals(nick, o.getJSONObject("data").getString("userNickname"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account_edit, name);
		type(login, R.id.login_password_edit, "secret1");
		login.findViewById(R.id.right_btn).performClick();
		next(MainActivity.class);
		assertEquals(nick, UserSp.getInstance(login).getUserNickName(null));
		// Registering the same account name again gives the already-registered tip.
		reg.findViewById(R.id.right_btn).performClick();
		waitTip("该帐号已被注册");
		// 没有入口的发现页
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		// The fragment is put into fragment_content by hand, and executePendingTransactions
		// applies the replace before the screen text is read.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new FindFriendFragment()).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(screen(main).contains("发现"));
	}

	@Test
	public void groupChatOpenedWithoutARoomJustCloses() throws Exception {
		ActivityController<MucChatActivity> c = Robolectric.buildActivity(MucChatActivity.class).setup();
		assertTrue(c.get().isFinishing());
		// destroy() runs the activity's teardown after its early finish.
		c.destroy();
	}

	// ---- helpers ----

	/** A new member registered as the app registers one: the reply's data (userAcc, sessionId, chat_userId, im_password). */
	static JSONObject member() throws Exception {
		// 139 plus a number from 10000000 to 99999999, so each account is an 11-digit number
		// starting with 139.
		String tel = "139" + (10000000 + new Random().nextInt(90000000));
		api("user_Regfirst&tel=" + tel);
		// The SMS code is read from the backend's inbox for that number, then confirmed with
		// user_RegNext.
		String code = new JSONObject(StartTest.get("http://www.butler.example/sms/inbox?tel=" + tel)).getString("code");
		api("user_RegNext&tel=" + tel + "&code=" + code);
		// The password is "pw" plus the number, which login() repeats.
		return api("user_SetPwd&tel=" + tel + "&password=pw" + tel).getJSONObject("data");
	}

	/** Logs the member in as the login screen does: the reply's fields go into Constant. */
	static void login(JSONObject m) throws Exception {
		String tel = m.getString("userAcc");
		JSONObject o = api("user_Login&userName=" + tel + "&password=pw" + tel);
		// Session id, role and head image come from the top level of the reply, the account, chat
		// id and IM password from its data object.
		Constant.isLogin = true;
		Constant.sessionId = o.getString("sessionId");
		Constant.role = o.getInt("role");
		Constant.headAddress = o.getString("headImageUrl");
		Constant.user_name = o.getJSONObject("data").getString("userAcc");
		Constant.chat_userId = o.getJSONObject("data").getString("chat_userId");
		Constant.im_password = o.getJSONObject("data").getString("im_password");
	}

	/** Logs in and opens the IM part with the home tab's message button. */
	static MainActivity im(JSONObject m) throws Exception {
		login(m);
		// ll_right on a fresh home screen is the message button; MainActivity is then built from
		// the intent it started.
		Robolectric.buildActivity(LyrHomeActivity.class).setup().get().findViewById(R.id.ll_right).performClick();
		return Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
	}

	static ListView recent(MainActivity main) {
		// The pull-to-refresh view wraps a ListView; rows are read from that inner view.
		return ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The friends tab once its groups have come. */
	static ExpandableListView friendList(final MainActivity main) throws Exception {
		main.findViewById(R.id.main_tab_address).performClick();
		// Waits until the address tab shows the ExpandableListView and both groups have arrived.
		waitFor(() -> main.findViewById(R.id.list) instanceof ExpandableListView
				&& ((ExpandableListView) main.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount() == 2);
		return (ExpandableListView) main.findViewById(R.id.list);
	}

	static JSONObject api(String action) throws Exception {
		return new JSONObject(StartTest.get("http://www.butler.example/app/phoneapi.php?action=" + action));
	}

	static JSONObject chat(String query) throws Exception {
		return new JSONObject(StartTest.get("http://chat-host.example/app/chat.php?a=" + query));
	}

	/** A text message from one member to another, stored as the chat stores it. */
	static void save(JSONObject from, JSONObject to, String text) throws Exception {
		// Stored with msgtype 0 as plain text; the text is URL-encoded so Chinese and symbols pass
		// in the query.
		chat("chat_messagesave&sender=" + from.getString("chat_userId") + "&receiver=" + to.getString("chat_userId")
				+ "&msgtype=0&msgcontent=" + URLEncoder.encode(text, "UTF-8"));
	}

	/** a asks b to be friends and b agrees. */
	static void friends(JSONObject a, JSONObject b) throws Exception {
		chat("addFriends&userid=" + a.getString("sessionId") + "&auserid=" + b.getString("sessionId"));
		// The newest pending request for b is the one just made; its pid is what agreeFriends
		// needs.
		String pid = last(chat("pleaseFriends&userid=" + b.getString("sessionId"))).getString("pid");
		chat("agreeFriends&userid=" + b.getString("sessionId") + "&pid=" + pid);
	}

	/** The members of the first friend group, as JSON. */
	static String friendsOf(JSONObject m) throws Exception {
		// The first group's dataList as JSON text, so tests compare strings: "[]" means no
		// friends.
		return chat("getFriends&role=0&userid=" + m.getString("sessionId")).getJSONArray("data").getJSONObject(0).getString("dataList");
	}

	static JSONObject last(JSONObject reply) throws Exception {
		JSONArray d = reply.getJSONArray("data");
		// An empty data array makes getJSONObject(-1) throw JSONException.
		return d.getJSONObject(d.length() - 1);
	}

	/** Waits for the app to start the screen, and returns its intent. */
	static Intent next(final Class<?> c) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			// Drains the application's started-activity queue until a match; intents for other
			// screens are taken off and dropped, and draining stops at the first match so later
			// intents stay queued.
			for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
				if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	static void waitTip(final String text) throws Exception {
		waitFor(() -> lastTip().contains(text));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The phone's contacts: name, number, name, number ... */
	public static class Contacts extends ContentProvider {
		/**
		 * Set by the test before the provider is built; static because Robolectric creates the
		 * provider instance.
		 */
		static String[] rows;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns are named by the caller's projection and each row gives exactly two values,
			// so the projection must ask for two columns.
			MatrixCursor c = new MatrixCursor(projection);
			// rows must hold an even number of entries; an odd count makes rows[i + 1] throw
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < rows.length; i += 2)
				c.addRow(new Object[] { rows[i], rows[i + 1] });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
