/*
 * Shows the recent-conversation list fetched from the server and keeps it refreshed. Three paths
 * trigger the same fetch through loginCommit: onResume, each XMPP message delivered to
 * onNewMessage, and a background thread that checks the static MyReceiver.PushMessage once a
 * second. The fragment registers itself as a message listener in onAttach and unregisters in
 * onDetach. Each fetch runs the Commits AsyncTask, which requests the list off the main thread and
 * then, on the main thread, parses it into newsList and hands it to FriendZJAdpater. Tapping a row
 * opens a one-to-one chat with that row's user.
 */
package com.sk.im.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.push.MyReceiver;
import com.pelronix.yimiguanjia.utils.Md5;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.im.adapter.FriendZJAdpater;
import com.sk.im.bean.FriendEntity;
import com.sk.im.bean.FriendZJBean;
import com.sk.im.bean.IEntity;
import com.sk.im.bean.MucRoom;
import com.sk.im.network.DataConvertUtil;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.sk.im.sp.UserSp;
import com.sk.im.util.SoundManager;
import com.sk.im.xmpp.CoreService;
import com.sk.im.xmpp.MChatMessage;
import com.sk.im.xmpp.XmppServerManager;
import com.sk.im.xmpp.listener.AuthStateListener;
import com.sk.im.xmpp.listener.MessageListener;
import com.sk.im.xmpp.listener.MessageReadStateListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeiXinFragment extends Fragment implements AuthStateListener, MessageListener,MessageReadStateListener{
	
	private final static String TAG = WeiXinFragment.class.getSimpleName();

	private static final int QUERY_TYPE_REFERSH = 1;
	private static final int QUERY_TYPE_LOAD = 2;
	
	private Button mTopTitleBar;
	private View mRootView;
	private ProgressDialog netPd;
	private int mPageIndex = 0;
	private int mPageSize = 10;
	private String mUserId;
	
	private FriendZJAdpater adapter;
	
	private PullToRefreshListView mRefreshListView = null;
	private ImageView iv_dian;
	/**
	 * One of the two conditions keeping the polling loop alive; set true in onResume and false in
	 * onDestroy.
	 */
	public boolean getmessage = true;
	private Handler mHandler=new Handler();
	private Context context = getActivity();
	
	private ArrayList<FriendEntity> mFriendList = new ArrayList<FriendEntity>();
	/**
	 * Parsed rows of the latest fetch; tapped list position minus one indexes into it.
	 */
	private List<FriendZJBean> newsList=new ArrayList<FriendZJBean>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_weixin, container, false);
		mUserId = UserSp.getInstance(getActivity()).getUserId(null);
		iv_dian=(ImageView)mRootView.findViewById(R.id.iv_dian);
		initView();
		return mRootView;
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(TAG, "onAttach");
		// The listener is registered before super.onAttach and removed before super.onDetach,
		// pairing one registration with one removal per attachment.
		XmppServerManager.getInstance(getActivity())
				.getSessionManager()
				.addMessageListener(this);
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		Log.d(TAG, "onDetach");
		XmppServerManager.getInstance(getActivity())
				.getSessionManager()
				.removeMessageListener(this);
		super.onDetach();
	}

	private void initView() {
		initTopTitleBar();
		mRefreshListView = (PullToRefreshListView)mRootView.findViewById(R.id.pull_refresh_list);
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by one for the pull-to-refresh header
				FriendEntity friendEntity = new FriendEntity();
				// The tapped row is also stored in the static SysConfig.bean and its head URL in
				// UserSp before the chat screen opens.
				String idz = newsList.get(position-1).getChat_userId();
				SysConfig.bean=newsList.get(position-1);
				friendEntity.setUserId(idz);
				friendEntity.setRoomFlag(0);
				friendEntity.setUserHead(newsList.get(position-1).getUserHeadUrl());
				UserSp.getInstance(getActivity()).setUserHead(newsList.get(position-1).getUserHeadUrl());
               // The roomFlag set just above is 0, so the ChatActivity branch runs; the else
               // branch builds a MucRoom from the entity's id and nickname.
               if (friendEntity.getRoomFlag() == 0) {
            	   Intent intent = new Intent(getActivity(), ChatActivity.class);
            	   intent.putExtra("friend_entity", friendEntity);
            	   // Extras are matched by exact key string, so a reader must use the spelling
            	   // "UesrId" as written here.
            	   intent.putExtra("UesrId", newsList.get(position-1).getUserId());
            	   intent.putExtra("NickName", newsList.get(position-1).getUserNickname());
            	   getActivity().startActivity(intent);
            	   Log.e("lyle", "UesrId:"+newsList.get(position-1).getUserId());
				} else {
				MucRoom mucRoom = new MucRoom();
				mucRoom.setRoomJID(friendEntity.getUserId()+"@conference.im-server.example");
				mucRoom.setRoomName(friendEntity.getUserNickName());
				mucRoom.setRoomSubject(friendEntity.getUserNickName());
				Intent intent = new Intent(getActivity(), MucChatActivity.class);	
                intent.putExtra("muc_room", mucRoom);
                startActivity(intent);
            }
			}});
		// A fresh adapter is created each time the view is built, and newsList is cleared so it
		// starts empty for the new view.
		adapter=new FriendZJAdpater(getActivity());
		//把list从新集合
		newsList.clear();
		//相关绑定
		mRefreshListView.setAdapter(adapter);
		// This starts the polling loop. It runs until the view is destroyed or onDestroy sets getmessage to false.
		myThread = new MyThread();
		myThread.start();
	}
	
	public MyThread myThread;
	/**
	 * 创建头部view
	 */
	private void initTopTitleBar() {
		mTopTitleBar=(Button)mRootView.findViewById(R.id.btn_d);
		mTopTitleBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {  //添加朋友
				iv_dian.setVisibility(View.GONE);
				startActivity(new Intent(getActivity(), AddFriendIsActivity.class));
			}

		});

	}
	   //切换账号
		private void switchAccount() {
			// Order: reset the XMPP manager, stop CoreService, clear stored user info, then open
			// the login screen and close the hosting activity.
			XmppServerManager.reset();
			getActivity().stopService(new Intent(getActivity(), CoreService.class));
			UserSp.getInstance(getActivity()).clearUserInfo();
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().finish();
		}

	// authState 当前用户的当前状态
	@Override
	public void onAuthStateChange(int authState) {
	}

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the polling flag and refreshes the list each time the fragment becomes
        // visible.
        getmessage = true;
        loginCommit();

    }

	// 有新的消息过来
	@Override
	public boolean onNewMessage(MChatMessage chatMessageEntity, boolean isGroupMsg) {
		// Plays a sound, then refetches the whole list from the server rather than inserting the
		// single message; returns false.
		SoundManager.getInstance(getActivity()).playVoiceStart(2);
		loginCommit();
		return false;
	}
	public class MessageReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the matching action is handled; it shows the dot on the add-friend button,
				// which that button's click hides again.
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					iv_dian.setVisibility(View.VISIBLE);
				}
				
			}
	}
	@Override
	public void messageStateChange() {
	}

	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private MessageReceiver mMessageReceiver;
	public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 orders this receiver ahead of lower-priority receivers for ordered
        // broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling myThread fails the loop's identity check, so the old thread exits within about a
		// second, while a thread started by a later initView keeps running.
		myThread = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getmessage = false;
	}

	@Override
	public void onPause() {
		super.onPause();

	}
	class Commits extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object doInBackground(Object... params) {
		  // The current time in milliseconds is sent as a string together with its Md5 hash,
		  // alongside session id, role and terminal.
		  long times = new Date().getTime();
		  String result = NetManager.getMsg(SysConfig.get_messagelist("chat_messagelist", Constant.sessionId, Constant.role,Md5.getEncrypted(Md5.LongOrString(times)),Md5.LongOrString(times),SysConfig.terminal));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			Log.e("result:",String.valueOf(result));
			// A null result skips parsing, but the progress dialog is still dismissed below.
			if (result != null) {
				try {	
					newsList.clear();
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,IEntity.class);
					// A result code of 1 means success; any other code shows the server's message
					// text.
					if(entity.getResultCode()==1){
					List<LinkedTreeMap<?, ?>> list =DataConvertUtil.jsonTolist(entity);
						Gson s = new Gson();
						for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
							// Each generic map is serialized back to JSON and parsed again so Gson
							// can map it onto the FriendZJBean type.
							String dd=s.toJson(linkedTreeMap);
							FriendZJBean bean = DataConvertUtil.fromJson(dd,FriendZJBean.class);
							newsList.add(bean);
						}
						adapter.loadData(newsList);
					}else {
				     Toast.makeText(getActivity(),entity.getResultMsg(), Toast.LENGTH_SHORT).show();	
					}
				} catch (Exception e) {
					Toast.makeText(getActivity(),"亲，网络可能出问题啦", Toast.LENGTH_SHORT).show();
				}
			}
			if (netPd != null)
				netPd.dismiss();

		}
	}
	// polls once a second for a pending push message and reloads the list
	private class MyThread extends Thread {
		@Override
		public void run() {
			while (getmessage && myThread == this) {
          try {
          // Sleeping first means the first check happens about a second after start; an interrupt
          // is only logged and the loop continues.
          Thread.sleep(1000);
          } catch (InterruptedException e) {
          e.printStackTrace();
          }
          if (MyReceiver.PushMessage != null) {
          loginCommit();
          // The static message is cleared after the fetch is started, so one pending push triggers
          // one refresh.
          MyReceiver.PushMessage = null;
          }
			}
		}
	}

	private void loginCommit() {
		try {
			// Any exception from creating or scheduling the task is reported as a connection toast
			// and the dialog is dismissed.
			new Commits().execute();

		} catch (Exception e) {
			Toast.makeText(getActivity(),"请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null)
				netPd.dismiss();
			e.printStackTrace();
		}
		
	}
}
