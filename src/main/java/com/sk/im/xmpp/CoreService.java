/*
 * Android service that, when created, gets the shared XmppServerManager for this context and
 * starts it; onBind returns null, so clients cannot bind to it.
 */
package com.sk.im.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class CoreService extends Service {

	private XmppServerManager xmppServerManager;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		Log.i("CoreService", "CoreService------------start");
		xmppServerManager = XmppServerManager.getInstance(this);
		xmppServerManager.startService(true);
		super.onCreate();
	}

}
