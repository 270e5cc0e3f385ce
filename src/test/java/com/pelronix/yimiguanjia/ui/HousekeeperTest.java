/*
 * Covers the member's steward tab and the staff pages it leads to: team rows with chat and profile
 * buttons, staff categories with daily ratings, a staff profile, the message centre, a recycled
 * team row and the steward's view of the tabs. team logs a member in, launches the home and opens
 * the tab; rows then polls the list, laying it out each time, until the wanted row text shows.
 * newMember registers and matches a fresh member, so ratings checked in one run are never left
 * over from an earlier one. Clicks are followed through the intents they start and checked against
 * the server's API replies.
 */
package com.pelronix.yimiguanjia.ui;

import static com.pelronix.yimiguanjia.ui.AccountTest.api;
import static com.pelronix.yimiguanjia.ui.AccountTest.click;
import static com.pelronix.yimiguanjia.ui.AccountTest.login;
import static com.pelronix.yimiguanjia.ui.AccountTest.newUser;
import static com.pelronix.yimiguanjia.ui.AccountTest.waitTip;
import static com.pelronix.yimiguanjia.ui.OrdersTest.layOut;
import static com.pelronix.yimiguanjia.ui.OrdersTest.next;
import static com.pelronix.yimiguanjia.ui.OrdersTest.row;
import static com.pelronix.yimiguanjia.ui.OrdersTest.text;
import static com.pelronix.yimiguanjia.ui.OrdersTest.waitRows;
import static com.pelronix.yimiguanjia.ui.OrdersTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.view.TeamAdapter;
import com.sk.im.bean.FriendEntity;
import com.sk.im.ui.ChatActivity;
import com.sk.im.ui.MainActivity;

/** The member's 我的管家 tab: the steward team, chat, profile pages, a staff category with ratings, a staff profile. */
public class HousekeeperTest extends AppTestBase {

	@Test
	public void teamShowsStewardNannyAndGroupsThenStaffWithTheirChat() throws Exception {
		LyrHomeActivity home = team("13800001701");
		ListView lv = rows(home, "居家|共1人");
		String all = texts(lv);
		// texts joins the visible text views with '|', so a row's name and its count or button
		// label appear side by side.
		assertTrue(all.contains("为您服务的管家|姓名：李管家|") && all.contains("为您服务的保姆|姓名：周阿姨|档  案"));
		assertTrue(all.contains("保洁|共2人|成  员") && all.contains("居家|共1人|"));

		// The steward row's button opens chat, with the steward's chat id in the friend entity and
		// the id and name as extras.
		row(lv, "为您服务的管家").findViewById(R.id.team_btn).performClick();
		Intent chat = next();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("im2001", ((FriendEntity) chat.getSerializableExtra("friend_entity")).getUserId());
		assertEquals("3001", chat.getStringExtra("UesrId"));
		assertEquals("李管家", chat.getStringExtra("NickName"));
		assertEquals(View.VISIBLE, row(lv, "为您服务的管家").findViewById(R.id.ste_btn).getVisibility());
		row(lv, "为您服务的管家").findViewById(R.id.ste_btn).performClick();
		assertTrue(StartTest.get(next().getStringExtra("url")).contains("专属管家：李管家"));
		// The nanny row's button opens a profile page rather than a chat.
		row(lv, "姓名：周阿姨").findViewById(R.id.team_btn).performClick();
		Intent nanny = next();
		assertEquals("个人情况", nanny.getStringExtra("distitle"));
		assertTrue(StartTest.get(nanny.getStringExtra("url")).contains("住家保姆"));

		// radio1 switches the list to staff rows, while the steward row stays on top and still
		// opens the same chat.
		click(home, R.id.radio1);
		lv = rows(home, "姓名：郑园林");
		row(lv, "为您服务的管家").findViewById(R.id.team_btn).performClick();
		assertEquals("3001", next().getStringExtra("UesrId"));
		row(lv, "姓名：郑园林").findViewById(R.id.team_btn).performClick();
		chat = next();
		assertEquals("im3007", ((FriendEntity) chat.getSerializableExtra("friend_entity")).getUserId());
		assertEquals("郑园林", chat.getStringExtra("NickName"));
	}

	@Test
	public void memberWithoutStewardGetsTheTip() throws Exception {
		team("13800001702");
		waitTip("对不起，你还没有专属管家！！");
	}

	@Test
	public void categoryListsStaffWhoAreRatedOnceADay() throws Exception {
		LyrHomeActivity home = team(newMember());
		ListView lv = rows(home, "居家|共1人");
		// The row's child index is passed as the position, so the click selects the row that shows
		// this text.
		lv.performItemClick(row(lv, "共2人"), lv.indexOfChild(row(lv, "共2人")), 0);
		Housekeeper_baojie cat = Robolectric.buildActivity(Housekeeper_baojie.class, next()).setup().get();
		assertEquals("保洁", text(cat, R.id.daohang_detail_head_title));
		ListView staff = waitRows(cat, R.id.lv_housekeeper_baojie, 2);
		assertTrue(texts(staff).contains("赵保洁|3年|") && texts(staff).contains("钱保洁|5年|"));
		View zhao = row(staff, "赵保洁");
		zhao.findViewById(R.id.ib_hao).performClick();
		waitTip("评价成功");
		assertEquals("1", api("emp_ServiceEmpEvaluationQuery", "sessionId=" + Constant.sessionId + "&employeeId=3002").getString("result"));
		// The second rating on the same day is refused on the device, so the tip is read without
		// waiting.
		zhao.findViewById(R.id.ib_hao).performClick();
		assertTrue(lastTip().contains("亲，一天只能评价一次哦！"));
		// Clearing toasts stops the next waitTip from matching the tip that is already showing.
		ShadowToast.reset();
		// The bad rating goes to the server, which refuses it, so its tip is awaited.
		zhao.findViewById(R.id.ib_cha).performClick();
		waitTip("亲，一天只能评价一次哦！");
		// Still "1": the refused rating did not change what the server stored for this staff
		// member.
		assertEquals("1", api("emp_ServiceEmpEvaluationQuery", "sessionId=" + Constant.sessionId + "&employeeId=3002").getString("result"));

		staff.performItemClick(row(staff, "钱保洁"), staff.indexOfChild(row(staff, "钱保洁")), 0);
		Intent profile = next();
		// The profile intent carries the staff id and the rating value the list showed for that
		// row.
		assertEquals("3003", profile.getStringExtra("empId"));
		assertEquals("2", profile.getStringExtra("ping"));
	}

	@Test
	public void staffProfileShowsDetailsReportsAndIsRatedOnce() throws Exception {
		LyrHomeActivity home = team(newMember());
		click(home, R.id.radio1);
		ListView lv = rows(home, "姓名：郑园林");
		lv.performItemClick(row(lv, "钱保洁"), lv.indexOfChild(row(lv, "钱保洁")), 0);
		HK_ViewPager_Status p = Robolectric.buildActivity(HK_ViewPager_Status.class, next()).setup().get();
		waitText(p, R.id.tv_name, "钱保洁");
		assertEquals("女", text(p, R.id.tv_sex));
		assertEquals("42岁", text(p, R.id.tv_age));
		assertEquals("家电清洗", text(p, R.id.tv_sex2));
		assertEquals("5年", text(p, R.id.tv_workYear));
		assertEquals("158cm", text(p, R.id.tv_height));
		click(p, R.id.radio1);
		assertEquals(View.VISIBLE, p.findViewById(R.id.img_layout).getVisibility());
		assertEquals(1, ((ViewPager) p.findViewById(R.id.id_viewpager)).getAdapter().getCount());

		// The rating is sent off the main thread, so the server is polled until it records it.
		click(p, R.id.ib_hao);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return api("emp_ServiceEmpEvaluationQuery", "sessionId=" + Constant.sessionId + "&employeeId=3003").getString("result").equals("1");
			}
		});
		// Once a rating is stored, the other rating button is refused on the device without a
		// request.
		click(p, R.id.ib_cha);
		assertTrue(lastTip().contains("亲，您已经评价喽"));
		click(p, R.id.Image_head);
		assertTrue(next().getStringExtra("img").endsWith("upload/emp/3003.png"));
	}

	@Test
	public void messageCentrePagesOpensAMessageAndLeadsToChat() throws Exception {
		login("13800001702", "member123");
		Activity list = Robolectric.buildActivity(Housekeeper_Message_List.class).setup().get();
		ListView l = waitRows(list, R.id.listview, 10);
		// The footer is left out of the count, so exactly 10 messages make the first page.
		assertEquals(10, l.getAdapter().getCount() - l.getFooterViewsCount());
		// The footer loads the next page, bringing the list to 12 rows.
		click(list, R.id.list_footview);
		l = waitRows(list, R.id.listview, 12);
		l.performItemClick(row(l, "系统升级"), l.indexOfChild(row(l, "系统升级")), 0);
		Activity item = Robolectric.buildActivity(Housekeeper_Message_Item.class, next()).setup().get();
		waitText(item, R.id.tv_content, "系统将于今晚升级。");
		assertEquals("系统升级", text(item, R.id.tv_title));
		// A further page has nothing, so the footer gives the no-more tip.
		click(list, R.id.list_footview);
		waitTip("没有更多消息了");
		click(list, R.id.radio1);
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void recycledTeamRowHidesTheStewardsHelpButton() {
		Constant.yimiuserclass = 2;
		List<HashMap<String, Object>> team = new ArrayList<HashMap<String, Object>>();
		for (String name : new String[] { "为您服务的管家", "保洁" }) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("stewardName", name);
			m.put("posName", "");
			m.put("hui", "成  员");
			m.put("empId", "3001");
			m.put("average", "4");
			m.put("stewardImage", "");
			team.add(m);
		}
		TeamAdapter adapter = new TeamAdapter(RuntimeEnvironment.getApplication(), team);
		// With no view to recycle, the steward row shows its help button.
		View row = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ste_btn).getVisibility());
		// Row 1 reuses row 0's view, so the adapter must hide the help button that the recycled
		// view still shows.
		assertEquals(View.GONE, adapter.getView(1, row, null).findViewById(R.id.ste_btn).getVisibility());
	}

	@Test
	public void stewardsHousekeeperTabOpensThePageAndKeepsTheRevisitedPersonalCentre() throws Exception {
		login("13800000002", "steward123");
		LyrHomeActivity home = StartTest.launch();
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		// Tabs 1, 0 and 1 are switched with short idles so that the personal centre is revisited
		// before tab 2.
		for (int tab : new int[] { 1, 0, 1 }) {
			tabs.setCurrentTab(tab);
			idleFor(10);
		}
		// For a steward, tab 2 opens a web screen and leaves the personal centre as the current
		// tab.
		tabs.setCurrentTab(2);
		assertEquals(HomeHelpWeb.class.getName(), next().getComponent().getClassName());
		assertEquals("personalCenter", tabs.getCurrentTabTag());
	}

	// ---- helpers ----

	/** A new member matched with steward 李管家 (2001), so each run rates with its own member. */
	static String newMember() throws Exception {
		String tel = newUser("member123");
		login(tel, "member123");
		// The steward's name is URL-encoded because it goes into the query string.
		assertEquals(1, api("user_match_steward", "sessionId=" + Constant.sessionId + "&id_Vip=" + Constant.sessionId + "&name="
				+ URLEncoder.encode("李管家", "UTF-8")).getInt("status"));
		return tel;
	}

	/** Logs the member in and opens the 我的管家 tab on its first page (the fragment keeps the last page in a static). */
	static LyrHomeActivity team(String tel) throws Exception {
		login(tel, "member123");
		final LyrHomeActivity home = StartTest.launch();
		LyrHome_HousekeeperFragment.mQueryType = "1";
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// The fragment's list appears only after the tab's content is created, so the view is
		// polled by id.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.lv_housekeeperfragment) != null;
			}
		});
		return home;
	}

	/** The team list once a row shows the text (the list fills while its rows are loaded). */
	static ListView rows(final LyrHomeActivity home, final String text) throws Exception {
		// A one-element array lets the anonymous Callable hand back the list it found.
		final ListView[] lv = new ListView[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				lv[0] = (ListView) home.findViewById(R.id.lv_housekeeperfragment);
				// Laying out on each poll creates the row views, which texts needs, since it walks
				// only child views.
				if (lv[0] != null)
					layOut(lv[0]);
				return lv[0] != null && texts(lv[0]).contains(text);
			}
		});
		layOut(lv[0]);
		return lv[0];
	}
}
