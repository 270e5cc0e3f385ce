/*
 * Binds recent-conversation beans to rows that show a head image, nickname, last message text and
 * last message time. loadData swaps in a new list and refreshes the view. getView reads one bean
 * per row and sets the image and the three texts on every call, so a recycled row shows the
 * current bean's values for those fields.
 */
package com.sk.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.sk.im.bean.FriendZJBean;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendZJAdpater extends BaseAdapter {

	/**
	 * This has the same name as the loadData parameter, so loadData must assign through this.
	 */
	private List<FriendZJBean> newsBeans;
	private LayoutInflater inflater;
	private Context context;

	public FriendZJAdpater(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		newsBeans = new ArrayList<FriendZJBean>();
	}

	/**
	 * A null argument is ignored and the current rows stay.
	 */
	public void loadData(List<FriendZJBean> newsBeans) {
		if (newsBeans != null) {
			this.newsBeans = newsBeans;
			// Logs the size of each non-null list that is loaded.
			Log.e("kill", newsBeans.size()+"----------------------");
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return newsBeans.size();
	}

	public Object getItem(int arg0) {
		return newsBeans.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row layout is inflated only when no recycled view is given; child views are then fetched
	 * with ViewHolder.get.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nearly_message_list_item,
					null);
		}
		ImageViewCheach image = (ImageViewCheach) ViewHolder.get(convertView,
				R.id.chat_head);
		TextView view = (TextView) ViewHolder.get(convertView, R.id.chat_message_num);
		TextView number = (TextView) ViewHolder.get(convertView,
				R.id.chat_message_nickname);
		TextView des = (TextView) ViewHolder.get(convertView,
				R.id.chat_message_content);
		TextView time = (TextView) ViewHolder.get(convertView,
				R.id.chat_message_time);
		// getCount reports this list's size, so the list view asks only for positions within it.
		FriendZJBean bean = newsBeans.get(position);

		// A new 20-entry cache is made for each row binding, so bitmaps are not shared across
		// rows; requests go to the app's shared queue.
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
		// The head path is appended to a fixed host prefix, and the image is requested on every
		// binding.
		image.setImageUrl("http://www.app-host.example/"+bean.getUserHeadUrl(), imageLoader);
		number.setText(bean.getUserNickname());
		des.setText(bean.getLastmsgcontent());
		// lastmsgdate is shown as the bean returns it, with no formatting here.
		time.setText(bean.getLastmsgdate());
		return convertView;

	}
}
