// Stand-in for the Testin crash-reporting SDK (com.testin.agent.TestinAgent): init does nothing,
// no reports are sent.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

	public static void init(Context context, String appId, String channel) {
	}
}
