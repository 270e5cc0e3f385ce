/*
 * Robolectric tests that drive the scheduling, staff-assignment, finance-confirm, rating and
 * order-for-customer screens and check each result against the server's own lists. Most tests
 * first create or advance an order through api calls, then open screens through paicheng or
 * buildActivity. They act on rows, buttons and dialogs and follow each started Intent by taking it
 * with next() and building the target activity from it. Results are then read back with flow and
 * served. Tests set static fields such as Constant.queryType_guanjia, Constant.projectID,
 * Constant.GRID_UPDATE_INFO and SysConfig.ip before the screens that read them are built. Pending
 * intents are drained so that a later next() returns the screen the test expects.
 */
package com.pelronix.yimiguanjia.ui;

import static com.pelronix.yimiguanjia.ui.AccountTest.api;
import static com.pelronix.yimiguanjia.ui.AccountTest.click;
import static com.pelronix.yimiguanjia.ui.AccountTest.login;
import static com.pelronix.yimiguanjia.ui.AccountTest.type;
import static com.pelronix.yimiguanjia.ui.AccountTest.waitTip;
import static com.pelronix.yimiguanjia.ui.OrdersTest.layOut;
import static com.pelronix.yimiguanjia.ui.OrdersTest.next;
import static com.pelronix.yimiguanjia.ui.OrdersTest.row;
import static com.pelronix.yimiguanjia.ui.OrdersTest.text;
import static com.pelronix.yimiguanjia.ui.OrdersTest.waitRows;
import static com.pelronix.yimiguanjia.ui.OrdersTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.utils.timeWidget.WheelView;

/** The staff side: scheduling, assigning staff, starting the service, finance confirm, rating the staff, ordering for a customer. */
public class StaffTest extends AppTestBase {

	/**
	 * Takes one new order from the unscheduled page through scheduling, staff assignment and
	 * start, checking the server's FlowsetpId after each server-side step.
	 */
	@Test
	public void newOrderIsScheduledAssignedAndStarted() throws Exception {
		final String no = order();
		HK_ViewPager_PaiCheng pc = paicheng("13800000002", "steward123");
		click(pc, R.id.radio1);
		// Radio1 shows page "3" of the group; waitRow returns once the new order's number appears
		// there.
		ListView wei = waitRow(pc, "3", R.id.lv_housekeeper_paicheng, no);
		row(wei, no).findViewById(R.id.btn_fenpei).performClick();
		waitTip("排程操作成功，订单已进入已排程队列");
		// Scheduling removes the row from this list at once, before the scheduled page is
		// refreshed.
		assertTrue(!texts(wei).contains(no));

		click(pc, R.id.radio0);
		ListView yi = waitRow(pc, "2", R.id.lv_housekeeper_paicheng, no);
		Button assign = (Button) row(yi, no).findViewById(R.id.btn_fenpei);
		assertEquals("分配人员", assign.getText().toString());
		assign.performClick();
		// The assign button starts the staff picker; its Intent is kept to build that
		// ViewPagerUtil group below.
		Intent staffPages = next();
		// The staff picker's requests are only checked after Constant.id_Ste reads "2001", so the
		// test waits for that first.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2001".equals(Constant.id_Ste);
			}
		});
		ActivityGroup vp = Robolectric.buildActivity(ViewPagerUtil.class, staffPages).setup().get();
		Activity baojie = vp.getLocalActivityManager().getActivity("1");
		ListView staff = waitRows(baojie, R.id.serviceorder_listview, 2);
		// Pressing assign before any staff row is picked must give the tip and send nothing.
		click(baojie, R.id.btn_fenpei);
		waitTip("您还没有选择分配的人员");
		row(staff, "赵保洁").findViewById(R.id.ll_bg).performClick();
		click(baojie, R.id.btn_fenpei);
		waitTip("分配成功");
		// A successful assignment finishes the picker, and the server then reports FlowsetpId 2.
		assertTrue(baojie.isFinishing());
		assertEquals(2, flow(no));

		final ListView scheduled = yi;
		// The scheduled list refreshes on its own after the assignment; it is laid out again on
		// every check until the row's text includes the new button label.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				layOut(scheduled);
				return texts(row(scheduled, no)).contains("重新分配");
			}
		});
		View r = row(yi, no);
		// Tapping the row itself, not its button, opens the details screen, and the Intent carries
		// the flow step as a string.
		yi.performItemClick(r, yi.indexOfChild(r), 0);
		Intent details = next();
		assertEquals("2", details.getStringExtra("FlowsetpId"));
		Activity d = Robolectric.buildActivity(Aty_ServiceOrder_details.class, details).setup().get();
		click(d, R.id.tv_go);
		waitTip("操作成功");
		// The start action on the details screen moves the order from 2 to 11.
		assertEquals(11, flow(no));
	}

	/**
	 * Two rows are scheduled while the first reply is still queued, and both must leave the list.
	 */
	@Test
	public void twoOrdersScheduledBeforeTheFirstReplyBothLeaveTheList() throws Exception {
		final String a = order(), b = order();
		HK_ViewPager_PaiCheng pc = paicheng("13800000002", "steward123");
		click(pc, R.id.radio1);
		// Waiting on b alone is enough because both orders come back on the same list load.
		final ListView wei = waitRow(pc, "3", R.id.lv_housekeeper_paicheng, b);
		View ra = row(wei, a), rb = row(wei, b);
		// The row shown higher is tapped first, so the order of taps does not depend on which
		// order the server lists first.
		View upper = wei.indexOfChild(ra) < wei.indexOfChild(rb) ? ra : rb, lower = upper == ra ? rb : ra;
		// Adapter size and toast count are recorded before the taps, so later checks compare
		// against these baselines.
		final int rows = wei.getAdapter().getCount(), tips = ShadowToast.shownToastCount();
		upper.findViewById(R.id.btn_fenpei).performClick();
		Thread.sleep(1000); // the first reply is in but waits on the main looper when the second row is tapped
		lower.findViewById(R.id.btn_fenpei).performClick();
		// Each scheduling reply shows one toast, so two new toasts mean both replies have been
		// handled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() >= tips + 2;
			}
		});
		layOut(wei);
		assertTrue(texts(wei), !texts(wei).contains(a) && !texts(wei).contains(b));
		// The count must drop by exactly two: neither reply may remove the other's row or any
		// third row.
		assertEquals(rows - 2, wei.getAdapter().getCount());
	}

	/**
	 * A steward is refused the finance step, while a finance user completes it through a note
	 * screen.
	 */
	@Test
	public void onlyFinanceConfirmsAFinishedService() throws Exception {
		final String no = order();
		// Reverses the numbering used by order(): "SO100007" gives substring "100007", and minus
		// 100000 gives 7.
		String id = String.valueOf(Integer.parseInt(no.substring(2)) - 100000);
		// These calls bring the order to the state where its row shows the finance button, without
		// going through the screens.
		api("steward_RunSchedule", "sessionId=2001&servicePlanId=" + id);
		api("steward_PersonnelAssignment", "sessionId=2001&serviceOrderId=" + id + "&TeamStaffList=3004");
		api("mrp_FlowCurrentWrite", "sessionId=2001&serviceOrderID=" + id + "&currentFlowValue=10");
		api("mrp_FlowCurrentWrite", "sessionId=2001&serviceOrderID=" + id + "&currentFlowValue=11");
		HK_ViewPager_PaiCheng pc = paicheng("13800000002", "steward123");
		Button confirm = (Button) row(waitRow(pc, "2", R.id.lv_housekeeper_paicheng, no), no).findViewById(R.id.btn_fenpei);
		assertEquals("财务确认", confirm.getText().toString());
		confirm.performClick();
		assertTrue(lastTip().contains("亲，您暂无该权限哦"));

		// State is reset before the second login, so the finance session does not reuse the
		// steward's screens or values.
		resetState();
		pc = paicheng("13800000005", "finance123");
		// The finance user's group hides btn_save, which the steward uses to open the order form.
		assertEquals(View.GONE, pc.findViewById(R.id.btn_save).getVisibility());
		row(waitRow(pc, "2", R.id.lv_housekeeper_paicheng, no), no).findViewById(R.id.btn_fenpei).performClick();
		Activity note = Robolectric.buildActivity(GridUpdateData.class, next()).setup().get();
		type(note, R.id.et_person_update, "Paid");
		click(note, R.id.btn_person_update);
		// The note's submit is asynchronous, so the test polls the server until FlowsetpId reaches
		// 20.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return flow(no) == 20;
			}
		});
		assertTrue(note.isFinishing());
	}

	/**
	 * Staff 3006 is assigned and the order is advanced, the last write under the finance session,
	 * so it reaches the steward's served list.
	 */
	@Test
	public void stewardRatesTheStaffOfAServedOrderOnce() throws Exception {
		String no = order();
		String id = String.valueOf(Integer.parseInt(no.substring(2)) - 100000);
		api("steward_PersonnelAssignment", "sessionId=2001&serviceOrderId=" + id + "&TeamStaffList=3006");
		api("mrp_FlowCurrentWrite", "sessionId=2001&serviceOrderID=" + id + "&currentFlowValue=10");
		api("mrp_FlowCurrentWrite", "sessionId=2001&serviceOrderID=" + id + "&currentFlowValue=11");
		// Logging in as the finance user makes sessionId=5001 usable for the next flow write.
		api("user_Login", "userName=13800000005&password=finance123");
		api("mrp_FlowCurrentWrite", "sessionId=5001&serviceOrderID=" + id + "&currentFlowValue=92");
		HK_ViewPager_PaiCheng pc = paicheng("13800000002", "steward123");
		click(pc, R.id.radio3);
		// Radio3 shows page "1", whose list has its own id, unlike the other two pages.
		ListView done = waitRow(pc, "1", R.id.lv_housekeeper_paicheng_service, no);
		Button rate = (Button) row(done, no).findViewById(R.id.btn_fenpei);
		assertEquals("评价一线", rate.getText().toString());
		rate.performClick();
		Activity form = Robolectric.buildActivity(Aty_ServiceOrder_Ping_Jia_Steward.class, next()).setup().get();
		assertTrue(texts(waitRows(form, R.id.lv_housekeeperfragment, 1)).contains("技术吴技术"));
		click(form, R.id.btn_setting_pwd);
		waitTip("评价成功！");
		assertTrue(form.isFinishing());
		// The rating is only checked by its steward_judge_type of 1 on the served row.
		assertEquals(1, served(no).getInt("steward_judge_type"));
	}

	@Test
	public void stewardOrdersForACustomerFoundByPhone() throws Exception {
		HK_ViewPager_PaiCheng pc = paicheng("13800000002", "steward123");
		click(pc, R.id.btn_save);
		Activity form = Robolectric.buildActivity(RoleGridViewHtml.class, next()).setup().get();
		edit(form, R.id.ll_personal_name, "13900000000");
		// An unknown phone only gives the tip; the form stays open for a second try.
		waitTip("没有找到该会员");
		edit(form, R.id.ll_personal_name, "13800001703");
		// After a known phone is entered, the form shows a list dialog, and item 1 selects the
		// address whose fields are asserted next.
		choose(1);
		assertEquals("赵六|13800001703|800.00米币|100.00米币|江北花园|160|重庆市江北区|观音桥1号",
				text(form, R.id.tv_UserAcc) + "|" + text(form, R.id.tv_RealName) + "|" + text(form, R.id.tv_money03) + "|"
						+ text(form, R.id.tv_money04) + "|" + text(form, R.id.tv_xuanze) + "|" + text(form, R.id.tv_Sex) + "|"
						+ text(form, R.id.tv_Birthday) + "|" + text(form, R.id.tv_Mobile));
		click(form, R.id.btn_submit);
		waitTip("亲，请您选择服务项目");

		click(form, R.id.ll_personal_nickname);
		// Choosing a service closes the form; a new form is built from the Intent RoleFenLeiList
		// starts, and the member and address it shows must carry over.
		assertTrue(form.isFinishing());
		Activity kinds = Robolectric.buildActivity(RoleFenLei.class, next()).setup().get();
		click(kinds, R.id.rl_baojie);
		Activity items = Robolectric.buildActivity(RoleFenLeiList.class, next()).setup().get();
		ListView l = waitRows(items, R.id.lv_news, 2);
		l.performItemClick(row(l, "日常保洁"), l.indexOfChild(row(l, "日常保洁")), 0);
		form = Robolectric.buildActivity(RoleGridViewHtml.class, next()).setup().get();
		assertEquals("日常保洁|江北花园|赵六", text(form, R.id.tv_NickName) + "|" + text(form, R.id.tv_xuanze) + "|" + text(form, R.id.tv_UserAcc));
		click(form, R.id.btn_submit);
		waitTip("请输入预约时间");

		click(form, R.id.ll_personal_mailbox);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// One click shows two dialogs: the date picker is the newest shown, the time picker the
		// one before it.
		DatePickerDialog day = (DatePickerDialog) shown.get(shown.size() - 1);
		// DatePicker months start at 0, so month 0 is shown as 01 in the expected text.
		day.updateDate(2030, 0, 15);
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		TimePickerDialog time = (TimePickerDialog) shown.get(shown.size() - 2);
		time.updateTime(9, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		assertEquals("2030-01-15 09:30", text(form, R.id.tv_Mail));
		click(form, R.id.btn_submit);
		waitTip("请输入其他详细要求");
		edit(form, R.id.ll_contnet, "Weekly");
		type(form, R.id.tv_price03, "2");
		click(form, R.id.ll_price01);
		choose(1);
		// Price item 1 gives a unit of 160; times the typed quantity 2 gives 320.00.
		assertEquals("160|320.00", text(form, R.id.tv_price02) + "|" + text(form, R.id.tv_price04));
		click(form, R.id.ll_money01);
		choose(1);
		click(form, R.id.btn_submit);
		waitTip("下单成功");
		// After the tip, the form starts a page Intent whose url is fetched, then the scheduling
		// group; next() returns them in that order.
		String price = StartTest.get(next().getStringExtra("url"));
		assertEquals(HK_ViewPager_PaiCheng.class.getName(), next().getComponent().getClassName());
		assertTrue(price.contains("计费方式：按面积计算") && price.contains("合计：320.00元") && price.contains("米币结算"));
		// The new order's number is built from Constant.orderNo in the same way order() builds it.
		String no = "SO" + (100000 + Integer.parseInt(Constant.orderNo));
		assertEquals(1, flow(no));
		api("user_Login", "userName=13800001703&password=member123");
		// Logging in as the member lets the test confirm that the new order shows in that member's
		// own list.
		assertTrue(api("not_accepted", "sessionId=1703&pageNo=1").toString().contains(no));
	}

	/**
	 * A member with no property gets the address typed and region-picked in the form; a member
	 * with a property gets that property's address.
	 */
	@Test
	public void eachOrderForACustomerCarriesItsOwnRegion() throws Exception {
		String tel = AccountTest.newUser("region11");
		// The login reply's sessionId is used both as the session and as the member's id_Vip in
		// the update.
		String id = api("user_Login", "userName=" + tel + "&password=region11").getString("sessionId");
		api("user_UpdateInfo", "sessionId=" + id + "&id_Vip=" + id + "&userAcc=" + tel + "&realName=Qian");
		HK_ViewPager_PaiCheng pc = paicheng("13800000002", "steward123");
		// 没有物业的会员：在表单里选地区 重庆/江北区
		ActivityController<RoleGridViewHtml> c = form(pc);
		RoleGridViewHtml form = c.get();
		edit(form, R.id.ll_personal_name, tel);
		waitTip("该会员还没有物业");
		edit(form, R.id.ll_xuanze, "Home");
		click(form, R.id.ll_personal_birthday);
		// Each region level is a separate screen chosen in turn, province, city, then district.
		ShopTest.region(ShopTest.next(GridList.class), "重庆");
		ShopTest.region(ShopTest.next(GridShiList.class), "重庆");
		ShopTest.region(ShopTest.next(GridQuList.class), "江北区");
		// The form reads the chosen region when it resumes, so pausing and resuming stands for
		// returning from the picker.
		c.pause().resume();
		assertEquals("重庆市江北区", text(form, R.id.tv_Birthday));
		type(form, R.id.tv_Sex, "90");
		edit(form, R.id.ll_personal_phone, "Lane 5");
		// The stored address joins the region text and the street typed in ll_personal_phone.
		assertEquals("重庆市江北区Lane 5", submit(form));
		// 赵六自己的物业阳光小区在渝中区
		form = form(pc).get();
		edit(form, R.id.ll_personal_name, "13800001703");
		// Item 0 of the member's list dialog is their own property, whose address replaces
		// anything typed.
		choose(0);
		assertEquals("重庆市渝中区民生路8号", submit(form));
	}

	/**
	 * Screens reached from no other tested flow are started on their own; the last two only need
	 * to set up without throwing.
	 */
	@Test
	public void unlinkedStaffScreensWorkWhenStarted() throws Exception {
		// SelectionPerson reads Constant.ProjectID when it loads, so the value is set before the
		// build.
		Constant.ProjectID = "32";
		Activity people = Robolectric.buildActivity(SelectionPerson.class, new Intent().putExtra("title", "保姆")).setup().get();
		ListView l = waitRows(people, R.id.lv_person, 2);
		assertTrue(texts(l).contains("周阿姨|") && texts(l).contains("陈阿姨|"));
		row(l, "周阿姨").findViewById(R.id.person_btn).performClick();
		// The row's button starts an Intent whose context text names the title and the person.
		assertEquals("我的意向【保姆】:周阿姨", next().getStringExtra("context"));
		l.performItemClick(row(l, "陈阿姨"), l.indexOfChild(row(l, "陈阿姨")), 0);
		assertTrue(StartTest.get(next().getStringExtra("url")).contains("公司待派的住家保姆"));
		click(people, R.id.daohang_detail_func);
		// The navigation button on this screen starts the login screen.
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

		Activity info = Robolectric.buildActivity(Housekeeper_Status_Information.class).setup().get();
		waitText(info, R.id.tv_name, "陈阿姨");
		// RoleGridUpdateData reads Constant.GRID_UPDATE_INFO on setup; with 5 its update button
		// returns the text under the extra person_update.
		Constant.GRID_UPDATE_INFO = 5;
		Activity edit = Robolectric.buildActivity(RoleGridUpdateData.class, new Intent().putExtra("update_info", "Li")).setup().get();
		click(edit, R.id.btn_person_update);
		assertEquals("Li", shadowOf(edit).getResultIntent().getStringExtra("person_update"));
		Robolectric.buildActivity(Housekeeper_fenpei.class).setup();
		Robolectric.buildActivity(HK_Fenpei_GuanJia.class).setup();
	}

	/**
	 * Checks that a region picked in one form survives a trip to the service list, while a picker
	 * left without a choice fills in nothing.
	 */
	@Test
	public void regionPickerLeftWithoutAChoiceBringsBackNoOldAddress() throws Exception {
		HK_ViewPager_PaiCheng pc = paicheng("13800000002", "steward123");
		// 选了地区再去选服务项目：表单连地址存下，回来时还在
		ActivityController<RoleGridViewHtml> c = form(pc);
		click(c.get(), R.id.ll_personal_birthday);
		ShopTest.region(ShopTest.next(GridList.class), "重庆");
		ShopTest.region(ShopTest.next(GridShiList.class), "重庆");
		ShopTest.region(ShopTest.next(GridQuList.class), "江北区");
		c.pause().resume();
		click(c.get(), R.id.ll_personal_nickname);
		// The service list's Intent is taken and dropped; only the region kept for the next form
		// matters here.
		next();
		assertEquals("重庆市江北区", text(form(pc).get(), R.id.tv_Birthday));
		// 新表单打开地区选择，不选就返回：地址仍是空的
		c = form(pc);
		click(c.get(), R.id.ll_personal_birthday);
		// The picker's Intent is discarded, so no region screen runs and nothing is sent back to
		// the form.
		next();
		c.pause().resume();
		assertEquals("", text(c.get(), R.id.tv_Birthday));
	}

	/**
	 * Each list screen is built and destroyed, then its refresh action must have no receiver left
	 * in the application.
	 */
	@Test
	public void closedListScreensNoLongerTakeTheirRefreshBroadcasts() throws Exception {
		login("13800000002", "steward123");
		Object[][] screens = { { Aty_ServiceOrder_JiHuaZhong.class, Constant.ACTION_NAME_JHZ }, { Aty_ServiceOrder_FuWuZhong.class, Constant.ACTION_NAME_FWZ },
				{ Aty_ServiceOrder_YiWanCheng.class, Constant.ACTION_NAME }, { Aty_ServiceOrder_Acceped.class, Constant.ACTION_NAME_paicheng_acceped },
				{ HK_PaiCheng_Wei.class, Constant.ACTION_NAME_paicheng_daipaicheng }, { Housekeeper_paicheng.class, Constant.ACTION_NAME_paicheng_yipaicheng },
				{ Housekeeper_paicheng_yiService.class, Constant.ACTION_NAME_paicheng_yiserviece }, { HK_Fenpei_BaoJie.class, Constant.ACTION_NAME_paicheng_baojie },
				{ HK_Fenpei_Project.class, Constant.ACTION_NAME_paicheng_projiect }, { HK_Fenpei_JiShu.class, Constant.ACTION_NAME_paicheng_jishu },
				{ HK_Fenpei_YuanYI.class, Constant.ACTION_NAME_paicheng_yuanlin } };
		for (Object[] screen : screens) {
			Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().destroy();
			// The check covers every receiver of the application, so any live receiver for the
			// same action would also fail it.
			assertFalse((String) screen[1], shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent((String) screen[1])));
		}
	}

	/**
	 * Pull-down refresh and load-more on two steward lists must restore their normal state when
	 * the request cannot reach the server.
	 */
	@Test
	public void stewardListsPulledWhileTheServerCannotBeReachedSettleBack() throws Exception {
		HK_ViewPager_PaiCheng pc = paicheng("13800000002", "steward123");
		click(pc, R.id.radio1);
		// The first load must finish under the real address, so the later waits each see their own
		// request's dialog.
		waitReply();
		ListView wei = (ListView) pc.getLocalActivityManager().getActivity("3").findViewById(R.id.lv_housekeeper_paicheng);
		Activity baojie = Robolectric.buildActivity(HK_Fenpei_BaoJie.class).setup().get();
		waitReply();
		ListView team = (ListView) baojie.findViewById(R.id.serviceorder_listview);
		String ip = SysConfig.ip;
		// SysConfig.ip is static and shared by every request; the finally block restores it so
		// later tests reach the server.
		SysConfig.ip = "www.butler.example:9/app/phoneapi.php";
		try {
			for (ListView l : new ListView[] { wei, team }) {
				TextView head = pull(l);
				// While the request runs, the header shows the refreshing text; it returns to the
				// pull-down text once the failed reply is handled.
				assertEquals("正在刷新...", head.getText().toString());
				waitReply();
				assertEquals("下拉刷新", head.getText().toString());
			}
			View spinner = wei.findViewById(R.id.footer_progress);
			// Tapping the footer starts loading more; its spinner must hide again after the
			// failure.
			wei.findViewById(R.id.list_footview).performClick();
			assertEquals(View.VISIBLE, spinner.getVisibility());
			waitReply();
			assertEquals(View.GONE, spinner.getVisibility());
		} finally {
			SysConfig.ip = ip;
		}
	}

	/**
	 * Checks that hours include 0 and that a day past the month's end is not kept.
	 */
	@Test
	public void timePickerOffersMidnightAndNoDayPastTheMonth() throws Exception {
		Constant.GRID_UPDATE_INFO = 0;
		Activity edit = Robolectric.buildActivity(RoleGridUpdateData.class).setup().get();
		click(edit, R.id.tv_person_time);
		Dialog picker = ShadowDialog.getLatestDialog();
		// Wheel item 1 gives month 2 in the result; day item 30 is past February, and the regex
		// allows only day 28 or 29.
		int[][] wheels = { { R.id.month, 1 }, { R.id.day, 30 }, { R.id.hours, 0 }, { R.id.min, 0 } };
		for (int[] w : wheels)
			((WheelView) picker.findViewById(w[0])).setCurrentItem(w[1]);
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		String chosen = text(edit, R.id.tv_person_time);
		assertTrue(chosen, chosen.matches("\\d+年2月2[89]日0时0分"));
	}

	// ---- helpers ----

	/** Logs in and opens 服务排程 as the personal centre does (it sets the scheduled page first). */
	static HK_ViewPager_PaiCheng paicheng(String name, String pwd) throws Exception {
		// Logs in first, so the group and its pages load with the session.
		login(name, pwd);
		Constant.queryType_guanjia = 1;
		HK_ViewPager_PaiCheng pc = Robolectric.buildActivity(HK_ViewPager_PaiCheng.class).setup().get();
		// Drains the intents started while the group set up, so the caller's next() sees only
		// later ones.
		while (next() != null)
			;
		return pc;
	}

	/** Pulls the list down past its header and lets go, as a refresh is asked for; the header's tip. */
	static TextView pull(ListView l) {
		// Rows and the header only exist as views after layout, and the touch events need them.
		layOut(l);
		// MotionEvent.obtain takes x then y: the finger goes down at y 10, moves to y 1000 and
		// lifts there, a pull far past the header.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } })
			l.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		return (TextView) l.findViewById(R.id.head_tipsTextView);
	}

	/** Waits until the newest dialog, the wait dialog of a request, has closed. */
	static void waitReply() throws Exception {
		// The request's dialog must already be showing when this runs; otherwise an older, closed
		// dialog is taken and the wait ends at once.
		final Dialog wait = ShadowDialog.getLatestDialog();
		waitFor(() -> !wait.isShowing());
	}

	/** Picks an item of the newest list dialog once it shows. */
	static void choose(int item) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// ProgressDialog is an AlertDialog, so it is excluded to avoid clicking into a
				// request's wait dialog.
				return ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The list of a page of the group once it shows the text. */
	static ListView waitRow(final ActivityGroup g, final String page, final int id, final String text) throws Exception {
		// The page is looked up by its key in the group, so the page must already be created.
		final ListView l = (ListView) g.getLocalActivityManager().getActivity(page).findViewById(id);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list is laid out on every check, and once more before returning, so callers'
				// row lookups see the current children.
				layOut(l);
				return texts(l).contains(text);
			}
		});
		layOut(l);
		return l;
	}

	/** Edits a form row in GridUpdateData and brings the text back to the form; GridUpdateData's buttons are another area's. */
	static void edit(Activity form, int row, String text) {
		click(form, row);
		// The form's row starts GridUpdateData; its Intent is kept so the result can be delivered
		// as the answer to that request.
		Intent ask = next();
		Activity g = Robolectric.buildActivity(GridUpdateData.class, ask).setup().get();
		type(g, R.id.et_person_update, text);
		click(g, R.id.btn_person_update);
		// Activities built separately do not pass results to each other, so the editor's code and
		// Intent are handed to the form by hand.
		shadowOf(form).receiveResult(ask, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
	}

	/** The order form as 下单 opens it, for the service that RoleFenLeiList would have picked. */
	static ActivityController<RoleGridViewHtml> form(HK_ViewPager_PaiCheng pc) {
		// The form reads these two values on setup, so they must be set before btn_save is
		// clicked.
		Constant.projectName = "日常保洁";
		Constant.projectID = "10021";
		click(pc, R.id.btn_save);
		return Robolectric.buildActivity(RoleGridViewHtml.class, next()).setup();
	}

	/** Gives the form a time and a requirement, submits it; the stored order's address. */
	static String submit(final Activity form) throws Exception {
		click(form, R.id.ll_personal_mailbox);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		((DatePickerDialog) shown.get(shown.size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((TimePickerDialog) shown.get(shown.size() - 2)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		edit(form, R.id.ll_contnet, "Weekly");
		click(form, R.id.btn_submit);
		// The form finishes only after the server accepts the order, so waiting on it means
		// Constant.orderNo now holds the new order.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		// Drains the pages the submit started, so the next form opened by the caller is the one
		// returned by next().
		while (next() != null)
			;
		// Reads the saved order by Constant.orderNo and returns only its family address field.
		return api("sales_ServiceOrderInfo", "sessionId=2001&serviceOrderID=" + Constant.orderNo).getJSONObject("data").getString("seviceAddrFamily");
	}

	/** A new service order that steward 2001 places for member 1701 through the stand-in; returns its number. */
	static String order() throws Exception {
		// The login makes sessionId=2001 usable for the add call.
		api("user_Login", "userName=13800000002&password=steward123");
		String id = api("sales_ServiceOrderAdd", "sessionId=2001&id_User=2001&id_Vip=1701&vipName=Li&vipPhone=13800001701&serviceItem=10021"
				+ "&needServiceTime=1893456000&AreaID=500000,500100,500103&addressInfo=Road8&seviceRequire=Weekly&tenementAreaSize=90"
				+ "&tenement_name=Home&sp_method=x&sp_number=1&sp_price=90&sm_method=y&sm_prepaid=0").getString("order_id");
		// The order number is the server's id plus 100000 after SO: id 42 gives "SO100042".
		return "SO" + (100000 + Integer.parseInt(id));
	}

	/** The order's row in steward 2001's served list, or null. */
	static JSONObject served(String no) throws Exception {
		// Only page 1 of up to 100 rows is read; a missing data array gives null, like an order
		// not found.
		JSONArray d = api("sales_ServiceOrderListForSteward", "sessionId=2001&role=1&pageNo=1&pagesize=100").optJSONArray("data");
		for (int i = 0; d != null && i < d.length(); i++)
			if (d.getJSONObject(i).getString("serviceOrderNo").equals(no))
				return d.getJSONObject(i);
		return null;
	}

	/** The order's FlowsetpId from steward 2001's lists, 0 when none holds it. */
	static int flow(String no) throws Exception {
		// The unscheduled list is checked first, then the scheduled one; the first row with the
		// number gives the step.
		for (String a : new String[] { "steward_NoSchedule", "steward_Scheduled" }) {
			JSONArray d = api(a, "sessionId=2001&role=1&pageNo=1&pagesize=100").optJSONArray("data");
			for (int i = 0; d != null && i < d.length(); i++)
				if (d.getJSONObject(i).getString("serviceOrderNo").equals(no))
					return d.getJSONObject(i).getInt("FlowsetpId");
		}
		// If neither list holds the order, the served list is asked, once for the null check and
		// once more for the value.
		return served(no) == null ? 0 : served(no).getInt("FlowsetpId");
	}
}
