/*
 * Shows a one-to-one chat with the friend passed in the intent, sends text, GIF, image and voice
 * messages, and keeps the list in step with a chat server and the XMPP session manager. History
 * comes from Commits2: page 1 replaces mChatMessages and later pages, requested by pulling down,
 * are put in front of it. A background loop also resets the page to 1 whenever the static push
 * field is set. Images picked or taken and voice clips are first uploaded as Base64, and the
 * returned address is sent as a new message. The upload result then marks the placeholder found by
 * sendingMsgId with state 1 or 2. Send-state callbacks save delivered messages on the server, and
 * on failure they restart CoreService and register this activity again.
 */
package com.sk.im.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.push.MyReceiver;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.pelronix.yimiguanjia.utils.Md5;
import com.google.gson.Gson;
import com.sk.im.Config;
import com.sk.im.bean.FriendEntity;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.sk.im.sp.UserSp;
import com.sk.im.util.Base64Util;
import com.sk.im.util.CameraUtil;
import com.sk.im.util.TimeUtils;
import com.sk.im.view.ChatBottomView;
import com.sk.im.view.ChatContentView;
import com.sk.im.view.PullDownListView;
import com.sk.im.view.TopTitleBar;
import com.sk.im.xmpp.CoreService;
import com.sk.im.xmpp.MChatMessage;
import com.sk.im.xmpp.XmppServerManager;
import com.sk.im.xmpp.XmppSessionManager;
import com.sk.im.xmpp.listener.MessageListener;
import com.sk.im.xmpp.listener.MessageSendStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives view events from the content view, input events from the bottom bar, and
 * incoming-message and send-state events from the session manager.
 */
public class ChatActivity extends BaseActivity implements ChatContentView.MessageEventListener, ChatBottomView.ChatBottomListener, MessageListener, MessageSendStateListener {
	/**
	 * Intent extra key for the FriendEntity; if it is absent, onCreate finishes before any views
	 * or listeners are set up.
	 */
	public static final String FRIEND_ENTITY = "friend_entity";

	private FriendEntity mFriendEntity;
	private TopTitleBar mTopTitleBar;
	private TextView mAuthStateTipTv;
	/**
	 * One list shared by reference with mChatContentView through setData, ordered oldest first;
	 * new messages are appended and older history pages are inserted at index 0.
	 */
	private List<MChatMessage> mChatMessages;
	private ChatContentView mChatContentView;
	private ChatBottomView mChatBottomView;
	private AudioManager mAudioManager = null;
	private XmppSessionManager mSessionManager;
	/**
	 * Own id, taken from Constant.chat_userId and falling back to the "UesrId" extra when that is
	 * null.
	 */
	private String mUserId;
	private String mUserNickName;
	/**
	 * Holds the "UesrId" intent extra; every history record built in Commits2 uses it as
	 * fromUserId.
	 */
	String OpeopleUserId;
	/**
	 * History page number, starting at 1 (newest). Page 1 replaces the list, pull-down increments
	 * it, and a null server result decrements it again.
	 */
	private int mPage = 1;
	private Handler mHandler = new Handler();
	private static final int REQUEST_CODE_CAPTURE_PHOTO = 1;
	private static final int REQUEST_CODE_PICK_PHOTO = 2;
	private Uri mNewPhotoUri;
	/**
	 * Keeps the polling thread alive; onDestroy clears it and the loop ends at its next one-second
	 * wake-up.
	 */
	public boolean getmessage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);

		mChatMessages = new ArrayList<MChatMessage>();
		mUserId = Constant.chat_userId;
		mUserNickName = UserSp.getInstance(ChatActivity.this).getUserName(null);
		// Returning here leaves the views and mSessionManager unset, which is why onDestroy checks
		// mFriendEntity before releasing anything.
		mFriendEntity = (FriendEntity) getIntent().getSerializableExtra(FRIEND_ENTITY);
		if (mFriendEntity == null) {
			finish();
			return;
		}

		// The friend's avatar URL has a fixed host prefix removed and is then handed to the
		// content view as urlhead.
		urlhead = mFriendEntity.getUserHead();
		if (-1 != urlhead.indexOf("")) {
			urlhead = urlhead.replaceAll("http://www.chathost.example/", "");
		}
		Log.e("mFriendEntity:", mFriendEntity.getUserHead());
		OpeopleUserId = getIntent().getStringExtra("UesrId");
		// 未取到本人ID时使用传入的用户ID
		if (mUserId == null) {
			mUserId = OpeopleUserId;
		}
		String nickname = getIntent().getStringExtra("NickName");

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Listeners are added to the shared session manager here and must be removed in onDestroy,
		// otherwise a closed screen keeps receiving callbacks.
		mSessionManager = XmppServerManager.getInstance(ChatActivity.this).getSessionManager();
		mSessionManager.addMessageListener(this);
		mSessionManager.addMessageSendStateListener(this);

		initView(nickname);
		// Gives the view its list reference before any data arrives; Commits2 calls setData again
		// after filling the list.
		mChatContentView.setData(mFriendEntity, mChatMessages, urlhead);
		// 通知后台已读消息
		mSessionManager.notifyMessageReadStateChange();
		// 初次加载消息
		loadChatHistory();
		MyThread();
	}

	String urlhead;

	/*
	 * 每秒检查推送消息，有新消息时重新加载
	 */
	private void MyThread() {
		new Thread(new Runnable() {
			public void run() {
				// Once a second, a non-null static MyReceiver.PushMessage triggers a history
				// reload from page 1. The field is then cleared so that each push causes
				// at most one reload.
				while (getmessage) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (MyReceiver.PushMessage != null) {
						// Resetting to page 1 makes the reload replace the list rather than
						// prepend older records.
						mPage = 1;
						loadChatHistory();
						MyReceiver.PushMessage = null;
					}
				}
			}
		}).start();
	}

	/**
	 * 异步加载聊天记录
	 */
	private void loadChatHistory() {
		try {
			// Starts a new task on each call; the result is applied on the UI thread in
			// onPostExecute, and a failure to start is only printed.
			new Commits2().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView(String nickname) {
		initTopTitleBar(nickname);
		mAuthStateTipTv = (TextView) findViewById(R.id.auth_state_tip);
		mChatContentView = (ChatContentView) findViewById(R.id.chat_content_view);
		mChatContentView.setMessageEventListener(this);
		// 下拉加载聊天记录
		mChatContentView.setNeedRefresh(true);
		// Pull-down asks for the next older page. If the request yields null, Commits2 rolls mPage
		// back, so the same page is asked for next time.
		mChatContentView.setRefreshListener(new PullDownListView.RefreshingListener() {
			@Override
			public void onHeaderRefreshing() {
				// 加载页面
				mPage++;
				loadChatHistory();
			}
		});

		mChatBottomView = (ChatBottomView) findViewById(R.id.chat_bottom_view);
		mChatBottomView.setChatBottomListener(this);
		LinearLayout more = (LinearLayout) findViewById(R.id.lin_more);
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The "look" button opens AddFriendActivity with request code 100; if it returns
				// the extra "finish" as true, onActivityResult closes this chat.
				final Dialog dl = new Dialog(ChatActivity.this, R.style.mmdialog);
				dl.setContentView(R.layout.lookfriendmessage);
				dl.show();

				dl.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dl.dismiss();
					}
				});
				dl.findViewById(R.id.look).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent in = new Intent(getApplicationContext(), AddFriendActivity.class);
						startActivityForResult(in, 100);
						dl.dismiss();
					}
				});

			}
		});
	}

	private void initTopTitleBar(String nickname) {
		mTopTitleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		mTopTitleBar.initRightBtn(View.GONE, null, null);
		mTopTitleBar.initTitle(nickname);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared before the early return so the polling loop is told to stop in every case.
		getmessage = false;
		// A null friend means onCreate returned early, so there are no views or listeners to
		// release.
		if (mFriendEntity == null) {
			return;
		}
		mChatBottomView.recordCancel();
		mSessionManager.removeMessageListener(this);
		mSessionManager.removeMessageSendStateListener(this);
	}

	@Override
	protected void onPause() {
		mChatContentView.reset();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMyAvatarClick() {

	}

	@Override
	public void onFriendAvatarClick(FriendEntity friendEntity) {

	}

	@Override
	public void onMessageClick(MChatMessage chatMessage) {

	}

	@Override
	public void onMessageLongClick(MChatMessage chatMessage) {

	}

	@Override
	public void onEmptyTouch() {
		// Touching an empty part of the list collapses the bottom input panel.
		mChatBottomView.reset();
	}

	@Override
	public void onSendAgain(MChatMessage chatMessage) {
		// Re-sends the same object under its existing msg_id. No new packetId is made and no local
		// record is added.
		mSessionManager.sendMessage(chatMessage.toUserId, chatMessage.msg_id, chatMessage);
	}

	/**
	 * Gives each outgoing message a 32-character packet id (a UUID with its four hyphens removed),
	 * stores it locally under mUserId, and then hands it to the session manager keyed by msg_id.
	 */
	private void sendMessage(MChatMessage message) {
		// 生成消息包ID
		message.packetId = UUID.randomUUID().toString().replaceAll("-", "");
		SQLiteDataController.saveNewSingleChatMessage(mUserId, message);
		mSessionManager.sendMessage(message.toUserId, message.msg_id, message);
	}

	@Override
	public void sendText(String content) {
		// Null or empty text is ignored.
		if (!TextUtils.isEmpty(content)) {
			String timeSend = TimeUtils.getCurrentTime();
			MChatMessage message = new MChatMessage();
			message.type = MChatMessage.CHAT_MESSAGE_TYPE_TEXT;
			message.content = content;
			message.fromUserName = mUserNickName;
			message.fromUserId = mUserId;
			message.toUserId = mFriendEntity.getUserId();
			message.timeSend = timeSend;
			// Appended and shown, scrolled to the bottom, before the network send, so the message
			// appears at once and its state is changed later by onMessageSendStateChange.
			mChatMessages.add(message);
			mChatContentView.notifyDataSetInvalidated(true);
			sendMessage(message);
		}
	}

	@Override
	public void sendGif(String gifName) {
		if (!TextUtils.isEmpty(gifName)) {
			// Makes sure the name carries the extension: "smile" becomes "smile.gif", and any name
			// already containing ".gif" is kept unchanged.
			String content = gifName.contains(".gif") ? gifName : gifName + ".gif";
			String timeSend = TimeUtils.getCurrentTime();
			MChatMessage message = new MChatMessage();
			message.type = MChatMessage.CHAT_MESSAGE_TYPE_GIF;
			message.content = content;
			message.fromUserName = mUserNickName;
			message.fromUserId = mUserId;
			message.toUserId = mFriendEntity.getUserId();
			message.timeSend = timeSend;
			mChatMessages.add(message);
			mChatContentView.notifyDataSetInvalidated(true);
			sendMessage(message);
		}
	}

	@Override
	public void selectPhoto() {
		Log.i("@devlog", "选择图片通用函数ChatActivity.java");
		// The chosen image comes back through onActivityResult with REQUEST_CODE_PICK_PHOTO.
		CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_PHOTO);
		mChatBottomView.reset();
	}

	@Override
	public void takePhoto() {
		// The target Uri is kept in a field because onActivityResult reads the photo from
		// mNewPhotoUri, not from the returned Intent.
		mNewPhotoUri = CameraUtil.getOutputMediaFileUri(this, CameraUtil.MEDIA_TYPE_IMAGE);
		CameraUtil.captureImage(this, mNewPhotoUri, REQUEST_CODE_CAPTURE_PHOTO);
		mChatBottomView.reset();
	}

	@Override
	public void selectLocation() {
	}

	@Override
	public void sendVoice(String voicePath, int timeLength) {
		// A placeholder is shown at once; the clip is uploaded through savesyCommit with type 3,
		// which becomes 2 on the wire, and syCommits later sends the server address as the real
		// message.
		if (!TextUtils.isEmpty(voicePath)) {
			String timeSend = TimeUtils.getCurrentTime();
			File file = new File(voicePath);
			long fileSize = file.length();
			MChatMessage message = new MChatMessage();
			message.type = MChatMessage.CHAT_MESSAGE_TYPE_VOICE;
			message.content = "";
			message.fromUserName = mUserNickName;
			message.fromUserId = mUserId;
			message.toUserId = mFriendEntity.getUserId();
			message.timeSend = timeSend;
			message.filePath = voicePath;
			message.timeLen = timeLength;
			// "1" marks an own message here; received messages get "0" in onNewMessage, and
			// history records carry the server's sendtype.
			message.packetId = "1";
			message.messageState = 0;
			// syCommits.onPostExecute reads these fields to build the final voice message. Only
			// one pending upload is tracked, so they always hold the latest clip.
			timeLensy = timeLength;
			if (fileSize > 0) {
				// The leading separator is kept in the name, e.g. "/sdcard/v/a.amr" gives
				// "/a.amr".
				message.fileName = voicePath.substring(voicePath.lastIndexOf(File.separator));
				message.fileSize = (int) file.length();
				fileNamesy = voicePath;
				try {
					message.fileData = Base64Util.encode(voicePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Empty files or encoding failures leave fileData null. The placeholder is then shown
			// as failed (state 2) and nothing is uploaded.
			if (message.fileData == null) {
				message.messageState = 2;
			}
			mChatMessages.add(message);
			mChatContentView.notifyDataSetInvalidated(true);
			if (message.fileData != null) {
				// Links this placeholder to the upload result, which looks it up by this id to set
				// state 1 or 2.
				sendingMsgId = message.msg_id;
				savesyCommit(Constant.sessionId, null,
						3, message.fileData);
			}
		}
	}

	/**
	 * Unlike the camera and gallery paths in onActivityResult, this sends the Base64 data directly
	 * through sendMessage without uploading it first.
	 */
	public void sendImage(File file) {
		if (file.exists()) {
			String timeSend = TimeUtils.getCurrentTime();
			long fileSize = file.length();
			MChatMessage message = new MChatMessage();
			message.type = MChatMessage.CHAT_MESSAGE_TYPE_IMAGE;
			message.content = "";
			message.fromUserName = mUserNickName;
			message.fromUserId = mUserId;
			message.toUserId = mFriendEntity.getUserId();
			message.timeSend = timeSend;
			message.filePath = file.getAbsolutePath();
			message.packetId = "1";
			if (fileSize > 0) {
				// Here the name is taken after the separator, e.g. "/sdcard/p/a.jpg" gives
				// "a.jpg".
				message.fileName = message.filePath.substring(message.filePath.lastIndexOf(File.separator) + 1);
				message.fileSize = (int) file.length();
				try {
					message.fileData = Base64Util.encodeImageFile(message.filePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mChatMessages.add(message);
			mChatContentView.notifyDataSetInvalidated(true);
			sendMessage(message);
		}
	}

	@Override
	public boolean onNewMessage(final MChatMessage message, boolean isGroupMsg) {
		boolean needReceive = false;
		// 区分单聊和群聊消息
		if (!TextUtils.isEmpty(message.toUserId) && !isGroupMsg) {
			String fromId = message.fromUserId;
			String toId = message.toUserId;
			if ((mFriendEntity.getUserId().compareToIgnoreCase(fromId) == 0) && (mUserId.compareToIgnoreCase(toId) == 0)) {
				needReceive = true;
			}
		}
		if (needReceive) {
			// "0" marks the message as received, matching the convention used for own messages.
			message.packetId = "0";
			mChatMessages.add(message);
			mChatContentView.notifyDataSetInvalidated(true);
		}
		return needReceive;
	}

	@Override
	public void onMessageSendStateChange(final int messageState, final long msg_id) {
		for (int i = 0; i < mChatMessages.size(); i++) {
			final MChatMessage msg = mChatMessages.get(i);
			if (msg_id == msg.msg_id) {
				Log.d("chatdev", "ChatActivity messageState:" + messageState);
				msg.messageState = messageState;
				// 更新设定发送状态
				if (1 == messageState) {
					if (msg.type == MChatMessage.CHAT_MESSAGE_TYPE_TEXT) {
						// 保存文本消息提交

						saveTextOrUploadImage(msg.fromUserId, msg.toUserId, msg.type,
								msg.content);
					} else if (msg.type == MChatMessage.CHAT_MESSAGE_TYPE_IMAGE || msg.type == MChatMessage.CHAT_MESSAGE_TYPE_VOICE) {
						// 保存提交接口
						try {
							saveMediaMessage(msg.fromUserId, msg.toUserId, msg.type,
									Constant.im_image);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				Log.e("devlog", "-->0-正在发送 1-发送成功 2-发送失败----<--" + messageState);

				// State 2 means failed. The XMPP manager is reset and CoreService is stopped, then
				// started again if it is not connected. Listeners are added to whatever session
				// manager is now returned, and any exception here is swallowed.
				if (2 == messageState) {
					try {
						Toast.makeText(getBaseContext(), "亲，发送失败，重新发送试试吧",
								Toast.LENGTH_LONG).show();
						Log.e("XMPP是否连接:", "" + XmppServerManager.isConnenct());
						XmppServerManager.reset();
						stopService((new Intent()).setClass(ChatActivity.this, CoreService.class));
						if (!XmppServerManager.isConnenct()) {
							Log.i("chatdev", "startService");
							Intent service = new Intent((ChatActivity.this), CoreService.class);
							startService(service);
						}
						XmppSessionManager sessionManager = XmppServerManager.getInstance(ChatActivity.this).getSessionManager();
						if (sessionManager != null) {
							mSessionManager = sessionManager;
							mSessionManager.addMessageListener(ChatActivity.this);
							mSessionManager.addMessageSendStateListener(ChatActivity.this);
						}
					} catch (Exception ex)

					{

					}
				}
				mChatContentView.notifyDataSetInvalidated(false);
				break;
			}
		}
	}

	// 保存提交接口
	private void saveTextOrUploadImage(String senderOrSessionId, String receiverId,
			int msgtype, Object msgcontent) {
		try {
			new Commits().execute(senderOrSessionId, receiverId, msgtype - 1,
					msgcontent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 保存提交接口
	private void saveMediaMessage(String senderId, String receiverId,
			int msgtype, Object msgcontent) {
		try {
			new ImgCommits().execute(senderId, receiverId, msgtype - 1,
					msgcontent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final int LOAD_DATA_SCROLL_BOTTOM = 1;
	private static final int LOAD_DATA_NO_SCROLL_BOTTOM = 2;
	/**
	 * Paging state for loadDatas: mMinId is the msg_id of the oldest loaded message, or 0 when the
	 * list is empty.
	 */
	private long mMinId = 0L;
	private int mPageSize = 10;
	/**
	 * Controls whether pull-down stays enabled; it is set false once a load returns nothing.
	 */
	private boolean mHasMoreData = true;

	/**
	 * Reads older messages from the local database using the oldest msg_id as cursor. Each record
	 * is inserted at index 0, so a result [A, B, C] ends up as C, B, A at the top of the list.
	 */
	private void loadDatas(final boolean scrollToBottom) {
		if (mChatMessages.size() > 0) {
			mMinId = mChatMessages.get(0).msg_id;
		} else {
			mMinId = 0;
		}
		Log.i("aaa", mChatMessages.size() + "");
		List<MChatMessage> chatLists = SQLiteDataController.getSingleChatMessages(mUserId, mFriendEntity.getUserId(), mMinId, mPageSize);
		if (chatLists != null && chatLists.size() > 0) {
			for (int i = 0; i < chatLists.size(); i++) {
				mChatMessages.add(0, chatLists.get(i));
			}
		} else {
			mHasMoreData = false;
		}
		// The view refresh and header close run one second later on the UI handler, and pull-down
		// is disabled when no more data was found.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mChatContentView.notifyDataSetInvalidated(scrollToBottom);
				mChatContentView.headerRefreshingCompleted();
				if (!mHasMoreData) {
					mChatContentView.setNeedRefresh(false);
				}
			}
		}, 1000);
	}

	Handler mhHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		};
	};
	/**
	 * Path of the image currently being uploaded; Commits.onPostExecute re-encodes it to keep a
	 * local copy under the returned name.
	 */
	private String fileNameimg;
	private String userHead;
	/**
	 * msg_id of the placeholder waiting for an upload result, shared by the image and voice paths.
	 */
	private long sendingMsgId = 0;
	private int timeLensy;
	private String fileNamesy;

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CAPTURE_PHOTO) {
			if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(ChatActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
			} else if (resultCode == Activity.RESULT_OK) {
				if (mNewPhotoUri != null) {
					// The camera wrote to mNewPhotoUri, so its path is used directly as a file
					// path.
					File file = new File(mNewPhotoUri.getPath());
					if (file.exists()) {
						String timeSend = TimeUtils.getCurrentTime();
						long fileSize = file.length();
						MChatMessage message = new MChatMessage();
						message.type = MChatMessage.CHAT_MESSAGE_TYPE_IMAGE;
						message.content = "";
						message.fromUserName = mUserNickName;
						message.fromUserId = mUserId;
						message.toUserId = mFriendEntity.getUserId();
						message.timeSend = timeSend;
						message.filePath = file.getAbsolutePath();
						message.packetId = "1";
						message.upAndDown = false;
						message.messageState = 0;
						fileNameimg = message.filePath;
						if (fileSize > 0) {
							// For uploads the file name goes into content, e.g.
							// "/sdcard/DCIM/p1.jpg" gives "p1.jpg".
							message.content = message.filePath.substring(message.filePath.lastIndexOf(File.separator) + 1);
							message.fileSize = (int) file.length();
							try {
								message.fileData = Base64Util.encodeImageFile(message.filePath);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The placeholder is added without a refresh on success;
						// Commits.onPostExecute refreshes the view when the upload answers. Only
						// the failure branch refreshes here.
						mChatMessages.add(message);
						sendingMsgId = message.msg_id;

						try {
							if (message.fileData != null) {
								// The session id goes in as sender and the receiver is null. Type
								// 2 becomes "1", the upload path, which does not read the
								// receiver.
								saveTextOrUploadImage(Constant.sessionId, null, 2, message.fileData);
							} else {
								message.messageState = 2;
								mChatContentView.notifyDataSetInvalidated(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Toast.makeText(ChatActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
			if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(ChatActivity.this, "选择照片失败", Toast.LENGTH_SHORT).show();
			} else if (resultCode == Activity.RESULT_OK) {
				Log.e("kill", "选择照片成功.");
				if ((data != null) && (data.getData() != null)) {
					String uriString = data.getData().toString();
					Log.e("ppppppppppppppp:", uriString);
					File file = null;
					if (uriString.contains("file://")) {
						file = new File(data.getData().toString().replace("file://", ""));
					} else {
						file = new File(CameraUtil.getImagePathFromUri(this, data.getData()));
					}
					if (file.exists()) {
						String timeSend = TimeUtils.getCurrentTime();
						long fileSize = file.length();
						MChatMessage message = new MChatMessage();
						message.type = MChatMessage.CHAT_MESSAGE_TYPE_IMAGE;
						message.packetId = "1";
						message.content = "";
						message.fromUserName = mUserNickName;
						message.fromUserId = mUserId;
						message.toUserId = mFriendEntity.getUserId();
						message.timeSend = timeSend;
						message.filePath = file.getAbsolutePath();
						message.upAndDown = false;
						message.messageState = 0;
						fileNameimg = message.filePath;
						if (fileSize > 0) {
							message.content = message.filePath.substring(message.filePath.lastIndexOf(File.separator) + 1);
							message.fileSize = (int) file.length();
							try {
								message.fileData = Base64Util.encodeImageFile(message.filePath);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mChatMessages.add(message);
						sendingMsgId = message.msg_id;
						try {
							if (message.fileData != null) {
								saveTextOrUploadImage(Constant.sessionId, null, 2, message.fileData);
							} else {
								message.messageState = 2;
								mChatContentView.notifyDataSetInvalidated(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					Toast.makeText(ChatActivity.this, "选择照片失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 100) {

			// Only an explicit "finish" extra set to true closes this chat.
			if (data != null) {
				boolean finishRequested = data.getBooleanExtra("finish", false);
				Log.d("BBBBBBBBBBBBBBBBBBBB", finishRequested + "");
				if (finishRequested) {
					finish();
				}

			}
		}
	}

	// 异步提交方法
	private void savesyCommit(String msgid, String msgsenderId,
			int msgtype, Object msgcontent) {
		try {
			msgtype = msgtype - 1;
			new syCommits().execute(msgid, msgsenderId, msgtype,
					msgcontent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 上传语音
	 */
	class syCommits extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			Log.i("aaa", "liebiao");
		}

		@Override
		protected Object doInBackground(Object... params) {
			String result = "";
			new Date().getTime();
			Log.e("kill",
					"kill------>" + params[0] + "(----)" + params[1] + "(----)"
							+ params[2] + "(----)" + params[3]);
			List<BasicNameValuePair> lists = null;
			lists = new ArrayList<BasicNameValuePair>();
			lists.add(new BasicNameValuePair("a", "chat_upload"));
			lists.add(new BasicNameValuePair("sessionId", params[0].toString()));
			lists.add(new BasicNameValuePair("msgtype", params[2].toString()));
			lists.add(new BasicNameValuePair("msgcontent", params[3].toString()));
			result = NetManager.sendMsg(SysConfig.save_ImgMessage(), lists);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					if (!"".equals(result)) {
						// Gson parses the reply into a map in which JSON numbers become Double, so
						// a numeric resultCode of 1 reads as "1.0".
						Gson gson = new Gson();
						// 获取json数据
						HashMap<String, Object> returnHashMap = gson.fromJson(
								result.toString(),
								new HashMap<String, Object>().getClass());
						// 获取返回码
						String code = returnHashMap.get("resultCode")
								.toString();
						Log.e("kill", "code---->" + result);
						if ("1.0".equals(code)) {
							Constant.im_image = returnHashMap
									.get("returnaddr").toString();
							Log.e("kill", "im_image---->" + Constant.im_image);

							String content = Constant.im_image;
							if (!TextUtils.isEmpty(content)) {
								String timeSend = TimeUtils.getCurrentTime();
								// This new message is not added to mChatMessages; the placeholder
								// already on screen stands for it and only its state changes.
								MChatMessage message = new MChatMessage();
								message.type = MChatMessage.CHAT_MESSAGE_TYPE_VOICE;
								message.content = content;
								message.fromUserName = mUserNickName;
								message.fromUserId = mUserId;
								message.toUserId = mFriendEntity.getUserId();
								message.timeSend = timeSend;
								message.timeLen = timeLensy;
								message.msg_id = sendingMsgId;
								mChatContentView.notifyDataSetInvalidated(true);
								sendMessage(message);
								// 保存提交接口
								saveMediaMessage(message.fromUserId,
										message.toUserId, message.type,
										Constant.im_image);

								String saveFilePath = Config.VOICES_FOLDER + "mk"
										+ File.separator;
								// The cached copy is named after the last path part of the
								// returned address, e.g. "up/v/123.amr" gives VOICES_FOLDER +
								// "mk/123.amr".
								saveFilePath += content.substring(content.lastIndexOf(File.separator) + 1);
								File savedFile = null;
								try {
									message.fileData = Base64Util
											.encode(fileNamesy);
									savedFile = Base64Util.decode(message.fileData, saveFilePath);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// If the local copy could not be written, the Base64 data is
								// dropped from the message.
								if (savedFile == null) {
									message.fileData = "";
									System.gc();
								}

								for (int i = 0; i < mChatMessages.size(); i++) {
									MChatMessage msg = mChatMessages.get(i);
									if (sendingMsgId == msg.msg_id) {
										msg.messageState = 1;
										SQLiteDataController.updateMessageSendState(mUserId, mFriendEntity.getUserId(), sendingMsgId, 1);
										mChatContentView.notifyDataSetInvalidated(false);
									}
								}
							}
						} else {
							for (int i = 0; i < mChatMessages.size(); i++) {
								MChatMessage msg = mChatMessages.get(i);
								if (sendingMsgId == msg.msg_id) {
									msg.messageState = 2;
									SQLiteDataController.updateMessageSendState(mUserId, mFriendEntity.getUserId(), sendingMsgId, 2);
									mChatContentView.notifyDataSetInvalidated(false);
								}
							}
						}
					}
				} catch (Exception e) {
					for (int i = 0; i < mChatMessages.size(); i++) {
						MChatMessage msg = mChatMessages.get(i);
						if (sendingMsgId == msg.msg_id) {
							msg.messageState = 2;
							SQLiteDataController.updateMessageSendState(mUserId, mFriendEntity.getUserId(), sendingMsgId, 2);
							mChatContentView.notifyDataSetInvalidated(false);
						}
					}
				}
			}
		}
	}

	// 保存消息记录
	class ImgCommits extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			String result = "";
			new Date().getTime();
			Log.e("kill",
					"kill------>" + params[0] + "(----)" + params[1] + "(----)"
							+ params[2] + "(----)" + params[3]);
			result = NetManager.getMsg(SysConfig.save_message(
					"chat_messagesave", params[0].toString(),
					params[1].toString(), params[2].toString(),
					params[3].toString()));
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
		}
	}

	/*
	 * 提交接口
	 */
	class Commits extends AsyncTask<Object, Object, Object> {
		/**
		 * Set only on the upload path, so an exception while parsing the reply marks the
		 * placeholder failed only for uploads, not for text saves.
		 */
		private boolean isUpload;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			String result = "";
			new Date().getTime();
			Log.e("kill",
					"kill------>" + params[0] + "(----)" + params[1] + "(----)"
							+ params[2] + "(----)" + params[3]);

			// "0" posts a text record with sender and receiver; "1" posts an image upload keyed by
			// session id. Any other value sends nothing and returns an empty string.
			if ("0".equals(params[2].toString())) {
				List<BasicNameValuePair> lists = null;
				lists = new ArrayList<BasicNameValuePair>();
				lists.add(new BasicNameValuePair("a", "chat_messagesave"));
				lists.add(new BasicNameValuePair("sender", params[0].toString()));
				lists.add(new BasicNameValuePair("receiver", params[1].toString()));
				lists.add(new BasicNameValuePair("msgtype", params[2]
						.toString()));
				lists.add(new BasicNameValuePair("msgcontent", params[3]
						.toString()));
				result = NetManager.sendMsg(SysConfig.save_ImgMessage(), lists);
			} else if ("1".equals(params[2].toString())) {
				isUpload = true;
				List<BasicNameValuePair> lists = null;
				lists = new ArrayList<BasicNameValuePair>();
				lists.add(new BasicNameValuePair("a", "chat_upload"));
				lists.add(new BasicNameValuePair("sessionId", params[0].toString()));
				lists.add(new BasicNameValuePair("msgtype", params[2].toString()));
				lists.add(new BasicNameValuePair("msgcontent",params[3].toString()));
				result = NetManager.sendMsg(SysConfig.save_ImgMessage(), lists);
			}
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					if (!"".equals(result)) {
						Gson gson = new Gson();
						// 获取json数据
						HashMap<String, Object> returnHashMap = gson.fromJson(
								result.toString(),
								new HashMap<String, Object>().getClass());
						// 获取返回码
						String code = returnHashMap.get("resultCode")
								.toString();
						Log.e("kill", "code---->" + result);
						// This success branch, and the else branch that marks sendingMsgId failed,
						// run for replies from either path; only the exception branch checks
						// isUpload.
						if ("1.0".equals(code)) {
							Constant.im_image = returnHashMap
									.get("returnaddr").toString();
							String content = returnHashMap.get("returnaddr")
									.toString();
							Log.e("kill", "im_image---->" + Constant.im_image);
							content = Constant.im_image;
							if (!TextUtils.isEmpty(content)) {
								String timeSend = TimeUtils.getCurrentTime();
								MChatMessage message = new MChatMessage();
								message.type = MChatMessage.CHAT_MESSAGE_TYPE_IMAGE;
								message.content = content;
								message.fromUserName = mUserNickName;
								message.fromUserId = mUserId;
								message.toUserId = mFriendEntity.getUserId();
								message.timeSend = timeSend;
								message.msg_id = sendingMsgId;
								mChatContentView.notifyDataSetInvalidated(true);
								sendMessage(message);
								// 保存提交接口
								saveMediaMessage(message.fromUserId,
										message.toUserId, message.type,
										Constant.im_image);
								String saveFilePath = Config.IMAGES_FOLDER + "mk"
										+ File.separator;
								// The cached image is named after the last path part of the
								// returned address and stored under IMAGES_FOLDER + "mk".
								saveFilePath += content.substring(content.lastIndexOf(File.separator) + 1);
								File savedFile = null;
								try {
									message.fileData = Base64Util
											.encodeImageFile(fileNameimg);
									savedFile = Base64Util.decode(message.fileData, saveFilePath);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (savedFile == null) {
									message.fileData = "";
									System.gc();
								}

								for (int i = 0; i < mChatMessages.size(); i++) {
									MChatMessage msg = mChatMessages.get(i);
									if (sendingMsgId == msg.msg_id) {
										msg.messageState = 1;
										SQLiteDataController.updateMessageSendState(mUserId, mFriendEntity.getUserId(), sendingMsgId, 1);
										mChatContentView.notifyDataSetInvalidated(false);
									}
								}
							}
						} else {
							for (int i = 0; i < mChatMessages.size(); i++) {
								MChatMessage msg = mChatMessages.get(i);
								if (sendingMsgId == msg.msg_id) {
									msg.messageState = 2;
									SQLiteDataController.updateMessageSendState(mUserId, mFriendEntity.getUserId(), sendingMsgId, 2);
									mChatContentView.notifyDataSetInvalidated(false);
								}
							}
						}
					}
				} catch (Exception e) {
					if (isUpload) {
						for (int i = 0; i < mChatMessages.size(); i++) {
							MChatMessage msg = mChatMessages.get(i);
							if (sendingMsgId == msg.msg_id) {
								msg.messageState = 2;
								SQLiteDataController.updateMessageSendState(mUserId, mFriendEntity.getUserId(), sendingMsgId, 2);
								mChatContentView.notifyDataSetInvalidated(false);
							}
						}
					}
				}
			}
		}
	}

	/*
	 * 刷新聊天框
	 */
	class Commits2 extends AsyncTask<Object, Object, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... params) {
			String result = "";
			long date1 = new Date().getTime();

			result = NetManager.getMsg(SysConfig.get_oldmessage(
					"chat_messageinfo", Constant.sessionId, Constant.role,
					SysConfig.bean.getChat_userId(),
					Md5.getEncrypted(Md5.LongOrString(date1)),
					Md5.LongOrString(date1), SysConfig.terminal, mPage, 20));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null reply rolls back a pull-down page increment so the same page is asked for
			// again.
			if (result != null) {
				try {
					JSONObject json = new JSONObject(result);
					// Missing "resultMsg" or "data" keys throw JSONException, and the whole reply
					// is then dropped.
					json.getString("resultMsg");
					JSONArray jsa = json.getJSONArray("data");

					if (jsa.length() > 0) {
						// Page 1 replaces the list in server order. Later pages are walked from the end
						// and each record is inserted at index 0, which keeps server order above
						// the existing messages.
						if (mPage == 1) {
							mChatMessages.clear();
							for (int i = 0; i < jsa.length(); i++) {
								JSONObject jsa2 = (JSONObject) jsa.opt(i);
								// Every record gets the own id as receiver and OpeopleUserId as
								// sender; the direction is carried by sendtype, stored in
								// packetId.
								String sendtype = jsa2.getString("sendtype"); 
								String msgtime = jsa2.getString("msgtime"); 
								String msgcontent = jsa2.getString("msgcontent");
								int msgtype = jsa2.getInt("msgtype"); 
								
									MChatMessage mc = new MChatMessage();
									mc.toUserId = SysConfig.bean
											.getUserId();
									mc.fromUserId = OpeopleUserId;
									// Local type is server type plus one, the inverse of the
									// minus-one applied when saving, so server type 0 becomes
									// local 1.
									mc.type = msgtype + 1;

									mc.fromUserName = SysConfig.bean
											.getUserName();
									mc.timeSend = msgtime;
									mc.packetId = sendtype;
									if (MChatMessage.CHAT_MESSAGE_TYPE_TEXT == mc.type){
										mc.content = msgcontent;
									}else{
										// Media records become a full URL: webUrl plus the content
										// with any doubled single quotes removed, e.g.
										// "''up/a.jpg" gives webUrl + "up/a.jpg".
										mc.filePath = Constant.webUrl + msgcontent.replace("''", "");
									}
									if (mPage == 1) {
										mChatMessages.add(mc);
									} else {
										mChatMessages.add(0, mc);
									}
							}
						} else {
							// Example: existing [X] and records [A, B, C]. C, then B, then A each
							// go to index 0, giving [A, B, C, X].
							for (int i = jsa.length() - 1; i >= 0; i--) {
								JSONObject jsa2 = (JSONObject) jsa.opt(i);
								String sendtype = jsa2.getString("sendtype"); 
								String msgtime = jsa2.getString("msgtime"); 
								String msgcontent = jsa2.getString("msgcontent");
								int msgtype = jsa2.getInt("msgtype"); 
								
									MChatMessage mc = new MChatMessage();
									mc.toUserId = SysConfig.bean
											.getUserId();
									mc.fromUserId = OpeopleUserId;
									mc.type = msgtype + 1;

									mc.fromUserName = SysConfig.bean
											.getUserName();
									mc.timeSend = msgtime;
									mc.packetId = sendtype;
									if (MChatMessage.CHAT_MESSAGE_TYPE_TEXT == mc.type){
										mc.content = msgcontent;
									}else{
										mc.filePath = Constant.webUrl + msgcontent.replace("''", "");
									}
									if (mPage == 1) {
										mChatMessages.add(mc);
									} else {
										mChatMessages.add(0, mc);
									}
							}
						}
						// Hands the same list back to the view; only page 1 jumps to the newest
						// message.
						mChatContentView.setData(mFriendEntity, mChatMessages,
								urlhead);
						if (mPage == 1) {
							mChatContentView.setSelection(mChatMessages.size());
						}
						// Any non-empty page keeps pull-down available; an empty page or an empty
						// list disables it in the delayed runnable.
						mHasMoreData = true;
					} else {
						mHasMoreData = false;
					}
					Log.e("mChatMessages:", mChatMessages.size() + "");
					if (mChatMessages == null || mChatMessages.size() <= 0) {
						mHasMoreData = false;
					}
					// After one second the view is refreshed without scrolling, the pull header is
					// closed, and pull-down is turned off if no more data is expected.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mChatContentView.notifyDataSetInvalidated(false);
							mChatContentView.headerRefreshingCompleted();
							if (!mHasMoreData) {
								mChatContentView.setNeedRefresh(false);
							}
						}
					}, 1000);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				if (mPage != 1) {
					mPage--;
				}
			}
		}
	}
}
