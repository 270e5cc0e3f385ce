/*
 * Handles JPush custom-message broadcasts. The text is stored in the static PushMessage field and
 * broadcast again under the home fragment's action and extra key, so any receiver registered for
 * that action can react.
 */
package com.pelronix.yimiguanjia.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pelronix.yimiguanjia.ui.Lyrhome_Fragment;

/**
 * 极光推送接收：收到自定义消息时记下消息内容（首页、聊天界面据此显示新消息并刷新），并转发给前台界面
 */
public class MyReceiver extends BroadcastReceiver {

	/** 最近收到、尚未处理的推送消息；读取方处理后置为null */
	public static String PushMessage;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && bundle != null) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Log.i("JPush", "收到自定义消息：" + message);
			// A null payload is stored as an empty string, so after a message arrives PushMessage
			// is non-null. Broadcasts with any other action are ignored.
			PushMessage = message == null ? "" : message;
			Intent msgIntent = new Intent(Lyrhome_Fragment.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(Lyrhome_Fragment.KEY_MESSAGE, PushMessage);
			context.sendBroadcast(msgIntent);
		}
	}
}
