/*
 * Bridge object whose @JavascriptInterface methods can be called by page scripts in a WebView;
 * showResult stores page-supplied values in shared Constant statics where other code can read
 * them.
 */
package com.pelronix.yimiguanjia.lyle;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.pelronix.yimiguanjia.base.Constant;

public class AndroidJSInterface {

	private Context mContext;

	public AndroidJSInterface(Context context) {
		this.mContext = context;
	}

	@JavascriptInterface
	public void showResult(String value, String otype) {
		
		// An otype that is null, empty or "0" sets appbacktype, defaulting to "0" when value is
		// empty; "1" sets appbackhome, defaulting to ""; any other otype only logs.
		if(otype == null || "".equals(otype) || "0".equals(otype)){
			//返回按钮
			if(value == null || "".equals(value)){
				Constant.appbacktype = "0";
			}else{
				Constant.appbacktype = value;
			}
			
			Log.i("jsbridge webview test ","接收到的页面返回参数 value=" + value + "/appbacktype=" + Constant.appbacktype);
			
		}else if("1".equals(otype)){
			//返回页面
			if(value == null || "".equals(value)){
				Constant.appbackhome = "";
			}else{
				Constant.appbackhome = value;
			}
			Log.i("jsbridge webview test ","接收到的返回页面:" + Constant.appbackhome);
		}else{
			Log.i("jsbridge webview test ","未识别的参数");
		}
		
	}
	@JavascriptInterface
	public String getInterface() {
		return "Android";
	}

}
