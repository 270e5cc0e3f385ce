/*
 * Builds a SET IQ asking the server's RoomIQHandler namespace to add a member to roomJID under the
 * given nickname.
 */
package com.sk.im.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class MucAddMemberIQ extends IQ
{
	private String nickName;
	private String roomJID;

	public MucAddMemberIQ(String userJId, String nickName, String roomJID)
	{
		setFrom(userJId);
		setType(Type.SET);
		this.nickName = nickName;
		this.roomJID = roomJID;
	}

	@Override
	public String getChildElementXML()
	{
		// Only the nickname is XML-escaped. roomJID is inserted as given, and the query element
		// closes itself.
		String r_roomJID = "roomJID=\"" + roomJID + "\" ";
		String r_action = "action=\"memberAdd\" nickname=\"" + StringUtils.escapeForXML(nickName)
				+ "\" />";
		return "<query xmlns=\"" + "jabber:iq:jixiong:RoomIQHandler" + "\" "
				+ r_roomJID + r_action;
	}

}
