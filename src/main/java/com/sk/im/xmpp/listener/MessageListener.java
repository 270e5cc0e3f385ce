package com.sk.im.xmpp.listener;

import com.sk.im.xmpp.MChatMessage;

/**
 * 监听消息
 * 
 * 
 */
public interface MessageListener
{
	/**
	 * 消息通知
	 * 
	 * @param message
	 * @param isSuccess
	 *            false发消息失败
	 * @return
	 */
	public boolean onNewMessage( MChatMessage message,
			boolean isSuccess);
}
