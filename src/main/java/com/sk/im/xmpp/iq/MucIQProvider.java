/*
 * Turns a RoomIQHandler reply into a MucResultIQ. It reads the roomJID, nickname and action
 * attributes of query and the text of its result child, and stops at the query end tag.
 */
package com.sk.im.xmpp.iq;

import android.util.Log;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class MucIQProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		Log.e("roamer", "XmlPullParser start" + parser.toString());
		MucResultIQ iq = new MucResultIQ();
		// Starts from the parser's current event, so a query start tag that is already under the
		// cursor gets read.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			try {
				if (eventType == XmlPullParser.START_TAG) {

					String eltName = parser.getName();
					if ("query".equals(eltName)) {
						// Other attributes are ignored. If an attribute is repeated, the last
						// value wins.
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String attName = parser.getAttributeName(i);
							if (attName.equals("roomJID")) {
								String roomJID = parser.getAttributeValue(i);
								iq.setRoomJID(roomJID);
							} else if (attName.equals("nickname")) {
								String nickName = parser.getAttributeValue(i);
								iq.setNickName(nickName);
							} else if (attName.equals("action")) {
								String action = parser.getAttributeValue(i);
								iq.setAction(action);
							}
						}
					}
					if ("result".equals(eltName)) {
						// nextText leaves the parser on the result end tag, and the next() below
						// moves on from there.
						String text = parser.nextText();
						Log.d("roamer", "XmlPullParser text" + text);
						iq.setResult(text);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String eltName = parser.getName();
					if ("query".equals(eltName)) {
						// Stops on the query end tag instead of reading to the end of the
						// document, so Smack goes on from that point.
						break;
					}
				}
				eventType = parser.next();
			} catch (Exception e) {
				e.printStackTrace();
				// Rethrown after printing, so Smack sees the parse failure.
				throw e;
			}
		}
		Log.e("roamer", "XmlPullParser end" + parser.toString());
		return iq;

	}

}
