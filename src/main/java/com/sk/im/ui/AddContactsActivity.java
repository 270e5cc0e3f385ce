/*
 * Screen for inviting friends into a group. onCreate builds the candidate list once: the current
 * user's one-to-one friends from the local database minus the member ids passed in the "friends"
 * extra. Taps toggle row positions in a set that both the check boxes and the button count read,
 * and the button sends one room invite per selected friend through the XMPP session manager, then
 * closes. Selection is kept as list positions, which stay valid because the list is not changed
 * after onCreate.
 */
package com.sk.im.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.sk.im.bean.FriendEntity;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.util.HeadUtil;
import com.sk.im.view.TopTitleBar;
import com.sk.im.xmpp.XmppServerManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 邀请好友进群：列出不在群里的好友，选中后发送邀请
 */
public class AddContactsActivity extends BaseActivity {

	/**
	 * Room address and name from the Intent; both are passed unchanged to every invite.
	 */
	private String mRoomJid;
	private String mRoomName;
	private List<FriendEntity> mFriendList = new ArrayList<FriendEntity>();
	/**
	 * Positions into mFriendList, not user ids.
	 */
	private Set<Integer> mSelected = new HashSet<Integer>();
	private Button mOkBtn;
	private ListAdapter mAdapter = new ListAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contacts);
		mRoomJid = getIntent().getStringExtra("roomJid");
		mRoomName = getIntent().getStringExtra("roomName");

		// 已在群里的成员（列表末尾有占位的null）
		Set<String> memberIds = new HashSet<String>();
		@SuppressWarnings("unchecked")
		ArrayList<FriendEntity> members = (ArrayList<FriendEntity>) getIntent().getSerializableExtra("friends");
		if (members != null) {
			for (FriendEntity member : members) {
				if (member != null) {
					memberIds.add(member.getUserId());
				}
			}
		}
		// getAllFriends returns an empty list when no user is logged in, leaving the list empty.
		for (FriendEntity friend : SQLiteDataController.getAllFriends()) {
			if (!memberIds.contains(friend.getUserId())) {
				mFriendList.add(friend);
			}
		}

		TopTitleBar topTitleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		topTitleBar.initTitle("邀请好友");
		topTitleBar.initRightBtn(View.GONE, null, null);
		// The shared layout's horizontal strip is hidden; this screen uses only the list and the
		// button.
		findViewById(R.id.horizontal_list_view).setVisibility(View.GONE);

		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set.remove returns false when the position was not selected, and only then is it
				// added, so one tap toggles. Example: tapping row 3 twice leaves it unselected.
				if (!mSelected.remove(position)) {
					mSelected.add(position);
				}
				mAdapter.notifyDataSetChanged();
				// The button label shows the current selection count through a format string.
				mOkBtn.setText(getString(R.string.add_chat_ok_btn, mSelected.size()));
			}
		});

		// Assigned after the click listener is set, which is fine because no click can arrive
		// until onCreate has returned.
		mOkBtn = (Button) findViewById(R.id.ok_btn);
		mOkBtn.setText(getString(R.string.add_chat_ok_btn, 0));
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				invite();
			}
		});
	}

	/**
	 * 向选中的好友发送入群邀请
	 */
	private void invite() {
		if (mSelected.isEmpty()) {
			Toast.makeText(this, "请选择好友", Toast.LENGTH_SHORT).show();
			return;
		}
		// One invite per selected friend, in HashSet iteration order, which is not list order.
		for (int position : mSelected) {
			XmppServerManager.getInstance(this).getSessionManager()
					.invite(mRoomJid, mFriendList.get(position).getUserId(), mRoomName);
		}
		Toast.makeText(this, "邀请已发送", Toast.LENGTH_SHORT).show();
		// Closes right after queuing the invites, without waiting for any reply.
		finish();
	}

	private class ListAdapter extends BaseAdapter {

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
			if (convertView == null) {
				convertView = LayoutInflater.from(AddContactsActivity.this).inflate(R.layout.select_contacts_list_item, null);
			}
			FriendEntity friend = mFriendList.get(position);
			// Friends with no head URL get the default from HeadUtil.
			String headUrl = friend.getUserHead() != null ? friend.getUserHead() : HeadUtil.getHeadUrl();
			ImageLoader.getInstance().displayImage(headUrl, (ImageView) convertView.findViewById(R.id.content));
			((TextView) convertView.findViewById(R.id.user_name_tv)).setText(friend.getUserNickName());
			((CheckBox) convertView.findViewById(R.id.check_box)).setChecked(mSelected.contains(position));
			return convertView;
		}
	}
}
