/*
 * Shows a chat conversation as a pull-down list, choosing a row layout for each message from its
 * type and from whether its packetId is "0", which selects the "to me" layouts. The inner adapter
 * inflates or recycles rows and keeps each row's type and view holder in view tags, then binds
 * time headers, avatars, send state and the content for text, image, voice, location and gif. One
 * VoicePlayer is shared by all voice rows: play() starts, stops or switches playback, and the
 * player callbacks reset the row held in mPlayVoiceViewHolder. setData must run before the notify
 * and scroll methods do anything, and the list jumps to its end when its height shrinks or its
 * data changes.
 */
package com.sk.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.ActivityShowImage;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sk.im.MyApplication;
import com.sk.im.bean.FriendEntity;
import com.sk.im.sp.UserSp;
import com.sk.im.util.DensityUtil;
import com.sk.im.util.HeadUtil;
import com.sk.im.util.HtmlUtils;
import com.sk.im.util.ResourceUtil;
import com.sk.im.util.StringUtils;
import com.sk.im.util.TimeUtils;
import com.sk.im.voice.VoicePlayer;
import com.sk.im.xmpp.MChatMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * 	聊天内容组合视图（image、text、voice、location、gif）
 *
 */
public class ChatContentView extends PullDownListView implements VoicePlayer.OnMediaStateChange {
	
	
	 /**
	  * Taken from RequestManager in init and handed to the Volley ImageLoader that loads avatars
	  * into the NetworkImageView of each row.
	  */
	 private RequestQueue requestQueue = null;
	private static final String TAG = ChatContentView.class.getSimpleName();
	private Context mContext;

	private VoicePlayer mVoicePlayer;
	private LayoutInflater mInflater;
	
	/**
	 * Delay in milliseconds before scrolling to the bottom after the view gets shorter; init reads
	 * it from the platform's short animation time.
	 */
	private int mDelayTime = 0;
	
	/**
	 * Created with the view, so it posts to that thread's looper; onSizeChanged uses it to run the
	 * scroll runnable later.
	 */
	private Handler mHandler = new Handler();
	
	/**
	 * Keyed by user id; getView adds placeholder entries for unknown senders, so this map grows
	 * while rows are bound.
	 */
	private Map<String, FriendEntity>  mFriendEntities;
	private List<MChatMessage> mChatMessages;
	private ChatContentAdapter mChatContentAdapter;
	
	private int mMaxWidth = 100;
	private int mMaxHeight = 200;

	/**
	 * msg_id of the voice message now playing, or -1 when nothing plays; play() and the player
	 * callbacks keep it in step with mPlayVoiceViewHolder.
	 */
	private long mPlayVoiceId = -1;
	/**
	 * Row that shows the playing animation; getView sets it again when it rebinds the playing
	 * message, so callbacks reach the row on screen after recycling.
	 */
	private VoiceViewHolder mPlayVoiceViewHolder;
	/**
	 * timeLen of the playing message, used to restore the length label when playback ends, fails
	 * or moves to another message.
	 */
	private int mPlayingVoiceLen;
	/**
	 * Latest progress from onSecondsChange, shown on the playing row when getView rebinds it.
	 */
	private int mPlayingVoiceSeconds;
	
	private MessageEventListener mMessageEventListener;
	private MySpChangeListener mMySpChangeListener;
	/**
	 * Set only by the three-argument setData and appended to the base URL for the avatar on rows
	 * outside the "from me" range.
	 */
	private String mUserHead;
	
	/**
	 * Both constructors run init so the inflater, player and image loader are ready before any row
	 * is bound.
	 */
	public ChatContentView(Context context) {
		super(context);
		init(context);
	}
	public ChatContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 初始状态，停止语音播放
	 */
	public void reset() {
		// Only the player is stopped here; mPlayVoiceId and the row animation are not changed by
		// this method.
		if (mVoicePlayer!=null) {
			mVoicePlayer.stop();
		}
	}
	
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Acts only when the height shrinks; removing the pending runnable first means several
		// quick resizes give one scroll, mDelayTime after the last one. Growing leaves the
		// position as it is.
		if (oldh > h) {
			mHandler.removeCallbacks(runnable);
			mHandler.postDelayed(runnable, mDelayTime);
		}
	}
	
	private void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDelayTime = mContext.getResources().getInteger(android.R.integer.config_shortAnimTime);

		mVoicePlayer = new VoicePlayer();
		// Registers this view so onFinishPlay, onErrorPlay and onSecondsChange can update the
		// playing row.
		mVoicePlayer.setOnMediaStateChangeListener(this);

		// A zero cache color hint makes the list cache transparent so the background shows while
		// scrolling.
		setCacheColorHint(0);

		requestQueue = null;
		imageLoader = null;

		requestQueue = RequestManager.getRequestQueue();
		int maxSize = 5;
		// sizeOf is not overridden, so LruCache counts entries: at most five bitmaps stay in
		// memory and the least recently used one is evicted.
		final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(maxSize);
		ImageLoader.ImageCache mImageCache = new ImageLoader.ImageCache() {
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
			}
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		};
		// The Volley loader looks in the cache above first and queues a network request on
		// requestQueue only on a miss.
		imageLoader = new ImageLoader(requestQueue, mImageCache);
	}
	
	private ImageLoader imageLoader;


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 注册一个SharedPreferences的监听者
		if(!MyApplication.getInstance().isLogined){
			mMySpChangeListener = new MySpChangeListener();
			UserSp.getInstance(getContext()).registerSpChangeListener(mMySpChangeListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 取消SharedPreferences监听者
		if (mMySpChangeListener != null) {
			UserSp.getInstance(getContext())
					.unregisterSpChangeListener(mMySpChangeListener);
		}
	}

	/**
	 * Posted by onSizeChanged so the scroll runs after the resize has been laid out.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			scrollToBottom();			
		}
	};
	
	/**
	 * A new adapter is built and attached on each call; the caller's map is kept as is, so the
	 * placeholders getView adds for unknown senders go into it. mUserHead keeps its earlier value.
	 */
	public void setData(Map<String, FriendEntity> friendEntities, List<MChatMessage> chatMessages) {
		mFriendEntities = friendEntities;
		mChatMessages = chatMessages;
		mChatContentAdapter = new ChatContentAdapter();
		setAdapter(mChatContentAdapter);
		mChatContentAdapter.notifyDataSetInvalidated();
	}
	
	/**
	 * Wraps the single friend in a new map keyed by getUserId and stores peoplehean as the avatar
	 * path for rows outside the "from me" range.
	 */
	public void setData(FriendEntity friendEntity, List<MChatMessage> chatMessages, String peoplehean) {
		mUserHead =    peoplehean;
		mFriendEntities = new HashMap<String, FriendEntity>();
		mFriendEntities.put(friendEntity.getUserId(), friendEntity);
		mChatMessages = chatMessages;
		mChatContentAdapter = new ChatContentAdapter();
		setAdapter(mChatContentAdapter);
		mChatContentAdapter.notifyDataSetInvalidated();
	}
	
	/**
	 * Does nothing before setData has created an adapter; the scroll happens only when the flag is
	 * true.
	 */
	public void notifyDataSetInvalidated(boolean scrollToButtom) {
		if (mChatContentAdapter!=null) {
			mChatContentAdapter.notifyDataSetInvalidated();
			if (scrollToButtom) {
				scrollToBottom();
			}
		}
	}
	/**
	 * Unlike notifyDataSetInvalidated, this always scrolls to the last message after the refresh.
	 */
	public void notifyDataSetChanged() {
		if (mChatContentAdapter!=null) {	
			mChatContentAdapter.notifyDataSetChanged();
			scrollToBottom();
		}
	}
	
	/**
	 * Positions map straight onto indices of mChatMessages; getItem and getItemId both return the
	 * position, not the message.
	 */
	public class ChatContentAdapter extends BaseAdapter {
		
		/**
		 * View type 0 is also the result for any message type not listed in the switches below, so
		 * such messages are drawn with the system layout.
		 */
		private static final int VIEW_SYSTEM = 0;
		
		private static final int VIEW_FROM_ME_TEXT 		= 1;
		private static final int VIEW_FROM_ME_IMAGE 	= 2;
		private static final int VIEW_FROM_ME_VOICE 	= 3;
		private static final int VIEW_FROM_ME_LOCATION 	= 4;
		private static final int VIEW_FROM_ME_GIF 	    = 5;
		
		private static final int VIEW_TO_ME_TEXT		= 6;
		private static final int VIEW_TO_ME_IMAGE		= 7;
		private static final int VIEW_TO_ME_VOICE		= 8;
		private static final int VIEW_TO_ME_LOCATION	= 9;
		private static final int VIEW_TO_ME_GIF	        = 10;
		
		
		@Override
		public int getCount() {
			return mChatMessages.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public int getViewTypeCount() {
			// Must equal the number of view type constants (0 to 10); the ListView requires every
			// getItemViewType result to be below this count.
			return 11;
		}

		public int getItemViewType(int position) {
			// For a non-tip message packetId must not be null, since equals is called on it.
			// Example: a text message with packetId "0" gets 6, the same message with any other
			// packetId gets 1.
			int type = mChatMessages.get(position).type;
			int viewType = VIEW_SYSTEM;
			// message type 6 is shown as a system notice
			if (type == MChatMessage.CHAT_MESSAGE_TYPE_TIP) {
				viewType = VIEW_SYSTEM;
			} else if (mChatMessages.get(position).packetId.equals("0")) {
				switch (type) {
				case MChatMessage.CHAT_MESSAGE_TYPE_TEXT:
					viewType = VIEW_TO_ME_TEXT;
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_IMAGE:
					viewType = VIEW_TO_ME_IMAGE;
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_VOICE:
					viewType = VIEW_TO_ME_VOICE;
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_LOCATION:
					viewType = VIEW_TO_ME_LOCATION;
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_GIF:
					viewType = VIEW_TO_ME_GIF;
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case MChatMessage.CHAT_MESSAGE_TYPE_TEXT:
					viewType = VIEW_FROM_ME_TEXT;
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_IMAGE:
					viewType = VIEW_FROM_ME_IMAGE;
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_VOICE:
					viewType = VIEW_FROM_ME_VOICE;
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_LOCATION:
					viewType = VIEW_FROM_ME_LOCATION;
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_GIF:
					viewType = VIEW_FROM_ME_GIF;
					break;
				default:
					break;
				}
			}
			return viewType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The view type is computed once and drives both the inflate choice and the binding
			// below.
			int viewType = getItemViewType(position);
			Log.e("viewType:",viewType+"");
			ContentViewHolder contentViewHolder = null;
			SystemViewHolder systemViewHolder = null;
			// A recycled row is reused only when its stored type tag matches; otherwise a new
			// layout of the right type is inflated and the old row is dropped.
			if (convertView==null || (((Integer)convertView.getTag(R.id.tag_key_chat_item_type)).intValue() != viewType)) {
				if (viewType==VIEW_SYSTEM) {
					convertView = mInflater.inflate(R.layout.chat_item_system, null);
					systemViewHolder = new SystemViewHolder();
					systemViewHolder.chat_time_tv = (TextView) convertView.findViewById(R.id.chat_time_tv);
					systemViewHolder.chat_content_tv = (TextView) convertView.findViewById(R.id.chat_content_tv);
					
				} else {
					if (viewType==VIEW_FROM_ME_TEXT) {
						convertView = mInflater.inflate(R.layout.chat_from_item_text, null);
						TextViewHolder holder = new TextViewHolder();
						holder.chat_text = (TextView) convertView.findViewById(R.id.chat_from_text);
						holder.message_state = (TextView) convertView.findViewById(R.id.message_state);
						contentViewHolder = holder;
					} else if (viewType==VIEW_FROM_ME_IMAGE) {
						convertView = mInflater.inflate(R.layout.chat_from_item_image, null);
						ImageViewHolder holder = new ImageViewHolder();
						holder.chat_image = (ImageView) convertView.findViewById(R.id.chat_from_image);
						holder.message_state = (TextView) convertView.findViewById(R.id.message_state);
						contentViewHolder = holder;
					} else if (viewType==VIEW_FROM_ME_VOICE) {
						convertView = mInflater.inflate(R.layout.chat_from_item_voice, null);
						VoiceViewHolder holder = new VoiceViewHolder();
						holder.chat_warp_view = (LinearLayout) convertView.findViewById(R.id.chat_from_warp_view);
						holder.chat_voice = (LinearLayout) convertView.findViewById(R.id.chat_from_voice);
						holder.chat_voice_icon = (ImageView) convertView.findViewById(R.id.chat_from_voice_icon);
						holder.chat_voice_anim = (ImageView) convertView.findViewById(R.id.chat_from_voice_anim);
						holder.chat_voice_length = (TextView) convertView.findViewById(R.id.chat_from_voice_length);
						// The length label is hidden on inflation; the binding below sets its text
						// but not its visibility.
						holder.chat_voice_length.setVisibility(View.INVISIBLE);
						holder.message_state = (TextView) convertView.findViewById(R.id.message_state);
						contentViewHolder = holder;
					} else if (viewType==VIEW_FROM_ME_LOCATION) {
						convertView = mInflater.inflate(R.layout.chat_from_item_location, null);
						LocationViewHolder holder = new LocationViewHolder();
						holder.chat_location = (RelativeLayout) convertView.findViewById(R.id.chat_from_location);
						holder.chat_address = (TextView) convertView.findViewById(R.id.chat_from_address);
						holder.message_state = (TextView) convertView.findViewById(R.id.message_state);
						contentViewHolder = holder;
					} else if(viewType==VIEW_FROM_ME_GIF){
						convertView = mInflater.inflate(R.layout.chat_from_item_gif, null);
						GifViewHolder holder = new GifViewHolder();
						holder.chat_gif_view = (GifImageView) convertView.findViewById(R.id.chat_from_gif_view);
						holder.message_state = (TextView) convertView.findViewById(R.id.message_state);
						contentViewHolder = holder;
						
					} else if(viewType==VIEW_TO_ME_TEXT) {
						// "To me" layouts do not look up message_state, so it stays null and the
						// send-state block below is skipped for them.
						convertView = mInflater.inflate(R.layout.chat_to_item_text, null);
						TextViewHolder holder = new TextViewHolder();
						holder.chat_text = (TextView) convertView.findViewById(R.id.chat_to_text);
						contentViewHolder = holder;
					} else if(viewType==VIEW_TO_ME_IMAGE) {
						convertView = mInflater.inflate(R.layout.chat_to_item_image, null);
						ImageViewHolder holder = new ImageViewHolder();
						holder.chat_image = (ImageView) convertView.findViewById(R.id.chat_to_image);
						contentViewHolder = holder;
					} else if(viewType==VIEW_TO_ME_VOICE) {
						convertView = mInflater.inflate(R.layout.chat_to_item_voice, null);
						VoiceViewHolder holder = new VoiceViewHolder();
						holder.chat_warp_view = (LinearLayout) convertView.findViewById(R.id.chat_to_warp_view);
						holder.chat_voice = (LinearLayout) convertView.findViewById(R.id.chat_to_voice);
						holder.chat_voice_icon = (ImageView) convertView.findViewById(R.id.chat_to_voice_icon);
						holder.chat_voice_anim = (ImageView) convertView.findViewById(R.id.chat_to_voice_anim);
						holder.chat_voice_length = (TextView) convertView.findViewById(R.id.chat_to_voice_length);
						holder.chat_voice_length.setVisibility(View.INVISIBLE);
						contentViewHolder = holder;
					} else if(viewType==VIEW_TO_ME_LOCATION) {
						convertView = mInflater.inflate(R.layout.chat_to_item_location, null);
						LocationViewHolder holder = new LocationViewHolder();
						holder.chat_location = (RelativeLayout) convertView.findViewById(R.id.chat_to_location);
						holder.chat_address = (TextView) convertView.findViewById(R.id.chat_to_address);
						contentViewHolder = holder;
					} else if(viewType==VIEW_TO_ME_GIF) {
						convertView = mInflater.inflate(R.layout.chat_to_item_gif, null);
						GifViewHolder holder = new GifViewHolder();
						holder.chat_gif_view = (GifImageView) convertView.findViewById(R.id.chat_to_gif_view);
						contentViewHolder = holder;
					}
					
				}
				// Both tags are needed: the type tag decides reuse on the next call, the holder
				// tag saves the findViewById lookups.
				convertView.setTag(R.id.tag_key_chat_item_type, viewType);
				if (null!=systemViewHolder) {
					convertView.setTag(R.id.tag_key_chat_item_view, systemViewHolder);
				}else if (null!=contentViewHolder) {
					// These fields use ids shared by every content layout, so they are filled once
					// here for all content types.
					contentViewHolder.time_tv = ((TextView) convertView.findViewById(R.id.time_tv));
					contentViewHolder.chat_head_iv = ((NetworkImageView) convertView.findViewById(R.id.chat_head_iv));
					contentViewHolder.chat_time = ((TextView) convertView.findViewById(R.id.chat_time));
					convertView.setTag(R.id.tag_key_chat_item_view, contentViewHolder);
				}
			} else {
				if (viewType==VIEW_SYSTEM) {
					systemViewHolder = (SystemViewHolder) convertView.getTag(R.id.tag_key_chat_item_view);
				} else {
					contentViewHolder = (ContentViewHolder) convertView.getTag(R.id.tag_key_chat_item_view);
				}
			}
			
			final MChatMessage message = mChatMessages.get(position);
			// System rows show timeSend and content as raw text, with no time formatting.
			if (viewType==VIEW_SYSTEM) {
				systemViewHolder.chat_time_tv.setText(message.timeSend);
				systemViewHolder.chat_content_tv.setText(message.content);
			} else {
				
				
				// The time header is hidden when this message's formatted time equals the previous
				// one's; the first row and rows after a message with null timeSend always show it.
				// Example: two messages in the same getChatSimpleTime bucket show the header only
				// on the first.
				if(position>=1)
				{
					MChatMessage lastMessage = mChatMessages.get(position - 1);	
					if(lastMessage.timeSend != null)
					{
						String LastEntryTime = TimeUtils.getChatSimpleTime(lastMessage.timeSend);
			    		String Entrytime = TimeUtils.getChatSimpleTime(message.timeSend);
			    		if(Entrytime.compareToIgnoreCase(LastEntryTime) == 0){
			    			contentViewHolder.time_tv.setVisibility(View.GONE);
			    		}else{
			    			contentViewHolder.time_tv.setVisibility(View.VISIBLE);          
			    			contentViewHolder.time_tv.setText(TimeUtils.getChatSimpleTime(message.timeSend));
			    		}
					}else{
		        		contentViewHolder.time_tv.setVisibility(View.VISIBLE);          
		        		contentViewHolder.time_tv.setText(TimeUtils.getChatSimpleTime(message.timeSend));
					}
				}else{
	        		contentViewHolder.time_tv.setVisibility(View.VISIBLE);          
	        		contentViewHolder.time_tv.setText(TimeUtils.getChatSimpleTime(message.timeSend));
				}
				// The per-bubble time is hour and minute, next to the header above.
				contentViewHolder.chat_time.setText(TimeUtils.getTimeHM(message.timeSend));
				
				// View types 1 to 5 are the "from me" layouts; their avatar comes from
				// Constant.headAddress, with a bundled drawable when it is null.
				if (viewType>=VIEW_FROM_ME_TEXT && viewType<=VIEW_FROM_ME_GIF) {
					if (null!=Constant.headAddress) {						
						contentViewHolder.chat_head_iv.setImageUrl("http://www.app-host.example/"+Constant.headAddress, imageLoader);
					}else {
						contentViewHolder.chat_head_iv.setImageResource(R.drawable.chat_head_icon);
					}
					
					// mMessageEventListener is called without a null check, so
					// setMessageEventListener must be called before any avatar is tapped.
					contentViewHolder.chat_head_iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMessageEventListener.onMyAvatarClick();
						}
					});
					// State 1 hides the label, 0 shows the sending text and 2 the failed text; any
					// other value leaves the label visible with its previous background and text.
					if (contentViewHolder.message_state != null) {
						contentViewHolder.message_state.setVisibility(View.VISIBLE);
						Log.d("roamer", "ChatAdapter message.messageState" + message.messageState);
						switch (message.messageState) {
						case 1: // sent
							contentViewHolder.message_state.setVisibility(View.GONE);
							break;
						case 0: // sending
							contentViewHolder.message_state.setBackgroundResource(R.drawable.chat_msgbox_state_complete);
							contentViewHolder.message_state.setText(mContext.getString(R.string.motalk_chat_message_sending));
							break;
						case 2: // failed
							contentViewHolder.message_state.setBackgroundResource(R.drawable.chat_msgbox_state_failure);
							contentViewHolder.message_state.setText(mContext.getString(R.string.motalk_chat_message_failed));
							break;
						default:
							break;
						}
						// The check runs at click time, so a row that was failed when bound but
						// has since changed state does not resend.
						contentViewHolder.message_state.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (message.messageState == 2) {
									mMessageEventListener.onSendAgain(message);
								}
							}
						});
					}
				} else {
					// An unknown sender gets a placeholder entity with the default head from
					// HeadUtil; it is stored so later rows from the same user reuse it and the
					// avatar click passes it on.
					FriendEntity friendEntity = mFriendEntities.get(message.fromUserId);
					if (friendEntity==null) {
						friendEntity = new FriendEntity();
						friendEntity.setUserId(message.fromUserId);
						friendEntity.setUserNickName(message.fromUserName);
						friendEntity.setUserHead(HeadUtil.getHeadUrl());
						mFriendEntities.put(message.fromUserId, friendEntity);
					}
					final FriendEntity friendEntityFinal = friendEntity;
				
					// The image here uses mUserHead, whatever the sender's entity holds.
					contentViewHolder.chat_head_iv.setImageUrl("http://www.app-host.example/"+mUserHead, imageLoader);
					contentViewHolder.chat_head_iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMessageEventListener.onFriendAvatarClick(friendEntityFinal);
						}
					});
				}
				// The casts below are safe because the view type, and so the holder class, was
				// derived from this same message.type.
				switch (message.type) {
				case MChatMessage.CHAT_MESSAGE_TYPE_LOCATION:
					if (!TextUtils.isEmpty(message.content)) {
						((LocationViewHolder)contentViewHolder).chat_location.setVisibility(View.VISIBLE);
						((LocationViewHolder)contentViewHolder).chat_address.setText(message.content);
					} else {
						((LocationViewHolder)contentViewHolder).chat_location.setVisibility(View.GONE);
					}
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_TEXT:
					// Special characters are replaced and each newline becomes a carriage return
					// plus newline before the text is turned into spans.
					String tempStr=StringUtils.replaceSpecialChar(message.content);	
					CharSequence text = HtmlUtils.transform200SpanString(tempStr.replaceAll("\n", "\r\n"), true);
					((TextViewHolder)contentViewHolder).chat_text.setText(text);
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_VOICE:
					VoiceViewHolder holder = (VoiceViewHolder)contentViewHolder;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.chat_voice.getLayoutParams();
					// Bubble width grows with timeLen; the params object is changed in place and
					// applies on the next layout.
					int viewWidth = DensityUtil.getVoiceViewWidth(mContext, message.timeLen);
					params.width = viewWidth;
					// If this row holds the playing message it shows the animation and current
					// progress and becomes mPlayVoiceViewHolder, so player callbacks update the
					// recycled row.
					if (mPlayVoiceId!=-1 && mPlayVoiceId == message.msg_id) {
						holder.chat_voice_anim.setVisibility(View.VISIBLE);
						holder.chat_voice_icon.setVisibility(View.GONE);
						holder.chat_voice_length.setText(getLengthDesc(mPlayingVoiceSeconds));
						mPlayVoiceViewHolder = holder;
					} else {
						holder.chat_voice_anim.setVisibility(View.GONE);
						holder.chat_voice_icon.setVisibility(View.VISIBLE);
						holder.chat_voice_length.setText(getLengthDesc(message.timeLen));
					}
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_IMAGE:
					Uri uri = null;
					// When upAndDown is true filePath is parsed as a URI string, otherwise it is
					// treated as a local file path.
					if (message.upAndDown) {
						uri = Uri.parse(message.filePath);
					} else {
						uri = Uri.fromFile(new File(message.filePath));
					}
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
					// The Universal Image Loader gets the URI as a string and uses the shared
					// display options from MyApplication.
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri.toString(), ((ImageViewHolder)contentViewHolder).chat_image,
			    			MyApplication.mNormalImageOptions);
					break;
				case MChatMessage.CHAT_MESSAGE_TYPE_GIF:
					GifViewHolder gifViewHolder = (GifViewHolder)contentViewHolder;
					String picName = message.content;
					// Only the text before the last ".gif" is kept. Example: "smile.gif" becomes
					// "smile", which ResourceUtil then looks up as a drawable name.
					if(!TextUtils.isEmpty(picName) && picName.contains(".gif")){
						int end = picName.lastIndexOf(".gif");
						picName = picName.substring(0, end);
					}
					int id = ResourceUtil.getDrawableId(picName);
					// -1 means no drawable was found, and the image is cleared so a recycled row
					// does not keep an old gif.
					if(id != -1){
						
						int distance = 0;
						// Names without the "mt_" prefix get 20dp side margins; names with it get
						// none.
						if(!picName.startsWith("mt_")){
							distance = DensityUtil.dip2px(mContext, 20f);
						}
						
						RelativeLayout.LayoutParams paramsL = (RelativeLayout.LayoutParams) gifViewHolder.chat_gif_view.getLayoutParams();
						paramsL.setMargins(distance, 0, distance, 0);
						
						gifViewHolder.chat_gif_view.setImageResource(id);
					} else {
						gifViewHolder.chat_gif_view.setImageBitmap(null);
					}
					break;
				default:
					break;
				}
				
				// Voice rows send taps to play() with this row's holder, so the clicked row itself
				// shows the animation.
				if(viewType==VIEW_TO_ME_VOICE || viewType==VIEW_FROM_ME_VOICE){
					final VoiceViewHolder voiceHolder = (VoiceViewHolder)contentViewHolder;
					voiceHolder.chat_warp_view.setOnClickListener(null);
					voiceHolder.chat_warp_view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							play(voiceHolder, message);
						}
					});
				
				} else if (viewType==VIEW_FROM_ME_IMAGE || viewType==VIEW_TO_ME_IMAGE) {
					// "To me" images open the viewer with the same URI built for display; "from
					// me" images pass the raw filePath instead.
					if(viewType==VIEW_TO_ME_IMAGE)
					{
						final ImageViewHolder viewHolder = (ImageViewHolder)contentViewHolder;
						viewHolder.chat_image.setOnClickListener(null);
						viewHolder.chat_image.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Uri uri = null;
								if (message.upAndDown) {
									uri = Uri.parse(message.filePath);
								} else {
									uri = Uri.fromFile(new File(message.filePath));
								}
								Log.e("mmmmmmmmmmmmmmm", "uri:"+uri + "," + message.content);
								// Both branches cast mContext to Activity to turn off the
								// transition, so this view must be created from an Activity
								// context.
								mContext.startActivity(new Intent(mContext, ActivityShowImage.class).putExtra("img", uri.toString()));
								((Activity)mContext).overridePendingTransition(0, 0);
							
							}
						});
						
					}else {
						final ImageViewHolder viewHolder = (ImageViewHolder)contentViewHolder;
					    viewHolder.chat_image.setOnClickListener(null);
					    viewHolder.chat_image.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								try {
									Intent in = new Intent();
									in.putExtra("img", message.filePath);
									in.setClass(mContext, ActivityShowImage.class);
									// Any exception while starting the viewer is caught and
									// dropped, so a failed open leaves the list unchanged.
									mContext.startActivity(in);
									((Activity)mContext).overridePendingTransition(0, 0);
								} catch (Exception exx) {
								}
							
							}
						});
					}
					
				}
			}
			return convertView;
		}
	
	}

	public void setImageMaxWidth(int maxWidth) {
		mMaxWidth = maxWidth;
	}

	public void setImageMaxHeight(int maxHeight) {
		mMaxHeight = maxHeight;
	}

	/**
	 * Must be set before rows are tapped, since row click handlers call the listener without a
	 * null check.
	 */
	public void setMessageEventListener(MessageEventListener messageEventListener) {
		mMessageEventListener = messageEventListener;
	}

	/**
	 * This view calls onMyAvatarClick, onFriendAvatarClick and onSendAgain from rows, and
	 * onEmptyTouch from onTouchEvent.
	 */
	public interface MessageEventListener {
		void onMessageClick(MChatMessage message);
		void onMessageLongClick(MChatMessage message);
		void onMyAvatarClick();
		void onFriendAvatarClick(FriendEntity friendEntity);
		void onSendAgain(MChatMessage message);
		void onEmptyTouch();
	}
	
	public void scrollToBottom() {
		if (mChatMessages!=null) {
			// Passes size, one past the last index, to aim the selection at the end of the list;
			// nothing happens before setData.
			setSelection(mChatMessages.size());
		}
	}
	
	private class MySpChangeListener implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// Only the "user_head" key is acted on, and only by logging it.
			if (key.equals("user_head")) {
				Log.d(TAG, "UserSp KEY_USER_HEAD Changed");
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each ACTION_DOWN on the list notifies onEmptyTouch; the event still goes to the list so
		// scrolling and row clicks keep working.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mMessageEventListener!=null) {
				mMessageEventListener.onEmptyTouch();
			}
        }
		return super.onTouchEvent(event);
	}
	
	class SystemViewHolder {
		TextView chat_time_tv;
		TextView chat_content_tv;
	}
	
	/**
	 * Fields shared by every content layout; message_state stays null for "to me" layouts.
	 */
	abstract class ContentViewHolder{
		TextView message_state;
		TextView chat_time;
		NetworkImageView chat_head_iv;
		TextView time_tv; 
	}
	
	class TextViewHolder extends ContentViewHolder {
		TextView chat_text;
	}
	
	class ImageViewHolder extends ContentViewHolder {
		ImageView chat_image;
	}
	
	class VoiceViewHolder extends ContentViewHolder {
		LinearLayout chat_warp_view;
		LinearLayout chat_voice;
		ImageView chat_voice_anim;
		ImageView chat_voice_icon;
		TextView chat_voice_length;
	}
	
	class LocationViewHolder extends ContentViewHolder {
		RelativeLayout chat_location;
		TextView chat_address;
	}
	
	class GifViewHolder extends ContentViewHolder {
		GifImageView chat_gif_view;
	}
	
	private String getLengthDesc(int len) {
		// Values below 60 are read as seconds and scaled to milliseconds, larger ones are taken as
		// milliseconds. Example: 5 gives 5000 and "5.0''"; 12345 gives 12 seconds, tenths 3 and
		// "12.3''".
		if (len < 60) {
			len *= 1000;
		}
        int s = len / 1000;
        int ms = len % 1000 / 100;
        StringBuilder sb = new StringBuilder().append(s);
        sb.append(".").append(ms).append("''");
		return sb.toString();
	}
	
	 private void play(VoiceViewHolder voiceViewHolder, MChatMessage message) {
		// With nothing playing, the message starts and its row shows the animation; its id and
		// length are stored for the callbacks.
		if (mPlayVoiceId == -1) {
			String filePath = message.filePath;
			try {
				mVoicePlayer.play(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPlayVoiceId = message.msg_id;
			mPlayingVoiceLen = message.timeLen;
			voiceViewHolder.chat_voice_anim.setVisibility(View.VISIBLE);
			voiceViewHolder.chat_voice_icon.setVisibility(View.GONE);
			voiceViewHolder.chat_voice_length.setText(getLengthDesc(message.timeLen));
			mPlayVoiceViewHolder = voiceViewHolder;
		} else if (mPlayVoiceId == message.msg_id) {
			mVoicePlayer.stop();
			mPlayVoiceId = -1;
			
			voiceViewHolder.chat_voice_anim.setVisibility(View.GONE);
			voiceViewHolder.chat_voice_icon.setVisibility(View.VISIBLE);
			voiceViewHolder.chat_voice_length.setText(getLengthDesc(message.timeLen));
			
			mPlayVoiceViewHolder = null;
		} else {
			// Tapping another message stops the current one, resets the old row with the stored
			// length, then starts the new message and takes over its row.
			mVoicePlayer.keepStop();
			mPlayVoiceId = -1;
			if (mPlayVoiceViewHolder != null) {
				mPlayVoiceViewHolder.chat_voice_anim.setVisibility(View.GONE);
				mPlayVoiceViewHolder.chat_voice_icon.setVisibility(View.VISIBLE);
				mPlayVoiceViewHolder.chat_voice_length.setText(getLengthDesc(mPlayingVoiceLen));
			}
			String filePath = message.filePath;
			try {
				mVoicePlayer.play(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPlayVoiceId = message.msg_id;
			mPlayingVoiceLen = message.timeLen;
			voiceViewHolder.chat_voice_anim.setVisibility(View.VISIBLE);
			voiceViewHolder.chat_voice_icon.setVisibility(View.GONE);
			voiceViewHolder.chat_voice_length.setText(getLengthDesc(message.timeLen));
			mPlayVoiceViewHolder = voiceViewHolder;
		}
	}
	
	@Override
	public void onFinishPlay(MediaPlayer mp) {
		// Clearing the id first lets the next play() start fresh; the row goes back to its icon
		// and full length.
		mPlayVoiceId = -1;
		
		if (mPlayVoiceViewHolder!=null) {
			mPlayVoiceViewHolder.chat_voice_anim.setVisibility(View.GONE);
			mPlayVoiceViewHolder.chat_voice_icon.setVisibility(View.VISIBLE);
			mPlayVoiceViewHolder.chat_voice_length.setText(getLengthDesc(mPlayingVoiceLen));
		}
		
		mPlayVoiceViewHolder = null;
	}
	
	@Override
	public void onErrorPlay() {
		// Resets the same state as onFinishPlay, so a failed playback leaves no row showing the
		// animation.
		mPlayVoiceId = -1;
		
		if (mPlayVoiceViewHolder!=null) {
			mPlayVoiceViewHolder.chat_voice_anim.setVisibility(View.GONE);
			mPlayVoiceViewHolder.chat_voice_icon.setVisibility(View.VISIBLE);
			mPlayVoiceViewHolder.chat_voice_length.setText(getLengthDesc(mPlayingVoiceLen));
		}
		
		mPlayVoiceViewHolder = null;
	}
	
	@Override
	public void onSecondsChange(int seconds) {
		// Stored even when no row is held, so getView can show the progress when the playing row
		// is rebound.
		mPlayingVoiceSeconds = seconds;
		if (mPlayVoiceViewHolder!=null) {
			mPlayVoiceViewHolder.chat_voice_length.setText(getLengthDesc(mPlayingVoiceSeconds));
		}
	}
}
