/*
 * Shows a bitmap fetched from a URL, sharing decoded bitmaps across all instances through a static
 * LRU cache keyed by the URL text. setImageUrl shows a cached bitmap at once. Otherwise it
 * downloads on a new thread, caches the result and posts it to the UI thread.
 */
package com.pelronix.yimiguanjia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 从网络加载图片的ImageView，图片缓存在内存里
 */
public class ImageViewWithCache extends ImageView {

	/**
	 * Holds at most 20 bitmaps, since each entry counts as size 1 whatever its pixels.
	 */
	private static final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(20);
	private String mUrl; // 最后一次请求的地址

	public ImageViewWithCache(Context context) {
		super(context);
	}

	public void setImageUrl(final URL url) {
		// Recorded before loading, so a late download for an older URL is not shown.
		mUrl = url.toString();
		Bitmap bitmap = mCache.get(url.toString());
		if (bitmap != null) {
			setImageBitmap(bitmap);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = url.openStream();
					final Bitmap bm = BitmapFactory.decodeStream(in);
					in.close();
					// Data that cannot be decoded is neither cached nor shown, so the view keeps
					// its old image.
					if (bm == null) {
						return;
					}
					mCache.put(url.toString(), bm);
					// Views may only be changed on the UI thread, so the result is posted there.
					post(new Runnable() {
						@Override
						public void run() {
							// 期间换了地址就不再显示旧图
							if (url.toString().equals(mUrl)) {
								setImageBitmap(bm);
							}
						}
					});
				} catch (Exception e) {
					Log.i("ImageViewWithCache", "图片加载失败：" + url);
				}
			}
		}.start();
	}
}
