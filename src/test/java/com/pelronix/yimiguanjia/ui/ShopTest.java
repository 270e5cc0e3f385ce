/*
 * Robolectric tests of the shop flow: the front, categories, search and filter, the goods detail
 * and its reviews, attributes, the cart, order confirmation, store choice and delivery addresses.
 * A test signs in either as the fixed member through login() or as a fresh member through
 * newMember(); both write the reply's session and role straight into Constant. Screens are driven
 * by building each next activity from the intent the previous one started, and start() asserts the
 * expected class. Server state is checked through api(). Results between screens are fed back by
 * hand with receiveResult, or by pausing and resuming a screen so that it reads Constant again.
 */
package com.pelronix.yimiguanjia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.pelronix.yimiguanjia.AppTestBase;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.base.DataService;
import com.pelronix.yimiguanjia.base.PreferencesUtils;
import com.pelronix.yimiguanjia.controller.UIHelper;

/** The shop jobs, from the home screen's shop button, against the backend stand-in. */
public class ShopTest extends AppTestBase {

	/**
	 * Base of every server call; api() appends the action and its parameters.
	 */
	static final String API = "http://www.butler.example/app/phoneapi.php?";

	/**
	 * Sends a GET through StartTest.get and parses the reply as a JSON object. A reply that is not
	 * an object throws.
	 */
	static JSONObject api(String query) throws Exception {
		return new JSONObject(StartTest.get(API + query));
	}

	/** Logs member 1001 in as the login screen does: the reply's sessionId and role go into Constant. */
	static void login() throws Exception {
		// The member's fixed phone number and password. Other calls in these tests pass 1001 as
		// both session and member id for this member.
		JSONObject o = api("action=user_Login&userName=13800000001&password=member123");
		Constant.isLogin = true;
		Constant.sessionId = o.getString("sessionId");
		Constant.role = o.getInt("role");
	}

	static Intent started() {
		// Takes the next started-activity intent off the application's queue. Each call uses one
		// up, and the result is null when nothing is queued.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Registers a new member with the code sent by SMS and logs in as that member. */
	static void newMember() throws Exception {
		// The suffix lies in 10000000 to 99999999, so the number always has 11 digits and starts
		// with 139. For example, nextInt returning 0 gives 13910000000. A random number keeps
		// registrations from clashing across runs.
		String tel = "139" + (10000000 + new java.util.Random().nextInt(90000000));
		api("action=user_Regfirst&tel=" + tel);
		// The registration code is read from the SMS inbox endpoint for that number and then
		// reused, both to confirm the registration and inside the password.
		String code = new JSONObject(StartTest.get("http://www.butler.example/sms/inbox?tel=" + tel)).getString("code");
		api("action=user_RegNext&tel=" + tel + "&code=" + code);
		JSONObject o = api("action=user_SetPwd&tel=" + tel + "&password=pw" + code);
		Constant.isLogin = true;
		Constant.sessionId = o.getString("sessionId");
		Constant.role = o.getInt("role");
	}

	/** The next screen started by the app, built as the system would. */
	static <T extends Activity> ActivityController<T> start(Class<T> c) {
		Intent i = started();
		// Checking the class first makes a wrong screen fail here with both names shown, instead
		// of failing later on a cast. setup() then takes the built activity through create, start
		// and resume.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup();
	}

	static <T extends Activity> T next(Class<T> c) {
		return start(c).get();
	}

	/** Position of the row whose text view shows the text, once the list shows it. */
	static int find(final AdapterView<?> list, final int id, final String text) throws Exception {
		// A one-element array, so the anonymous Callable can write the position. If several rows
		// match, the scan keeps the last one.
		final int[] at = { -1 };
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter can still be null while the list loads, so it is checked before
				// every count. Each poll scans the whole adapter again.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
					if (text(row(list, i), id).equals(text))
						at[0] = i;
				return at[0] >= 0;
			}
		});
		return at[0];
	}

	static View row(AdapterView<?> list, int position) {
		// Builds a fresh row view with no view to reuse. It shows the adapter's current data but
		// is not the view on screen; clicks on its children reach the listeners that getView
		// attaches.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the adapter has at least one item and returns the count. For a list with a
	 * header and a footer, that count includes them, for example 1 + 4 + 1 for four search
	 * results.
	 */
	static int count(final AdapterView<?> list) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return list.getAdapter().getCount();
	}

	static void waitText(final View v, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(v, id).equals(text);
			}
		});
	}

	/**
	 * Only the most recent tip is compared, so an earlier tip with the same text does not end the
	 * wait.
	 */
	static void waitTip(final String tip) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lastTip().equals(tip);
			}
		});
	}

	static Aty_DispatchingCenter center() throws Exception {
		return front().get();
	}

	/** The shop front, opened from the home screen's shop button. */
	static ActivityController<Aty_DispatchingCenter> front() throws Exception {
		// Waits until the home screen has filled the shop label before tapping the shop tile, so
		// the tap does not happen while the home data is still loading.
		final LyrHomeActivity home = StartTest.launch();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(home.getWindow().getDecorView(), R.id.tv_func_shop).length() > 0;
			}
		});
		home.findViewById(R.id.home_rl_peitaozhongxin).performClick();
		return start(Aty_DispatchingCenter.class);
	}

	/** The goods detail screen as a list row opens it. */
	static Aty_DispatchingContent detail(String id, String name, String price) {
		UIHelper.showGoodsDetail(RuntimeEnvironment.getApplication(), id, name, "", price, "181", "");
		return next(Aty_DispatchingContent.class);
	}

	/** Buy now from the attribute screen of goods without attributes: the confirm screen with that line. */
	static ActivityController<Aty_Dispatching_confirmorder> buyNow(Activity from, String id, String name, String price, int num) throws Exception {
		// The quantity is typed first. The ok tap is repeated inside waitFor until the screen
		// finishes, so a tap made before the screen accepts it is simply tried again.
		UIHelper.showPayBid(from, id, name, price, "");
		final Aty_Dispatching_BuyImmediately buy = next(Aty_Dispatching_BuyImmediately.class);
		((EditText) buy.findViewById(R.id.buy_imme_et_num)).setText(String.valueOf(num));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				buy.findViewById(R.id.buy_imm_btn_ok).performClick();
				return buy.isFinishing();
			}
		});
		return start(Aty_Dispatching_confirmorder.class);
	}

	@Test
	public void frontShowsEightCellsGroupsAndCartCount() throws Exception {
		login();
		// The cart count is read before the front opens, so the badge can be compared against it.
		int inCart = api("action=shop_CartGoodsNum&sessionId=1001&id_Vip=1001").getInt("cartGoodsNum");
		Aty_DispatchingCenter c = center();
		assertEquals("配套中心", text(c.getWindow().getDecorView(), R.id.daohang_detail_head_title));
		GridView grid = (GridView) c.findViewById(R.id.gv_mains);
		// The front shows eight category cells, and the last one, 更多分类, opens the full category
		// screen with nine cells.
		assertEquals(8, count(grid));
		assertEquals("粮油米面", text(row(grid, 0), R.id.tv_mains_name));
		assertEquals("更多分类", text(row(grid, 7), R.id.tv_mains_name));
		// 金进百货 has three groups; the one without goods is left out
		ListView groups = (ListView) c.findViewById(R.id.dispatching_lv_shangpingtuijian);
		assertEquals(2, count(groups));
		View g = row(groups, 0);
		assertEquals("家居日用|LED台灯|￥99.00|收纳箱|￥35.00", text(g, R.id.item_dispat_title_tv) + "|" + text(g, R.id.item_dispat_content_tv1) + "|"
				+ text(g, R.id.item_dispat_content_tv1_nowprice) + "|" + text(g, R.id.item_dispat_content_tv2) + "|"
				+ text(g, R.id.item_dispat_content_tv2_nowprice1));
		waitText(c.getWindow().getDecorView(), R.id.daohang_ll_right1_tv, inCart + "件");
		grid.performItemClick(null, 7, 7);
		assertEquals(9, count((GridView) next(Aty_DispatchingClass.class).findViewById(R.id.gv_mains)));
	}

	@Test
	public void categoryListPagesByFifteenAndTellsWhenEmpty() throws Exception {
		Aty_DispatchingClass all = Robolectric.buildActivity(Aty_DispatchingClass.class).setup().get();
		GridView grid = (GridView) all.findViewById(R.id.gv_mains);
		count(grid);
		grid.performItemClick(row(grid, 0), 0, 0);
		Aty_Dispatching_List list = next(Aty_Dispatching_List.class);
		assertEquals("粮油米面", text(list.getWindow().getDecorView(), R.id.daohang_detail_head_title));
		final ListView lv = (ListView) list.findViewById(R.id.dispatching_search_listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// One header row, fifteen goods and one footer make up the first page.
				return lv.getCount() == 1 + 15 + 1;
			}
		});
		// the footer asks for page 2 (one more), then page 3 (none)
		final View footer = lv.getAdapter().getView(16, null, lv);
		footer.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 1 + 16 + 1;
			}
		});
		footer.performClick();
		waitTip("没有更多了");
		// The category in cell 4 has no goods, so its list shows the empty tip instead of rows.
		grid.performItemClick(row(grid, 4), 4, 4);
		next(Aty_Dispatching_List.class);
		waitTip("亲，没有更多数据啦");
	}

	@Test
	public void filterWithoutConditionsGoesOnPagingTheCategory() throws Exception {
		GridView grid = (GridView) center().findViewById(R.id.gv_mains);
		count(grid);
		grid.performItemClick(row(grid, 0), 0, 0);
		Aty_Dispatching_List list = next(Aty_Dispatching_List.class);
		final ListView lv = (ListView) list.findViewById(R.id.dispatching_search_listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 1 + 15 + 1;
			}
		});
		list.findViewById(R.id.daohang_ll_right2).performClick();
		Aty_DispatchingSelectHD hd = next(Aty_DispatchingSelectHD.class);
		// 产地 has no values: the filter screen closes without conditions and the list loads its first page again
		ListView groups = (ListView) hd.findViewById(R.id.aty_search_lv1);
		int i = find(groups, R.id.item_search_tv_name, "产地");
		groups.performItemClick(row(groups, i), i, i);
		assertTrue(hd.isFinishing());
		// The adapter behind the header wrapper is kept. A different adapter appearing after the
		// result shows that the list was loaded again from its first page.
		final Object first = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// The request intent matches the one the list started, so the shadow can find the request
		// code the list expects.
		shadowOf(list).receiveResult(new Intent(list, Aty_DispatchingSelectHD.class), shadowOf(hd).getResultCode(),
				shadowOf(hd).getResultIntent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() != first;
			}
		});
		// After the reload, the footer again brings a second page of one item, which shows that
		// paging restarted for the unfiltered category.
		lv.getAdapter().getView(16, null, lv).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 1 + 16 + 1;
			}
		});
	}

	@Test
	public void keywordSearchListsMatchesAndRefusesEmptyKeyword() throws Exception {
		Aty_DispatchingCenter c = center();
		c.findViewById(R.id.tv_search).performClick();
		assertEquals("亲，您还没有输入品名或关键字呢", lastTip());
		((EditText) c.findViewById(R.id.et_search)).setText("大米");
		c.findViewById(R.id.tv_search).performClick();
		Aty_Dispatching_List list = next(Aty_Dispatching_List.class);
		assertEquals("商品搜索", text(list.getWindow().getDecorView(), R.id.daohang_detail_head_title));
		ListView lv = (ListView) list.findViewById(R.id.dispatching_search_listview);
		assertEquals(1 + 4 + 1, count(lv));
		assertEquals("东北大米5kg", text(lv.getAdapter().getView(1, null, lv), R.id.item_dispat_tv_content));
	}

	@Test
	public void filterListsMatchingGoodsAndServiceRefreshesCache() throws Exception {
		UIHelper.showGoodsList(RuntimeEnvironment.getApplication(), "11", "粮油米面", "11");
		Aty_Dispatching_List list = next(Aty_Dispatching_List.class);
		list.findViewById(R.id.daohang_ll_right2).performClick();
		Aty_DispatchingSelectHD hd = next(Aty_DispatchingSelectHD.class);
		ListView groups = (ListView) hd.findViewById(R.id.aty_search_lv1);
		// Category 11 has three filter groups. Choosing value 1 of the first group, 福临门, finishes
		// the filter screen with that condition.
		assertEquals(3, count(groups));
		groups.performItemClick(row(groups, 0), 0, 0);
		ListView values = (ListView) hd.findViewById(R.id.aty_search_lv2);
		assertEquals("福临门", text(row(values, 1), R.id.item_search_tv_name));
		values.performItemClick(row(values, 1), 1, 1);
		assertTrue(hd.isFinishing());
		shadowOf(list).receiveResult(new Intent(list, Aty_DispatchingSelectHD.class), shadowOf(hd).getResultCode(),
				shadowOf(hd).getResultIntent());
		final ListView lv = (ListView) list.findViewById(R.id.dispatching_search_listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The filtered list has one header and eight goods and no footer row.
				return lv.getAdapter() != null && lv.getCount() == 1 + 8;
			}
		});
		assertEquals("品牌-福临门", text(list.getWindow().getDecorView(), R.id.daohang_detail_head_title));
		// a stale cache is shown at once; DataService fetches the groups again and the screen stores them
		PreferencesUtils.setStringPreferences(list, "11", "[{\"filterClassId\":\"1\",\"filterName\":\"品牌\",\"filterData\":[]}]");
		list.findViewById(R.id.daohang_ll_right2).performClick();
		hd = next(Aty_DispatchingSelectHD.class);
		assertEquals(1, ((ListView) hd.findViewById(R.id.aty_search_lv1)).getAdapter().getCount());
		// Opening the filter screen also starts DataService with the category id. It is run by
		// hand here, and the fresh groups it saves under the same key contain 重量.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("11", service.getStringExtra("Id"));
		Robolectric.buildService(DataService.class, service).create().startCommand(0, 1);
		final Activity a = list;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PreferencesUtils.getStringPreference(a, "11", "").contains("重量");
			}
		});
	}

	@Test
	public void aReusedReviewRowShowsNoReplyForAReviewWithoutOne() throws Exception {
		Aty_Dispatching_OrderAssess reviews = Robolectric.buildActivity(Aty_Dispatching_OrderAssess.class,
				new Intent().putExtra("id", "1811")).setup().get();
		final ListView lv = (ListView) reviews.findViewById(R.id.aty_order_assess_lv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 1 + 4 + 1;
			}
		});
		// Row 1 has a reply. Its view is then passed as the reused view for row 2, which has no
		// reply, so the reply text must be cleared rather than left over.
		View used = lv.getAdapter().getView(1, null, lv);
		assertEquals("已换货。", text(used, R.id.item_goodsassess_tv_hf));
		assertEquals("", text(lv.getAdapter().getView(2, used, lv), R.id.item_goodsassess_tv_hf));
	}

	@Test
	public void detailShowsPicturesPageReviewsAndRecommended() throws Exception {
		final Aty_DispatchingContent d = detail("1811", "LED台灯", "99.00");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The frame layout becomes visible once the detail data has loaded, so the fields
				// below are checked only after that.
				return d.findViewById(R.id.framelayout).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("42", text(d.getWindow().getDecorView(), R.id.dispatchingcontent_paynum));
		assertEquals("￥99.00", text(d.getWindow().getDecorView(), R.id.goodscontent_xj));
		d.findViewById(R.id.dis_content_rl_spxq).performClick();
		// The detail page's web view URL is fetched directly to check its content.
		String url = shadowOf((android.webkit.WebView) next(Aty_DispatchingSPXQ.class).findViewById(R.id.dispatchingcontent_webview))
				.getLastLoadedUrl();
		assertTrue(StartTest.get(url).contains("三档调光"));
		d.findViewById(R.id.content_assess_rl).performClick();
		Aty_Dispatching_OrderAssess reviews = next(Aty_Dispatching_OrderAssess.class);
		View v = reviews.getWindow().getDecorView();
		// The bad-review count is the last label to fill, so waiting on it means all four labels
		// are set.
		waitText(v, R.id.aty_order_assess_tv4, "差评(1)");
		assertEquals("全部(4)|好评(2)|中评(1)", text(v, R.id.aty_order_assess_tv1) + "|" + text(v, R.id.aty_order_assess_tv2) + "|"
				+ text(v, R.id.aty_order_assess_tv3));
		// the start-up chain ends by loading all reviews again
		final ListView lv = (ListView) reviews.findViewById(R.id.aty_order_assess_lv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 1 + 4 + 1;
			}
		});
		assertEquals("开关坏了。", text(lv.getAdapter().getView(1, null, lv), R.id.item_goodsassess_tv_content));
		d.findViewById(R.id.dis_content_rl_tuijian).performClick();
		Aty_DispatchingTuijian rec = next(Aty_DispatchingTuijian.class);
		GridView grid = (GridView) rec.findViewById(R.id.gv_mains);
		assertEquals(2, count(grid));
		grid.performItemClick(row(grid, 1), 1, 1);
		assertEquals("收纳箱", next(Aty_DispatchingContent.class).getIntent().getStringExtra("name"));
		// Choosing a recommended item opens its detail screen and finishes the recommendation
		// screen.
		assertTrue(rec.isFinishing());
	}

	/** Option j of attribute group g on the attribute screen (label, row of options, line per group). */
	static View option(LinearLayout groups, int g, int j) {
		// The attribute container holds three children per group: the label, the row of options
		// and a separator line. So child 3g+1 holds the options, inside its first child. For
		// example, group 1, option 1 is child 4 → child 0 → child 1.
		return ((LinearLayout) ((ViewGroup) groups.getChildAt(3 * g + 1)).getChildAt(0)).getChildAt(j);
	}

	@Test
	public void attributesRequiredThenCartCountAndBuyNow() throws Exception {
		login();
		Aty_DispatchingContent d = detail("1811", "LED台灯", "99.00");
		d.findViewById(R.id.dispa_content_shopping).performClick();
		final Aty_Dispatching_BuyImmediately buy = next(Aty_Dispatching_BuyImmediately.class);
		final LinearLayout groups = (LinearLayout) buy.findViewById(R.id.buygoods_ll_shuxing);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Six children mean both attribute groups of this lamp have been built.
				return groups.getChildCount() == 6;
			}
		});
		buy.findViewById(R.id.buy_imm_btn_shopping).performClick();
		// With no option picked, the tip appears at once. With only one group picked, the tip
		// differs and is waited for.
		assertEquals("请选择商品属性,再提交.", lastTip());
		option(groups, 0, 0).performClick();
		buy.findViewById(R.id.buy_imm_btn_shopping).performClick();
		waitTip("请选择商品属性");
		option(groups, 1, 1).performClick();
		// The plus button raises the quantity from 1 to 2, which is why the cart count grows by
		// two.
		buy.findViewById(R.id.buy_imme_btn_jia).performClick();
		int before = api("action=shop_CartGoodsNum&sessionId=1001&id_Vip=1001").getInt("cartGoodsNum");
		buy.findViewById(R.id.buy_imm_btn_shopping).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertEquals("添加商品到购物车成功，是否到购物车查看?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_msg)).getText().toString());
		// The detail screen keeps its cart count in a static view, which the attribute screen
		// updates after the add.
		assertEquals(String.valueOf(before + 2), Aty_DispatchingContent.tv_goodsNum.getText().toString());
		// The chosen attributes are stored on the cart line as name,value pairs joined by bars.
		assertTrue(api("action=shop_CartGoodsList&serviceId=1001&id_VIP=1001").toString().contains("\"attrStr\":\"颜色,白色|功率,9W\""));
		buy.findViewById(R.id.buy_imm_btn_ok).performClick();
		next(Aty_Dispatching_confirmorder.class);
		// Constant.goodslist carries the lines to the confirm screen: id, quantity under sl and
		// attributes under sx.
		assertEquals("1811|2|颜色,白色|功率,9W", Constant.goodslist.get(0).get("id") + "|" + Constant.goodslist.get(0).get("sl") + "|"
				+ Constant.goodslist.get(0).get("sx"));
	}

	@Test
	public void frontCountsGoodsAddedOnTheDetailScreenWhenShownAgain() throws Exception {
		newMember();
		ActivityController<Aty_DispatchingCenter> fc = front();
		View bar = fc.get().getWindow().getDecorView();
		waitText(bar, R.id.daohang_ll_right1_tv, "0件");
		// The front is stopped rather than finished, so restarting it later brings the count back
		// up to date.
		fc.pause().stop();
		Aty_DispatchingContent d = detail("1811", "LED台灯", "99.00");
		d.findViewById(R.id.dispa_content_shopping).performClick();
		Aty_Dispatching_BuyImmediately buy = next(Aty_Dispatching_BuyImmediately.class);
		final LinearLayout groups = (LinearLayout) buy.findViewById(R.id.buygoods_ll_shuxing);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return groups.getChildCount() == 6;
			}
		});
		option(groups, 0, 0).performClick();
		option(groups, 1, 1).performClick();
		type(buy, R.id.buy_imme_et_num, "3");
		buy.findViewById(R.id.buy_imm_btn_shopping).performClick();
		// The detail screen's badge shows the bare number, while the front adds 件.
		waitText(d.getWindow().getDecorView(), R.id.daohang_ll_right1_tv, "3");
		// back on the front
		fc.restart().start().resume();
		waitText(bar, R.id.daohang_ll_right1_tv, "3件");
		fc.get().findViewById(R.id.daohang_ll_right1).performClick();
		next(Aty_Dispatching_ShoppingTrolley.class);
	}

	@Test
	public void cartTotalsFollowChecksAndQuantitiesThenDeletesAndChecksOut() throws Exception {
		newMember();
		String me = "sessionId=" + Constant.sessionId + "&id_Vip=" + Constant.sessionId;
		// Two of goods 2202 at 9.90 and one of goods 2302 at 45.00 give three items.
		api("action=shop_CartGoodsAdd&" + me + "&goodsId=2202&goodsNum=2&goodsPrice=9.90&goodsAttr=");
		api("action=shop_CartGoodsAdd&" + me + "&goodsId=2302&goodsNum=1&goodsPrice=45.00&goodsAttr=");
		Aty_DispatchingCenter c = center();
		waitText(c.getWindow().getDecorView(), R.id.daohang_ll_right1_tv, "3件");
		c.findViewById(R.id.daohang_ll_right1).performClick();
		Aty_Dispatching_ShoppingTrolley cart = next(Aty_Dispatching_ShoppingTrolley.class);
		View v = cart.getWindow().getDecorView();
		final ListView lv = (ListView) cart.findViewById(R.id.aty_shopping_lv);
		int greens = find(lv, R.id.item_shopping_tv_content, "有机青菜");
		row(lv, greens).findViewById(R.id.item_shopping_checkbox).performClick();
		// Checking the greens line gives 2 items and 2 × 9.90 = 19.8. The plus button then gives 3
		// items and 29.7, and select-all adds the one other item for 4.
		assertEquals("2|19.8", text(v, R.id.shoppingcart_goodsnum) + "|" + text(v, R.id.shoppingcart_goodssunmoney));
		row(lv, greens).findViewById(R.id.item_shopping_btn_jia).performClick();
		assertEquals("3|29.7", text(v, R.id.shoppingcart_goodsnum) + "|" + text(v, R.id.shoppingcart_goodssunmoney));
		cart.findViewById(R.id.iv_allxz).performClick();
		assertEquals("4", text(v, R.id.shoppingcart_goodsnum));
		cart.findViewById(R.id.iv_allxz).performClick();
		// Select-all was tapped a second time, which leaves nothing checked, so delete refuses
		// with a tip.
		cart.findViewById(R.id.shopping_delete).performClick();
		assertEquals("亲，您未选中任何商品", lastTip());
		row(lv, find(lv, R.id.item_shopping_tv_content, "牛肉干")).findViewById(R.id.item_shopping_checkbox).performClick();
		cart.findViewById(R.id.shopping_delete).performClick();
		waitTip("删除成功");
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return lv.getAdapter().getCount() == 1;
			}
		});
		// The server count is 2, the greens as added through the server. The quantity raised on
		// screen is not reflected there, and the checked-out line also has quantity 2.
		assertEquals(2, api("action=shop_CartGoodsNum&" + me).getInt("cartGoodsNum"));
		row(lv, 0).findViewById(R.id.item_shopping_checkbox).performClick();
		cart.findViewById(R.id.shopping_btn_ok).performClick();
		next(Aty_Dispatching_confirmorder.class);
		assertEquals("有机青菜|9.90|2", Constant.goodslist.get(0).get("name") + "|" + Constant.goodslist.get(0).get("xj") + "|"
				+ Constant.goodslist.get(0).get("sl"));
	}

	@Test
	public void confirmMatchesStoreAddsFreightAndSubmitsFromCart() throws Exception {
		login();
		api("action=shop_CartGoodsAdd&sessionId=1001&id_Vip=1001&goodsId=2401&goodsNum=2&goodsPrice=28.00&goodsAttr=");
		String stock = "action=shop_goodsDoorStore&sessionId=1001&id_ADoor=301&goodsId=2401";
		// The store's stock of goods 2401 is read before the order so the decrease can be checked.
		int before = Integer.parseInt(api(stock).getString("data"));
		String orders = api("action=user_OrderDisplayInfo&sessionId=1001").getString("vip_sales_info");
		UIHelper.showShoppingTrolley(detail("2401", "矿泉水整箱", "28.00"));
		Aty_Dispatching_ShoppingTrolley cart = next(Aty_Dispatching_ShoppingTrolley.class);
		ListView lv = (ListView) cart.findViewById(R.id.aty_shopping_lv);
		row(lv, find(lv, R.id.item_shopping_tv_content, "矿泉水整箱")).findViewById(R.id.item_shopping_checkbox).performClick();
		cart.findViewById(R.id.shopping_btn_ok).performClick();
		Aty_Dispatching_confirmorder o = next(Aty_Dispatching_confirmorder.class);
		View v = o.getWindow().getDecorView();
		waitText(v, R.id.confrimorder_tv_mendian, "渝中门店");
		// The goods total is 2 × 28.00 plus the 10 freight, since 56 is below the 99 threshold for
		// free freight.
		waitText(v, R.id.confirmorder_tv_goodssumjg, "66.00");
		assertEquals("张三|￥10(满99元免运费)|货到付款-现金支付|2", text(v, R.id.confrimorder_tv_name) + "|" + text(v, R.id.confrimorder_tv_freight) + "|"
				+ text(v, R.id.confrimorder_tv_buystyle) + "|" + text(v, R.id.confirmorder_tv_goodsnum));
		o.findViewById(R.id.confirmorder_btn_buy).performClick();
		waitTip("提交订单成功。");
		assertTrue(o.isFinishing());
		assertEquals(before - 2, Integer.parseInt(api(stock).getString("data")));
		assertTrue(!api("action=shop_CartGoodsList&serviceId=1001&id_VIP=1001").toString().contains("矿泉水整箱"));
		// Every non-digit is stripped from the order label, for example 配送订单(12) gives 12. The
		// label must rise by one.
		int n = Integer.parseInt(orders.replaceAll("\\D", ""));
		assertEquals("配送订单(" + (n + 1) + ")", api("action=user_OrderDisplayInfo&sessionId=1001").getString("vip_sales_info"));
	}

	@Test
	public void confirmRefusesShortStockAndAreaWithoutStore() throws Exception {
		newMember();
		String me = "sessionId=" + Constant.sessionId;
		// One address is in district 500103 and one in 110108. After switching, the test shows
		// that no store is matched for the second.
		api("action=shop_AddAddress&" + me + "&cityID=500000,500100,500103&adressName=JFB2&receivePerson=Li&tel=13900000001&address_comm=JFB&postcode=400010");
		api("action=shop_AddAddress&" + me + "&cityID=110000,110100,110108&adressName=HD1&receivePerson=Hai&tel=13900000001&address_comm=HD&postcode=100080");
		// Three boxes are more than the matched store holds, so submitting is refused with the
		// stock tip.
		ActivityController<Aty_Dispatching_confirmorder> oc = buyNow(detail("2301", "坚果礼盒", "128.00"), "2301", "坚果礼盒", "128.00", 3);
		Aty_Dispatching_confirmorder o = oc.get();
		View v = o.getWindow().getDecorView();
		waitText(v, R.id.confrimorder_tv_mendian, "渝中门店");
		o.findViewById(R.id.confirmorder_btn_buy).performClick();
		assertEquals("对不起！该商品库存数量不足，请重新修改数量或联系门店。", lastTip());
		// another address, in a district that no store serves
		o.findViewById(R.id.confirmorder_rl_adress).performClick();
		Aty_Dispatching_AdressSelect select = next(Aty_Dispatching_AdressSelect.class);
		ListView lv = (ListView) select.findViewById(R.id.address_lv);
		int hd = find(lv, R.id.itemconfrimorder_tv_name, "Hai");
		lv.performItemClick(row(lv, hd), hd, hd);
		assertTrue(select.isFinishing());
		// Pausing and resuming makes the confirm screen read the newly selected address and match
		// a store again.
		oc.pause().resume();
		waitText(v, R.id.confrimorder_tv_mendian, "请点击选择门店");
		o.findViewById(R.id.confirmorder_ll_fwmd).performClick();
		assertEquals("门店未自动匹配成功，请手动选择门店，并请您与门店客服进行联系后再下单。",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_msg)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.msg_ok).performClick();
		next(Aty_Dispatching_ShowMenDian.class);
		waitTip("该地区还没有开门店");
	}

	@Test
	public void storePickShowsCommunitiesAndCallsTheStore() throws Exception {
		login();
		ActivityController<Aty_Dispatching_confirmorder> oc = buyNow(detail("2202", "有机青菜", "9.90"), "2202", "有机青菜", "9.90", 1);
		Aty_Dispatching_confirmorder o = oc.get();
		View v = o.getWindow().getDecorView();
		waitText(v, R.id.confrimorder_tv_mendian, "渝中门店");
		o.findViewById(R.id.confirmorder_ll_fwmd).performClick();
		Aty_Dispatching_ShowMenDian stores = next(Aty_Dispatching_ShowMenDian.class);
		ListView lv = (ListView) stores.findViewById(R.id.dispatching_mendian_list);
		assertEquals(1, count(lv));
		assertEquals("渝中区民族路8号", text(row(lv, 0), R.id.itemmendian_address));
		row(lv, 0).findViewById(R.id.itemmendian_xiaoqulist).performClick();
		Aty_Dispatching_SelectXiaoQu communities = next(Aty_Dispatching_SelectXiaoQu.class);
		ListView cl = (ListView) communities.findViewById(R.id.dispatching_xiaoqu_list);
		assertEquals(3, count(cl));
		// Choosing a community stores its name in Constant.XIAOQU and finishes the community
		// screen.
		cl.performItemClick(row(cl, 1), 1, 1);
		assertEquals("大坪花园", Constant.XIAOQU);
		assertTrue(communities.isFinishing());
		lv.performItemClick(row(lv, 0), 0, 0);
		assertTrue(stores.isFinishing());
		// After the store list finishes, resuming shows the chosen store again.
		oc.pause().resume();
		assertEquals("渝中门店", text(v, R.id.confrimorder_tv_mendian));
		o.findViewById(R.id.confirmorder_tv_lxkf).performClick();
		Intent dial = started();
		// The contact button dials the store's number rather than calling it.
		assertEquals(Intent.ACTION_DIAL + " tel:023-55550201", dial.getAction() + " " + dial.getData());
	}

	/** Taps the region of that name in a region picker (GridList, GridShiList, GridQuList). */
	static void region(Activity picker, String name) throws Exception {
		ListView lv = (ListView) picker.findViewById(R.id.lv_grid);
		// The wait ends only when a row with exactly that name exists, so a missing region fails
		// the wait instead of tapping position -1.
		int i = find(lv, R.id.item_sel_city_tv, name);
		lv.performItemClick(row(lv, i), i, i);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Long-presses the address of that receiver on the address list: its edit screen. */
	static ActivityController<Aty_Dispatching_AddChangeAddress> edit(ActivityController<Aty_Dispatching_AdressSelect> sc, String name) throws Exception {
		// Pausing and resuming the list reloads it, so the row reflects the last change. The
		// long-press listener is called directly, and its true return shows the press was handled.
		sc.pause().resume();
		ListView lv = (ListView) sc.get().findViewById(R.id.address_lv);
		int i = find(lv, R.id.itemconfrimorder_tv_name, name);
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, i), i, i));
		return start(Aty_Dispatching_AddChangeAddress.class);
	}

	@Test
	public void addressAddedThroughRegionPickerThenEditedAndDeleted() throws Exception {
		newMember();
		String me = "action=shop_AddressInfo&queryType=0&sessionId=" + Constant.sessionId + "&id_Vip=" + Constant.sessionId;
		ActivityController<Aty_Dispatching_AdressSelect> sc = Robolectric.buildActivity(Aty_Dispatching_AdressSelect.class).setup();
		waitTip("您还没有收货地址，请先添加");
		sc.get().findViewById(R.id.address_btn_manage).performClick();
		ActivityController<Aty_Dispatching_AddChangeAddress> ac = start(Aty_Dispatching_AddChangeAddress.class);
		Aty_Dispatching_AddChangeAddress add = ac.get();
		add.findViewById(R.id.addcha_ll_1).performClick();
		region(next(GridList.class), "重庆");
		region(next(GridShiList.class), "重庆");
		region(next(GridQuList.class), "南岸区");
		// The stop and restart cycle makes the add screen show the region chosen in the pickers.
		ac.pause().stop().restart().resume();
		assertEquals("重庆-重庆-南岸区", text(add.getWindow().getDecorView(), R.id.addcha_location));
		type(add, R.id.addcha_et_1, "南坪正街1号");
		type(add, R.id.addcha_ev_4, "南坪小区");
		type(add, R.id.addcha_et_2, "王五");
		// A five-digit phone number is refused before anything is sent.
		type(add, R.id.addcha_et_3, "12345");
		type(add, R.id.addcha_et_5, "400060");
		add.findViewById(R.id.addaddress_btn_add).performClick();
		assertEquals("手机号码输入错误!", lastTip());
		type(add, R.id.addcha_et_3, "13900000002");
		add.findViewById(R.id.addaddress_btn_add).performClick();
		waitTip("添加地址成功.");
		assertTrue(add.isFinishing());
		JSONObject a = api(me).getJSONArray("data").getJSONObject(0);
		// The char field holds the ids and the charId field holds the names, in the order asserted
		// here.
		assertEquals("500000,500100,500108|重庆,重庆,南岸区|南坪正街1号|南坪小区|王五|13900000002", a.getString("char") + "|"
				+ a.getString("charId") + "|" + a.getString("adressName") + "|" + a.getString("address_comm") + "|"
				+ a.getString("receivePerson") + "|" + a.getString("tel"));
		Aty_Dispatching_AddChangeAddress change = edit(sc, "王五").get();
		assertEquals("王五", text(change.getWindow().getDecorView(), R.id.addcha_tv_name));
		change.findViewById(R.id.addcha_ll_3).performClick();
		type(change, R.id.addcha_et_2, "王六");
		change.findViewById(R.id.addaddress_btn_add).performClick();
		waitTip("修改地址成功.");
		assertEquals("王六", api(me).getJSONArray("data").getJSONObject(0).getString("receivePerson"));
		edit(sc, "王六").get().findViewById(R.id.addaddress_ll_del).performClick();
		waitTip("删除地址成功");
		assertEquals(0, api(me).getInt("status"));
	}

	@Test
	public void editedAddressKeepsTheNewRegionAfterLeavingTheAppAndComingBack() throws Exception {
		newMember();
		String me = "action=shop_AddressInfo&queryType=0&sessionId=" + Constant.sessionId + "&id_Vip=" + Constant.sessionId;
		api("action=shop_AddAddress&sessionId=" + Constant.sessionId
				+ "&cityID=500000,500100,500103&adressName=JFB1&receivePerson=Li&tel=13900000001&address_comm=JFB&postcode=400010");
		ActivityController<Aty_Dispatching_AddChangeAddress> ac = edit(Robolectric.buildActivity(Aty_Dispatching_AdressSelect.class).setup(), "Li");
		Aty_Dispatching_AddChangeAddress change = ac.get();
		change.findViewById(R.id.addcha_ll_1).performClick();
		region(next(GridList.class), "重庆");
		region(next(GridShiList.class), "重庆");
		region(next(GridQuList.class), "南岸区");
		// This first cycle is the return from the pickers.
		ac.pause().stop().restart().resume();
		// the user leaves the app and comes back before saving
		ac.pause().stop().restart().resume();
		assertEquals("重庆-重庆-南岸区", text(change.getWindow().getDecorView(), R.id.addcha_location));
		change.findViewById(R.id.addaddress_btn_add).performClick();
		waitTip("修改地址成功.");
		assertEquals("500000,500100,500108", api(me).getJSONArray("data").getJSONObject(0).getString("char"));
	}

	@Test
	public void emptyCartIgnoresSelectAllAndDelete() throws Exception {
		newMember();
		Aty_Dispatching_ShoppingTrolley cart = Robolectric.buildActivity(Aty_Dispatching_ShoppingTrolley.class).setup().get();
		waitTip("亲，您的购物车是空的");
		cart.findViewById(R.id.iv_allxz).performClick();
		cart.findViewById(R.id.shopping_delete).performClick();
		// Neither select-all nor delete shows a tip of its own on an empty cart, so the empty-cart
		// tip is still the last one.
		assertEquals("亲，您的购物车是空的", lastTip());
	}

	@Test
	public void screensNothingStartsStillWork() throws Exception {
		Aty_Dispatching_PayWay pay = Robolectric.buildActivity(Aty_Dispatching_PayWay.class).setup().get();
		pay.findViewById(R.id.payway_rb_posshuaka).performClick();
		// Choosing POS card puts its label in the result's id extra and finishes the screen.
		assertEquals("POS刷卡", shadowOf(pay).getResultIntent().getStringExtra("id"));
		assertTrue(pay.isFinishing());
		Aty_Dispatching_SelectCity city = Robolectric.buildActivity(Aty_Dispatching_SelectCity.class).setup().get();
		ListView lv = (ListView) city.findViewById(R.id.aty_sel_city_lv);
		int i = find(lv, R.id.item_sel_city_tv, "重庆市");
		lv.performItemClick(row(lv, i), i, i);
		// Tapping the province and then its first entry shows the two names joined by a dot and
		// lists three districts.
		lv.performItemClick(row(lv, 0), 0, 0);
		assertEquals("重庆市.重庆市", text(city.getWindow().getDecorView(), R.id.aty_sel_city_tv));
		assertEquals(3, count(lv));
		assertEquals("渝中区", text(row(lv, 0), R.id.item_sel_city_tv));
		city.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// Back steps up one level: the list shows the single city again.
		assertEquals("重庆市|1", text(row(lv, 0), R.id.item_sel_city_tv) + "|" + lv.getAdapter().getCount());
		Aty_Dispatching_MyOrder orders = Robolectric.buildActivity(Aty_Dispatching_MyOrder.class).setup().get();
		orders.findViewById(R.id.aty_myorder_ll3).performClick();
		assertEquals(View.VISIBLE, orders.findViewById(R.id.aty_myorder_ll3_v).getVisibility());
		for (Class<? extends Activity> c : java.util.Arrays.asList(Aty_Dispatching_Assess.class, Aty_DispatchingOrderDetail.class)) {
			Activity a = Robolectric.buildActivity(c).setup().get();
			// Both screens hide the original-price view, and their back button finishes them.
			assertEquals(View.GONE, a.findViewById(R.id.item_dispat_tv_yuanprice).getVisibility());
			a.findViewById(R.id.daohang_detail_back).performClick();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void loggedOutBuyerLogsInAndComesBack() throws Exception {
		Aty_DispatchingContent d = detail("2202", "有机青菜", "9.90");
		// While logged out, buy opens the login screen. After a successful login that screen
		// finishes, and the same buy tap then opens the attribute screen for the goods.
		d.findViewById(R.id.dispa_content_buy).performClick();
		final LoginActivity login = next(LoginActivity.class);
		type(login, R.id.et_username, "13800000001");
		type(login, R.id.et_pwd, "member123");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		assertTrue(Constant.isLogin);
		d.findViewById(R.id.dispa_content_buy).performClick();
		assertEquals("有机青菜", next(Aty_Dispatching_BuyImmediately.class).getIntent().getStringExtra("name"));
	}
}
