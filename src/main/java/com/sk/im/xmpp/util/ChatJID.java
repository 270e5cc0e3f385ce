/*
 * Splits XMPP addresses with Smack's StringUtils into the part before '@', the bare room address
 * and the in-room nickname, and tells room addresses from user addresses; getRoomJIDPrefix reuses
 * getID, and isMucJID checks isID before it parses the server.
 */
package com.sk.im.xmpp.util;

import org.jivesoftware.smack.util.StringUtils;

/**
 * JID 解析工具：用户 JID 形如 id@服务器/资源，房间 JID 形如 房间号@conference.服务器/昵称
 */
public class ChatJID {

	/** 群聊服务的域名前缀 */
	private static final String MUC_DOMAIN_PREFIX = "conference.";

	/**
	 * 是否带有用户Id（@ 前的部分）
	 */
	public static boolean isID(String jid) {
		// The test is > 0, so an address that starts with '@', such as "@host", counts as having
		// no id.
		return jid != null && jid.indexOf('@') > 0;
	}

	/**
	 * 取 @ 前的用户Id
	 */
	public static String getID(String jid) {
		if (jid == null) {
			return null;
		}
		return StringUtils.parseName(jid);
	}

	/**
	 * 去掉资源（昵称）后的房间 JID
	 */
	public static String getRoomJID(String jid) {
		if (jid == null) {
			return null;
		}
		return StringUtils.parseBareAddress(jid);
	}

	/**
	 * 房间 JID 的前缀（房间号）
	 */
	public static String getRoomJIDPrefix(String jid) {
		return getID(jid);
	}

	/**
	 * 房间内的用户昵称，没有时返回 ""
	 */
	public static String getRoomUserNick(String jid) {
		if (jid == null) {
			return "";
		}
		return StringUtils.parseResource(jid);
	}

	/**
	 * 是否群聊房间发来的：域名是群聊服务（conference.）而不是用户所在的服务器
	 */
	public static boolean isMucJID(String serviceName, String jid) {
		if (!isID(jid)) {
			return false;
		}
		String server = StringUtils.parseServer(jid);
		return !server.equalsIgnoreCase(serviceName) && server.startsWith(MUC_DOMAIN_PREFIX);
	}
}
