/*
 * Lists friend-request messages as rows, each with a head image and a status sentence, and lets
 * the user agree to or refuse a pending request. getView picks the sentence from msgtype and
 * sectype, and it shows the two buttons only for msgtype 1. A button click stores the row index,
 * the row's views and the action in instance fields, and the target ids in static Constants
 * fields, then starts a Commits task. Commits reads those values, sends the request off the UI
 * thread, and on success rewrites that row's bean and text in place before asking a hosting
 * AddFriendIsActivity to reload.
 */
package com.sk.im.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.sk.im.bean.AddFriendIsBean;
import com.sk.im.network.NetManager;
import com.sk.im.network.SysConfig;
import com.sk.im.ui.AddFriendIsActivity;
import com.sk.im.util.Constants;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.pelronix.yimiguanjia.utils.Md5;
import com.sk.im.util.ShowToast;
import com.pelronix.yimiguanjia.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddFriendIsAdapter extends BaseAdapter {

	/**
	 * Replaced as a whole by loadData; the positions given to getView and stored in selectedIndex
	 * are indexes into this list.
	 */
	private List<AddFriendIsBean> empList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Created in Commits.onPreExecute and dismissed in onPostExecute, or in loginCommit if
	 * starting the task throws.
	 */
	private ProgressDialog netPd;
	/**
	 * btn1, btn2, posNames, selectedIndex and action are written by the latest button click and
	 * read later in Commits.onPostExecute, so they always describe the most recent click.
	 */
	private Button btn1,btn2;
	private int selectedIndex;
	private String action;
	private TextView posNames;

	public AddFriendIsAdapter(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		empList = new ArrayList<AddFriendIsBean>();
	}

	/**
	 * A null argument is ignored and the current rows stay; otherwise the list is kept by
	 * reference, so later changes the caller makes to it show on the next refresh.
	 */
	public void loadData(List<AddFriendIsBean> newsBeans) {
		if (newsBeans != null) {
			empList = newsBeans;
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return empList.size();
	}

	public Object getItem(int arg0) {
		return empList.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_friend_is, null);
		}
		ImageViewCheach image = (ImageViewCheach) ViewHolder.get(convertView,
				R.id.empImage);
		TextView posName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
		final Button btn_agree = (Button) ViewHolder.get(convertView, R.id.btn_agree);
		final Button btn_refuse = (Button) ViewHolder.get(convertView, R.id.btn_refuse);
		String url = empList.get(position).getHeadportrait();
		
		// msgtype 1 is a pending request and shows both buttons; 2 reads as agreed and any other
		// value as refused. sectype 0 words the sentence from this user's side, and any other
		// value words it from the other person's side.
		int msgtype = empList.get(position).getMsgtype();
		if(msgtype == 1){
			posName.setText(empList.get(position).getUser_name()+"请求添加您为好友");
			btn_agree.setVisibility(View.VISIBLE);
			btn_refuse.setVisibility(View.VISIBLE);
		}else{
			btn_agree.setVisibility(View.GONE);
			btn_refuse.setVisibility(View.GONE);
			int sectype = empList.get(position).getSectype();
			if(msgtype == 2){
				if(sectype == 0){
					posName.setText("我同意了"+empList.get(position).getUser_name()+"的好友请求");
				}else{
					posName.setText(empList.get(position).getUser_name()+"同意了您得好友请求");
				}
			}else{
				if(sectype == 0){
					posName.setText("我拒绝了"+empList.get(position).getUser_name()+"的好友请求");
				}else{
					posName.setText(empList.get(position).getUser_name()+"拒绝了您得好友请求");
				}
			}
		}
		
		if (url != null && !"".equals(url)) {

			// The app's shared loader and its 20-entry cache serve every binding.
			image.setImageUrl(Constant.webUrl+url, RequestManager.getImageLoader());

		}
		// The position is stored as the tag and parsed back on click, so the index is the one this
		// view was last bound to.
		btn_agree.setTag(position);
		btn_agree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Keeping this row's views lets onPostExecute hide the buttons and rewrite the
				// text of the row that was clicked.
				posNames = posName;
				btn1 = btn_agree;
				btn2=btn_refuse;
				selectedIndex = Integer.parseInt(v.getTag().toString());
				// The target ids go into static fields, which doInBackground reads to build the
				// request url.
				Constants.auserid = empList.get(selectedIndex).getAuserid();
				Constants.pid = empList.get(selectedIndex).getPid();
				// onPostExecute compares against this value to decide whether to write back the
				// agreed or the refused state.
				action = SysConfig.agreeFriends;
				loginCommit();
				

			}
		});
		btn_refuse.setTag(position);
		btn_refuse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				posNames = posName;
				btn1 = btn_agree;
				btn2=btn_refuse;
				selectedIndex = Integer.parseInt(v.getTag().toString());
				Constants.auserid = empList.get(selectedIndex).getAuserid();
				Constants.pid = empList.get(selectedIndex).getPid();
				action = SysConfig.refuceFriends;
				loginCommit();
				

			}
		});
		return convertView;
	}

	/** 提交同意或拒绝好友请求 */
	private void loginCommit() {
		// If starting the task throws, the user gets a network toast, and a dialog left over from
		// an earlier run is dismissed.
		try {
			new Commits().execute();
		} catch (Exception e) {
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}

	class Commits extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			netPd = ProgressDialog.show(context, null, "请稍后...");
		}

		@Override
		protected Object doInBackground(Object... params) {
			 // The current time in milliseconds is sent both as text and as its Md5 digest,
			 // together with the session id and the terminal value.
			 long times = new Date().getTime();
			 String url = SysConfig.agreeFriends(action,Constants.auserid,Constants.pid,Constant.sessionId,Md5.getEncrypted(Md5.LongOrString(times)),Md5.LongOrString(times),SysConfig.terminal);
		     String  result = NetManager.getMsg(url);
		     Log.i("asd", "result:" + result);
		     return result;
		}
		@Override
		protected void onPostExecute(Object result) {
			// A null result skips parsing and toasts, but the dialog is still dismissed below.
			if(result != null){
				try{
					
					JSONObject jsonObject = new JSONObject(result.toString());
					int code = jsonObject.getInt("resultCode");
					String message = jsonObject.getString("msg");
					// Code 1 means success; any other code only shows the server's msg.
					if(code == 1){
						btn1.setVisibility(View.GONE);
						btn2.setVisibility(View.GONE);
						if (SysConfig.agreeFriends.equals(action)) {
							
							// The bean is changed in place to msgtype 2 (agreed) or 3 (refused)
							// with sectype 0, so a later getView draws the same sentence that is
							// set directly here.
							AddFriendIsBean add = empList.get(selectedIndex);
							add.setMsgtype(2);
							add.setSectype(0);
							empList.set(selectedIndex, add);

							posNames.setText("我同意了"+empList.get(selectedIndex).getUser_name()+"的好友请求");

						} else {
							
							AddFriendIsBean add = empList.get(selectedIndex);
							add.setMsgtype(3);
							add.setSectype(0);
							empList.set(selectedIndex, add);
							posNames.setText("我拒绝了"+empList.get(selectedIndex).getUser_name()+"的好友请求");
						}
						// Passing the same list back only triggers notifyDataSetChanged.
						loadData(empList);
						ShowToast.showTips(R.drawable.tips_error, message,
								context);
					}else{
						ShowToast.showTips(R.drawable.tips_error, message,
								context);
					}
				    // Whatever the code, a host AddFriendIsActivity is asked to fetch its list
				    // again.
				    if (context instanceof AddFriendIsActivity) {
				        final AddFriendIsActivity ac = (AddFriendIsActivity) context;
				        ac.getMoreNewsList();
				    }
					
				}catch(Exception e){
					Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
			
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}

}
