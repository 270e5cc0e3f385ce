/*
 * Tests the fourth tab of the home screen. Each test launches the app with moreTab, taps a row,
 * then checks the screen or intent that the tap starts. Expected values are partly fixed text and
 * partly pages fetched again through StartTest.get, so the server behind it must answer.
 */
package com.pelronix.yimiguanjia.ui;

import static com.pelronix.yimiguanjia.ui.AccountTest.click;
import static com.pelronix.yimiguanjia.ui.AccountTest.type;
import static com.pelronix.yimiguanjia.ui.AccountTest.waitTip;
import static com.pelronix.yimiguanjia.ui.HomeTest.open;
import static com.pelronix.yimiguanjia.ui.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;

/** More tab jobs: complaint form, About, agreement / help / scan pages, service line. */
public class MoreTest extends AppTestBase {

	/**
	 * setCurrentTab counts from zero, so 3 selects the fourth tab.
	 */
	static LyrHomeActivity moreTab() throws Exception {
		LyrHomeActivity home = StartTest.launch();
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		idleFor(10);
		return home;
	}

	@Test
	public void complaintFormRefusesEmptyFieldsAndIsSent() throws Exception {
		LyrHomeActivity home = moreTab();
		click(home, R.id.ll_tsly);
		Activity form = open(home, TouSu_LiuYan.class);
		// The order of the taps tests the order of validation. With every field empty, the content
		// tip is expected. With content but no name, the name tip is expected.
		click(form, R.id.btn_ok);
		assertTrue(lastTip().contains("请输入您的建议或投诉内容"));
		type(form, R.id.et_content, "Late again");
		click(form, R.id.btn_ok);
		assertTrue(lastTip().contains("请输入您的真实姓名"));
		type(form, R.id.et_name, "Wang");
		type(form, R.id.et_phone, "13900000000");
		click(form, R.id.btn_ok);
		waitTip("提交成功");
		// A sent form is expected to clear its content field back to an empty string.
		assertEquals("", text(form, R.id.et_content));
	}

	@Test
	public void aboutShowsVersionAndPhoneAndChecksForUpdate() throws Exception {
		LyrHomeActivity home = moreTab();
		click(home, R.id.ll_about);
		Activity about = open(home, About_We.class);
		assertTrue(text(about, R.id.tv_d).contains("1.0"));
		assertEquals("023-55550100", text(about, R.id.tv_phone_nuber));
		click(about, R.id.ll_call_telephone);
		// The dial intent must carry the number the page shows, as a tel: URI.
		assertEquals("tel:023-55550100", shadowOf(about).getNextStartedActivity().getData().toString());
		click(about, R.id.rr_wangzi);
		Activity site = open(about, HelpWeb.class);
		assertEquals("官方网站", text(site, R.id.daohang_detail_head_title));
		assertEquals("http://www.homehelper.example/", HomeTest.loaded(site, R.id.webView));
		click(about, R.id.rr_verson);
		waitTip("已是最新版本!");
	}

	@Test
	public void articlePagesAndServiceLine() throws Exception {
		LyrHomeActivity home = moreTab();
		// rows and titles are parallel arrays, and each page's queryCode is 2003 plus the index.
		// For example, the help row at index 1 must load queryCode=2004 under its own title.
		int[] rows = { R.id.ll_xieyi, R.id.rl_help, R.id.rl_sm };
		String[] titles = { "服务协议", "使用帮助", "APP扫描" };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			Activity page = open(home, HomeHelpWeb.class);
			assertEquals(titles[i], text(page, R.id.daohang_detail_head_title));
			String url = HomeTest.loaded(page, R.id.webView);
			assertTrue(url.contains("queryCode=" + (2003 + i)));
			// The loaded URL is fetched again, so the test checks that the server found the
			// article and not only that a URL was set.
			assertTrue(!StartTest.get(url).contains("文章不存在"));
		}
		click(home, R.id.rl_call_tellphone);
		// The service line intent is read from the home activity's own shadow, and it must be a
		// direct call rather than a dial.
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:023-55550100", call.getData().toString());
	}
}
