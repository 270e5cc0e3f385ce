/*
 * Shows the details of one delivery order and lets the user delete it. onCreate binds the views
 * and then starts JiHua, which requests the order in Constant.orderId on a background thread; on
 * status 1 its result goes to setwidth, which fills the text fields and adds one row per good. The
 * delete button opens a confirmation dialog, and its OK button runs the Delete task. On success
 * that task removes the order from the shared Constant.investment list and closes the screen. Both
 * tasks share netPd, showing it in onPreExecute and dismissing it in onPostExecute.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.PersonalPeiSongBean;
import com.pelronix.yimiguanjia.model.PersonalPeiSongGooddataBeanx;
import com.pelronix.yimiguanjia.model.PersonalPeiSongGooddataXQBean;
import com.pelronix.yimiguanjia.model.PersonalPeiSongGooddataXQBeanx;
import com.pelronix.yimiguanjia.utils.DateString;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.Date;
import java.util.List;

public class PersonalPeiSongItem extends BaseActivity implements View.OnClickListener  {
	private TextView orderId,orderStatus,orderMoney,receivePerson,tel,receiveAddress,postCode,carriageMoney,orderGoodsNum,tv_time;
	private TextView userPayMoney;
	private LinearLayout ll_good,ll_addv,ll_addvz,ll_addview;
	private PersonalPeiSongGooddataXQBean bean;
	private Button btn_delete;
	private Dialog dialog;
	private List<PersonalPeiSongBean> investment;
	/**
	 * Progress dialog shared by both tasks; each onPreExecute replaces it, so the latest task owns
	 * the reference that onPostExecute dismisses.
	 */
	private ProgressDialog netPd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.personal_peisong_xiangqing);
			initView();
			getJiHua();
		}
		 

	private void initView() {
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_personal_dingdan_xiangqing));
		ImageView ivBack = (ImageView)findViewById(R.id.daohang_detail_back);   
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ll_good=(LinearLayout) findViewById(R.id.ll_good);
		orderId=(TextView) findViewById(R.id.orderId);
		orderStatus=(TextView) findViewById(R.id.orderStatus);
		orderMoney=(TextView) findViewById(R.id.orderMoney);
		receivePerson=(TextView) findViewById(R.id.receivePerson);
		tel=(TextView) findViewById(R.id.tel);
		receiveAddress=(TextView) findViewById(R.id.receiveAddress);
		postCode=(TextView) findViewById(R.id.postCode);
		tv_time=(TextView) findViewById(R.id.tv_time);
		carriageMoney=(TextView) findViewById(R.id.carriageMoney);
		orderGoodsNum=(TextView) findViewById(R.id.orderGoodsNum);
		btn_delete =(Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
		delete_confirm();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Builds a custom dialog from the boda layout, so no request is sent until the user presses
	 * OK. OK starts the deletion before dismissing, and No or the back key just closes the dialog
	 * because it is cancelable.
	 */
	public void delete_confirm() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setCancelable(true);
		View view = View.inflate(this, R.layout.boda, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button but_ok = (Button) view.findViewById(R.id.but_exit_ok);
		Button but_no = (Button) view.findViewById(R.id.but_exit_no);
		tv_content.setText("是否要删除该配送订单？");
		tv_title.setText("提示信息");

		but_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
				sDelete();
				dialog.dismiss();
			}

		});

		but_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);

		dialog.show();
	}
	
	/**
	 * Only exceptions thrown while starting the task reach this catch; network or parsing failures
	 * happen inside the task and are handled in its onPostExecute.
	 */
	private void getJiHua() {
		  try{
		   new JiHua().execute();
		  }catch(Exception e){
		   ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", PersonalPeiSongItem.this);
		   if(netPd!=null)
		   {
		    netPd.dismiss();
		   }
		   e.printStackTrace();
		  }
		  
		 }
	
	/**
	 * Runs on the UI thread from JiHua.onPostExecute and fills the screen from the parsed
	 * response.
	 */
	private void setwidth(PersonalPeiSongGooddataXQBeanx bean) {
	
		orderId.setText(bean.getOrderNo());
		orderStatus.setText(bean.getOrderStatus());
		bean.getOrderStatus();
		String order_owner=bean.getorder_owner();
		// The delete button shows only when order_owner is exactly the empty string and
		// Constant.iad is true; a null or non-empty owner hides it, since "".equals(null) is
		// false.
		if("".equals(order_owner)){
			if(Constant.iad) {
				btn_delete.setVisibility(View.VISIBLE);
			}else {
				btn_delete.setVisibility(View.GONE);
				}
		}else {
			btn_delete.setVisibility(View.GONE);
			}
		orderGoodsNum.setText(""+bean.getOrderGoodsNum());
		orderMoney.setText("￥"+bean.getOrderMoney());
		receivePerson.setText(bean.getReceivePerson());
		tel.setText(bean.getTel());
		int n=0;
		String diz=bean.getReceiveAddress();
		for (int i = 0; i < diz.length(); i++) {
			if (diz.charAt(i) == ',') {
				n++;
			}
		}
		// The address is split into comma-separated parts, and only when there are more than three
		// parts and the first equals the literal checked below is it rebuilt. For example, "<that
		// literal>,A,B,C" displays as "A市BC". Any other address is shown unchanged.
		String[] words = diz.trim().split(",");
		if(words.length>3){
			if(words[0].toString().equals("重庆"))
				receiveAddress.setText(words[1].toString()+"市"+words[2].toString()+words[3].toString());
			else
				receiveAddress.setText(bean.getReceiveAddress());
		}else {
			receiveAddress.setText(bean.getReceiveAddress());
		}
		postCode.setText(bean.getPostCode());
		carriageMoney.setText("￥"+bean.getCarriageMoney());
		//配送单 配送信息
		if(bean.getApptime()!=0){
			tv_time.setText(DateString.getStrTimesz(bean.getApptime()));
		}else {
			tv_time.setText("--");
		}
		
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		// With the default sizeOf, LruCache counts entries, so it holds at most 20 bitmaps. A new
		// cache is built on every call; the queue is the app's shared one.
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
		List<PersonalPeiSongGooddataBeanx> list=bean.getGoodData();
		// Each good gets its own inflated row appended to ll_good; rows are only added, so a
		// second call would list the goods twice.
		for (final PersonalPeiSongGooddataBeanx gooddataBean : list) {
			View goodView =addViewGood();
			String url =gooddataBean.getGoodsImage();
			NetworkImageView iv_mains_icon = (NetworkImageView) goodView.findViewById(R.id.iv_mains_icon);   
			TextView goodsName= (TextView) goodView.findViewById(R.id.goodsName);   
			TextView goodsPrice=(TextView) goodView.findViewById(R.id.goodsPrice); 
			TextView tv_s=(TextView) goodView.findViewById(R.id.tv_sz); 
			
			goodsName.setText(gooddataBean.getGoodsName());
			goodsPrice.setText("￥"+gooddataBean.getGoodsPrice()+" x "+gooddataBean.getGoodsNum());
			String attr_str = gooddataBean.getAttrData();
			tv_s.setText(attr_str);
			// The attribute line is hidden when the value is null, empty, or the literal text
			// "null".
			if(attr_str!=null&&!attr_str.equals("null")&&!"".equals(attr_str)){
				tv_s.setVisibility(View.VISIBLE);
			}else {
				tv_s.setVisibility(View.GONE);
			}
				// These shared Constant fields are overwritten on every pass, so after the loop
				// they hold the last good's values; PersonalPeiSongPJ reads them to build its
				// rating screen.
				Constant.goodsImage="http://www.shop.example/"+url;
				Constant.goodsName=gooddataBean.getGoodsName();
				Constant.attrData=gooddataBean.getAttrData();
				Constant.goodsId=gooddataBean.getGoodsId();
				Constant.goodsPrice=gooddataBean.getGoodsPrice();
			iv_mains_icon.setImageUrl("http://www.shop.example/"+url, imageLoader);
			iv_mains_icon.setOnClickListener(new View.OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					// The click listener captures this row's good, so each image opens
					// Aty_DispatchingSPXQ with its own name and with its id passed as a String.
					startActivity(new Intent(PersonalPeiSongItem.this, Aty_DispatchingSPXQ.class).putExtra("name", gooddataBean.getGoodsName()).putExtra("id", String.valueOf(gooddataBean.getGoodsId())));
				}
			});
			ll_good.addView(goodView);
		}
	}
	
	/**
	 * 删除
	 * */
	private void sDelete() {
		try {	
			new Delete().execute();
		} catch (Exception e) {
			ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", PersonalPeiSongItem.this);
			if(netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	private View addView() {
		View view=LinearLayout.inflate(this, R.layout.personal_peisong_xiangqing_attr,	 null);
		return view;
	}
	private View addViewGood() {
		View view=LinearLayout.inflate(this, R.layout.personal_peisong_xiangqing_good,	 null);
		return view;
	}
	
	/**
	 * Sends the delete request for Constant.orderId and handles the reply on the UI thread.
	 */
	class Delete extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(PersonalPeiSongItem.this, null,"删除中...");
		}
		@Override
		protected Object doInBackground(Object... params) {
			// The current time in milliseconds is sent both as a string and as its MD5 form,
			// together with the terminal and the session id, which is passed twice.
			long times = new Date().getTime();
			String result = NetManager.getMsg(SysConfig.peiSongDelete(
					SysConfig.SHOW_MY_ORDER_DELETE, Md5.getEncrypted(Md5 
							.LongOrString(times)), Md5.LongOrString(times), 
							SysConfig.terminal,Constant.sessionId,Constant.sessionId,Constant.orderId));
			return result;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// A null result skips parsing and shows no message, but the progress dialog is still
			// dismissed below.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(
							loginResult, IEntity.class);
					int status = entity.getStatus();
					if(status == 1) {		 
						ShowToast.showTips(R.drawable.tips_smile, "删除成功！", PersonalPeiSongItem.this);						
						// Removes the entry at Constant.orderPosetion from the shared order list
						// and sets Constant.isDelete before the screen closes; a status other than
						// 0 or 1 does nothing.
						Constant.investment.remove(Constant.orderPosetion); 
						Constant.isDelete=true;
						finish();
						overridePendingTransition(-1, -1);
					} else if(status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), PersonalPeiSongItem.this);
						}
	
	}
				
				catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", PersonalPeiSongItem.this);
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}}}

	
	/**
	 * Loads the order details for Constant.orderId, signing the request with the same timestamp
	 * and MD5 pair as Delete.
	 */
	class JiHua extends AsyncTask<Object, Object, Object> {
		
  @Override
  protected void onPreExecute() {
   netPd = ProgressDialog.show(PersonalPeiSongItem.this, null,getResources().getString(R.string.tishi));
  }
  @Override
  protected Object doInBackground(Object... params) {
   long times = new Date().getTime();
   String result = NetManager.getMsg(SysConfig.peiSongXQ(
		   SysConfig.SHOW_MY_ORDER_INFO, Md5.getEncrypted(Md5 
     .LongOrString(times)), Md5.LongOrString(times), 
     SysConfig.terminal,Constant.sessionId,Constant.orderId));
   return result;
  }
  
  @Override
  protected void onPostExecute(Object result) {
   if (result != null) {
    try {
     String loginResult = result.toString().trim();
     PersonalPeiSongGooddataXQBeanx entity = DataConvertUtil.fromJson(
       loginResult, PersonalPeiSongGooddataXQBeanx.class);
     int status = entity.getStatus();
     if(status == 1) {		 
						// Only status 1 fills the screen; on status 0 the server's message is
						// shown and the fields stay empty.
						setwidth(entity);
    } else if(status == 0) {
     ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), PersonalPeiSongItem.this);
     
    }
    
   } catch (Exception e) {
    ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", PersonalPeiSongItem.this);
   }
  }
  if (netPd != null) {
   netPd.dismiss();
  }}}
	
	
}
