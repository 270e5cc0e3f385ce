/*
 * Shows one employee's profile page inside an ActivityGroup. onCreate reads the intent extras,
 * starts selectPersonal to load any earlier evaluation into results, binds views in initView, then
 * runs EmpIntroduce. EmpIntroduce's result fills the text fields through setwidth, turns the
 * comma-separated health report paths into mImgStr, and builds a ViewPager of those images with
 * dot indicators. Two radio buttons switch between the text scroll view and the image layout, and
 * the good/bad icons send one rating through PersonalDian. The report paths are also added to the
 * shared MyApplication.bitmaps list, which onDestroy clears.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.adapter.WorkExperienceAdapter;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.model.EmpIntroduceBean;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.WorkExperienceBean;
import com.pelronix.yimiguanjia.ui.view.ViewPagerCompat;
import com.pelronix.yimiguanjia.ui.view.ZoomOutPageTransformer;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.DataConvertUtil;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;
import com.google.gson.Gson;
import com.sk.im.MyApplication;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HK_ViewPager_Status extends ActivityGroup implements RadioGroup.OnCheckedChangeListener{
	/**
	 * Public static, so the last measured screen size can be read from outside. It is set only in
	 * onWindowFocusChanged and stays zero until the window first gets focus.
	 */
	public static double screenWidth = 0,screenHeight=0;
	public static double grid_linear_width = 0,grid_linear_height = 0;
	/**
	 * One ImageView per entry of mImgStr, in the same order. Pager pages and the dot count are
	 * both indexed by this list.
	 */
	private List<View> mImageViews = new ArrayList<View>();
	private ViewPagerCompat mViewPager;
	/**
	 * Dot indicators, one per page, sized from mImageViews when initViewData runs.
	 */
	private ImageView[] imageViews;
	private ScrollView sv_l;
	private RadioGroup radioGroup;
	private RadioButton button0, button1;
	private ImageView tv_radio0, tv_radio1;
	LayoutInflater lInflater;
	// 轮播图片地址
	List<String> mImgStr = new ArrayList<String>();
	// 请求网络的dialog
	private ProgressDialog netPd;
	private ViewGroup group;
	private ImageView imageView;
	private RelativeLayout img_layout;
	
	private TextView serviceClass_name, serviceClass_value; // 服务级别
	private ImageView mIbHao, mIbCha;
	
	private ListView toubitList;
	private WorkExperienceAdapter tOubitAdapter;
	/**
	 * Starts as an empty list in initView and is replaced only when the server sends a non-empty
	 * work experience list.
	 */
	private List<WorkExperienceBean> work;
	private TextView tv_name,tv_sex,tv_age,tv_entrantDate,tv_sex2,tv_workYear,tv_education,tv_height,tv_weight,tv_censusReg,
	tv_healthState,tv_nameDoor,tv_introduce,tv_marry;
	private String serviceName,serviceClass,mEmpId;
	private String mPing;
	private ImageViewCheach Image_head;//员工头像
	/**
	 * Relative photo path set by setwidth. Before the introduction loads it is null, so the built
	 * URL ends in "null". Its last dot-separated piece is then no image extension, and the
	 * not-uploaded tip shows.
	 */
	private String person_image_url;
	private RatingBar app_ratingbar;
	
	/**
	 * Evaluation state shared by three parts: selectPersonal writes the server's value, the click
	 * handlers test and set it, and PersonalDian sends it. 1 means good and 0 means bad; it starts
	 * at 0.
	 */
	private int results=0;//员工服务评分，1好0差

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_viewpager_status);
		lInflater = getLayoutInflater();
		mViewPager = (ViewPagerCompat) findViewById(R.id.id_viewpager);
		img_layout = (RelativeLayout) findViewById(R.id.img_layout);
		//获取传递过来的值
		Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		serviceName = bundle.getString("serviceName");
		serviceClass = bundle.getString("serviceClass");
		mEmpId= bundle.getString("empId");
		mPing= bundle.getString("ping");
		new selectPersonal().execute();//服务评价查询
		// 初始化控件
		initView();
		// 开始请求网络
		getEmpIntroduce();

	}
	// 开始填充viewpager
	private void initViewData() {
		// 动态添加imagview
		for (String imgStr : mImgStr) {
			ImageView iv = new ImageView(getApplicationContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			//将ImageView 添加到集合中，并且将网络加载图片
			new DownImage(iv).execute(imgStr);
			mImageViews.add(iv);
		}

		// 创建图片数组底部圆点
		 group = (ViewGroup) findViewById(R.id.viewGroup);
		imageViews = new ImageView[mImageViews.size()];
		for (int i = 0; i < mImageViews.size(); i++) {
			imageView = new ImageView(this);
			// Each dot is a 30x30 pixel view; the first gets the dark drawable to match the
			// pager's starting page.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
			imageView.setPadding(60, 0, 60, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.dark_dot);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.white_dot);
			}
			group.addView(imageViews[i]);
		}
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}
	public void initView(){
		//员工评分
		app_ratingbar = (RatingBar) findViewById(R.id.app_ratingbar);
		//服务级别或者星级
		serviceClass_name = (TextView)findViewById(R.id.serviceClass_name);
		serviceClass_value = (TextView)findViewById(R.id.serviceClass_value);
		
		mIbHao = (ImageView) findViewById(R.id.ib_hao);
		mIbCha = (ImageView) findViewById(R.id.ib_cha);
		
		// serviceClass "1" shows the text level and hides the rating bar and both buttons. Any
		// other value shows stars and buttons instead.
		if(serviceClass.equals("1")){
			serviceClass_name.setText("服务级别:");
			serviceClass_value.setText(serviceName);
			serviceClass_value.setVisibility(View.VISIBLE);
			//服务评价不能用
			app_ratingbar.setVisibility(View.GONE);
			mIbHao.setVisibility(View.GONE);
			mIbCha.setVisibility(View.GONE);
		}else{
			serviceClass_name.setText("服务星级:");
			serviceClass_value.setVisibility(View.GONE);
			app_ratingbar.setVisibility(View.VISIBLE);
			mIbHao.setVisibility(View.VISIBLE);
			mIbCha.setVisibility(View.VISIBLE);
		}
		//评价过就不能再评价
		if(mPing.equals("2")){
			mIbHao.setVisibility(View.GONE);
			mIbCha.setVisibility(View.GONE);
		}
		
		mIbHao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A click submits only when results holds neither 1 nor 0, that is, when
				// selectPersonal stored some other value. Otherwise the already-rated tip shows.
				if(results==1||results==0){
					ShowToast.showTips(R.drawable.tips_error, "亲，您已经评价喽", HK_ViewPager_Status.this);
				}else{
					// results is set before PersonalDian starts because its doInBackground reads
					// this field as the rating to send.
					results=1;
					new PersonalDian().execute();
					mIbHao.setImageResource(R.drawable.good_selected);
				}
				
			}
		});
		mIbCha.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(results==1||results==0){
					ShowToast.showTips(R.drawable.tips_error, "亲，您已经评价喽", HK_ViewPager_Status.this);
				}else{
					results=0;
					new PersonalDian().execute();
					mIbCha.setImageResource(R.drawable.difference_selected);
				}
				
			}
		});
		
		
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_housekeeper_status));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		sv_l = (ScrollView) findViewById(R.id.sv_l);
		work = new ArrayList<WorkExperienceBean>();
		// 工作经历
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
		Image_head = (ImageViewCheach) findViewById(R.id.Image_head);
		tv_marry = (TextView) findViewById(R.id.tv_marry);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		button0 = (RadioButton) findViewById(R.id.radio0);
		button1 = (RadioButton) findViewById(R.id.radio1);

		tv_radio0 = (ImageView) findViewById(R.id.tv_radio0);
		tv_radio1 = (ImageView) findViewById(R.id.tv_radio1);

		// This runs before the listener is attached, so the starting visibility of sv_l and
		// img_layout comes from the layout, not from onCheckedChanged.
		button0.setChecked(true);
		radioGroup.setOnCheckedChangeListener(this);
		
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		// sizeOf is not overridden, so the limit of 20 counts bitmaps, not bytes.
		LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
			
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				lruCache.put(url, bitmap);
			}
			
			@Override
			public Bitmap getBitmap(String url) {
				return lruCache.get(url);
			}
		};
		ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);

		Image_head.setImageUrl(Constant.image, imageLoader);
		
		//服务工程师形象照 
		Image_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 头像点击事件
				String url = "http://www.housekeeper.example/"+person_image_url;
				// Example: a path "a/b.JPG" splits into pieces whose last, "JPG", lowercases to
				// "jpg", so ActivityShowImage opens with the full URL.
				String[] tstr = url.split("\\.");
				if(tstr.length>1) {
					if("jpg".equals(tstr[tstr.length-1].toLowerCase())||"jpeg".equals(tstr[tstr.length-1].toLowerCase())||"png".equals(tstr[tstr.length-1].toLowerCase())){
						Intent in = new Intent(getApplicationContext(), ActivityShowImage.class);
						in.putExtra("img", url);
						startActivity(in);
						overridePendingTransition(0, 0);
					}else{
						ShowToast.showTips(R.drawable.tips_smile, "亲，员工形象照片还没上传哦", HK_ViewPager_Status.this);
					}
				}else {
					//形象照片不存在 url 地址有误
					Log.e("dev test say ", "形象照片地址错误-->" + url);
				}
			}
		});
	}
	/**
	 * The first argument gets the selected drawable and the second the unselected one.
	 */
	private void setBackground(ImageView tv_yes, ImageView tv_no) {
		tv_yes.setImageResource(R.drawable.paicheng_yes);
		tv_no.setImageResource(R.drawable.paicheng_no);
	}
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		switch (arg1) {
		case R.id.radio0:
			setBackground(tv_radio0, tv_radio1);
			sv_l.setVisibility(View.VISIBLE);
			img_layout.setVisibility(View.GONE);
			break;
		case R.id.radio1:
			setBackground(tv_radio1, tv_radio0);
			sv_l.setVisibility(View.GONE);
			img_layout.setVisibility(View.VISIBLE);
			break;
		}
	}
	// 员工详细介绍
	private void getEmpIntroduce() {

		// The catch covers only exceptions raised while starting the task. Failures during the
		// request reach onPostExecute as a null or unparsable result.
		try {
			new EmpIntroduce().execute();
		} catch (Exception e) {

			Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_LONG).show();
			// 从网络解析失败后，取消进度条
			if (netPd != null) {
				netPd.dismiss();
			}

			e.printStackTrace();

		}

	}
	// 请求网络
	class EmpIntroduce extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			// 实例化dialog对象
			netPd = ProgressDialog.show(HK_ViewPager_Status.this, null, "请稍后...");

		}

		@Override
		protected Object doInBackground(Object... params) {
			// The same millisecond timestamp goes into the request both plain and through
			// Md5.getEncrypted; the log line rebuilds the same URL from the same time.
			long times = (new Date()).getTime();
			String result = NetManager.getMsg(SysConfig
					.emp_Introduce(SysConfig.EMP_INTRODUCE, Md5.getEncrypted(Md5.LongOrString(times)),
							Md5.LongOrString(times),SysConfig.terminal, mEmpId,mEmpId));
			Log.i("abc", SysConfig.emp_Introduce(SysConfig.EMP_INTRODUCE, Md5.getEncrypted(Md5.LongOrString(times)),
					Md5.LongOrString(times),SysConfig.terminal, mEmpId,mEmpId));
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {

			// A null result skips parsing, and the dialog is dismissed at the end on every path.
			if (null != result) {
				try {
					// 获取返回值
					String loginResult = result.toString().trim();
					// 解析json字符串
					IEntity entity = DataConvertUtil.fromJson(loginResult,
							IEntity.class);
					// 获取状态码
					int status = entity.getStatus();
					if (status == 1) {

						Gson gson = new Gson();
						// 获取到json字符串

						String dd = gson.toJson(entity.getData());

						// 转换为员工介绍对象
						EmpIntroduceBean introduce = DataConvertUtil.fromJson(
								dd, EmpIntroduceBean.class);
						//将数据交个adapter
						if (introduce.getWork_experience().size() != 0) {

							work = introduce.getWork_experience();

						}
						// Example: "a.jpg,b.png" gives two entries, each with the site prefix, and
						// so two pages. An empty report string still gives one entry, the bare
						// prefix.
						String[] reportPaths = introduce.getHealthReport().split(",");
						for ( int  i = 0; i < reportPaths.length; i++) {
							String imgS = "http://www.housekeeper.example/" + reportPaths[i];
							mImgStr.add(imgS);			  } 
						toubitList.setAdapter(tOubitAdapter);

						tOubitAdapter.loadData(work);
						//动态设置数据
						setwidth(introduce);
						
						//开始填充viewpager
						 initViewData();
						 mViewPager.setPageTransformer(true, new ZoomOutPageTransformer()); 
						 // Pages are the prepared views themselves. instantiateItem returns the
						 // view, so isViewFromObject can compare by identity.
						 mViewPager.setAdapter(new PagerAdapter() { 
								
								//初始化位置要显示哪一页
								@Override
								public Object instantiateItem(ViewGroup container, int position) {
									container.addView(mImageViews.get(position));
									//返回当前显示页面对应的View
									return mImageViews.get(position);
								}
								
								//销毁哪个页面
								@Override
								public void destroyItem(ViewGroup container, int position, Object object) {
									container.removeView(mImageViews.get(position));
								}
								
								@Override
								public boolean isViewFromObject(View view, Object object) {
									return view == object;
								}
								
								@Override
								public int getCount() {
									return mImageViews.size();
								}
							});
					} else if(status == 0 ){
						ShowToast.showTips(R.drawable.tips_error, entity.getMsg(), HK_ViewPager_Status.this);
						netPd.dismiss();
					}
				} catch (Exception e) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", HK_ViewPager_Status.this);
					netPd.dismiss();
				}
			}
			// 解析完json字符串后，取消进度条
			if (netPd != null) {
				netPd.dismiss();
			}

		}

	}
	private void setwidth(EmpIntroduceBean introduce) {

		// setwidth fills the profile text fields from the parsed bean. Any sex value but "0", null
		// included, shows the female label.
		tv_name.setText(introduce.getName());
		if("0".equals(introduce.getSex())){
			tv_sex.setText("男");
		}else {
			tv_sex.setText("女");
		}
		if(introduce.getAge()!=null){
			// The age is truncated toward zero by intValue: 35.7 becomes 35. A null age shows 0.
			BigDecimal bigDecimal=new BigDecimal(introduce.getAge());
			int age=bigDecimal.intValue();//年龄为小数时取整
			tv_age.setText(age+"岁");
		}else{
			tv_age.setText("0岁");
		}	
		tv_entrantDate.setText(introduce.getEntrantDate());
		tv_sex2.setText(introduce.getWorkSkill());
		tv_workYear.setText(introduce.getWorkYear()+"年");
		tv_education.setText(introduce.getEducation());
		tv_height.setText(introduce.getHeight()+"cm");
		tv_weight.setText(introduce.getWeight()+"kg");
		tv_censusReg.setText(introduce.getCensusReg());
		tv_healthState.setText(introduce.getHealthState());
		tv_nameDoor.setText(introduce.getNameDoor());
		tv_introduce.setText(introduce.getIntroduce());
		
		app_ratingbar.setRating(introduce.getStarLevel());
		
		tv_marry.setText(introduce.getMarry());
		person_image_url = introduce.getperson_image(); 
		
		// The same report paths are stored without the site prefix in the shared application list,
		// which onDestroy clears.
		String[] reportPaths = introduce.getHealthReport().split(",");
		for ( int  i = 0; i < reportPaths.length; i++) {
			MyApplication.getInstance();
			MyApplication.bitmaps.add(reportPaths[i]);
		} 
	}
	// viewpager 滑动事件
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener,ViewPagerCompat.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// Marks the selected page's dot dark and turns every other dot white.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0]
						.setBackgroundResource(R.drawable.dark_dot);
				if (arg0 != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.white_dot);
				}
			}
		}

	}
	// 定义图片显示线程方法
	class DownImage extends AsyncTask<String, Object, Bitmap> {
		private ImageView imageView;

		public DownImage(ImageView imageView) {
			this.imageView = imageView;
		}

		// 下载显示图片
		@Override
		protected Bitmap doInBackground(String... args) {
			// Any failure to open or decode leaves bitmap null, and finally still closes the
			// stream. A null bitmap just leaves the page empty.
			String url = args[0];// 获取字符串
			Bitmap bitmap = null;
			InputStream is = null;
			try {
				// 使用URL作为HTTP请求
				URL _url = new URL(url);
				// 打开一个链接来作为输入流返回
				is = _url.openStream();
				bitmap = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return bitmap;
		}

		@Override
		// 刷新UI主线层显示图片
		protected void onPostExecute(Bitmap result) {
			// 将参数中的图片显示到控件中
			this.imageView.setImageBitmap(result);
		}
	}
	// 获取屏幕宽高
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, both gain and loss, and records the size in pixels.
		super.onWindowFocusChanged(hasFocus);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight=dm.heightPixels;
	}
	
	//服务评分
		class PersonalDian extends AsyncTask<Object, Object, Object>{
			
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Object doInBackground(Object... arg0) {
				// Sends results, the session id, the employee id and the timestamp as
				// milliseconds, plain string and hash. The reply status is only logged; the icon
				// was already switched by the click handler.
				long times = (new Date()).getTime();
				String result = NetManager.getMsg(SysConfig
						.evaluation(SysConfig.EMP_SERVICE_EMP_EVALUATION,Md5.getEncrypted(Md5.LongOrString(times)),Md5.LongOrString(times),SysConfig.terminal,results,Constant.sessionId,mEmpId,times, Constant.sessionId));
				return result;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (null != result) {
					try {
						// 获取返回值
						String loginResult = result.toString().trim();
						// 解析json字符串
						IEntity entity = DataConvertUtil.fromJson(loginResult,
								IEntity.class);
						// 获取状态码
						int status = entity.getStatus();
						Log.i("abc", status+"");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			
			
		}
		
		/**
		 * 【服务评价查询】
		 */
		class selectPersonal extends AsyncTask<Object, Object, Object>{

			@Override
			protected void onPreExecute() {
				
			}

			@Override
			protected Object doInBackground(Object... params) {
				long times = (new Date()).getTime();
				String result = NetManager.getMsg(SysConfig
						.selectEvaluation(SysConfig.emp_ServiceEmpEvaluationQuery,Constant.sessionId, mEmpId, Constant.sessionId, Md5.LongOrString(times),
								Md5.getEncrypted(Md5.LongOrString(times)),SysConfig.terminal));
				Log.i("asd",String.valueOf(result));
				return result;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (null != result) {
					try {
						// 获取返回值
						String loginResult = result.toString().trim();
						// 解析json字符串
						IEntity entity = DataConvertUtil.fromJson(loginResult,
								IEntity.class);
						// 获取状态码
						int status = entity.getStatus();
						String msg=entity.getMsg();
						if (status == 1) {
							// A non-numeric result makes Integer.valueOf throw, which the catch
							// turns into the network tip. A value other than 1 or 0 selects
							// neither icon and leaves the buttons able to submit.
							results=Integer.valueOf(entity.getResult());
							if(results==1){
								mIbHao.setImageResource(R.drawable.good_selected);
							}else if(results==0){
								mIbCha.setImageResource(R.drawable.difference_selected);
							}
						}else {
							ShowToast.showTips(R.drawable.tips_error, msg, HK_ViewPager_Status.this);
						}
					
					} catch (Exception e) {
						e.printStackTrace();
						ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", HK_ViewPager_Status.this);
						// netPd belongs to EmpIntroduce; if that dialog is still showing when this
						// task finishes, it is dismissed here as well.
						if (netPd != null) {
							netPd.dismiss();
						}
					}
					if (netPd != null) {
						netPd.dismiss();
					}	
				}
			}
			
		}
		
		
	
		@Override
		protected void onDestroy() {
			// 清空集合图片
			MyApplication.getInstance();
			MyApplication.bitmaps.clear();
			super.onDestroy();
		}
		
		

}
