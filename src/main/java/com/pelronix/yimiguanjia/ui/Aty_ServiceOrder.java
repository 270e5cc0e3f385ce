/*
 * Hosts four service-order list screens as swipeable pages. initView starts each child activity
 * through the LocalActivityManager and keeps its decor view, and the ViewPager shows those views
 * in the order addViews adds them. Radio buttons and pages are kept in step in both directions,
 * and each choice writes Constant.queryType_serverce. A radio change also broadcasts the action
 * for that tab. The screen opens on the last page with button2 checked, and onDestroy empties the
 * MDataManager caches and sets queryType_serverce back to 2.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.MDataManager;

import java.util.ArrayList;

public class Aty_ServiceOrder extends ActivityGroup implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private RadioGroup radioGroup;
	private RadioButton button0, button1, button2, button3;

	private MDataManager mDataManager;

	private ViewPager mViewPager;
	private ArrayList<View> views;
	private PagerAdapter mPagerAdapter;
	public int currIndex = 0; // 当前页卡编号
	/**
	 * 1 means the last page change came from a swipe, set in onPageScrollStateChanged; 0 means it
	 * came from a radio change. onPageSelected copies the page onto the radios only while it is 1.
	 */
	public int useropmethod = 0; // 判断用户操作

	/**
	 * Page order in views is four at 0, oneView at 1, twoView at 2 and three at 3; the radio and
	 * page handlers rely on these indexes.
	 */
	private View four,oneView, twoView, three;

	private ImageView tv_radio0, tv_radio1, tv_radio2, tv_radio3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_serviceorder);
		initView();
		addViews();
		// The pages are the stored views themselves, so each view is its own key object and
		// isViewFromObject compares identity.
		mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, final int position,
					final Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, final int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
		// Page 3 matches button2, which initView checks.
		mViewPager.setCurrentItem(3);
	}

	@Override
	protected void onDestroy() {
		// Clears the three caches held by the object from MDataManager.getInstacne() and resets
		// queryType_serverce to 2, the value onCheckedChanged uses for radio2, the tab the screen
		// opens on.
		mDataManager.cacheserviceBeanArray.clear();
		mDataManager.cacheserviceFWBeanArray.clear();
		mDataManager.cacheserviceYWBeanArray.clear();
		Constant.queryType_serverce = 2;
		super.onDestroy();
	}

	public void initView() {
		views = new ArrayList<View>();
		mDataManager = MDataManager.getInstacne();
		// 头部
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources()
				.getString(R.string.page_serviceorder));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
		button0 = (RadioButton) findViewById(R.id.radio0);
		button1 = (RadioButton) findViewById(R.id.radio1);
		button2 = (RadioButton) findViewById(R.id.radio2);
		button3 = (RadioButton) findViewById(R.id.radio3);

		tv_radio0 = (ImageView) findViewById(R.id.tv_radio0);
		tv_radio1 = (ImageView) findViewById(R.id.tv_radio1);
		tv_radio2 = (ImageView) findViewById(R.id.tv_radio2);
		tv_radio3 = (ImageView) findViewById(R.id.tv_radio3);

		// Checked before the listener is registered, so this first check sends no broadcast and
		// sets no query type.
		button2.setChecked(true);
		radioGroup.setOnCheckedChangeListener(this);

		mViewPager.setOnPageChangeListener(this);
		
		// The children are started here, before addViews fills the pager list, so each page view
		// exists when the adapter is set.
		four=getViews(Aty_ServiceOrder_Acceped.class, "1");
		oneView = getViews(Aty_ServiceOrder_JiHuaZhong.class, "2");
		twoView = getViews(Aty_ServiceOrder_FuWuZhong.class, "3");
		three = getViews(Aty_ServiceOrder_YiWanCheng.class, "4");
	}

	public void addViews() {
		views.add(four);
		views.add(oneView);
		views.add(twoView);
		views.add(three);
	}

	/**
	 * Starts cls as an embedded child under pageid and returns its window's decor view to use as a
	 * pager page.
	 */
	public View getViews(Class<?> cls, String pageid) {
		return getLocalActivityManager()
				.startActivity(
						pageid,
						new Intent(this, cls)
								.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
				.getDecorView();
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Marks this change as coming from a radio, so onPageSelected does not re-check a button
		// while the flag stays 0.
		useropmethod = 0;
		switch (arg1) {
		// Mapping: radio3 to page 0 and type 3, radio0 to page 1 and type 0, radio1 to page 2 and
		// type 1, radio2 to page 3 and type 2. Each case sets the adapter again before moving to
		// the page, then broadcasts that tab's action.
		case R.id.radio3:
			Constant.queryType_serverce = 3;
			setBackground(tv_radio3, tv_radio0, tv_radio1, tv_radio2);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(0);
			Intent accepet = new Intent(Constant.ACTION_NAME_paicheng_acceped);
			sendBroadcast(accepet);
			break;
		case R.id.radio0:
			setBackground(tv_radio0, tv_radio1, tv_radio2, tv_radio3);
			Constant.queryType_serverce = 0;
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(1);
			Intent Intentz = new Intent(Constant.ACTION_NAME_JHZ);
			sendBroadcast(Intentz);
			break;
		case R.id.radio1:
			Constant.queryType_serverce = 1;
			setBackground(tv_radio1, tv_radio0, tv_radio2, tv_radio3);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(2);
			Intent Intent1 = new Intent(Constant.ACTION_NAME_FWZ);
			sendBroadcast(Intent1);
			break;
		case R.id.radio2:
			Constant.queryType_serverce = 2;
			setBackground(tv_radio2, tv_radio0, tv_radio1, tv_radio3);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(3);
			Intent mIntent = new Intent(Constant.ACTION_NAME);
			sendBroadcast(mIntent);
			break;
		}
	}

	/**
	 * The first image gets the selected drawable and the other three get the unselected one.
	 */
	private void setBackground(ImageView tv_yes, ImageView tv_no,
			ImageView tv_no1, ImageView tv_no2) {
		tv_yes.setImageResource(R.drawable.paicheng_yes);
		tv_no.setImageResource(R.drawable.paicheng_no);
		tv_no1.setImageResource(R.drawable.paicheng_no);
		tv_no2.setImageResource(R.drawable.paicheng_no);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.i("lyle test say", "onPageScrollStateChanged - " + arg0);
		// Any scroll state change, including the settle after a swipe, marks the next selection as
		// coming from a swipe.
		useropmethod = 1;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.i("lyle test say", arg0 + "/" + arg1 + "/" + arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		Log.e("lyle test say", "onPageSelected - " + arg0);
		// Checking a button here fires onCheckedChanged, which sets the adapter again, moves to
		// the same page and sends that tab's broadcast, so a swipe also refreshes the tab.
		if (useropmethod == 1) {
			useropmethod = 0;
			switch (arg0) {
			case 0:
				Constant.queryType_serverce = 3;
				setBackground(tv_radio3, tv_radio0, tv_radio1, tv_radio2);
				button3.setChecked(true);
				break;
			case 1:
				Constant.queryType_serverce = 0;
				setBackground(tv_radio0, tv_radio1, tv_radio2, tv_radio3);
				button0.setChecked(true);
				break;
			case 2:
				Constant.queryType_serverce = 1;
				setBackground(tv_radio1, tv_radio0, tv_radio2, tv_radio3);
				button1.setChecked(true);
				break;
			case 3:
				Constant.queryType_serverce = 2;
				setBackground(tv_radio2, tv_radio0, tv_radio1, tv_radio3);
				button2.setChecked(true);
				break;
			}
		}
	}
}
