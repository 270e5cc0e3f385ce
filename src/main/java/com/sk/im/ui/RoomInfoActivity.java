/*
 * Shows a chat room's members as a grid of avatars, built from the "friends" list passed in the
 * Intent. The first entry is expected to be the current user. initData appends one or two null
 * placeholder slots to that list, for an add button and, for a leader, a minus button. The adapter
 * and click handler both tell member cells from placeholders by their distance from the end of the
 * list. The add slot opens AddContactsActivity with the room's JID, name and member list. The
 * minus slot turns on a delete mode that shows per-member delete buttons, which kick through the
 * XMPP session manager. Any touch on the grid leaves delete mode.
 */
package com.sk.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sk.im.bean.FriendEntity;
import com.sk.im.sp.UserSp;
import com.sk.im.util.HeadUtil;
import com.sk.im.view.MyGridView;
import com.sk.im.view.TopTitleBar;
import com.sk.im.xmpp.XmppServerManager;

import java.util.ArrayList;

/**
 * 房间信息
 *
 */
public class RoomInfoActivity extends BaseActivity {

    /**
     * Holds the members followed by the null placeholder slots, so its size counts those slots.
     */
    private ArrayList<FriendEntity> mFriends;
    private FriendEntity mMyEntity;
    private String mUserId;

    private MyGridView mGridView;
    /**
     * False when the first entry is not the current user. Kicking is then blocked.
     */
    private boolean dataInvalidate = true;
    /**
     * The number of trailing null slots: 1 for add only, 2 for add plus minus.
     */
    private int add_minus_count = 2;
    /**
     * Delete mode: member cells show a delete button and placeholder cells are hidden.
     */
    private boolean doDel = false;

    // 增加删除参与者入参
    private String mRoomJid;
    private String mRoomName;

    private GridViewAdapter mAdapter;

    private TopTitleBar mTopTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_info);
        // With no stored id this is null, and the equals check in initData then treats the first
        // entry as someone else.
        mUserId = UserSp.getInstance(this).getUserId(null);
        initData();
        initView();
    }

    private void initData() {
        mFriends = (ArrayList<FriendEntity>) getIntent().getSerializableExtra("friends");
        if (mFriends == null || mFriends.size() <= 0) {
            finish();
            return;
        }
        for (int i = 0; i < mFriends.size(); i++) {
            Log.d("roamer", mFriends.get(i).getUserId() + "       " + mFriends.get(i).getUserNickName());
        }
        // 第一个成员中包含我自己的信息
        mMyEntity = mFriends.get(0);
        // Example: if the first entry is another user, there is one slot and no kicking. If it is
        // me with affiliation 10, there are two slots. If it is me with affiliation 30, there is
        // one slot.
        if (!mMyEntity.getUserId().equals(mUserId)) {
            dataInvalidate = false;
            add_minus_count = 1;
        } else {
            if (mMyEntity.getAffiliation() <= 20) {
                add_minus_count = 2;
            } else {
                add_minus_count = 1;
            }
        }
        // Example: three members with two slots gives size 5, so add sits at position 3 and minus
        // at position 4.
        if (add_minus_count == 1) {
            mFriends.add(null);
        } else if (add_minus_count == 2) {
            mFriends.add(null);
            mFriends.add(null);
        }
        Log.d("roamer", "add_minus_count:" + add_minus_count);
        Log.d("roamer", "mFriends size:" + mFriends.size());
        mAdapter = new GridViewAdapter();
        mRoomJid = getIntent().getStringExtra("roomJid");
        mRoomName = getIntent().getStringExtra("roomName");
    }

    private void initView() {
        initTopTitleBar();
        mGridView = (MyGridView) findViewById(R.id.grid_view);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the click still be handled. Tapping minus therefore clears
                // delete mode here and then sets it again in onItemClick.
                if (doDel) {
                    doDel = false;
                    mAdapter.notifyDataSetInvalidated();
                }
                return false;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // normal
                if (add_minus_count == 1) {
                    // With a single slot, only the last position reacts, as add.
                    if (position == mFriends.size() - 1) {// add
                        Intent addIntent = new Intent(RoomInfoActivity.this, AddContactsActivity.class);
                        addIntent.putExtra("roomJid", mRoomJid);
                        addIntent.putExtra("roomName", mRoomName);
                        // The list handed on still contains the null placeholders.
                        addIntent.putExtra("friends", mFriends);
                        startActivity(addIntent);
                    }

                } else if (add_minus_count == 2) {// leader
                    if (position == mFriends.size() - 2) {// add
                        Intent intent = new Intent(RoomInfoActivity.this, AddContactsActivity.class);
                        intent.putExtra("roomJid", mRoomJid);
                        intent.putExtra("roomName", mRoomName);
                        intent.putExtra("friends", mFriends);
                        startActivity(intent);
                    } else if (position == mFriends.size() - 1) {// del
                        Toast.makeText(RoomInfoActivity.this, "del", Toast.LENGTH_SHORT).show();
                        doDel = true;
                        mAdapter.notifyDataSetInvalidated();
                    }
                }
            }
        });

    }

    /**
     * getCount includes the placeholders, and getItem returns the position rather than the member.
     */
    private class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFriends.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every call, and convertView is never reused.
            View contentView = LayoutInflater.from(RoomInfoActivity.this).inflate(R.layout.room_info_view_item, null);
            ImageView iconImage = (ImageView) contentView.findViewById(R.id.content);
            Button delBtn = (Button) contentView.findViewById(R.id.btn_del);

            // 末尾的加、减按钮项
            if (position > mFriends.size() - (add_minus_count + 1)) {
                if (add_minus_count == 1) {
                    if (position == mFriends.size() - 1) {// add
                        iconImage.setBackgroundResource(R.drawable.bg_room_info_add_btn);
                    }
                } else {
                    if (position == mFriends.size() - 2) {// add
                        iconImage.setBackgroundResource(R.drawable.bg_room_info_add_btn);
                    }
                    if (position == mFriends.size() - 1) {// del
                        iconImage.setBackgroundResource(R.drawable.bg_room_info_minus_btn);
                    }
                }

                delBtn.setVisibility(View.GONE);
                if (doDel) {// 删除操作不显示图标
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                }
            } else {
                // Members without an avatar URL fall back to HeadUtil's default head.
                String headUrl = mFriends.get(position).getUserHead();
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = HeadUtil.getHeadUrl();
                }
                ImageLoader.getInstance().displayImage(headUrl, iconImage);
                if (doDel) {
                    delBtn.setVisibility(View.VISIBLE);
                } else {
                    delBtn.setVisibility(View.GONE);
                }

                delBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only a first-entry current user with two slots can kick. Everyone else's
                        // taps do nothing.
                        if (!dataInvalidate || add_minus_count == 1) return;
                        if (mFriends.get(position).getUserId().equals(mUserId)) {
                            Toast.makeText(RoomInfoActivity.this, "你不能移除你自己", Toast.LENGTH_SHORT).show();
                        } else {
                            // The member's nickname is what gets passed to kickParticipant as the
                            // target.
                            String tojid = mFriends.get(position).getUserNickName();
                            boolean success = XmppServerManager.getInstance(RoomInfoActivity.this).getSessionManager()
                                    .kickParticipant(mRoomJid, tojid);
                            if (success) {
                                // Removal shifts later positions down. Invalidating rebuilds every
                                // cell, so each listener captures its new position. Delete mode
                                // stays on.
                                mFriends.remove(position);
                                notifyDataSetInvalidated();
                            } else {
                                Toast.makeText(RoomInfoActivity.this, "你的权限不够", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
            return contentView;
        }

    }

    private void initTopTitleBar() {
        mTopTitleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
        mTopTitleBar.initTitle("房间信息");
        // This screen has no right-hand action, so the button is hidden.
        mTopTitleBar.initRightBtn(View.GONE, null, null);
    }
}
