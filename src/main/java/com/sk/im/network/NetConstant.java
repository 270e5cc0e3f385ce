/*
 * Result codes checked by BaseResultData, BaseNetEngine and NetTask, plus request tags and the
 * base URL that getHttpUrl puts before each command.
 */
package com.sk.im.network;

public class NetConstant {
	public static final int REQUEST_SUCCESS = 1;
	public static final int REQUEST_FAIL = -1;
	public static final int TAG_REGISTER = 100;
	public static final int TAG_LOGIN = 101;
	public static final int TAG_FIND_FRIEND_REFERSH = 102;
	public static final int TAG_FIND_FRIEND_LOAD = 103;
	public static final int TAG_FIND_MUC_REFERSH = 104;
	public static final int TAG_FIND_MUC_LOAD = 105;

	public static final String SERVER_URL = "http://chat-host.example:8080/ecimapi/PhoneIm";
}
