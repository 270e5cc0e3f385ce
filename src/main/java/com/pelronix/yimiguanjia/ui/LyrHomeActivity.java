/*
 * Hosts a four-tab bottom bar. The tabs carry only indicators; the visible page is a fragment
 * swapped into R.id.realtabcontent. On each tab change, delFregent looks up the fragments by tag
 * and opens a transaction in the shared field ft that detaches them. One isTab method then adds or
 * reattaches the chosen fragment, and the listener commits. The personal-center and housekeeper
 * tabs first check Constant.isLogin; without login they open LoginActivity and switch back to the
 * tab recorded in CURRENT_TAB, while Constant.GET_INTO both picks the starting tab in onCreate and
 * is rewritten on each change.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.DummyTabContent;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.UpdateManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.testin.agent.TestinAgent;

import java.util.Date;

/**
 * 艺家 底 栏
 * 
 */
public class LyrHomeActivity extends FragmentActivity implements
		View.OnClickListener {
	private static final String AppId = "YOUR_TESTIN_APP_ID";
	private TabHost tabHost;
	private LinearLayout bottom_layout;//底栏布局--控制显隐性
	private Lyrhome_Fragment lyrhome_Fragment;
	private LyrHome_PersonalCenterFragment personalCenterFragment;//个人中心
	private LyrHome_MoreFragment moreFragment;//更多
	private LyrHome_HousekeeperFragment housekeeperFragment;//我的管家
	private LyrHome_GuanFragment guanjiaFragment;//点击底栏的我的管家进来的
	/**
	 * Transaction opened by delFregent on every tab change, filled by one isTab method and
	 * committed by the listener. A setCurrentTab call made inside the listener replaces it with a
	 * new one.
	 */
	private FragmentTransaction ft;
	private Dialog dialog;
	private Dialog dialog1;
	private RelativeLayout tabIndicator1; // 首页标签
	private RelativeLayout tabIndicator2; // 更多标签
	private RelativeLayout tabIndicator3; // 个人中心标签
	private RelativeLayout tabIndicator4; // 我的管家标签
	private TabWidget tabWidget;
	/**
	 * Codes the last tab shown: 1 home, 2 personal center, 3 more, 4 housekeeper. These differ
	 * from the TabHost indices (0 home, 1 personal center, 2 housekeeper, 3 more). A value of 0
	 * means no tab has been recorded yet, and then a refused tab has nothing to return to.
	 */
	private int CURRENT_TAB = 0;
	public static LyrHomeActivity lha;
	public static boolean ischecks=true;
	/**
	 * TabHost index opened at the end of onCreate, derived from Constant.GET_INTO.
	 */
	int xxk = 0;
	private boolean ischeck;
	/**
	 * Result of the last getlogicpd call, read right after it by the two login-gated tabs.
	 */
	private boolean login = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Constant.gengxin is set true by the exit dialog's OK button, so a new instance created
		// after an exit checks for an update.
		if(Constant.gengxin){
			UpdateManager updateManager = new UpdateManager(this);
			updateManager.checkVersion();
		}

		TestinAgent.init(this, AppId, "");
		setContentView(R.layout.lyractivity_home);
		findTabView();
		tabHost.setup();
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

			public void onTabChanged(String tabId) {
				// Detaches every tagged fragment and opens ft before any isTab method adds to it.
				delFregent();
				if (tabId.equalsIgnoreCase("lyrhome")) {
					// 首页
					Constant.GET_INTO =0;
					isTabHome();
					CURRENT_TAB = 1;
				} else if (tabId.equalsIgnoreCase("personalCenter")) {
					// 个人中心
					 // Tells showFirstEntryDialog which tab to reopen after login.
					 Constant.pendingLoginTab=1;
					// When not logged in, this calls setCurrentTab for the previous tab, which
					// re-enters this listener and commits that tab's transaction before returning
					// here.
					isTabPersonalCenter();
					 // 未登录时上面会切回原来的标签并改掉 GET_INTO，登录后仍回到个人中心
					 Constant.GET_INTO = 10;
				} else if (tabId.equalsIgnoreCase("more")) {
					// 更多
					 Constant.GET_INTO = 11;
					isTabMore();
					CURRENT_TAB = 3;
				} else if (tabId.equalsIgnoreCase("housekeeper")) {
					// 我的管家
					Constant.pendingLoginTab=2;
					isTabHousekeeper();
					Constant.GET_INTO = 1;
				}
				// Exceptions from commit are swallowed; after a nested tab change, ft can be a
				// transaction the nested call has already committed.
				try {
					ft.commit();
				} catch (Exception e) {
				}
			}
		};
		// Must run before initTab, because adding the first tab makes TabHost select it, which
		// fires the listener and resets GET_INTO to 0. Example: GET_INTO 10 gives xxk 1, the
		// personal-center tab; an unlisted value keeps xxk at 0.
		switch (Constant.GET_INTO) {
		case 0://首页
			xxk = 0;
			break;
		case 1://我的管家进来的
			xxk = 2;
			break;
		case 10://个人中心进来的
			xxk = 1;
			break;
		case 11://更多进来的
			xxk = 3;
			break;
		}
		// Registered before initTab, so the automatic selection of the first added tab already
		// builds the home fragment and sets CURRENT_TAB to 1.
		tabHost.setOnTabChangedListener(tabChangeListener);
		initTab();
		// If xxk is 0, the home tab is already current and the listener does not fire again.
		tabHost.setCurrentTab(xxk);
	}

	/**
	 * The order of the addTab calls fixes the indices used by xxk and by every setCurrentTab call,
	 * so reordering these blocks changes which tab those numbers open. Each tab's content is a
	 * DummyTabContent; the page itself is the fragment in R.id.realtabcontent.
	 */
	public void initTab() {
		// 首页的tab
		TabHost.TabSpec tSpecHome = tabHost.newTabSpec("lyrhome");
		tSpecHome.setIndicator(tabIndicator1);
		tSpecHome.setContent(new DummyTabContent(getBaseContext()));
		tabHost.addTab(tSpecHome);
        // 个人中心tab
		TabHost.TabSpec tSpecWall = tabHost.newTabSpec("personalCenter");
		tSpecWall.setIndicator(tabIndicator3);
		tSpecWall.setContent(new DummyTabContent(getBaseContext()));
		tabHost.addTab(tSpecWall);
		// 我的管家tab
		TabHost.TabSpec housekeeper = tabHost.newTabSpec("housekeeper");
		housekeeper.setIndicator(tabIndicator4);
		housekeeper.setContent(new DummyTabContent(getBaseContext()));
		tabHost.addTab(housekeeper);
		// 更多tab
		TabHost.TabSpec tSpecCamera = tabHost.newTabSpec("more");
		tSpecCamera.setIndicator(tabIndicator2);
		tSpecCamera.setContent(new DummyTabContent(getBaseContext()));
		tabHost.addTab(tSpecCamera);

	}

	// 将home fragment放入fragment容器
	public void isTabHome() {
		// delFregent refreshed this field just before, so null means no fragment with this tag
		// exists yet and one is added. Otherwise the detached one is reattached.
		if (lyrhome_Fragment == null) {
			ft.add(R.id.realtabcontent, new Lyrhome_Fragment(), "lyrhome");
		} else {
			ft.attach(lyrhome_Fragment);
		}
	}

	public void isTabMore() {
		if (moreFragment == null) {
			ft.add(R.id.realtabcontent, new LyrHome_MoreFragment(), "more");
		} else {
			ft.attach(moreFragment);
		}
	}

	public void isTabPersonalCenter() {
		// When not logged in, this also goes to showFirstEntryDialog before the fallback below
		// runs.
		getlogicpd();
		if (login) {
			if (personalCenterFragment == null) {
				ft.add(R.id.realtabcontent,
						new LyrHome_PersonalCenterFragment(), "personalCenter");
				CURRENT_TAB = 2;
			} else {
				ft.attach(personalCenterFragment);
				CURRENT_TAB = 2;
			}
		} else {
			// Returns to the tab that CURRENT_TAB says was last shown. The setCurrentTab call
			// re-enters the listener, and then a fresh fragment is added to ft under the same tag.
			if (CURRENT_TAB == 1) {//未登录时点击个人中心之前所停留的地方
				tabHost.setCurrentTab(0);
				ft.add(R.id.realtabcontent, new Lyrhome_Fragment(), "lyrhome");
				CURRENT_TAB = 1;
			} else if (CURRENT_TAB == 3) {
				tabHost.setCurrentTab(3);
				ft.add(R.id.realtabcontent, new LyrHome_MoreFragment(), "more");
				CURRENT_TAB = 3;
			} else if (CURRENT_TAB == 4) {
				tabHost.setCurrentTab(2);
				ft.add(R.id.realtabcontent, new LyrHome_HousekeeperFragment(),
						"housekeeper");
				CURRENT_TAB = 4;
			}
		}
	}

	public void isTabHousekeeper() {
		getlogicpd();
		// Only logged-in users with role 0 get the embedded housekeeper fragment. Other logged-in
		// users get HomeHelpWeb with a URL built by webView. Everyone except logged-in role-0
		// users is sent back to the previous tab below.
		if (login && Constant.role == 0) {
			if (housekeeperFragment == null) {
				ft.add(R.id.realtabcontent, new LyrHome_HousekeeperFragment(),
						"housekeeper");
				CURRENT_TAB = 4;
			} else {
				ft.attach(housekeeperFragment);
				CURRENT_TAB = 4;
			}
		} else {// 点击底栏我的管家元素
			if (login) {
				Intent in = new Intent(getApplicationContext(),
						HomeHelpWeb.class);
				String urlstr = webView();
				in.putExtra("url", urlstr);
				in.putExtra("gone", "1");
				in.putExtra("is_change_title", "1");
				in.putExtra("distitle", "我的管家");
				startActivity(in);
			}
			
			// Same fallback as in isTabPersonalCenter, but here code 2 can send the user back to
			// personal center, and code 4 is not handled.
			if (CURRENT_TAB == 1) {
				tabHost.setCurrentTab(0);
				ft.add(R.id.realtabcontent, new Lyrhome_Fragment(), "lyrhome");
				CURRENT_TAB = 1;
			} else if (CURRENT_TAB == 3) {
				tabHost.setCurrentTab(3);
				ft.add(R.id.realtabcontent, new LyrHome_MoreFragment(), "more");
				CURRENT_TAB = 3;
			} else if (CURRENT_TAB == 2) {
				tabHost.setCurrentTab(1);
				ft.add(R.id.realtabcontent, new LyrHome_PersonalCenterFragment(),
						"personalCenter");
				CURRENT_TAB = 2;
			}
		}
	}

	public void findTabView() {
		// 将四个按钮以及图片设置给tab
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// Relies on the layout's structure: the TabHost's first child is a LinearLayout whose
		// second child is the TabWidget. The TabWidget serves only as parent for layout
		// parameters, since inflate is called with attachToRoot false.
		LinearLayout layout = (LinearLayout) tabHost.getChildAt(0);
		// 取得TabWidget view
		TabWidget tw = (TabWidget) layout.getChildAt(1);
		tabIndicator1 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.lyrhometab_indicator, tw, false);
		// Each indicator inflated from lyrhometab_indicator must hold a LinearLayout first, with
		// an ImageView at index 0 and a TextView at index 1; otherwise these casts fail.
		LinearLayout ll = (LinearLayout) tabIndicator1.getChildAt(0);
		ImageView home = (ImageView) ll.getChildAt(0);
		home.setImageResource(R.drawable.axt_home);
		TextView tv_home = (TextView) ll.getChildAt(1);
		tv_home.setText("首页");
		tabIndicator3 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.lyrhometab_indicator, tw, false);
		LinearLayout ll1 = (LinearLayout) tabIndicator3.getChildAt(0);
		ImageView home1 = (ImageView) ll1.getChildAt(0);
		home1.setImageResource(R.drawable.axt_wdzxb);
		TextView tv_home1 = (TextView) ll1.getChildAt(1);
		tv_home1.setText("个人中心");
		tabIndicator2 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.lyrhometab_indicator, tw, false);
		LinearLayout ll2 = (LinearLayout) tabIndicator2.getChildAt(0);
		ImageView home2 = (ImageView) ll2.getChildAt(0);
		home2.setImageResource(R.drawable.axt_more);
		TextView tv_home2 = (TextView) ll2.getChildAt(1);
		tv_home2.setText("更多");
		tabIndicator4 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.lyrhometab_indicator, tw, false);
		LinearLayout ll4 = (LinearLayout) tabIndicator4.getChildAt(0);
		ImageView home4 = (ImageView) ll4.getChildAt(0);
		home4.setImageResource(R.drawable.axt_housekeeper);
		TextView tv_home4 = (TextView) ll4.getChildAt(1);
		tv_home4.setText("我的管家");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for MENU and BACK, so BACK only shows the exit dialog, and the activity closes
		// through the dialog's OK button.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:// MENU键
			break;
		case KeyEvent.KEYCODE_BACK:// BACK键
			// The exit dialog is built once and reused. setCancelable(false) leaves its two
			// buttons, handled in onClick, as the only way to close it.
			if (dialog == null) {
				dialog = new Dialog(this, R.style.MyDialog);
				dialog.setCancelable(false);
				View view = View.inflate(this, R.layout.exit, null);
				Button but_ok = (Button) view.findViewById(R.id.but_exit_ok);
				Button but_no = (Button) view.findViewById(R.id.but_exit_no);
				but_ok.setOnClickListener(this);
				but_no.setOnClickListener(this);
				dialog.setContentView(view);
			}
			try {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} catch (Exception e) {
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 每次切换前都先删除之前的fragment
	 */
	private void delFregent() {
		// Reloads the four fragment fields from the FragmentManager by tag, so the isTab methods
		// choose between add and attach based on what actually exists.
		FragmentManager fm = getSupportFragmentManager();
		lyrhome_Fragment = (Lyrhome_Fragment) fm
				.findFragmentByTag("lyrhome");
		personalCenterFragment = (LyrHome_PersonalCenterFragment) fm
				.findFragmentByTag("personalCenter");
		moreFragment = (LyrHome_MoreFragment) fm
				.findFragmentByTag("more");
		housekeeperFragment = (LyrHome_HousekeeperFragment) fm
				.findFragmentByTag("housekeeper");
		guanjiaFragment = (LyrHome_GuanFragment) fm.findFragmentByTag("guanjia");
		ft = fm.beginTransaction();
		if (lyrhome_Fragment != null) {
			ft.detach(lyrhome_Fragment);
		}
		if (personalCenterFragment != null) {
			ft.detach(personalCenterFragment);
		}
		if (moreFragment != null) {
			ft.detach(moreFragment);
		}
		if (housekeeperFragment != null) {
			ft.detach(housekeeperFragment);
		}
	}

	/**
	 * Sets login from Constant.isLogin; when that is false, it also goes to showFirstEntryDialog.
	 */
	public void getlogicpd() {
		if (!Constant.isLogin) {
			login = false;
			showFirstEntryDialog();
		} else {
			login = true;
		}
	}

	/** 未登录时跳转到登录界面 */
	public void showFirstEntryDialog() {
		// No dialog is shown here. When Constant.issf is set, LoginActivity starts with GET_INTO
		// set to 10 for a personal-center request or 1 otherwise. issf is set true after the
		// check, so a call made while it is false only arms the next one.
		if(Constant.issf){
			Intent intent = new Intent(this, LoginActivity.class);
			if(Constant.pendingLoginTab==1){
				Constant.GET_INTO=10;
			}else{
				Constant.GET_INTO=1;
			}
			startActivity(intent);
		}
		Constant.issf=true;

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_logindialog_login:
			Intent intent = new Intent(this, LoginActivity.class);
			if(Constant.pendingLoginTab==1){
				Constant.GET_INTO=10;
			}else{
				Constant.GET_INTO=1;
			}
			startActivity(intent);
			finish();
			dialog1.dismiss();
			break;
		case R.id.but_exitdialog_login: // 取消登陆
			dialog1.dismiss();
			break;
		case R.id.but_exit_ok: // 确定退出
			// Lets the next onCreate of this activity run the update check again.
			Constant.gengxin = true;
			finish();
			break;
		case R.id.but_exit_no: // 取消退出
			dialog.dismiss();
			break;
		}

	}



	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset so that a later onCreate opens the home tab, unless GET_INTO is set again first.
		LyrHome_HousekeeperFragment.mQueryType = "1";
		// 清除基本常量信息
		Constant.GET_INTO = 0; // 重置条件跳转
	}
	
	/**
	 * One millisecond timestamp feeds both the plain string from Md5.LongOrString and its
	 * Md5.getEncrypted form, so both values passed to SysConfig.Statistical_data come from the
	 * same moment. SysConfig.terminal and the current session id are passed along with them.
	 */
	public String webView() {
		long times = new Date().getTime();

		return SysConfig.Statistical_data(SysConfig.Statistical_data,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId);
	}
}
