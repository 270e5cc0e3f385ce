/*
 * Shows contacts that can be added as friends, each with a name, account text and head image, and
 * sends an add-friend request when a row's button is pressed. A click records the row index in
 * selectedIndex and the user id in the static Constants.auserid. The AddFriend task builds the
 * request from those values. On resultCode 1 it removes that row from the list and refreshes.
 */
package com.sk.im.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.sk.im.bean.AddFriendMailListBean;
import com.sk.im.bean.IEntity;
import com.sk.im.network.DataConvertUtil;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.sk.im.util.Constants;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.pelronix.yimiguanjia.utils.Md5;
import com.sk.im.util.ShowToast;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddFriendMailListAdapter extends BaseAdapter {

	private List<AddFriendMailListBean> empList;
	private LayoutInflater inflater;
	private Context context;
	private ProgressDialog netPd;
	/**
	 * Index of the last clicked row. AddFriend.onPostExecute removes this index, so it must still
	 * point at the same row when the reply arrives.
	 */
	private int selectedIndex;
	private String action;

	public AddFriendMailListAdapter(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		empList = new ArrayList<AddFriendMailListBean>();
	}

	/**
	 * A null argument is ignored; otherwise the caller's list is kept by reference and later
	 * removals change it too.
	 */
	public void loadData(List<AddFriendMailListBean> newsBeans) {
		if (newsBeans != null) {
			empList = newsBeans;
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return empList.size();
	}

	public Object getItem(int arg0) {
		return empList.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_friend_mail_item, null);
		}
		ImageViewCheach image = (ImageViewCheach) ViewHolder.get(convertView,
				R.id.empImage);
		TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_zh = (TextView) ViewHolder.get(convertView, R.id.tv_zh);
		Button btn_add = (Button) ViewHolder.get(convertView, R.id.btn_add);

		tv_name.setText(empList.get(position).getName());
		tv_zh.setText(empList.get(position).getUserName());
		String url = empList.get(position).getUserHeadUrl();
		if (url != null && !"".equals(url)) {

			// Each binding builds its own 20-entry LruCache and ImageLoader on the shared queue,
			// so bitmaps are not shared between bindings through this cache.
			RequestQueue requestQueue = RequestManager.getRequestQueue();
			final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
					20);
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
			ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
			image.setImageUrl(Constant.webUrl+url, imageLoader);

		} else {
			// No head url: clear the picture a recycled row may still show.
			image.setImageUrl(null, null);
		}
		// The tag holds the bound position and is parsed back on click to find the bean.
		btn_add.setTag(position);
		btn_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectedIndex = Integer.parseInt(v.getTag().toString());
				// The target user id reaches the task through a static field, not as a task
				// parameter.
				Constants.auserid = empList.get(selectedIndex).getUserId();
				addFriend();
			}
		});
		return convertView;
	}

	/** 添加好友 */
	private void addFriend() {
		try {
			// If starting the task throws, the user gets a network toast and any open dialog is
			// dismissed.
			new AddFriend().execute();
		} catch (Exception e) {
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	class AddFriend extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(context, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			 long times = new Date().getTime();
			 // The request carries the add action, the session id, the target id, the literal "5",
			 // and a millisecond timestamp together with its Md5 digest.
			 String url = SysConfig.addFriends(SysConfig.addFriends,Constant.sessionId,Constants.auserid,"5",Md5.getEncrypted(Md5.LongOrString(times)),Md5.LongOrString(times),SysConfig.terminal);
		     String  result = NetManager.getMsg(url);
		     Log.i("asd", "result:" + result);
		     return result;
		}
		@Override
		protected void onPostExecute(Object result) {
			if(result != null){
				try {
					
					String loginResult = result.toString().trim();
					// Only the parsed entity's resultCode and msg are used.
					IEntity entity = DataConvertUtil.fromJson(
							(loginResult), IEntity.class);
					int status = entity.getResultCode();
					// 1 removes the row and 0 shows the server message; any other code shows
					// nothing.
					if (status == 1) {
						ShowToast.showTips(R.drawable.tips_smile, "添加好友成功",
								context);
						// remove(int) shifts later rows up by one: removing index 2 from 5 rows
						// leaves 4 rows, and the old index 3 is now 2.
						empList.remove(selectedIndex);
						notifyDataSetChanged();					
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(),
								context);
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦",
							context);
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

}
