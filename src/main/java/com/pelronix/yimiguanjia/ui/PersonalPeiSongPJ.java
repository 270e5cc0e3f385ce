/*
 * Lets the user rate a good and write a comment about it. The image, name and attribute shown come
 * from the shared Constant fields that PersonalPeiSongItem.setwidth fills with the last good of
 * the order. The submit button checks that low ratings include text and then runs the Delete task,
 * which posts the rating, price, ids and encoded comment. On status 1 it closes this screen and
 * opens PersonalPeiSong.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.Date;

public class PersonalPeiSongPJ extends BaseActivity  {
	private NetworkImageView iv_mains_icon;
	private TextView goodsName,tv_m;
	/**
	 * Defaults to 5.0, so submitting without touching the bar sends a rating of 5.
	 */
	private float ratingz = 5.0f;
	private EditText et_content;
	private RatingBar app_ratingbar;
	private ProgressDialog netPd;
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.personal_peisong_pj);
		 initView();
		}
		 

	private void initView() {
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_personal_dingdan_PJ));
		ImageView ivBack = (ImageView)findViewById(R.id.daohang_detail_back);   
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		iv_mains_icon = (NetworkImageView) findViewById(R.id.iv_mains_icon);
		goodsName = (TextView) findViewById(R.id.goodsName);
		tv_m = (TextView) findViewById(R.id.tv_m);
		et_content = (EditText) findViewById(R.id.et_content);
		app_ratingbar = (RatingBar) findViewById(R.id.app_ratingbar);
		app_ratingbar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Only changes made by the user are stored, and the bar is then set to the
						// same value again.
						if (fromUser) {
							ratingz = rating;
							app_ratingbar.setRating(ratingz);
						}
					}
				});
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		android.support.v4.util.LruCache<String, Bitmap> lruCache = new android.support.v4.util.LruCache<String, Bitmap>(20);
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String key, Bitmap value) {
				lruCache.put(key, value);
			}

			@Override
			public Bitmap getBitmap(String key) {
				return lruCache.get(key);
			}
		};
		ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
		// The Constant values are read once here, so changes made to them after the screen opens
		// are not shown.
		iv_mains_icon.setImageUrl(Constant.goodsImage, imageLoader);
		goodsName.setText(Constant.goodsName);
		tv_m.setText(Constant.attrData);
		findViewById(R.id.btn_tijiao).setOnClickListener(	
				new  View.OnClickListener() {	
					@Override
					public void onClick(View arg0) {
						content = et_content.getText().toString();
						// Text is required only when the rating is below 4. For example, a rating
						// of 3 with an empty comment shows a tip and sends nothing, while a rating
						// of 4 with an empty comment submits.
						if (TextUtils.isEmpty(content)&&ratingz<4) {
							ShowToast.showTips(R.drawable.tips_error,"亲，为了改善服务(三星及以下)，请您输入评价内容",PersonalPeiSongPJ.this);
							} else {
								sDelete();
							}
					}
				});
	}
	/**
	 * 提交评价
	 * */
	private void sDelete() {
		try {	
			new Delete().execute();
		} catch (Exception e) {
			ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", PersonalPeiSongPJ.this);
			if(netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	class Delete extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(PersonalPeiSongPJ.this, null,"评价中...");
		}
		@Override
		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			// The comment is passed through Uri.encode so that spaces and special characters
			// survive inside the request; the rating sent is the float held in ratingz.
			String result = NetManager.getMsg(SysConfig.soodsEvaluationSubmit(
					SysConfig.SHOP_GOODS_EVALUATION_SUBMIT, Md5.getEncrypted(Md5 
							.LongOrString(times)), Md5.LongOrString(times), 
							SysConfig.terminal,Constant.sessionId,Constant.sessionId,Constant.goodsPrice,Constant.goodsId,ratingz, Uri.encode(content),Constant.goodsStrID));
			Log.i("asd", "result:"+result);
			return result;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(
							loginResult, IEntity.class);
					int status = entity.getStatus();
					if(status == 1) {		 
						ShowToast.showTips(R.drawable.tips_smile, "评价成功！", PersonalPeiSongPJ.this);						
						// On success this screen closes and PersonalPeiSong is started as a new
						// activity; on status 0 the server's message is shown instead.
						finish();
						startActivity(new Intent(PersonalPeiSongPJ.this, PersonalPeiSong.class)); 
					} else if(status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), PersonalPeiSongPJ.this);
						}
	
	}
							
				catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", PersonalPeiSongPJ.this);
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}}}
	
}
