/*
 * Title bar inflated from the top_title_bar layout, with a left button, a title, a right text
 * button and a right image button. By default the left button reads "back" and finishes the host
 * by casting the view's context to Activity. Each init method first sets visibility, then sets
 * text or image and a listener unless the button is GONE. Passing GONE leaves the earlier text and
 * listener in place.
 */
package com.sk.im.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

/**
 * 顶部标题栏
 */
public class TopTitleBar extends RelativeLayout {

	private Button mLeftBtn;//标题栏左按钮
	private TextView mTitleTv;//标题文本
	private Button mRightBtn;//标题栏右按钮
	private ImageButton mRightImgBtn;//标题栏右图片按钮

	public TopTitleBar(Context context) {
		super(context);
		init();
	}

	public TopTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TopTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化界面布局
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.top_title_bar, this);
		mLeftBtn = (Button) findViewById(R.id.left_btn);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mRightImgBtn = (ImageButton) findViewById(R.id.right_img_btn);
		mLeftBtn.setText(getContext().getString(R.string.back));
		// This default close behaviour holds until initLeftBtn supplies another listener.
		mLeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}

	/**
	 * 初始化标题文本
	 * 
	 * @param resId
	 */
	public void initTitle(int resId) {
		// resId must name a string resource, or getString throws Resources.NotFoundException.
		mTitleTv.setText(getContext().getString(resId));
	}
	
	/**
	 * 初始化标题文本
	 * 
	 * @param title
	 */
	public void initTitle(String title) {
		mTitleTv.setText(title);
	}

	/**
	 * 初始化标题栏左按钮
	 * 
	 * @param visibility 
	 * @param resId
	 * @param listener
	 */
	public void initLeftBtn(int visibility, int resId, OnClickListener listener) {
		mLeftBtn.setVisibility(visibility);
		// INVISIBLE still sets the text and listener, so the button keeps its layout space and is
		// ready to show later.
		if (visibility != View.GONE) {
			mLeftBtn.setText(getContext().getString(resId));
			mLeftBtn.setOnClickListener(listener);
		}
	}
	
	/**
	 * 初始化标题栏左按钮
	 * 
	 * @param visibility 
	 * @param text
	 * @param listener
	 */
	public void initLeftBtn(int visibility, String text, OnClickListener listener) {
		mLeftBtn.setVisibility(visibility);
		// Same rule as the resource overload, with the text used as given.
		if (visibility != View.GONE) {
			mLeftBtn.setText(text);
			mLeftBtn.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置左按钮样式
	 * 
	 * @param resId 背景资源id
	 */
	public void setLeftBtnStyle(int resId) {
		mLeftBtn.setBackgroundResource(resId);
	}

	/**
	 * 设置右按钮样式
	 * 
	 * @param resId 背景资源id
	 */
	public void setRightBtnStyle(int resId){
		mRightBtn.setBackgroundResource(resId);
	}
	/**
	 * 初始化标题栏右按钮
	 * 
	 * @param visibility 
	 * @param resId
	 * @param listener
	 */
	public void initRightBtn(int visibility, int resId, OnClickListener listener) {
		mRightBtn.setVisibility(visibility);
		// When the button is GONE, the string resource is not read at all.
		if (visibility != View.GONE) {
			mRightBtn.setText(getContext().getString(resId));
			mRightBtn.setOnClickListener(listener);
		}
	}
	
	/**
	 * 初始化标题栏右按钮
	 * 
	 * @param visibility 
	 * @param text
	 * @param listener
	 */
	public void initRightBtn(int visibility, String text, OnClickListener listener) {
		mRightBtn.setVisibility(visibility);
		if (visibility != View.GONE) {
			mRightBtn.setText(text);
			mRightBtn.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置右图片按钮样式
	 * @param resId
	 */
	public void setRightImgBtnStyle(int resId){
		mRightImgBtn.setBackgroundResource(resId);
	}
	/**
	 * 初始化标题栏右图片按钮
	 * 
	 * @param visibility 
	 * @param resId
	 * @param listener
	 */
	public void initRightImgBtn(int visibility, int resId, OnClickListener listener) {
		mRightImgBtn.setVisibility(visibility);
		if (visibility != View.GONE) {
			// The image button takes over the right side by hiding the text button. Hiding the
			// image button later does not bring the text button back.
			mRightBtn.setVisibility(View.GONE);
			mRightImgBtn.setImageResource(resId);
			mRightImgBtn.setOnClickListener(listener);
		}
	}
}
