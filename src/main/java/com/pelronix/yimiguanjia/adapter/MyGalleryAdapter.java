/*
 * Shows a gallery of network images, one per entry, where each entry is an image path appended to
 * a fixed image host. The constructor copies the given paths into the adapter's own list and
 * computes a single image size from the screen dimensions held in Housekeeper_Status. getView
 * applies that one size to each new or recycled row, then loads the image through the shared
 * loader from RequestManager.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.ui.Housekeeper_Status;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryAdapter extends BaseAdapter {
	private Context context;
	public List<String> imgarrList = new ArrayList<String>();
	private LayoutInflater layoutInflater;
	private int width, height;
	/**
	 * 图片尺寸的Params
	 */
	private RelativeLayout.LayoutParams imageLayoutParams;

	public MyGalleryAdapter(Context contexts, List<String> imageMaps) {
		this.context = contexts;
		layoutInflater = LayoutInflater.from(context);
		// Copying into the adapter's own list means that later replacing or resizing the caller's
		// list does not change getCount.
		imgarrList.clear();
		imgarrList.addAll(imageMaps);
		width = (int) Housekeeper_Status.screenWidth;
		// The cast truncates the difference before the integer division by 2. For example, a
		// screen height of 1921 and a grid_linear_height of 320 give 1601 / 2 = 800.
		height = (int) (Housekeeper_Status.screenHeight - Housekeeper_Status.grid_linear_height) / 2;
		imageLayoutParams = new RelativeLayout.LayoutParams(width, height);
	}

	@Override
	public int getCount() {
		return imgarrList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgarrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.rl_details_diji_image_item, null);
		}
		NetworkImageView iv_details_image = ViewHolder.get(convertView,
				R.id.iv_details_image);
		// Every row shares this same LayoutParams object, so each image gets the width and height
		// fixed in the constructor.
		iv_details_image.setLayoutParams(imageLayoutParams);

		String url = imgarrList.get(position);

		// The same drawable is shown while the image loads and when the load fails.
		iv_details_image.setDefaultImageResId(R.drawable.ss);
		iv_details_image.setErrorImageResId(R.drawable.ss);
		iv_details_image.setImageUrl("http://www.images.example/" + url, RequestManager.getImageLoader());
		return convertView;
	}

}
