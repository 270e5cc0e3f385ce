/*
 * Lazily creates one cached thread pool that all callers share; the synchronized getPool keeps
 * concurrent first calls from creating two pools.
 */
package com.sk.im.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadManager {

	private static ExecutorService mPool;

	public static synchronized ExecutorService getPool() {
		if (mPool == null) {
			mPool = Executors.newCachedThreadPool();
		}
		return mPool;
	}
}
