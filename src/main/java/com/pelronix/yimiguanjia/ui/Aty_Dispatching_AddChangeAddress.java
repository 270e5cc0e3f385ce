/*
 * Screen for adding a new delivery address or editing and deleting an existing one. onCreate reads
 * the intent: a missing or zero "flag" extra means add mode, while a non-empty "id" extra switches
 * to edit mode, pre-fills the fields and shows the delete row. Street, name and postcode each
 * toggle between a read-only text row and an edit box, copying text across on every switch. The
 * region is picked in GridList and read back from static Constant fields in onResume and
 * onRestart. Saving builds a URL with ApiClient, fetches it on a background thread and reports
 * through a Handler; deleting uses a Volley request.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.pelronix.yimiguanjia.utils.SU;
import com.pelronix.yimiguanjia.utils.ZhengZeBiaoDaShi;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * 收货地址添加删除管理
 *
 */
public class Aty_Dispatching_AddChangeAddress extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private EditText et_address, et_name, et_mobilenum, et_youbian, et_xiaoqu;
	private Button btn;
	private TextView tvTitle,  tv_location, tv_address, tv_name,  tv_youbian;
	private LinearLayout ll_jiedao, ll_name, ll_youbian, ll_address, ll_del;
private Gson gson;
	
	private RequestQueue requestQueue;
	private ApiClient api;
	private DialogLoading loading;
	 /**
	  * An empty id means add mode; the submit and delete branches both test against "".
	  */
	 private String id="";
	/**
	 * 2 when the intent's flag extra is 0, otherwise 1; onRestart only falls back to the intent's
	 * region ids when this is 1.
	 */
	private int flag;
	private int flagxg;
	/**
	 * 0 marks edit mode; the handler reads it only to choose the success message.
	 */
	private int flagid;
	/**
	 * Set to 0 just before the delete request; the Volley listener acts only when it is 0.
	 */
	private int del;
	

	/**
	 * Comma-joined province, city and district ids; submitting is refused while this is empty.
	 */
	private String cityid="";
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_add_address);
		loading= new DialogLoading(this);
		loading.dismiss();
		flag=1;
		flagid=1;
		del=1;
		gson = new GsonBuilder().create();
		requestQueue=RequestManager.getRequestQueue();
		api = new ApiClient();
		initView();
		// getIntExtra returns 0 when the extra is absent, so a bare intent opens in add mode.
		if (getIntent().getIntExtra("flag",0)==0) {
			flag=2;
		}
		else {
			flag=1;
			id=getIntent().getStringExtra("id");
			 // Edit boxes and their text rows get the same values, so the field shows the same
			 // text whichever of the two is visible.
			 if (!"".equals(id)) {
				 flagid=0;
		btn.setText("修改");
		tvTitle.setText("修改收货地址");
		ll_del.setVisibility(View.VISIBLE);
		 // Region ids come from the "char" extra and the displayed region text from "charId".
		 cityid=getIntent().getStringExtra("char");
		tv_location.setText(getIntent().getStringExtra("charId"));
		et_address.setText(getIntent().getStringExtra("adress"));
		tv_address.setText(getIntent().getStringExtra("adress"));
		et_name.setText(getIntent().getStringExtra("name"));
		tv_name.setText(getIntent().getStringExtra("name"));
		et_mobilenum.setText(getIntent().getStringExtra("tel"));
		et_youbian.setText(getIntent().getStringExtra("postcode"));
		tv_youbian.setText(getIntent().getStringExtra("postcode"));
		if (getIntent().getStringExtra("address_comm")!=null&&getIntent().getStringExtra("address_comm").length()>0) {
			et_xiaoqu.setText(getIntent().getStringExtra("address_comm"));
			// The community is also written to the shared static Constant.XIAOQU.
			Constant.XIAOQU= getIntent().getStringExtra("address_comm");
		}
			 }
			
		}
		 // 1 shows the text rows with the edit boxes hidden; 2 (add mode) shows the edit boxes.
		 setinit(flag);
		
	}

	private void initView()
	{
		tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_addaddress));
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		ll_del=(LinearLayout)findViewById(R.id.addaddress_ll_del);
		ll_del.setOnClickListener(this);
		ll_del.setVisibility(View.GONE);
		btn=(Button)findViewById(R.id.addaddress_btn_add);
		btn.setOnClickListener(this);
		ll_address = (LinearLayout)findViewById(R.id.addcha_ll_1);
		ll_jiedao = (LinearLayout)findViewById(R.id.addcha_ll_2);
		ll_name = (LinearLayout)findViewById(R.id.addcha_ll_3);
		ll_youbian = (LinearLayout)findViewById(R.id.addcha_ll_4);
		et_address = (EditText)findViewById(R.id.addcha_et_1);
		et_name = (EditText)findViewById(R.id.addcha_et_2);
		et_mobilenum = (EditText)findViewById(R.id.addcha_et_3);
		et_youbian = (EditText)findViewById(R.id.addcha_et_5);
		tv_location = (TextView)findViewById(R.id.addcha_location);
		tv_address = (TextView)findViewById(R.id.addcha_tv_address);
		tv_name = (TextView)findViewById(R.id.addcha_tv_name);
		tv_youbian = (TextView)findViewById(R.id.addcha_tv_youbian);
		et_xiaoqu=(EditText)findViewById(R.id.addcha_ev_4);
		ll_address.setOnClickListener(this);
		ll_jiedao.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		ll_youbian.setOnClickListener(this);
        et_address.setOnFocusChangeListener(this);
        et_name.setOnFocusChangeListener(this);
        et_youbian.setOnFocusChangeListener(this);
		
	}
	 @Override
		protected void onResume() {
		 // Region text set elsewhere through Constant.SHOUHUODIZHI is shown only when it is
		 // non-empty.
		 if (Constant.SHOUHUODIZHI != null&&!"".equals(Constant.SHOUHUODIZHI)) {
			tv_location.setText(Constant.SHOUHUODIZHI);
		}
			super.onResume();
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.daohang_detail_back:
			finish();
			break;
		// 地址
		case R.id.addcha_ll_1:
			// GET_INTO is set before GridList starts; the chosen region comes back through
			// Constant's province, city and district fields, read in onRestart.
			Constant.GET_INTO=9;
			startActivity(new Intent(this, GridList.class));
			break;
			//街道
		case R.id.addcha_ll_2:
			// Collapse every field first, then open only the tapped one: for the name row,
			// setinit(1) hides all three boxes and kongJianV(4) shows et_name filled from tv_name.
			setinit(1);
			kongJianV(2);
			et_address.requestFocus();
			break;
		case R.id.addcha_ll_3:
			setinit(1);
			kongJianV(4);
			et_name.requestFocus();
			break;
		case R.id.addcha_ll_4:
			setinit(1);
			kongJianV(6);
			et_youbian.requestFocus();
			break;
		case R.id.addaddress_btn_add:
			String adress=et_address.getText().toString().trim();
			String name=et_name.getText().toString().trim();
			String mobilenum=et_mobilenum.getText().toString().trim();
			String youbian=et_youbian.getText().toString().trim();
			String xiaoqu=et_xiaoqu.getText().toString().trim();
			// The phone format check runs before the completeness check, so a bad number is
			// reported first.
			if (!ZhengZeBiaoDaShi.isMobileNO(mobilenum)) {
				Toast.makeText(getApplicationContext(), "手机号码输入错误!", Toast.LENGTH_SHORT).show();
			
			}else if ("".equals(cityid)||"".equals(adress) || "".equals(name) || "".equals(mobilenum)|| "".equals(youbian)||"".equals(xiaoqu)) {
				Toast.makeText(getApplicationContext(), "请完善信息", Toast.LENGTH_SHORT).show();
			}
			else {
				sendMsg sendmsg=new sendMsg();
				String url;
				// A non-empty id sends a modify request carrying that id; otherwise an add request
				// is sent.
				if (!"".equals(id)) {
					if (xiaoqu!=null&&!"".equals(xiaoqu)) {
					 url = api.getModifyAddress(Constant.sessionId, id, cityid, adress, name,
							mobilenum,youbian,xiaoqu);
					sendmsg.send(url);
					// The handler dismisses this dialog when the background thread reports back.
					loading.showDialog();
				}
					else {
						Toast.makeText(getApplicationContext(), "请选择小区", Toast.LENGTH_SHORT).show();
					}
					
				}
				else {
					if (xiaoqu!=null&&!"".equals(xiaoqu)) {
						url = api.getAddAddress(Constant.sessionId, cityid, adress, name,
								mobilenum,youbian,xiaoqu);
						sendmsg.send(url);
						loading.showDialog();
					}
					else {
						Toast.makeText(getApplicationContext(), "请选择小区", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
			
			break;
			//删除
		case R.id.addaddress_ll_del:
			// Delete is only possible in edit mode, where id was filled from the intent.
			if (!"".equals(id)) {
				loading.showDialog();
				del=0;
				getData(api.getDeleteAddress(Constant.sessionId, id));
			}
			else {
				Toast.makeText(Aty_Dispatching_AddChangeAddress.this, "没有地址信息可删除哦", Toast.LENGTH_SHORT).show();
			}
			
			break;

		}
	}
	/**
	 * 1: 显示文本行, 隐藏输入框; 其他: 显示输入框
	 * @param mInt
	 */
	private void setinit(int mInt) {
		// Only the street, name and postcode widgets change; the phone and community boxes are
		// left as they are.
		if (mInt==1) {
			et_address.setVisibility(View.GONE);
			et_name.setVisibility(View.GONE);
			et_youbian.setVisibility(View.GONE);
			ll_jiedao.setVisibility(View.VISIBLE);
			ll_name.setVisibility(View.VISIBLE);
			ll_youbian.setVisibility(View.VISIBLE);
		}
		else {
			ll_jiedao.setVisibility(View.GONE);
			ll_name.setVisibility(View.GONE);
			ll_youbian.setVisibility(View.GONE);
			et_address.setVisibility(View.VISIBLE);
			et_name.setVisibility(View.VISIBLE);
			et_youbian.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 在输入框和文本显示之间切换单个字段, 并同步内容
	 * @param i 奇数: 切换为文本显示; 偶数: 切换为输入框
	 */
	private void kongJianV(int i) {
		// Odd codes collapse a box into its text row and even codes expand it; text is copied only
		// when the trimmed source is non-empty.
		String t="";
		switch (i) {
		case 1:
			et_address.setVisibility(View.GONE);
			ll_jiedao.setVisibility(View.VISIBLE);
			// Clearing a box and leaving it keeps the old text in the row, while the box itself
			// stays empty, so submitting then reports missing information.
			if ((t=et_address.getText().toString().trim())!=null&&t.length()>0) {
				tv_address.setText(t);
				
			}
			break;

		case 2:
			et_address.setVisibility(View.VISIBLE);
			ll_jiedao.setVisibility(View.GONE);
			if ((t=tv_address.getText().toString().trim())!=null&&t.length()>0) {
				et_address.setText(t);
			}
				break;
		case 3:
			et_name.setVisibility(View.GONE);
			ll_name.setVisibility(View.VISIBLE);
			if ((t=et_name.getText().toString().trim())!=null&&t.length()>0) {
				tv_name.setText(t);
			}
			break;
		case 4:
			et_name.setVisibility(View.VISIBLE);
			ll_name.setVisibility(View.GONE);
			if ((t=tv_name.getText().toString().trim())!=null&&t.length()>0) {
				et_name.setText(t);
			}
			break;
		case 5:
			et_youbian.setVisibility(View.GONE);
			ll_youbian.setVisibility(View.VISIBLE);
			if ((t=et_youbian.getText().toString().trim())!=null&&t.length()>0) {
				tv_youbian.setText(t);
			}
			break;
		case 6:
			et_youbian.setVisibility(View.VISIBLE);
			ll_youbian.setVisibility(View.GONE);
			if ((t=tv_youbian.getText().toString().trim())!=null&&t.length()>0) {
				et_youbian.setText(t);
			}
			break;


		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only losing focus matters here: the field collapses back to its text row.
		switch (v.getId()) {
		// 地址
		case R.id.addcha_et_1:
			if (!hasFocus) {
				kongJianV(1);
			}
			break;
		case R.id.addcha_et_2:
			if (!hasFocus) {
				kongJianV(3);
			}
			break;
		case R.id.addcha_et_5:
			if (!hasFocus) {
				kongJianV(5);
			}
			break;
		}
	}
	/**
	 * Returns the collapse code of the first visible box in the order street, name, postcode, or
	 * -1 when none is open; every returned code is odd, so kongJianV collapses that box.
	 */
	private int isXianShi() {
		if (et_address.getVisibility()==View.VISIBLE) {
			return 1;
		}
		else if (et_name.getVisibility()==View.VISIBLE) {
			return 3;
		}
		else if (et_youbian.getVisibility()==View.VISIBLE) {
			return 5;
		}
		return -1;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		 // Each touch that reaches the activity collapses at most one open box.
		 if (isXianShi()!=-1) {
			kongJianV(isXianShi());
		}
	return super.onTouchEvent(event);
}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// A fresh region choice takes priority; the static names are cleared so a later restart
		// does not apply them again. Ids 1, 2 and 3 would give cityid "1,2,3".
		if ( !SU.isNull(Constant.sheng)&& !SU.isNull(Constant.shi) && !SU.isNull(Constant.qu)) {
			tv_location.setText(Constant.sheng+"-"+Constant.shi+"-"+Constant.qu);
			Constant.sheng="";
			Constant.shi="";
			Constant.qu="";
			
			cityid=Constant.shenId+","+Constant.shiId+","+Constant.quId;
		}
		else if (flag==1&&SU.isNull(cityid)) {
			cityid=getIntent().getStringExtra("char");
		}
	}

	
	
	/**
	 * Runs NetManager.getMsg off the main thread and posts what 1 with the response body, or an
	 * empty what 0 when it returns null.
	 */
	class sendMsg {

		/**
		 * @param url 请求地址
		 */
		public void send(final String url) {
			new Thread() {
				public void run() {
					String response = NetManager.getMsg(url);
					if (response != null) {
						Message message = new Message();
						message.what = 1;
						message.obj = response;
						handler.sendMessage(message);
					} else
						handler.sendEmptyMessage(0);
				}
			}.start();
		}
	}

	/**
	 * Built as a field, so it is bound to the main thread's looper and can touch views and show
	 * toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			// Status 1 means success and closes the screen; any other status shows the server's
			// msg. JSON errors are only printed, after the dialog is already dismissed.
			if (msg.what == 1) {
				String body = (String) msg.obj;
				try {
					JSONObject itemObj = new JSONObject(body);
					// Edit and add replies are handled the same way apart from the success text.
					if (flagid==0) {
						if (1 == itemObj.getInt("status")) {
							Toast.makeText(getApplicationContext(), "修改地址成功.", Toast.LENGTH_SHORT).show();
							finish();
						}
						else {
							Toast.makeText(getApplicationContext(),itemObj.getString("msg"), Toast.LENGTH_SHORT).show();	
						}
					}
					else {
						if (1 == itemObj.getInt("status")) {
							Toast.makeText(getApplicationContext(), "添加地址成功.", Toast.LENGTH_SHORT).show();
							finish();
						}
						else {
							Toast.makeText(getApplicationContext(), itemObj.getString("msg"), Toast.LENGTH_SHORT).show();	
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				Toast.makeText(getApplicationContext(), "与服务器连接失败", Toast.LENGTH_LONG).show();
			}

		};
	};
	 /**
	  * 删除地址
	  * @param url
	  */
	   private void getData(String url) {
		   // Method 0 is a GET; Volley calls the listeners on the main thread.
		   JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject itemObj) {
				loading.dismiss();
					try {
						// del is set to 0 in onClick just before this request is queued.
						if ( del==0) {
							if (1 == itemObj.getInt("status")) {
								Toast.makeText(getApplicationContext(), "删除地址成功", Toast.LENGTH_SHORT).show();
							finish();
							}
							else {
								Toast.makeText(getApplicationContext(), "删除地址失败->"+itemObj.getString("msg"), Toast.LENGTH_SHORT).show();
							}	
						} 
							
					}  catch (Exception e) {
						e.printStackTrace();
					}
				
				
								
			}
		
			}, new Response.ErrorListener() {				
						
						@Override
						public void onErrorResponse(VolleyError error) {
							loading.dismiss();
							// Any network or parse failure from Volley ends here with a generic
							// message.
							Toast.makeText(getApplicationContext(), "请求服务器数据出错！", Toast.LENGTH_SHORT).show();
						}
					});		
			requestQueue.add(jsonObjectRequest);
		}
	

}
