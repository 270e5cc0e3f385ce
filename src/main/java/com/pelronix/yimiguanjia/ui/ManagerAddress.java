/*
 * Lets the user add, edit or delete one delivery address through a form, and sends each change to
 * the server as a Volley GET request. onCreate fills the form from the launching intent's extras
 * and picks the mode from the "bool" extra: 1 means add, and any other value means edit with a
 * delete button. Tapping the location row opens GridList. When this activity restarts, onRestart
 * reads the chosen location from the shared Constant fields into cityid. addAddress and
 * updataAddress check the same fields in the same order before building their request, and every
 * successful response opens PersonalManagerAddress.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.SU;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;

public class ManagerAddress extends BaseActivity implements View.OnClickListener {
	/**
	 * Mode flag from the "bool" extra; only the value 1 selects add mode, and every other value
	 * selects edit mode.
	 */
	private int bool;
	private LinearLayout addcha_ll_1;
	private Button address_btn_delete;
	private TextView addcha_location;
	private Button address_btn_manage;
	private EditText et_jedao_address, et_xiaoqu_address, et_person_name,
			et_phone, et_youbian;
	/**
	 * Comma-joined location ids sent to the server; an empty string means no location was picked,
	 * and both submit paths reject that with a toast.
	 */
	private String cityid = "";
	private RequestQueue requestQueue;
	/**
	 * Id of the address being edited or deleted; deleteAddress parses it as an int and sends only
	 * when it is above zero.
	 */
	private String addressId;
	/**
	 * Location id the address already had; edit mode falls back to it when the user picked no new
	 * location.
	 */
	private String charId;
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Percent-encodes a value as UTF-8 for the query string; on any exception it returns an empty
	 * string, so the parameter is sent empty and the request still goes out.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_address_item);
		requestQueue = RequestManager.getRequestQueue();
		// Every form value comes from the launching intent's extras; a missing string key leaves
		// its field blank, and a missing "bool" reads as 0, which means edit mode.
		Bundle bundle = getIntent().getExtras();
		addressId = bundle.getString("addressId");
		String adressName = bundle.getString("adressName");
		String tel = bundle.getString("tel");
		String postcode = bundle.getString("postcode");
		String receivePerson = bundle.getString("receivePerson");
		charId = bundle.getString("charId");
		String charName = bundle.getString("charName");
		String _address_comm = bundle.getString("address_comm");
		bool=bundle.getInt("bool");
		addcha_location = (TextView) findViewById(R.id.addcha_location);
		et_jedao_address = (EditText) findViewById(R.id.et_jedao_address);
		et_xiaoqu_address = (EditText) findViewById(R.id.et_xiaoqu_address);
		et_person_name = (EditText) findViewById(R.id.et_person_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_youbian = (EditText) findViewById(R.id.et_youbian);
		address_btn_manage = (Button) findViewById(R.id.address_btn_manage);
		address_btn_delete = (Button) findViewById(R.id.address_btn_delete);
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		// Add mode hides the delete button; edit mode shows it, and the submit button and title
		// are relabelled to match.
		if(bool == 1){
			address_btn_manage.setText("添加地址");
			tvTitle.setText("添加收货地址");
			address_btn_delete.setVisibility(Button.GONE);
		}else {
			address_btn_manage.setText("修改地址");
			tvTitle.setText("修改收货地址");
			address_btn_delete.setVisibility(Button.VISIBLE);
		}
		addcha_location.setText(charName);
		et_jedao_address.setText(adressName);
		et_xiaoqu_address.setText(_address_comm);
		et_person_name.setText(receivePerson);
		et_phone.setText(tel);
		et_youbian.setText(postcode);
		
		addcha_ll_1 = (LinearLayout) findViewById(R.id.addcha_ll_1);
		addcha_ll_1.setOnClickListener(this);
		address_btn_manage.setOnClickListener(this);
		address_btn_delete.setOnClickListener(this);
		findViewById(R.id.daohang_detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Runs when the activity comes back after being stopped, such as after GridList. The names are
	 * used only when all three pass the SU.isNull checks: ids 11, 1101 and 110105 give cityid
	 * "11,1101,110105", and the label shows the three names joined by "-".
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (!SU.isNull(Constant.sheng) && !SU.isNull(Constant.shi) && !SU.isNull(Constant.qu)) {
			cityid = Constant.shenId+","+Constant.shiId+","+Constant.quId;
			addcha_location.setText(Constant.sheng + "-"+Constant.shi  + "-" + Constant.qu);
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.addcha_ll_1:
			startActivity(new Intent(ManagerAddress.this, GridList.class));
			break;
		// In edit mode an empty cityid is replaced by charId before the checks, so the address
		// keeps its old location when no new one was picked; the replacement stays for later taps.
		case R.id.address_btn_manage:
			if(bool == 1){
				addAddress();
			}else{
				if (cityid.equals("")) {
					cityid = charId;
				}
				updataAddress();
			}
			break;
		case R.id.address_btn_delete:
			deleteAddress();
			break;
		}
	}
	
	//删除地址
	private void deleteAddress(){
		// Nothing is sent until the user confirms; the dialog cannot be dismissed with back or an
		// outside tap, and the cancel button only closes it.
		new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.app_name).setMessage("确认删除该数据？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only a positive id is sent; for zero or a negative id the confirm button does
				// nothing.
				if(Integer.parseInt(addressId)>0){
					// The timestamp is read once, so the plain argument and the Md5-derived
					// argument come from the same value.
					long times = new Date().getTime();
					JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, 
							SysConfig.getDeleteAddress(SysConfig.SHOP_DELETE_ADDRESS, Md5.getEncrypted(Md5.LongOrString(times)), 
														Md5.LongOrString(times),SysConfig.terminal, Constant.sessionId,addressId),
							null,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									try {
										// Only status 1 counts as success; a response without
										// "status" throws and is only logged, so the user sees no
										// message.
										if (1==response.getInt("status")) {
											ShowToast.showTips(R.drawable.tips_smile, "删除成功", ManagerAddress.this);
											 // PersonalManagerAddress is started on top, and this
											 // activity is not finished here, so back returns to
											 // the form.
											 startActivity(new Intent(
													 getApplicationContext(),
													 PersonalManagerAddress.class));
										}else {
											ShowToast.showTips(R.drawable.tips_error, "删除失败", ManagerAddress.this);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								
									
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Reached on a network or HTTP failure, not on a status other
									// than 1.
									ShowToast.showTips(R.drawable.tips_error, "请求服务器数据出错！", ManagerAddress.this);
								}
							});

					requestQueue.add(jsonObjectRequest);
				}
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}

	//添加地址
	private void addAddress() {
		String jiedao = "",
		xiaoqu = "",
		person = "";
		// The checks run in this order and stop at the first failure with one toast; postcode is
		// the only field that may be left empty.
		if (cityid.equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请选择所在城市！！！", this);
		} else if (et_jedao_address.getText().toString().trim().equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请填写所在街道！！！", this);
		} else if (et_xiaoqu_address.getText().toString().trim().equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请填写所在小区！！！", this);
		} else if (et_person_name.getText().toString().trim().equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请填写收货姓名！！！", this);
		} else if (et_phone.getText().toString().trim().equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请填写收货人电话！！！", this);
		} else {
			// If encoding throws, the fields not yet encoded stay empty strings and the request is
			// still sent.
			try {
				// Encoded as UTF-8 because these go into a GET query string and may hold Chinese
				// text. Phone and postcode are encoded as well.
				jiedao = URLEncoder.encode(et_jedao_address.getText().toString().trim(),"utf-8");
				xiaoqu = URLEncoder.encode(et_xiaoqu_address.getText().toString().trim(),"utf-8");
				person = URLEncoder.encode(et_person_name.getText().toString().trim(),"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String phone = encodeParam(et_phone.getText().toString().trim());
			String youbian = encodeParam(et_youbian.getText().toString().trim());
			// One timestamp feeds both the plain and the Md5-derived arguments, as in
			// deleteAddress.
			long times = new Date().getTime();
			
			// Arguments go to SysConfig.addPersonAddress in its own order, with the street before
			// sessionId and phone; getModifyAddress takes a different order, so the two argument
			// lists cannot be swapped.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, 
					SysConfig.addPersonAddress(SysConfig.SHOP_ADD_ADDRESS, Md5.getEncrypted(Md5.LongOrString(times)), 
							Md5.LongOrString(times),SysConfig.terminal, jiedao, Constant.sessionId,phone, cityid, xiaoqu, person, youbian),
					null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								if (1==response.getInt("status")) {
									ShowToast.showTips(R.drawable.tips_smile, "添加成功", ManagerAddress.this);
									 startActivity(new Intent(
											 getApplicationContext(),
											 PersonalManagerAddress.class));
								}else {
									ShowToast.showTips(R.drawable.tips_error, "添加失败", ManagerAddress.this);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ShowToast.showTips(R.drawable.tips_error, "请求服务器数据出错！", ManagerAddress.this);
						}
					});
			// Queued on the shared queue from RequestManager; Volley runs the callbacks on the
			// main thread, where toasts and startActivity may be called.
			requestQueue.add(jsonObjectRequest);
		}
	}
	
	//修改地址
	public void updataAddress() {
		String jiedao = "",
		xiaoqu = "",
		person = "";
		if (cityid.equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请选择所在城市！！！", this);
		} else if (et_jedao_address.getText().toString().trim().equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请填写所在街道！！！", this);
		} else if (et_xiaoqu_address.getText().toString().trim().equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请填写所在小区！！！", this);
		} else if (et_person_name.getText().toString().trim().equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请填写收货姓名！！！", this);
		} else if (et_phone.getText().toString().trim().equals("")) {
			ShowToast.showTips(R.drawable.tips_error, "请填写收货人电话！！！", this);
		}else {
			try {
				jiedao = URLEncoder.encode(et_jedao_address.getText().toString().trim(),"utf-8");
				xiaoqu = URLEncoder.encode(et_xiaoqu_address.getText().toString().trim(),"utf-8");
				person = URLEncoder.encode(et_person_name.getText().toString().trim(),"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String phone = encodeParam(et_phone.getText().toString().trim());
			String youbian = encodeParam(et_youbian.getText().toString().trim());
			long times = new Date().getTime();
			// Here addressId and cityid come right after sessionId, and the street, name, phone,
			// community and postcode follow in that order.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, 
					SysConfig.getModifyAddress(SysConfig.SHOP_MODIFY_ADDRESS,Md5.getEncrypted(Md5.LongOrString(times)), 
													Md5.LongOrString(times), SysConfig.terminal,Constant.sessionId,addressId,cityid, jiedao, person, phone,xiaoqu,youbian),
					null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								if (1==response.getInt("status")) {
									ShowToast.showTips(R.drawable.tips_smile, "修改成功", ManagerAddress.this);
									 startActivity(new Intent(
											 getApplicationContext(),
											 PersonalManagerAddress.class));
								}else {
									ShowToast.showTips(R.drawable.tips_error, "修改失败", ManagerAddress.this);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ShowToast.showTips(R.drawable.tips_error, "请求服务器数据出错！", ManagerAddress.this);
						}
					});

			requestQueue.add(jsonObjectRequest);
		}
	}

}
