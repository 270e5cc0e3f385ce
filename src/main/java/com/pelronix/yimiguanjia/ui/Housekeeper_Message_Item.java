/*
 * Shows a single housekeeper message: its time, title and content. onCreate binds the views first,
 * then starts MoreNewsList. Its background step requests the message chosen by the shared
 * Constant.msgId and Constant.msgType for the current session, signed with a timestamp. Back on
 * the main thread, the reply is parsed into a MessageListBean and written to the three text views
 * by setWigth. A progress dialog stays up for the whole request.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.MessageListBean;
import com.pelronix.yimiguanjia.utils.DateString;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 管家消息单项
 *
 */
public class Housekeeper_Message_Item extends BaseActivity {

	private ProgressDialog netPd;
	private TextView tv_time,tv_title,tv_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_item_xiang);
		
		// initView must run before the request, so the text view fields exist by the time setWigth
		// fills them.
		initView();
		getMoreNewsList();
		
	}

	private void initView() {
        TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
        tvTitle.setText(getResources().getString(R.string.page_housekeeper_message_item));
        ImageView ivBack = ((ImageView)findViewById(R.id.daohang_detail_back));      
        ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
        
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
	}
	
	private void getMoreNewsList() {
		try {
			new MoreNewsList().execute();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			if(netPd != null){
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	
	class MoreNewsList extends AsyncTask<Object, Object, Object>{  
        protected void onPreExecute(){  
           netPd = ProgressDialog.show(Housekeeper_Message_Item.this, null, "请稍后...");
        }  
    
        protected Object doInBackground(Object... params) {
    		int i = 0;//消息ID，未设置时为0
    		if(Constant.msgId != null){
    			// intValue drops any fractional part; for example, 42.9 becomes 42.
    			BigDecimal bigDecimal = new BigDecimal(Constant.msgId);
    			i=bigDecimal.intValue();
    		}
    		Date date = new Date();
    		long times = date.getTime();

    		// The current time in ms is sent as a string and as its MD5 digest, together with the
    		// session ID, the message ID and the message type.
    		String result = NetManager.getMsg(SysConfig.getMessgeDealit(
    				SysConfig.USER_MESSAG_INFO, Md5.getEncrypted(Md5.LongOrString(times)), 
    				Md5.LongOrString(times), SysConfig.terminal, Constant.sessionId, i,Constant.msgType));
    		return result;
        }    
    
        protected void onPostExecute(Object result) {
        	if(result != null){
            try {
        		String loginResult = result.toString().trim();
    			IEntity entity = DataConvertUtil.fromJson(loginResult, IEntity.class);
    			int status = entity.getStatus() ;
    	    	if (status == 1) {
    	    		// data arrives as a generic object, so Gson serializes it back to JSON, which
    	    		// is then parsed again as a MessageListBean.
    	    		Gson s = new Gson();	    		
    	    		String dd = s.toJson(entity.getData());	    		
    	    		MessageListBean bean=DataConvertUtil.fromJson(dd, MessageListBean.class);

    	    		setWigth(bean);
    	    	} else if(status == 0){
    	    		ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), Housekeeper_Message_Item.this);
    	    	}
            
            } catch (Exception e) { 	
	    		ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", Housekeeper_Message_Item.this);
            }
        }
        	// The dialog is dismissed in every case, including a null result.
        	if(netPd != null){
				netPd.dismiss();
			}
        }     
	}
	
	private void setWigth(MessageListBean bean) {
		// A send time of 0 is shown as "---"; any other value is formatted by
		// DateString.getStrTimesz.
		if(bean.getSendTime() != 0){
			String timeString = DateString.getStrTimesz(bean.getSendTime());
			tv_time.setText(timeString);
		}else{
			tv_time.setText("---");
		}		
		tv_title.setText(bean.getTitle());
		tv_content.setText(bean.getContent());
	}
}
