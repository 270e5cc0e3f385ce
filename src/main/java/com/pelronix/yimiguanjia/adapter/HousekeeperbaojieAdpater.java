/*
 * Shows service team members, each with an avatar, name, years of work, star rating and a pair of
 * good/bad icons. The icons reflect each bean's `result`. A click copies its choice into shared
 * fields: row, verdict, employee id, time and the clicked icon. `MoreNewsList` then posts that
 * evaluation in the background under a progress dialog. On success it updates both the icon and
 * the bean. Because the task reads these fields rather than taking arguments, it always sends
 * whatever the latest click stored.
 */
package com.pelronix.yimiguanjia.adapter;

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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.ServiceTeamListBean;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.ViewHolder;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HousekeeperbaojieAdpater extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ServiceTeamListBean> teamList;
	private ProgressDialog netPd;
	/**
	 * `dateTime`, `employeeId`, `results` and `tag` are written by a click handler and read later
	 * by `MoreNewsList`. `results` is 1 for good and 0 for bad.
	 */
	private long dateTime;
	private String employeeId;
	/**
	 * Scratch value used only while binding a row in `getView`.
	 */
	private int result;
	private int results = 1;
	private int tag;
	private ImageView ib_haoz;
	private ImageView ib_chaz;
	public HousekeeperbaojieAdpater(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		teamList = new ArrayList<ServiceTeamListBean>();
	}
	/**
	 * A null list is ignored and the previous list stays. A non-null list is kept by reference,
	 * and the view is refreshed.
	 */
	public void loadData(List<ServiceTeamListBean> teamList) {
		if (teamList != null) {
			this.teamList = teamList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return teamList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return teamList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.housekeeper_baojie_item, null);
		}
		
		ImageViewCheach Image_head =  ViewHolder.get(convertView, R.id.Image_head);
		TextView tv_name= ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_years = ViewHolder.get(convertView, R.id.tv_years);
		ImageView ib_hao=  ViewHolder.get(convertView, R.id.ib_hao);
		ImageView ib_cha =  ViewHolder.get(convertView, R.id.ib_cha);
		RatingBar app_ratingbar = ViewHolder.get(convertView, R.id.app_ratingbar);
		
		// A result of 1 highlights good and 0 highlights bad. Any other value, such as -1,
		// highlights neither.
		result = teamList.get(position).getResult();
		if(result==1){
			ib_hao.setImageResource(R.drawable.good_selected);
			ib_cha.setImageResource(R.drawable.difference_normal);
		}else if(result==0){
			ib_hao.setImageResource(R.drawable.good);
			ib_cha.setImageResource(R.drawable.difference_selected);
		}else{
			ib_hao.setImageResource(R.drawable.good);
			ib_cha.setImageResource(R.drawable.difference_normal);
		}
		
		ib_hao.setTag(position);
		ib_hao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calling `findViewById` on the clicked view returns that same view, because its
				// own id matches. It is kept so `onPostExecute` can change its image.
				ib_haoz = (ImageView) v.findViewById(R.id.ib_hao);
				tag = Integer.parseInt(v.getTag().toString());
				results = 1;
				Date date = new Date();
				dateTime = date.getTime();
				employeeId = teamList.get(tag).getEmployeeId();
				// If the row already has the verdict being clicked, only a tip is shown and no
				// request is sent. Otherwise the request goes out, including when switching from
				// the opposite verdict.
				if(teamList.get(tag).getResult()==1){
					ShowToast.showTips(R.drawable.tips_warning,
						"亲，一天只能评价一次哦！",
						context);
				}else{
					getMoreNewsList();
				}
			}
		});
		
		ib_cha.setTag(position);
		ib_cha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// `Constant.z` is set to 2 on every bad click, before the repeat check, so it
				// changes even when no request is sent.
				Constant.z=2;
				ib_chaz = (ImageView) v.findViewById(R.id.ib_cha);
				tag = Integer.parseInt(v.getTag().toString());
				results = 0;
				Date date = new Date();
				dateTime = date.getTime();
				employeeId = teamList.get(tag).getEmployeeId();
				if(teamList.get(tag).getResult()==0){
					ShowToast.showTips(R.drawable.tips_warning,
							"亲，一天只能评价一次哦！",
							context);
				}else{
				getMoreNewsList();
				}
			}
		});
		
		tv_name.setText(teamList.get(position).getName());
		tv_years.setText(teamList.get(position).getWorkYear()+"年");
	    app_ratingbar.setRating(teamList.get(position).getStarLevel());

		String url =teamList.get(position).getFeadImage();

		// A new 20-entry `LruCache` and a new `ImageLoader` are built each time a row is bound.
		RequestQueue requestQueue = RequestManager.getRequestQueue();//获取RequestQueue对象，用来获取缓存以及生成Request
		LruCache<String,Bitmap> lruCache = new LruCache<String,Bitmap>(20);//获取Bitmap，可以从内存中获取缓存的图片对象
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url,bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		};
		ImageLoader imageLoader = new ImageLoader(requestQueue,imageCache);
		// The avatar URL is the fixed host prefix joined to the bean's relative image path.
		Image_head.setImageUrl("http://www.app-host.example/"+url,imageLoader);//图片链接与图片加载器，生成Request并缓存图片

		return convertView;
	}
	/**
	 * If the task fails to start, a network toast is shown and the dialog is dismissed if one was
	 * already shown.
	 */
	private void getMoreNewsList() {
		try {
			new MoreNewsList().execute();
		} catch (Exception e) {
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_LONG)
					.show();

			if (netPd != null) {
				netPd.dismiss();

			}
			e.printStackTrace();
		}
	}
	class MoreNewsList extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			// The dialog is kept in `netPd` so `onPostExecute` and the start-failure path can both
			// dismiss it.
			netPd = ProgressDialog.show(context,
					null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			String result = null;
			Date date = new Date();
			long times = date.getTime();
			// Sends a timestamp and its Md5 hash, the terminal value, the verdict, the session id
			// (passed twice), the employee id and the click time.
			result = NetManager
					.getMsg(SysConfig
							.evaluation(
									SysConfig.EMP_SERVICE_EMP_EVALUATION,
									Md5.getEncrypted(Md5.LongOrString(times)),
									Md5.LongOrString(times), SysConfig.terminal, results, Constant.sessionId, employeeId, dateTime, Constant.sessionId));
			Log.i("asd", "result:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();

					IEntity netBean = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = netBean.getStatus();
					// On success only the clicked icon gets the selected image. The opposite icon
					// keeps its image until `getView` binds the row again, which then reads the
					// updated bean result.
					if (status == 1) {
						
						ShowToast.showTips(R.drawable.tips_smile, "评价成功", context);
						if(results==0){
								ib_chaz.setImageResource(R.drawable.difference_selected);
								teamList.get(tag).setResult(0);
						}else{
								ib_haoz.setImageResource(R.drawable.good_selected);
							teamList.get(tag).setResult(1);
						}

					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error,
								netBean.getMsg(), context);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowToast.showTips(R.drawable.tips_error,
							"亲，网络可能出问题啦", context);
				}
			}
			// The dialog is dismissed on every outcome: a null reply, a parse failure or a
			// completed response.
			if (netPd != null) {
				netPd.dismiss();

			}
		}

	}

}
