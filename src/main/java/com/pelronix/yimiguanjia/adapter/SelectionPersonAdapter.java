/*
 * Binds a list of PersonInfo records to rows of the selection_person_item layout. loadData swaps
 * in a new list and refreshes the view. getView recycles rows through a ViewHolder kept in the row
 * tag, then fills in the text, the star rating and a network image. It also wires an order button
 * whose click reads the row position from the button's tag. That click either opens GridViewHtml
 * with a label built from the adapter's title and the person's name, or shows a toast, depending
 * on the shared Constant.role value.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.PersonInfo;
import com.pelronix.yimiguanjia.ui.GridViewHtml;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;

import java.util.ArrayList;
import java.util.List;

public class SelectionPersonAdapter extends BaseAdapter {

	private List<PersonInfo> list;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * When true, the order button is made visible; when false, the button keeps whatever
	 * visibility the layout gives it.
	 */
	private boolean showOrderButton;
	
	/**
	 * Put into the text handed to GridViewHtml when a person is ordered.
	 */
	private String title;
	
	public SelectionPersonAdapter(Context context,boolean showOrderButton,String title){
		this.context = context;
		list = new ArrayList<PersonInfo>();
		inflater = LayoutInflater.from(context);
		this.showOrderButton = showOrderButton;
		this.title = title;
	}
	
	public List<PersonInfo> getData() {
		return list;
	}

	/**
	 * A null argument is ignored, so the current rows stay. Otherwise the caller's list object
	 * itself is kept, not copied.
	 */
	public void loadData(List<PersonInfo> data){
		if(data != null){
			list = data;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids follow position and not the person.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup v) {
		ViewHolder holder;
		// New rows are inflated and their child views looked up once; recycled rows take the
		// holder back from the view tag.
		if(view == null){
			view = inflater.inflate(R.layout.selection_person_item, null);
			holder = new ViewHolder();
			holder.personId = (TextView)view.findViewById(R.id.personid);
			holder.title = (TextView) view.findViewById(R.id.personContext);
			holder.personName = (TextView)view.findViewById(R.id.personName);
			holder.service_class = (TextView) view.findViewById(R.id.service_class);
			holder.person_order = (Button) view.findViewById(R.id.person_btn);
			// Visibility is set only at inflation, since showOrderButton cannot change after
			// construction.
			if(showOrderButton){
				holder.person_order.setVisibility(View.VISIBLE);
			}
			holder.person_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// the button is recycled, so the current position is kept in its tag
					showInfo((Integer) view.getTag());
				}
				
				// The person is looked up in the list at click time, so it comes from whatever
				// list loadData last set.
				public void showInfo(int postion){
					// Only role 0 may book: it sets Constant.isrole and starts GridViewHtml. Any
					// other role gets a long toast saying booking failed because the user is not a
					// member.
					if(Constant.role==0){
						Constant.isrole=true;
					   Intent person_intent=new Intent(context, GridViewHtml.class);
					   // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the context is not an
					   // Activity.
					   person_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					   person_intent.putExtra("context", "我的意向【"+title+"】:"+list.get(postion).getEmpName());
					   context.startActivity(person_intent);
					}else{
						 Toast.makeText(context, "您不是会员,预约失败！！", Toast.LENGTH_LONG).show();
					}
				

				}
			});
			holder.empImage = (ImageViewCheach)view.findViewById(R.id.personImage);
			holder.personNum = (RatingBar)view.findViewById(R.id.personNum);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		// Refreshed on every bind so a recycled button reports the row it now shows, not the row
		// it was created for.
		holder.person_order.setTag(position);
		holder.personId.setText(new StringBuilder().append(list.get(position).getEmpId()).toString());
		holder.title.setText(list.get(position).getTitle());
		holder.personName.setText(list.get(position).getEmpName());
		// A distype of "1" shows the country in the service_class view. Any other value, including
		// null, shows the service level after a label.
		if("1".equals(list.get(position).getdistype())){
			holder.service_class.setText(list.get(position).getcountry());
		}else{
			holder.service_class.setText("服务级别："+list.get(position).getService_class());
		}
		// The star value passes through its string form into Integer.valueOf, so it must print as
		// a whole number. For example, 4 gives a rating of 4, while 4.5 or null would throw
		// NumberFormatException.
		String empstar=new StringBuilder().append(list.get(position).getEmpStar()).toString();
    	holder.personNum.setRating(Integer.valueOf(empstar));
    	// The shared queue is used, but a new 20-entry cache is built on every bind, so cached
    	// bitmaps are not shared between rows.
    	RequestQueue requestQueue = RequestManager.getRequestQueue();
    	LruCache<String,Bitmap> lruCache = new LruCache<String,Bitmap>(20);
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache(){
			@Override
			public void putBitmap(String key,Bitmap bitMap){
				lruCache.put(key, bitMap);
			}
			@Override
			public Bitmap getBitmap(String key) {
				return lruCache.get(key);
			}
		};
		ImageLoader imageLoader = new ImageLoader(requestQueue,imageCache);
		// The image URL is Constant.webUrl followed directly by the person's image path, with no
		// separator added.
		holder.empImage.setImageUrl(new StringBuilder().append(Constant.webUrl).append(list.get(position).getEmpImage()).toString(), imageLoader);
		return view;
	}
	
	private class ViewHolder{
		TextView personId; //人员编号
		TextView title; //级别称号
		TextView personName; //人员名称
		TextView service_class;	//服务级别
		Button person_order;	//预约
		ImageViewCheach empImage;//人员图片
		RatingBar personNum;
	}
}
