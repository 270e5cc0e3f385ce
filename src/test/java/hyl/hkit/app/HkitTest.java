/*
 * Checks with Robolectric that an activity subclass and a fragment subclass each turn the
 * HConstant message codes posted to their UI handler into the matching callback. It also checks
 * that DataManagerRegistry passes init and save calls on to the managers registered with it. Both
 * UI subclasses append to the shared static calls list, and the first test compares that list as a
 * whole.
 */
package hyl.hkit.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import hyl.hkit.controller.DataManager;
import hyl.hkit.controller.DataManagerRegistry;
import hyl.hkit.controller.HConstant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HkitTest {
	/**
	 * Shared by Page and Part and kept across tests, so the test that reads it clears it first.
	 */
	static List<String> calls = new ArrayList<String>();

	public static class Page extends AbsBaseActivity {
		public void onSucceed(int what) {
			calls.add("succeed " + what);
		}

		public void noData(String msg) {
			calls.add("noData " + msg);
		}

		public void onLoading() {
			calls.add("loading");
		}

		public void onFailed(String msg) {
			calls.add("failed " + msg);
		}

		public void onException() {
			calls.add("exception");
		}
	}

	public static class Part extends AbsFragment {
		public void onSucceed(int what) {
			calls.add("part succeed " + what);
		}

		public void noData(String msg) {
			calls.add("part noData " + msg);
		}

		public void onLoading() {
			calls.add("part loading");
		}

		public void onFailed(String msg) {
			calls.add("part failed " + msg);
		}

		public void onException() {
			calls.add("part exception");
		}
	}

	/** 按 HConstant 各发一条消息 */
	static void sendAll(Handler h) {
		h.obtainMessage(HConstant.ON_LOADING).sendToTarget();
		h.obtainMessage(HConstant.ON_SUCCEED, 7, 0).sendToTarget();
		h.obtainMessage(HConstant.NO_DATA, "无数据").sendToTarget();
		h.obtainMessage(HConstant.ON_FAILED, "失败").sendToTarget();
		h.obtainMessage(HConstant.ON_EXCEPTION).sendToTarget();
		// An extra code 99; the expected list in the test has no entry for it, so it must produce
		// no callback.
		h.obtainMessage(99).sendToTarget();
		// Runs the queued messages now, so the callbacks are recorded before sendAll returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void activityAndFragmentGetUiMessages() {
		calls.clear();
		Page page = Robolectric.buildActivity(Page.class).setup().get();
		sendAll(page.getUIHandler());
		Part part = new Part();
		page.getSupportFragmentManager().beginTransaction().add(part, "part").commit();
		// Fragment commits run asynchronously; idling applies this one so the fragment is attached
		// before its handler is used.
		shadowOf(Looper.getMainLooper()).idle();
		sendAll(part.getUIHandler());
		assertEquals("[loading, succeed 7, noData 无数据, failed 失败, exception, part loading, part succeed 7, "
				+ "part noData 无数据, part failed 失败, part exception]", calls.toString());
	}

	@Test
	public void registryHandsInitAndSaveToManagers() {
		final List<String> log = new ArrayList<String>();
		DataManagerRegistry registry = new DataManagerRegistry();
		for (final String name : new String[] { "a", "b" }) {
			DataManager m = new DataManager() {
				public void onInit(Context c) {
					log.add("init " + name);
				}

				public void onSave(Context c) {
					log.add("save " + name);
				}
			};
			registry.registerDataManager(m);
			// Each manager is registered twice, yet the expected log has one init per name, so a
			// duplicate must not be called again.
			registry.registerDataManager(m);
		}
		Context c = RuntimeEnvironment.getApplication();
		registry.onInit(c);
		registry.onSave(c);
		// 保存后清空, 不再收到
		registry.onInit(c);
		assertEquals("[init a, init b, save a, save b]", log.toString());
	}
}
