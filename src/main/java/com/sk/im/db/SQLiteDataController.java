/*
 * SQLite storage for the current user's friends and groups, group members and per-conversation
 * message tables. Every access opens the single database lazily through getDb on the application
 * context. Friend queries are scoped by owner, taken from UserSp when not passed in, and return
 * empty lists when that id is null. Each conversation gets its own table named "msg" + owner +
 * other id (the room id for groups). saveNewSingleChatMessage creates it on demand, while the
 * readers check that it exists first and return empty or do nothing if it does not. Inserts into
 * the friend and member tables use REPLACE on their composite keys.
 */
package com.sk.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.sk.im.MyApplication;
import com.sk.im.bean.FriendEntity;
import com.sk.im.sp.UserSp;
import com.sk.im.util.TimeUtils;
import com.sk.im.xmpp.MChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：好友（含群组）、群成员，以及每个会话一张消息表（表名 "msg"+本人Id+对方Id或房间号）
 */
public class SQLiteDataController {

	private static final String DB_NAME = "skim.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_FRIEND = "friend";
	private static final String TABLE_ROOM_MEMBER = "room_member";

	/**
	 * Created once on first use and kept for the life of the process.
	 */
	private static DBHelper mHelper;

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// (owner, userId) is the key, so the same contact can be stored once under each
			// logged-in account; unread defaults to 0.
			db.execSQL("CREATE TABLE " + TABLE_FRIEND + " (owner TEXT, userId TEXT, userNickName TEXT, userHead TEXT,"
					+ " userDescription TEXT, roomFlag INTEGER, unread INTEGER DEFAULT 0, timeCreate TEXT,"
					+ " PRIMARY KEY (owner, userId))");
			// (roomId, userId) is the key, so each user appears once per room.
			db.execSQL("CREATE TABLE " + TABLE_ROOM_MEMBER + " (roomId TEXT, userId TEXT, userNickName TEXT, userHead TEXT,"
					+ " affiliation INTEGER, status INTEGER, PRIMARY KEY (roomId, userId))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * synchronized so that two threads calling at once cannot both create a helper.
	 * getWritableDatabase runs onCreate the first time the database file is opened.
	 */
	private static synchronized SQLiteDatabase getDb() {
		if (mHelper == null) {
			mHelper = new DBHelper(MyApplication.getInstance());
		}
		return mHelper.getWritableDatabase();
	}

	/** 当前登录用户的Id */
	private static String getOwner() {
		// Returns null when no user id is saved, and the query helpers treat that as "no results".
		return UserSp.getInstance(MyApplication.getInstance()).getUserId(null);
	}

	/** 表名加引号（Id中可能有特殊字符） */
	private static String quote(String tableName) {
		// Wraps the name in double quotes and doubles any embedded quote, so an id with spaces or
		// punctuation still forms one identifier: a"b becomes "a""b".
		return "\"" + tableName.replace("\"", "\"\"") + "\"";
	}

	/********************************* 好友 *********************************/

	public static boolean isFriendExist(String owner, String userId) {
		// A null owner or id returns false without touching the database.
		if (owner == null || userId == null) {
			return false;
		}
		Cursor cursor = getDb().rawQuery("SELECT 1 FROM " + TABLE_FRIEND + " WHERE owner = ? AND userId = ?",
				new String[] { owner, userId });
		boolean exist = cursor.moveToFirst();
		cursor.close();
		return exist;
	}

	/**
	 * CONFLICT_REPLACE deletes the old row for the same (owner, userId) and inserts a new one.
	 * Because unread is not in values, replacing a friend resets it to the column default of 0.
	 */
	public static void addFriend(String owner, FriendEntity friend) {
		ContentValues values = new ContentValues();
		values.put("owner", owner);
		values.put("userId", friend.getUserId());
		values.put("userNickName", friend.getUserNickName());
		values.put("userHead", friend.getUserHead());
		values.put("userDescription", friend.getUserDescription());
		values.put("roomFlag", friend.getRoomFlag());
		// An empty or null timeCreate is replaced by the current time, so every saved friend row
		// has a creation time.
		values.put("timeCreate", TextUtils.isEmpty(friend.getTimeCreate()) ? TimeUtils.getCurrentTime() : friend.getTimeCreate());
		getDb().insertWithOnConflict(TABLE_FRIEND, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Stores a one-to-one contact (roomFlag 0) with no description, through the same replace path
	 * as addFriend.
	 */
	public static void addFriendSimple(String owner, String userId, String nickName, String headUrl) {
		FriendEntity friend = new FriendEntity();
		friend.setUserId(userId);
		friend.setUserNickName(nickName);
		friend.setUserHead(headUrl);
		friend.setRoomFlag(0);
		addFriend(owner, friend);
	}

	/**
	 * 当前用户的所有单聊好友
	 */
	public static List<FriendEntity> getAllFriends() {
		// Only roomFlag 0 rows for the logged-in user; groups are left out.
		return queryFriends("owner = ? AND roomFlag = 0", getOwner());
	}

	/**
	 * 当前用户的所有群组
	 */
	public static List<FriendEntity> getAllRoom() {
		return queryFriends("owner = ? AND roomFlag = 1", getOwner());
	}

	/**
	 * 分页查询好友（页码从0开始）
	 */
	public static List<FriendEntity> getPageingFriend(String owner, int pageIndex, int pageSize) {
		// The ORDER BY and LIMIT clauses ride in the condition because queryFriends appends it
		// after WHERE. Example: pageIndex 2 and pageSize 20 give OFFSET 40, which returns rows 41
		// to 60 in insertion order.
		return queryFriends("owner = ? ORDER BY rowid LIMIT ? OFFSET ?", owner, String.valueOf(pageSize),
				String.valueOf(pageIndex * pageSize));
	}

	/**
	 * 查询好友，condition 为 WHERE 之后的部分，第一个参数为本人Id
	 */
	private static List<FriendEntity> queryFriends(String condition, String... args) {
		List<FriendEntity> friends = new ArrayList<FriendEntity>();
		// args[0] is always the owner. If it is null the method returns an empty list before
		// building the query.
		if (args[0] == null) {
			return friends;
		}
		Cursor cursor = getDb().rawQuery("SELECT userId, userNickName, userHead, userDescription, roomFlag, timeCreate FROM "
				+ TABLE_FRIEND + " WHERE " + condition, args);
		// Column indexes follow the SELECT list above, so changing that list means changing these
		// getters.
		while (cursor.moveToNext()) {
			FriendEntity friend = new FriendEntity();
			friend.setUserId(cursor.getString(0));
			friend.setUserNickName(cursor.getString(1));
			friend.setUserHead(cursor.getString(2));
			friend.setUserDescription(cursor.getString(3));
			friend.setRoomFlag(cursor.getInt(4));
			friend.setTimeCreate(cursor.getString(5));
			friends.add(friend);
		}
		cursor.close();
		return friends;
	}

	/**
	 * 与该好友（或群）的消息已读
	 */
	public static void markUserMessageRead(String owner, String userId) {
		setUnread(owner, userId, 0);
	}

	/**
	 * 与该好友（或群）有未读消息
	 */
	public static void markUserMessageUnRead(String owner, String userId) {
		setUnread(owner, userId, 1);
	}

	/**
	 * A plain UPDATE: if no friend row exists for the pair, nothing is written and no row is
	 * created.
	 */
	private static void setUnread(String owner, String userId, int unread) {
		if (owner == null || userId == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("unread", unread);
		getDb().update(TABLE_FRIEND, values, "owner = ? AND userId = ?", new String[] { owner, userId });
	}

	/********************************* 群成员 *********************************/

	/**
	 * 保存群成员（已有则更新）
	 */
	public static void addRoomMember(String roomId, FriendEntity member) {
		ContentValues values = new ContentValues();
		values.put("roomId", roomId);
		values.put("userId", member.getUserId());
		values.put("userNickName", member.getUserNickName());
		values.put("userHead", member.getUserHead());
		values.put("affiliation", member.getAffiliation());
		values.put("status", member.getStatus());
		// Replaces any earlier row for the same (roomId, userId), so saving the member list again
		// updates nicknames and roles instead of duplicating them.
		getDb().insertWithOnConflict(TABLE_ROOM_MEMBER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * An unknown room returns an empty list. Entities come back with only id, nickname, head,
	 * affiliation and status filled.
	 */
	public static List<FriendEntity> getRoomMembers(String roomId) {
		List<FriendEntity> members = new ArrayList<FriendEntity>();
		Cursor cursor = getDb().rawQuery("SELECT userId, userNickName, userHead, affiliation, status FROM " + TABLE_ROOM_MEMBER
				+ " WHERE roomId = ?", new String[] { roomId });
		while (cursor.moveToNext()) {
			FriendEntity member = new FriendEntity();
			member.setUserId(cursor.getString(0));
			member.setUserNickName(cursor.getString(1));
			member.setUserHead(cursor.getString(2));
			member.setAffiliation(cursor.getInt(3));
			member.setStatus(cursor.getInt(4));
			members.add(member);
		}
		cursor.close();
		return members;
	}

	/**
	 * 我在该群的昵称，没有时返回 null
	 */
	public static String getMyNickNameInRoom(String roomId, String userId) {
		// Null arguments return null, the same result as a room where the user has no member row.
		if (roomId == null || userId == null) {
			return null;
		}
		Cursor cursor = getDb().rawQuery("SELECT userNickName FROM " + TABLE_ROOM_MEMBER + " WHERE roomId = ? AND userId = ?",
				new String[] { roomId, userId });
		String nickName = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return nickName;
	}

	/********************************* 消息 *********************************/

	public static boolean isTableExist(String tableName) {
		// The name is compared as stored in sqlite_master, so the unquoted table name is passed
		// here, not quote(tableName).
		Cursor cursor = getDb().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { tableName });
		boolean exist = cursor.moveToFirst();
		cursor.close();
		return exist;
	}

	public static void createMsgTable(String tableName) {
		// IF NOT EXISTS makes repeated calls harmless. msg_id is AUTOINCREMENT, so ids only grow
		// within a table, and the paging in getSingleChatMessages relies on that.
		getDb().execSQL("CREATE TABLE IF NOT EXISTS " + quote(tableName) + " (msg_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " packetId TEXT, type INTEGER, timeSend TEXT, fromUserId TEXT, toUserId TEXT, content TEXT,"
				+ " fileName TEXT, fileSize INTEGER, filePath TEXT, location_x TEXT, location_y TEXT, fromUserName TEXT,"
				+ " timeLen INTEGER, messageState INTEGER, isRead INTEGER)");
	}

	/**
	 * 保存一条消息（单聊或群聊），表不存在时先建表；新记录的Id写回 message.msg_id。
	 * 对方为：收到的消息取发送者，发出的消息取接收者（群聊为房间号）。同一packetId已保存过则返回false
	 */
	public static boolean saveNewSingleChatMessage(String owner, MChatMessage message) {
		// The conversation partner is the sender when the message is addressed to the owner,
		// otherwise the recipient. Example: owner u1 receiving from u2 (toUserId U1, matched
		// ignoring case) goes to table msgu1u2; u1 sending to u2 goes to the same table.
		String otherId = (message.toUserId != null && message.toUserId.equalsIgnoreCase(owner)) ? message.fromUserId
				: message.toUserId;
		String tableName = "msg" + owner + otherId;
		createMsgTable(tableName);
		SQLiteDatabase db = getDb();
		// Duplicate detection only applies when packetId is non-empty; messages without one are
		// always inserted.
		if (!TextUtils.isEmpty(message.packetId)) {
			Cursor cursor = db.rawQuery("SELECT 1 FROM " + quote(tableName) + " WHERE packetId = ?",
					new String[] { message.packetId });
			boolean exist = cursor.moveToFirst();
			cursor.close();
			if (exist) {
				return false;
			}
		}
		ContentValues values = new ContentValues();
		values.put("packetId", message.packetId);
		values.put("type", message.type);
		values.put("timeSend", message.timeSend);
		values.put("fromUserId", message.fromUserId);
		values.put("toUserId", message.toUserId);
		values.put("content", message.content);
		values.put("fileName", message.fileName);
		values.put("fileSize", message.fileSize);
		values.put("filePath", message.filePath);
		values.put("location_x", message.location_x);
		values.put("location_y", message.location_y);
		values.put("fromUserName", message.fromUserName);
		values.put("timeLen", message.timeLen);
		values.put("messageState", message.messageState);
		values.put("isRead", message.isRead);
		// insert returns -1 on failure; the method then returns false and leaves msg_id untouched.
		long id = db.insert(quote(tableName), null, values);
		if (id == -1) {
			return false;
		}
		// Writes the row id back so the caller can later update this message's state by msg_id.
		message.msg_id = id;
		return true;
	}

	/**
	 * 分页取消息：msg_id 小于 minMsgId 的（0 表示从最新开始），按从新到旧排列
	 */
	public static List<MChatMessage> getSingleChatMessages(String owner, String otherId, long minMsgId, int pageSize) {
		List<MChatMessage> messages = new ArrayList<MChatMessage>();
		String tableName = "msg" + owner + otherId;
		if (!isTableExist(tableName)) {
			return messages;
		}
		// 0 表示从最新一条开始
		long maxId = minMsgId > 0 ? minMsgId : Long.MAX_VALUE;
		Cursor cursor = getDb().rawQuery("SELECT msg_id, packetId, type, timeSend, fromUserId, toUserId, content, fileName,"
				+ " fileSize, filePath, location_x, location_y, fromUserName, timeLen, messageState, isRead FROM "
				+ quote(tableName) + " WHERE msg_id < ? ORDER BY msg_id DESC LIMIT ?",
				new String[] { String.valueOf(maxId), String.valueOf(pageSize) });
		while (cursor.moveToNext()) {
			MChatMessage message = new MChatMessage();
			message.msg_id = cursor.getLong(0);
			message.packetId = cursor.getString(1);
			message.type = cursor.getInt(2);
			message.timeSend = cursor.getString(3);
			message.fromUserId = cursor.getString(4);
			message.toUserId = cursor.getString(5);
			message.content = cursor.getString(6);
			message.fileName = cursor.getString(7);
			message.fileSize = cursor.getInt(8);
			message.filePath = cursor.getString(9);
			message.location_x = cursor.getString(10);
			message.location_y = cursor.getString(11);
			message.fromUserName = cursor.getString(12);
			message.timeLen = cursor.getInt(13);
			message.messageState = cursor.getInt(14);
			message.isRead = cursor.getInt(15);
			messages.add(message);
		}
		cursor.close();
		return messages;
	}

	/**
	 * 更新消息发送状态
	 */
	public static void updateMessageSendState(String owner, String otherId, long msgId, int state) {
		String tableName = "msg" + owner + otherId;
		// A missing table means there is nothing to update, so it returns without creating the
		// table.
		if (!isTableExist(tableName)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("messageState", state);
		getDb().update(quote(tableName), values, "msg_id = ?", new String[] { String.valueOf(msgId) });
	}
}
