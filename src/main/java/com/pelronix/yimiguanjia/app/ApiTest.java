/*
 * Android instrumentation tests that create an ApiClient and write the reply from its getDatas
 * call to the error log under the tag kill.
 */
package com.pelronix.yimiguanjia.app;

import android.test.AndroidTestCase;
import android.util.Log;

public class ApiTest extends AndroidTestCase {

	private ApiClient api;
	//首页分类测试
	public void testHomePageClass() {
		api = new ApiClient();
		api.getHomePageClass();
		log(api.getDatas());
	}

	public void testDatas() {
		api = new ApiClient();
		Log.e("kill",api.getDatas());
	}
	//支付方式
	public void testPayType() {
		api = new ApiClient();
		api.getPayType();
		Log.e("kill",api.getDatas());
	}

	private void log(String message) {
		Log.e("kill", "-->" + message);
	}
}
