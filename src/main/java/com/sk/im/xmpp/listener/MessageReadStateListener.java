package com.sk.im.xmpp.listener;

/**
 * 监听消息变化
 * 
 * 
 */
public interface MessageReadStateListener
{
	/**
	 * 消息状态变化通知
	 */
	public void messageStateChange();
	
}
