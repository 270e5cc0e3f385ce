package com.sk.im.network.resultdata;

import android.text.TextUtils;

import com.sk.im.network.BaseResultData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册返回数据解析
 */
public class RegisterResultData extends BaseResultData {

	private int result_code;
	private String msg;
	/** 新用户Id */
	private String gid;
	private String userHead;
	private String userDescription;

	public int getResult_code() {
		return result_code;
	}

	public String getMsg() {
		return msg;
	}

	public String getGid() {
		return gid;
	}

	public String getUserHead() {
		return userHead;
	}

	public String getUserDescription() {
		return userDescription;
	}

	@Override
	public boolean parseXml(String dateInput) {
		try {
			if (!TextUtils.isEmpty(dateInput)) {
				JSONObject jsonObject = new JSONObject(dateInput);
				result_code = jsonObject.optInt("resultCode");
				msg = jsonObject.optString("resultMsg");
				JSONObject data = jsonObject.optJSONObject("data");
				if (data != null) {
					gid = data.optString("gid");
					userHead = data.optString("userHead");
					userDescription = data.optString("userDescription");
				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
