/*
 * A group chat screen for one multi-user room. It reads a MucRoom from the launching Intent, joins
 * the room under a chosen nickname and shows stored and live messages in ChatContentView, while
 * ChatBottomView supplies outgoing text, GIF, voice and image input. The activity registers itself
 * with the session manager as message, room-event and send-state listener in onCreate and removes
 * itself in onDestroy. It shares two containers with the content view: mChatMessages, which holds
 * messages oldest first, and mFriendsMap, which holds room members. Each change to the list is
 * followed by a notifyDataSetInvalidated call. Older pages are prepended by loadDatas, using the
 * msg_id of the first message as the anchor.
 */
package com.sk.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.sk.im.bean.FriendEntity;
import com.sk.im.bean.MucRoom;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.sp.UserSp;
import com.sk.im.util.Base64Util;
import com.sk.im.util.CameraUtil;
import com.sk.im.util.HeadUtil;
import com.sk.im.util.TimeUtils;
import com.sk.im.view.ChatBottomView;
import com.sk.im.view.ChatContentView;
import com.sk.im.view.PullDownListView;
import com.sk.im.view.TopTitleBar;
import com.sk.im.xmpp.MChatMessage;
import com.sk.im.xmpp.XmppServerManager;
import com.sk.im.xmpp.XmppSessionManager;
import com.sk.im.xmpp.listener.MessageListener;
import com.sk.im.xmpp.listener.MessageSendStateListener;
import com.sk.im.xmpp.listener.MucListener;
import com.sk.im.xmpp.util.ChatJID;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.Occupant;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊界面
 */
public class MucChatActivity extends BaseActivity implements ChatContentView.MessageEventListener, ChatBottomView.ChatBottomListener,
    MucListener, MessageListener, MessageSendStateListener
{
	/**
	 * Intent extra key for the Serializable MucRoom; if the extra is absent, onCreate finishes the
	 * activity at once.
	 */
	public static final String MUC_ROOM = "muc_room";
	
	private AudioManager mAudioManager = null;
	
	private XmppSessionManager mSessionManager;
	
	private MucRoom mMucRoom;
	private TopTitleBar mTopTitleBar; // 顶部titlebar
    private ChatBottomView mChatBottomView; // 底部输入bar
    private TextView mAuthStateTipTv; // 权限设置Tip提示
    
    /**
     * Created with the activity and used only by loadDatas to post the delayed list refresh.
     */
    private Handler mHandler = new Handler();
    
    private String mUserId;
    private String mUserNickName;
    /**
     * Set to true in onMucGetMember once the loop reaches the last element of the returned member
     * array.
     */
    private boolean getMemberSuccess = false;
    
    /**
     * Keyed by the user ID that ChatJID.getID extracts. initChatGroup fills it from the database
     * with put. The presence and member-list callbacks add a key only when it is missing, so they
     * never replace an existing entry.
     */
    private Map<String, FriendEntity> mFriendsMap; // 群成员信息
    private List<MChatMessage> mChatMessages; // 聊天消息
    
    /**
     * Recomputed at the start of every loadDatas call from the first, oldest item in
     * mChatMessages, or 0 when the list is empty.
     */
    private long mMinId = 0; // 分页条件，消息最小Id
    private int mPageSize = 10; // 分页条件，每页消息数量
    /**
     * Cleared the first time a page comes back empty. After that, the delayed refresh turns off
     * pull-to-refresh for good.
     */
    private boolean mHasMoreData = true; // 分页条件，是否有更多数据
    
    /**
     * Derived from the room JID. It is used as toUserId on outgoing messages, as the match key for
     * incoming group messages, and as the conversation key in every database call.
     */
    private String mMucRoomJIDPrefix;
    /**
     * The nickname used to join the room. onMucStateChange compares presence nicknames against it
     * to recognise this user's own arrival.
     */
    private String mMucNickName;
    
    /**
     * The two request codes let onActivityResult tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CODE_CAPTURE_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    
    private static final int LOAD_DATA_SCROLL_BOTTOM = 1;
    private static final int LOAD_DATA_NO_SCROLL_BOTTOM = 2;
    
    private Uri mNewPhotoUri;

    private ChatContentView mChatContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		Toast.makeText(getApplicationContext(), "12", Toast.LENGTH_LONG).show();
		// 获取用户信息
		mUserId = UserSp.getInstance(MucChatActivity.this).getUserId(null);
		mUserNickName = UserSp.getInstance(MucChatActivity.this).getUserName(null);
		
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        // 获取意图群组对象
        Intent intent = getIntent();
        mMucRoom = (MucRoom) intent.getSerializableExtra(MUC_ROOM);
        // A missing room ends the activity before any listener, view or join is set up. onDestroy
        // tests the same field to skip cleanup in that case.
        if(mMucRoom == null)
        {
        	finish();
        	return;
        }
        
        // 初始化数据容器
        mFriendsMap = new HashMap<String, FriendEntity>();
        mChatMessages = new ArrayList<MChatMessage>();
        
        // 增加监听
        mSessionManager = XmppServerManager.getInstance(this).getSessionManager();
        // Listeners are registered before initChatGroup sends the join, so room events caused by
        // joining can reach this activity. initChatGroup must also run before the read-marking and
        // loadDatas calls below, because both need the mMucRoomJIDPrefix it sets.
        mSessionManager.addMessageListener(this);
        mSessionManager.addMucListener(this);
        mSessionManager.addMessageSendStateListener(this);
        
        // 初始化群聊配置
        initChatGroup();
        
        // 初始化视图
        initView();
        
        // 标记消息已读
        SQLiteDataController.markUserMessageRead(mUserId, mMucRoomJIDPrefix);
        
        // 加载数据
        loadDatas(true);
	}
	
	/**
	 * Hands the shared map and list to the content view. Pulling the list header loads the next
	 * older page.
	 */
	private void initView()
	{
		// 初始化顶部Titlebar
		initTopTitleBar();
		
		// 设置提示Tip
		mAuthStateTipTv = (TextView) findViewById(R.id.auth_state_tip);
		
		// 初始化聊天数据列表
		mChatContentView = (ChatContentView) findViewById(R.id.chat_content_view);
		mChatContentView.setData(mFriendsMap, mChatMessages);
		mChatContentView.setMessageEventListener(this);
		mChatContentView.setRefreshListener(new PullDownListView.RefreshingListener()
                {
                    @Override
                    public void onHeaderRefreshing()
                    {
                        // Passing false keeps the current scroll position while older messages are
                        // inserted above the visible ones.
                        loadDatas(false);
                    }
                });
		
		// 初始化底部输入条
        mChatBottomView = (ChatBottomView) findViewById(R.id.chat_bottom_view);
        mChatBottomView.setChatBottomListener(this);
	}
	
	// 初始化顶部titlebar
	private void initTopTitleBar()
	{
		// The title shows the room subject, while the room name is what gets passed on to
		// RoomInfoActivity.
		mTopTitleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		String roomName = mMucRoom.getRoomSubject();
		mTopTitleBar.initTitle(roomName);
		// 设置右边按钮监听
		mTopTitleBar.initRightImgBtn(0, R.drawable.mm_title_btn_groupcontact_normal, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 查看群成员页面
				
				MultiUserChat mu = mSessionManager.getRoom(mMucRoom.getRoomJID());
				// When the session has no MultiUserChat for this room JID, the click does nothing.
				if (mu != null)
				{			
				    // Each occupant string is looked up again through getOccupant. Occupants whose
				    // real JID is not available are skipped.
				    List<String> occupants = mu.getOccupants();
				    ArrayList<FriendEntity> friends = new ArrayList<>();
				    for (int i = 0; i < occupants.size(); i++) {
					Occupant cOccupant = mSessionManager.getRoom(mMucRoom.getRoomJID()).getOccupant(occupants.get(i));
					String jid = cOccupant.getJid();
					if (jid != null) {
					    // Only occupants already in mFriendsMap are listed. Their affiliation is
					    // written onto the shared map entry itself: owner becomes 10, admin 20 and
					    // any other value 50.
					    FriendEntity cf = mFriendsMap.get(ChatJID.getID(jid));
					    if (cf != null) {
						if (cOccupant.getAffiliation().equals("owner")) {
						    cf.setAffiliation(10);
						} else if (cOccupant.getAffiliation().equals("admin")) {
						    cf.setAffiliation(20);
						} else {
						    cf.setAffiliation(50);
						}
						// The current user's entry gets the avatar stored in UserSp and is moved
						// to index 0. Other members keep occupant order after it.
						if (cf.getUserId().equals(mUserId)) {
						    cf.setUserHead(UserSp.getInstance(MucChatActivity.this).getUserHead(null));
						    friends.add(0,cf);
						} else {
						    friends.add(cf);
						}
					    }
					}
				    }
					Intent intent = new Intent(MucChatActivity.this, RoomInfoActivity.class);				
				    intent.putExtra("friends", friends);
				    intent.putExtra("roomJid", mMucRoom.getRoomJID());
				    intent.putExtra("roomName", mMucRoom.getRoomName());
				    startActivity(intent);
				}
			}
		});
	}
    
    /**
     * The nickname is resolved in this order: the stored room nickname, then the user nickname,
     * then the user ID. With no stored room nickname and an empty user name, user "u1" joins as
     * "u1". Members are loaded from the database only when a stored room nickname exists. The join
     * is sent last, so it uses the resolved nickname.
     */
    private void initChatGroup()
    {
    	// 获取我在群中的群昵称，如果为空，则使用其用户昵称
    	// 如果有群昵称，获取群信息，初始化群昵称Map
    	mMucRoomJIDPrefix = ChatJID.getRoomJIDPrefix(mMucRoom.getRoomJID());
    	mMucNickName = SQLiteDataController.getMyNickNameInRoom(mMucRoomJIDPrefix, mUserId);
    	if(TextUtils.isEmpty(mMucNickName))
    	{
    		mMucNickName = (TextUtils.isEmpty(mUserNickName)) ? mUserId : mUserNickName;
    	}
    	
    	else
    	{
    		// 初始化群成员，从数据库获取群成员数据
    		List<FriendEntity> friends = SQLiteDataController.getRoomMembers(mMucRoomJIDPrefix);
    		// A duplicate user ID in the database list overwrites the earlier entry, so the last
    		// row wins.
    		for(int i = 0; i < friends.size(); i ++)
    		{
    			mFriendsMap.put(friends.get(i).getUserId(), friends.get(i));
    		}
    	}
    	
		// 加入群聊
		mSessionManager.mucJoin(mMucRoom.getRoomJID(), mMucNickName);
    }
    
	@Override
    protected void onPause() 
	{
        // Resets the chat list state whenever the screen leaves the foreground.
        super.onPause();
		// 重置聊天列表状态
        mChatContentView.reset();
    }
	
	@Override
	protected void onDestroy()
	{
		// The early return matters because mChatBottomView and the listeners are never set when
		// onCreate finished for a missing room.
		super.onDestroy();
		
		if(mMucRoom == null)
		{
			return;
		}
		
		// 停止录音
		mChatBottomView.recordCancel();
		
		// 移除监听
		mSessionManager.removeMessageListener(this);
		mSessionManager.removeMucListener(this);
		mSessionManager.removeMessageSendStateListener(this);
	}
	
	//调整音量大小
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Volume keys change the music stream, showing the system volume UI and playing a sound.
        // Returning true consumes the key. Every other key goes to the superclass.
        switch(keyCode)
        {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
	            mAudioManager.adjustStreamVolume(
	            		AudioManager.STREAM_MUSIC,
	            		AudioManager.ADJUST_LOWER,
	            		AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	            break;
			case KeyEvent.KEYCODE_VOLUME_UP:
	            mAudioManager.adjustStreamVolume(
	            		AudioManager.STREAM_MUSIC,
	            		AudioManager.ADJUST_RAISE,
	            		AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				break;
			default:
				return super.onKeyDown(keyCode, event);
        }
        return true;
    }
	
	// 点击我自己的头像
	@Override
	public void onMyAvatarClick() {}

	// 点击好友头像
	@Override
	public void onFriendAvatarClick(FriendEntity friendEntity) {}

	// 点击消息列表
	@Override
	public void onMessageClick(MChatMessage chatMessage) {}

	// 长按消息列表
	@Override
	public void onMessageLongClick(MChatMessage chatMessage) {}

	// 点击空白区域，这里要重置底部输入状态
	@Override
	public void onEmptyTouch() 
	{
		mChatBottomView.reset();
    }

	@Override
	public void onSendAgain(MChatMessage chatMessage)
	{
		// A resend reuses the message as is, keeping its existing packetId, and writes no new
		// database row.
		mSessionManager.sendMucMsg(mMucRoom.getRoomJID(), chatMessage);
	}
	
	/**
	 * @param msg
	 * 
	 *            发送消息
	 */
	private void sendMessage(MChatMessage msg)
	{
		// Each outgoing message gets a fresh 32-character hexadecimal id, made from a UUID with
		// its hyphens removed. The message is saved to the database before it is handed to the
		// session manager.
		String packetId = UUID.randomUUID().toString().replaceAll("-", "");
		msg.packetId = packetId;
		SQLiteDataController.saveNewSingleChatMessage(mUserId, msg);
		Log.i("devlog","发送消息");
		mSessionManager.sendMucMsg(mMucRoom.getRoomJID(), msg);
	}
	// 发送文本
	@Override
	public void sendText(final String msg) 
	{
		// Null or empty text is ignored. The message is added to the list and shown before it is
		// sent, so it appears even while the send is pending.
		if(!TextUtils.isEmpty(msg))
		{
			String msgTime = TimeUtils.getCurrentTime();
			MChatMessage mChatMessage = new MChatMessage();
			mChatMessage.type = MChatMessage.CHAT_MESSAGE_TYPE_TEXT;
			mChatMessage.content = msg;
			mChatMessage.fromUserName = mUserNickName;
			mChatMessage.fromUserId = mUserId;
			mChatMessage.toUserId = mMucRoomJIDPrefix;
			mChatMessage.timeSend = msgTime;
            mChatMessages.add(mChatMessage);
            mChatContentView.notifyDataSetInvalidated(true);
            // 发送xmpp
            sendMessage(mChatMessage);
		}
	}
	
	// 发送Gif文本
	@Override
	public void sendGif(String msg)
	{
		if(!TextUtils.isEmpty(msg))
		{
			// The suffix is added only when ".gif" appears nowhere in the string: "smile" becomes
			// "smile.gif", while "a.gif" stays unchanged.
			if(!msg.contains(".gif"))
			{
				msg += ".gif";
			}
			
			String msgTime = TimeUtils.getCurrentTime();
			MChatMessage mChatMessage = new MChatMessage();
			mChatMessage.type = MChatMessage.CHAT_MESSAGE_TYPE_GIF;
			mChatMessage.content = msg;
			mChatMessage.fromUserName = mUserNickName;
			mChatMessage.fromUserId = mUserId;
			mChatMessage.toUserId = mMucRoomJIDPrefix;
			mChatMessage.timeSend = msgTime;
            mChatMessages.add(mChatMessage);
            mChatContentView.notifyDataSetInvalidated(true);
            // 发送xmpp
            sendMessage(mChatMessage);
		}
		
	}

	// 选择照片
	@Override
	public void selectPhoto() 
	{
		Log.i("@devlog","选择图片通用函数MucChat");
		CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_PHOTO); 
        mChatBottomView.reset();
    }

	// 拍照
	@Override
	public void takePhoto() 
	{
		// 启动相机，用以获取文件
		mNewPhotoUri = CameraUtil.getOutputMediaFileUri(this, CameraUtil.MEDIA_TYPE_IMAGE);
        CameraUtil.captureImage(this, mNewPhotoUri, REQUEST_CODE_CAPTURE_PHOTO);
        mChatBottomView.reset();
    }

	// 选择位置
	@Override
	public void selectLocation() {}
	
	@Override
	public void sendVoice(String filePath, int timeLen)
	{
		// An empty path is ignored. A zero-length file is still listed and sent, but without
		// fileName, fileSize or fileData.
		if(!TextUtils.isEmpty(filePath))
		{
			String msgTime = TimeUtils.getCurrentTime();
			
			File audioFile = new File(filePath);
			long fileSize = audioFile.length();

			MChatMessage mChatMessage = new MChatMessage();
			mChatMessage.type = MChatMessage.CHAT_MESSAGE_TYPE_VOICE;
			mChatMessage.content = "";
			mChatMessage.fromUserName = mUserNickName;
			mChatMessage.fromUserId = mUserId;
			mChatMessage.toUserId = mMucRoomJIDPrefix;
			mChatMessage.timeSend = msgTime;
			mChatMessage.filePath = filePath;
			mChatMessage.timeLen = timeLen;
			
			// 如果文件size>0，表示录音文件有效，则进行语音数据读取
			if(fileSize > 0)
			{
				// The substring starts at the separator itself, so "/x/rec.amr" gives "/rec.amr".
				// sendImage adds 1 and would give "rec.amr".
				mChatMessage.fileName = filePath.substring(filePath.lastIndexOf(File.separator));
				mChatMessage.fileSize = (int) audioFile.length();
				try 
	            {
					// If encoding throws, the message is neither listed nor sent.
					mChatMessage.fileData = Base64Util.encode(filePath);
				} 
	            catch (Exception e) 
	            {
					e.printStackTrace();
					return;
				}

			}
            mChatMessages.add(mChatMessage);
            mChatContentView.notifyDataSetInvalidated(true);
            sendMessage(mChatMessage);
		}
	}

	/**
	 * A file that does not exist is ignored. If image encoding throws, the message is neither
	 * listed nor sent.
	 */
	public void sendImage(File imageFile)
	{
		if(imageFile.exists())
		{
			String msgTime = TimeUtils.getCurrentTime();
			long fileSize = imageFile.length();

			MChatMessage mChatMessage = new MChatMessage();
			mChatMessage.type = MChatMessage.CHAT_MESSAGE_TYPE_IMAGE;
			mChatMessage.content = "";
			mChatMessage.fromUserName = mUserNickName;
			mChatMessage.fromUserId = mUserId;
			mChatMessage.toUserId = mMucRoomJIDPrefix;
			mChatMessage.timeSend = msgTime;
			mChatMessage.filePath = imageFile.getAbsolutePath();
			
			// 如果文件size>0，表示图片文件有效，则进行图片数据读取
			if(fileSize > 0)
			{
				// The +1 drops the separator, so "/x/y/p.jpg" gives "p.jpg".
				mChatMessage.fileName = mChatMessage.filePath.substring(mChatMessage.filePath.lastIndexOf(File.separator)+1);
				mChatMessage.fileSize = (int) imageFile.length();
				try 
	            {
					mChatMessage.fileData = Base64Util.encodeImageFile(mChatMessage.filePath);
				} 
	            catch (Exception e) 
	            {
					e.printStackTrace();
					return;
				}
			}
			
            mChatMessages.add(mChatMessage);
            mChatContentView.notifyDataSetInvalidated(true);
            sendMessage(mChatMessage);
		}
	}

	@Override
	public void onMucStateChange(String msg_from, FriendEntity friend, String state) 
	{
		// Presence is handled only for this room and only for "available". The user's own arrival
		// triggers a member-list request, answered through onMucGetMember. Another member's
		// arrival adds a map entry when that member is new.
		if(friend == null)
		{
    		return;
		}
		if(msg_from.equals(mMucRoom.getRoomJID()))
		{
			if(mMucNickName.equals(friend.getUserNickName()))
		    {
				if("available".equals(state))
				{
					mSessionManager.sendGetMucMemberPacket(msg_from);
				}
			}
			
			else
			{
				if("available".equals(state))
				{
					MultiUserChat multiUserChat = mSessionManager.getRoom(mMucRoom.getRoomJID());
					// Occupants are addressed as room JID plus "/" plus nickname, for example
					// "room@conf/Ann".
					Occupant cOccupant = multiUserChat.getOccupant(msg_from + "/" + friend.getUserNickName());
					Log.d("imlog","MucActivity cOccupant 其他人加入:" + cOccupant.getJid());
					String jid = cOccupant.getJid();
					if(!TextUtils.isEmpty(jid))
					{
						// The occupant's real JID supplies the map key, and the entry gets the
						// same 10/20/50 affiliation mapping and the default avatar URL.
						String toUserId = ChatJID.getID(cOccupant.getJid());
						if(!mFriendsMap.containsKey(toUserId))
						{
							FriendEntity mFriendEntity = new FriendEntity();
				       		mFriendEntity.setUserId(toUserId);
				       		mFriendEntity.setUserNickName(cOccupant.getNick());
				       		String affiloation = cOccupant.getAffiliation();
				    		if(affiloation.equals("owner")){
				    			mFriendEntity.setAffiliation(10);			    		
				    		}else if(affiloation.equals("admin")){
				    			mFriendEntity.setAffiliation(20);			    		
				    		}else{
				    			mFriendEntity.setAffiliation(50);			            		
				    		}
				    		mFriendEntity.setUserHead(HeadUtil.getHeadUrl());
				    		mFriendsMap.put(toUserId, mFriendEntity);
						}
					}
				}
			}
		}
	}

	@Override
	public void onMucAddMember(String roomJID, String nickName, String result) {}

	/**
	 * Handles only replies for this room that have non-empty text. A resultCode of 1 means
	 * success, and resultData then lists members with affiliation, jid, nickname and status. Any
	 * other code shows a failure toast. Members not yet in the map are added to both the map and
	 * the database, while existing ones are left untouched.
	 */
	@Override
	public void onMucGetMember(String roomJID, String nickName, String result) 
	{
		if(mMucRoom.getRoomJID().equals(roomJID))
		{
			// 解析json返回信息result，同步到FriendEntity
			if(!TextUtils.isEmpty(result))
			{
				try
				{
					JSONObject object = new JSONObject(result);
					int errcode = object.optInt("resultCode");
					if(errcode == 1)
					{
						JSONArray jarray = object.optJSONArray("resultData");
						if(jarray !=null && jarray.length() > 0)
						{
							for (int i = 0; i < jarray.length(); i++)
							{
								FriendEntity mFriendEntity = new FriendEntity();
								
								// The inner try lets one malformed element be skipped without
								// aborting the rest of the array.
								try
								{
									
									// 同步群成员信息
									int affiloation = jarray.getJSONObject(i).optInt("affiliation");
									mFriendEntity.setAffiliation(affiloation);
									
						    		String jID = jarray.getJSONObject(i).optString("jid");
						    		mFriendEntity.setUserId(ChatJID.getID(jID));
						    		String userNickName = jarray.getJSONObject(i).optString("nickname");
						    		mFriendEntity.setUserNickName(userNickName);
						    		int status = jarray.getJSONObject(i).optInt("status");
						    		mFriendEntity.setStatus(status);
						    		mFriendEntity.setUserHead(HeadUtil.getHeadUrl());
						    		
						    		// 判断是否有该成员
									if(!mFriendsMap.containsKey(ChatJID.getID(jID)))
						    		{
										mFriendsMap.put(ChatJID.getID(jID), mFriendEntity);
										// 同步群成员数据
										SQLiteDataController.addRoomMember(mMucRoomJIDPrefix, mFriendEntity);
						    		}
								} 
								catch (JSONException e)
								{
									e.printStackTrace();
								}
								// Reaching the last index sets the flag even when that element
								// itself failed to parse.
								if(i == jarray.length() - 1)
								{
									getMemberSuccess = true;
								}
							}
						}
					}
					else
					{
						Toast.makeText(MucChatActivity.this, "获取成员列表失败", Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				
			}
		}
	}

	@Override
	public boolean onNewMessage(MChatMessage chatMessage, boolean isGroupMsg)
	{
		// Returns true only for a group message whose toUserId equals this room's prefix, after
		// adding it to the list. Everything else returns false and is left alone.
		if(!TextUtils.isEmpty(chatMessage.toUserId) && isGroupMsg)
		{
			String fromUserId = chatMessage.fromUserId;
			String toUserId = chatMessage.toUserId ;
			// 判断该消息是否属于当前群
			if(toUserId.equals(mMucRoomJIDPrefix))
			{
				// 别人发的消息，显示在对方一侧
				chatMessage.packetId = "0";
				// 向内存中添加该消息
				mChatMessages.add(chatMessage);
				
				//刷新数据
				mChatContentView.notifyDataSetInvalidated(true);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onMessageSendStateChange(int state, long msg_id)
	{
		Log.d("imlog", "MucChatActivity onMessageSendStateChange");
		// A linear scan updates only the first message with a matching msg_id, both in memory and
		// in the database, then refreshes without scrolling. An id with no match changes nothing.
		for(int i = 0; i < mChatMessages.size(); i ++)
		{
			MChatMessage mChatMessage = mChatMessages.get(i);
			if(msg_id == mChatMessage.msg_id)
			{
				mChatMessage.messageState = state;
				SQLiteDataController.updateMessageSendState(mUserId, mMucRoomJIDPrefix, msg_id, state);
				mChatContentView.notifyDataSetInvalidated(false);
				break;
			}
		}
	}
	
	/**
	 * Anchors the query on the oldest loaded msg_id and requests up to mPageSize rows. If the list
	 * holds ids 41 to 50, the call passes 41 and 10. An empty or null page marks the history as
	 * exhausted. The list is updated immediately, but the view refresh is posted 1000 ms later.
	 */
	private void loadDatas(final boolean scrollBottom)
	{
		if(mChatMessages.size() >0)
		{
			mMinId = mChatMessages.get(0).msg_id;
		}
		else
		{
			mMinId = 0;
		}
		List<MChatMessage> chatLists = SQLiteDataController.getSingleChatMessages(mUserId, mMucRoomJIDPrefix, mMinId, mPageSize);
		if(chatLists != null && chatLists.size() > 0)
		{
			for(int i = 0; i < chatLists.size(); i ++)
			{
				// Each row is inserted at the head of the list, so the page ends up in reverse of
				// the order it was returned in, ahead of the messages already loaded. A page
				// returned as [c, b, a] becomes [a, b, c, ...existing].
				// 别人发的消息，显示在对方一侧
				if(!mUserId.equals(chatLists.get(i).fromUserId))
				{
					chatLists.get(i).packetId = "0";
				}
				mChatMessages.add(0, chatLists.get(i));
			}
		}
		else
		{
			mHasMoreData = false;
		}
			
		// The posted task refreshes the view with the caller's scroll choice, closes the header
		// refresh and disables pulling once there is no more data.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				mChatContentView.notifyDataSetInvalidated(scrollBottom);
				mChatContentView.headerRefreshingCompleted();
				if(!mHasMoreData)
				{
					mChatContentView.setNeedRefresh(false);
				}
			}
		}, 1000);
	}
	
	@Override
	public void onMucKicked(String roomJID, String reason)
	{
		// A kick from any other room is ignored. A kick from this room shows a toast and closes
		// the screen.
		if(roomJID.equals(mMucRoom.getRoomJID()))
		{
			// 被踢出房间
			Toast.makeText(MucChatActivity.this, "你被踢出该房间", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results are routed by request code. Result codes other than OK and CANCELED produce no
		// action.
		if(requestCode == REQUEST_CODE_CAPTURE_PHOTO)
    	{
			if (Activity.RESULT_CANCELED == resultCode)
			{
				Toast.makeText(MucChatActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
			}
			else if(Activity.RESULT_OK == resultCode)
	    	{
				if(mNewPhotoUri != null)
				{
					// The photo is read from the Uri that takePhoto stored before it launched the
					// camera.
					File f = new File(mNewPhotoUri.getPath());
					sendImage(f);
				}
				else
				{
					Toast.makeText(MucChatActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
				}
	    	}
    	}
		else if(requestCode == REQUEST_CODE_PICK_PHOTO)
		{
			if(Activity.RESULT_CANCELED == resultCode)
			{
				Toast.makeText(MucChatActivity.this, "选择照片失败", Toast.LENGTH_SHORT).show();
			}
			else if(Activity.RESULT_OK == resultCode)
			{
				if(null != data && null != data.getData())
				{
	                // The gallery Uri is turned into a file path by CameraUtil before sendImage
	                // checks that the file exists.
	                File f = new File(CameraUtil.getImagePathFromUri(MucChatActivity.this, data.getData()));
					sendImage(f);
				}
				else
				{
					Toast.makeText(MucChatActivity.this, "选择照片失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
}
