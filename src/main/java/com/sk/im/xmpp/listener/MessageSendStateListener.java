/*
 * Callback for a message's send progress, keyed by chatMessageId: 0 while sending, 1 on success, 2
 * on failure.
 */
package com.sk.im.xmpp.listener;

/**
 * 监听消息
 * 
 * 
 */
public interface MessageSendStateListener
{
	public final  int MESSAGE_SEND_ING = 0;
	public final  int MESSAGE_SEND_SUCCESS = 1;
	public final  int MESSAGE_SEND_FAILED = 2;
	
	/**
	 * 消息发送状态通知
	 * 
	 * @param state
	 * @param chatMessageId
	 */
	public void onMessageSendStateChange(int state,long chatMessageId);
}
