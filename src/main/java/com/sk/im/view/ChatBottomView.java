/*
 * Builds the chat input bar from the chat_bottom layout and switches it between text entry, a
 * hold-to-talk voice button, an emoticon panel and a tools panel. Every click is routed to the
 * single onClick switch by view id, which keeps the face panel, the tools panel and the soft
 * keyboard from showing together. When a panel replaces the keyboard, it is revealed after a short
 * delay so the keyboard has time to hide first. Results leave through ChatBottomListener: text,
 * voice from RecordController callbacks, gifs from ChatFaceView, and photo, camera or location
 * requests. Each of these calls is skipped while no listener is set.
 */
package com.sk.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelronix.yimiguanjia.R;
import com.sk.im.voice.RecordController;
import com.sk.im.voice.RecordListener;

/**
 * 聊天底部视图,包括表情,图片库等功能
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener {

	private Context mContext;

	private InputMethodManager mInputManager;//软键盘管理类

	private ImageView mChatVoiceImg;
	private ImageView mChatKeyboradImg;
	private View mChatToolsBtn;//聊天工具按钮
	private EditText mRichEdit;//输入框
	private Button mChatVoiceBtn;//语音按钮
	private Button mChatRightBtn;//聊天右键
	private Button mSendBtn;//聊天发送按钮
	private ChatFaceView mChatFaceView;//表情视图
	private View mChatToolsView;//聊天工具视图
	private View mShowFaceView;//聊天工具表情按钮
	private View mSelectPhotoView;//聊天工具选择图片按钮
	private View mTakePhotoView;//聊天工具相机按钮
	private View mSelectLocView;//聊天工具选择位置按钮

	private RecordController mRecordController;//录音控制器

	private ChatBottomListener mChatBottomListener;//底部事件回调接口

	/**
	 * Posts runs to the thread that built the view, which is the UI thread for an inflated view,
	 * so delayed panel reveals can touch views.
	 */
	private Handler mHandler = new Handler();//延迟操作,解决UI刷新冲突
	/**
	 * Delay in milliseconds before a panel appears after the keyboard is hidden; init fills it
	 * from the platform's short animation time.
	 */
	private int mDelayTime = 0;

	public ChatBottomView(Context context) {
		super(context);
		init(context);
	}

	public ChatBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public ChatBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化视图
	 */
	@SuppressWarnings("deprecation")
	private void init(Context context) {
		mContext = context;
		mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		mDelayTime = mContext.getResources().getInteger(android.R.integer.config_shortAnimTime);
		LayoutInflater.from(mContext).inflate(R.layout.chat_bottom, this);
		mChatVoiceImg = (ImageView) findViewById(R.id.chat_voice_img);
		mChatKeyboradImg = (ImageView) findViewById(R.id.chat_keyborad_img);
		mChatToolsBtn = findViewById(R.id.chat_tools_btn);
		mRichEdit = (EditText) findViewById(R.id.chat_rich_edit);
		mChatVoiceBtn = (Button) findViewById(R.id.chat_button_voice);
		mChatRightBtn = (Button) findViewById(R.id.btn_right);
		mSendBtn = (Button) findViewById(R.id.send_btn);
		mChatFaceView = (ChatFaceView) findViewById(R.id.chat_face_view);
		mChatToolsView = findViewById(R.id.chat_tools_view);
		mShowFaceView = findViewById(R.id.show_face);
		mSelectPhotoView = findViewById(R.id.select_photo);
		mTakePhotoView = findViewById(R.id.take_photo);
		mSelectLocView = findViewById(R.id.select_location);

		// 语音按钮
		mChatVoiceImg.setOnClickListener(this);
		// 文本按钮
		mChatKeyboradImg.setOnClickListener(this);
		// 工具栏按钮
		mChatToolsBtn.setOnClickListener(this);
		// 表情栏按钮
		mChatRightBtn.setOnClickListener(this);
		// Clicking the field goes to onClick, which closes both panels and puts the right button
		// back into emotion mode.
		mRichEdit.setOnClickListener(this);
		// 文本输入框获得焦点事件
		mRichEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mRichEdit.requestFocus();
				// Returning false lets the EditText still handle the touch itself, so the cursor
				// and keyboard behave normally after focus is requested.
				return false;
			}
		});

		// 录音控制器
		mRecordController = new RecordController(mContext);
		// Swaps the voice button's label between the idle and recording prompts, and forwards the
		// file path and duration only on success.
		mRecordController.setRecordListener(new RecordListener() {
			
			@Override
			public void recordSuccess(String audioPath, int recordTime) {
				mChatVoiceBtn.setText(R.string.motalk_voice_chat_tip_1);
				// 语音发送回调
				if (mChatBottomListener != null) {
					mChatBottomListener.sendVoice(audioPath, recordTime);
				}
			}
			
			@Override
			public void recordStart() {
				mChatVoiceBtn.setText(R.string.motalk_voice_chat_tip_2);
			}
			
			@Override
			public void recordCancel() {
				mChatVoiceBtn.setText(R.string.motalk_voice_chat_tip_1);
			}
		});
		// The controller is the button's touch listener, so pressing and releasing the voice
		// button drives the recording and these callbacks.
		mChatVoiceBtn.setOnTouchListener(mRecordController);
		
		// 表情点击事件
		mChatFaceView.setEmotionClickListener(new ChatFaceView.EmotionClickListener() {

			@Override
			public void onNormalFaceClick(SpannableString ss) {
				// 添加到文本框中
				if (mRichEdit.hasFocus()) {
					// With focus, the emoticon goes in at the cursor; without it, it is appended,
					// so for "abc" it lands at index 3.
					mRichEdit.getText().insert(mRichEdit.getSelectionStart(), ss);
				} else {
					mRichEdit.getText().insert(mRichEdit.getText().toString().length(), ss);
				}
			}

			@Override
			public void onGifFaceClick(String gifName) {
				// 动画表情发送回调
				if (mChatBottomListener != null) {
					mChatBottomListener.sendGif(gifName);
				}
			}
		});

		// 发送按钮
		mSendBtn.setOnClickListener(this);
		// 表情按钮
		mShowFaceView.setOnClickListener(this);
		// 选择图片按钮
		mSelectPhotoView.setOnClickListener(this);
		// 摄影按钮
		mTakePhotoView.setOnClickListener(this);
		// 位置按钮
		mSelectLocView.setOnClickListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// The input field can take focus only while the window has focus.
		mRichEdit.setFocusable(hasWindowFocus);
		mRichEdit.setFocusableInTouchMode(hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 语音按钮,点击切换到语音录制视图
		case R.id.chat_voice_img:
			mChatVoiceImg.setVisibility(View.GONE);
			mRichEdit.setVisibility(View.GONE);
			mChatRightBtn.setVisibility(View.GONE);
			mChatKeyboradImg.setVisibility(View.VISIBLE);
			mChatVoiceBtn.setVisibility(View.VISIBLE);
			// The keyboard is hidden through the input field's window token before the voice
			// button takes the field's place.
			mInputManager.hideSoftInputFromWindow(mRichEdit.getApplicationWindowToken(), 0);
			hideToolsAndFace();
			break;
		// 文字输入按钮
		case R.id.chat_keyborad_img:
			mChatKeyboradImg.setVisibility(GONE);
			mChatVoiceBtn.setVisibility(View.GONE);
			mChatVoiceImg.setVisibility(View.VISIBLE);
			mRichEdit.setVisibility(View.VISIBLE);
			mChatRightBtn.setVisibility(View.VISIBLE);
			hideToolsAndFace();
			mRichEdit.requestFocus();
			// toggleSoftInput flips the keyboard's state, so it opens here if it was hidden.
			mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 弹出软键盘
			break;
		// 聊天工具按钮
		case R.id.chat_tools_btn:
			// 表情视图显示时先隐藏
			if (mChatFaceView.getVisibility() != View.GONE) {
				mChatToolsView.setVisibility(View.VISIBLE);
				mChatFaceView.setVisibility(View.GONE);
				break;
			}
			
			mInputManager.hideSoftInputFromWindow(mRichEdit.getApplicationWindowToken(), 0); // 隐藏软件盘
			// Waits mDelayTime so the keyboard has finished hiding before the tools panel takes
			// its space.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mChatToolsView.setVisibility(View.VISIBLE);
				}
			}, mDelayTime);
			break;
		// 输入框点击事件
		case R.id.chat_rich_edit:
			mChatRightBtn.setBackgroundResource(R.drawable.btn_emotion_bg);
			mChatRightBtn.setTag("emotion");
			if (mChatFaceView.getVisibility() != View.GONE)
				mChatFaceView.setVisibility(View.GONE);
			if (mChatToolsView.getVisibility() != View.GONE)
				mChatToolsView.setVisibility(View.GONE);
			break;
		// 视图切换按钮
		case R.id.btn_right:
			// 显示表情视图
			if (((String) mChatRightBtn.getTag()).equals("emotion")) {
				mInputManager.hideSoftInputFromWindow(mRichEdit.getApplicationWindowToken(), 0); // 隐藏软件盘
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mChatRightBtn.setBackgroundResource(R.drawable.btn_keyboard_bg);
						mChatRightBtn.setTag("keyboard");
						mChatFaceView.setVisibility(View.VISIBLE);
					}
				}, mDelayTime);
			} else {
				// In keyboard mode the keyboard is brought back, the face panel closes and the tag
				// returns to "emotion".
				mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				mChatRightBtn.setBackgroundResource(R.drawable.btn_emotion_bg);
				mChatRightBtn.setTag("emotion");
				mChatFaceView.setVisibility(View.GONE);
			}
			// Whichever way the button went, the tools panel ends up hidden.
			if (mChatToolsView.getVisibility() != View.GONE)
				mChatToolsView.setVisibility(View.GONE);
			break;
		// 发送文本消息按钮
		case R.id.send_btn:
			if (mChatBottomListener != null) {
				String text = mRichEdit.getEditableText().toString();
				// Text that is empty or only whitespace, such as "  ", is neither sent nor
				// cleared. Other text is sent untrimmed, and the box is emptied only after
				// sendText returns.
				if (!TextUtils.isEmpty(text.trim())) {
					mChatBottomListener.sendText(text);
					mRichEdit.setText("");
				}
			}
			break;
		// 选取图片按钮
		case R.id.select_photo:
			if (mChatBottomListener != null) {
				mChatBottomListener.selectPhoto();
				Log.i("@dev", "选择图片回调.....");
			}
			break;
		// 照相按钮
		case R.id.take_photo:
			if (mChatBottomListener != null) {
				mChatBottomListener.takePhoto();
			}
			break;
		// 选取位置按钮
		case R.id.select_location:
			if (mChatBottomListener != null) {
				mChatBottomListener.selectLocation();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 隐藏相关视图
	 */
	private void hideToolsAndFace() {
		// Each panel's visibility is set only if it is not already GONE.
		if (mChatFaceView.getVisibility() != View.GONE)
			mChatFaceView.setVisibility(View.GONE);
		if (mChatToolsView.getVisibility() != View.GONE)
			mChatToolsView.setVisibility(View.GONE);
	}
	
	/**
	 * 重置界面效果
	 */
	public void reset(){
		// Closes both panels and the keyboard but leaves the input mode and the text as they are.
		hideToolsAndFace();
		mInputManager.hideSoftInputFromWindow(mRichEdit.getApplicationWindowToken(), 0);
	}

	public void setChatBottomListener(ChatBottomListener chatBottomListener) {
		this.mChatBottomListener = chatBottomListener;
	}

	/**
	 * 语音录制取消
	 */
	public void recordCancel(){
		// Stops a recording in progress through the controller, which may call recordCancel and
		// reset the voice button label.
		if (mRecordController != null) {
			mRecordController.cancel();
		}
	}
	
	// 聊天界面底部回调接口
	public interface ChatBottomListener {
		// 发送文本消息
		public void sendText(String text);
		// 发送语音消息
		public void sendVoice(String voicePath, int length);
		// 发送动态图片
		public void sendGif(String gifName);
		// 选择图片
		public void selectPhoto();
		// 打开照相机
		public void takePhoto();
		// 选择位置
		public void selectLocation();
	}

}
