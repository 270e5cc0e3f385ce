/*
 * Edits one value for a calling screen and hands the new value back as the activity result. The
 * starting value arrives in the update_info extra, and Constant.GRID_UPDATE_INFO picks the mode: 0
 * shows a tappable time label filled from a wheel picker dialog, and any other value shows a
 * free-text box. The save button reads whichever view is active and finishes with result code 4
 * and a person_update extra. showDateEn and getTimes turn the picker's current values into other
 * text and millisecond forms.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.timeWidget.ScreenInfo;
import com.pelronix.yimiguanjia.utils.timeWidget.WheelMain;

import java.util.Calendar;

/**
 * 人员修改修改
 *
 */
public class RoleGridUpdateData extends BaseActivity {
	private String person_update;
	private String temp;
	private EditText et_person_update;
	/**
	 * Replaced each time the picker opens. showDateEn and getTimes read it, so they need
	 * setmore_remind to have run first.
	 */
	private WheelMain wheelMain ;
	private int year,month,day,hour,min;
	private long time;
	private TextView tv_person_time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_update_data);
		temp=getIntent().getStringExtra("update_info");
		initView();
		et_person_update.setText(temp);
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		TextView tvTitle=(TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_personal_update_data));
		ImageView ivBack=(ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoleGridUpdateData.this.finish();
			}
		});
		tv_person_time=(TextView) findViewById(R.id.tv_person_time);
		et_person_update=(EditText) findViewById(R.id.et_person_update);
		
		// The mode must be set in Constant before this activity starts. It is read again on save,
		// so both branches pick the same view.
		if(Constant.GRID_UPDATE_INFO==0){//选择日期
			et_person_update.setVisibility(View.GONE);
			tv_person_time.setVisibility(View.VISIBLE);
			tv_person_time.setText(temp);
		}else{
			et_person_update.setVisibility(View.VISIBLE);
			tv_person_time.setVisibility(View.GONE);
			et_person_update.setText(temp);
		}
		
		tv_person_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setmore_remind();
			}
		});
		
		findViewById(R.id.btn_person_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constant.GRID_UPDATE_INFO==0){
					person_update=tv_person_time.getText().toString();
				}else{
					person_update=et_person_update.getText().toString();
				}
				Intent intent=new Intent(RoleGridUpdateData.this,GridViewHtml.class);
				intent.putExtra("person_update", person_update);
				// setResult delivers this intent with code 4 to the activity that started this
				// one, through onActivityResult; the GridViewHtml component is only carried along
				// inside the intent.
				RoleGridUpdateData.this.setResult(4, intent);
				RoleGridUpdateData.this.finish();
			}
		});
	}
	
	
	 /**
	  * 时间选择器
	  */
	 public void setmore_remind(){
			View timepickerview = LayoutInflater.from(this).inflate(R.layout.selectbirthday, null);
			ScreenInfo screenInfo = new ScreenInfo(this);
			wheelMain = new WheelMain(timepickerview);
			wheelMain.screenheight = screenInfo.getHeight();
			
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DATE);
 
			hour=calendar.get(Calendar.HOUR_OF_DAY);
			min=calendar.get(Calendar.MINUTE);
			// Opens the wheels at the current month, day, hour and minute, but with the year one
			// ahead; month is Calendar's zero-based value.
			wheelMain.showHours(year+1, month, day, hour, min);
			
			final Dialog dialog=new AlertDialog.Builder(this).setView(timepickerview).show();
			
			Window window=dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle);
			
			Button btn = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
			//确定
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Suffixes follow year, month, day, hour and minute, so wheel values month 7,
					// day 9, hour 14 and minute 5 give the year followed by 7月9日14时5分.
					String showDate=showDate(wheelMain,new String[] { "年","月","日","时","分"});
	
					tv_person_time.setText(showDate);
					dialog.dismiss();
				}
				
			});	
		}
	 
	    public String showDate(WheelMain wheelMain,String[] formart) {
		   StringBuffer sbDate = new StringBuffer();
		   sbDate.append(wheelMain.getYear());
		   sbDate.append(formart[0]);
		   sbDate.append(wheelMain.getMonth());
		   sbDate.append(formart[1]);
		   sbDate.append(wheelMain.getDay());
		   sbDate.append(formart[2]);
		   // Appending the empty string adds nothing, so the day suffix runs straight into the
		   // hour.
		   sbDate.append("");
		   sbDate.append(wheelMain.getHours());
		   sbDate.append(formart[3]);
		   sbDate.append(wheelMain.getMin());
		   sbDate.append(formart[4]);
		   return sbDate.toString();
	   }
	 
	   /**
	    * Uses only three suffixes: after year, after month and after hour. It adds a space before
	    * the hour and a fixed :00 at the end, so with {"-","-",":"}, hour 14 and minute 5 give
	    * year-month-day 14:5:00.
	    */
	   public String showDateEn(WheelMain wheelMain,String[] formart) {
		   StringBuffer sbDate = new StringBuffer();
		   sbDate.append(wheelMain.getYear());
		   sbDate.append(formart[0]);
		   sbDate.append(wheelMain.getMonth());
		   sbDate.append(formart[1]);
		   sbDate.append(wheelMain.getDay());
		   sbDate.append(" ");
		   sbDate.append(wheelMain.getHours());
		   sbDate.append(formart[2]);
		   sbDate.append(wheelMain.getMin());
		   sbDate.append(":");
		   sbDate.append("00");
		   return sbDate.toString();
	   }
	 public long getTimes() {
		    //时间转换
			int yearTemp=wheelMain.getYear();                 
			int dayTemp=wheelMain.getDay();
			int hourTemp=wheelMain.getHours();
			int minTemp=wheelMain.getMin();
			// The wheel month is taken as one-based while Calendar months start at 0, so wheel
			// month 7 becomes 6.
			int mouthTemp=wheelMain.getMonth()-1;
		    Calendar calendar = Calendar.getInstance();
		    // set keeps the seconds and milliseconds of the current time, so the result is not
		    // rounded to the minute.
		    calendar.set(yearTemp, mouthTemp, dayTemp,hourTemp,minTemp);
		    long phoneTime = calendar.getTimeInMillis();//得到毫秒数
		    return phoneTime;
	 } 
}
