/*
 * Shows a pull-to-refresh, paged list of group chat rooms fetched through FindMucNetEngine, ten
 * per page. Request code 104 reloads from page 0 and replaces the list; 105 appends the next page.
 * mPageIndex advances after each successful response. Tapping a room stores it as a friend row
 * flagged as a room if it is not stored yet, broadcasts that friends changed, and opens
 * MucChatActivity with the room.
 */
package com.sk.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sk.im.bean.FriendEntity;
import com.sk.im.bean.MucRoom;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.NetTask;
import com.sk.im.network.engine.FindMucNetEngine;
import com.sk.im.network.resultdata.FindMucResultData;
import com.sk.im.sp.UserSp;
import com.sk.im.util.HeadUtil;
import com.sk.im.util.TimeUtils;
import com.sk.im.view.TopTitleBar;
import com.sk.im.xmpp.util.ChatJID;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表
 */
public class MeFragment extends Fragment {

	private View mRootView;
	private TopTitleBar mTopTitleBar;

	private PullToRefreshListView mRefreshListView;

	private String mUserId;
	/**
	 * Index of the next page to request. 104 resets it to 0, and each successful response adds 1.
	 */
	private int mPageIndex = 0;
	private final int mPageSize = 10;

	/**
	 * Backs the adapter. As an instance field it keeps its rows when the view is recreated.
	 */
	private List<MucRoom> mMucRoomList = new ArrayList<MucRoom>();
	private MucRoomListViewAdapter mAdapter = new MucRoomListViewAdapter();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_me, container, false);

		mUserId = UserSp.getInstance(getActivity()).getUserId(null);
		
		initView();

		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only when the list is empty and no refresh is running, so returning to a filled
		// list does not reload it.
		if (mMucRoomList.size() <= 0 && !mRefreshListView.isRefreshing()) {
			requestData(104);
		}
	}

	private void initView() {
		initTopTitleBar();

		mRefreshListView = (PullToRefreshListView) mRootView
				.findViewById(R.id.pull_refresh_list);
		mRefreshListView.setPullLabel("下拉刷新", PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView.setPullLabel("上拉加载", PullToRefreshBase.Mode.PULL_FROM_END);
		mRefreshListView.setReleaseLabel("松开刷新", PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView.setReleaseLabel("松开加载", PullToRefreshBase.Mode.PULL_FROM_END);
		mRefreshListView.setRefreshingLabel("正在刷新", PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView.setRefreshingLabel("正在加载", PullToRefreshBase.Mode.PULL_FROM_END);
		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						requestData(104);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						requestData(105);
					}

				});

		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getItemAtPosition goes through the list view, which accounts for any header
				// views. Indexing mMucRoomList directly would not.
				MucRoom mucRoom = (MucRoom) parent.getItemAtPosition(position);
				String jid = ChatJID.getRoomJIDPrefix(mucRoom.getRoomJID());
				// The room is saved in the local friend table under the current user with room
				// flag 1. The broadcast is sent only when a new row was added.
				boolean isFriendExist = SQLiteDataController.isFriendExist(mUserId, jid);
				if(!isFriendExist){
					FriendEntity friend = new FriendEntity();
					friend.setUserId(jid);
					friend.setUserNickName(mucRoom.getRoomSubject());
					friend.setUserDescription(mucRoom.getRoomDesc());
					friend.setUserHead(mucRoom.getRoomHeadUrl());
					friend.setRoomFlag(1);
					
					SQLiteDataController.addFriend(mUserId, friend);
					
					getActivity().sendBroadcast(new Intent("com.sk.im.action.friends.updated"));
				}
				Intent intent = new Intent(getActivity(), MucChatActivity.class);
				intent.putExtra("muc_room", mucRoom);
				startActivity(intent);
			}
		});
		
		
	}
	
	/**
	 * For 104 the page is reset before the engine is built, so it asks for page 0; 105 uses the
	 * current index. Example: after the first load the index is 1, so a pull-up asks for page 1
	 * and then moves to 2. Rows are cleared only on success, so a failed refresh keeps the old
	 * rows while the index is already 0.
	 */
	private void requestData(int requestCode) {
		if(requestCode == 104){
			mPageIndex = 0;
		}
		NetTask nt = new NetTask(getActivity(), new FindMucNetEngine(null,mPageIndex,mPageSize),
				requestCode);
		nt.setNetTaskLinstener(new NetTask.NetTaskListener() {

			@Override
			public void onTaskRunSuccessful(int tag, BaseNetEngine netEngine) {
				FindMucResultData result = (FindMucResultData)netEngine.getBaseResultData();
				if (result != null) {
					if (result.getResult_code() == 1) {
						if(tag == 104){
							mMucRoomList.clear();
							mPageIndex = 0;
						}					
						mMucRoomList.addAll(result.getFriends());
						mAdapter.notifyDataSetInvalidated();
						mPageIndex++;
						
						// Each branch that gets a response ends the refresh indicator; a cancelled
						// task leaves it spinning.
						mRefreshListView.onRefreshComplete();
					} else {
						Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
						mRefreshListView.onRefreshComplete();
					}
				}else{
					Toast.makeText(getActivity(), "请求出错", Toast.LENGTH_SHORT).show();
					mRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public void onTaskRunError(int tag) {
				Toast.makeText(getActivity(), "请求出错", Toast.LENGTH_SHORT).show();
				mRefreshListView.onRefreshComplete();
			}

			@Override
			public void onTaskRunCanceled(int tag) {

			}
		});
		// Each request runs on its own new thread, unlike MainActivity's pooled login.
		new Thread(nt).start();
	}

	private void initTopTitleBar() {
		mTopTitleBar = (TopTitleBar) mRootView.findViewById(R.id.top_title_bar);
		mTopTitleBar.initTitle("群聊");
		mTopTitleBar.initLeftBtn(8, null, null);
		mTopTitleBar.initRightImgBtn(0,
				R.drawable.mm_title_btn_compose_normal,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), SelectContactsActivity.class));						
					}
				});
	}
	
	/**
	 * Reads mMucRoomList directly, so the list must change only through requestData before
	 * notifying.
	 */
	private class MucRoomListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMucRoomList.size();
		}

		@Override
		public Object getItem(int position) {
			return mMucRoomList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			
			// Recycled rows reuse the ViewHolder stored as the view tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.muc_room_list_view_item, null);
				
				holder = new ViewHolder();

				holder.room_avatar = (ImageView) convertView
						.findViewById(R.id.content);
				holder.room_name_tv = (TextView) convertView
						.findViewById(R.id.room_name_tv);
				holder.time_tv = (TextView) convertView
						.findViewById(R.id.time_tv);
				holder.create_user_name_tv = (TextView) convertView
						.findViewById(R.id.create_user_name_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String headUrl = mMucRoomList.get(position)
					.getRoomHeadUrl();
			// An empty head URL is replaced with HeadUtil.getHeadUrl() and written back into the
			// room. Later binds, and the friend row saved on click, then use the same URL.
			if (TextUtils.isEmpty(headUrl)) {
				headUrl = HeadUtil.getHeadUrl();
				mMucRoomList.get(position)
						.setRoomHeadUrl(headUrl);
			}
			
			holder.time_tv.setText(TimeUtils.getSimpleDate(mMucRoomList.get(position).getCreationDate()));

			ImageLoader.getInstance().displayImage(
					headUrl, holder.room_avatar);
			holder.room_name_tv.setText(mMucRoomList.get(position).getRoomSubject());
			// The creator line shows the room's user JID as stored, without formatting.
			holder.create_user_name_tv.setText(mMucRoomList.get(position).getUserJID());

			return convertView;
		}

		class ViewHolder {

			ImageView room_avatar;
			TextView room_name_tv;
			TextView time_tv;
			TextView create_user_name_tv;

		}

	}
}
