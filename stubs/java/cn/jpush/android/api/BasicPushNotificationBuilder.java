// Stand-in for JPush Android SDK (cn.jpush.android.api.BasicPushNotificationBuilder):
// holds the notification defaults the app sets; nothing builds notifications here.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
