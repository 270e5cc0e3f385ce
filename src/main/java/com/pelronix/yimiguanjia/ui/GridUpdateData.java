/*
 * Edits a text passed in the "update_info" extra, and Constant.GRID_UPDATE_INFO picks what happens
 * to it. Mode 0 hides the field. Mode 92 submits the text as an order-processing note through the
 * message task. Any other value returns the text to the caller. A successful submit in mode 92
 * sets Constant.queryType_guanjia, sends a broadcast and closes the screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

//management gridView  信息资料

public class GridUpdateData extends BaseActivity {

	private EditText et_person_update;
	/**
	 * The incoming text. It is null when the extra is absent.
	 */
	private String temp;
	private ProgressDialog netPd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_update_data);

		temp = getIntent().getStringExtra("update_info");

		initView();
		// Runs after initView, because et_person_update is only looked up there. It also fills the
		// hidden field in mode 0.
		et_person_update.setText(temp);
	}
	/**
	 * Stays null in mode 0, so the caller then receives a null "person_update" extra.
	 */
	private String person_update;
	private void initView() {

		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_personal_update_data));

		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_person_update = (EditText) findViewById(R.id.et_person_update);
		final Button  btn_person_update = (Button) findViewById(R.id.btn_person_update);

		// 0 hides the input, 92 switches the screen to order submission, and other values just
		// show the text for editing.
		if(Constant.GRID_UPDATE_INFO == 0){
			et_person_update.setVisibility(View.GONE);
		}else if (Constant.GRID_UPDATE_INFO == 92) { //订单流程要用
			et_person_update.setVisibility(View.VISIBLE);
			et_person_update.setText(temp);
			btn_person_update.setText("确认提交");
			tvTitle.setText("订单流程 ");
		}else{
			et_person_update.setVisibility(View.VISIBLE);
			et_person_update.setText(temp);
		}

		btn_person_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constant.GRID_UPDATE_INFO == 92){

					// The note goes into the request URL. Removing "&" and trimming turns "  a&b "
					// into "ab".
					et_person_update.setText(et_person_update.getText().toString().replace("&", ""));
					et_person_update.setText(et_person_update.getText().toString().trim());
					// A note of only spaces or "&" characters becomes empty and is rejected here.
					if("".equals(et_person_update.getText().toString())){
						Toast.makeText(GridUpdateData.this, "亲，请填写处理备注信息哦", Toast.LENGTH_LONG).show();
					}else{
						run_process();
					}
					
				}else{

					if(Constant.GRID_UPDATE_INFO != 0){
						person_update = et_person_update.getText().toString();
					}

					Intent intent = new Intent(GridUpdateData.this, GridViewHtml.class);
					intent.putExtra("person_update", person_update);
					// Result code 4 returns the text to the activity that started this one, and
					// the screen then closes.
					setResult(4, intent);

					finish();
				}

			
			}
		});
	}
	
	
	private void run_process() {
		// Only a failure to start the task is caught here. Request errors are handled in
		// onPostExecute.
		try {
			message svr_run = new message();
			svr_run.execute();
		} catch (java.lang.Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG)
			.show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}

	}

	class message extends AsyncTask<Object, Object, Object> {

		protected void onPreExecute() {
			netPd = ProgressDialog.show(GridUpdateData.this, null, "请稍等...");
		}

		protected Object doInBackground(Object... arg0) {
			String result = null;
			long times = new Date().getTime();
			String encode_pass = Md5.getEncrypted(Md5.LongOrString(times));
			// The mode is sent as a string, for example "92", together with the order id, the
			// note, the hashed and plain timestamp, and the session id.
			String url = SysConfig.GoAndDonwService(Constant.serviceOrderId,""+Constant.GRID_UPDATE_INFO,et_person_update.getText().toString(), encode_pass,Md5.LongOrString(times),SysConfig.terminal,Constant.sessionId);
			result = NetManager.getMsg(url);
			Log.i("dev test say", "" + result);
			return result;
		}

		protected void onPostExecute(Object result) {
			if (result != null) {
				try {
					JSONObject job = new JSONObject(result.toString());
					// A reply without "status" throws JSONException and is handled by the catch
					// below.
					String status = job.getString("status");
					if ("1".equals(status)) {
						// Sets the query type to 1 and broadcasts the action so registered
						// receivers can react before this screen closes.
						Constant.queryType_guanjia = 1;
						Intent Intent = new Intent(Constant.ACTION_NAME_paicheng_yipaicheng);
						sendBroadcast(Intent);
						ShowToast.showTips(R.drawable.tips_smile, "提交成功",GridUpdateData.this);
						finish();
					} else {
						// A failed reply without "msg" also throws JSONException, which leads to
						// the generic tip.
						String mess = job.getString("msg");
						ShowToast.showTips(R.drawable.tips_error, mess,GridUpdateData.this);
					}

				} catch (JSONException e) {
					// A response that is not JSON prints the trace and shows an error tip. The
					// dialog is still dismissed below.
					e.printStackTrace();
					ShowToast.showTips(R.drawable.tips_error, "提交失败，请重试",GridUpdateData.this);
				}
			}
			// The dialog is dismissed on every path, including a null reply.
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	


}
