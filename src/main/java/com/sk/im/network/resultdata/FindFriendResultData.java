/*
 * Parses the JSON reply to a user query into a result code, a message and a list of FriendEntity
 * objects. parseXml reads resultCode and resultMsg, then turns each element of data.pageData into
 * an entity. The list is created once in the constructor and cleared at each parse of a JSON
 * object, so a caller holding it from getFriends sees it refilled in place.
 */
package com.sk.im.network.resultdata;

import android.text.TextUtils;
import android.util.Log;

import com.sk.im.bean.FriendEntity;
import com.sk.im.network.BaseResultData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找好友返回数据解析
 */
public class FindFriendResultData extends BaseResultData {

	private int result_code;
	private String msg;
	/** 好友集合 */
	private List<FriendEntity> friends;

	public FindFriendResultData() {
		this.friends = new ArrayList<FriendEntity>();
	}

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public boolean parseXml(String dateInput) {
		Log.d("roamer","dateInput:"+dateInput);
		try {
			// Null or empty input returns false and leaves the code, the message and the list as
			// they were.
			if (!TextUtils.isEmpty(dateInput)) {
				{
					JSONObject jsonObject = new JSONObject(dateInput);
					// optInt gives 0 when resultCode is absent or not a number.
					result_code = jsonObject.optInt("resultCode");
					msg = jsonObject.optString("resultMsg");
					JSONObject dataJsonObject = jsonObject.optJSONObject("data");
					friends.clear();
					// Entries are read whatever the result code is; a missing data object or
					// pageData array gives an empty list and still returns true.
					JSONArray jsonArray = dataJsonObject == null ? null : dataJsonObject.optJSONArray("pageData");
					int length = jsonArray == null ? 0 : jsonArray.length();
					if (length > 0) {
						for (int i = 0; i < length; i++) {
							FriendEntity user = new FriendEntity();
							user.setUserId(jsonArray.getJSONObject(i).optString("userId"));
							user.setUserNickName(jsonArray.getJSONObject(i).optString("userNickname"));
							user.setUserHead(jsonArray.getJSONObject(i).optString("userHead"));
							user.setUserDescription(jsonArray.getJSONObject(i).optString("userDescription"));
							// registerDate defaults to 0 when absent, while the text fields
							// default to empty strings through optString.
							user.setRegisterDate(jsonArray.getJSONObject(i).optLong("registerDate"));
							friends.add(user);
						}
					}
					return true;
				}

			}
		} catch (JSONException e) {
			// Malformed JSON, or a pageData element that is not an object, ends here and returns
			// false; entries added before the failure stay in the list.
			e.printStackTrace();
		}

		return false;
	}

	public List<FriendEntity> getFriends() {
		return friends;
	}

	public void setFriends(List<FriendEntity> friends) {
		this.friends = friends;
	}

}
