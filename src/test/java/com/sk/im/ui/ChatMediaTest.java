/*
 * Tests sending and receiving media in the one-to-one chat, with a real XMPP connection for the
 * friend and HTTP calls to the chat backend. open() creates two members, connects b as a plain
 * XMPP client that sends delivery receipts and collects the chat messages it receives, and opens
 * a's ChatActivity from the recent chats. Sending tests then check three places: the message b
 * receives through received(), the backend's chat history, and the local SQLite copy, waiting for
 * the row's send-state view to hide. Receiving tests upload a file with post(), make b send its
 * path over XMPP, and wait for the app to download it and add a row.
 */
package com.sk.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.Scanner;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.StartTest;
import com.sk.im.Config;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.util.TimeUtils;
import com.sk.im.voice.RecordManager;
import com.sk.im.xmpp.MChatMessage;

/** The one-to-one chat's GIF faces, pictures and voice, against prosody and the backend stand-in. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatMediaTest extends AppTestBase {

	/**
	 * Owns the XMPP connections opened with client(); closeSessions runs after each test.
	 */
	private final XmppTest xmpp = new XmppTest();
	private JSONObject a, b;
	private XMPPConnection other;
	/**
	 * Collects only chat-type messages delivered to b; received() takes them off one at a time.
	 */
	private PacketCollector inbox;
	private ChatActivity chat;
	private ListView content;

	@After
	public void closeSessions() throws Exception {
		xmpp.closeSessions();
	}

	@Test
	public void gifFaceIsSentOverXmppAndShownSent() throws Exception {
		open();
		chat.findViewById(R.id.btn_right).performClick();
		idleFor(1000);
		// 表情面板翻到动画表情页，点第一个
		ViewPager pager = (ViewPager) chat.findViewById(R.id.view_pager);
		// The last page of the face pager is opened, and the grid is taken from the pager's last
		// child after idling.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		idleFor(10);
		GridView gifs = (GridView) pager.getChildAt(pager.getChildCount() - 1);
		String name = (String) gifs.getAdapter().getItem(0);
		// Positional click on item 0; the adapter item at 0 is the face name the message must
		// carry.
		gifs.performItemClick(null, 0, 0);
		// The XMPP body is JSON; type 5 carries the face name plus ".gif" as content.
		JSONObject got = received(5);
		assertEquals(name + ".gif", got.getString("content"));
		waitFor(() -> sentState(R.id.chat_from_gif_view) == View.GONE);
		assertEquals(name + ".gif", SQLiteDataController.getSingleChatMessages(a.getString("chat_userId"), b.getString("chat_userId"), 0, 1).get(0).content);
		// 动画表情只走 XMPP，后台只有开头那条文字
		assertEquals(0, ImTest.last(ImTest.chat(history())).getInt("msgtype"));
	}

	@Test
	public void photoFromTheCameraIsUploadedSentAndSaved() throws Exception {
		open();
		chat.findViewById(R.id.take_photo).performClick();
		// The camera is asked for with an output URI; the test writes the picture there itself and
		// then delivers RESULT_OK with no data intent, so the app must read the file from that
		// URI.
		ShadowActivity.IntentForResult take = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
		File photo = new File(((Uri) take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		byte[] bytes = image(photo);
		shadowOf(chat).receiveResult(take.intent, Activity.RESULT_OK, null);
		// The row appears at once in the sending state, before the upload finishes.
		assertEquals("发送中", ImTest.text(lastRow().findViewById(R.id.message_state)));
		// Type 2 is a picture whose content is the server path; the bytes fetched from
		// Constant.webUrl plus that path must equal the file written above.
		JSONObject got = received(2);
		String path = got.getString("content");
		assertTrue(Arrays.equals(bytes, readAll(new URL(Constant.webUrl + path).openStream())));
		// The backend history stores the picture with msgtype 1 and the same path.
		waitFor(() -> ImTest.last(ImTest.chat(history())).getString("msgcontent").equals(path));
		assertEquals(1, ImTest.last(ImTest.chat(history())).getInt("msgtype"));
		waitFor(() -> sentState(R.id.chat_from_image) == View.GONE);
		assertEquals(path, SQLiteDataController.getSingleChatMessages(a.getString("chat_userId"), b.getString("chat_userId"), 0, 1).get(0).content);
	}

	@Test
	public void voiceIsRecordedUploadedSentSavedAndPlayed() throws Exception {
		open();
		chat.findViewById(R.id.chat_voice_img).performClick();
		View button = chat.findViewById(R.id.chat_button_voice);
		// A short real pause before the press, which starts the recording.
		Thread.sleep(150);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Robolectric 下没有麦克风：MediaRecorder 不写文件，录音文件由测试放到应用等着的位置
		String recorded = ReflectionHelpers.getField(RecordManager.getInstance(), "mFilePath");
		// The nanoTime suffix makes each run's recording unique, so the download check below
		// cannot match an older file.
		Files.write(new File(recorded).toPath(), ("amr-" + System.nanoTime()).getBytes("UTF-8"));
		byte[] bytes = Files.readAllBytes(new File(recorded).toPath());
		// The hold lasts about 1.2 s in real and looper time and the up event has event time 1200;
		// the sent message reports timeLen 1.
		Thread.sleep(1200);
		idleFor(1200);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("发送中", ImTest.text(lastRow().findViewById(R.id.message_state)));
		JSONObject got = received(3);
		String path = got.getString("content");
		assertEquals(1, got.getInt("timeLen"));
		// The uploaded voice is fetched back as text and must match the bytes written to the
		// recording path.
		assertEquals(new String(bytes, "UTF-8"), StartTest.get(Constant.webUrl + path));
		waitFor(() -> ImTest.last(ImTest.chat(history())).getString("msgcontent").equals(path));
		assertEquals(2, ImTest.last(ImTest.chat(history())).getInt("msgtype"));
		waitFor(() -> sentState(R.id.chat_from_voice) == View.GONE);
		// 点语音播放
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded), new ShadowMediaPlayer.MediaInfo(1200, 0));
		View row = lastRow();
		row.findViewById(R.id.chat_from_warp_view).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_from_voice_anim).getVisibility());
	}

	@Test
	public void pictureFromTheFriendIsFetchedAndShown() throws Exception {
		open();
		File photo = new File(chat.getCacheDir(), "friend.png");
		byte[] bytes = image(photo);
		// The picture is posted Base64-encoded and then URL-encoded as form data; returnaddr is
		// the server path the friend then sends.
		JSONObject up = new JSONObject(post("a=chat_upload&msgtype=1&sessionId=" + b.getString("sessionId") + "&msgcontent="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(bytes), "UTF-8")));
		String path = up.getString("returnaddr");
		Message m = new Message(XmppTest.jid(a), Message.Type.chat);
		// body(2, path) is the same type 2 picture message the app sends; the download lands under
		// the "mk" folder, named by the path's last segment.
		m.setBody(XmppTest.body(2, path));
		other.sendPacket(m);
		File fetched = new File(Config.IMAGES_FOLDER + "mk" + File.separator + path.substring(path.lastIndexOf('/') + 1));
		// 图片和语音消息延迟 60 毫秒才通知界面
		waitFor(() -> {
			idleFor(100);
			// Three rows: the two from open() plus the new picture.
			return fetched.length() > 0 && content.getAdapter().getCount() == 3;
		});
		assertTrue(lastRow().findViewById(R.id.chat_to_image) != null);
	}

	@Test
	public void fullMinuteVoiceFromTheFriendIsFetchedWholeAndShownAsSixtySeconds() throws Exception {
		open();
		// Seed 7 makes the content the same on every run; the saved file must equal all 300000
		// bytes.
		byte[] bytes = new byte[300000];
		new Random(7).nextBytes(bytes);
		String path = new JSONObject(post("a=chat_upload&msgtype=2&sessionId=" + b.getString("sessionId") + "&msgcontent="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(bytes), "UTF-8"))).getString("returnaddr");
		MChatMessage voice = new MChatMessage();
		// Type 3 is voice; timeLen 60 is shown as "60.0''".
		voice.type = 3;
		voice.content = path;
		voice.timeSend = TimeUtils.getCurrentTime();
		voice.timeLen = 60;
		Message m = new Message(XmppTest.jid(a), Message.Type.chat);
		m.setBody(MChatMessage.toJsonString(voice, false));
		other.sendPacket(m);
		waitFor(() -> {
			idleFor(100);
			return content.getAdapter().getCount() == 3;
		});
		File fetched = new File(Config.VOICES_FOLDER + "mk" + File.separator + path.substring(path.lastIndexOf('/') + 1));
		assertTrue(Arrays.equals(bytes, Files.readAllBytes(fetched.toPath())));
		assertEquals("60.0''", ImTest.text(lastRow().findViewById(R.id.chat_to_voice_length)));
	}

	// ---- helpers ----

	/** a opens the chat with b (who wrote first) from the recent chats; b is a plain client that sends receipts. */
	private void open() throws Exception {
		// Both members are new in each test, so their histories hold only what open() saves.
		a = ImTest.member();
		b = ImTest.member();
		other = xmpp.client(b);
		// b answers each received message with a delivery receipt.
		DeliveryReceiptManager.getInstanceFor(other).enableAutoReceipts();
		inbox = other.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		ImTest.save(b, a, "你好");
		final ListView recent = ImTest.recent(XmppTest.session(a));
		// Waits for the recent chats to list b's conversation before clicking its row at position
		// 1.
		waitFor(() -> recent.getCount() == 3);
		recent.performItemClick(null, 1, 0);
		// The chat is built from the intent the recent list started, so it carries b as the
		// friend.
		chat = Robolectric.buildActivity(ChatActivity.class, ImTest.next(ChatActivity.class)).setup().get();
		content = (ListView) chat.findViewById(R.id.chat_content_view);
		waitFor(() -> content.getAdapter().getCount() == 2);
	}

	/** The next message b receives, of the given type. */
	private JSONObject received(int type) throws Exception {
		final Message[] got = new Message[1];
		// The assignment inside the lambda stores the polled message through the array; waitFor
		// ends once a message arrives.
		waitFor(() -> (got[0] = (Message) inbox.pollResult()) != null);
		JSONObject o = new JSONObject(got[0].getBody());
		assertEquals(type, o.getInt("type"));
		return o;
	}

	private View lastRow() {
		// The row is built fresh from the adapter with no recycled view, so it shows the adapter's
		// current data even before the ListView lays itself out.
		return content.getAdapter().getView(content.getAdapter().getCount() - 1, null, content);
	}

	/** Visibility of the send state beside the last row, which must hold the given view. */
	private int sentState(int id) {
		View row = lastRow();
		// Fails if the last row is not of the expected kind, so the state check never reads
		// another message's row.
		assertTrue(row.findViewById(id) != null);
		return row.findViewById(R.id.message_state).getVisibility();
	}

	private String history() throws Exception {
		return "chat_messageinfo&userid=" + a.getString("sessionId") + "&friendchatid=" + b.getString("chat_userId");
	}

	/** A small picture written to the file; returns its bytes. */
	private static byte[] image(File f) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		// A 4x4 ARGB PNG; the bytes read back are what the upload must reproduce.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Files.readAllBytes(f.toPath());
	}

	private static byte[] readAll(InputStream in) throws Exception {
		try {
			// readAllBytes reads to the end of the stream; the finally closes it even when the
			// read fails.
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	private static String post(String body) throws Exception {
		// Form-encoded POST to the chat backend; the whole reply is read as one string, as in
		// StartTest.get.
		HttpURLConnection c = (HttpURLConnection) new URL("http://chat-host.example/app/chat.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(body.getBytes("UTF-8"));
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}
