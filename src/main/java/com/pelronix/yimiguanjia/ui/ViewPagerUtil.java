/*
 * An ActivityGroup that hosts four child activities as pages of a ViewPager, kept in step with a
 * RadioGroup of tabs. Each child is started through the LocalActivityManager and its decor view is
 * appended to views in a fixed order, so page i pairs with radio i and with Constant.queryTypeRole
 * i+1. A tab change sets the role, moves the indicator highlight, re-sets the adapter, moves to
 * the page and sends a broadcast. A swipe sets the role and highlight and checks the matching
 * radio button.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;

import java.util.ArrayList;

public class ViewPagerUtil extends ActivityGroup implements
		RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener {
	private PagerAdapter mPagerAdapter;
	public int currIndex = 0;
	/**
	 * Page views in index order; index i pairs with radio i and queryTypeRole i+1.
	 */
	private ArrayList<View> views ;
	private RadioGroup radioGroup;
	private RadioButton button0,button1,button2,button3;
	private ImageView tv_radio0,tv_radio1,tv_radio2,tv_radio3;
	private View YuanYiView, ProjectView, BaojieView, JiShuView;
	private ViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_util);
		// initView must run first: it creates views, finds mViewPager and builds the four child
		// views that addViews then appends.
		initView();
		addViews();
		mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return arg0 == arg1;
			}
			@Override
			public int getCount() {
				return views.size();
			}
			/**
			 * 删除viewpager集合中的position
			 */
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}
			/**
			 * 将view集合中的position添加进viewpager
			 */
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(0);
	}

	public void initView() {
		views = new ArrayList<View>();
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_housekeeper_fenpei));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		radioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(this);
		
		// The listeners are already registered, so if this changes the check state,
		// onCheckedChanged runs for radio0 here, setting queryTypeRole to 1 and sending its
		// broadcast.
		button0.setChecked(true);//默认选择第一页

		// The pageid strings name each child inside the LocalActivityManager. The order in which
		// addViews appends them, not these ids, fixes the page positions.
		BaojieView = getViews(HK_Fenpei_BaoJie.class, "1");
		ProjectView = getViews(HK_Fenpei_Project.class, "2");
		JiShuView = getViews(HK_Fenpei_JiShu.class, "3");
		YuanYiView = getViews(HK_Fenpei_YuanYI.class, "4");
	}
	public void addViews() {
		views.add(BaojieView);
		views.add(ProjectView);
		views.add(JiShuView);
		views.add(YuanYiView);
	}
	public View getViews(Class<?> cls, String pageid) {
		// Starts or brings forward the child activity registered under pageid and uses its
		// window's decor view as a page.
		return getLocalActivityManager().startActivity(pageid, new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).getDecorView();
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		Intent intent ; 
		switch (checkedId) {
		case R.id.radio0:
			Constant.queryTypeRole = 1;
			setBackground(tv_radio0,tv_radio1,tv_radio2,tv_radio3);
			// Each tab case sets the role number, moves the highlight, re-sets the adapter, jumps
			// to the page and broadcasts that page's action. For example, radio2 gives role 3,
			// page 2 and ACTION_NAME_paicheng_jishu.
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(0);
			intent = new Intent(Constant.ACTION_NAME_paicheng_baojie);
			sendBroadcast(intent);
			break;
		case R.id.radio1:
			Constant.queryTypeRole = 2;
			setBackground(tv_radio1,tv_radio0,tv_radio2,tv_radio3);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(1);
			intent = new Intent(Constant.ACTION_NAME_paicheng_projiect);
			sendBroadcast(intent);
			break;
		case R.id.radio2:
			Constant.queryTypeRole = 3;
			setBackground(tv_radio2,tv_radio0,tv_radio1,tv_radio3);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(2);
			intent = new Intent(Constant.ACTION_NAME_paicheng_jishu);
			sendBroadcast(intent);
			break;
		case R.id.radio3:
			Constant.queryTypeRole = 4;
			setBackground(tv_radio3,tv_radio0,tv_radio2,tv_radio1);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(3);
			intent = new Intent(Constant.ACTION_NAME_paicheng_yuanlin);
			sendBroadcast(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Marks the first indicator selected and the other three unselected; the order of the last
	 * three arguments does not matter.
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
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			Constant.queryTypeRole = 1;
			setBackground(tv_radio0,tv_radio1,tv_radio2,tv_radio3);
			button0.setChecked(true);
			break;
		case 1:
			Constant.queryTypeRole = 2;
			setBackground(tv_radio1,tv_radio0,tv_radio2,tv_radio3);
			button1.setChecked(true);
			break;
		case 2:
			Constant.queryTypeRole = 3;
			setBackground(tv_radio2,tv_radio0,tv_radio1,tv_radio3);
			button2.setChecked(true);
			break;
		case 3:
			Constant.queryTypeRole = 4;
			setBackground(tv_radio3,tv_radio0,tv_radio2,tv_radio1);
			button3.setChecked(true);
			break;
		default:
			break;
		}
	}
}
