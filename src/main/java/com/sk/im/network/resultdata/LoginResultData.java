/*
 * Parses the JSON login response despite the parseXml name. resultCode and resultMsg come from the
 * top level, and the user fields come from the nested data object when it is present.
 */
package com.sk.im.network.resultdata;

import android.text.TextUtils;

import com.sk.im.network.BaseResultData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回数据解析
 */
public class LoginResultData extends BaseResultData {

	private int result_code;
	private String msg;
	private String userId;
	private String userNickname;
	private String userHead;
	private String userDescription;

	public int getResult_code() {
		return result_code;
	}

	public String getMsg() {
		return msg;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public String getUserHead() {
		return userHead;
	}

	public String getUserDescription() {
		return userDescription;
	}

	/**
	 * Returns true for any non-empty input that parses as a JSON object, even when resultCode
	 * reports failure, so callers must check getResult_code. optInt and optString give 0 and ""
	 * for missing keys. Empty input or a JSON error returns false.
	 */
	@Override
	public boolean parseXml(String dateInput) {
		try {
			if (!TextUtils.isEmpty(dateInput)) {
				JSONObject jsonObject = new JSONObject(dateInput);
				result_code = jsonObject.optInt("resultCode");
				msg = jsonObject.optString("resultMsg");
				// 用户信息在data中
				JSONObject data = jsonObject.optJSONObject("data");
				// Without a data object the user fields keep their previous values, which is null
				// on a fresh instance.
				if (data != null) {
					userId = data.optString("userId");
					userNickname = data.optString("userNickname");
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
