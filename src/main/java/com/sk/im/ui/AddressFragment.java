/*
 * Shows the signed-in user's friends as an expandable list whose groups come from a server
 * request. loadFriendGroups starts the Commits task; onPostExecute fills the parallel groupData
 * and childData lists, and ExpandableAdapter reads them by position. A child tap opens a chat
 * screen for that member. A floating header at the top of the list is kept in step with the
 * expanded group by the expand and collapse listeners, onScroll and getHeight. A broadcast
 * receiver, registered while the fragment is attached, repeats the group load.
 */
package com.sk.im.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.sk.im.adapter.FridementListAdapter;
import com.sk.im.bean.DataList;
import com.sk.im.bean.FriendEntity;
import com.sk.im.bean.FriendZJBean;
import com.sk.im.bean.IEntity;
import com.sk.im.bean.MucRoom;
import com.sk.im.bean.PageData;
import com.sk.im.db.SQLiteDataController;
import com.sk.im.network.DataConvertUtil;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.sk.im.sp.UserSp;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.sk.im.util.MDataManager;
import com.sk.im.util.TimeUtils;
import com.sk.im.view.TopTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnScrollListener so that list scrolling can drive the floating group header.
 */
public class AddressFragment extends Fragment implements OnClickListener,
		OnScrollListener {

	private MDataManager mDataManager;
	private FridementListAdapter adpater;
	private View mRootView;
	private String mUserId;
	private TopTitleBar mTopTitleBar;

	/************* 好友列表延时定位更新变量 *************/
	public BroadcastReceiver mFriendUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast runs a new request, and its result replaces the current group and
			// child lists.
			loadFriendGroups();

		}
	};
	/**
	 * Filled a page at a time by loadData and rendered by UserListViewAdapter.
	 */
	private List<FriendEntity> mFriendList = new ArrayList<FriendEntity>();
	/** ListView的Adapter */
	private UserListViewAdapter mAdapter = new UserListViewAdapter();
	/** 查询刷新标识 */
	private static final int QUERY_TYPE_REFERSH = 1;
	/** 上拉加载更多标识 */
	private static final int QUERY_TYPE_LOAD = 2;
	/** 当前分页页码 */
	private int mPageIndex = 0;
	/** 每页的查询数量 */
	private int mPageSize = 10;

	/**
	 * Reads groupData and childData by index: group i in groupData owns the child list at index i
	 * in childData.
	 */
	class ExpandableAdapter extends BaseExpandableListAdapter {
		private int mHideGroupPos = -1;

		public ExpandableAdapter(Context elv) {
		}

		/** 得到分组数量* */
		@Override
		public int getGroupCount() {
			return groupData.size();
		}

		/** 得到组名 * */
		@Override
		public Object getGroup(int groupPosition) {

			// Returns the "name" string stored for the group in onPostExecute; getGroupView uses
			// it as the row title.
			return groupData.get(groupPosition).get("name").toString();
		}

		/** 得到每组下成员数量* */
		@Override
		public int getChildrenCount(int groupPosition) {
			return childData.get(groupPosition).size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			// Each child map keeps its DataList under "member"; this returns the user name, while
			// the row itself shows the nickname.
			DataList da = (DataList) (childData.get(groupPosition)
					.get(childPosition).get("member"));
			return da.getUserName();
		}

		/** 得到每组Item的ID* */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;

		}

		/** 得到父列每组的样式* */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = convertView;

			// Inflates a new row only when the list has no recycled view to reuse.
			if (view == null) {
				LayoutInflater mInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = mInflater.inflate(R.layout.zhu, null);
			}

			TextView title = (TextView) view.findViewById(R.id.tv_zuname);

			title.setText(getGroup(groupPosition).toString());

			ImageView image = (ImageView) view.findViewById(R.id.tv_my);

			System.out.println("isExpanded----->" + isExpanded);
			// The arrow image is drawn here because the built-in group indicator is turned off in
			// onCreateView.
			if (isExpanded) {

				image.setImageResource(R.drawable.friend_open);

			} else {
				image.setImageResource(R.drawable.friend_default);
			}

			return view;
		}

		/** 得到子列每组的样式* */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater mInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = mInflater.inflate(R.layout.get_user_list_view_item, null);
			}
			ImageViewCheach image = (ImageViewCheach) view
					.findViewById(R.id.empImage);
			RequestQueue requestQueue = RequestManager.getRequestQueue();
			// Holds at most 20 bitmaps keyed by URL, and is created fresh on each call, so it is
			// shared only by the ImageLoader built for this row.
			final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
			ImageCache imageCache = new ImageCache() {
				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					lruCache.put(url, bitmap);

				}

				@Override
				public Bitmap getBitmap(String url) {
					return lruCache.get(url);
				}
			};

			DataList da = (DataList) (childData.get(groupPosition)
					.get(childPosition).get("member"));
			ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
			// The avatar URL is a fixed server prefix followed by the member's relative head path.
			image.setImageUrl("http://www.server.example/" + da.getUserHeadUrl(),
					imageLoader);

			TextView title2 = (TextView) view.findViewById(R.id.user_name_tv);
			FriendEntity entity = new FriendEntity();
			entity.setUserId(da.getUserId());

			title2.setText(da.getUserNickname());
			return view;
		}

		/** 子列表是否可以选中* */
		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

		/**
		 * 
		 * 隐藏组
		 * 
		 * 
		 * 
		 * @param groupPos
		 *            要隐藏的组
		 */

		public void hideGroup(int groupPos) {
			mHideGroupPos = groupPos;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
	}

	/**
	 * Each group map has "id" and "name"; two groups with 3 and 0 members give two maps here and
	 * childData holding a 3-item list and an empty list.
	 */
	private List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
	/**
	 * Each child map has "id", the owning group's class id, and "member", the DataList.
	 */
	private List<List<Map<String, Object>>> childData = new ArrayList<List<Map<String, Object>>>();

	private ExpandableListView expandableList;
	/**
	 * Stays -1 until a group expands; then holds the expanded group, or the group at the top of
	 * the list once onScroll runs.
	 */
	private int the_group_expand_position = -1;
	private ExpandableAdapter expandAdapter;
	/**
	 * Number of expanded groups, taken from the size of ids.
	 */
	private int count_expand = 0;
	/**
	 * Height of a group row, measured in onScroll; while it is 0, onScroll does not position the
	 * floating header.
	 */
	private int indicatorGroupHeight;
	/**
	 * Used as a set of expanded group positions, so expanding the same group twice still counts it
	 * once.
	 */
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
	private ImageView tubiao;
	private Button right_btn;
	private LinearLayout view_flotage = null;
	private TextView group_content = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_address, container,
				false);
		// The user id is the key for the paged friend query in loadData.
		mUserId = UserSp.getInstance(getActivity()).getUserId(null);
		mDataManager = MDataManager.getInstacne();

		expandAdapter = new ExpandableAdapter(getActivity());
		expandableList = (ExpandableListView) mRootView
				.findViewById(R.id.list);

		View v = new View(getActivity());
		// Adds an empty header view at flat position 0 before setAdapter, an order that older
		// ListView versions require for headers.
		expandableList.addHeaderView(v);
		// The request runs asynchronously, so the adapter set next shows empty lists until
		// onPostExecute fills them.
		loadFriendGroups();
		expandableList.setAdapter(expandAdapter);

		expandableList.setGroupIndicator(null); // 此处一定要设置空,必须的，不然就会两个箭头出现

		// Must run after mRootView and expandableList are set, since it looks up views and
		// attaches listeners to them.
		initView();

		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter("com.sk.im.action.friends.updated");
		// Registered here and unregistered in onDetach, so broadcasts reach the fragment only
		// while it is attached.
		getActivity().registerReceiver(mFriendUpdateReceiver, filter);
	}

	@Override
	public void onDetach() {
		getActivity().unregisterReceiver(mFriendUpdateReceiver);
		super.onDetach();
	}

	/**
	 * 加载数据
	 * 
	 * @param queryType
	 *            为1刷新数据；为2加载下一页（当前页+1）数据
	 */
	private void loadData(int queryType) {
		if (queryType == QUERY_TYPE_REFERSH) {
			// 刷新
			mPageIndex = 0;
		}

		List<FriendEntity> userInfos = SQLiteDataController.getPageingFriend(
				mUserId, mPageIndex, mPageSize);
		// The page index moves on only when rows come back: after pages 0 and 1 with size 10 it is
		// 2, and an empty page leaves it there so the next load asks again.
		if (null != userInfos && userInfos.size() > 0) {
			mPageIndex++;
			if (queryType == QUERY_TYPE_REFERSH) {
				mFriendList.clear();
			}
			mFriendList.addAll(userInfos);
		}

		// Posts the adapter refresh 200 ms later on the calling thread's looper.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				mAdapter.notifyDataSetInvalidated();
			}
		}, 200);

	}

	private void initView() {
		initTopTitleBar();

		expandableList.setOnGroupExpandListener(new OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {

				the_group_expand_position = groupPosition;

				ids.put(groupPosition, groupPosition);

				count_expand = ids.size();// 被点击时，将点击的那组group的编号，加入到ids中，记录有多少组被展开
			}
		});

		expandableList.setOnGroupCollapseListener(new OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

				// Collapsing removes the group from the set and scrolls its row to the top.
				ids.remove(groupPosition);

				expandableList.setSelectedGroup(groupPosition);

				count_expand = ids.size();// 被点击时，从ids中删除被点击过的那组group的编号，记录有多少组被展开

			}
		});
		expandableList.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returning true marks the click as handled by this listener.
				boolean result = false;
				DataList da = (DataList) (childData.get(groupPosition)
						.get(childPosition).get("member"));

				final FriendEntity friendEntity = new FriendEntity();
				// The chat partner id comes from chat_userId; if it is empty, the toast is shown
				// and no screen opens.
				friendEntity.setUserId(da.getChat_userId());

				friendEntity.setUserHead(da.getUserHeadUrl());
				Log.e("eeeeeeeeeeeeeeeeeeee:", da.getUserHeadUrl());
				// Room flag 0 selects the one-to-one chat branch below.
				friendEntity.setRoomFlag(0);
				UserSp.getInstance(getActivity()).setUserHead(
						da.getUserHeadUrl());

				if (friendEntity != null
						&& !TextUtils.isEmpty(friendEntity.getUserId())) {
					FriendZJBean fb = new FriendZJBean();
					fb.setUserId(da.getUserId());
					fb.setUserHeadUrl(da.getUserHeadUrl());
					fb.setUserName(da.getUserName());
					fb.setUserNickname(da.getUserNickname());
					fb.setChat_userId(da.getChat_userId());
					fb.setUserHeadUrl(da.getUserHeadUrl());
					// Publishes the chosen member through the class-level SysConfig.bean field,
					// replacing any earlier choice.
					SysConfig.bean = fb;
					if (friendEntity.getRoomFlag() == 0) {
						// 单聊
						Intent intent = new Intent(getActivity(),
								ChatActivity.class);
						// The chat screen receives these exact extra keys, including the spelling
						// "UesrId".
						intent.putExtra("friend_entity", friendEntity);
						intent.putExtra("UesrId",da.getUserId());
						intent.putExtra("NickName",da.getUserNickname());
						startActivity(intent);
					} else {
						// 群聊
						MucRoom mucRoom = new MucRoom();
						// A group room's JID is the entity id followed by the conference domain.
						mucRoom.setRoomJID(friendEntity.getUserId()
								+ "@conference.im-server.example");
						mucRoom.setRoomName(friendEntity.getUserNickName());
						Intent intent = new Intent(getActivity(),
								MucChatActivity.class);
						intent.putExtra("muc_room", mucRoom);
						startActivity(intent);
					}
					result = true;
				} else {
					Toast.makeText(getActivity(), "该好友数据错误",
							Toast.LENGTH_SHORT).show();
				}

				return result;

			}
		});
		view_flotage = (LinearLayout) mRootView.findViewById(R.id.topGroup);

		view_flotage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Tapping the floating header hides it, collapses the tracked group and scrolls
				// that group into view.
				view_flotage.setVisibility(View.GONE);
				expandableList.collapseGroup(the_group_expand_position);// 当头部悬浮被点击时，收起展开的group
				expandableList.setSelectedGroup(the_group_expand_position);// 设置选择指定的group
			}

		});
		group_content = (TextView) mRootView.findViewById(R.id.content_onez);
		tubiao = (ImageView) mRootView.findViewById(R.id.tubiao);
		// The header is shown only for an expanded group, so its icon is always the open arrow.
		tubiao.setBackgroundResource(R.drawable.friend_open);

		expandableList.setOnScrollListener(this);
	}

	/*********************** 标题栏初始化 ***********************/
	private void initTopTitleBar() {
		mTopTitleBar = (TopTitleBar) mRootView.findViewById(R.id.top_title_bar);
		mTopTitleBar.initTitle("我的好友");

		mTopTitleBar.initLeftBtn(View.GONE, null, null);

		// The right title button opens the friend search screen.
		mTopTitleBar.initRightBtn(View.VISIBLE, null,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								FriendSerachActivity.class));
					}
				});

	}

	@Override
	public void onClick(View v) {

		v.getId();

	}

	/**
	 * 请求好友分组列表
	 */
	private void loadFriendGroups() {

		 // Only failures while creating or starting the task reach this catch; the request itself
		 // runs later on a worker thread.
		 try
		 {

		Commits task = new Commits();
		task.execute();
		 }
		 catch (Exception e)
		 {
		Toast.makeText(getActivity(),"请检查网络连接！",Toast.LENGTH_LONG).show();
		 e.printStackTrace();	
		 }
		 
	}

	/**
	 * doInBackground fetches the raw response off the UI thread; onPostExecute then parses it and
	 * updates the list on the UI thread.
	 */
	class Commits extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The request URL is built from the current session id and role.
			String url = SysConfig.getUserRoleUrl("getFriends", Constant.sessionId,
					Constant.role);
			String result = NetManager.getMsg(url);
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				// A null response leaves the current lists unchanged.
				if (result != null) {
					String loginResult = result.toString().trim();

					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);

					// Only result code 1 replaces the lists; any other code keeps the previous
					// data.
					if (entity.getResultCode() == 1
							 ) {

						// Each list entry arrives as a generic Gson map; converting it to JSON and
						// back turns it into a typed PageData.
						List<LinkedTreeMap<?, ?>> list = DataConvertUtil
								.jsonTolist(entity);

						Gson s = new Gson();

						// Both lists are cleared together so that group and child indices stay
						// aligned.
						groupData.clear();
						childData.clear();
						for (LinkedTreeMap<?, ?> linkedTreeMap : list) {
							String dd = s.toJson(linkedTreeMap);

							PageData ddProject = DataConvertUtil
									.fromJson(dd, PageData.class);

							Map<String, String> curGroupMap = new HashMap<String, String>();

							curGroupMap.put("id", ddProject.getCalssId());
							curGroupMap.put("name", ddProject.getCalssName());
							groupData.add(curGroupMap);

							List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();

							for (DataList dataList : ddProject.getDataList()) {

								Map<String, Object> curChildMap = new HashMap<String, Object>();
								curChildMap.put("id", ddProject.getCalssId());
								curChildMap.put("member", dataList);
								children.add(curChildMap);
							}
							childData.add(children);
						}

						// The adapter is notified before expandGroup so that group 0 exists in the
						// view.
						expandAdapter.notifyDataSetChanged();

						// Stores the same list object, so the clear and refill of a later load are
						// seen through this entry too.
						mDataManager.groupData.put("emp", groupData);

						// Expanding group 0 fires the expand listener, which sets
						// the_group_expand_position to 0 and counts it as expanded.
						expandableList.expandGroup(0);
					}

				}

			} catch (Exception e) 
			{
				// Any exception while parsing or updating the list ends in this toast, whatever
				// its cause.
				Toast.makeText(getActivity(),"亲，网络可能出问题啦",Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Shows mFriendList as rows of nickname, formatted creation time and user id.
	 */
	private class UserListViewAdapter extends BaseAdapter {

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
			ViewHolder viewHolder = null;
			// The holder keeps the looked-up views on the row, so a recycled row skips
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.user_list_view_item, null);
				viewHolder = new ViewHolder();
				viewHolder.userNameTv = (TextView) convertView
						.findViewById(R.id.user_name_tv);
				viewHolder.timeTv = (TextView) convertView
						.findViewById(R.id.time_tv);
				viewHolder.userIdTv = (TextView) convertView
						.findViewById(R.id.user_id_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.userNameTv.setText(mFriendList.get(position)
					.getUserNickName());
			String createTime = mFriendList.get(position).getTimeCreate();
			viewHolder.timeTv.setText(TimeUtils.getSimpleDate(createTime));
			viewHolder.userIdTv.setText(mFriendList.get(position).getUserId());
			return convertView;
		}

		class ViewHolder {
			TextView userNameTv;
			TextView timeTv;
			TextView userIdTv;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the empty header view, so at the very top the floating header is hidden.
		if (firstVisibleItem == 0) {

			view_flotage.setVisibility(View.GONE);
		}
		// Gives the flat position of the item under the list's top-left corner; the header view
		// counts in this position, and getExpandableListPosition converts it to packed group and
		// child values.
		int npos = view.pointToPosition(0, 0);
		if (npos != ListView.INVALID_POSITION) {
			long pos = expandableList.getExpandableListPosition(npos);
			int childPos = ExpandableListView.getPackedPositionChild(pos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			// When a group row is at the top, its height becomes the reference height for the
			// floating header.
			if (childPos == ListView.INVALID_POSITION) {

				// getChildAt counts from the first visible item, so the flat position is made
				// relative to it.
				View groupView = expandableList.getChildAt(npos
						- expandableList.getFirstVisiblePosition());
				indicatorGroupHeight = groupView.getHeight();

			}
			if (indicatorGroupHeight == 0) {
				return;
			}
			if (count_expand > 0) {

				// The top group becomes the tracked group, so the header's visibility below
				// depends only on whether that group is expanded.
				the_group_expand_position = groupPos;

				group_content.setText(groupData.get(the_group_expand_position)
						.get("name"));

				if (the_group_expand_position == groupPos
						&& expandableList.isGroupExpanded(groupPos)) {
					view_flotage.setVisibility(View.VISIBLE);

				} else {
					view_flotage.setVisibility(View.GONE);

				}

			}

			if (count_expand == 0) {
				view_flotage.setVisibility(View.GONE);
			}

		}
		// Offset example: group height 60, showHeight 60 and title bar 80 give topMargin
		// -(60-60-80) = 80, just under the title bar; if the next group's top is at 30, topMargin
		// is 50 and the header is pushed up 30 px.
		if (the_group_expand_position != -1) {

			int showHeight = getHeight();
			MarginLayoutParams layoutParams = (MarginLayoutParams) view_flotage
					.getLayoutParams();

			int titleBarHeight = mTopTitleBar.getHeight();

			layoutParams.topMargin = -(indicatorGroupHeight - showHeight - titleBarHeight);

			view_flotage.setLayoutParams(layoutParams);

			if (!expandableList.isGroupExpanded(the_group_expand_position)) {
				view_flotage.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Returns how much of the floating header can show before the next group's row pushes it up.
	 */
	private int getHeight() {
		int showHeight = indicatorGroupHeight;// 默认为组头的高度，即第一个可见项为父的时候
		// Looks at the item one group-row height below the list top; if it belongs to another
		// group, that row's top becomes the limit, for example 30 instead of 60.
		int nEndPos = expandableList.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos != ListView.INVALID_POSITION) {
			long pos = expandableList.getExpandableListPosition(nEndPos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			if (groupPos != the_group_expand_position) {
				View viewNext = expandableList.getChildAt(nEndPos
						- expandableList.getFirstVisiblePosition());
				showHeight = viewNext.getTop();
			}
		}
		return showHeight;
	}

}
