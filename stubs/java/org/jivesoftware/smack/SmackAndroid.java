// Stand-in for aSmack's org.jivesoftware.smack.SmackAndroid: on Android it set up Smack's
// platform services; on the JVM Smack 4.0.7 needs no set-up, so init only hands back an instance.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid instance;

	private SmackAndroid() {
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			instance = new SmackAndroid();
		}
		return instance;
	}
}
