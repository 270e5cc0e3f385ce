/*
 * Builds the login request from account name, password, device info and version info, all given to
 * the constructor and sent unchanged as four string parameters, with the reply parsed into a
 * LoginResultData.
 */
package com.sk.im.network.engine;

import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.resultdata.LoginResultData;

import java.util.HashMap;

public class LoginNetEngine extends BaseNetEngine {

	private static final String URL = "/user/login";

	/**用户账号*/
	private String mUserName;
	
	/**用户密码*/
	private String mPassWord;
	
	/**设备信息*/
	private String mDeviceInfo;

	/**版本信息*/
	private String mVersionInfo;

	public LoginNetEngine(String userName, String passWord, String deviceInfo,String versionInfo){
		this.mUserName=userName;
		this.mPassWord = passWord;
		this.mDeviceInfo = deviceInfo;
		this.mVersionInfo = versionInfo;
		mBaseResultData=new LoginResultData();

		mHttpMethod = 1;
	}


	@Override
	protected HashMap<String, String> getParams() {
		HashMap<String, String> params=new HashMap<String, String>();
		// Values are put as given, so a null argument becomes a null map value instead of being
		// left out, unlike the optional room name in FindMucNetEngine.
		params.put("userName", mUserName);
		params.put("userPassword", mPassWord);
		params.put("deviceInfo", mDeviceInfo);
		params.put("versionInfo", mVersionInfo);
		return params;
	}

	@Override
	protected String getCommand() {
		return URL;
	}

}
