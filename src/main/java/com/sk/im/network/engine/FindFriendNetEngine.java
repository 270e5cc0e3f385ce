/*
 * Builds the request for a paged user query: the constructor keeps the page settings and creates a
 * FindFriendResultData for the reply, and getParams and getCommand supply the parameters and the
 * command path.
 */
package com.sk.im.network.engine;

import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.resultdata.FindFriendResultData;

import java.util.HashMap;

/**
 * 搜索联系人
 */
public class FindFriendNetEngine extends BaseNetEngine {

	private static final String URL = "/user/query";
	
	/**用户名当前登录账号id*/
	private String mUserId;
	
	/**页数*/
	private int mPageIndex;
	
	/**页大小*/
	private int mPageSize;
	
	public FindFriendNetEngine(String userId, int pageIndex, int pageSize){
		this.mUserId=userId;
		this.mPageIndex=pageIndex;
		this.mPageSize=pageSize;

		// Each engine instance gets its own fresh result object of the matching type.
		mBaseResultData=new FindFriendResultData();
		
		mHttpMethod = 1;
	}

	@Override
	protected HashMap<String, String> getParams() {
		HashMap<String, String> params=new HashMap<String, String>();
		// Numbers are sent as decimal strings, e.g. page 2 of size 20 gives pageIndex=2 and
		// pageSize=20.
		params.put("pageIndex", mPageIndex+"");
		params.put("pageSize", mPageSize+"");
		return params;
	}

	@Override
	protected String getCommand() {
		return URL;
	}

}
