/*
 * Builds the registration request from user name, nickname and password, sending them as userName,
 * userPassword and userNickname to the register command and parsing the reply into a
 * RegisterResultData.
 */
package com.sk.im.network.engine;

import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.resultdata.RegisterResultData;

import java.util.HashMap;

public class RegisterNetEngine extends BaseNetEngine {

	private static final String REGISTER_URL = "/user/register";

	/**用户名*/
	private String mUserName;
	
	/**图像*/
	private String mUserHead;
	
	/**昵称*/
	private String mUserNickname;
	
	/**密码*/
	private String mPassWord;
	
	/**描述*/
	private String mUserDescription;
	
	/**出生年月*/
	private String mUserBirthday;
	
	/**
	 * The nickname comes second in the argument list, before the password.
	 */
	public RegisterNetEngine(String userName, String userNickName, String passWord){
		this.mUserName=userName;
		this.mUserNickname = userNickName;
		this.mPassWord = passWord;
		mBaseResultData=new RegisterResultData();

		mHttpMethod = 1;
	}


	@Override
	protected HashMap<String, String> getParams() {
		// Only the three values set by the constructor are put here.
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userName", mUserName);
		params.put("userPassword", mPassWord);
		params.put("userNickname", mUserNickname);
		return params;
	}

	@Override
	protected String getCommand() {
		return REGISTER_URL;
	}

}
