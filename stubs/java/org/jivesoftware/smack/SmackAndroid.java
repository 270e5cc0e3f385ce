// Stand-in for aSmack's org.jivesoftware.smack.SmackAndroid: on Android it set up Smack's
// platform services, among them a debugger that logs; on the JVM init picks Smack's console
// debugger (else Smack 4.0.7 opens its Swing one), and hands back an instance.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid instance;

	private SmackAndroid() {
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			if (System.getProperty("smack.debuggerClass") == null) {
				System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
			}
			instance = new SmackAndroid();
		}
		return instance;
	}
}
