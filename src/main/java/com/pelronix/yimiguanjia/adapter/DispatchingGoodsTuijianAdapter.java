/*
 * Renders one row per category from ShopHomePageShow items: the category name as a header and up
 * to two of its goods, each with name, prices and thumbnail. Tapping the header's more link opens
 * that category's goods list through UIHelper.showGoodsList. Tapping a goods slot opens that
 * item's detail page through UIHelper.showGoodsDetail. Thumbnails load through one ImageLoader
 * built in the constructor over the RequestManager queue.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.model.ShopHomePageShow;
import com.pelronix.yimiguanjia.model.ShopHomePageShowZileigoods;

import java.util.List;

/**
 * 配送中心-推荐商品/分类商品
 */
public class DispatchingGoodsTuijianAdapter extends BaseAdapter{
	private List<ShopHomePageShow> list;

	private Context context;
	private ImageLoader imageLoader;

	public DispatchingGoodsTuijianAdapter(List<ShopHomePageShow> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
		RequestQueue requestQueue=RequestManager.getRequestQueue();
		// With maxSize 10 and no sizeOf override, the cache counts bitmaps, so up to ten
		// thumbnails are kept across all rows; the loader is built once here and reused by every
		// getView.
		final LruCache<String, Bitmap> lruCache=new LruCache<String, Bitmap>(10);
		ImageLoader.ImageCache imageCache=new ImageLoader.ImageCache() {
			
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
			}
			
			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		};
		imageLoader=new ImageLoader(requestQueue,imageCache);
	}

	/**
	 * Adds the new categories to the end of the list given to the constructor, changing that list
	 * in place.
	 */
	public void setData(List<ShopHomePageShow> list) {
		this.list.addAll(list);
	}
	@Override
	public int getCount() {
	
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_dispatching_tuijian, null);
		}
		LinearLayout layout=(LinearLayout) convertView.findViewById(R.id.item_center_ll_tuijian);
		LinearLayout ll_2=(LinearLayout) convertView.findViewById(R.id.item_dispat_content_ll2);
		ImageView view=(ImageView) convertView.findViewById(R.id.item_dispat_title_iv);
		NetworkImageView iv_1=(NetworkImageView) convertView.findViewById(R.id.item_dispat_content_iv1);
		NetworkImageView iv_2=(NetworkImageView) convertView.findViewById(R.id.item_dispat_content_iv2);
		TextView  tv_title=(TextView) convertView.findViewById(R.id.item_dispat_title_tv);
		TextView  tv_title_more=(TextView) convertView.findViewById(R.id.item_dispat_title_more);
		
		TextView tv_c1=(TextView) convertView.findViewById(R.id.item_dispat_content_tv1);
		TextView tv_c1_n=(TextView) convertView.findViewById(R.id.item_dispat_content_tv1_nowprice);
		TextView tv_c1_y=(TextView) convertView.findViewById(R.id.item_dispat_content_tv1_yuanprice);
		TextView tv_c2=(TextView) convertView.findViewById(R.id.item_dispat_content_tv2);
		TextView tv_c2_n=(TextView) convertView.findViewById(R.id.item_dispat_content_tv2_nowprice1);
		TextView tv_c2_y=(TextView) convertView.findViewById(R.id.item_dispat_content_tv2_yuanprice1);
		View v=convertView.findViewById(R.id.item_dispat_content_ll1_v);
	
		// Listeners are attached before the try block, so they are replaced on every bind even
		// when the row returns early for an empty goods list; each listener captures this call's
		// position.
		tv_title_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The category id is passed both as the first and as the last argument.
				UIHelper.showGoodsList(context, list.get(position).getCat_id(), list.get(position).getCat_name(), list.get(position).getCat_id());
			}
		});
		convertView.findViewById(R.id.item_dispat_content_ll1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guards the first slot: with no goods there is no item 0 to open.
				if (list.get(position).getGoods().isEmpty()) {
					return;
				}
				UIHelper.showGoodsDetail(context, list.get(position).getGoods().get(0).getGoods_id(), list.get(position).getGoods().get(0).getGoods_name(), list.get(position).getGoods().get(0).getMarket_price(), list.get(position).getGoods().get(0).getShop_price(), list.get(position).getCat_id(), list.get(position).getGoods().get(0).getprice_introduce())	;			}
		});
		convertView.findViewById(R.id.item_dispat_content_ll2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No size check is needed here: the second slot is set to GONE whenever the
				// category has fewer than two goods, and a GONE view receives no clicks.
				UIHelper.showGoodsDetail(context, list.get(position).getGoods().get(1).getGoods_id(), list.get(position).getGoods().get(1).getGoods_name(), list.get(position).getGoods().get(1).getMarket_price(), list.get(position).getGoods().get(1).getShop_price(), list.get(position).getCat_id(), list.get(position).getGoods().get(1).getprice_introduce())	;			}
		});
		// If the goods list is empty, the first slot is cleared and the second slot hidden, so a
		// recycled row does not keep earlier contents. Other exceptions are only logged.
		try {
			tv_title.setText(list.get(position).getCat_name());
			if (list.get(position).getGoods().isEmpty()) {
				tv_c1.setText("");
				tv_c1_n.setText("");
				tv_c1_y.setText("");
				iv_1.setImageUrl(null, imageLoader);
				ll_2.setVisibility(View.GONE);
				v.setVisibility(View.GONE);
				return convertView;
			}
			tv_c1.setText(list.get(position).getGoods().get(0).getGoods_name());
			tv_c1_n.setText("￥"+list.get(position).getGoods().get(0).getShop_price());
			tv_c1_y.setText(""+list.get(position).getGoods().get(0).getprice_introduce());
			iv_1.setImageUrl("http://www.shop.example/"+list.get(position).getGoods().get(0).get_goods_thumb(), imageLoader);
			// The second slot and the divider view v are shown together only for two or more
			// goods; with exactly one they are hidden, so a recycled row drops its old second
			// item.
			if (list.get(position).getGoods().size()>1) {
				ll_2.setVisibility(View.VISIBLE);
				v.setVisibility(View.VISIBLE);
				tv_c2.setText(list.get(position).getGoods().get(1).getGoods_name());
				tv_c2_n.setText("￥"+list.get(position).getGoods().get(1).getShop_price());
				tv_c2_y.setText(""+list.get(position).getGoods().get(1).getprice_introduce());
				iv_2.setImageUrl("http://www.shop.example/"+list.get(position).getGoods().get(1).get_goods_thumb(), imageLoader);
			}else {
				ll_2.setVisibility(View.GONE);
				v.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	

}
