/*
 * Lets the user tick friends from the locally stored friend list and turns the choice into a new
 * group chat room. The shared state is mSelectPositions, which holds the list positions of ticked
 * friends, newest first, followed by the LAST_ICON sentinel. Both adapters read it: the vertical
 * list uses it to set check boxes, and the horizontal strip shows one avatar per entry plus a
 * trailing dot icon. Every add or remove invalidates both adapters and rewrites the OK button's
 * count as size minus one. The OK button runs createGroupChat, which creates the room, invites
 * each chosen friend and opens the room's chat screen.
 */
package com.sk.im.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sk.im.bean.FriendEntity;
import com.sk.im.bean.MucRoom;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.sp.UserSp;
import com.sk.im.util.DensityUtil;
import com.sk.im.view.HorizontalListView;
import com.sk.im.view.TopTitleBar;
import com.sk.im.xmpp.XmppServerManager;
import com.sk.im.xmpp.util.ChatJID;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 * */
public class SelectContactsActivity extends BaseActivity {
	
	private static final int MSG_CREATE = 1;
	private static final int MSG_GET_ROOM = 2;
	private static final int MSG_ADD = 3;
	
	private ListView mListView;
	private HorizontalListView mHorizontalListView;
	private TopTitleBar mTopTitleBar;
	/**
	 * Indexes into this list are what mSelectPositions stores, so a stored position always refers
	 * to whatever friend currently sits at that index after the latest reload.
	 */
	private List<FriendEntity> mFriendList;
	private Button mOkBtn;
	private ListViewAdapter mAdapter;
	private HorListViewAdapter mHorAdapter;
	/**
	 * Holds friend positions newest first, with the sentinel as the last entry; its size minus one
	 * is the number of ticked friends.
	 */
	private List<Integer> mSelectPositions;
	// placeholder entry kept at the end of the selection list
	private final int LAST_ICON = -1;
	public ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contacts);
		mFriendList = new ArrayList<FriendEntity>();
		mAdapter = new ListViewAdapter();
		mSelectPositions = new ArrayList<Integer>();
		// Seeding with the sentinel means the list is never empty and the displayed count starts
		// at size()-1 = 0.
		mSelectPositions.add(LAST_ICON);
		mHorAdapter = new HorListViewAdapter();
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up friends changed elsewhere; existing selections are
		// kept as bare positions and are not remapped.
		loadData();
	}
	
	private void loadData() {
		List<FriendEntity> userInfos = SQLiteDataController.getAllFriends();
		// On a null result the previously loaded friends stay in place.
		if(userInfos != null) {
			mFriendList.clear();
			mFriendList.addAll(userInfos);
			mAdapter.notifyDataSetInvalidated();
		}
	}
	
	private void initView() {
		initTopTitleBar();
		mListView = (ListView) findViewById(R.id.list_view);
		mHorizontalListView = (HorizontalListView) findViewById(R.id.horizontal_list_view);
		mOkBtn = (Button) findViewById(R.id.ok_btn);
		mListView.setAdapter(mAdapter);
		mHorizontalListView.setAdapter(mHorAdapter);
		// The format argument is size minus one, so the sentinel is not counted; with only [-1]
		// the button shows 0.
		mOkBtn.setText(getString(R.string.add_chat_ok_btn, mSelectPositions.size()-1));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a row toggles it: an already ticked position is removed, otherwise it is
				// added.
				if(hasSelected(position)) {
					removeSelect(position);
				}else {
					addSelect(position);
				}
			}
		});
		
		mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last strip index is the sentinel dot, so tapping it does nothing; any other
				// index is removed by index, which lines up because the strip shows
				// mSelectPositions in the same order.
				if(position != mSelectPositions.size()-1) {
					mSelectPositions.remove(position);
					mAdapter.notifyDataSetInvalidated();
					mHorAdapter.notifyDataSetInvalidated();
					mOkBtn.setText(getString(R.string.add_chat_ok_btn, mSelectPositions.size()-1));
				}
				
			}
		});
		
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				createGroupChat();
				
			}
		});
		
        // The dialog is built only once per activity instance and is not cancelable by the user.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCancelable(false);
        }
	}
	
	private void addSelect(int position) {
		if(!hasSelected(position)) {
			// Inserting at index 0 keeps the sentinel last and puts the newest pick leftmost, e.g.
			// [-1] then add 4 gives [4,-1], then add 2 gives [2,4,-1].
			mSelectPositions.add(0, position);
			mAdapter.notifyDataSetInvalidated();
			mHorAdapter.notifyDataSetInvalidated();
			mOkBtn.setText(getString(R.string.add_chat_ok_btn, mSelectPositions.size()-1));
		}
	}
	
	/**
	 * A linear scan that returns true on the first match and false once the last element has been
	 * checked without a match; the final return covers an empty list.
	 */
	private boolean hasSelected(int position) {
		for(int i=0; i<mSelectPositions.size(); i++) {
			if(mSelectPositions.get(i) == position) {
				return true;
			}else {
				if(i == mSelectPositions.size()-1) {
					return false;
				}
			}
		}
		return false;
	}
	
	private void removeSelect(int position) {
		// The cast picks remove(Object), so the value is removed rather than the element at that
		// index, e.g. [2,4,-1] minus position 4 gives [2,-1].
		mSelectPositions.remove((Integer)position);
		mAdapter.notifyDataSetInvalidated();
		mHorAdapter.notifyDataSetInvalidated();
		mOkBtn.setText(getString(R.string.add_chat_ok_btn, mSelectPositions.size()-1));
	}
	
	private void initTopTitleBar() {
		mTopTitleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		mTopTitleBar.initTitle("选择联系人");
		mTopTitleBar.initRightBtn(View.GONE, null, null);
	}

	private void createGroupChat() {
		// When no user name is stored, the user id stands in as the nickname for both the room
		// owner and the subject.
		String userId = UserSp.getInstance(this).getUserId(null);
		String nickName = UserSp.getInstance(this).getUserName(null);
		if(TextUtils.isEmpty(nickName)) {
			nickName = userId;
		}
		
		// Builds the subject as owner plus friends in selection order, e.g. owner Me with Bo
		// picked after Ann gives "Me,Bo,Ann," before the trailing comma is cut.
		String roomSubject = nickName + ",";
		for(int i=0; i<mSelectPositions.size(); i++) {
			if(mSelectPositions.get(i) != LAST_ICON) {
				roomSubject += mFriendList.get(mSelectPositions.get(i)).getUserNickName();
				roomSubject += ",";
			}
		}
		if(roomSubject.endsWith(",")) {
			roomSubject = roomSubject.substring(0, roomSubject.length()-1);
		}
		// An empty or null JID from createMuc is treated as failure and leads to the error toast.
		String roomJID = XmppServerManager.getInstance(this).getSessionManager().createMuc(nickName, roomSubject);
		if(!TextUtils.isEmpty(roomJID)) {
			// Invitations go out only after the room exists, one per ticked friend, skipping the
			// sentinel.
			for(int i=0; i<mSelectPositions.size(); i++) {
				if(mSelectPositions.get(i) != LAST_ICON) {
					String friendUserId = mFriendList.get(mSelectPositions.get(i)).getUserId();
					XmppServerManager.getInstance(this).getSessionManager().invite(roomJID, friendUserId, ChatJID.getRoomJIDPrefix(roomJID));
				}
			}
			
			// The new room is handed to MucChatActivity under the "muc_room" extra, and finish()
			// removes this picker so back does not return to it.
			MucRoom mucRoom = new MucRoom();
			mucRoom.setRoomJID(roomJID);
			mucRoom.setRoomName(roomSubject);
			Intent intent = new Intent(SelectContactsActivity.this, MucChatActivity.class);
			intent.putExtra("muc_room", mucRoom);
			startActivity(intent);
			finish();
		}else {
			Toast.makeText(this, "创建房间出错", Toast.LENGTH_SHORT).show();
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Supplies one row per friend, with the list position as the item id.
	 */
	private class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mFriendList.size();
		}

		@Override
		public Object getItem(int position) {
			return mFriendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and their child views cached in a ViewHolder tag; recycled
			// rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectContactsActivity.this)
						.inflate(R.layout.select_contacts_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.avatarImg = (ImageView) convertView
						.findViewById(R.id.content);
				viewHolder.userNameTv = (TextView) convertView
						.findViewById(R.id.user_name_tv);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.check_box);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (mFriendList.get(position).getUserHead() != null) {
				ImageLoader.getInstance()
						.displayImage(
								mFriendList.get(position).getUserHead(),
								viewHolder.avatarImg);
			} else {
				viewHolder.avatarImg
						.setImageResource(R.drawable.mini_avatar);
			}

			// Text and check state are reset before being set because a recycled row may still
			// show an earlier friend's values.
			viewHolder.userNameTv.setText("");
			viewHolder.userNameTv.setText(mFriendList.get(position)
					.getUserNickName());
			viewHolder.checkBox.setChecked(false);
			
			if(mSelectPositions.contains(position)) {
				viewHolder.checkBox.setChecked(true);
			}
			

			return convertView;
		}

		class ViewHolder {
			ImageView avatarImg;
			TextView userNameTv;
			CheckBox checkBox;
		}

	}
	
	/**
	 * Supplies one strip cell per entry of mSelectPositions, including the trailing sentinel.
	 */
	private class HorListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mSelectPositions.size();
		}

		@Override
		public Object getItem(int position) {
			return mSelectPositions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = new ImageView(SelectContactsActivity.this);
				// Cells are square, 37dp converted to pixels for the current screen density.
				int lenth = DensityUtil.dip2px(SelectContactsActivity.this, 37);
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(lenth, lenth);
				convertView.setLayoutParams(param);
			}
			ImageView imageView = (ImageView) convertView;
			int selectPosition = mSelectPositions.get(position);
			if(selectPosition == LAST_ICON) {
				imageView.setImageResource(R.drawable.dot_avatar);
			}else if(selectPosition >= 0 && selectPosition < mFriendList.size()){
				
				String headUrl = mFriendList.get(selectPosition).getUserHead();
				if (!TextUtils.isEmpty(headUrl)) {
					ImageLoader.getInstance()
							.displayImage(
									mFriendList.get(selectPosition).getUserHead(),
									imageView);
				} else {
					imageView.setImageResource(R.drawable.mini_avatar);
				}
			}
			return convertView;
		}
	}
	

}
