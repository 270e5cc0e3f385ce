/*
 * Callbacks for room events: being kicked, a member's presence change given as the available or
 * unavailable string, and replies to member-list and add-member requests.
 */
package com.sk.im.xmpp.listener;

import com.sk.im.bean.FriendEntity;

public interface MucListener {
	
	static final String STATE_AVAILABLE = "available";
	static final String STATE_UNAVAILABLE = "unavailable";
	public void onMucKicked(String reason, String formJID);

	public void onMucStateChange(String roomJID, FriendEntity friend,
			String state);

	public void onMucGetMember(String roomJID, String userJID, String state);

	public void onMucAddMember(String roomJID, String userJID, String state);
}
