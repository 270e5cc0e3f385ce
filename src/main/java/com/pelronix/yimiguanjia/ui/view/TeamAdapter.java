/*
 * List adapter for team rows, each held as a map keyed by stewardName, posName, hui, empId,
 * average, stewardImage and similar keys. getView fills each recycled row from its map and wires
 * two buttons. The help button shows only on the 为您服务的管家 row when Constant.yimiuserclass is 2 and
 * opens HomeHelpWeb with the URL from webView. The chat button's label, hui, picks one of three
 * actions: ChatActivity, an HomeHelpWeb profile page, or Housekeeper_baojie after Constant.m and
 * Constant.queryTypes are written. Each row's image loads through a Volley ImageLoader on the
 * shared request queue.
 */
package com.pelronix.yimiguanjia.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.ui.HomeHelpWeb;
import com.pelronix.yimiguanjia.ui.Housekeeper_baojie;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.sk.im.bean.FriendEntity;
import com.sk.im.bean.FriendZJBean;
import com.sk.im.network.SysConfig;
import com.sk.im.ui.ChatActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 团队信息的适配器
 * 
 */
public class TeamAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Values are read with toString(), so every key that getView uses must be present and non-null
	 * in every map.
	 */
	private List<HashMap<String, Object>> list;

	public TeamAdapter(Context context, List<HashMap<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The ViewHolder is created and attached as the tag only when a row is inflated; recycled
		// rows get it back from getTag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lyrhome_housekeeperfragment_item, null);
			holder = new ViewHolder();
			holder.posName = (TextView) convertView
					.findViewById(R.id.posName);
			holder.emp_id = (TextView) convertView
					.findViewById(R.id.emp_id);
			holder.chatButton = (Button) convertView
					.findViewById(R.id.team_btn);
			holder.helpButton = (Button) convertView
					.findViewById(R.id.ste_btn);
			holder.posNumber = (TextView) convertView
					.findViewById(R.id.posNumber);
			holder.empImage = (ImageViewCheach) convertView
					.findViewById(R.id.empImage);
			holder.app_ratingbar2=(RatingBar) convertView.findViewById(R.id.app_ratingbar222);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Resetting to the default avatar before the network load keeps a recycled row from
		// showing the previous row's picture.
		holder.empImage.setImageResource(R.drawable.touxiang);// 设置默认图片
		holder.posName.setText(list.get(position).get("stewardName").toString());// 设置名字
		holder.posNumber.setText(list.get(position).get("posName").toString());// 设置昵称
		holder.chatButton.setText(list.get(position).get("hui").toString());
		holder.emp_id.setText(list.get(position).get("empId").toString());
		// average must be a whole-number string: "4" gives four stars, while "4.5" makes
		// Integer.valueOf throw NumberFormatException.
		holder.app_ratingbar2.setRating(Integer.valueOf(list.get(position).get("average").toString()));
		// 若主管是长居管家则在团队服不经管家里面有1个“为您服务的管家”出现，点击之后就进入以前的H5管家界面
		holder.helpButton.setVisibility(View.GONE);
		// The button was hidden just above on every row, so a recycled row never keeps it visible;
		// it comes back only for this name with user class 2.
		if ("为您服务的管家".equals(list.get(position).get("stewardName").toString())) {
				if (Constant.yimiuserclass == 2) {
				holder.helpButton.setVisibility(View.VISIBLE);
				}
		}
		// The listener is set on every row, including rows where the button stays hidden.
		holder.helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			Intent in = new Intent(context, HomeHelpWeb.class);
			String urlstr = webView();
			in.putExtra("url", urlstr);
			Log.i("lyle test", urlstr);
			in.putExtra("gone", "1");
			in.putExtra("distitle", "我的管家");
			context.startActivity(in);
			}
		});
		holder.chatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showInfo(position);
			}
			private void showInfo(int position) {
				// The label picks the action: 有话说 opens chat, 档  案 (with two spaces) opens the
				// profile page, and any other label opens the housekeeper list.
				if (list.get(position).get("hui").toString().equals("有话说")) {
					FriendEntity friendEntity = new FriendEntity();
					final String idz = list.get(position).get("chat_userId")
							.toString();
					friendEntity.setUserId(idz);
					friendEntity.setRoomFlag(0);
					friendEntity.setUserHead(list.get(position)
							.get("stewardImage").toString());
					Intent intent = new Intent(context, ChatActivity.class);
					intent.putExtra("friend_entity", friendEntity);
					intent.putExtra("UesrId",
							list.get(position).get("empId").toString());// 用户名
					String nickname = list.get(position).get(
							"posName").toString();
					// A blank posName falls back to empName; otherwise any 姓名： prefix is stripped,
					// so "姓名：X" becomes "X".
					if (!"".equals(nickname))
						intent.putExtra("NickName", nickname.replace("姓名：", ""));// 昵称
					else
						intent.putExtra("NickName", list.get(position).get(
								"empName").toString());// 昵称
					FriendZJBean fb = new FriendZJBean();
					fb.setChat_userId(idz);
					fb.setUserId(list.get(position).get("empId").toString());
					// The chat and employee ids go into the static SysConfig.bean before the chat
					// starts, replacing whatever an earlier click stored there.
					SysConfig.bean = fb;
					context.startActivity(intent);
				} else if (list.get(position).get("hui").toString()
						.equals("档  案")) {
					Intent in = new Intent(context, HomeHelpWeb.class);
					// The profile URL is built from the row's empId plus the fixed arguments "32"
					// and "1".
					in.putExtra(
							"url",
							com.pelronix.yimiguanjia.utils.net.SysConfig.ServiceShowEmpInfoHtml(list
									.get(position).get("empId").toString(),
									"32", "1"));
					in.putExtra("gone", "1");
					in.putExtra("distitle", "个人情况");
					context.startActivity(in);
				} else {
					String name = list.get(position).get("stewardName")
							.toString();
					// The row position goes to Constant.m. 保洁, 工程, 技术, 园林 and 居家 set queryTypes
					// to 1 to 5, as the fragment's row click does.
					Constant.m = position;
					// A name outside these five leaves queryTypes at its previous value, although
					// Constant.m has already been changed.
					if ("保洁".equals(name)) {
						Constant.queryTypes = 1;
					} else if ("工程".equals(name)) {
						Constant.queryTypes = 2;
					} else if ("技术".equals(name)) {
						Constant.queryTypes = 3;
					} else if ("园林".equals(name)) {
						Constant.queryTypes = 4;
					} else if ("居家".equals(name)) {
						Constant.queryTypes = 5;
					}
					//类不同，界面也不同
					Intent item = new Intent();
					item.setClass(context, Housekeeper_baojie.class);
					context.startActivity(item);
				}
			}
		});

		// 创建一个requestQueue对象。
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		// 创建一个ImageLoader对象
		final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
				20);
		// LruCache counts entries by default, so this holds up to 20 bitmaps. The cache and
		// loader are rebuilt on every getView call; the queue is shared.
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		};
		ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
		// 为NetworkImageView设置要加载的url地址
		holder.empImage.setImageUrl(list.get(position).get("stewardImage")
				.toString(), imageLoader);

		return convertView;
	}

	/**
	 * Builds the statistics URL from one millisecond time reading: the time as a string, the
	 * Md5.getEncrypted result of that same string, the terminal value and Constant.sessionId.
	 * Because both time arguments come from the same reading, they always match.
	 */
	public String webView() {
		// 获得毫秒数
		long times = new Date().getTime();
		return com.pelronix.yimiguanjia.utils.net.SysConfig.Statistical_data(com.pelronix.yimiguanjia.utils.net.SysConfig.offline_user_data,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), com.pelronix.yimiguanjia.utils.net.SysConfig.terminal, Constant.sessionId);
	}
	
	/**
	 * Holds a row's views so that findViewById runs only once for each inflated row.
	 */
	private class ViewHolder {
		ImageViewCheach empImage;
		TextView posName;
		TextView emp_id;
		Button chatButton;
		Button helpButton;
		TextView posNumber;
		RatingBar app_ratingbar2;
	}
}
