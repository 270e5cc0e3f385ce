/*
 * Binds one XMPP connection to the app's chat storage and UI listeners: it sends one-to-one and
 * room messages, receives every packet, stores incoming chats in SQLite and reports events on the
 * handler thread. initialize() must run after login; it wires the receipt, chat, offline and room
 * helpers, registers this object as packet and connection listener, pulls offline messages and
 * only then announces presence. Outgoing messages go out on a thread pool and are tracked in
 * mReceiptMap by packet id with a one-second timer on mReceiptMapHandler. Incoming packets fan out
 * from processPacket to IQ, message and presence paths, each of which checks the addressed user id
 * against the logged-in one before storing anything.
 */
package com.sk.im.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sk.im.MyApplication;
import com.sk.im.bean.FriendEntity;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.sp.UserSp;
import com.sk.im.util.HeadUtil;
import com.sk.im.util.ThreadManager;
import com.sk.im.util.TimeUtils;
import com.sk.im.xmpp.iq.MucAddMemberIQ;
import com.sk.im.xmpp.iq.MucGetMemberIQ;
import com.sk.im.xmpp.iq.MucIQProvider;
import com.sk.im.xmpp.iq.MucResultIQ;
import com.sk.im.xmpp.listener.AuthStateListener;
import com.sk.im.xmpp.listener.MessageListener;
import com.sk.im.xmpp.listener.MessageReadStateListener;
import com.sk.im.xmpp.listener.MessageSendStateListener;
import com.sk.im.xmpp.listener.MucListener;
import com.sk.im.xmpp.util.ChatJID;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.Occupant;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 1、处理消息
 *
 * 2、处理在线用户离线消息
 *
 */
public class XmppSessionManager implements PacketListener, ConnectionListener {

    /**
     * Send-state codes written to the database and passed to MessageSendStateListener; the timeout
     * path reports RECEIPT_NO, and the same two values double as the message "what" codes on
     * mReceiptMapHandler.
     */
    private static final int RECEIPT_NO = 1;
    private static final int RECEIPT_YES = 2;

    /**
     * Package-visible so other classes in this package can reach the live connection; it is null
     * until initialize() runs, which isAuth() guards against.
     */
    XMPPConnection mXmppConnection;

    /**
     * Created in initialize() from the connection, so it is only usable after that call.
     */
    private OfflineMessageManager mOfflineMessageManager;
    // 消息回执
    private DeliveryReceiptManager mDeliveryReceiptManager;
    /**
     * Obtained per connection in initialize(); sendMessage() uses it to open a chat with the
     * peer's bare JID.
     */
    private ChatManager mChatManager;
    /**
     * Room operations delegate here; every public room wrapper below returns early while this is
     * still null, before initialize().
     */
    private MucManager mMucManager;
    /**
     * Source of the connection, the context and the presence announcement; it is fixed by the
     * first getInstance() call.
     */
    private XmppServerManager mXmppServerManager;

    // 单例模式
    private static XmppSessionManager instance = null;

    /**
     * Plain ArrayLists: add/remove and the notify loops share them without locking, so
     * registration and notification are expected on the same thread.
     */
    private List<MessageListener> mMsgListeners = new ArrayList<MessageListener>();
    private List<MessageReadStateListener> mMsgReadStateListeners = new ArrayList<MessageReadStateListener>();
    private List<AuthStateListener> mAuthStateListeners = new ArrayList<AuthStateListener>();
    private List<MessageSendStateListener> mMsgSendStateListeners = new ArrayList<MessageSendStateListener>();
    private List<MucListener> mMucListeners = new ArrayList<MucListener>();


    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructed the
     * singleton; all listener callbacks run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Read from UserSp both at construction and again in initialize(), and used as the key for
     * every table and as the filter in needReceive().
     */
    private String mUserId = null;
    private String mUserNickName;

    /**
     * Maps an outgoing packet id to the conversation and local message id waiting for a receipt;
     * synchronized because pool threads write it while the handler thread reads and removes
     * entries.
     */
    private Map<String, ReceiptObj> mReceiptMap = Collections.synchronizedMap(new HashMap<String, ReceiptObj>());

    /**
     * Settles pending receipts: for any message it gets, it takes the packet id from obj, and if
     * that id is still in mReceiptMap it records RECEIPT_NO for the stored conversation and
     * message, then drops the entry. If the entry was already removed, for example after a send
     * exception, the message does nothing.
     */
    private Handler mReceiptMapHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String packetId = (String) msg.obj;
            if (!TextUtils.isEmpty(packetId)) {
                ReceiptObj receiptObj = mReceiptMap.get(packetId);
                if (receiptObj != null) {
                    notifyMessageSendStateChange(false, receiptObj.otherUserId, receiptObj.msg_id, RECEIPT_NO);
                    mReceiptMap.remove(packetId);
                }
            }
        }
    };

    /**
     * Small record kept per pending packet id so the handler can update the right row after the
     * packet itself is gone.
     */
    class ReceiptObj {
        String otherUserId;
        long msg_id;
    }

    static {
        // Class.forName forces the class to load and run its static initializer, so whatever
        // static setup ReconnectionManager does is in place before any connection is created here.
        try {
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Private so instances only come from getInstance(); the user values read here may be stale,
     * which is why initialize() reads them again.
     */
    private XmppSessionManager(XmppServerManager xmppServerManager) {
        this.mXmppServerManager = xmppServerManager;
        mUserId = UserSp.getInstance(MyApplication.getInstance()).getUserId(null);
        mUserNickName = UserSp.getInstance( MyApplication.getInstance()).getUserNickName(null);
    }

    /**
     * Lazy singleton without synchronization; the argument is used only when no instance exists,
     * and later calls ignore it and return the existing object.
     */
    public static XmppSessionManager getInstance(XmppServerManager xmppServerManager) {
        if (instance == null) {
            instance = new XmppSessionManager(xmppServerManager);
        }
        return instance;
    }

    public XMPPConnection getXMPPConnection() {
        return mXmppConnection;
    }

    /**
     * Must be called after the connection is authenticated, since the user id, MucManager and
     * offline retrieval all depend on the login having completed.
     */
    public void initialize() {
        mXmppConnection = mXmppServerManager.getXmppConnection();
        // 登录后再取用户信息（构造时 HTTP 登录可能还没保存）
        mUserId = UserSp.getInstance(MyApplication.getInstance()).getUserId(null);
        mUserNickName = UserSp.getInstance(MyApplication.getInstance()).getUserNickName(null);
        // MucManager receives the fresh user id and nickname, so it has to be created after the
        // two reads above.
        mMucManager = new MucManager(XmppSessionManager.this, mUserId,mUserNickName);
        mOfflineMessageManager = new OfflineMessageManager(mXmppConnection);

        // 消息送达回执管理器
        mDeliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(mXmppConnection);
        // With auto receipts on, the library answers incoming receipt requests itself; this class
        // only handles receipts for messages it sent.
        mDeliveryReceiptManager.enableAutoReceipts();
        mChatManager = ChatManager.getInstanceFor(mXmppConnection);

        mXmppConnection.addConnectionListener(this);
        // A null filter delivers every incoming packet to processPacket, which then sorts by
        // packet type.
        mXmppConnection.addPacketListener(this, null);

        // Registers MucIQProvider for the "query" element in this namespace so such IQs are parsed
        // by it; processIQ only acts on MucResultIQ results.
        ProviderManager.addIQProvider("query", "jabber:iq:jixiong:RoomIQHandler", new MucIQProvider());


        // Offline messages are fetched before presence is sent; flexible offline retrieval is
        // meant to happen before the server would flush stored messages on available presence.
        getOfflineMessages();
        mXmppServerManager.presenceOnline();
    }

    /**
     * Clears the singleton so the next getInstance() builds a fresh object; the old one stays
     * registered on whatever connection it was attached to.
     */
    public static void reset() {
        if (instance != null)
            instance = null;
    }

    /**
     * get the user's offline messages
     */
    private void getOfflineMessages() {

        // Both checks are needed because the offline request needs a logged-in session; on either
        // failure the method simply returns.
        if (!mXmppConnection.isConnected()) {
            return;
        }
        if (!mXmppConnection.isAuthenticated()) {
            return;
        }
        try {
            // Each fetched body is written only to standard output; the stored copies are then
            // deleted on the server if the link is still up.
            List<org.jivesoftware.smack.packet.Message> messages = mOfflineMessageManager.getMessages();
            for (int i = 0; i < messages.size(); i++) {
                org.jivesoftware.smack.packet.Message message = messages.get(i);
                System.out.println(message.getBody());
            }

            if (mXmppConnection.isConnected()) {
                mOfflineMessageManager.deleteMessages();
            }
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (NoResponseException e) {
            e.printStackTrace();
        } catch (NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a user id is known and the connection exists, is connected and is
     * authenticated; the send paths report RECEIPT_YES when this fails.
     */
    public boolean isAuth() {
        if (mUserId == null) {
            return false;
        }

        if (mXmppConnection == null || !mXmppConnection.isConnected() || !mXmppConnection.isAuthenticated()) {
            return false;
        }

        return true;
    }

    /**
     * This and the room wrappers below share one pattern: return quietly (void, false or null)
     * when not authenticated or before initialize(), else delegate to MucManager.
     */
    public void mucJoin(String roomJID, String nickName) {
        if (!isAuth()) {
            return;
        }
        if (mMucManager == null) {
            return;
        }
        mMucManager.mucJoin(roomJID, nickName);
    }

    public boolean kickParticipant(String roomJID, String userId) {
        if (!isAuth()) {
            return false;
        }
        if (mMucManager == null) {
            return false;
        }
        return mMucManager.kickParticipant(roomJID, userId);
    }

    public void invite(String roomJID, String userId, String roomName) {
        if (!isAuth()) {
            return;
        }
        if (mMucManager == null) {
            return;
        }
        mMucManager.invite(roomJID, userId, roomName);
    }

    public String createMuc(String createNick, String docViewGroupName) {
        if (!isAuth()) {
            return null;
        }
        if (mMucManager == null) {
            return null;
        }
        return mMucManager.createMuc(createNick, docViewGroupName);
    }

    public String getMucNickName(String roomJID) {
        if (!isAuth()) {
            return null;
        }
        if (mMucManager == null) {
            return null;
        }
        return mMucManager.getMucNickName(roomJID);
    }

    public Context getContext() {
        return mXmppServerManager.getContext();
    }

    public MultiUserChat getRoom(String roomJID) {
        if (!isAuth()) {
            return null;
        }
        if (mMucManager == null) {
            return null;
        }
        return mMucManager.getRoom(roomJID);
    }

    /**
     * Runs on the shared pool so network I/O stays off the caller's thread; the send-state update
     * happens there and listener calls are posted to mHandler.
     */
    public void sendMucMsg(final String roomJID, final MChatMessage chatMessage) {
        ThreadManager.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (!isAuth()) {
                    notifyMessageSendStateChange(true, chatMessage.toUserId, chatMessage.msg_id, RECEIPT_YES);
                    return;
                }
                // 获取groupJid获取房间对象
                MultiUserChat muc = mMucManager.getRoom(roomJID);
                // 判断房间对象是否存在，以及是否已经加入该房间
                if (muc != null && muc.isJoined()) {
                    // Only reached when the room object exists and is joined; otherwise the else
                    // branch records RECEIPT_YES without sending.
                    try {
                        // 创建一条消息，方式为groupchat
                        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(roomJID,
                                org.jivesoftware.smack.packet.Message.Type.groupchat);
                        message.setPacketID(chatMessage.packetId);
                        // 设消息的内容，一般只需设置Body即可，若需进一步处理 则需使用PackeyExtension对其他字段进行设置
                        message.setBody(MChatMessage.toJsonString(chatMessage, false));

                        //回执
                        if (mReceiptMap.containsKey(chatMessage.packetId)) {
                            ReceiptObj oldObj = mReceiptMap.get(chatMessage.packetId);
                            mReceiptMapHandler.removeMessages(RECEIPT_NO, oldObj);
                            mReceiptMap.remove(chatMessage.packetId);
                        }
                        ReceiptObj item = new ReceiptObj();
                        item.otherUserId = chatMessage.toUserId;
                        item.msg_id = chatMessage.msg_id;
                        // The entry is stored and its one-second timer queued before sending.
                        // Example: packet "p1" stored at t=0; if nothing removes "p1" by t=1000
                        // ms, mReceiptMapHandler records RECEIPT_NO for it. No receipt request is
                        // attached to room messages.
                        mReceiptMap.put(chatMessage.packetId, item);
                        Message msg = mReceiptMapHandler.obtainMessage(RECEIPT_NO);
                        msg.obj = chatMessage.packetId;
                        mReceiptMapHandler.sendMessageDelayed(msg, 1000);

                        // 发送消息
                        muc.sendMessage(message);

                        // State 0 is recorded right after the send call returns, before any
                        // receipt or timeout settles the entry.
                        notifyMessageSendStateChange(true, chatMessage.toUserId, chatMessage.msg_id, 0);

                    } catch (XMPPException e) {
                        e.printStackTrace();
                        // On failure the pending entry is dropped, so the queued timer later finds
                        // nothing; the stored state becomes RECEIPT_YES.
                        mReceiptMap.remove(chatMessage.packetId);
                        notifyMessageSendStateChange(true, chatMessage.toUserId, chatMessage.msg_id, RECEIPT_YES);
                    } catch (NotConnectedException e) {
                        e.printStackTrace();
                        mReceiptMap.remove(chatMessage.packetId);
                        notifyMessageSendStateChange(true, chatMessage.toUserId, chatMessage.msg_id, RECEIPT_YES);
                    }
                } else {
                    notifyMessageSendStateChange(true, chatMessage.toUserId, chatMessage.msg_id, RECEIPT_YES);
                }
            }
        });
    }

    /**
     * 单聊发送消息功能
     * 加入消息回执
     */
    public void sendMessage(final String otherUserId, final long msg_id, final MChatMessage message) {

        Log.d("lyle", "单聊发送 chat thread:" + Thread.currentThread().getId());
        ThreadManager.getPool().execute(new Runnable() {

            @Override
            public void run() {
                Log.d("lyle", "单聊发送 chat thread:" + Thread.currentThread().getId());

                if (!isAuth()) {
                    notifyMessageSendStateChange(true, otherUserId, msg_id, RECEIPT_YES);
                    return;
                }

                // The peer's JID is built as userId@serviceName; a null listener means replies are
                // picked up only through processPacket.
                Chat chat = mChatManager.createChat(otherUserId + "@"
                        + mXmppConnection.getServiceName(), null);
                try {
                    org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message();
                    msg.setBody(MChatMessage.toJsonString(message, false));
                    msg.setPacketID(message.packetId);

                    // Adds the receipt-request extension, so the recipient's client can return a
                    // receipt carrying this packet id, which processMessage matches.
                    DeliveryReceiptManager.addDeliveryReceiptRequest(msg);

                    //回执
                    if (mReceiptMap.containsKey(message.packetId)) {
                        ReceiptObj oldObj = mReceiptMap.get(message.packetId);
                        mReceiptMapHandler.removeMessages(RECEIPT_NO, oldObj);
                        mReceiptMap.remove(message.packetId);
                    }
                    ReceiptObj item = new ReceiptObj();
                    item.otherUserId = otherUserId;
                    item.msg_id = message.msg_id;
                    mReceiptMap.put(message.packetId, item);
                    Message msg1 = mReceiptMapHandler.obtainMessage(RECEIPT_NO);
                    msg1.obj = message.packetId;
                    mReceiptMapHandler.sendMessageDelayed(msg1, 1000);

                    // The message is sent only after its pending entry and timer are in place, so
                    // an early receipt can still find the entry.
                    chat.sendMessage(msg);
                    // 更新界面
                    notifyMessageSendStateChange(true, otherUserId, msg_id, 0);

                } catch (NotConnectedException e) {
                    e.printStackTrace();
                    mReceiptMap.remove(message.packetId);
                    notifyMessageSendStateChange(true, otherUserId, msg_id, RECEIPT_YES);
                }
            }
        });
    }

    @Override
    public void processPacket(Packet packet) {
        if (packet instanceof IQ) {
            processIQ((IQ) packet);
        } else if (packet instanceof org.jivesoftware.smack.packet.Message) {
            processMessage((org.jivesoftware.smack.packet.Message) packet);
        } else if (packet instanceof Presence) {
            processPresence((Presence) packet);
        }
    }

    /**
     * 处理iq情况
     *
     * @param iq
     */
    private void processIQ(IQ iq) {
        if (iq instanceof MucResultIQ) {
            MucResultIQ mucIq = (MucResultIQ) iq;
            if (mucIq.getAction().equals("memberAdd")) {
                try {
                    JSONObject jsonObject = new JSONObject(mucIq.getResult());
                    if (jsonObject.optInt("resultCode") == 1) {
                        String to = mucIq.getTo();
                        String toUserId = ChatJID.getID(to);

                        if (to != null) {
                            //检查消息应该接收
                            if (needReceive(toUserId)) {
                                String fromRoomJIDPrefix = ChatJID.getRoomJIDPrefix(mucIq.getRoomJID());
                                // The room table name is "msg" + user id + room prefix; for user
                                // "100" and prefix "abc" it is "msg100abc", the same scheme
                                // processPresence uses.
                                String mucTableName = "msg" + toUserId + fromRoomJIDPrefix;

                                boolean relation = SQLiteDataController.isTableExist(mucTableName);
                                if (!relation) {
                                    SQLiteDataController.createMsgTable(mucTableName);
                                }

                                notifyMucAddMember(mucIq.getRoomJID(), mucIq.getNickName(), mucIq.getResult());
                                // Asks for the fresh member list after an add; a "memberList"
                                // result then reaches listeners through the branch below.
                                sendGetMucMemberPacket(mucIq.getRoomJID());

                            }
                        }

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else if (mucIq.getAction().equals("memberList")) {
                notifyMucGetMember(mucIq.getRoomJID(), mucIq.getNickName(), mucIq.getResult());
            }
        }
    }

    /**
     * 处理所有Presence
     *
     * @param presence
     */
    private void processPresence(Presence presence) {
        String from = presence.getFrom();
        String to = presence.getTo();

        Presence.Type presenceType = presence.getType();
        if (ChatJID.isMucJID(mXmppConnection.getServiceName(), from)) {// 如果是群聊房间发来的

            String toUserId = ChatJID.getID(to);

            if (to != null) {
                //检查消息应该接收
                if (needReceive(toUserId)) {

                    String fromRoomJID = ChatJID.getRoomJID(from);// 房间的JID
                    String fromRoomJIDPrefix = ChatJID.getRoomJIDPrefix(from);// 房间JID前缀
                    String fromRoomUserNick = ChatJID.getRoomUserNick(from);// 房间内的用户昵称
                    Log.d("roamer", "fromRoomJID:" + fromRoomJID);
                    Log.d("roamer", "fromRoomUserNick:" + fromRoomUserNick);
                    String myNickName = mMucManager
                            .getMucNickName(fromRoomJID);
                    Log.d("roamer", "to:" + to);
                    Log.d("roamer", "myNickName:" + myNickName);
                    FriendEntity mucUser = null;
                    // Own presence is recognised by comparing the room nickname MucManager holds
                    // for this room with the sender part of the room JID.
                    if (myNickName.equals(fromRoomUserNick)) {// 如果是我的状态

                        if (presenceType == Presence.Type.available) {// 加入房间
                            String mucTableName = "msg" + toUserId + fromRoomJIDPrefix;
                            Log.d("roamer", "mucTableName:" + mucTableName);
                            boolean relation = SQLiteDataController.isTableExist(mucTableName);
                            if (!relation) {
                                SQLiteDataController.createMsgTable(mucTableName);
                            }
                            mucUser = new FriendEntity();
                            mucUser.setUserId(mUserId);
                            mucUser.setUserNickName(myNickName);
                            mucUser.setUserHead(HeadUtil.getHeadUrl());
                            // On our own join the table is created if missing and this user is
                            // recorded as a room member with the default head URL.
                            SQLiteDataController.addRoomMember(fromRoomJIDPrefix, mucUser);

                        } else if (presenceType == Presence.Type.unavailable) {
                            MUCUser mucUserState = (MUCUser) presence
                                    .getExtension("x",
                                            "http://jabber.org/protocol/muc#user");

                            // Status 307 is the multi-user chat code for removal by kick; together
                            // with affiliation and role both "none" it is treated as a kick.
                            if (mucUserState.getStatus().getCode()
                                    .equals("307")) {
                                String owner = mucUserState.getItem()
                                        .getAffiliation();
                                String admin = mucUserState.getItem().getRole();


                                if (owner.equals("none") && admin.equals("none")) {// 被踢掉

                                    mMucManager.kicked(fromRoomJID);
                                    notifyMucKicked(fromRoomJID, mucUserState.getItem().getReason());

                                }
                            }
                        }

                    } else {
                        if (presenceType == Presence.Type.available) {// 加入房间

                            Log.d("roamer", "其他人加入");

                            // 某个参与者：从出席本身取（房间对象的监听可能还没处理这条出席）
                            MUCUser.Item cOccupant = ((MUCUser) presence.getExtension("x", "http://jabber.org/protocol/muc#user")).getItem();
                            Log.d("roamer", "其他人加入：" + from);

                            String jid = cOccupant.getJid();

                            // Rooms reveal an occupant's real JID only to some occupants; without
                            // it no user id can be derived, and the method returns before
                            // notifying listeners.
                            if (jid == null) {
                                return;
                            }
                            String userId = ChatJID.getID(jid);
                            Log.d("roamer", "其他人加入：" + userId);
                            mucUser = new FriendEntity();
                            mucUser.setUserId(userId);
                            mucUser.setUserNickName(fromRoomUserNick);
                            String affiloation = cOccupant.getAffiliation();
                            // Affiliation is stored as a number: owner 10, admin 20, anything else
                            // 50.
                            if (affiloation.equals("owner")) {
                                mucUser.setAffiliation(10);
                            } else if (affiloation.equals("admin")) {
                                mucUser.setAffiliation(20);
                            } else {
                                mucUser.setAffiliation(50);
                            }
                            mucUser.setUserHead(HeadUtil.getHeadUrl());
                            SQLiteDataController.addRoomMember(fromRoomJIDPrefix, mucUser);

                        }
                    }
                    // mucUser is null for presences that matched neither join branch, such as
                    // kicks or other occupants leaving, so listeners must accept null.
                    notifyMucStateChange(fromRoomJID, mucUser, presenceType.toString());
                }
            }
        }

    }

    /**
     * 存储组聊人员
     *
     * @param userJId
     * @param nickName
     * @param roomJID
     */
    private void sendAddMucMemberPacket(String userJId, String nickName,
                                        String roomJID) {
        MucAddMemberIQ mMucAddMemberIQ = new MucAddMemberIQ(userJId, nickName,
                roomJID);
        try {
            mXmppConnection.sendPacket(mMucAddMemberIQ);
        } catch (NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送 获取组聊人员数据
     *
     * @param roomJID
     */
    public void sendGetMucMemberPacket(String roomJID) {
        MucGetMemberIQ mMucGetMemberIQ = new MucGetMemberIQ(mUserId
                + "@" + mXmppConnection.getServiceName(), roomJID);

        try {
            mXmppConnection.sendPacket(mMucGetMemberIQ);
        } catch (NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive match against the logged-in id; for example "AB" and "ab" count as equal,
     * while any other id makes the caller drop the packet.
     */
    private boolean needReceive(String toUserId) {
        if (toUserId.compareToIgnoreCase(mUserId) != 0) {
            return false;
        }

        return true;
    }


    /**
     * 处理message消息
     */
    public void processMessage(org.jivesoftware.smack.packet.Message message) {
        Log.e("lyle", "processMessage消息发送后的处理入口");
        String from = message.getFrom();
        String to = message.getTo();
        org.jivesoftware.smack.packet.Message.Type type = message.getType();

        if (type == org.jivesoftware.smack.packet.Message.Type.normal) {
            // A normal-type message carrying a receipt settles its pending entry and stops here;
            // one without the extension is treated as a chat from then on.
            PacketExtension packetExtension = message.getExtension("received", "urn:xmpp:receipts");
            if (packetExtension != null) {
                if (packetExtension instanceof DeliveryReceipt) {
                    DeliveryReceipt receipt = (DeliveryReceipt) packetExtension;
                    String packetId = receipt.getId();
                    // Cancels that packet's timeout and queues a RECEIPT_YES message carrying the
                    // id for mReceiptMapHandler.
                    mReceiptMapHandler.removeMessages(RECEIPT_NO, packetId);
                    Message msg = mReceiptMapHandler.obtainMessage(RECEIPT_YES);
                    msg.obj = packetId;
                    mReceiptMapHandler.sendMessage(msg);

                    return;
                }

            } else {
                type = org.jivesoftware.smack.packet.Message.Type.chat;
                message.setType(org.jivesoftware.smack.packet.Message.Type.chat);
            }


        }

        if (from == null || to == null) {
            return;
        }

        if (!ChatJID.isID(from) || !ChatJID.isID(to)) {
            return;
        }

        String toUserId = ChatJID.getID(to);

        //检查消息应该接收
        if (!needReceive(toUserId)) {
            return;
        }

        String body = message.getBody();
        if (type == org.jivesoftware.smack.packet.Message.Type.chat) {// 单聊信息
            saveSingleMessage(message.getPacketID(), ChatJID.getID(from), body, false);

        } else if (type == org.jivesoftware.smack.packet.Message.Type.groupchat) {// 群聊

            // Messages stamped with jabber:x:delay are skipped; room history replayed on join
            // carries such stamps, so they are not stored again.
            DelayInformation inf = (DelayInformation) message.getExtension("x", "jabber:x:delay");
            if (inf == null) {// 不是延迟送达的消息
                // Only bodies containing "{" are treated as JSON chat payloads; other groupchat
                // bodies are ignored.
                if (body != null && body.contains("{"))// json消息
                {
                    saveGroupMessage(body, true, from, message.getPacketID());
                }

            }
        }
    }

    /**
     * 存储信息
     *
     * @param messageBody
     * @param isRead
     */
    private void saveSingleMessage(String packetId, String fromUserId, String messageBody, boolean isRead) {
        MChatMessage message = new MChatMessage(messageBody);
        message.fromUserId = fromUserId;
        message.toUserId = mUserId;

        message.packetId = packetId;

        if (!SQLiteDataController.isFriendExist(mUserId, message.fromUserId)) {
            SQLiteDataController.addFriendSimple(mUserId, message.fromUserId, message.fromUserName, HeadUtil.getHeadUrl());
        }

        // The conversation is marked unread before saving; a listener that returns true from
        // onNewMessage later marks it read again.
        SQLiteDataController.markUserMessageUnRead(mUserId, message.fromUserId);

        boolean hasSaved = SQLiteDataController.saveNewSingleChatMessage(mUserId, message);

        if (hasSaved) {
            notifyNewMesssage(message, false);
        }
    }

    /**
     * 存储信息
     *
     * @param messageBody
     * @param isRead
     */
    private void saveGroupMessage(String messageBody, boolean isRead, String from,String packetId) {
        // A room message without a nickname part comes from the room itself and is stored as a tip
        // with the raw body; other messages are stored under the room prefix as the conversation
        // id.
        String fromRoomJid = ChatJID.getRoomJID(from);
        String fromUserNick = ChatJID.getRoomUserNick(from);
        if (TextUtils.isEmpty(fromUserNick)) {//是房间广播推送的消息

            MChatMessage messageEntity = new MChatMessage();
            messageEntity.type = MChatMessage.CHAT_MESSAGE_TYPE_TIP;
            messageEntity.content = messageBody;
            messageEntity.toUserId = ChatJID.getRoomJIDPrefix(from);
            messageEntity.timeSend = TimeUtils.getCurrentTime();

            SQLiteDataController.markUserMessageUnRead(mUserId, ChatJID.getRoomJIDPrefix(from));
            boolean isSuccess = SQLiteDataController.saveNewSingleChatMessage(mUserId, messageEntity);

            if(isSuccess){
                notifyNewMesssage(messageEntity, true);
            }

        } else {
            // The room echoes our own messages back to us; they are recognised by nickname and
            // skipped because the sent copy is already stored.
            if (mMucManager.getMucNickName(fromRoomJid).equals(fromUserNick)) {// 发送者是我
                return;
            }
            MChatMessage message = new MChatMessage(messageBody);
            message.toUserId = ChatJID.getRoomJIDPrefix(from);
            message.packetId = packetId;
            SQLiteDataController.markUserMessageUnRead(mUserId, ChatJID.getRoomJIDPrefix(from));
            boolean isSuccess = SQLiteDataController.saveNewSingleChatMessage(mUserId, message);

            if(isSuccess){
                notifyNewMesssage(message, true);
            }
        }
    }


    /**
     * Listeners run on mHandler's thread, last registered first; any listener returning true marks
     * the conversation read, keyed by room prefix for groups and by sender for single chats.
     */
    public void notifyNewMesssage(final MChatMessage message, final boolean isGroupMsg) {

        // 类型2、3的消息延迟通知
        if (message.type == MChatMessage.CHAT_MESSAGE_TYPE_IMAGE || message.type == MChatMessage.CHAT_MESSAGE_TYPE_VOICE) {

            mHandler.postDelayed(new Runnable() {
                public void run() {

                    if (message != null) {
                        // Iterating backward by index lets a listener remove itself during its
                        // callback without another listener being skipped.
                        for (int i = mMsgListeners.size() - 1; i >= 0; i--) {
                            boolean read = mMsgListeners.get(i).onNewMessage(message, isGroupMsg);
                            //更新阅读状态
                            if (read) {
                                SQLiteDataController.markUserMessageRead(mUserId,
                                        isGroupMsg ? message.toUserId : message.fromUserId);
                            }
                        }
                    }
                }
            }, 60);

        } else {
            mHandler.post(new Runnable() {
                public void run() {

                    if (message != null) {
                        for (int i = mMsgListeners.size() - 1; i >= 0; i--) {
                            boolean read = mMsgListeners.get(i).onNewMessage(message, isGroupMsg);
                            //更新阅读状态
                            if (read) {
                                SQLiteDataController.markUserMessageRead(mUserId,
                                        isGroupMsg ? message.toUserId : message.fromUserId);
                            }

                        }
                    }
                }
            });
        }
    }

    public void notifyAuthStateChange(final int authState) {

        mHandler.post(new Runnable() {
            public void run() {
                for (AuthStateListener listener : mAuthStateListeners) {
                    listener.onAuthStateChange(authState);
                }
            }
        });

    }

    /**
     * @param isSend
     * @param toUserId
     * @param msgId
     * @param messageState 消息状态
     */
    public void notifyMessageSendStateChange(boolean isSend, String toUserId, final long msgId, final int messageState) {
        // The database row is updated synchronously on the calling thread, often a pool thread,
        // while listeners are told later on mHandler's thread.
        SQLiteDataController.updateMessageSendState(mUserId, toUserId, msgId, messageState);
        mHandler.post(new Runnable() {
            public void run() {
                for (MessageSendStateListener listener : mMsgSendStateListeners) {
                    listener.onMessageSendStateChange(messageState, msgId);
                }
            }
        });

    }

    public void notifyMessageReadStateChange() {

        mHandler.post(new Runnable() {
            public void run() {
                for (MessageReadStateListener listener : mMsgReadStateListeners) {
                    listener.messageStateChange();
                }
            }
        });

    }

    /**
     * 状态监听
     */
    public void notifyMucStateChange(final String roomJid, final FriendEntity mucUser, final String presenceType) {

        mHandler.post(new Runnable() {
            public void run() {
                for (MucListener listener : mMucListeners) {
                    listener.onMucStateChange(roomJid, mucUser, presenceType);
                }
            }
        });

    }

    /**
     * 添加群成员通知
     */
    public void notifyMucAddMember(final String roomJID, final String nickName, final String result) {

        mHandler.post(new Runnable() {
            public void run() {
                for (MucListener listener : mMucListeners) {
                    listener.onMucAddMember(roomJID, nickName, result);
                }
            }
        });

    }

    /**
     * 群成员列表通知
     */
    public void notifyMucGetMember(final String roomJID, final String nickName, final String result) {

        mHandler.post(new Runnable() {
            public void run() {
                for (MucListener listener : mMucListeners) {
                    listener.onMucGetMember(roomJID, nickName, result);
                }
            }
        });
    }

    /**
     * 被踢监听
     *
     * @param roomJid
     */
    public void notifyMucKicked(final String roomJid, final String reason) {

        mHandler.post(new Runnable() {
            public void run() {
                for (MucListener listener : mMucListeners) {
                    listener.onMucKicked(roomJid, reason);
                }
            }
        });
    }

    public void addMessageListener(MessageListener listener) {
        mMsgListeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        mMsgListeners.remove(listener);
    }

    public void addAuthStateChangeListener(AuthStateListener listener) {
        mAuthStateListeners.add(listener);
    }

    public void removeAuthStateChangeListener(AuthStateListener listener) {
        mAuthStateListeners.remove(listener);
    }

    public void addMessageReadStateListener(MessageReadStateListener listener) {
        mMsgReadStateListeners.add(listener);
    }

    public void removeMessageReadStateListener(MessageReadStateListener listener) {
        mMsgReadStateListeners.remove(listener);
    }


    public void addMessageSendStateListener(MessageSendStateListener listener) {
        mMsgSendStateListeners.add(listener);
    }

    public void removeMessageSendStateListener(MessageSendStateListener listener) {
        mMsgSendStateListeners.remove(listener);
    }


    public void addMucListener(MucListener mucListener) {
        mMucListeners.add(mucListener);
    }

    public void removeMucListener(MucListener mucListener) {
        mMucListeners.remove(mucListener);
    }


    @Override
    public void connected(XMPPConnection connection) {

    }

    @Override
    public void authenticated(XMPPConnection connection) {

    }

    @Override
    public void connectionClosed() {

    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.e("connectionClosedOnError", "connectionClosedOnError=" + e.getMessage());
        try {
            if (mXmppConnection.isConnected()) {
                mXmppConnection.disconnect();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (e.getMessage() != null && e.getMessage().contains("Connection timed out")) {
            Log.e("xmpp:", "连接超时");
            try {
                mXmppConnection.connect();
            } catch (SmackException e2) {
                e2.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (XMPPException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionSuccessful() { }

    @Override
    public void reconnectionFailed(Exception e) { }
}
