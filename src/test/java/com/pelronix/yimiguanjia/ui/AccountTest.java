/*
 * Drives the account screens end to end against the app's HTTP API: each test builds activities
 * with Robolectric, types into fields, clicks buttons and follows the intents each screen starts.
 * Checks the app makes on the device are read from the latest toast at once, while anything that
 * needs a server reply polls through waitFor, waitLogin, waitTip or waitNext. The static helpers
 * register members, fetch SMS codes and call API actions directly, and the other test classes
 * reuse them to set up accounts and to drive screens.
 */
package com.pelronix.yimiguanjia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;

/** Account jobs: log in, auto-login, register, forgotten password, change password, log out. */
public class AccountTest extends AppTestBase {

	/**
	 * Ends in "action=", so api() appends the action name and then "&" with its parameters.
	 */
	static final String API = "http://www.butler.example/app/phoneapi.php?action=";

	@Test
	public void loginFromPersonalCentreTabChecksFieldsAndReturnsThere() throws Exception {
		LyrHomeActivity home = StartTest.launch();
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// While logged out, switching to the personal-centre tab starts LoginActivity instead of
		// showing the tab.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// Empty fields are rejected on the device, so the tip is already there and lastTip is read
		// without waiting; the wrong password needs the server's reply, hence waitTip.
		click(login, R.id.btn_login);
		assertTrue(lastTip().contains("请输入用户名"));
		type(login, R.id.et_username, "13800000001");
		click(login, R.id.btn_login);
		assertTrue(lastTip().contains("请输入密码"));
		type(login, R.id.et_pwd, "wrong1");
		click(login, R.id.btn_login);
		waitTip("用户名或密码错误");
		// The remember box starts unchecked; it is ticked below so that the password is kept in
		// the preferences that the later assertion reads.
		assertFalse(((CheckBox) login.findViewById(R.id.cb_logincb1)).isChecked());

		((CheckBox) login.findViewById(R.id.cb_logincb1)).setChecked(true);
		type(login, R.id.et_pwd, "member123");
		click(login, R.id.btn_login);
		waitLogin();
		assertEquals("1001", Constant.sessionId);
		assertEquals(0, Constant.role);
		assertEquals("member123", prefs(login).getString("passwordText", ""));
		assertTrue(login.isFinishing());
		// getNextStartedActivity removes the intent it returns, so each intent can be checked only
		// once.
		assertEquals(LyrHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(10, Constant.GET_INTO);
	}

	@Test
	public void backFromLoginScreenOpensHomeTab() throws Exception {
		LyrHomeActivity home = StartTest.launch();
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Back on the login screen finishes it and starts the home, which the next lines rebuild
		// from that intent.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
		LyrHomeActivity again = Robolectric.buildActivity(LyrHomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals("lyrhome", ((TabHost) again.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		// Null here means the rebuilt home opened its first tab without starting any other screen.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void homeTabLogsInWithRememberedCredentials() throws Exception {
		// The preferences are written before launch, so the home finds the saved name and password
		// and logs in by itself.
		prefs(RuntimeEnvironment.getApplication()).edit().putString("userNameText", "13800000002")
				.putString("passwordText", "steward123").commit();
		LyrHomeActivity home = StartTest.launch();
		waitLogin();
		assertEquals("2001", Constant.sessionId);
		assertEquals(1, Constant.role);
		// The home shows the second '|'-separated part of app_firstface_text for this account; for
		// "a|b" the expected text is "b".
		final String staff = new JSONObject(StartTest.get(API + "show_Banner")).getString("app_firstface_text").split("\\|")[1];
		final TextView func = (TextView) home.findViewById(R.id.tv_func);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return func.getText().toString().equals(staff);
			}
		});
	}

	@Test
	public void registerWithSmsCodeThenLoggedInOnPersonalCentre() throws Exception {
		// Registration runs login, then the terms screen, then RegistActivity, each built from the
		// intent that the screen before it started.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_regist);
		Activity terms = Robolectric.buildActivity(ZhuCe_XieXiActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		click(terms, R.id.btn_queren);
		Activity regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(terms).getNextStartedActivity()).setup().get();
		String tel = tel();
		// Dropping the first digit leaves 10 digits, which the screen rejects on the device before
		// sending anything.
		type(regist, R.id.et_username, tel.substring(1));
		click(regist, R.id.btn_getRegistCode);
		assertTrue(lastTip().contains("手机号码位数不正确"));
		type(regist, R.id.et_username, tel);
		click(regist, R.id.btn_getRegistCode);
		final Button getCode = (Button) regist.findViewById(R.id.btn_getRegistCode);
		// The button text switches to the countdown only after the server has accepted the request
		// for a code.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return getCode.getText().toString().endsWith("秒后重发");
			}
		});
		assertFalse(getCode.isEnabled());
		type(regist, R.id.et_code, smsCode(tel));
		click(regist, R.id.btn_regist);
		// RegistActivity moves on only after the server has checked the code, so the next intent
		// is awaited rather than read at once.
		Activity setPwd = Robolectric.buildActivity(RegistOkActivity.class, waitNext(regist)).setup().get();
		type(setPwd, R.id.et_pwd, "secret11");
		type(setPwd, R.id.et_ok_pwd, "secret12");
		click(setPwd, R.id.btn_setting_pwd);
		assertTrue(lastTip().contains("两次密码不一致"));
		type(setPwd, R.id.et_ok_pwd, "secret11");
		click(setPwd, R.id.btn_setting_pwd);
		waitLogin();
		assertEquals(10, Constant.GET_INTO);
		assertEquals(LyrHomeActivity.class.getName(), shadowOf(setPwd).getNextStartedActivity().getComponent().getClassName());
		// Proves the password chosen on the last screen was stored on the server: logging in with
		// it gives status 1.
		assertEquals(1, api("user_Login", "userName=" + tel + "&password=secret11").getInt("status"));
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		String tel = newUser("oldpass1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_forget_pwd);
		Activity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// Keeps the last 8 digits but swaps the prefix: 13912345678 becomes 13712345678, which
		// tel() never makes, so it is always unregistered.
		type(retrieve, R.id.et_username, "137" + tel.substring(3));
		click(retrieve, R.id.btn_getRetrieveCode);
		waitTip("该手机号未注册");
		type(retrieve, R.id.et_username, tel);
		click(retrieve, R.id.btn_getRetrieveCode);
		// The code reaches the inbox only after the app's request has been answered, so the inbox
		// is polled until it is not empty.
		waitFor(smsSent(tel));
		type(retrieve, R.id.et_code, smsCode(tel));
		click(retrieve, R.id.btn_next);
		Activity forget = Robolectric.buildActivity(ForgetOkActivity.class, waitNext(retrieve)).setup().get();
		type(forget, R.id.et_pwd, "newpass1");
		type(forget, R.id.et_ok_pwd, "newpass1");
		click(forget, R.id.btn_ok_forget);
		Intent next = waitNext(forget);
		// 首页用新密码自动登录
		Robolectric.buildActivity(LyrHomeActivity.class, next).setup();
		waitLogin();
		assertEquals(tel, Constant.user_name);
		// Status 0 for the old password shows that it was replaced, not merely that a second one
		// was added.
		assertEquals(0, api("user_Login", "userName=" + tel + "&password=oldpass1").getInt("status"));
	}

	@Test
	public void changePasswordChecksOldAndAsksToLogInAgain() throws Exception {
		String tel = newUser("oldpass2");
		login(tel, "oldpass2");
		Activity update = Robolectric.buildActivity(UpdatePwdActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UpdatePwdActivity.class)).setup().get();
		type(update, R.id.et_old_pwd, "oldpass2");
		// "short" has 5 characters, below the 6 to 20 that the screen allows, so no request is
		// sent.
		type(update, R.id.et_new_pwd, "short");
		type(update, R.id.et_ok_new_pwd, "short");
		click(update, R.id.btn_update_next);
		assertTrue(lastTip().contains("密码只能6-20位"));
		type(update, R.id.et_old_pwd, "notmine1");
		type(update, R.id.et_new_pwd, "newpass2");
		type(update, R.id.et_ok_new_pwd, "newpass2");
		click(update, R.id.btn_update_next);
		waitTip("原密码错误");
		type(update, R.id.et_old_pwd, "oldpass2");
		click(update, R.id.btn_update_next);
		waitTip("修改成功，请您重新登录");
		assertFalse(Constant.isLogin);
		assertEquals(LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
		// After a password change the saved user name is cleared along with the login.
		assertEquals("", prefs(update).getString("userNameText", ""));
		assertEquals(1, api("user_Login", "userName=" + tel + "&password=newpass2").getInt("status"));
	}

	@Test
	public void logoutFromMoreTabEndsTheSession() throws Exception {
		String tel = newUser("logout11");
		login(tel, "logout11");
		String sid = Constant.sessionId;
		// The home is built after GET_INTO is set to 11 and reads that value during setup; the
		// assertion below checks that the exit button is then visible.
		Constant.GET_INTO = 11;
		LyrHomeActivity home = Robolectric.buildActivity(LyrHomeActivity.class).setup().get();
		View exit = home.findViewById(R.id.btn_exit);
		assertEquals(View.VISIBLE, exit.getVisibility());
		exit.performClick();
		assertTrue(lastTip().contains("注销成功"));
		assertFalse(Constant.isLogin);
		assertEquals("", prefs(home).getString("passwordText", ""));
		assertTrue(home.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The session id taken before logout can no longer change the password, so the server has
		// ended that session.
		assertEquals(0, api("user_UpdatePwd", "sessionId=" + sid + "&password=logout11&newpassword=x").getInt("status"));
	}

	// ---- helpers ----

	/** Logs in on the login screen. */
	static void login(String name, String pwd) throws Exception {
		// Builds a fresh login screen each time, so it can be called from any test without an open
		// activity.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, name);
		type(login, R.id.et_pwd, pwd);
		click(login, R.id.btn_login);
		waitLogin();
	}

	/** A new member registered with the stand-in as the app registers one; returns the phone number. */
	static String newUser(String pwd) throws Exception {
		String tel = tel();
		// The three calls follow the app's own order, first asking for a code, then confirming it,
		// then setting the password; only the last call's status is checked.
		api("user_Regfirst", "tel=" + tel);
		api("user_RegNext", "tel=" + tel + "&code=" + smsCode(tel));
		assertEquals(1, api("user_SetPwd", "tel=" + tel + "&password=" + pwd).getInt("status"));
		return tel;
	}

	static String tel() {
		// "139" plus 8 zero-padded digits, always 11 digits: nextInt 4521 gives "13900004521".
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	static JSONObject api(String action, String params) throws Exception {
		return new JSONObject(StartTest.get(API + action + "&" + params));
	}

	/** The code that the stand-in texted to the phone. */
	static String smsCode(String tel) throws Exception {
		// Reads the "code" field of the phone's inbox reply; smsSent treats an empty code as not
		// yet sent.
		return new JSONObject(StartTest.get("http://www.butler.example/sms/inbox?tel=" + tel)).getString("code");
	}

	static Callable<Boolean> smsSent(final String tel) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return smsCode(tel).length() > 0;
			}
		};
	}

	/**
	 * The app keeps the remembered name and password in this file, which the tests read and seed.
	 */
	static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);
	}

	/**
	 * Sets the text directly, with no key events, which is enough for screens that read the field
	 * when a button is clicked.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void waitLogin() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Constant.isLogin;
			}
		});
	}

	/**
	 * Matches by substring against the latest toast, so an earlier toast with the same words
	 * satisfies it at once.
	 */
	static void waitTip(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lastTip().contains(text);
			}
		});
	}

	/** The next screen that the activity starts once its reply has come. */
	static Intent waitNext(final Activity a) throws Exception {
		// A one-element array lets the anonymous Callable hand back the intent, which
		// getNextStartedActivity removes as it returns it.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(a).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}
}
