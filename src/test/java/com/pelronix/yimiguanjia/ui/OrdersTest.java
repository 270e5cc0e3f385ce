/*
 * Drives the personal centre and order screens against the test server and checks them with the
 * server's own replies. Most tests log in through centre, build server state with api calls or the
 * finishedOrder and shopOrder helpers, then tap. A tapped screen is not run by itself, so each
 * test builds the next activity from the intent that next returns. Lists are awaited with
 * waitRows, laid out with layOut and searched with row, which sees only child views.
 * Constant.sessionId and SysConfig.ip are shared statics that the tests read or swap.
 */
package com.pelronix.yimiguanjia.ui;

import static com.pelronix.yimiguanjia.ui.AccountTest.api;
import static com.pelronix.yimiguanjia.ui.AccountTest.click;
import static com.pelronix.yimiguanjia.ui.AccountTest.login;
import static com.pelronix.yimiguanjia.ui.AccountTest.newUser;
import static com.pelronix.yimiguanjia.ui.AccountTest.type;
import static com.pelronix.yimiguanjia.ui.AccountTest.waitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import java.net.URLEncoder;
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
import com.pelronix.yimiguanjia.utils.net.SysConfig;

/** Personal centre summary, service orders by state, details, rating, shop orders, web pages and the unlinked screens. */
public class OrdersTest extends AppTestBase {

	@Test
	public void summaryShowsCountersAndTheRowsOfEachRole() throws Exception {
		LyrHomeActivity home = centre("13800000001", "member123");
		// Session 1001 with role 0 is the member logged in above, and the same summary is fetched
		// to get the expected counters.
		JSONObject sum = api("user_OrderDisplayInfo", "sessionId=1001&role=0");
		waitText(home, R.id.text1_so, sum.getString("vip_service_info"));
		// Each entry pairs a JSON key and a view id around a colon, split apart again; "myacc:"
		// plus the tv_myacc id gives key myacc and that id. An int id holds no colon, so each
		// split yields exactly two parts.
		for (String k : new String[] { "vip_sales_info:" + R.id.text2_ps, "myacc:" + R.id.tv_myacc, "trans:" + R.id.tv_trans,
				"message:" + R.id.tv_message, "mycart:" + R.id.tv_mycart })
			assertEquals(sum.getString(k.split(":")[0]), text(home, Integer.parseInt(k.split(":")[1])));
		click(home, R.id.ll_integral);
		// The tap starts a web page, and its url extra is fetched to check the page content.
		String url = next().getStringExtra("url");
		assertTrue(url.contains("action=myacc_system") && StartTest.get(url).contains("500.00"));
		click(home, R.id.consumption_Layout);
		assertTrue(StartTest.get(next().getStringExtra("url")).contains("SO100101"));

		// The second half repeats with the steward account. Its summary is fetched with session
		// 2001 and role 1 and is read from a different key.
		resetState();
		home = centre("13800000002", "steward123");
		waitText(home, R.id.text1_so, api("user_OrderDisplayInfo", "sessionId=2001&role=1").getString("yimi_service_ino"));
		// A steward gets no shop-order row but does get the service-rating row.
		assertEquals(View.GONE, home.findViewById(R.id.personal_rl_peisong).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.personal_fuwupingjia).getVisibility());
		click(home, R.id.personal_rl_jihuafuwu);
		assertEquals(HK_ViewPager_PaiCheng.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void newBookingIsUnacceptedAndItsDetailsShow() throws Exception {
		String tel = newUser("order123");
		LyrHomeActivity home = centre(tel, "order123");
		// The session id is read after login and is sent as both the booking's session and its
		// member id.
		String sid = Constant.sessionId;
		assertEquals(1, api("show_ServiceOrderSubmit", "sessionId=" + sid + "&projectID=1002&submitTime=1893456000"
				+ "&areaIdStr=500000,500100,500103&realName=Wang&mobile=" + tel + "&seviceAddrFamily=Road1&seviceRequire=Weekly"
				+ "&propertySize=80").getInt("status"));
		click(home, R.id.personal_rl_jihuafuwu);
		// The group screen is built from the intent the tap started.
		Aty_ServiceOrder group = Robolectric.buildActivity(Aty_ServiceOrder.class, next()).setup().get();
		waitTip("暂无订单");
		// radio3 is expected to show the page registered under id "1" in the group's
		// LocalActivityManager, which holds the new booking.
		click(group, R.id.radio3);
		Activity page = group.getLocalActivityManager().getActivity("1");
		ListView list = waitRows(page, R.id.serviceorder_listview, 1);
		// The expected number is the first row of the server's not-accepted list, the only booking
		// this new user has.
		String no = api("not_accepted", "id_Vip=" + sid + "&pageNo=1").getJSONArray("data").getJSONObject(0).getString("orderNo");
		assertTrue(texts(list).contains(no + "|") && texts(list).contains("待分配"));

		// Position 1 is the first row after the pull list's header.
		list.performItemClick(null, 1, 0);
		Aty_ServiceOrder_details d = Robolectric.buildActivity(Aty_ServiceOrder_details.class, next()).setup().get();
		waitText(d, R.id.tv_orderNo, no);
		assertEquals("Weekly", text(d, R.id.tv_seviceRequire));
		// For a booking not yet served, lin_no stays hidden and the picture row only shows a tip.
		// The two links load pages for the submit step and for an unsettled bill.
		assertEquals(View.GONE, d.findViewById(R.id.lin_no).getVisibility());
		click(d, R.id.pic_info);
		waitTip("暂无服务图片信息");
		click(d, R.id.ll_time);
		assertTrue(StartTest.get(next().getStringExtra("url")).contains("提交订单"));
		click(d, R.id.ll_price05);
		assertTrue(StartTest.get(next().getStringExtra("url")).contains("订单尚未结算"));
	}

	@Test
	public void pullingAnEmptyOrderListDownFoldsItsHeaderAfterTheReply() throws Exception {
		ListView done = emptyDoneList();
		// Each pair feeds obtain with downTime 0, eventTime 0, the action, x 10 and the given y.
		// The result is a press at y 0, a 1000-pixel drag down and a release, which must start a
		// refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } })
			done.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		TextView head = (TextView) done.findViewById(R.id.head_tipsTextView);
		assertEquals("正在刷新...", head.getText().toString());
		// The latest dialog right after the release is taken as the refresh's wait dialog. Its
		// closing marks the reply, after which the header must read its idle text again.
		final Dialog wait = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !wait.isShowing();
			}
		});
		assertEquals("下拉刷新", head.getText().toString());
	}

	@Test
	public void moreOrdersAskedWhileTheServerCannotBeReachedStopTheSpinner() throws Exception {
		ListView done = emptyDoneList();
		View spinner = done.findViewById(R.id.footer_progress);
		// SysConfig.ip is a shared static, so it is saved, pointed at an endpoint that does not
		// answer and restored in finally. Later tests keep the real server even when the wait
		// throws.
		String ip = SysConfig.ip;
		SysConfig.ip = "www.butler.example:9/app/phoneapi.php";
		try {
			// The footer tap asks for more rows; after the failed reply the footer spinner must be
			// hidden.
			done.findViewById(R.id.list_footview).performClick();
			StaffTest.waitReply();
		} finally {
			SysConfig.ip = ip;
		}
		assertEquals(View.GONE, spinner.getVisibility());
	}

	@Test
	public void ratingAFinishedServiceNeedsTextBelowFourStarsThenListsIt() throws Exception {
		String tel = newUser("rate1234");
		LyrHomeActivity home = centre(tel, "rate1234");
		// finishedOrder takes the booking to its end on the server before the list opens, so it
		// already sits on page "4".
		final String no = finishedOrder(Constant.sessionId, tel);
		click(home, R.id.personal_rl_jihuafuwu);
		Aty_ServiceOrder group = Robolectric.buildActivity(Aty_ServiceOrder.class, next()).setup().get();
		final ListView done = waitRows(group.getLocalActivityManager().getActivity("4"), R.id.serviceorder_listview, 1);
		View row = row(done, no);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_pingjia).getVisibility());
		row.findViewById(R.id.btn_pingjia).performClick();
		Aty_ServiceOrder_Ping_Jia rate = Robolectric.buildActivity(Aty_ServiceOrder_Ping_Jia.class, next()).setup().get();
		waitRows(rate, R.id.lv_housekeeperfragment, 2);
		RatingBar team = (RatingBar) rate.findViewById(R.id.app_ratingbar);
		// Two left presses are expected to leave the team bar at 3 stars, below four, so the first
		// send must ask for text.
		for (int i = 0; i < 2; i++)
			team.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(3f, team.getRating(), 0);
		click(rate, R.id.btn_setting_pwd);
		waitTip("请您输入评价内容");
		type(rate, R.id.et_content, "Late by an hour");
		click(rate, R.id.btn_setting_pwd);
		waitTip("评价成功");
		assertTrue(rate.isFinishing());
		// The list is laid out again on each poll because row only searches child views, which
		// change only through a layout.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				layOut(done);
				return row(done, no).findViewById(R.id.btn_pingjia).getVisibility() == View.GONE;
			}
		});

		// Past ratings are checked from the member's side: the same order must show the sent text
		// and the 3-star rating.
		click(home, R.id.personal_fuwupingjia);
		Activity past = Robolectric.buildActivity(Aty_ServiceOrder_lishipingjia.class, next()).setup().get();
		View r = row(waitRows(past, R.id.serviceorder_listview, 1), no);
		assertTrue(texts(r).contains("Late by an hour") && ((RatingBar) r.findViewById(R.id.app_ratingbar)).getRating() == 3f);
	}

	@Test
	public void ratingRefusedByTheServerCanBeSentAgain() throws Exception {
		String tel = newUser("rate1234");
		LyrHomeActivity home = centre(tel, "rate1234");
		String no = finishedOrder(Constant.sessionId, tel);
		click(home, R.id.personal_rl_jihuafuwu);
		Aty_ServiceOrder group = Robolectric.buildActivity(Aty_ServiceOrder.class, next()).setup().get();
		row(waitRows(group.getLocalActivityManager().getActivity("4"), R.id.serviceorder_listview, 1), no).findViewById(R.id.btn_pingjia).performClick();
		Aty_ServiceOrder_Ping_Jia rate = Robolectric.buildActivity(Aty_ServiceOrder_Ping_Jia.class, next()).setup().get();
		// Child 0 of the laid-out staff list is taken as the steward's row.
		RatingBar steward = (RatingBar) waitRows(rate, R.id.lv_housekeeperfragment, 2).getChildAt(0).findViewById(R.id.app_ratingbar);
		for (int i = 0; i < 5; i++)
			steward.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		type(rate, R.id.et_content, "Late by an hour");
		// No star for the steward: the server refuses the rating, and the user can change it and send again.
		final View send = rate.findViewById(R.id.btn_setting_pwd);
		send.performClick();
		// After the refused reply, the send button is expected to be visible again and the screen
		// to stay open, so the rating can be changed.
		waitFor(() -> send.getVisibility() == View.VISIBLE);
		assertTrue(!rate.isFinishing());
		// One right press gives the steward a star before the second send.
		steward.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		send.performClick();
		waitTip("评价成功");
	}

	@Test
	public void shopOrdersAreDeletedFromTheListAndFromTheirDetail() throws Exception {
		String tel = newUser("shop1234");
		LyrHomeActivity home = centre(tel, "shop1234");
		// Two orders are made, so that deleting one from the list still leaves a row for the
		// delete in the detail screen.
		String first = shopOrder(Constant.sessionId, tel), second = shopOrder(Constant.sessionId, tel);
		click(home, R.id.personal_rl_peisong);
		ActivityController<PersonalPeiSong> c = Robolectric.buildActivity(PersonalPeiSong.class, next()).setup();
		PersonalPeiSong list = c.get();
		ListView lv = waitRows(list, R.id.lv_peisong, 2);
		// The delete goes ahead only after the OK button in the confirmation dialog is clicked.
		row(lv, second).findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.but_exit_ok).performClick();
		waitTip("删除成功");
		// getCount includes the pull list's header and footer, hence the minus 2: a count of 3
		// means one order row.
		assertEquals(1, lv.getAdapter().getCount() - 2);

		// Position 1 is the remaining order, the first row after the header.
		lv.performItemClick(null, 1, 0);
		PersonalPeiSongItem item = Robolectric.buildActivity(PersonalPeiSongItem.class, next()).setup().get();
		waitText(item, R.id.orderId, first);
		assertEquals("待付款", text(item, R.id.orderStatus));
		click(item, R.id.btn_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.but_exit_ok).performClick();
		waitFor(() -> item.isFinishing());
		assertTrue(lastTip().contains("删除成功"));
		// Pausing and resuming the list screen makes it load again after the detail screen deleted
		// the last order. The server's list call must then also return status 0.
		c.pause().resume();
		assertEquals(0, lv.getAdapter().getCount() - 2);
		assertEquals(0, api("shop_MyOrderList", "id_Vip=" + Constant.sessionId + "&queryType=0&pageNo=1").getInt("status"));
	}

	@Test
	public void receiptIsConfirmedThenTheGoodIsRated() throws Exception {
		// The seeded member owns the shop orders that shopStatus reads through the fixed id 1001.
		LyrHomeActivity home = centre("13800000001", "member123");
		click(home, R.id.personal_rl_peisong);
		PersonalPeiSong list = Robolectric.buildActivity(PersonalPeiSong.class, next()).setup().get();
		waitRows(list, R.id.lv_peisong, 1);
		click(list, R.id.radio3);
		ListView lv = waitRows(list, R.id.lv_peisong, 1);
		// The count before confirming is kept, because a confirmed order is expected to leave this
		// tab's list.
		final int before = lv.getAdapter().getCount();
		row(lv, "SP100102").findViewById(R.id.queren).performClick();
		final ListView tab3 = lv;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tab3.getAdapter().getCount() == before - 1;
			}
		});
		// The seeded order 102's status string must become the given triple, compared exactly as
		// the server returns it.
		assertEquals("1,2,2", shopStatus("102"));

		click(list, R.id.radio4);
		lv = waitRows(list, R.id.lv_peisong, 1);
		row(lv, "SP100105").findViewById(R.id.btn_pingjia).performClick();
		PersonalPeiSongPJ pj = Robolectric.buildActivity(PersonalPeiSongPJ.class, next()).setup().get();
		type(pj, R.id.et_content, "Fresh and well packed");
		click(pj, R.id.btn_tijiao);
		waitTip("评价成功");
		// After rating, order 105 must show the new status, and the goods' evaluation list must
		// contain the text.
		assertEquals("5,2,2", shopStatus("105"));
		assertTrue(StartTest.get(AccountTest.API + "shop_GoodsEvaluat&goodsId=2105&queryType=0&pageNo=1").contains("Fresh and well packed"));
	}

	@Test
	public void unlinkedScreensWorkWhenStarted() throws Exception {
		// These screens are built without an intent, so they work only from the login session.
		login("13800000001", "member123");
		PersonalCenterIntegral score = Robolectric.buildActivity(PersonalCenterIntegral.class).setup().get();
		waitRows(score, R.id.serviceorder_listview, 2);
		assertEquals("120", text(score, R.id.tv_jifen));
		Personal_Consumption cards = Robolectric.buildActivity(Personal_Consumption.class).setup().get();
		assertTrue(texts(waitRows(cards, R.id.serviceorder_listview, 2)).contains("-100.00"));
		assertEquals("500.00", text(cards, R.id.consumption_value));
		Activity rules = Robolectric.buildActivity(PersonalIntegralGuiZhe.class).setup().get();
		assertEquals("我的积分", text(rules, R.id.daohang_detail_head_title));
	}

	@Test
	public void aPullToRefreshOfAnEmptyScoreListEnds() throws Exception {
		login(newUser("score123"), "score123");
		PersonalCenterIntegral score = Robolectric.buildActivity(PersonalCenterIntegral.class).setup().get();
		waitTip("暂无记录");
		ListView l = (ListView) score.findViewById(R.id.serviceorder_listview);
		// The list is laid out before the touches so its header sits at a real position; the drag
		// goes from y 10 to y 1000.
		layOut(l);
		l.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		l.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		l.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 1000, 0));
		final TextView tips = (TextView) l.findViewById(R.id.head_tipsTextView);
		assertEquals("正在刷新...", tips.getText().toString());
		// The header must go back to its idle text even though the empty list has nothing to show.
		waitFor(() -> "下拉刷新".equals(tips.getText().toString()));
	}

	// ---- helpers ----

	/** A new member's empty order list on page 4 of the group, as the personal centre opens it, laid out. */
	static ListView emptyDoneList() throws Exception {
		// A new user has no bookings, so page "4" is empty once the group's empty tip has shown.
		LyrHomeActivity home = centre(newUser("empty123"), "empty123");
		click(home, R.id.personal_rl_jihuafuwu);
		Aty_ServiceOrder group = Robolectric.buildActivity(Aty_ServiceOrder.class, next()).setup().get();
		waitTip("暂无订单");
		ListView done = (ListView) group.getLocalActivityManager().getActivity("4").findViewById(R.id.serviceorder_listview);
		layOut(done);
		return done;
	}

	/** Logs in as the app does and opens the personal-centre tab. */
	static LyrHomeActivity centre(String name, String pwd) throws Exception {
		// Index 1 selects the second tab, the personal centre.
		login(name, pwd);
		LyrHomeActivity home = StartTest.launch();
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		idleFor(10);
		// next pops one intent per call and returns null once none is left. The loop therefore
		// drains the intents started while launching and switching tabs, so a later next sees only
		// the test's own tap.
		while (next() != null)
			;
		return home;
	}

	/** A booking of the member served to the end as the app's staff do it (steward, finance); returns its number. */
	static String finishedOrder(String sid, String tel) throws Exception {
		// A steward is matched to the member first; the name is URL-encoded because it is not
		// ASCII.
		assertEquals(1, api("user_match_steward", "sessionId=" + sid + "&id_Vip=" + sid + "&name=" + URLEncoder.encode("李管家", "UTF-8")).getInt("status"));
		api("show_ServiceOrderSubmit", "sessionId=" + sid + "&projectID=1002&submitTime=1893456000&areaIdStr=500000,500100,500103"
				+ "&realName=Wang&mobile=" + tel + "&seviceAddrFamily=Road1&seviceRequire=Weekly&propertySize=80");
		// The staff calls below take the internal serviceOrderID, not the order number.
		String id = api("not_accepted", "id_Vip=" + sid + "&pageNo=1").getJSONArray("data").getJSONObject(0).getString("serviceOrderID");
		// Both staff accounts log in through the API before their session ids 2001 and 5001 are
		// used.
		api("user_Login", "userName=13800000002&password=steward123");
		api("user_Login", "userName=13800000005&password=finance123");
		// Staff 3002 is assigned as the team under steward 2001.
		assertEquals(1, api("steward_PersonnelAssignment", "stewardId=2001&sessionId=2001&serviceOrderId=" + id + "&TeamStaffList=3002")
				.getInt("status"));
		// Each step string carries the session and the flow value together, giving for example
		// sessionId=2001&currentFlowValue=10. The steps run in order: steward steps 10 and 11,
		// then finance step 92, each required to return status 1.
		for (String step : new String[] { "2001&currentFlowValue=10", "2001&currentFlowValue=11", "5001&currentFlowValue=92" })
			assertEquals(1, api("mrp_FlowCurrentWrite", "serviceOrderID=" + id + "&sessionId=" + step).getInt("status"));
		// The finished order's number is read back from the queryType=2 list.
		return api("sales_ServiceOrderList", "id_Vip=" + sid + "&queryType=2&pageNo=1").getJSONArray("data").getJSONObject(0)
				.getString("orderNo");
	}

	/** A shop order made through the shop's confirm-order action; returns its number. */
	static String shopOrder(String sid, String tel) throws Exception {
		// An address is added and then read back, because the order needs its addressId.
		api("shop_AddAddress", "sessionId=" + sid + "&cityID=500000,500100,500103&adressName=Road1&address_comm=Garden&receivePerson=Li"
				+ "&postcode=400010&tel=" + tel);
		String ad = api("shop_AddressInfo", "sessionId=" + sid + "&id_Vip=" + sid + "&queryType=0").getJSONArray("data")
				.getJSONObject(0).getString("addressId");
		// allCountMoney is the price plus carriage: 49.90 + 10 = 59.90.
		assertEquals(1, api("shop_ConfirmationOrder", "sessionId=" + sid + "&id_VIP=" + sid + "&goodsId=2101&number=1&price=49.90"
				+ "&carriage=10&addressId=" + ad + "&payType=0&doorId=301&allCountMoney=59.90&goodsAttr=&payment=x").getInt("status"));
		JSONArray all = api("shop_MyOrderList", "id_Vip=" + sid + "&queryType=0&pageNo=1").getJSONArray("data");
		// The first row of the order list is taken as the order just made.
		return all.getJSONObject(0).getString("orderNo");
	}

	/**
	 * Scans up to 50 orders of member 1001 for the given orderId. It returns an empty string when
	 * none matches, so a caller's assertEquals fails showing "".
	 */
	static String shopStatus(String id) throws Exception {
		JSONArray all = api("shop_MyOrderList", "id_Vip=1001&queryType=0&pageNo=1&pagesize=50").getJSONArray("data");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("orderId").equals(id))
				return all.getJSONObject(i).getString("orderStatus");
		return "";
	}

	/**
	 * Reads from the application's shadow rather than one activity's, so it returns intents
	 * started from any screen.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
	 * id is not found in the activity.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the view's text equals the expected text exactly, not merely contains it.
	 */
	static void waitText(final Activity a, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(a, id).equals(text);
			}
		});
	}

	/** The list once it holds at least n rows (a pull list also holds its header and footer). */
	static ListView waitRows(Activity a, int id, final int n) throws Exception {
		final ListView l = (ListView) a.findViewById(id);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Header and footer views count in getCount, so they are subtracted. A pull list
				// with one header, one footer and one order has a count of 3 and passes for n = 1.
				return l.getAdapter() != null && l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() >= n;
			}
		});
		// The list is laid out before returning, so row can find the entries as child views.
		layOut(l);
		return l;
	}

	/** Lays the list out on a tall screen, so that every row is a child view. */
	static void layOut(ListView l) {
		// EXACTLY specs force a 480 by 4000 size whatever the list asks for, so rows that would
		// fall below a phone screen still become children.
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 4000);
	}

	/** The shown row whose texts contain the given text. */
	static View row(ListView l, String text) {
		// Only child views are searched, so the list must be laid out first. The first match wins,
		// and no match fails with every row's text in the message.
		for (int i = 0; i < l.getChildCount(); i++)
			if (texts(l.getChildAt(i)).contains(text))
				return l.getChildAt(i);
		throw new AssertionError("no row with " + text + " in " + texts(l));
	}
}
