/*
 * Hosts three schedule screens as child activities and shows their views as swipeable pages, with
 * a radio group acting as tabs. Picking a tab sets the shared Constant.queryType_guanjia and
 * Constant.iasfd flags, moves the pager and sends the broadcast that makes the matching child
 * reload. A user swipe marks useropmethod. onPageSelected then checks the matching radio button,
 * so swipes and taps end up on the same path. Leaving the screen clears the shared MDataManager
 * caches and resets the query type to 0.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.MDataManager;

import java.util.ArrayList;

public class HK_ViewPager_PaiCheng extends ActivityGroup implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	private RadioGroup radioGroup;
	/**
	 * 页切换的控件
	 */
	private ViewPager mViewPager;
	/**
	 * viewpager适配器内容
	 */
	// 3个view
	private View YiView, WeiView, thereView;
	private PagerAdapter mPagerAdapter;
	// 装载view的集合
	private ArrayList<View> views;
	public int currIndex = 0;
	/**
	 * Set to 1 when a page scroll starts and back to 0 by either listener, so onPageSelected only
	 * syncs the tabs after a scroll.
	 */
	public int useropmethod = 0;
	private RadioButton button0, button1, button3;
	private ImageView tv_radio0, tv_radio1, tv_radio3;
	private MDataManager mDataManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_viewpager_paicheng);
		initView();
		addViews();

		// The pages are the three child decor views, added when instantiated and removed when
		// destroyed.
		mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the view itself, so a plain identity check matches a key
				// to its page.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};

		mViewPager.setAdapter(mPagerAdapter);
		// Opens on the middle page, which matches the radio0 tab checked in initView.
		mViewPager.setCurrentItem(1);
	}
	@Override
	protected void onDestroy() {
		// Clears the shared caches and resets the query type so child screens do not act on stale
		// state after this screen closes.
		mDataManager.cacheDaiBeanArray.clear();
		mDataManager.cacheHKBeanArray.clear();
		Constant.queryType_guanjia=0;
		super.onDestroy();
	}

	public void initView() {
		mDataManager = MDataManager.getInstacne();
		views = new ArrayList<View>();
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_housekeeper_service));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setVisibility(View.VISIBLE);
		btn_save.setText("下单");
		// For role 5 the order button stays hidden. For other roles it opens the ordering screen
		// and closes this one.
		if (Constant.role == 5) {
			btn_save.setVisibility(View.GONE);
		} else {
			btn_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.isrole = true;
					startActivity(new Intent(HK_ViewPager_PaiCheng.this,RoleGridViewHtml.class));
					finish();
				}
			});
		}
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
		button0 = (RadioButton) findViewById(R.id.radio0);
		button1 = (RadioButton) findViewById(R.id.radio1);
		button3 = (RadioButton) findViewById(R.id.radio3);

		tv_radio0 = (ImageView) findViewById(R.id.tv_radio0);
		tv_radio1 = (ImageView) findViewById(R.id.tv_radio1);
		tv_radio3 = (ImageView) findViewById(R.id.tv_radio3);
		radioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(this);
		// Checked before the child activities start; if this fires the listener, the query type
		// becomes 1, so the pending child's onCreate skips its initial load.
		button0.setChecked(true);
		// Page order in the pager is this view (index 0), then YiView (1), then WeiView (2); the
		// ids "1" to "3" key each child in the local activity manager.
		thereView = getViews(Housekeeper_paicheng_yiService.class, "1");
		YiView = getViews(Housekeeper_paicheng.class, "2");
		WeiView = getViews(HK_PaiCheng_Wei.class, "3");
	}

	public void addViews() {
		views.add(thereView);
		views.add(YiView);
		views.add(WeiView);
	}

	public View getViews(Class<?> cls, String pageid) {
		// Starts or brings forward the child activity under the given id and returns its window's
		// decor view for use as a pager page.
		return getLocalActivityManager()
				.startActivity(pageid,
						new Intent(HK_ViewPager_PaiCheng.this, cls).addFlags(
								Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).getDecorView();

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Clears the swipe marker so the page change caused below is not turned back into another
		// radio check.
		useropmethod = 0;
		switch (arg1) {
		// Tab to page mapping: radio3 is page 0 with query type 0, radio0 is page 1 with type 1,
		// and radio1 is page 2 with type 2. Each tab broadcasts the action its child listens for.
		case R.id.radio3:
			Constant.queryType_guanjia=0;
			Constant.iasfd = false;
			setBackground(tv_radio3, tv_radio1, tv_radio0);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(0);
			Intent yifw = new Intent(Constant.ACTION_NAME_paicheng_yiserviece);
			sendBroadcast(yifw);
			break;
		case R.id.radio0:
			Constant.queryType_guanjia=1;
			Constant.iasfd = true;
			setBackground(tv_radio0, tv_radio1, tv_radio3);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(1);
			Intent Intent1 = new Intent(Constant.ACTION_NAME_paicheng_yipaicheng);
			sendBroadcast(Intent1);
			break;
		case R.id.radio1:
			Constant.queryType_guanjia=2;
			Constant.iasfd = false;
			setBackground(tv_radio1, tv_radio0, tv_radio3);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(2);
			Intent daipaicheng = new Intent(Constant.ACTION_NAME_paicheng_daipaicheng);
			sendBroadcast(daipaicheng);
			break;
		}
	}

	private void setBackground(ImageView tv_yes, ImageView tv_no,ImageView tv_no1) {
		tv_yes.setImageResource(R.drawable.paicheng_yes);
		tv_no.setImageResource(R.drawable.paicheng_no);
		tv_no1.setImageResource(R.drawable.paicheng_no);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.i("dev test say", "onPageScrollStateChanged - " + arg0);
		// Any scroll state change, including one started by a finger, marks the next page
		// selection as coming from the pager.
		useropmethod = 1;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.i("dev test say", "" + arg0 + "/" + arg1 + "/" + arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		Log.e("dev test say", "onPageSelected - " + arg0);
		// After a swipe, checks the radio button for the new page, which runs onCheckedChanged to
		// set the query type and send that page's broadcast. For example, swiping to page 2 checks
		// button1, setting type 2 so the pending list reloads.
		if (useropmethod == 1) {
			useropmethod = 0;
			switch (arg0) {
			case 0:
				Constant.iasfd = true;
				setBackground(tv_radio3, tv_radio1, tv_radio0);
				button3.setChecked(true);
				break;
			case 1:
				Constant.iasfd = false;
				setBackground(tv_radio0, tv_radio1, tv_radio3);
				button0.setChecked(true);
				break;
			case 2:
				Constant.iasfd = false;
				setBackground(tv_radio1, tv_radio0, tv_radio3);
				button1.setChecked(true);
				break;
			default:
				break;
			}
		}
	}
}
