/*
 * Renders goods rows from DispatchingSeachItem_goods in one of two layouts, chosen by the flag
 * given at construction. Flag 0 uses the item_dispatvhing_jjbh layout, the goods_thumb image and
 * the price introduction text. Any other value uses the item_dispatvhing_tuijian layout, the goods
 * image and the discount price in both price fields. Images load through an ImageLoader built once
 * over the RequestManager queue.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.DispatchingSeachItem_goods;

import java.util.List;

/**
 * 配送中心-金进百货，中心
 */
public class DispatchingJJBHAdapter extends BaseAdapter {
	private List<DispatchingSeachItem_goods> lists;
	private Context context;
	/**
	 * Fixed for the adapter's life, so a recycled row always has the layout this flag picked when
	 * it was inflated.
	 */
	private int flag=0;
	/** 图片加载类 */
	private ImageLoader imageLoader;

	public DispatchingJJBHAdapter(Context context,
			List<DispatchingSeachItem_goods> lists, int flag) {
		super();
		this.context = context;
		this.lists = lists;
		this.flag = flag;
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		// Without a sizeOf override the limit counts entries, so up to twenty bitmaps stay cached.
		final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
				20);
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
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}
	
	/**
	 * 获取全部数据
	 * @return
	 */
	public List<DispatchingSeachItem_goods>getData(){
		return lists;
	}

	/**
	 * 在原有数据的后面添加数据
	 * 
	 * @param list
	 */
	public void setDatas(List<DispatchingSeachItem_goods> list) {
		// Appends to the list passed in at construction, then notifies so the attached view
		// redraws with the added rows.
		this.lists.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			if (flag==0) {
				convertView=LayoutInflater.from(context).inflate(R.layout.item_dispatvhing_jjbh,null);
			}else {
				convertView=LayoutInflater.from(context).inflate(R.layout.item_dispatvhing_tuijian,null);
			}
		}
		NetworkImageView iv=(NetworkImageView) convertView.findViewById(R.id.item_dispat_iv);
		TextView tvcontent=(TextView) convertView.findViewById(R.id.item_dispat_tv_content);
		TextView tvnowprice=(TextView) convertView.findViewById(R.id.item_dispat_tv_nowprice);
		TextView tvyuanprice=(TextView) convertView.findViewById(R.id.item_dispat_tv_yuanprice);
		
		tvcontent.setText(lists.get(position).getGoodsName());
		tvnowprice.setText("￥"+lists.get(position).getGoodsDiscountPrice());
		// Only flag 0 shows the introduction text in the second field; otherwise that field
		// repeats the discount price with a ￥ prefix.
		if(flag==0){
			tvyuanprice.setText(""+lists.get(position).getprice_introducestr());
			tvnowprice.setVisibility(View.VISIBLE);
		}else {
			tvyuanprice.setText("￥"+lists.get(position).getGoodsDiscountPrice());
		}
	
		if (flag==0) {
			iv.setImageUrl("http://www.shop.example/"+lists.get(position).getgoods_thumb(), imageLoader);
		}else {
			iv.setImageUrl("http://www.shop.example/"+lists.get(position).getGoodsImage(), imageLoader);
		}
		// The default drawable is shown while the image loads and when loading fails.
		iv.setDefaultImageResId(R.drawable.ymgj_moren_img);
		iv.setErrorImageResId(R.drawable.ymgj_moren_img);
		return convertView;
	}

}
