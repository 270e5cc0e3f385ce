/*
 * Builds a GET IQ asking the RoomIQHandler namespace for the member list of roomJID, using action
 * memberList.
 */
package com.sk.im.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

public class MucGetMemberIQ extends IQ {
	private String roomJID;

	public MucGetMemberIQ(String userJId, String roomJID) {
		setFrom(userJId);
		setType(Type.GET);
		this.roomJID = roomJID;
	}

	@Override
	public String getChildElementXML() {
		String r_roomJID = "roomJID=\"" + roomJID + "\" ";
		return "<query xmlns=\"" + "jabber:iq:jixiong:RoomIQHandler" + "\"  "
				+ r_roomJID + "action=\"memberList\" />";
	}

}
