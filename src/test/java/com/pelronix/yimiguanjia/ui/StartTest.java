/*
 * Drives the app from its manifest launcher to the home screen and checks what that screen shows,
 * using Robolectric activities and live HTTP calls. launch() builds the launcher activity, waits
 * for it to start LyrHomeActivity and finish, then builds that activity from the captured intent.
 * Both tests start from launch(). The banner test fetches the same show_Banner reply the app reads
 * and compares the gallery dots, the function labels and the saved service phone against it. get()
 * is the plain-GET helper that the IM tests also call.
 */
package com.pelronix.yimiguanjia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;

public class StartTest extends AppTestBase {

	/** The launcher of the manifest, started as the system starts it, then the screen that it opens. */
	public static LyrHomeActivity launch() throws Exception {
		// The launcher intent comes from the package manager, so the test follows whatever
		// activity the manifest marks as launcher instead of naming it.
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
				.setup().get();
		// After idleFor(500) the welcome screen must already have asked for LyrHomeActivity and be
		// finishing, otherwise the two assertions below fail.
		idleFor(500);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LyrHomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// The home screen is built with the exact intent the welcome screen sent, so any extras it
		// adds reach it.
		return Robolectric.buildActivity(LyrHomeActivity.class, next).setup().get();
	}

	@Test
	public void launcherOpensHomeTabWithBannerAndLabels() throws Exception {
		final LyrHomeActivity home = launch();
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		// All four tab tags must be registered, and the home tab must be the current one with
		// Lyrhome_Fragment attached under the same tag.
		for (String tag : new String[] { "lyrhome", "personalCenter", "housekeeper", "more" }) {
			assertNotNull(shadowOf(tabs).getSpecByTag(tag));
		}
		assertEquals("lyrhome", tabs.getCurrentTabTag());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("lyrhome") instanceof Lyrhome_Fragment);
		final LinearLayout dots = (LinearLayout) home.findViewById(R.id.ovalLayout);
		// The dots are added once the banner reply arrives, so the test waits for at least one
		// before counting them against the reply's data array.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dots.getChildCount() > 0;
			}
		});
		JSONObject banner = new JSONObject(get("http://www.butler.example/app/phoneapi.php?action=show_Banner"));
		assertEquals(banner.getJSONArray("data").length(), dots.getChildCount());
		assertNotNull(((Gallery) home.findViewById(R.id.adgallery)).getAdapter());
		// The labels are split on "|"; label 0 must be the text of tv_func and label 3 that of
		// tv_func_shop, and fewer than four labels would throw ArrayIndexOutOfBoundsException.
		String[] labels = banner.getString("app_firstface_text").split("\\|");
		assertEquals(labels[0], ((TextView) home.findViewById(R.id.tv_func)).getText().toString());
		assertEquals(labels[3], ((TextView) home.findViewById(R.id.tv_func_shop)).getText().toString());
		assertEquals(banner.getString("service_phone"), home.getSharedPreferences("userinfo", 0).getString("service_phone", ""));
	}

	@Test
	public void backShowsExitDialogWhoseOkFinishes() throws Exception {
		LyrHomeActivity home = launch();
		// Back goes through onKeyDown; the first press must only show the exit dialog and leave
		// the activity running until its OK button is clicked.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertTrue(!home.isFinishing());
		exit.findViewById(R.id.but_exit_ok).performClick();
		assertTrue(home.isFinishing());
	}

	/** What the stand-in answers to a plain GET. */
	public static String get(String url) throws Exception {
		URLConnection c = new URL(url).openConnection();
		// Both timeouts are 20 seconds, so a server that stops answering fails the test instead of
		// hanging it.
		c.setConnectTimeout(20000);
		c.setReadTimeout(20000);
		InputStream in = c.getInputStream();
		try {
			// The "\A" delimiter makes Scanner return the whole body as one token; an empty body
			// makes next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}
}
