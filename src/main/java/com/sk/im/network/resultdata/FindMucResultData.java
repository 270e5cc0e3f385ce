/*
 * Parses the JSON reply to a room query into a result code, a message and a list of MucRoom
 * objects. parseXml records resultCode and resultMsg for any JSON object it can read, but clears
 * and refills the room list only when the code is 1. Any other code keeps the previous list and
 * still returns true. The list is created once and reused, and getFriends and setFriends expose it
 * under that name.
 */
package com.sk.im.network.resultdata;

import android.text.TextUtils;
import android.util.Log;

import com.sk.im.bean.MucRoom;
import com.sk.im.network.BaseResultData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找房间返回数据解析
 */
public class FindMucResultData extends BaseResultData {

	private int result_code;
	private String msg;
	/** 房间集合 */
	private List<MucRoom> mucRooms;

	public FindMucResultData() {
		this.mucRooms = new ArrayList<MucRoom>();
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
			if (!TextUtils.isEmpty(dateInput)) {
				{
					JSONObject jsonObject = new JSONObject(dateInput);
					result_code = jsonObject.optInt("resultCode");
					msg = jsonObject.optString("resultMsg");
					// Example: resultCode 0 with a message returns true with msg set and mucRooms
					// unchanged from the last call.
					if (result_code == 1) {
						JSONObject dataJsonObject = jsonObject.optJSONObject("data");
						mucRooms.clear();
						JSONArray jsonArray = dataJsonObject.optJSONArray("pageData");
						// A missing pageData array counts as zero rooms, giving an empty list.
						int length = jsonArray == null ? 0 : jsonArray.length();
						if (length > 0) {
							for (int i = 0; i < length; i++) {
								MucRoom mucRoom=new MucRoom();
								mucRoom.setCreationDate(jsonArray.getJSONObject(i).optLong("creationDate"));
								mucRoom.setMaxUsers(jsonArray.getJSONObject(i).optInt("maxUsers"));
								// roomID is read as an int that is 0 when absent, while roomJID
								// and the other text fields default to empty strings through
								// optString.
								mucRoom.setRoomID(jsonArray.getJSONObject(i).optInt("roomID"));
								mucRoom.setRoomJID(jsonArray.getJSONObject(i).optString("roomJID"));
								mucRoom.setRoomName(jsonArray.getJSONObject(i).optString("roomName"));
								mucRoom.setRoomDesc(jsonArray.getJSONObject(i).optString("roomDesc"));
								mucRoom.setUserJID(jsonArray.getJSONObject(i).optString("userJID"));
								mucRoom.setUserNickName(jsonArray.getJSONObject(i).optString("userNickName"));
								mucRoom.setRoomSubject(jsonArray.getJSONObject(i).optString("roomSubject"));
								mucRooms.add(mucRoom);
							}
						}
					}
					return true;
				}

			}
		} catch (JSONException e) {
			// Malformed JSON, or an array element that is not an object, ends here and returns
			// false; rooms added before the failure stay in the list.
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the same list instance that parseXml clears and refills.
	 */
	public List<MucRoom> getFriends() {
		return mucRooms;
	}

	public void setFriends(List<MucRoom> friends) {
		this.mucRooms = friends;
	}

}
