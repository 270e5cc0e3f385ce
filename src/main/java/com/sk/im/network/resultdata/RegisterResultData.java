/*
 * Registration response parser that reuses the login parsing and then reads gid from the same data
 * object, parsing the input a second time.
 */
package com.sk.im.network.resultdata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册返回数据解析：与登录相同，data 里另有新用户Id
 */
public class RegisterResultData extends LoginResultData {

	/** 新用户Id */
	private String gid;

	public String getGid() {
		return gid;
	}

	@Override
	public boolean parseXml(String dateInput) {
		// The base parse returns false for empty or unparseable input, so the second parse below
		// only runs on input already known to be valid JSON.
		if (!super.parseXml(dateInput)) {
			return false;
		}
		try {
			JSONObject data = new JSONObject(dateInput).optJSONObject("data");
			if (data != null) {
				// optString gives "" when data has no gid key; gid stays null when there is no
				// data object.
				gid = data.optString("gid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
