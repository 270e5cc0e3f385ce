/*
 * Shows the housekeeper's message list, fetched from the server one page of ten at a time.
 * Checking the first radio button at the end of initView starts the first load. The list footer
 * loads the next page by raising pageNo and running a fresh newsListAsyncTask. Each task fills its
 * own pageNews list in getNews off the main thread. onPostExecute then appends that list to
 * listNews, which the SimpleAdapter reads, and rolls pageNo back if the page failed. Choosing the
 * second radio button opens MainActivity and closes this screen.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.SwipeListView;
import com.sk.im.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管家消息列表
 */
public class Housekeeper_Message_List extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Bound to listNews, the same list onPostExecute appends each page to, so appended rows show
	 * after notifyDataSetChanged.
	 */
	private SimpleAdapter adapter;
	private ListView mListView;
	private RadioGroup radioGroup;
	private RadioButton button0,button1;
	private ImageView tv_radio0,tv_radio1;
	public int currIndex = 0; 
	private ProgressDialog netPd;
	/**
	 * A 1-based page index sent to the server. getNews reads this field directly, so it must hold
	 * the wanted page before a task executes.
	 */
	private int pageNo=1;
	private int pagesize=10;
	private List<HashMap<String, Object>> listNews;
	/**
	 * Holds the task for the first page. An AsyncTask can run only once, so each footer click
	 * creates a new one.
	 */
	private newsListAsyncTask asyncTask;
	private String msg;
	private TextView text_view;
	private ProgressBar moreProgressBar;
	private final int SUCCESS =0;
	private final int NONEWS =1;
	private final int LOADERROR =2;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housekeeper_message_list);
		initView();
	}
	
	/**
	 * 初始化对象
	 */
	private void initView() {
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_housekeeper_message_list));
		ImageView ivBack = (ImageView)findViewById(R.id.daohang_detail_back);
		mListView = (SwipeListView)findViewById(R.id.listview);
		asyncTask = new newsListAsyncTask();
		listNews = new ArrayList<HashMap<String,Object>>();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The row position indexes listNews directly. The chosen msgID reaches
				// Housekeeper_Message_Item through the static Constant.msgId, not through the
				// Intent.
				Constant.msgId = listNews.get(position).get("msgID").toString();
				startActivity(new Intent(Housekeeper_Message_List.this, Housekeeper_Message_Item.class));
			}
		});
		// ----------返回按钮点击监听-------------------------------------------------------------|
	    ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
	    button0 = (RadioButton)findViewById(R.id.radio0);
	    button1 = (RadioButton)findViewById(R.id.radio1);
	    tv_radio0 = (ImageView)findViewById(R.id.tv_radio0);
	    tv_radio1 = (ImageView)findViewById(R.id.tv_radio1);
	    
	    View v=LayoutInflater.from(this).inflate(R.layout.list_footview, null);
	    // Added before any adapter is set, because older Android versions reject addFooterView
	    // after setAdapter.
	    mListView.addFooterView(v);
	    ((RelativeLayout)v.findViewById(R.id.list_footview)).setOnClickListener(new View.OnClickListener(){
	            @Override
	            public void onClick(View arg0){
	            	// Moves to the next page before the new task starts, since getNews reads
	            	// pageNo rather than its argument. onPostExecute undoes this step if the page
	            	// fails.
	            	pageNo++;
	            	asyncTask = new newsListAsyncTask();
        			asyncTask.execute(pageNo);
	            }
	        });
	    moreProgressBar = (ProgressBar)v.findViewById(R.id.footer_progress);
	    text_view = (TextView)v.findViewById(R.id.text_view);
	    
	    radioGroup.setOnCheckedChangeListener(this);
	    // Checking this button fires onCheckedChanged and so triggers the first load. It comes
	    // last because the listener and the footer views used by onPreExecute must already be in
	    // place.
	    button0.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		switch(arg1){
		case R.id.radio0:
			setBackground(tv_radio0,tv_radio1);
			getMoreNewsList();
			break;
		case R.id.radio1:
			setBackground(tv_radio1,tv_radio0);
			// Leaving through the second tab replaces this screen with MainActivity instead of
			// switching content in place.
			startActivity(new Intent(Housekeeper_Message_List.this,MainActivity.class));
			finish();
			break;
		}
	}
	
	private void setBackground(ImageView tv_yes,ImageView tv_no) {		
		tv_yes.setImageResource(R.drawable.paicheng_yes);
		tv_no.setImageResource(R.drawable.paicheng_no);
	}
	
	// 获取信息列表------------------------------------------------------------------------------
	private void getMoreNewsList() {
		try {
			// The task's onPostExecute runs on the main thread only after this method returns, so
			// the adapter created just below exists before notifyDataSetChanged is called.
			asyncTask.execute(pageNo);
			// 定义一个SimpleAdapter的对象
			adapter = new SimpleAdapter(this, listNews, R.layout.message_item,
					new String[] { "title", "time" }, new int[] {
							R.id.tv_msg, R.id.tv_time });

			mListView.setAdapter(adapter);
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the background thread. It appends parsed rows to the given list and returns SUCCESS,
	 * NONEWS or LOADERROR. It also stores the server's msg for onPostExecute to show. The id
	 * argument is not read; the page comes from the pageNo field.
	 */
	public Integer getNews(List<HashMap<String, Object>> listNews, int id) {
		long times = new Date().getTime();
		String s = "";
		HashMap<String, Object> map;
		String url = "";
		// Sets the shared Constant.msgType from the role: 0 for role 0 and 1 for any other role.
		// The request below sends Constant.queryMsgType instead.
		if(Constant.role != 0){
			Constant.msgType =1;
		}else{
			Constant.msgType =0;
		} 
			// The current time in milliseconds is sent both as a string and through
			// Md5.getEncrypted. The session id is passed twice.
			url = SysConfig.getMessageList(SysConfig.USER_MESSAGE_LIST, pageNo, pagesize,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,Constant.sessionId
					,Constant.queryMsgType,Constant.role,Constant.sessionId);
		s = NetManager.getMsg(url);
		try {
			JSONObject res = new JSONObject(s);
			int status = res.getInt("status");
			msg = res.getString("msg");
			if (status == 1) {
				JSONArray array = res.getJSONArray("data");
				// A status of 1 with an empty data array counts as NONEWS, so a page past the end
				// is reported rather than treated as success.
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = (JSONObject) array.opt(i);
						map = new HashMap<String, Object>();
						map.put("msgID", obj.getString("msgID"));
						map.put("title", obj.getString("title"));
						String dateTime = obj.getString("time");
						String time = getStrTime(dateTime);
						map.put("time",time);
						listNews.add(map);
					}
				} else {
					return NONEWS;
				}
			} else {
				return LOADERROR;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return LOADERROR;
		}
		return SUCCESS;

	}
	/**
	 * @Description: 秒数转换为时间
	 */
	public String getStrTime(String time) {
		// Treats the input as Unix seconds. For example, "60" becomes 60000 ms and formats as one
		// minute past the epoch in the device's time zone. An empty string gives back an empty
		// string.
		String re_StrTime = "";
		if(time.equals("")){
			re_StrTime = "";
		}else{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long loc_time = Long.valueOf(time);// 秒
		re_StrTime = sdf.format(new Date(loc_time * 1000));// 精确到毫秒
		}
		return re_StrTime;
	}

//	获取新闻列表----------------------------------------------------------------------------
	class newsListAsyncTask extends AsyncTask<Object, Integer, Integer> {

		/**
		 * A new list for each task, so each page's rows are appended to listNews only once.
		 */
		private List<HashMap<String, Object>> pageNews = new ArrayList<HashMap<String, Object>>();

		protected void onPreExecute() {
			text_view.setVisibility(View.GONE);
			moreProgressBar.setVisibility(View.VISIBLE);
		}

		protected Integer doInBackground(Object... params) {
			return getNews(pageNews,(Integer) params[0]);
		}

		protected void onPostExecute(Integer result) {
			// Rows parsed off the main thread are appended here on the main thread, then the
			// adapter is refreshed.
			listNews.addAll(pageNews);
			adapter.notifyDataSetChanged();
			// For example, if page 3 fails, pageNo drops back to 2 and the next footer click
			// requests page 3 again. Page 1 is never decremented.
			if (result != SUCCESS && pageNo > 1) {
				pageNo--;
			}
			text_view.setVisibility(View.VISIBLE);
			moreProgressBar.setVisibility(View.GONE);
			// NONEWS and LOADERROR both show the msg that getNews stored from the response.
			switch (result) {
			case NONEWS:
				ShowToast.showTips(R.drawable.tips_error, msg, Housekeeper_Message_List.this);
				break;
			case LOADERROR:
				ShowToast.showTips(R.drawable.tips_error, msg, Housekeeper_Message_List.this);
				break;
			case SUCCESS:
				break;
			}
		}

	}

}
