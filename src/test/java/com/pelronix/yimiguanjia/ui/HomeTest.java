/*
 * Covers the home tab's screens: banner and company page, unread-chat dot, news lists, the service
 * catalogue, logged-in shortcuts, calls with their login rule, and the booking form. Each test
 * starts from StartTest.launch or a freshly built activity, clicks a view and then builds the
 * screen it started from the intent. Server data is fetched directly with StartTest.get so that
 * expected titles, URLs and ids come from the same replies the app sees. Helpers wait for adapters
 * to fill before clicking an item, and they pass form results back by hand, because separately
 * built activities do not deliver results to each other.
 */
package com.pelronix.yimiguanjia.ui;

import static com.pelronix.yimiguanjia.ui.AccountTest.api;
import static com.pelronix.yimiguanjia.ui.AccountTest.click;
import static com.pelronix.yimiguanjia.ui.AccountTest.login;
import static com.pelronix.yimiguanjia.ui.AccountTest.newUser;
import static com.pelronix.yimiguanjia.ui.AccountTest.type;
import static com.pelronix.yimiguanjia.ui.AccountTest.waitNext;
import static com.pelronix.yimiguanjia.ui.AccountTest.waitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.base.UserAgreement;

/** Home tab jobs: banner and company page, unread dot, news, service catalogue, logged-in pages, calls, booking form. */
public class HomeTest extends AppTestBase {

	@Test
	public void bannerOpensItsLinkAlsoFromTheCacheAndTitleOpensCompanyPage() throws Exception {
		// Launching the first home fills the banner from the network; that is what gives the
		// second home something to read from the cache.
		LyrHomeActivity first = StartTest.launch();
		waitBanner(first);
		// 第二个首页的广告图来自缓存
		LyrHomeActivity home = Robolectric.buildActivity(LyrHomeActivity.class).setup().get();
		Gallery gallery = waitBanner(home);
		// Clicking item 0 opens UserAgreement, whose web view must load the jumpText of data item
		// 0 from show_Banner.
		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		String jump = new JSONObject(StartTest.get(AccountTest.API + "show_Banner")).getJSONArray("data").getJSONObject(0).getString("jumpText");
		assertEquals(jump, loaded(open(home, UserAgreement.class), R.id.webview));
		// Clicking the title text opens the same web screen on the company page, whose HTML is
		// fetched to check that it has a heading.
		click(home, R.id.actionbar_home_tv);
		String corp = loaded(open(home, UserAgreement.class), R.id.webview);
		assertTrue(corp.endsWith("special/app/corp/index.html"));
		assertTrue(StartTest.get(corp).contains("<h3>"));
	}

	@Test
	public void unreadChatShowsTheRedDot() throws Exception {
		String tel = newUser("dotpass1");
		login(tel, "dotpass1");
		// Stores a chat message to this member's chat id on the server, so the count the home asks
		// for is at least one.
		StartTest.get("http://www.butler.example/app/chat.php?a=chat_messagesave&sender=im2001&receiver=" + Constant.chat_userId
				+ "&msgtype=0&msgcontent=hello");
		final LyrHomeActivity home = StartTest.launch();
		// the count is fetched off the main thread
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.pointtext).getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void newsListPagesByKindAndOpensNewsPage() throws Exception {
		LyrHomeActivity home = StartTest.launch();
		click(home, R.id.iv_logo);
		News_ViewPager news = Robolectric.buildActivity(News_ViewPager.class, shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.serviceorder_listview);
		final TextView top = (TextView) news.findViewById(R.id.tv_title);
		// A non-empty title marks the end of the first page load; the kind is switched only after
		// that.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return top.getText().length() > 0;
			}
		});
		// 企业新闻：第一条在顶部图片区，其余在列表（一个头，一个尾）
		final JSONArray data = new JSONObject(StartTest.get(AccountTest.API + "more_NewsList&queryType=1&pageNo=1&pagesize=10")).getJSONArray("data");
		((RadioButton) news.findViewById(R.id.radio1)).setChecked(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return top.getText().toString().equals(data.getJSONObject(0).getString("title"));
			}
		});
		// The adapter counts one header and one footer around the rows; with 10 items the first
		// goes to the header and count is 11, so rows is 9, matching data.length() - 1.
		int rows = list.getAdapter().getCount() - 2;
		assertEquals(data.length() - 1, rows);
		// Position 1 is the first row after the header, which is data item 1, since item 0 sits in
		// the header.
		list.performItemClick(null, 1, 0);
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals("企业新闻", page.getStringExtra("distitle"));
		assertTrue(page.getStringExtra("url").endsWith("&newsId=" + data.getJSONObject(1).getInt("newsId")));
		assertTrue(StartTest.get(page.getStringExtra("url")).contains(data.getJSONObject(1).getString("title")));
		// Position rows + 1 is the footer; clicking it asks for the next page, and the tip says
		// there is none.
		list.getAdapter().getView(rows + 1, null, list).performClick();
		waitTip("没有更多了");
	}

	@Test
	public void catalogueOpensSubGridAndProjectPage() throws Exception {
		LyrHomeActivity home = StartTest.launch();
		click(home, R.id.rl_jujia);
		HomeGridView grid = Robolectric.buildActivity(HomeGridView.class, shadowOf(home).getNextStartedActivity()).setup().get();
		AdapterView<?> g = waitGrid(grid);
		// The first catalogue item sets serviceId to 1002 before it opens the sub grid.
		g.performItemClick(null, 0, 0);
		assertEquals(1002, Constant.serviceId);
		JuJiaDetailed sub = Robolectric.buildActivity(JuJiaDetailed.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		// The first sub item sets ProjectID and ProjectName, which the page URL and its content
		// are checked against.
		waitGrid(sub).performItemClick(null, 0, 0);
		Intent page = shadowOf(sub).getNextStartedActivity();
		assertTrue(page.getStringExtra("url").contains("action=show_ServiceItemContent&"));
		assertTrue(page.getStringExtra("url").endsWith("&ProjectID=" + Constant.ProjectID));
		assertTrue(StartTest.get(page.getStringExtra("url")).contains(Constant.ProjectName));
	}

	@Test
	public void loggedInButtonsOpenTransactionsAndEvaluationPages() throws Exception {
		login("13800000001", "member123");
		LyrHomeActivity home = StartTest.launch();
		click(home, R.id.rl_housekeeper);
		// Once logged in, these buttons open web pages directly instead of the login screen.
		assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("url").contains("steward.php?action=trans_system"));
		click(home, R.id.ll_judgesystem);
		Intent eval = shadowOf(home).getNextStartedActivity();
		assertTrue(eval.getStringExtra("url").contains("evaluation_system"));
		assertTrue(StartTest.get(eval.getStringExtra("url")).contains("评估系统"));
	}

	@Test
	public void callsNeedLoginAndUseTheStewardsNumber() throws Exception {
		LyrHomeActivity home = StartTest.launch();
		waitBanner(home);
		// While logged out, the steward call button gives a tip and starts login.
		click(home, R.id.ll_left_top);
		assertTrue(lastTip().contains("亲，请先登录"));
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// This number needs no login: confirming the dialog starts a call to a fixed number.
		click(home, R.id.ll_jishu);
		ShadowDialog.getLatestDialog().findViewById(R.id.but_exit_ok).performClick();
		assertEquals("tel:023-55550102", shadowOf(home).getNextStartedActivity().getData().toString());

		// The same home is reused after login; the steward button now calls the steward account's
		// phone.
		login("13800000001", "member123");
		click(home, R.id.ll_left_top);
		ShadowDialog.getLatestDialog().findViewById(R.id.but_exit_ok).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getData().toString());
		// The steward's inbox is counted before and after, so the notice button must add exactly
		// one message.
		int before = new JSONObject(StartTest.get("http://www.butler.example/sms/inbox?tel=13800000002")).getJSONArray("messages").length();
		click(home, R.id.ll_yuanyi);
		ShadowDialog.getLatestDialog().findViewById(R.id.but_exit_ok).performClick();
		waitTip("已通知管家");
		assertEquals(before + 1, new JSONObject(StartTest.get("http://www.butler.example/sms/inbox?tel=13800000002")).getJSONArray("messages").length());
	}

	@Test
	public void bookingFormPicksTimeAndRegionAndStoresTheOrder() throws Exception {
		String tel = newUser("book1234");
		login(tel, "book1234");
		// The form reads the project constants and the "context" extra when it is created, so both
		// are set before it is built.
		Constant.ProjectID = "1002";
		Constant.ProjectName = "居家保洁";
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GridViewHtml.class).putExtra("context", "我的意向【居家保洁】:A");
		ActivityController<GridViewHtml> controller = Robolectric.buildActivity(GridViewHtml.class, in).setup();
		GridViewHtml form = controller.get();
		click(form, R.id.ll_personal_mailbox);
		// The button shows the time picker and then the date picker, so the date picker is the
		// last dialog and the time picker the one before it.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		DatePickerDialog date = (DatePickerDialog) dialogs.get(dialogs.size() - 1);
		date.updateDate(2030, 0, 15);
		date.onClick(date, DialogInterface.BUTTON_POSITIVE);
		TimePickerDialog time = (TimePickerDialog) dialogs.get(dialogs.size() - 2);
		time.updateTime(9, 30);
		time.onClick(time, DialogInterface.BUTTON_POSITIVE);
		// Months are zero-based in updateDate: month 0 with day 15 shows as 01-15, and 9:30 as
		// 09:30.
		assertEquals("2030-01-15 09:30", text(form, R.id.tv_Mail));
		type(form, R.id.tv_Sex, "90");

		click(form, R.id.ll_personal_birthday);
		// Province, city and county lists each open the next when their first row is picked; the
		// county list finishes instead of opening another.
		Activity prov = Robolectric.buildActivity(GridList.class, shadowOf(form).getNextStartedActivity()).setup().get();
		Activity city = Robolectric.buildActivity(GridShiList.class, pick(prov)).setup().get();
		Activity county = Robolectric.buildActivity(GridQuList.class, pick(city)).setup().get();
		pick(county);
		assertTrue(county.isFinishing());
		// Pausing and resuming the form makes it read the chosen region again, which is then on
		// screen.
		controller.pause().resume();
		assertEquals("重庆市渝中区", text(form, R.id.tv_Birthday));

		edit(form, R.id.ll_personal_phone, "Lane 5 No.12");
		edit(form, R.id.ll_contnet, "Weekly");
		edit(form, R.id.ll_personal_username, "Li");
		click(form, R.id.btn_submit);
		waitTip("预约成功");
		assertTrue(form.isFinishing());
		// The server hands back the order stored for this member; arrayId is the three region ids
		// joined by commas, as in "1,2,3".
		JSONObject d = api("default_ServiceOrderAdd", "id_Vip=" + Constant.sessionId).getJSONObject("data");
		assertEquals(Constant.shenId + "," + Constant.shiId + "," + Constant.quId, d.getString("arrayId"));
		assertEquals("Lane 5 No.12", d.getString("SeviceAddrFamily"));
	}

	// ---- helpers ----

	static Gallery waitBanner(Activity home) throws Exception {
		// Polls until the gallery has an adapter with at least one item, since the banner arrives
		// from another thread.
		final Gallery gallery = (Gallery) home.findViewById(R.id.adgallery);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gallery.getAdapter() != null && gallery.getAdapter().getCount() > 0;
			}
		});
		return gallery;
	}

	static AdapterView<?> waitGrid(Activity a) throws Exception {
		final AdapterView<?> g = (AdapterView<?>) a.findViewById(R.id.gridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return g.getAdapter() != null && g.getAdapter().getCount() > 0;
			}
		});
		return g;
	}

	/** Picks the first row of a region list once it has loaded; returns the screen it opens. */
	static Intent pick(Activity a) throws Exception {
		// Waits for the list to fill before clicking row 0, then returns the intent that the click
		// started.
		final ListView l = (ListView) a.findViewById(R.id.lv_grid);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return l.getAdapter() != null && l.getAdapter().getCount() > 0;
			}
		});
		l.performItemClick(null, 0, 0);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Edits a form row in GridUpdateData and gives its result back to the form. */
	static void edit(Activity form, int row, String value) {
		click(form, row);
		Intent in = shadowOf(form).getNextStartedActivity();
		Activity e = Robolectric.buildActivity(GridUpdateData.class, in).setup().get();
		type(e, R.id.et_person_update, value);
		click(e, R.id.btn_person_update);
		// The result is passed to the form by hand, since the editor and the form were built
		// separately.
		shadowOf(form).receiveResult(in, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
	}

	static Activity open(Activity from, Class<? extends Activity> c) {
		return Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static String loaded(Activity a, int webView) {
		// Returns the URL the web view was last told to load; the page itself is not rendered.
		return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
