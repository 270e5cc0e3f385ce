/*
 * Robolectric tests for the profile screen that is reached from the personal centre, plus the
 * delivery-address screens. Each test starts with a freshly registered user. profile() signs that
 * user in and opens the profile screen. open() and done() then run one edit screen per row: done()
 * hands the edit screen's result code and intent back to the profile screen with receiveResult.
 * Server state is read back through the api helper with Constant.sessionId, so every check relies
 * on the sign-in having set that field.
 */
package com.pelronix.yimiguanjia.ui;

import static com.pelronix.yimiguanjia.ui.AccountTest.api;
import static com.pelronix.yimiguanjia.ui.AccountTest.click;
import static com.pelronix.yimiguanjia.ui.AccountTest.newUser;
import static com.pelronix.yimiguanjia.ui.AccountTest.type;
import static com.pelronix.yimiguanjia.ui.AccountTest.waitTip;
import static com.pelronix.yimiguanjia.ui.HomeTest.pick;
import static com.pelronix.yimiguanjia.ui.OrdersTest.centre;
import static com.pelronix.yimiguanjia.ui.OrdersTest.next;
import static com.pelronix.yimiguanjia.ui.OrdersTest.text;
import static com.pelronix.yimiguanjia.ui.OrdersTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.timeWidget.WheelView;

/** Profile edits, steward match, avatar and delivery addresses, from the personal centre. */
public class PersonalTest extends AppTestBase {

	@Test
	public void profileEditsAreSavedFromTheLeaveDialogAndTheNameOnlyOnce() throws Exception {
		// The account name adds the phone number's characters from index 7 onward, so each run
		// gets an account name that differs from earlier runs.
		String tel = newUser("prof1234"), acc = "wang" + tel.substring(7);
		Personal_Center_Data data = profile(tel, "prof1234");
		edit(data, R.id.ll_personal_username, acc);
		edit(data, R.id.ll_personal_name, "王五");
		edit(data, R.id.ll_personal_mailbox, "w5@mail.example");
		edit(data, R.id.ll_address, "Road 8");
		// Male is tapped and then female; the last tap wins, and the server later reports sex as
		// 2.
		PersonalCenterUpdateData e = open(data, R.id.ll_personal_sex);
		click(e, R.id.male);
		click(e, R.id.female);
		done(data, e);
		e = open(data, R.id.ll_personal_birthday);
		click(e, R.id.tv_person_time);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.year)).setCurrentItem(90);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.month)).setCurrentItem(4);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.day)).setCurrentItem(19);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
		done(data, e);
		assertEquals("女", text(data, R.id.tv_Sex));

		// Back brings up the leave dialog. Confirming it sends all the edits made above, shows the
		// success tip and finishes the screen.
		data.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.but_exit_ok).performClick();
		waitTip("修改成功");
		assertTrue(data.isFinishing());
		JSONObject info = api("user_Information", "sessionId=" + Constant.sessionId).getJSONObject("data");
		// The fields are joined with bars so that a single assertion shows every field that
		// differs.
		assertEquals(acc + "|王五|w5@mail.example|Road 8|2|1990-5-20", info.getString("userAcc") + "|" + info.getString("realName") + "|"
				+ info.getString("mail") + "|" + info.getString("houseAddress") + "|" + info.getString("sex") + "|" + info.getString("birthday"));

		// A new profile screen is built without an intent. Because the account name was already
		// changed once, tapping its row shows a refusal tip and starts nothing, so next() returns
		// null.
		Personal_Center_Data again = Robolectric.buildActivity(Personal_Center_Data.class).setup().get();
		waitText(again, R.id.tv_UserAcc, acc);
		click(again, R.id.ll_personal_username);
		waitTip("用户名只能修改一次");
		assertEquals(null, next());
	}

	@Test
	public void anUnsetSexConfirmedUnchangedBecomesTheFemaleShown() throws Exception {
		// A new user has no sex set, and the screen shows it as 保密.
		String tel = newUser("sex12345");
		Personal_Center_Data data = profile(tel, "sex12345");
		assertEquals("保密", text(data, R.id.tv_Sex));
		PersonalCenterUpdateData e = open(data, R.id.ll_personal_sex);
		// The edit screen preselects female, so confirming without touching it stores female.
		assertTrue(((RadioButton) e.findViewById(R.id.female)).isChecked());
		done(data, e);
		assertEquals("女", text(data, R.id.tv_Sex));
	}

	@Test
	public void aStewardIsMatchedByNameOnlyOnce() throws Exception {
		// The typed steward name is matched on the server. On success the steward's phone number
		// is kept in the userinfo preferences under mysteward_tel.
		String tel = newUser("match123");
		Personal_Center_Data data = profile(tel, "match123");
		PersonalCenterUpdateData e = open(data, R.id.ll_steward);
		type(e, R.id.et_person_update, "李管家");
		done(data, e);
		waitTip("匹配成功");
		assertEquals("13800000002", data.getSharedPreferences("userinfo", 0).getString("mysteward_tel", ""));
		e = open(data, R.id.ll_steward);
		// A second match is refused with a tip, and the steward shown on the profile stays the
		// first one.
		type(e, R.id.et_person_update, "王财务");
		done(data, e);
		waitTip("您已匹配过管家");
		assertEquals("李管家", text(data, R.id.tv_steward));
	}

	@Test
	public void aPickedAndCroppedAvatarIsSentWithTheSave() throws Exception {
		String tel = newUser("head1234");
		Personal_Center_Data data = profile(tel, "head1234");
		// Tapping the avatar opens a choice dialog, and its negative button chooses picking from
		// the gallery.
		click(data, R.id.Image_head);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(10);
		Intent pickImage = next();
		assertEquals(Intent.ACTION_PICK, pickImage.getAction());
		// The pick result carries a content URI. The app answers it by starting a crop request,
		// which is read next.
		shadowOf(data).receiveResult(pickImage, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = next();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result returns a 150 by 150 bitmap in the data extra. Saving uploads it as the
		// new avatar.
		shadowOf(data).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		click(data, R.id.btn_save);
		waitTip("修改成功");
		String head = api("user_Information", "sessionId=" + Constant.sessionId).getJSONObject("data").getString("headAddress");
		// The server stores the path under upload/head/ with a .jpg ending. The same path is kept
		// in Constant.headAddress and the file can be fetched.
		assertTrue(head, head.startsWith("upload/head/") && head.endsWith(".jpg"));
		assertEquals(head, Constant.headAddress);
		assertTrue(StartTest.get("http://www.butler.example/" + head).length() > 0);
	}

	@Test
	public void addressesAreAddedEditedAndDeleted() throws Exception {
		String tel = newUser("addr1234");
		LyrHomeActivity home = centre(tel, "addr1234");
		// The session id is kept so that the later server queries use this user's session.
		String sid = Constant.sessionId;
		click(home, R.id.ll_managerAddress);
		PersonalManagerAddress list = Robolectric.buildActivity(PersonalManagerAddress.class, next()).setup().get();
		waitTip("您还没有收货地址");
		click(list, R.id.address_btn_manage);
		ActivityController<ManagerAddress> c = Robolectric.buildActivity(ManagerAddress.class, next()).setup();
		ManagerAddress form = c.get();
		// Saving before a region is chosen is refused with a tip asking for the city.
		click(form, R.id.address_btn_manage);
		waitTip("请选择所在城市");
		click(form, R.id.addcha_ll_1);
		// Each region picker is built from the intent the previous tap started. HomeTest.pick taps
		// an entry and returns the intent for the next level.
		Activity prov = Robolectric.buildActivity(GridList.class, next()).setup().get();
		Activity city = Robolectric.buildActivity(GridShiList.class, pick(prov)).setup().get();
		pick(Robolectric.buildActivity(GridQuList.class, pick(city)).setup().get());
		// Cycling the form through stop and restart makes it show the region the pickers stored in
		// Constant.
		c.pause().stop().restart().start().resume();
		assertEquals(Constant.sheng + "-" + Constant.shi + "-" + Constant.qu, text(form, R.id.addcha_location));
		type(form, R.id.et_jedao_address, "Road 9");
		type(form, R.id.et_xiaoqu_address, "Garden");
		type(form, R.id.et_person_name, "Li");
		type(form, R.id.et_phone, tel);
		type(form, R.id.et_youbian, "400010");
		click(form, R.id.address_btn_manage);
		waitTip("添加成功");
		JSONObject ad = api("shop_AddressInfo", "sessionId=" + sid + "&queryType=0").getJSONArray("data").getJSONObject(0);
		// With queryType=0 the first address's char field holds the province, city and district
		// ids joined by commas.
		assertEquals(Constant.shenId + "," + Constant.shiId + "," + Constant.quId, ad.getString("char"));

		// After the add, the app starts the address list again, and that intent is used to build
		// it.
		PersonalManagerAddress list2 = Robolectric.buildActivity(PersonalManagerAddress.class, next()).setup().get();
		ListView lv = OrdersTest.waitRows(list2, R.id.manager_address_lv, 1);
		// The row shows the street and the community joined with no separator.
		assertTrue(texts(lv).contains("Road 9Garden"));
		// Tapping a row opens the same form in edit mode, and its button label changes to 修改地址.
		lv.performItemClick(null, 0, 0);
		ManagerAddress edit = Robolectric.buildActivity(ManagerAddress.class, next()).setup().get();
		assertEquals("修改地址", text(edit, R.id.address_btn_manage));
		type(edit, R.id.et_person_name, "Zhao");
		click(edit, R.id.address_btn_manage);
		waitTip("修改成功");
		assertEquals("Zhao", api("shop_AddressInfo", "sessionId=" + sid + "&queryType=0").getJSONArray("data").getJSONObject(0)
				.getString("receivePerson"));
		click(edit, R.id.address_btn_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitTip("删除成功");
		// Once the last address is gone, the address query answers with status 0.
		assertEquals(0, api("shop_AddressInfo", "sessionId=" + sid + "&queryType=0").getInt("status"));
	}

	// ---- helpers ----

	/** The profile screen opened from the personal centre, once its data has come. */
	static Personal_Center_Data profile(String tel, String pwd) throws Exception {
		// Logs in and lands on the personal centre. Tapping the information row starts the profile
		// screen, which is built from that intent; the wait ends once the account field shows the
		// phone number.
		LyrHomeActivity home = centre(tel, pwd);
		click(home, R.id.ll_personal_information);
		Personal_Center_Data data = Robolectric.buildActivity(Personal_Center_Data.class, next()).setup().get();
		waitText(data, R.id.tv_UserAcc, tel);
		return data;
	}

	/**
	 * Taps a profile row and builds the edit screen from the intent that tap started. The started
	 * class is not checked here.
	 */
	static PersonalCenterUpdateData open(Activity data, int row) {
		click(data, row);
		return Robolectric.buildActivity(PersonalCenterUpdateData.class, next()).setup().get();
	}

	/** Confirms the edit screen and gives its result back to the profile screen. */
	static void done(Activity data, PersonalCenterUpdateData e) {
		// The edit screen is built on its own, so its result is not delivered to the profile
		// screen automatically. It is passed back here with the edit screen's own intent as the
		// request.
		click(e, R.id.btn_person_update);
		shadowOf(data).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
	}

	/**
	 * A single text edit: opens the row, types the value into the shared edit field and confirms.
	 */
	static void edit(Activity data, int row, String value) {
		PersonalCenterUpdateData e = open(data, row);
		type(e, R.id.et_person_update, value);
		done(data, e);
	}
}
