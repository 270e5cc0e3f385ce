/*
 * Builds its whole screen in code from one black, fit-centered NetworkImageView. The image is
 * loaded from the "img" extra through RequestManager's shared ImageLoader, so RequestManager.init
 * must already have run.
 */
package com.pelronix.yimiguanjia.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;

/**
 * 全屏查看网页里点开的图片（extra "img" 为图片地址），点击关闭
 */
public class ActivityShowImage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkImageView image = new NetworkImageView(this);
		image.setBackgroundColor(Color.BLACK);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setErrorImageResId(R.drawable.image_download_fail_icon);
		// A missing extra passes a null URL, which starts no request and leaves the view empty. A
		// failed load shows the download-failure drawable.
		image.setImageUrl(getIntent().getStringExtra("img"), RequestManager.getImageLoader());
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image);
	}
}
