/*
 * Holds one process-wide Volley RequestQueue and an ImageLoader built on it, with a 20-entry
 * memory cache. init creates both, and the getters throw IllegalStateException until init has run.
 * Calling init again replaces both objects.
 */
package com.pelronix.yimiguanjia.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 全局的Volley请求队列，应用启动时（Application.onCreate）调用 init
 */
public class RequestManager {

	private static RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;

	private RequestManager() {
	}

	public static void init(Context context) {
		// The application context keeps the queue from holding a reference to the Activity or
		// Service that was passed in.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		});
	}

	public static RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			throw new IllegalStateException("RequestManager 未初始化，请先调用 init");
		}
		return mRequestQueue;
	}

	/** 图片加载（内存缓存20张） */
	public static ImageLoader getImageLoader() {
		// This call is made only for its null check, so an uninitialized manager fails here
		// instead of returning a null loader.
		getRequestQueue();
		return mImageLoader;
	}
}
