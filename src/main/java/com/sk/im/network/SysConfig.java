/*
 * Holds action names and builds GET URLs for the chat API. Each builder joins scheme, ips and an
 * a=action parameter with its arguments as &key=value pairs. Values are appended as given, with no
 * URL encoding, so callers must pass text that is already encoded. ips and the other non-final
 * statics can be reassigned at run time, and every builder reads them on each call.
 */
package com.sk.im.network;

import com.sk.im.bean.FriendZJBean;

public class SysConfig {
	public static final String scheme = "http";
public static final String save_ImgMessages="chat_upload";//发送图片消息等等
public static final String save_messages="chat_messagesave";//保存聊天消息
public static final String GET_FRIENDS="getFriends";//获取好友列表
public static final String chat_messagelist="chat_messagelist";//获取消息列表
public static final String chat_messageinfo="chat_messageinfo";//查询好友消息	

public static final String IMGURL="http://chat-host.example/";
/**
 * Shared mutable slot for one FriendZJBean, visible to every caller.
 */
public static FriendZJBean bean;
public static String ip = "chat-host.example:8080/ecimapi/PhoneIm";
public static String ips = "chat-host.example/app/chat.php";
/**
 * Static default; builders that take a terminal argument use that parameter, not this field.
 */
public static String terminal = "2";

public static String getFriends="getFriends";
public static String searchFriends = "searchFriends";
public static String addFriends = "addFriends";
public static String agreeFriends = "agreeFriends";
public static String refuceFriends = "refuceFriends";
public static String pleaseFriends = "pleaseFriends";

public static String getPfriends = "getPfriends";


public static final String errorRequest ="亲，网络可能出问题啦";





public SysConfig()
{
	
}


public static  String getURL(String path)
{
	
	
	// Appends path after a '/' instead of as an a= action, e.g. getURL("x") ends in "/x".
	return scheme+"://"+ips + "/" +path;
}


public static final String LOGIN="app/login";

public static  String getURLs(String action)
{
	return scheme + "://" + ips + "?a=" + action;
}

public static  String getUserRoleUrl(String action,String userid,int role)
{	
	
	
	 // E.g. getUserRoleUrl("getFriends", "7", 1) ends in "?a=getFriends&userid=7&role=1"; role is
	 // appended in decimal.
	 return scheme + "://" + ips + "?a=" + action+"&userid="+userid+"&role="+role;
}

//查询好友消息
public static String chat_messageinfo(String action,String userid,int role,String friendchatid,String encrypted,String timestamp,String terminal)
{	
		
	
	
	 return scheme + "://" + ips + "?a=" + action+"&userid="+userid+"&role="+role+"&friendchatid="+friendchatid+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal;
}
//根据关键字查询好友
public static String searchFriends(String action,String userid,String keyWords,String encrypted,String timestamp,String terminal)
{	
		
	
	
	 return scheme + "://" + ips + "?a=" + action+"&userid="+userid+"&keyWords="+keyWords+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal;
}

//添加好友

public static String addFriends(String action,String userid,String fuserid,String id,String encrypted,String timestamp,String terminal)
{	
		
	
	
	 // fuserid is sent under the key auserid.
	 return scheme + "://" + ips + "?a=" + action+"&userid="+userid+"&auserid="+fuserid+"&id="+id+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal;
}

public static String get_messagelist(String action,String userid,int role,String encrypted,String timestamp,String terminal)  //聊天消息列表
{
	
	
	return scheme + "://" + ips + "?a=" + action+"&userid="+userid+"&role="+role+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal;
}


public static String save_message(String action,String sender,String receiver,String msgtype,String msgcontent)  //保存发送的消息
{
	
	
	// save_messageadd builds the same string from the same arguments.
	return scheme + "://" + ips + "?a=" + action+"&sender="+sender+"&receiver="+receiver+"&msgtype="+msgtype+"&msgcontent="+msgcontent;
}
public static String chat_messageinfo()
{
	
	
	// This no-argument overload returns an empty string, not a URL.
	return "";
}
public static String save_messageadd(String action,String sender,String receiver,String msgtype,String msgcontent)  //保存发送的消息
{
	
	
	return scheme + "://" + ips + "?a=" + action+"&sender="+sender+"&receiver="+receiver+"&msgtype="+msgtype+"&msgcontent="+msgcontent;
}

public static String save_ImgMessage()
{
	
	
	// Only scheme and ips, with no action or query string.
	return scheme + "://" + ips ;
}


//同意添加好友
public static String agreeFriends(String action,String userid,String fuserid,String track,String encrypted,String timestamp,String terminal)
{
	
	
	// Parameter names differ from query keys: userid is sent as auserid, fuserid as pid and track
	// as userid.
	return scheme + "://" + ips + "?a=" + action+"&auserid="+userid+"&pid="+fuserid+"&userid="+track+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal;
}

public static String agreeFriends(String action,String fuserid,String encrypted,String timestamp,String terminal)
{
	// This overload sends fuserid under the key userid.
	return scheme + "://" + ips + "?a=" + action+"&userid="+fuserid+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal;
}

/*获取好友聊天记录*/
public static String get_oldmessage(String action,String userid,int role,String friendchatid,String encrypted,String timestamp,String terminal,int currentpage,int pagesize)
{
		
	
	 // currentpage is sent as pageNo, while pagesize keeps its name.
	 return scheme + "://" + ips + "?a=" + action+"&userid="+userid+"&role="+role+"&friendchatid="+friendchatid+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal+"&pageNo="+currentpage+"&pagesize="+pagesize;
}

public static String queryFriendMessgae(String action,String sessionId,String userid,String encrypted,String timestamp,String terminal)
{
	
	// userid is sent under the key chatuserId.
	return scheme + "://" + ips + "?a=" + action+"&chatuserId="+userid+"&sessionId="+sessionId+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal;
}


}
