/*
 * Shows service team entries as rows with a position name, a headcount, a star rating and an
 * image. The list starts empty, so getCount is 0 until loadData supplies data. loadData ignores
 * null and otherwise swaps in the given list and redraws. For each row, getView reads one bean and
 * loads its image from a fixed host prefix joined with the bean's relative path.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.EmpServiceTeamBean;
import com.pelronix.yimiguanjia.utils.ViewHolder;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：管家服务
 **/

public class EmpServeceAdpater extends BaseAdapter {
	/**
	 * Never null: starts as an empty list and is replaced only by a non-null list in loadData.
	 */
	private List<EmpServiceTeamBean> empList;
	private LayoutInflater inflater;
	private Context context;
	public EmpServeceAdpater(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
		empList=new ArrayList<EmpServiceTeamBean>();
	}
	
	/**
	 * The given list is held by reference, so later changes to it by the caller show up at the
	 * next redraw.
	 */
	public void loadData(List<EmpServiceTeamBean> empList){
		if(empList!=null){
			this.empList=empList;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return empList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return empList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.lyrhome_housekeeperfragment_item, null);
		}
		ImageViewCheach image=ViewHolder.get(convertView, R.id.empImage);
		TextView posName=ViewHolder.get(convertView, R.id.posName); 
		TextView posNumber=ViewHolder.get(convertView, R.id.posNumber);
		RatingBar app_ratingbar2=ViewHolder.get(convertView, R.id.app_ratingbar2);
		posName.setText(empList.get(position).getPosName());
		// A bean with posNumber 5 shows "共5人".
		posNumber.setText("共"+empList.get(position).getPosNumber()+"人");
		app_ratingbar2.setRating(empList.get(position).getEmpStar());
		
		 //图片的url地址
        String url=empList.get(position).getEmpImage();
        //1.得到requestQueue对象
        RequestQueue requestQueue= RequestManager.getRequestQueue();
        //2.创建imageloder对象
        ImageLoader imageLoader=null;
        //这个是用来控制图片缓存的
        LruCache<String,Bitmap> lruCache=new LruCache<String, Bitmap>(20);
        // The shared request queue is used, but a new 20-entry cache is made on every bind. A cached bitmap is
        // reused only within this one call.
        ImageLoader.ImageCache imageCache=new ImageLoader.ImageCache() {        
			@Override
            public void putBitmap(String url, Bitmap bitmap) {
                lruCache.put(url,bitmap);
            }
            @Override
            public Bitmap getBitmap(String url) {
                return lruCache.get(url);
            }
        };
        imageLoader=new ImageLoader(requestQueue,imageCache);
        // The image path from the bean is appended to a fixed host prefix; a null path yields a
        // URL ending in "null".
        image.setImageUrl("http://www.app.example/"+url, imageLoader);
		return convertView;
	}
}
