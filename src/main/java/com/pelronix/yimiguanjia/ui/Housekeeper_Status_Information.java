/*
 * Loads one housekeeper's profile from the server and fills the screen with it. onCreate binds the
 * views in initView and then starts EmpIntroduce. That task shows a progress dialog, fetches the
 * profile JSON off the main thread, and parses it into an EmpIntroduceBean on the main thread. The
 * work-experience list goes to WorkExperienceAdapter. setwidth puts the remaining fields into text
 * views and the rating bar, and adds the health-report entries to the application-wide bitmaps
 * list.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.WorkExperienceAdapter;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.EmpIntroduceBean;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.WorkExperienceBean;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.RoundImageView;
import com.google.gson.Gson;
import com.sk.im.MyApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 状态信息	
 */
public class Housekeeper_Status_Information extends Activity {
	private ListView toubitList;
	private WorkExperienceAdapter tOubitAdapter;
	private ProgressDialog netPd;
	/**
	 * Starts as an empty list and is replaced only when the server returns at least one
	 * work-experience entry. An empty server list therefore leaves this empty list in place for
	 * the adapter.
	 */
	private List<WorkExperienceBean> work;
	private TextView tv_name,tv_sex,tv_age,tv_entrantDate,tv_sex2,tv_workYear,tv_education;
	private TextView tv_height,tv_weight,tv_censusReg,tv_healthState,tv_nameDoor,tv_introduce;
	private RoundImageView Image_head;
	private RatingBar app_ratingbar;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housekeeper_status_information);		
		initView();
		// Must follow initView, because the task's callbacks use the views and adapter bound
		// there.
		getEmpIntroduce();
	}
	

	// --------------初始化对象-------------------------------------|
	private void initView() {
		work = new ArrayList<WorkExperienceBean>();
		toubitList = (ListView) findViewById(R.id.lv_toubit);
		tOubitAdapter = new WorkExperienceAdapter(this);
		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_entrantDate = (TextView) findViewById(R.id.tv_entrantDate);
		tv_sex2 = (TextView) findViewById(R.id.tv_sex2);
		tv_workYear = (TextView) findViewById(R.id.tv_workYear);
		tv_education = (TextView) findViewById(R.id.tv_education);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_censusReg = (TextView) findViewById(R.id.tv_censusReg);
		tv_healthState = (TextView) findViewById(R.id.tv_healthState);
		tv_nameDoor = (TextView) findViewById(R.id.tv_nameDoor);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce);
		Image_head = (RoundImageView) findViewById(R.id.Image_head);
		app_ratingbar = (RatingBar)findViewById(R.id.app_ratingbar);
	}
	/** 管家职业信息 */
	private void getEmpIntroduce() {
		try {
			new EmpIntroduce().execute();
		} catch (Exception e) {
			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_LONG).show();
			if (netPd != null) {
				netPd.dismiss();
			}
			e.printStackTrace();
		}
	}
	class EmpIntroduce extends AsyncTask<Object, Object, Object> {
		protected void onPreExecute() {
			netPd = ProgressDialog.show(Housekeeper_Status_Information.this, null,
					"请稍后...");
		}

		protected Object doInBackground(Object... params) {
			long times = new Date().getTime();
			// The millisecond timestamp is sent both as a string and through Md5.getEncrypted,
			// together with the terminal and the session id.
			String url = SysConfig.emp_Introduce(SysConfig.EMP_INTRODUCE,
					Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times), SysConfig.terminal,
					Constant.sessionId,"8");
			String hand = NetManager.getMsg(url);
			Log.i("asd", "result:"+hand);
			return hand;

		}

		protected void onPostExecute(Object result) {
			// A null result skips parsing but still reaches the dialog dismissal below.
			if (result != null) {
				try {
					String loginResult = result.toString().trim();
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					int status = entity.getStatus();
					if (status == 1) {
						Gson gson = new Gson();
						// The data field of IEntity is generic, so it is written back to JSON and
						// parsed again as EmpIntroduceBean.
						String dd = gson.toJson(entity.getData());

						EmpIntroduceBean introduce = DataConvertUtil.fromJson(dd, EmpIntroduceBean.class);
						if(introduce.getWork_experience().size()!=0){
							work = introduce.getWork_experience();
						}
						toubitList.setAdapter(tOubitAdapter);
						tOubitAdapter.loadData(work);
						setwidth(introduce);
					} else if (status == 0) {
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(),
								Housekeeper_Status_Information.this);
					}

				} catch (Exception e) {
					// Any exception while parsing or filling views, including a missing field,
					// shows this same network tip.
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", Housekeeper_Status_Information.this);
				}
			}
			if (netPd != null) {
				netPd.dismiss();
			}
		}
	}
	
	/**
	 * Writes each profile field into its view and adds units (岁, 年, cm, kg) after the numbers. A
	 * sex of "0" shows 女 and any other value shows 男, while tv_sex2 shows the raw value.
	 */
	private void setwidth(EmpIntroduceBean introduce) {
		tv_name.setText(introduce.getName());
		if("0".equals(introduce.getSex())){
			tv_sex.setText("女");
		}else{
			tv_sex.setText("男");
		}
		tv_age.setText(introduce.getAge() + "岁");
		tv_entrantDate.setText(introduce.getEntrantDate());
		tv_sex2.setText(introduce.getSex());
		tv_workYear.setText(introduce.getWorkYear()+"年");
		tv_education.setText(introduce.getEducation());
		tv_height.setText(introduce.getHeight()+"cm");
		tv_weight.setText(introduce.getWeight()+"kg");
		tv_censusReg.setText(introduce.getCensusReg());
		tv_healthState.setText(introduce.getHealthState());
		tv_nameDoor.setText(introduce.getNameDoor());
		tv_introduce.setText(introduce.getIntroduce());
		app_ratingbar.setRating(introduce.getStarLevel());
		// healthReport is a comma-separated string. For example, "a.jpg,b.jpg" adds two entries to
		// the shared MyApplication bitmaps list, which this method only appends to.
		String s[] = introduce.getHealthReport().split(",");
		for(int i=0;i<s.length;i++){
			MyApplication.getInstance().bitmaps.add(s[i]);
		}
	}

}
