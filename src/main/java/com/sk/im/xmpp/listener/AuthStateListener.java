/*
 * Callback for login progress: NOT (1), ING (2) or SUCCESS (3). XmppServerManager's timer reports
 * these through the session manager.
 */
package com.sk.im.xmpp.listener;

/**
 * 监听授权状态
 * 
 * 
 */
public interface AuthStateListener
{
	public final int AUTH_STATE_NOT = 1;
	public final int AUTH_STATE_ING = 2;
	public final int AUTH_STATE_SUCCESS = 3;

	public void  onAuthStateChange(int state);
}
