/*
 * Builds each news screen directly and checks it against the server's own list. shown sets the
 * shared Constant.queryType, starts the screen and fetches the same page of news. It then waits
 * until the list count matches and checks every title, plus the tap on the last row. The other
 * tests reuse shown for each kind, build the detail and e-mail screens without an intent and read
 * started intents from the activity's shadow.
 */
package com.pelronix.yimiguanjia.ui;

import static com.pelronix.yimiguanjia.ui.AccountTest.click;
import static com.pelronix.yimiguanjia.ui.AccountTest.type;
import static com.pelronix.yimiguanjia.ui.HomeTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;

/** Screens that nothing starts: the three news lists, the news page and the e-mail form. */
public class NewsTest extends AppTestBase {

	/** Starts a news list screen for its kind, checks it shows that kind's news and that a tap opens the news page. */
	static Activity shown(Class<? extends Activity> c, int kind) throws Exception {
		// queryType is a static shared with the app, so it is set before the screen is built and
		// stays set for whatever runs next.
		Constant.queryType = kind;
		Activity a = Robolectric.buildActivity(c).setup().get();
		// The expected rows are page 1, at most ten items, fetched with the same kind as the
		// screen.
		JSONArray data = new JSONObject(StartTest.get(AccountTest.API + "more_NewsList&queryType=" + kind + "&pageNo=1&pagesize=10")).getJSONArray("data");
		ListView list = (ListView) a.findViewById(R.id.lv_news);
		// getCount is compared with no header or footer subtracted, so the wait only ends when the
		// list holds exactly the fetched number of entries.
		waitFor(() -> list.getCount() == data.length());
		for (int i = 0; i < data.length(); i++) {
			assertTrue(screen(a).contains(data.getJSONObject(i).getString("title")));
		}
		// Taps the last fetched row; with ten rows that is position 9.
		list.performItemClick(null, data.length() - 1, 0);
		assertEquals(HelpWeb.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// HelpWeb.path, read after the tap, must lead to a page containing the tapped row's title.
		assertTrue(StartTest.get(HelpWeb.path).contains(data.getJSONObject(data.length() - 1).getString("title")));
		return a;
	}

	@Test
	public void industryNewsListsAndOpensItsPage() throws Exception {
		shown(News.class, 0);
	}

	@Test
	public void companyNewsDoNotShowAsIndustryNews() throws Exception {
		shown(News_QiYe.class, 1);
		shown(News.class, 0);
	}

	@Test
	public void videoNewsShowAgainFromTheCache() throws Exception {
		Activity first = shown(News_Video.class, 2);
		// The second build runs with queryType set to 0. The test takes equal screen text as the
		// video rows coming back from the cache rather than from a kind-0 query.
		Constant.queryType = 0;
		Activity again = Robolectric.buildActivity(News_Video.class).setup().get();
		assertEquals(screen(first), screen(again));
	}

	@Test
	public void newsPageShowsItsTitleAndGoesBack() throws Exception {
		Activity page = Robolectric.buildActivity(News_XiangQing.class).setup().get();
		assertEquals(page.getString(R.string.page_news_xiangqing), text(page, R.id.daohang_detail_head_title));
		click(page, R.id.daohang_detail_back);
		assertTrue(page.isFinishing());
	}

	@Test
	public void emailFormSendsSubjectAndText() throws Exception {
		Activity form = Robolectric.buildActivity(SendEamil.class).setup().get();
		type(form, R.id.et_person_update, "Window cleaning");
		type(form, R.id.et_content, "Please call me back.");
		click(form, R.id.btn_person_update);
		Intent mail = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Window cleaning", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Please call me back.", mail.getStringExtra(Intent.EXTRA_TEXT));
		// The recipient extra is a one-element string array, not a single string.
		assertArrayEquals(new String[] { "contact@shop.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
