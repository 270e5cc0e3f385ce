package com.pelronix.yimiguanjia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sk.im.xmpp.XmppServerManager;

/**
 * Base of the app's tests: ends the XMPP session and resets the static state that the app keeps between screens, sets up the host
 * (the SDK 35 sandbox flag that breaks ActivityGroup pages under Robolectric), and waits for the stand-ins' replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Classes whose static fields hold the app's state; each test starts from their first values. */
	protected static final String[] STATE = { "com.pelronix.yimiguanjia.base.Constant",
			"com.pelronix.yimiguanjia.controller.MDataManager", "com.pelronix.yimiguanjia.utils.ShowToast",
			"com.pelronix.yimiguanjia.ui.WelcomeSelectActivity", "com.pelronix.yimiguanjia.ui.LyrHome_HousekeeperFragment",
			"com.sk.im.sp.UserSp", "com.sk.im.util.ShowToast" };

	private static final Map<Field, Object> FIRST = new HashMap<Field, Object>();

	@Before
	public void resetState() throws Exception {
		XmppServerManager.reset();
		for (String name : STATE) {
			Class<?> c = Class.forName(name);
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) || Modifier.isFinal(m)) {
					continue;
				}
				f.setAccessible(true);
				if (!FIRST.containsKey(f)) {
					FIRST.put(f, copy(f.get(null)));
				}
				f.set(null, f.getType() == c ? null : copy(FIRST.get(f)));
			}
		}
		hostFlags();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object copy(Object v) throws Exception {
		if (v instanceof Collection) {
			Collection c = (Collection) v.getClass().newInstance();
			c.addAll((Collection) v);
			return c;
		}
		if (v instanceof Map) {
			Map c = (Map) v.getClass().newInstance();
			c.putAll((Map) v);
			return c;
		}
		return v;
	}

	/** LocalActivityManager fails on SDK 35 in the sandbox-activity check: answer false for that flag. */
	private static void hostFlags() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Class<?> api = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		final Object real = Class.forName("com.android.sdksandbox.flags.FeatureFlagsImpl").newInstance();
		Object proxy = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, new InvocationHandler() {
			@Override
			public Object invoke(Object p, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("sandboxActivitySdkBasedContext")) {
					return false;
				}
				return method.invoke(real, args);
			}
		});
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", proxy);
	}

	/** Runs the main looper until the condition holds (replies come from other threads), at most 20 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = SystemClock.uptimeMillis() + 20000;
		long wall = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > wall) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper for the given time of the app's clock, running what is due. */
	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** The text of the last tip or toast shown, or "" when none was. */
	protected static String lastTip() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return "";
		}
		String s = ShadowToast.getTextOfLatestToast();
		return s != null && s.length() > 0 ? s : texts(t.getView());
	}

	/** All the texts under a view, joined with "|". */
	protected static String texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		StringBuilder b = new StringBuilder();
		for (String s : out) {
			b.append(s).append('|');
		}
		return b.toString();
	}

	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The texts on an activity's screen. */
	protected static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}
}
