/*
 * Holds the fields MucIQProvider reads from a RoomIQHandler reply. getChildElementXML writes them
 * back out as a query with a result child, and the constructor fixes the type to RESULT.
 */
package com.sk.im.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

public class MucResultIQ extends IQ
{
	private String nickName;
	// 房间特征的
	private String roomJID;

	private String action;

	private String result;

	public MucResultIQ()
	{
		setType(Type.RESULT);
	}

	public void setRoomJID(String roomJID)
	{
		this.roomJID = roomJID;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getRoomJID(){
		return roomJID;
	}

	public String getNickName(){
		return nickName;
	}

	@Override
	public String getChildElementXML()
	{
		// Values are inserted unescaped. A null field comes out as the text "null", following Java
		// string concatenation.
		String r_roomJID = "roomJID=\"" + roomJID + "\" ";
		String r_action = "action=\"" + action + "\" ";
		String r_nickName = "nickname=\"" + nickName + "\">";
		String r_result = "<result xmlns=\"\">" + result + "</result>";
		return "<query xmlns=\"" + "jabber:iq:jixiong:RoomIQHandler"
				+ "\" subdomain=\"conference\" " + r_roomJID + r_action
				+ r_nickName + r_result + "</query>";
	}

}
