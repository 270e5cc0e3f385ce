/*
 * Keeps the user's group chat rooms on the XMPP connection held by XmppSessionManager. Two maps
 * keyed by full room JID hold each room's MultiUserChat and the nickname used in it; mucJoin,
 * createMuc and kicked update both. On construction it rejoins the rooms stored in the local
 * database. It also registers an invitation listener that saves an invited room as a group
 * contact, broadcasts a friends-updated intent and joins the room. createMuc builds a new
 * persistent room, configures it, then stores and broadcasts it the same way.
 */
package com.sk.im.xmpp;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sk.im.MyApplication;
import com.sk.im.bean.FriendEntity;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.sp.UserSp;
import com.sk.im.util.HeadUtil;
import com.sk.im.xmpp.util.ChatJID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;

public class MucManager {

	private XmppSessionManager mXmppSessionManager;
	
	private String mUserId;
	
	private String mUserNickName;
	/** 群聊列表 */
	private Map<String, MultiUserChat> mMucChatMap;
	
	private Map<String, String> mMucNickNameMap;

	/**
	 * Uses mXmppSessionManager.mXmppConnection right away, both to rejoin rooms and to register
	 * the invitation listener.
	 */
	public MucManager(XmppSessionManager xmppSessionManager, final String userId, String nickName) {
		mXmppSessionManager = xmppSessionManager;
		mUserId = userId;
		mUserNickName = nickName;
		this.mMucChatMap = new HashMap<String,MultiUserChat>();
		this.mMucNickNameMap = new HashMap<String,String>();
		
		this.joinExistRoom();
		
		MultiUserChat.addInvitationListener(mXmppSessionManager.mXmppConnection, new InvitationListener() {
			@Override
			public void invitationReceived(XMPPConnection connection, String mucJid, String fromJid, String roomName, String pass, Message message) {
				// The contact id is the room JID prefix from ChatJID. A room already in the list
				// is not added again but is still joined.
				String roomJIDPrefix = ChatJID.getRoomJIDPrefix(mucJid);
				if(!SQLiteDataController.isFriendExist(userId, roomJIDPrefix)){
					FriendEntity friendEntity = new FriendEntity();
					friendEntity.setUserId(roomJIDPrefix);
					friendEntity.setUserNickName(roomName); 
					friendEntity.setUserHead(HeadUtil.getHeadUrl());
					friendEntity.setRoomFlag(1);//1:群组 0:单聊,房间标志
					
					SQLiteDataController.addFriend(userId, friendEntity);
					mXmppSessionManager.getContext().sendBroadcast(new Intent("com.sk.im.action.friends.updated"));
				}
				
				// Falls back to the user id when no nickname is set.
				String nickName = "";
				if(TextUtils.isEmpty(mUserNickName)){
					nickName = mUserId;
				}else {
					nickName = mUserNickName;
				}
				
				mucJoin(mucJid, nickName);
			}
		});
	}
	
	/**
	 * 连接之后加入已有房间
	 */
	private void joinExistRoom(){
		List<FriendEntity> friendEntities = SQLiteDataController.getAllRoom();
		for (int i = 0; i < friendEntities.size(); i++) {
			// The full room JID is rebuilt from the stored id with a fixed conference domain, the
			// same one createMuc uses.
			String roomJID = friendEntities.get(i).getUserId() + "@conference.im-server.example";
			// The nickname is looked up with the user id from UserSp, not mUserId; rooms with no
			// stored nickname are skipped.
			String nickName = SQLiteDataController.getMyNickNameInRoom(friendEntities.get(i).getUserId(),UserSp.getInstance(MyApplication.getInstance()).getUserId(null));
			if(!TextUtils.isEmpty(nickName)){
				mucJoin(roomJID, nickName);
			}
		}
	}

	public void mucJoin(String roomJID, String nickName) {

		// Returns early only for a live, joined instance; an entry for a room whose join failed or
		// that was left is replaced with a new MultiUserChat.
		if (mMucChatMap.containsKey(roomJID)) {
			MultiUserChat multiUserChat = mMucChatMap.get(roomJID);
			if (multiUserChat != null && multiUserChat.isJoined()) {
				// 若已经在群聊中，则无需做任何操作
				return;
			}
		}

		MultiUserChat muc = new MultiUserChat(mXmppSessionManager.mXmppConnection, roomJID);

		try {
			// Both maps are written before join, so a failed join still leaves the room and
			// nickname recorded; join errors are only printed.
			mMucChatMap.put(roomJID, muc);
			mMucNickNameMap.put(roomJID, nickName);
			muc.join(nickName);
		} catch (XMPPException e) {
			e.printStackTrace();
		} catch (SmackException.NoResponseException e) {
			e.printStackTrace();
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 踢出群聊
	 * @param roomJID
	 * @param nickName 群聊昵称
	 * @return 是否踢出成功
	 */
	public boolean kickParticipant(String roomJID, String nickName){
		
		// Stays false when the room is not in the map or the kick throws; nickName is the
		// participant's nickname in that room.
		boolean isSuccess = false;
		
		MultiUserChat muc = mMucChatMap.get(roomJID);
		
		if (muc != null) {
			
			try {
				muc.kickParticipant(nickName, "你被踢出该房间");
			} catch (XMPPException e) {
				e.printStackTrace();
				return isSuccess;
			} catch (SmackException.NoResponseException e) {
				e.printStackTrace();
				return isSuccess;
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
				return isSuccess;
			}
			
			isSuccess = true;
		}
		
		return isSuccess;
	}
	
	/**
	 * 被踢出房间 解绑消息
	 * @param roomJID
	 * @return 是否踢出成功
	 */
	public boolean kicked(String roomJID){
		
		boolean isSuccess = false;
		
		MultiUserChat muc = mMucChatMap.get(roomJID);
		
		if (muc == null) {
			return isSuccess;
		}
		
		// A NotConnectedException from leave is ignored; the room is still removed from both maps
		// and true is returned whenever it was known.
		try {
			muc.leave();
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		mMucChatMap.remove(roomJID);
		mMucNickNameMap.remove(roomJID);
		isSuccess = true;

		return isSuccess;
	}
	
	/**
	 * 邀请好友进群聊
	 * @param roomJID
	 * @param userid 好友ID
	 * @param reason 邀请附加原因
	 */
	public void invite(String roomJID, String userid, String reason) {

		// Invites to rooms not in the map are silently dropped.
		if (mMucChatMap.get(roomJID) != null) {
			
			try {
				// The invitee JID is the user id at the connection's service name.
				mMucChatMap.get(roomJID).invite(userid + "@" + mXmppSessionManager.mXmppConnection.getServiceName(), reason);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String createMuc(String myNickName, String defaultNickName) {
		
		String mMucUid = null;
		
		try {
			// A random UUID with its dashes removed becomes both the room name and the contact's
			// display name.
			String roomName = UUID.randomUUID().toString().replaceAll("-", "");
			
			mMucUid = roomName + "@conference.im-server.example";

			Log.d("roamer", "开始创建房间:"+roomName);
			final MultiUserChat muc = new MultiUserChat(mXmppSessionManager.mXmppConnection, mMucUid);
			
			// 先记下昵称：建房时自己的出席要靠它认出
			mMucNickNameMap.put(mMucUid, myNickName);
			muc.create(myNickName);
			Form form = muc.getConfigurationForm();
			Form submitForm = form.createAnswerForm();

			// Each non-hidden field that has a variable first gets its default answer; the
			// setAnswer calls below then override specific options.
			List<FormField> fields = form.getFields();
			for (int i = 0; i < fields.size(); i++) {
				FormField field = fields.get(i);
				if ("hidden".equals(field.getType()) || field.getVariable() == null) {
					continue;
				}
				submitForm.setDefaultAnswer(field.getVariable());
			}

			// 房间名称
			submitForm.setAnswer("muc#roomconfig_roomname", roomName);

			submitForm.setAnswer("muc#roomconfig_enablelogging", true);

			// 更改主题
			submitForm.setAnswer("muc#roomconfig_changesubject", true);

			// 允许邀请成员
			submitForm.setAnswer("muc#roomconfig_allowinvites", true);
			// maxusers and whois take list values, so the single values are wrapped in lists.
			List<String> maxUser = new ArrayList<String>();
			maxUser.add("10");
			
			// 房间最大人数
			submitForm.setAnswer("muc#roomconfig_maxusers", maxUser);
			
			// 房间是否在房间列表可见
			submitForm.setAnswer("muc#roomconfig_publicroom", true);
			
			// 长久性房间（true:主持人全部退出，群依然存在，false:主持人全部退出，群被销毁）
			submitForm.setAnswer("muc#roomconfig_persistentroom", true);

			// 谁能发现在线成员
			List<String> whoIs = new ArrayList<String>();
			whoIs.add("anyone");
			submitForm.setAnswer("muc#roomconfig_whois", whoIs);

			muc.sendConfigurationForm(submitForm);
			
			// The room is added to mMucChatMap only after configuration succeeds; a failure before
			// this point leaves only the nickname entry.
			mMucChatMap.put(mMucUid, muc);
			mMucNickNameMap.put(mMucUid, myNickName);
			
			FriendEntity friendEntity = new FriendEntity();
			friendEntity.setUserId(ChatJID.getRoomJIDPrefix(mMucUid));
			friendEntity.setUserNickName(roomName); 
			friendEntity.setUserHead(HeadUtil.getHeadUrl());

			friendEntity.setRoomFlag(1);//1:群组 0:单聊,房间标志
			
			SQLiteDataController.addFriend(mUserId, friendEntity);
			mXmppSessionManager.getContext().sendBroadcast(new Intent("com.sk.im.action.friends.updated"));
			
			// The subject is set last, after the room is saved locally; if this call throws, null
			// is returned even though the room exists and is stored.
			muc.changeSubject(defaultNickName);
			return mMucUid;

		} catch (XMPPException e) {
			e.printStackTrace();
		} catch (SmackException.NoResponseException e) {
			e.printStackTrace();
		} catch (SmackException e) {
			e.printStackTrace();
		}
		// Reached on any XMPP or Smack failure.
		return null;
	}
	
	/**
	 * null for rooms that were never joined or created through this manager.
	 */
	public String getMucNickName(String roomJID){
		return mMucNickNameMap.get(roomJID);
	}
	
	public MultiUserChat getRoom(String roomJID){
		return mMucChatMap.get(roomJID);
	}
}
