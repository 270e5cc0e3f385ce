/*
 * Turns accelerometer and magnetometer readings into a heading and a walking-or-still decision,
 * and reports both to a LocationManager. A client binds, gets the service from the binder and
 * calls setLocationManager, which registers the sensor listeners; onCreate must already have run
 * so that the SensorManager and the INS and Kalman objects exist. Accelerometer events are
 * buffered, and each full window of 20 samples is tested first for shaking and then for walking,
 * which leads to onMove or stopMove. After every sensor event the azimuth is recomputed, and it is
 * pushed to updateOrientation when it has moved by more than 15 degrees.
 */
package com.qualerix.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.qualerix.location.core.ConfigInfo;
import com.qualerix.utils.INS;
import com.qualerix.utils.Kalman;
import com.qualerix.utils.Log;

import java.util.Calendar;

public class SensorService extends Service implements SensorEventListener {
	// 判断是否为走路状态的阈值
	private static final float threshold_Move = 0.2f;
	// 判断是否为晃手机静态的阈值
	private static final float threshold_Shake = 1.0f;
	// 朝向角度
	private static float beta = 0f;
	// 用于记录缓存的加速度数据
	private float[][] tmp_accelerometer = new float[100][3];
	// 用于记录缓存的角速度数据
	private float[][] tmp_gyroscope = new float[100][3];
	// 用于记录缓存的线性加速度数据
	private float[][] tmp_linear = new float[100][3];
	// 用于记录缓存的方向角数据
	private float[][] tmp_orientation = new float[100][3];
	// 用于记录缓存的转动矢量数据
	private float[][] tmp_rotation = new float[100][3];
	// 用于记录缓存的加速度数据的计数
	private static int tmp_count_accelerometer = 0;
	// 用户记录缓存的方向角数据的计数
	private static int tmp_count_orientation = 0;

	// 用于记录时间的变量
	private static long curTimeInMillis = 0;
	/**
	 * Wall-clock start of the current accelerometer window in milliseconds; time_duration holds
	 * the length of the last finished window. Both are static, so every instance of the class
	 * shares them.
	 */
	private static long time_accelerometer = 0;
	private static long time_duration = 0;

	// 手机的方向角
	private float values[] = new float[3];
	/**
	 * Filled by SensorManager.getRotationMatrix; the 16-element arrays select its 4x4 layout.
	 */
	private float rotate[] = new float[16];
	private float mInclinationM[] = new float[16];
	/**
	 * Latest raw accelerometer and magnetometer vectors. Each is replaced by a copy of
	 * event.values, so it stays fixed until the next event of that type.
	 */
	private float accelerometerValues[] = new float[3];
	private float magneticFieldValues[] = new float[3];
	
	/**
	 * Current azimuth in whole degrees, converted from the radians that getOrientation writes into
	 * values[0].
	 */
	int mBeta;

	public ConfigInfo config;
	// 缩放倍数
	float finaldragx = 0;
	float finaldragy = 0;
	float finalscale = 1;

	/**
	 * Set by shakeStatus and read by walkStatus straight after it, so a shaken window is reported
	 * as stopped.
	 */
	private boolean phoneIsShaked = false;

	/**
	 * Azimuth last sent to updateOrientation. It starts at 0, so the first heading more than 15
	 * degrees away from 0 is reported.
	 */
	int lastBeta;
	
	private InertialNavi_Binder binder = new InertialNavi_Binder();

	private LocationManager locationManager;

	// initialize all.
	private float[] INIPos = { 0, 0, 5 };
	private float[] INIVel = { 0, 0, 0 };
	/**
	 * Identity attitude matrix which, with INIPos and INIVel, seeds the INS built in onCreate.
	 */
	private float[] INICbn = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };

	private INS mINS;// inertial navigation system
	private Kalman mKalman;// extended kalman filter

	private final float N2S = 1000000000f;// nano seconds to seconds

	float[] dAcc = new float[3];// delta velocity
	float[] dGyro = new float[3];// delta angle
	float[] dMag = new float[3];// x,y,z of mag

	long etime = 0;// event time
	long ptAcc = 0;// timestamp of the last measurement
	long ptGyro = 0;// timestamp of the last measurement
	long ptMag = 0;// timestamp of the last measurement

	float[] cBAcc = new float[3];// acc bias computed from static equipment
	float[] cBGyro = new float[3];// gyro bias computed from static equipment

	private long ptProp = 0;// timestamp of the last Propagation
	private long tProp = 0;// time to launch Propagation
	/**
	 * Kalman propagation period in nanoseconds, the unit of SensorEvent.timestamp, which makes it
	 * one second.
	 */
	private final long PERPROP = 1000000000;// the Period of Propogation

	float[] vr_a = new float[3];// vector AB in reference
	float[] vr_b = new float[3];// vector AB in body frame
	float[] mx_a = new float[9];// DCM from reference to body frame
	private long tBR = 0;// time to adjust attitude by mag

	SensorManager mySensorManager;// 传感器管理对象

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns the same binder each time; its getService gives the client this service object
		// directly.
		return binder;
	}

	public class InertialNavi_Binder extends Binder {
		public SensorService getService() {
			return SensorService.this;
		}
	}

	public void setLocationManager(LocationManager locationManager) {
		this.locationManager = locationManager;
		registerListener();
	}

	public void onCreate() {
		// 用于记录时间
		Calendar c = Calendar.getInstance();
		// Seeds the first window start, so the first time_duration spans from service creation to
		// the end of the first 20-sample window.
		curTimeInMillis = c.getTimeInMillis();
		time_accelerometer = curTimeInMillis;

		// 创建传感器管理器
		mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		Log.i("-------------------111111------------------");

		mINS = new INS(INIPos, INIVel, INICbn);
		mKalman = new Kalman();

	}

	// 手机处于移动状态时的操作
	private void move(float variance) {
		if (locationManager != null) {
			// Passes the heading in degrees and the length of the last window in milliseconds.
			locationManager.onMove(mBeta, time_duration);
		}
	}

	// 手机处于静止状态时的操作
	private void stop() {
		if (locationManager != null) {
			locationManager.stopMove();
		}
	}

	/**
	 * Acceleration feeds the motion windows and the magnetic field is only stored. The orientation
	 * is recomputed after every event of any type, using the latest vector of each kind.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			accelerometerValues = event.values.clone();

			calAccelerometer();
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			magneticFieldValues = event.values.clone();
			break;
		case Sensor.TYPE_GYROSCOPE:
			calGyroscope(event);
			break;
		default:
			break;
		}

		calPhoneOrientation();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void calGyroscope(SensorEvent event)
	{
	
	}
	
	private void calPhoneOrientation()
	{
		SensorManager.getRotationMatrix(rotate, mInclinationM, accelerometerValues, magneticFieldValues);
		SensorManager.getOrientation(rotate, values);
		// The int cast truncates toward zero: -0.5 rad is -28.6 degrees and becomes -28.
		mBeta = (int) Math.toDegrees(values[0]);
		
		// Only changes above 15 degrees reach the manager: with lastBeta at 40, a new 50 is
		// dropped, while 60 is sent and becomes the new reference.
		if (Math.abs(lastBeta - mBeta) > 15) {
			lastBeta = mBeta;
			if (locationManager!= null) {
				locationManager.updateOrientation(mBeta);
			}
		}
	}

	// 计算方向角
	private void calOrientation(SensorEvent event) {
		// Keeps a running mean of the first orientation value: beta is 90 after a first reading of
		// 90, then (90*1+100)/2 = 95 after a reading of 100. The call that finds 20 readings
		// stored only resets the count and beta, so its own reading is not kept.
		if (tmp_count_orientation == 20) {
			tmp_count_orientation = 0;
			beta = 0;
		}
		// 记录20组传感器的方向角数据
		else {
			tmp_orientation[tmp_count_orientation][0] = event.values[0];
			tmp_orientation[tmp_count_orientation][1] = event.values[1];
			tmp_orientation[tmp_count_orientation][2] = event.values[2];
			beta = (beta * tmp_count_orientation + event.values[0])
					/ (tmp_count_orientation + 1);
			tmp_count_orientation++;
		}
	}

	// 计算加速度
	private void calAccelerometer() {
		// 计算时间间隔
		Calendar c = Calendar.getInstance();
		// Up to 20 samples are stored. The next call evaluates and clears the window instead of
		// storing its own sample, so one reading in every 21 is not used.
		curTimeInMillis = c.getTimeInMillis();

		// 记录加速度数据及时间戳
		if (tmp_count_accelerometer == 20) {
			time_duration = curTimeInMillis - time_accelerometer;
			time_accelerometer = curTimeInMillis;

			// 判断是否处于晃手机
			shakeStatus();

			// 判断是否为走路状态还是静止状态
			walkStatus();

			// The reset comes after both tests because they use tmp_count_accelerometer (20) as
			// the sample count.
			tmp_count_accelerometer = 0;
		}
		// 记录20组传感器的加速度数据
		else {
			tmp_accelerometer[tmp_count_accelerometer][0] = accelerometerValues[0];
			tmp_accelerometer[tmp_count_accelerometer][1] = accelerometerValues[1];
			tmp_accelerometer[tmp_count_accelerometer][2] = accelerometerValues[2];
			tmp_count_accelerometer++;
		}
	}

	// 判断是否处于“摇晃手机”状态
	private void shakeStatus() {
		// Takes the variance of the squared x-axis values. For x alternating between 1 and 2, the
		// squares 1 and 4 have mean 2.5 and variance 2.25, which is above threshold_Shake (1.0),
		// so the phone counts as shaken.
		float[] tmp = new float[tmp_count_accelerometer];
		float param1 = 0;
		for (int i = 0; i < tmp_count_accelerometer; i++) {
			tmp[i] = (float) Math.pow(tmp_accelerometer[i][0], 2);
			param1 += tmp[i];
		}
		// 求平均值
		param1 /= tmp_count_accelerometer;

		float variance = 0;
		for (int i = 0; i < tmp_count_accelerometer; i++) {
			variance += Math.pow(tmp[i] - param1, 2);
		}

		// 计算方差,匹配识别
		variance /= tmp_count_accelerometer;

		if (variance > threshold_Shake) {
			// 设置晃手机状态
			phoneIsShaked = true;
		} else {
			// 设置未晃手机状态
			phoneIsShaked = false;
		}
	}

	// 判断是否处于走路状态
	private void walkStatus() {
		// Takes the variance of the acceleration magnitude, gravity included, so a still phone
		// gives a nearly constant magnitude and a variance near 0. Magnitudes alternating between
		// 9.5 and 10.5 have mean 10 and variance 0.25, which is above threshold_Move (0.2), so
		// that window counts as walking.
		float[] tmp = new float[tmp_count_accelerometer];
		float param1 = 0;
		for (int i = 0; i < tmp_count_accelerometer; i++) {
			tmp[i] = (float) Math.sqrt(Math.pow(tmp_accelerometer[i][0], 2)
					+ Math.pow(tmp_accelerometer[i][1], 2)
					+ Math.pow(tmp_accelerometer[i][2], 2));
			param1 += tmp[i];
		}
		// 求平均值
		param1 /= tmp_count_accelerometer;

		float variance = 0;
		for (int i = 0; i < tmp_count_accelerometer; i++) {
			variance += Math.pow(tmp[i] - param1, 2);
		}

		// 计算方差,匹配识别
		variance /= tmp_count_accelerometer;

		// 当处于走路状态且不处于晃手机静止状态时
		if (variance > threshold_Move && !phoneIsShaked) {
			move(variance);
		}
		// 否则
		else {
			// Reached when the variance is 0.2 or less, or when the window was flagged as shaken.
			stop();
		}
	}

	// --------------------------------inertial Navigation
	// System-------------------------------
	private void cal(SensorEvent event) {
		// Subtracts the biases from acceleration and rotation rate and stores the magnetic vector.
		// dt is the gap in seconds since the previous event of the same sensor, and it stays 0 for
		// the first event of each type because the previous timestamp is still 0.
		int etype = event.sensor.getType();
		etime = event.timestamp;
		float dt = 0;

		// 1. 得到各传感器数据、各个数据的时间差
		switch (etype) {
		case Sensor.TYPE_ACCELEROMETER:
			dAcc[0] = event.values[0] - cBAcc[0];
			dAcc[1] = event.values[1] - cBAcc[1];
			dAcc[2] = event.values[2] - cBAcc[2];
			if (ptAcc != 0)
				dt = (float) (etime - ptAcc) / N2S;
			ptAcc = etime;

			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			dMag[0] = event.values[0];
			dMag[1] = event.values[1];
			dMag[2] = event.values[2];
			if (ptMag != 0)
				dt = (float) (etime - ptMag) / N2S;
			ptMag = etime;
			break;
		case Sensor.TYPE_GYROSCOPE:
			dGyro[0] = event.values[0] - cBGyro[0];
			dGyro[1] = event.values[1] - cBGyro[1];
			dGyro[2] = event.values[2] - cBGyro[2];
			if (ptGyro != 0)
				dt = (float) (etime - ptGyro) / N2S;
			ptGyro = etime;
			break;
		default:
			break;
		}

		// 2. 根据各传感器数据计算当前载体位置
		if (etype == Sensor.TYPE_ACCELEROMETER) {
			// Acceleration steps velocity and then position, and the gyroscope steps attitude,
			// velocity and position. Both add their sample to accum, which is cleared after each
			// Kalman propagation.
			mINS.update_velI(dAcc, dt);
			mINS.update_posII(dt);
			mINS.accum.addacc(dAcc);
		}
		if (etype == Sensor.TYPE_GYROSCOPE) {
			mINS.update_attI(dGyro, dt);
			mINS.update_velII(dGyro, dt);
			mINS.update_posI(dGyro, dt);
			mINS.accum.addgyro(dGyro);
		}

		// 4.定期进行kalman传播
		// 4.1 检查每隔一秒是否要再进行传播
		if (etime > tProp) {
			// Because tProp starts at 0, the first event propagates. After that, a propagation at
			// 2.00 s sets tProp to 3.00 s, and an event at 3.02 s triggers the next one with a dt
			// of 1.02 s.
			dt = (float) (etime - ptProp) / N2S;
			ptProp = etime;
			// propagate x(i+1)=x(i)+F(i)*x(i)
			mKalman.Propagate(mINS, dt);
			// clear temp variables used in sensor fusion
			mINS.accum.clear();
			tProp = etime + PERPROP;

		}
	}

	// 注册所有传感器
	public void registerListener() {
		// Inertial navigation is reported as enabled only when both the accelerometer and the
		// magnetometer exist. The gyroscope is optional and is registered only if present. The
		// accelerometer uses SENSOR_DELAY_GAME, the others SENSOR_DELAY_NORMAL.
		Sensor sAcc = mySensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor sMag = mySensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		Sensor mg = mySensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

		if (locationManager != null) {
			if (sAcc == null || sMag == null) {
				locationManager.setInsNaviEnable(false);
			} else {
				locationManager.setInsNaviEnable(true);
			}
		}

		// 为加速度传感器注册回调函数
		mySensorManager.registerListener(this, sAcc,
				SensorManager.SENSOR_DELAY_GAME);
		// 为磁场传感器注册回调函数
		if (sMag != null) {
			mySensorManager.registerListener(this, sMag,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		// 为陀螺仪注册回调函数
		if (mg != null) {
			mySensorManager.registerListener(this, mg,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	// 销毁监听
	private void unregisterListener() {
		// Removes this listener from every sensor it was registered for.
		mySensorManager.unregisterListener(this);
	}

	public void onDestroy() {
		super.onDestroy();
		unregisterListener();

	}
}
