/*
 * Shows the discovery screen by inflating its layout and setting up a title bar that has only a
 * title and no side buttons.
 */
package com.sk.im.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelronix.yimiguanjia.R;
import com.sk.im.view.TopTitleBar;

public class FindFriendFragment extends Fragment {
	
	private View mRootView;
	
	private TopTitleBar mTopTitleBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_findfriend, container, false);
		// initView has to run after inflation because it looks up the title bar inside mRootView.
		initView();
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		
		initTopTitleBar();
		
	}
	
	
	/*********************** 标题栏初始化 ***********************/
	private void initTopTitleBar() {
		mTopTitleBar = (TopTitleBar) mRootView.findViewById(R.id.top_title_bar);
		mTopTitleBar.initTitle("发现");
		
		// Both side buttons are hidden with View.GONE and have no click listeners.
		mTopTitleBar.initLeftBtn(View.GONE, null, null);
		
		mTopTitleBar.initRightBtn(View.GONE, null, null);
		
	}
	
}
