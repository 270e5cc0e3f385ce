/*
 * Shows shopping-cart items from a list of DispatchingCenter_jjbh records and keeps a running item
 * count and total in two TextViews owned by the caller. Quantities live in the public spNums
 * array, seeded from each item's goods number. Selection lives in the caller's checkedMap, keyed
 * by position, and both are indexed in step with the list. Minus, plus and checkbox clicks update
 * these, recount the selected rows and call notifyDataSetChanged so getView redraws quantities and
 * check icons.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.DispatchingCenter_jjbh;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ShoppingTrolleyAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Sum of the quantities of the selected rows, reset to zero and recounted by both the checkbox
	 * listener and showJG.
	 */
	private int num;

	/**
	 * Quantity per position. Its length equals checkedMap.size(), so the map needs an entry for
	 * each list position from 0 up.
	 */
	public int[] spNums;

	// 装载商品的集合
	public List<DispatchingCenter_jjbh> list;

	// 存放商品选中状态
	public Map<Integer, Boolean> checkedMap;

	// 商品件数
	private TextView tv_num;

	// 商品金额
	private TextView tv_moneys;

	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	public ShoppingTrolleyAdapter(Context context,
			List<DispatchingCenter_jjbh> lists, Map<Integer, Boolean> checkedMap,
			TextView tv_num, TextView tv_money) {
		super();
		this.list = lists;
		this.context = context;
		this.checkedMap = checkedMap;
		this.tv_num = tv_num;
		this.tv_moneys = tv_money;
		// Each goods number is parsed as a float and truncated, so "2.0" and "2.9" both give 2.
		// The list must hold at least as many items as checkedMap has entries.
		spNums = new int[checkedMap.size()];
		for (int i = 0; i < spNums.length; i++) {
			spNums[i] = (int) Float.parseFloat(lists.get(i).getGoodeNumber());
		}
		// Built once here, so every row's image request shares this queue and the 10-bitmap cache.
		requestQueue = RequestManager.getRequestQueue();
		LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(10);
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String key, Bitmap bitMap) {

				lruCache.put(key, bitMap);

			}

			@Override
			public Bitmap getBitmap(String key) {
				return lruCache.get(key);
			}
		};
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DispatchingCenter_jjbh getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup listview) {

		// Only inflation is skipped for recycled rows. Child lookups and listeners are redone on
		// every bind, and the new listeners replace the old ones so they capture the current
		// location.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shoppingtrolley, null);

		}
		ImageView checkBox = (ImageView) convertView
				.findViewById(R.id.item_shopping_checkbox);

		TextView tv_content = (TextView) convertView
				.findViewById(R.id.item_shopping_tv_content);

		NetworkImageView iv = (NetworkImageView) convertView
				.findViewById(R.id.item_shopping__iv);
		TextView tv_money = (TextView) convertView
				.findViewById(R.id.item_shopping_tv_money);

		convertView.findViewById(R.id.item_shopping_btn_jian)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int num = spNums[location];
						// Minus stops at 1, so a quantity never drops below 1 through this button.
						if (num > 1) {
							spNums[location] = --num;
							showJG(location);
						}

					}
				});
		// Plus has no upper limit on the quantity.
		convertView.findViewById(R.id.item_shopping_btn_jia).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int num = spNums[location];

						num++;

						spNums[location] = num;
						showJG(location);
					}
				});
		// The EditText is only written from spNums; typed text is never read back into the
		// quantity.
		EditText et = (EditText) convertView.findViewById(R.id.item_shopping_et_num);

		// 判断之前选中状态
		if (checkedMap.get(location)) {
			checkBox.setImageResource(R.drawable.xz);
		} else {
			checkBox.setImageResource(R.drawable.mxz);
		}

		tv_content.setText(list.get(location).getGoodsName());

		// The price is shown as its stored string after a currency sign, without formatting.
		tv_money.setText("￥" + list.get(location).getGoodsDiscountPrice());// 显示数据

		et.setText(new StringBuilder().append(spNums[location]).toString());

		iv.setImageUrl("http://www.shop.example/"+ list.get(location).getGoodsImage(), imageLoader);

		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断选中状态，是第二次点击还原第一次状态...
				if (checkedMap.get(location)) {
					checkedMap.put(location, false);
				} else
					checkedMap.put(location, true);
				// The recount walks keys 0 to checkedMap.size()-1, so checkedMap must use
				// consecutive position keys. Example: rows 0 and 2 selected, with prices "9.5" and
				// "3" and quantities 2 and 1, give num 3 and money 22.
				float money = 0;
				// 遍历选中的商品，计算商品价格和数量
				num = 0;
				for (int i = 0; i < checkedMap.size(); i++) {
					if (checkedMap.get(i)) {
						num += spNums[i];

						money += Float.parseFloat(list.get(i)
								.getGoodsDiscountPrice())
								* spNums[i];

					}
				}
				tv_num.setText(new StringBuilder().append(num).toString());
				tv_moneys.setText(returnMoney(money));// 显示

				// Needed so getView redraws the check icon of the clicked row.
				notifyDataSetChanged();// 动态刷新

			}
		});
		return convertView;
	}

	public String returnMoney(float money) {
		// The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 22.0 shows as
		// "22" and 22.5 as "22.5".
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(money);
	}

	private void showJG(int location) {
		// Totals are recounted only when the edited row is selected, because an unselected row's
		// quantity does not count. notifyDataSetChanged still runs in both cases so the row's
		// EditText shows the new number.
		if (checkedMap.get(location)) {
			float money = 0;
			// 遍历选中的商品，计算商品价格和数量
			num = 0;
			for (int i = 0; i < checkedMap.size(); i++) {
				if (checkedMap.get(i)) {
					num += spNums[i];
					money += Float.parseFloat(list.get(i)
							.getGoodsDiscountPrice())
							* spNums[i];
					
				}
			}
			tv_num.setText(new StringBuilder().append(num).toString());
			tv_moneys.setText(returnMoney(money));// 显示
		}
		notifyDataSetChanged();// 动态刷新
	}

}
