/*
 * Edits one profile field, chosen by the global Constant.USER_UPDATE_INFO, and returns the new
 * value to the caller with result code 4 in extra "person_update". The current value arrives in
 * extra "update_info". Mode 5 shows a male/female radio group, and mode 6 shows a date text that
 * opens a wheel picker. Every other mode shows a text box, and mode 9 also shows a hint toast. On
 * save, the same mode check decides whether the value comes from temp, the date text or the text
 * box.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.timeWidget.ScreenInfo;
import com.pelronix.yimiguanjia.utils.timeWidget.WheelMain;

import java.util.Calendar;

/**
 * 个人中心资料修改
 */
public class PersonalCenterUpdateData extends BaseActivity {
	private EditText et_person_update;
	/**
	 * Set only when save is pressed. In mode 6 it is overwritten with the date text before it is
	 * sent.
	 */
	private String person_update;//即时记录当前输入框的信息
	private LinearLayout ll_sex;
	private TextView tv_person_time;
	private RadioGroup sex = null;
	private RadioButton male = null;
	private RadioButton female = null;
	/**
	 * Starts as the incoming value. In mode 5 it always ends as "男" or "女", and the radio listener
	 * updates it.
	 */
	private String temp;
	private WheelMain wheelMain;
	/**
	 * Written by setmore_remind only to seed the picker with the current date and time.
	 */
	private int year,month,day,hour,min;
	private long time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_update_data);
		initView();
	}
	
	private void initView() {
		TextView tvTitle = (TextView)findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(
				R.string.page_personal_update_data));
		ImageView ivBack = (ImageView)findViewById(R.id.daohang_detail_back);
		sex = (RadioGroup) findViewById(R.id.sex);
		male = (RadioButton) findViewById(R.id.male);
		female = (RadioButton) findViewById(R.id.female);
		//性别布局
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		//时间选择
		tv_person_time = (TextView) findViewById(R.id.tv_person_time);
		et_person_update = (EditText) findViewById(R.id.et_person_update);
		temp = getIntent().getStringExtra("update_info");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//根据修改项显示对应的输入控件
		if (Constant.USER_UPDATE_INFO == 5) {
			et_person_update.setVisibility(View.GONE);
			ll_sex.setVisibility(View.VISIBLE);
			tv_person_time.setVisibility(View.GONE);
			// Any value other than "男", including a missing extra, selects female. temp is then
			// set to match, so saving unchanged returns what is shown.
			if ("男".equals(temp)) {
				male.setChecked(true);
			} else {
				female.setChecked(true);
				temp = "女";
			}
		} else if (Constant.USER_UPDATE_INFO == 6) {
			et_person_update.setVisibility(View.GONE);
			ll_sex.setVisibility(View.GONE);
			tv_person_time.setVisibility(View.VISIBLE);
			tv_person_time.setText(temp);
		}else if (Constant.USER_UPDATE_INFO == 9) {
			et_person_update.setVisibility(View.VISIBLE);
			ll_sex.setVisibility(View.GONE);
			tv_person_time.setVisibility(View.GONE);
			et_person_update.setText(temp);
			ShowToast.showTips(R.drawable.tips_smile,
					"请输入管家姓名，仅可以匹配一次管家哦", PersonalCenterUpdateData.this);
		}else {
			et_person_update.setVisibility(View.VISIBLE);
			ll_sex.setVisibility(View.GONE);
			tv_person_time.setVisibility(View.GONE);
			et_person_update.setText(temp);
		}
		// Registered after the initial setChecked, so that initial check does not fire it and temp
		// keeps the shown choice until the user changes it.
		sex.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
		
		//时间
		tv_person_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setmore_remind();
			}
		});
		
		//保存
		findViewById(R.id.btn_person_update).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Read in every mode, but sent only in the final else branch, because the text box
				// is hidden in modes 5 and 6.
				person_update = et_person_update.getText().toString();
				Intent intent = new Intent(PersonalCenterUpdateData.this,
						Personal_Center_Data.class);
				if (Constant.USER_UPDATE_INFO == 5) {
					// 修改性别
					intent.putExtra("person_update", temp);
				} else if (Constant.USER_UPDATE_INFO == 6) {
					// 修改时间
					person_update = tv_person_time.getText().toString();
					intent.putExtra("person_update", person_update);
				}else {
					// 修改其它项
					intent.putExtra("person_update", person_update);
				}
				// The caller receives code 4. It must read "person_update" from the returned
				// intent.
				setResult(4, intent);
				finish();
			}
		});
	}
	
	/**
	 * 弹出时间选择器
	 */
	public void setmore_remind() {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.selectbirthday, null);
		
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight =  screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is 0. The picker is seeded with the current
		// month, day and time and with the year plus 84.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);
		wheelMain.showHours(year+84, month, day, hour, min);
		// The dialog is pinned to the bottom of the window and uses the mystyle animation.
		final Dialog dialog1 = new AlertDialog.Builder(this)
		.setView(timepickerview).show();
	Window window = dialog1.getWindow();
	
	window.setGravity(Gravity.BOTTOM);
	window.setWindowAnimations(R.style.mystyle);
	
	Button btn = (Button)timepickerview.findViewById(R.id.btn_datetime_sure);
	btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The result is the year, "-", the month, "-", the day, then two spaces. The spaces
			// come from the third separator.
			String showDate = showDate(wheelMain, new String[] {"-", "-", "  "});
			tv_person_time.setText(showDate);
			dialog1.dismiss();
		}
	});
}
	/**
	 * Reads formart[0] to formart[2] only. A shorter array throws ArrayIndexOutOfBoundsException,
	 * and extra entries are ignored.
	 */
	public String showDate(WheelMain wheelMain, String[] formart) {
		StringBuffer sbDate = new StringBuffer();
		sbDate.append(wheelMain.getYear());
		sbDate.append(formart[0]);
		sbDate.append(wheelMain.getMonth());
		sbDate.append(formart[1]);
		sbDate.append(wheelMain.getDay());
		sbDate.append(formart[2]);
		return sbDate.toString();
	}
	
	/**
	 *设置性别切换监听器
	 */
	private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checkedId matching neither button, such as -1 after the group is cleared, leaves
			// temp unchanged.
			if (male.getId() == checkedId) {
				temp = "男";
			} else if (female.getId() == checkedId) {
				temp = "女";
			}
		}
	}

}
