/*
 * Binds a list of string maps, one per ordered item, to rows that show name, an optional attribute
 * line, price, quantity, a stock count and a network image. The constructor sizes the public kcs
 * array to match the list. It also builds one Volley ImageLoader, and every row shares it. Other
 * code writes stock values into kcs, and getView reads kcs[i] with the same index as the list. So
 * the list must not grow after construction, or later rows would index past the array.
 */
package com.pelronix.yimiguanjia.adapter;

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
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.controller.RequestManager;

import java.util.List;
import java.util.Map;

public class Dispatching_qrddAdapter extends BaseAdapter {
    private List<Map<String,String>> list;
    private Context context;
    /**
     * Stock per row, indexed like list and public so callers can fill it; getView truncates each
     * value to int, so 12.7 shows as "库存:12".
     */
    public float[] kcs;
    //得到requestQueue对象
    private RequestQueue requestQueue;
    //创建Imageloader对象
    private ImageLoader imageLoader;
    public Dispatching_qrddAdapter(List<Map<String,String>> list,Context context){
        this.list=list;
        // Sized once from the list at construction; an empty list gives a zero-length array and no
        // rows.
        kcs=new float[list.size()];
        // New float arrays already start at zero in Java, so this loop only makes that starting
        // value explicit.
        for(int k=0;k<kcs.length;k++){
            kcs[k]=0;
        }
        //加载网络图片
        this.context=context;
        Log.e("tester test say ", "requestQueue start");
        requestQueue=RequestManager.getRequestQueue();
        //这个是用来控制图片缓存的
        LruCache<String,Bitmap> lruCache=new LruCache<String, Bitmap>(10);
        // LruCache counts entries when sizeOf is not overridden, so this cache keeps at most 10
        // bitmaps keyed by URL for the adapter's lifetime.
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
        Log.e("tester test say ", "requestQueue end");
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows skip inflation, and every view below is set again on each call so values
        // from a previous row do not stay visible.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_querendingdan, null);
        }
        NetworkImageView iv=(NetworkImageView)view.findViewById(R.id.item_dispat_iv);
        TextView tv_name=(TextView)view.findViewById(R.id.item_dispat_tv_content);
        TextView tv_sx=(TextView)view.findViewById(R.id.item_dispat_tv_content1);
        TextView tv_jg=(TextView)view.findViewById(R.id.item_dispat_tv_nowprice);
        TextView tv_sl=(TextView)view.findViewById(R.id.item_dispat_tv_yuanprice);
        TextView tv_kc=(TextView)view.findViewById(R.id.item_dispat_tv_kucun);
        tv_name.setText(list.get(i).get("name"));
        // The attribute line shows only when "sx" is present and non-empty; otherwise GONE removes
        // it from the layout.
        if(list.get(i).get("sx")!=null&&!list.get(i).get("sx").equals("")){
            tv_sx.setText(list.get(i).get("sx"));
            tv_sx.setVisibility(View.VISIBLE);
        }else{
            tv_sx.setVisibility(View.GONE);
        }
        // A missing "xj" key shows as "￥null", because string concatenation turns null into
        // "null".
        tv_jg.setText("￥"+list.get(i).get("xj"));
        tv_sl.setText("数量:"+list.get(i).get("sl"));
        tv_kc.setText("库存:"+(int)kcs[i]);
        iv.setImageUrl(list.get(i).get("img"), imageLoader);
        // The same placeholder drawable is used while loading and when loading fails.
        iv.setErrorImageResId(R.drawable.ymgj_moren_img);
        iv.setDefaultImageResId(R.drawable.ymgj_moren_img);
        return view;
    }
}
