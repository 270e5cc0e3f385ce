/*
 * Volley NetworkImageView whose setImageResource also registers that resource as the default
 * image, so the image stays when the view falls back to its default for a null URL.
 */
package com.pelronix.yimiguanjia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 网络图片控件（Volley缓存）。设置的本地图片同时作为默认图，没有网络地址时重新布局也不会被清掉
 */
public class ImageViewCheach extends NetworkImageView {

	public ImageViewCheach(Context context) {
		super(context);
	}

	public ImageViewCheach(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewCheach(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Registering the default before the super call keeps both paths showing the same resource.
	 */
	@Override
	public void setImageResource(int resId) {
		setDefaultImageResId(resId);
		super.setImageResource(resId);
	}
}
