// Stand-in for JPush Android SDK (cn.jpush.android.api.JPushInterface): push service entry points.
// No push server is used: the calls do nothing and the registration id is empty.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** 自定义消息广播的 action 与消息内容的 extra 名 */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return "";
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
