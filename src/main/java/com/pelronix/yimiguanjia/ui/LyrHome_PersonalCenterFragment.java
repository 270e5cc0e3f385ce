/*
 * Builds the personal-center screen, choosing which rows are visible and clickable from the shared
 * Constant.role value, and sending each row's click to another screen or an HTML page.
 * onCreateView wires the views first, shows Constant.user_name, then starts Commits2, which
 * fetches summary text in the background and writes it into the labels on the UI thread. onResume
 * reloads the avatar from Constant.headAddress each time, or falls back to a built-in drawable.
 * The static cart_num field is shared by every instance and is reset to "0" when the cart opens.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.sk.im.network.NetManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LyrHome_PersonalCenterFragment extends Fragment implements View.OnClickListener {
	private TextView tvServiceOrder;
	private TextView tvSalfsOrder;
	private RelativeLayout ll_personal_information;
	private RelativeLayout ll_integral;
	private RelativeLayout ll_updatePwd;
	private RelativeLayout personal_rl_jihuafuwu;
	private RelativeLayout personal_fuwupingjia;
	private RelativeLayout ll_xiaoxi;
	private RelativeLayout personal_rl_peisong;
	private RelativeLayout mConsumptionLayout;
	private RelativeLayout managerAddress;
	private RelativeLayout mycart_lyle;
	private TextView tv_username;
	private ImageViewCheach Image_head;
	private TextView tv_p;
	private TextView title;
	private ImageView iv_logo;
	private FrameLayout ll_right;
	/**
	 * Static, so the count is shared across all instances of this fragment; jumpcart resets it to
	 * "0" before opening the cart.
	 */
	public static String cart_num="0";
	private TextView myacc,trans,message,mycart;
	private ApiClient api;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false, because the fragment manager adds the returned view to
		// the container itself.
		View v = inflater.inflate(R.layout.lyrhome_personal_center_fragment,
				container, false);
		// initView must run first: the setText below, and Commits2.onPostExecute later, write into
		// fields that initView assigns.
		initView(v);
		tv_username.setText(Constant.user_name);
		getUserInfo();
		
		return v;
	}

	private void getUserInfo() {
		try {
			// A new task is created on each call, since an AsyncTask instance can only be executed
			// once. Any exception while starting it is printed and dropped, so the labels keep
			// their layout text.
			new Commits2().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		// Checked on every resume, so a changed avatar address shows when the user returns to this
		// screen. Null or empty uses the default drawable.
		if(Constant.headAddress!=null&&!"".equals(Constant.headAddress)){		
			RequestQueue mRequestQueue = RequestManager.getRequestQueue();
			// LruCache counts entries by default, so this holds up to 20 bitmaps. It is local, so
			// a fresh cache is built on every resume and nothing is kept between them.
			final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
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
			ImageLoader mImageLoader2 = new ImageLoader(mRequestQueue,
					imageCache);
			// The stored address is a relative path appended to the fixed host, e.g. "img/a.png"
			// becomes the host followed by "img/a.png".
			Image_head.setImageUrl("http://www.homeservice.example/"+Constant.headAddress, mImageLoader2);
		}else{
			Image_head.setImageResource(R.drawable.touxiang);
		}
		super.onResume();
	}

	private void initView(View v) {
		tvServiceOrder =(TextView)	v.findViewById(R.id.text1_so);
		tvSalfsOrder =(TextView)	v.findViewById(R.id.text2_ps);
		
		myacc=(TextView)v.findViewById(R.id.tv_myacc);
		trans=(TextView)v.findViewById(R.id.tv_trans);
		message=(TextView)v.findViewById(R.id.tv_message);
		mycart=(TextView)v.findViewById(R.id.tv_mycart);
		title = ((TextView) v.findViewById(R.id.actionbar_home_tv));
		ll_right = ((FrameLayout) v.findViewById(R.id.ll_right));
		iv_logo = ((ImageView) v.findViewById(R.id.iv_logo));
		// Shared action-bar layout: only the title is shown here, and the logo and right-hand area
		// are hidden.
		title.setVisibility(View.VISIBLE);
		ll_right.setVisibility(View.GONE);
		iv_logo.setVisibility(View.GONE);
		title.setText("个人中心");
		tv_username = (TextView) v.findViewById(R.id.tv_username);
		Image_head = (ImageViewCheach) v.findViewById(R.id.Image_head);

		tv_p = (TextView) v.findViewById(R.id.tv_p);
		ll_personal_information = (RelativeLayout) v
				.findViewById(R.id.ll_personal_information);
		ll_integral = (RelativeLayout) v
				.findViewById(R.id.ll_integral);
		ll_updatePwd = (RelativeLayout) v.findViewById(R.id.ll_updatePwd);
		personal_rl_jihuafuwu = (RelativeLayout) v
				.findViewById(R.id.personal_rl_jihuafuwu);
		personal_fuwupingjia = (RelativeLayout) v
				.findViewById(R.id.personal_fuwupingjia);
		ll_xiaoxi = (RelativeLayout) v.findViewById(R.id.ll_xiaoxi);
		personal_rl_peisong = (RelativeLayout) v
				.findViewById(R.id.personal_rl_peisong);
		mConsumptionLayout=(RelativeLayout)v.findViewById(R.id.consumption_Layout);
		managerAddress=(RelativeLayout)v.findViewById(R.id.ll_managerAddress);
		mycart_lyle=(RelativeLayout)v.findViewById(R.id.ll_mycart);
		// Role 0 sees every row and also sets Constant.queryType_serverce to 2. Other roles lose
		// the integral, delivery, address and cart rows, and only role 1 keeps the evaluation row.
		// In the else branch, the information, password, plan and message rows keep whatever
		// visibility the layout gives them.
		if (Constant.role == 0) {
			Constant.queryType_serverce=2;
			tv_p.setText("服务订单");
			ll_personal_information.setVisibility(View.VISIBLE);
			ll_integral.setVisibility(View.VISIBLE);
			ll_updatePwd.setVisibility(View.VISIBLE);
			personal_rl_jihuafuwu.setVisibility(View.VISIBLE);
			personal_fuwupingjia.setVisibility(View.VISIBLE);
			ll_xiaoxi.setVisibility(View.VISIBLE);
			personal_rl_peisong.setVisibility(View.VISIBLE);
			mConsumptionLayout.setOnClickListener(this);
			managerAddress.setVisibility(View.VISIBLE);
			mycart_lyle.setVisibility(View.VISIBLE);
		} else {
			if(Constant.role==1)
			{
				personal_fuwupingjia.setVisibility(View.VISIBLE);

			}else{
				personal_fuwupingjia.setVisibility(View.GONE);

			}
			tv_p.setText("服务排程");
			ll_integral.setVisibility(View.GONE);
			personal_rl_peisong.setVisibility(View.GONE);
			mConsumptionLayout.setOnClickListener(this);
			managerAddress.setVisibility(View.GONE);
			mycart_lyle.setVisibility(View.GONE);
		}
		// Listeners are attached whatever the visibility, but a GONE row cannot be tapped, so the
		// role choice above decides what is reachable.
		ll_personal_information.setOnClickListener(this);
		ll_integral.setOnClickListener(this);
		ll_updatePwd.setOnClickListener(this);
		personal_rl_jihuafuwu.setOnClickListener(this);
		personal_fuwupingjia.setOnClickListener(this);
		ll_xiaoxi.setOnClickListener(this);
		personal_rl_peisong.setOnClickListener(this);
		managerAddress.setOnClickListener(this);
		mycart_lyle.setOnClickListener(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_personal_information:
			startActivity(new Intent(getActivity(), Personal_Center_Data.class));
			break;
		case R.id.ll_integral:
			// The first two rows open pages through SysConfig.call_myHtmlFunc, passing a title, a
			// page path and a function name, and no activity class.
			SysConfig.call_myHtmlFunc("我的账户", "app/steward.php", "myacc_system", getActivity());
			break;
		case R.id.consumption_Layout:
			SysConfig.call_myHtmlFunc("事务管理", "app/steward.php", "trans_system", getActivity());
			break;
		case R.id.personal_rl_jihuafuwu:
			// Roles 1 to 89 get the schedule pager, with Constant.queryType_guanjia set to 1. Role
			// 0 gets the service-order list. Any other role, e.g. 90 or -1, only sees the
			// no-permission toast.
			if (Constant.role > 0 && Constant.role < 90) {
				Constant.queryType_guanjia = 1;
				startActivity(new Intent(getActivity(),
						HK_ViewPager_PaiCheng.class));
			} else if (Constant.role == 0) {
				startActivity(new Intent(getActivity(), Aty_ServiceOrder.class));
			} else {
				Toast.makeText(getActivity(), "亲，您暂无该权限哦",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.personal_rl_peisong:
			startActivity(new Intent(getActivity(), PersonalPeiSong.class));

			break;
		case R.id.ll_xiaoxi:
			startActivity(new Intent(getActivity(),
					Housekeeper_Message_List.class));
			break;
		case R.id.personal_fuwupingjia:
			startActivity(new Intent(getActivity(), Aty_ServiceOrder_lishipingjia.class));
			break;
		case R.id.ll_mycart:
			jumpcart();
			break;
		case R.id.ll_managerAddress:
			startActivity(new Intent(getActivity(), PersonalManagerAddress.class));
			break;
		case R.id.ll_updatePwd:
			startActivity(new Intent(getActivity(), UpdatePwdActivity.class));
			break;
		default:
			break;
		}

	}
	
	public  void jumpcart()
	{

	  cart_num="0";
	  UIHelper.showShoppingTrolley(getActivity());
	}
	
	/**
	 * Runs the network call off the UI thread; onPostExecute then runs on the UI thread, so it may
	 * touch the fragment's views.
	 */
	class Commits2 extends AsyncTask<Object, Object, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... params) {
			// token and uuid both come from the same millisecond timestamp: uuid is
			// Md5.LongOrString(time) itself and token is that string passed through
			// Md5.getEncrypted.
			long time = new Date().getTime();
			String token = "";
			String oriString = Md5.LongOrString(time);
			String fromMd5 = Md5.getEncrypted(oriString);
			token = fromMd5;
			String uuid = Md5.LongOrString(time);
			String result = null;
			// The request is built by SysConfig.getPerson from the session id, role and terminal.
			// The result may be null, which onPostExecute treats as nothing to show.
			result = NetManager.getMsg(SysConfig.getPerson(
					"user_OrderDisplayInfo", Constant.sessionId, Constant.role,
					token, uuid, SysConfig.terminal));
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result skips parsing and the log line.
			if (result != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// A missing "status" key throws JSONException, caught below, and leaves every
					// label unchanged. Only status 1 updates the views.
					int status = jsonObject.getInt("status");
					if (1 == status) {
						// Every key is read with getString before any of the four account labels
						// is set. For example, if "trans" is missing, the service and sales labels
						// are already updated, but the exception skips myacc, trans, message and
						// mycart.
						if(Constant.role==0)
						{
							String vip_service_info=jsonObject.getString("vip_service_info");
							String vip_sales_info=jsonObject.getString("vip_sales_info");
							// An empty string leaves the label showing its earlier text instead of
							// blanking it.
							if(!"".equals(vip_service_info)&&vip_service_info!=null){
								tvServiceOrder.setText(vip_service_info);
							}
							if(!"".equals(vip_sales_info)&&vip_sales_info!=null){
								tvSalfsOrder.setText(vip_sales_info);
							}
							//我的账户myacc  我的事务trans  我的消息message  我的购物车mycart
							String myacc_str=jsonObject.getString("myacc");
							String trans_str=jsonObject.getString("trans");
							String message_str=jsonObject.getString("message");
							String mycart_str=jsonObject.getString("mycart");
							if(!"".equals(myacc_str)&&myacc_str!=null){
								myacc.setText(myacc_str);
							}
							if(!"".equals(trans_str)&&trans_str!=null){
								trans.setText(trans_str);
							}
							if(!"".equals(message_str)&&message_str!=null){
								message.setText(message_str);
							}
							if(!"".equals(mycart_str)&&mycart_str!=null){
								mycart.setText(mycart_str);
							}
						}else{
							// Non-zero roles read the "yimi_service_ino" key, spelled as the
							// server sends it. They update only the service, trans and message
							// labels, so sales, myacc and mycart keep their layout text.
							String yimi_service_ino=jsonObject.getString("yimi_service_ino");
							if(!"".equals(yimi_service_ino)&&yimi_service_ino!=null){
								tvServiceOrder.setText(yimi_service_ino);
							}
							//我的事务trans  我的消息message
							String trans_str=jsonObject.getString("trans");
							String message_str=jsonObject.getString("message");
							if(!"".equals(trans_str)&&trans_str!=null){
								trans.setText(trans_str);
							}
							if(!"".equals(message_str)&&message_str!=null){
								message.setText(message_str);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sits after the catch, so the raw response is logged even when parsing failed.
				Log.e("result:", result);
			}
		}

	}
	
	
}
