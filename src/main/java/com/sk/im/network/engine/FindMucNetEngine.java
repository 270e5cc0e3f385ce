/*
 * Builds the request for a paged room query that can be narrowed by room name, with the reply
 * parsed into a FindMucResultData created in the constructor.
 */
package com.sk.im.network.engine;

import android.text.TextUtils;

import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.resultdata.FindMucResultData;

import java.util.HashMap;

/**
 * 搜索会议
 */
public class FindMucNetEngine extends BaseNetEngine {

	private static final String URL = "/room/query";

	private int mPageIndex;

	private int mPageSize;

	private String mRoomName;

	public FindMucNetEngine(String roomName, int pageIndex, int pageSize) {
		this.mRoomName = roomName;
		this.mPageIndex = pageIndex;
		this.mPageSize = pageSize;

		mBaseResultData = new FindMucResultData();

		mHttpMethod = 1;
	}

	@Override
	protected HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null or empty name leaves roomName out of the map entirely, so only the two page
		// values are sent.
		if (!TextUtils.isEmpty(mRoomName)){
			params.put("roomName", mRoomName);
		}
		params.put("pageIndex", mPageIndex + "");
		params.put("pageSize", mPageSize + "");
		return params;
	}

	@Override
	protected String getCommand() {
		return URL;
	}

}
