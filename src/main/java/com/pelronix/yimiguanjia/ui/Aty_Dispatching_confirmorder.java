/*
 * Runs the order confirmation screen for the goods in Constant.goodslist. It totals the goods,
 * loads the default delivery address, matches a store and its stock for each item, fetches freight
 * and the default payment label, and then submits the order. Choices made on other screens arrive
 * through static Constant fields: onResume reads them once and clsData empties them. The address
 * and freight requests started in onCreate run independently, and zjg must be summed in initView
 * before the freight reply compares it with minMoney. Buying checks each quantity against
 * adapter.kcs, which store replies fill, before commitOrder sends everything in one URL.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.Dispatching_qrddAdapter;
import com.pelronix.yimiguanjia.app.ApiClient;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.controller.UIHelper;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.pelronix.yimiguanjia.ui.view.MyListView;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by onClick and the Volley callbacks; Volley delivers replies
 * on the main thread, so the callbacks update views directly.
 */
public class Aty_Dispatching_confirmorder extends BaseActivity implements
		OnClickListener {

	private MyListView lv_qrdd;

	private String id;
	private String idaddress;
	private NetworkImageView iv;
	private TextView tv_name, tv_address, tv_goodsnum, tv_goodssumjg,
			tv_payfs, tv_yf, tv_fwmd, tv_goodsname, tv_goodsjg, tv_num,
			tv_lxkf;
	private Dialog dialog, dialogs;
	private EditText et_popup;
	/**
	 * Quantity shown in the change-number popup; the minus button keeps it at 1 or more.
	 */
	private int num = 1;
	private float jg;
	private DialogLoading loading;
	private RequestQueue requestQueue;
	private Dispatching_qrddAdapter adapter;
	/**
	 * Payment code sent with the order; set by payTypeOf from the chosen or server default label,
	 * or by onActivityResult.
	 */
	private String payType = "0";
	/**
	 * Freight sent with the order as a string; getYunFei sets it to "0" or to the server's
	 * carriage.
	 */
	private String yf = "0";
	/**
	 * Sum of price times quantity over all goods, plus carriage once getYunFei finds that sum
	 * below minMoney; sent as the order total.
	 */
	private double zjg = 0;
	private double zsl = 0;
	/**
	 * Free-freight threshold; 50 until getYunFei reads minMoney from the server.
	 */
	private int minMoney = 50;
	private ApiClient api;
	/**
	 * Goods ids joined by commas in list order, built in getData and sent with every
	 * store-matching request.
	 */
	private String goodsid = "";
	/**
	 * "a" means the next store reply is an address match that returns a store list; "md" means a
	 * store was picked and the reply is a stock string. setMenDianPiPei branches on it.
	 */
	private String mendianORadd="a";
	/**
	 * Store sent with the order; empty until a match or a pick, and "0" when matching finds no
	 * store.
	 */
	private String mendianID="";
	private String mendianPhone = "";
	/**
	 * Delivery address id sent with the order and used for address-based store matching.
	 */
	private String shouhuodizhiID="";
	/**
	 * Set once the user picks a payment label, so a later freight reply does not overwrite that
	 * choice.
	 */
	private boolean paymentChosen = false;
	/**
	 * Leftover selections are cleared before anything else, so the onResume that follows does not
	 * apply choices from an earlier visit.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_confirmorder);
		api = new ApiClient();
		Log.i("dev test say ", "- 001");
		clsData();
		Log.i("dev test say ", "- 002");
		initView();
		Log.i("dev test say ", "- 003");
		initPopup(); // 初始化popup
		Log.i("dev test say ", "- 004");
		getData();
		Log.i("dev test say ", "- 005");
		getYunFei();
		Log.i("dev test say ", "- 006");
	}
	
	/**
	 * Empties every shared address and store field so that each selection made elsewhere is
	 * applied only once.
	 */
	private void clsData(){
		Constant.SHOUHUODIZHIID="";
		Constant.SHOUHUODIZHI="";
		Constant.SHOUHUODIZHIIID="";
		Constant.MENDIANID="";
		Constant.MENDIANNAME="";
		Constant.MENDIANPHONE="";
	}
	
	@Override
	protected void onResume() {
		// A non-empty address id in Constant takes precedence over a store id: it resets the store
		// and reruns matching in address mode. "".equals(null) is false, so the null test after it
		// still guards the branch.
		if (!("").equals(Constant.SHOUHUODIZHIIID)&&Constant.SHOUHUODIZHIIID!=null) {//收货地区id
			id=Constant.SHOUHUODIZHIID;
			idaddress = Constant.SHOUHUODIZHI;
			tv_name.setText(Constant.SHOUHUODIZHINAME);
			tv_address.setText(Constant.SHOUHUODIZHI);
			mendianID = "";
			mendianPhone = "";
			
			shouhuodizhiID = Constant.SHOUHUODIZHIIID;
			mendianORadd="a";
			setMenDianPiPei(api.getMenDianPiPei(shouhuodizhiID, goodsid));
		}
		else if (!("").equals(Constant.MENDIANID)&&Constant.MENDIANID!=null&&!("").equals(Constant.MENDIANNAME)) {
			Log.e("kill", "kill+"+Constant.MENDIANID);
			// A picked store keeps the current address, shows the contact button and requests that
			// store's stock for each item.
			tv_fwmd.setText(Constant.MENDIANNAME);
			tv_lxkf.setVisibility(View.VISIBLE);
			mendianID = Constant.MENDIANID;
			mendianPhone = Constant.MENDIANPHONE;
			mendianORadd="md";//点了特定的门店
			setMenDianPiPei(api.getMenDianPiPei1(mendianID, goodsid));
		}
		// Clearing here consumes the selection, so returning without a new pick leaves the screen
		// as it was.
		clsData();
		super.onResume();
	}
	/**
	 * Constant.goodslist must already be filled, because the adapter and the totals below read it
	 * directly.
	 */
	private void initView() {
		loading = new DialogLoading(this);
		requestQueue = RequestManager.getRequestQueue();
		// 设置头
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_confirmorder));
		// 设置返回
		findViewById(R.id.daohang_detail_back).setOnClickListener(this);
		findViewById(R.id.confirmorder_rl_adress).setOnClickListener(this);
		findViewById(R.id.confirmorder_rl_payway)
				.setOnClickListener(this);
		findViewById(R.id.confirmorder_ll_fwmd).setOnClickListener(
				this);
		findViewById(R.id.confirmorder_btn_buy).setOnClickListener(
				this);
		tv_name = (TextView) findViewById(R.id.confrimorder_tv_name);
		tv_address = (TextView) findViewById(R.id.confrimorder_tv_address);
		tv_goodsnum = (TextView) findViewById(R.id.confirmorder_tv_goodsnum);
		tv_goodssumjg = (TextView) findViewById(R.id.confirmorder_tv_goodssumjg);
		tv_payfs = (TextView) findViewById(R.id.confrimorder_tv_buystyle);
		tv_yf = (TextView) findViewById(R.id.confrimorder_tv_freight);
		tv_fwmd = (TextView) findViewById(R.id.confrimorder_tv_mendian);
		tv_lxkf = (TextView) findViewById(R.id.confirmorder_tv_lxkf);
		tv_lxkf.setOnClickListener(this);

		
		Log.i("dev test say ", "" + Constant.goodslist.toString());
		lv_qrdd = (MyListView) findViewById(R.id.dispatching_lv_querendingdan);
		adapter = new Dispatching_qrddAdapter(Constant.goodslist, this);
		lv_qrdd.setAdapter(adapter);
		Log.i("dev test say ", "购买商品适配器初始化成功");
		zsl = 0;
		zjg = 0;
		// Commas are stripped before multiplying, so xj "1,200.50" with sl "2" adds 2401 to zjg;
		// zsl parses sl unstripped, and any non-numeric value throws NumberFormatException out of
		// onCreate.
		for (int i = 0; i < Constant.goodslist.size(); i++) {
			String jgs = Constant.goodslist.get(i).get("xj");
			String spsl = Constant.goodslist.get(i).get("sl");
			zsl += Double.parseDouble(spsl);
			zjg += Double.parseDouble(jgs.replace(",", ""))
					* Double.parseDouble((spsl.replace(",", "")));
		}
		// The total quantity is truncated to an int for display, so 2.5 shows as 2.
		tv_goodsnum.setText((int) zsl + "");
		Log.i("dev test say ", "统计商品成功");
	}

	/**
	 * Also handles the quantity popup's buttons, because initPopup registers this activity as
	 * their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmorder_btn_buy:
			// Builds comma-joined price, quantity and id lists in goods order; items 10/2/7 and
			// 5/1/9 give spjg "10,5", spsl "2,1" and spid "7,9".
			String spjg = "";
			String spsl = "";
			String spid = "";
			String spsx = "";
			for (int i = 0; i < Constant.goodslist.size(); i++) {
				spjg += Constant.goodslist.get(i).get("xj") + ",";
				spsl += Constant.goodslist.get(i).get("sl") + ",";
				spid += Constant.goodslist.get(i).get("id") + ",";
				
				// The quantity must be an integer string here and is compared with the stock at
				// the same index in adapter.kcs; one shortfall stops the whole order.
				int gmsl = Integer.parseInt(Constant.goodslist.get(i).get("sl"));
				float kcsl = adapter.kcs[i];
				if(gmsl>kcsl)
				{
					Toast.makeText(getApplicationContext(), "对不起！该商品库存数量不足，请重新修改数量或联系门店。", Toast.LENGTH_LONG).show();
					return;
				}
				// Attributes are added only when present, so spsx can hold fewer entries than
				// there are goods.
				if (Constant.goodslist.get(i).get("sx")!=null &&!("").equals(Constant.goodslist.get(i).get("sx"))) {

					if (Constant.goodslist.get(i).get("sx").length()>0) {
						spsx +=  Constant.goodslist.get(i).get("sx") + ",";
					}
				}
			}
			// Drops the trailing comma; with an empty goods list all three stay empty and the
			// checks below report the empty price.
			if (spjg.length() > 0 && spsl.length() > 0 && spid.length() > 0) {
				spjg = spjg.substring(0, spjg.length() - 1);
				spsl = spsl.substring(0, spsl.length() - 1);
				spid = spid.substring(0, spid.length() - 1);
			}
			// Trims the trailing comma once at least one attribute was added.
			if(spsx!=null && spsx.length()>1){
				spsx = spsx.substring(0,spsx.length()-1);
			}
											
			// Checks run in this order (store, address, then the price, quantity and id lists);
			// the first failure shows its message and aborts.
			if(mendianID==null)
			{
				Toast.makeText(getApplicationContext(), "亲，您没有选择门店，请先选择门店。", Toast.LENGTH_LONG).show();
				return;
			}
			else if("".equals(mendianID)||mendianID.length()<=0)
			{
				Toast.makeText(getApplicationContext(), "亲，您没有选择门店，请先选择门店。", Toast.LENGTH_LONG).show();
				return;
			}
			else if (("").equals(shouhuodizhiID) || shouhuodizhiID.length() <= 0) {
				Toast.makeText(getApplicationContext(), "收货地址中没有城市id", Toast.LENGTH_LONG).show();
				return;
			}
			else if (("").equals(spjg) || spjg.length() <= 0) {
				Toast.makeText(getApplicationContext(), "商品价格为空", Toast.LENGTH_LONG).show();
				return;
			} else if (("").equals(spsl) || spsl.length() <= 0) {
				Toast.makeText(getApplicationContext(), "商品数量为空", Toast.LENGTH_LONG).show();
				return;
			} else if (("").equals(spid) || spid.length() <= 0) {
				Toast.makeText(getApplicationContext(), "商品id为空", Toast.LENGTH_LONG).show();
				return;
			}
			
			// zjg already includes any carriage added by getYunFei, and app_payment_default
			// carries the chosen or default label.
			String url = api.getConfirmationOrder(Constant.sessionId, spid,
					spsl, spjg, yf, shouhuodizhiID, payType, mendianID,
					zjg + "",spsx,Constant.app_payment_default);
			commitOrder(url);
			// The spinner is shown after queuing; the reply arrives later on the main thread and
			// dismisses it.
			loading.showDialog();

			break;
		case R.id.confirmorder_rl_adress:
			// The address screen's choice is read back in onResume through Constant.
			Intent intent2 = new Intent(this,
					Aty_Dispatching_AdressSelect.class);
			startActivity(intent2);
			break;
		case R.id.confirmorder_rl_payway:
			choide_payment();
			break;
		case R.id.confirmorder_ll_fwmd:
			// setMenDianPiPei sets this placeholder when matching finds no store, so the user is
			// first told to pick one by hand.
			if (("请点击选择门店").equals(tv_fwmd.getText()))
			{
				showDialog("门店未自动匹配成功，请手动选择门店，并请您与门店客服进行联系后再下单。");
			}
			else
			{
				// Store selection needs id, the area value taken from the loaded address; it stays
				// empty until an address loads.
				if (id != null && !"".equals(id)) {
					UIHelper.showSelectMenDian(getApplicationContext(), id);
				} else {
					Toast.makeText(getApplicationContext(),
							"请求收货地址详细信息失败，没有获取到区域id，不能查看门店信息。", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.confirmorder_tv_lxkf:
			if (mendianID == null || ("").equals(mendianID)) {
				Toast.makeText(getApplicationContext(), "亲，请先选择门店哦", Toast.LENGTH_LONG).show();
			} else if (mendianPhone == null || ("").equals(mendianPhone)) {
				Toast.makeText(getApplicationContext(), "该店没有联系方式", Toast.LENGTH_LONG).show();
			} else {
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + mendianPhone));
				dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(dialIntent);
			}

			break;
		case R.id.daohang_detail_back:
			finish();
			break;
		case R.id.popu_changenum_btn_jian:
			// At 1 the minus button returns without changing anything, so the quantity never drops
			// below 1.
			if (num > 1) {
				et_popup.setText((--num) + "");
			} else {
				return;
			}
			break;
		case R.id.popu_changenum_btn_jia:
			et_popup.setText((++num) + "");
			break;
		case R.id.popu_changenum_qx:
			dialog.dismiss();
			break;
		case R.id.popu_changenum_qd:
			tv_num.setText(num + "");
			tv_goodsnum.setText(num + "");// 数量
			tv_goodssumjg.setText(num * jg + "");// 总价
			// Below minMoney the displayed total gets a flat 10 added, and the freight label is
			// left unchanged.
			if (num * jg >= minMoney) {
				tv_yf.setText("免运费");
			} else {
				tv_goodssumjg.setText(num * jg + 10 + "");
			}

			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	// 选择支付方式
	public void choide_payment() {
		// Labels come from Constant.app_payment_method. When splitting on "@" gives two parts,
		// user class 2 is offered both halves and other users only the second; otherwise the whole
		// string is split on commas. For "A,B@C,D", class 2 sees A, B, C, D and others see C, D.
		String statusString[] = Constant.app_payment_method.split("@");
		String statusIds[] = null;
		if (statusString.length == 2) {
			if (Constant.yimiuserclass == 2) {
				statusIds = Constant.app_payment_method.replace("@", ",")
						.split(",");
			} else {
				statusIds = statusString[1].split(",");
			}
		} else {
			statusIds = Constant.app_payment_method.split(",");
		}
		if (statusIds.length > 0) {
			// The final reference lets the click listener read the chosen label by its index.
			final String items[] = statusIds;
			new AlertDialog.Builder(this).setTitle("请选择支付方式")
					.setItems(statusIds, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							// The chosen label is also sent with the order as app_payment_default.
							// Labels that payTypeOf does not know leave payType at "0".
							Constant.app_payment_default = items[which];
							paymentChosen = true;
							// payType is reset before mapping, so an empty label also leaves the
							// code at "0".
							payType = "0";
							if ("".equals(Constant.app_payment_default)) {
								tv_payfs.setText("请选择支付方式");
								tv_payfs.setTextColor(Color.BLACK);
							} else {
								tv_payfs.setText(Constant.app_payment_default);
								tv_payfs.setTextColor(Color
										.parseColor("#dd540f"));
								payType = payTypeOf(Constant.app_payment_default);
							}
							dialogInterface.dismiss();
						}
					}).show();
		}
	}

	/** The payType code sent with the order for a payment label; "货到付款-现金支付" and unknown labels give "0". */
	private String payTypeOf(String label) {
		if ("米币支付".equals(label)) {
			return "6";
		} else if ("货到付款-POS刷卡".equals(label)) {
			return "1";
		} else if ("支付宝".equals(label)) {
			return "2";
		} else if ("银行转账".equals(label)) {
			return "3";
		} else if ("业主米币支付".equals(label)) {
			return "5";
		}
		return "0";
	}

	/**
	 * 显示提示框，确定后进入门店选择
	 * 
	 * @param msg
	 */
	public void showDialog(String msg) {
		// dialogs is shared with showDialogcallme, so each call replaces the dialog that the OK
		// handler dismisses.
		dialogs = new Dialog(this, R.style.MyDialogs);
		View view = LayoutInflater.from(this).inflate(R.layout.messagedialog,
				null);
		TextView tv_msg = (TextView) view.findViewById(R.id.msg_msg);
		tv_msg.setText(msg);
		view.findViewById(R.id.msg_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogs.dismiss();
						// Same id check as the store row click, run after the message is
						// acknowledged.
						if (id != null && !"".equals(id)) {
							UIHelper.showSelectMenDian(getApplicationContext(),
									id);
						} else {
							Toast.makeText(getApplicationContext(),
									"请求收货地址详细信息失败，没有获取到区域id，不能查看门店信息。", Toast.LENGTH_LONG).show();
						}
					}
				});

		// The no-title feature must be requested before setContentView, or Android throws.
		dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogs.setContentView(view);
		dialogs.show();
	}

	/**
	 * 显示确认框，确定后拨打门店电话
	 * 
	 * @param msg
	 */
	public void showDialogcallme(String msg) {
		// Two-button variant: OK places the call and cancel only closes the dialog.
		dialogs = new Dialog(this, R.style.MyDialogs);
		View view = LayoutInflater.from(this).inflate(
				R.layout.messagedialogqxorok, null);
		TextView tv_msg = (TextView) view.findViewById(R.id.msg_msg);
		tv_msg.setText(msg);
		view.findViewById(R.id.msg_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogs.dismiss();
						// 用intent启动拨打电话
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + mendianPhone));
						// ACTION_CALL starts the call at once and needs the CALL_PHONE permission;
						// without it startActivity throws a SecurityException.
						startActivity(intent);
					}
				});
		view.findViewById(R.id.msg_qx).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogs.dismiss();
					}
				});
		dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogs.setContentView(view);
		dialogs.show();
	}

	/**
	 * Only request code 1 is handled: "现金支付" sets payType to "0" and any other non-null label sets
	 * "1". A null data Intent or missing extras throws inside the try and is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 1) {
				// intent对象所携带
				String stateString = (String) data.getExtras().get("id");
				if (stateString != null) {
					tv_payfs.setText(stateString);
					if (("现金支付").equals(stateString)) {
						payType = "0";
					} else {
						payType = "1";
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Builds the quantity popup once; it cannot be cancelled, so only its cancel and confirm
	 * buttons close it, both handled in onClick.
	 */
	private void initPopup() {
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialog);
			dialog.setCancelable(false);
			View view = View.inflate(this, R.layout.popupw_change_num, null);

			view.findViewById(R.id.popu_changenum_btn_jian)
					.setOnClickListener(this);
			view.findViewById(R.id.popu_changenum_btn_jia)
					.setOnClickListener(this);
			view.findViewById(R.id.popu_changenum_qx).setOnClickListener(this);
			view.findViewById(R.id.popu_changenum_qd).setOnClickListener(this);
			et_popup = (EditText) view
					.findViewById(R.id.popu_changenum_et_num);
			dialog.setContentView(view);
		}
	}

	/**
	 * 获取默认收货地址
	 * 
	 * @return String
	 */
	public String default_ServiceOrderAdd() {
		// Each call stamps the current time, passed both raw and through Md5.getEncrypted, so two
		// calls give different URLs; the URL logged in onResponse is not the one that was
		// requested.
		long times = new Date().getTime();
		String url = SysConfig.ServiceOrderAdd(SysConfig.shop_default_AddressInfo,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), SysConfig.terminal,
				Constant.sessionId);
		Log.i("aaa", url);
		return url;
	}

	/**
	 * 获取默认收货地址
	 */
	private void getData() {

		// On success this also fills goodsid and starts store matching in address mode; on failure
		// it still fills goodsid, so an address picked later can be matched in onResume.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET,
				default_ServiceOrderAdd(), null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("aaa", default_ServiceOrderAdd());
						try {
							if (1 == response.getInt("status")) {// 地址获取成功
								tv_name.setText(response.getJSONObject("data")
										.getString("receivePerson"));
								String s = response.getJSONObject("data")
										.getString("charId");
								// charId is split on commas. For the four listed cities the city
								// name plus "市" and the third part replace it, so "北京,北京,朝阳区"
								// becomes "北京市朝阳区". Other regions keep charId as it is, commas
								// included, and a city entry with fewer than three parts throws
								// into the catch below.
								String[] strs = s.split(",");
								if ("北京".equals(strs[0])) {
									s = "北京市" + strs[2];
								} else if ("天津".equals(strs[0])) {
									s = "天津市" + strs[2];
								} else if ("上海".equals(strs[0])) {
									s = "上海市" + strs[2];
								} else if ("重庆".equals(strs[0])) {
									s = "重庆市" + strs[2];
								}
								tv_address.setText(s
										+ response.getJSONObject("data")
												.getString("adressName"));
								shouhuodizhiID=response.getJSONObject("data")
										.getString("addressId");
								// id holds the "char" value used to open store selection, while
								// shouhuodizhiID is the address id sent with the order.
								id = response.getJSONObject("data").getString(
										"char");
								idaddress = response.getJSONObject("data")
										.getString("charId");
								// goodsid is appended to without being reset; getData runs only
								// from onCreate, so ids 7 and 9 give "7,9" after the trim.
								for (int i = 0; i < Constant.goodslist.size(); i++) {
									goodsid += Constant.goodslist.get(i).get(
											"id")
											+ ",";
								}
								if (!"".equals(goodsid) && goodsid.length() > 0) {
									goodsid = goodsid.substring(0,
											goodsid.length() - 1);
									setMenDianPiPei(api.getMenDianPiPei(shouhuodizhiID, goodsid));
								} else {
									Toast.makeText(
											getApplicationContext(),
											"没有获取到商品id,请重新添加商品", Toast.LENGTH_LONG)
											.show();
									Log.e("aaa", "库存");
								}
								loading.dismiss();
							} else {// 地址获取失败
								// Both failure paths end with the add-address prompt; a non-empty
								// server msg is shown first.
								for (int i = 0; i < Constant.goodslist.size(); i++) {
									goodsid += Constant.goodslist.get(i).get(
											"id")
											+ ",";
								}
								if (!"".equals(goodsid) && goodsid.length() > 0) {
									goodsid = goodsid.substring(0,
											goodsid.length() - 1);
								} else {
									Toast.makeText(
											getApplicationContext(),
											"没有获取到商品id,请重新添加商品", Toast.LENGTH_LONG)
											.show();
									loading.dismiss();
								}

								// getString throws when "msg" is absent. The catch below then
								// calls loading.dismiss().
								if (response.getString("msg").equals("")
										|| response.getString("msg") == null) {
									tv_name.setText("请添加收货地址");
									loading.dismiss();
								} else {
									Toast.makeText(getApplicationContext(),
											response.getString("msg"), Toast.LENGTH_SHORT)
											.show();
									tv_name.setText("请添加收货地址");
									loading.dismiss();
								}
							}
						} catch (Exception e) {
							// Any missing key, bad index or parse error ends here and only hides
							// the spinner.
							e.printStackTrace();
							loading.dismiss();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loading.dismiss();
						Toast.makeText(getApplicationContext(), "请求服务器数据出错！",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
	/**
	 * Every reply, success or error, empties the store fields in Constant; the branch taken
	 * depends on mendianORadd at the time the reply arrives.
	 */
	private void setMenDianPiPei(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Method.GET, url, null, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						loading.dismiss();
						Constant.MENDIANID = "";
						Constant.MENDIANNAME = "";
						Constant.MENDIANPHONE = "";
						Log.e("kill", "kill----"+ response.toString());
						try {
							if (1 == response.getInt("status")) {
								if("md".equals(mendianORadd))
								{
									String ss = response.getString("data");
									// In store mode data is a stock string: "3,0,12" puts 3, 0 and
									// 12 into kcs[0..2], and a lone "5" sets only kcs[0]. In the
									// comma form an unparsable value or an index past the array is
									// skipped, and the older value stays.
									if(ss.indexOf(",")!=-1)
									{
										String strarray[] = ss.split(",");
										for (int i = 0; i < strarray.length; i++) {
											try
											{
												adapter.kcs[i]=Float.parseFloat(strarray[i]);
												adapter.notifyDataSetChanged();
											}
											catch(Exception ex)
											{
												ex.printStackTrace();
											}
										}
									}
									else
									{
										adapter.kcs[0]=Float.parseFloat(ss);
										adapter.notifyDataSetChanged();
									}									
								}
								else
								{
									// In address mode only the first store in the list is used;
									// its doorStoreNum fills kcs the same way, in goods order.
									JSONArray arr = response.getJSONArray("data");
									if (arr.length() > 0) {
										tv_fwmd.setText(arr.getJSONObject(0).getString("doorName"));
										Constant.MENDIANID = arr.getJSONObject(0).getString("id_ADoor");
										mendianID = Constant.MENDIANID;//门店ID
										mendianPhone = arr.getJSONObject(0).getString("doorTel");
										String kcsl = arr.getJSONObject(0).getString("doorStoreNum");
										Log.e("doorStoreNum", kcsl);
										if(kcsl!=null && !"".equals(kcsl))
										{
											String strarray[] = kcsl.split(",");
											for (int i = 0; i < strarray.length; i++) {
												try
												{
													adapter.kcs[i]=Float.parseFloat(strarray[i]);
													adapter.notifyDataSetChanged();
												}
												catch(Exception ex)
												{
													ex.printStackTrace();
												}
											}
										}
										
									} else {
										// With no store found, mendianID becomes "0" and kcs is
										// replaced by 100 zeros, so buying any positive quantity
										// fails the stock check.
										tv_fwmd.setText("请点击选择门店");
										Constant.MENDIANID = "0";
										mendianID = Constant.MENDIANID;
										adapter.kcs=new float[100];
										adapter.notifyDataSetChanged();
									}
								}
							} else {
								// Any status other than 1 shows the server msg; a missing msg
								// throws and is only logged.
								Toast.makeText(getApplicationContext(),response.getString("msg"),Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors clear the Constant store fields but leave mendianID and kcs
						// unchanged.
						loading.dismiss();
						Toast.makeText(getApplicationContext(), "请求服务器数据出错！",Toast.LENGTH_SHORT).show();
						Constant.MENDIANID = "";
						Constant.MENDIANNAME = "";
						Constant.MENDIANPHONE = "";
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
	
	/**
	 * 提交订单
	 * 
	 * @param url
	 */
	private void commitOrder(String url) {
		// On status 1 the screen closes after a success toast; otherwise it stays open with the
		// server's message so the user can submit again.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Method.GET, url, null, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						loading.dismiss();
						try {
							if (1 == response.getInt("status")) {
								Toast.makeText(getApplicationContext(),
										"提交订单成功。", Toast.LENGTH_LONG).show();
								finish();
							} else {
								Toast.makeText(getApplicationContext(),
										response.getString("msg"), Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// A malformed reply is only logged; the spinner was already dismissed
							// above.
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loading.dismiss();
						Toast.makeText(getApplicationContext(), "提交订单出错，请重新提交！",
								Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
	/*
	 * 获取运费信息
	 */
	private void getYunFei() {
		// Sends the session id and role; the request runs alongside getData and depends only on
		// the zjg computed in initView.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET,
				SysConfig.YUNFEI + "?id_Vip=" + Constant.sessionId
						+ "&role=" + Constant.role, null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							minMoney = response.getInt("minMoney");
							// With minMoney 50, a goods total of 30 and carriage 10, yf becomes
							// "10" and zjg becomes 40; at 50 or more yf is "0" and zjg is
							// unchanged.
							if (zjg >= minMoney) {
								yf = "0";
								tv_yf.setText("\uffe50(满" + minMoney + "元免运费)");
							} else {
								yf = response.getInt("carriage") + "";
								tv_yf.setText("\uffe5" + yf + "(满" + minMoney
										+ "元免运费)");
								zjg = zjg + response.getInt("carriage");
							}
							DecimalFormat myformat = new DecimalFormat();
							// The pattern always shows two decimals and groups thousands, so 2401
							// shows as "2,401.00", while a total below 1 has no leading zero, e.g.
							// ".50".
							myformat.applyPattern("##,###.00");
							tv_goodssumjg.setText(myformat.format(zjg));

							// The server default applies only if the user has not picked a
							// payment method yet.
							if (paymentChosen) {
								return;
							}
							// Default label from the server; payTypeOf maps it to the code sent
							// with the order.
							Constant.app_payment_default = response
									.getString("payment");
							payType = payTypeOf(Constant.app_payment_default);
							if ("".equals(Constant.app_payment_default)) {
								tv_payfs.setText("请选择支付方式");
								tv_payfs.setTextColor(Color.BLACK);
							} else {
								tv_payfs.setText(Constant.app_payment_default);
								tv_payfs.setTextColor(Color
										.parseColor("#dd540f"));
							}
						} catch (Exception e) {
							// A missing key stops processing at that point, and values set before
							// it stay.
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure yf stays "0" and minMoney keeps its default of 50.
						Toast.makeText(getApplicationContext(), "获取运费失败！", Toast.LENGTH_SHORT)
								.show();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
}
