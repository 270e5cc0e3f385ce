/*
 * Runnable that performs one BaseNetEngine request on whatever thread calls run() and reports the
 * outcome on the main thread. run() stores the result code in mStatu, then posts mCallBackRunnable
 * through a Handler on the context's main looper, which passes the tag to the listener.
 */
package com.sk.im.network;

import android.content.Context;
import android.os.Handler;

public class NetTask implements Runnable {

	private Handler mHandler;
	private BaseNetEngine mEngine = null;
	private int mTag = 0;
	private Context mContext;
	private int mStatu;
	private NetTaskListener listener;

	public NetTask(Context context, BaseNetEngine engine, int tag) {
		mHandler = new Handler(context.getMainLooper());
		mContext = context;
		mEngine = engine;
		mTag = tag;
	}

	Runnable mCallBackRunnable = new Runnable() {

		@Override
		public void run() {
			// Without a listener the result is dropped.
			if (listener != null) {
				if (mStatu == NetConstant.REQUEST_SUCCESS) {
					listener.onTaskRunSuccessful(mTag, mEngine);
				} else {
					listener.onTaskRunError(mTag);
				}

			}
		}
	};

	@Override
	public void run() {
		int ret = mEngine.getNetData(mContext);
		switch (ret) {
		case NetConstant.REQUEST_FAIL:
			mStatu = NetConstant.REQUEST_FAIL;
			break;

		case NetConstant.REQUEST_SUCCESS:
			mStatu = NetConstant.REQUEST_SUCCESS;
			break;
		// Any other code leaves mStatu unchanged (0 at first), which the callback treats as an
		// error.
		default:
			break;
		}

		mHandler.post(mCallBackRunnable);
	}

	public void setNetTaskLinstener(NetTaskListener listener) {
		this.listener = listener;
	}

	public interface NetTaskListener {

		public void onTaskRunCanceled(int tag);

		public void onTaskRunSuccessful(int tag, BaseNetEngine engine);

		public void onTaskRunError(int tag);

	}
}
