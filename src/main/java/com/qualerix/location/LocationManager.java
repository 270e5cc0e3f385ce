/*
 * Builds an indoor position from Wi-Fi scans and inertial steps. Scan callbacks from
 * WifiScanManager decide when to send the collected RadioInfo to a network service on a
 * single-thread pool. The service returns a floor and a point, and the jump from the last point is
 * capped by how far a walker could have gone since the previous fix. Between fixes, onMove moves
 * the same point by heading and time while the bound SensorService is active. Every result goes to
 * the ILocationListener and, during navigation, to the NavigateController.
 */
package com.qualerix.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PointF;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.qualerix.location.core.DataPackage;
import com.qualerix.location.core.MyLocation;
import com.qualerix.location.core.NetWorkHelper;
import com.qualerix.location.core.RadioInfo;
import com.qualerix.location.model.Orientation;
import com.qualerix.map.MapController;
import com.qualerix.map.NavigateController;
import com.qualerix.utils.FileHelper;
import com.qualerix.utils.Log;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationManager implements IWifiScanListener
{

	/**
	 * Set true by onStartScan and cleared after each request ends. While it is true, onMove may
	 * dead-reckon, and a new fix replaces the point without the distance cap.
	 */
	private boolean isINSNavi;

	private Display mDisplay;

	/**
	 * Lets the first batch of more than three scans start a request without any movement.
	 * requestLocation sets it again.
	 */
	private boolean isFrist;

	/**
	 * 每次惯导运算距离阀值
	 */
	private float distanceThresHold;
	// 航程
	private float routeLenth;

	/**
	 * These are static, so all instances share them. They start at 0, so the first gap equals the
	 * whole current epoch time in milliseconds and the threshold is huge. The first fix is
	 * therefore never capped.
	 */
	private static long naviedTimeWithWifiInSec;
	private static long curTimeInSec;
	private static long timeBetweenWifiNavigated;

	private final float meterPerSec = 1.5f; // 人平均每秒走1.5米
	private PointF locatePoint = new PointF();

	PointF deltaPoint = new PointF();

	/**
	 * Converts meters into map units: one second of walking is 1.5 * 11000 = 16500 units.
	 */
	private final int scale = 11000;
	private String buildName;

	SensorService sensorService;
	private WifiScanManager wifiScanManager;

	private boolean startInsNavi = false;
	/**
	 * Set by onMove and cleared by stopMove or requestLocation. After the first request, scans
	 * start a new request only while it is true.
	 */
	private boolean hasMove;

	private String pathString = Environment.getExternalStorageDirectory() + "/timelog.txt";

	private RadioInfo mRadioInfo;
	private Context mContext;
	private MyLocation location;
	private NavigateController navigateController;

	private ExecutorService pool;

	/**
	 * Guards against overlapping requests. execute sets it, and the pool task's finally clears it.
	 */
	private boolean isRequest;

	/**
	 * Binding is asynchronous. sensorService stays null until onServiceConnected, which also hands
	 * this manager to the service so it can report moves.
	 */
	private ServiceConnection sensorServiceConnection = new ServiceConnection()
	{

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			sensorService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			sensorService = ((SensorService.InertialNavi_Binder) service).getService();
			sensorService.setLocationManager(LocationManager.this);

		}
	};

	private ILocationListener locationListener;

	private void bindSensorService(Context context)
	{
		if (sensorService == null)
		{
			Intent intents = new Intent(context, SensorService.class);
			context.bindService(intents, sensorServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	float currentOrientation = 0;
	private Orientation mOrientation;

	public LocationManager(Context context)
	{
		mContext = context;

		this.pool = Executors.newSingleThreadExecutor();
		this.wifiScanManager = new WifiScanManager(context);

		this.wifiScanManager.setWifiScanListener(this);

		this.location = new MyLocation();

		this.mOrientation = new Orientation();
		this.isFrist = true;

		mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/**
	 * Shutting the pool stops finally from binding the service again. requestLocation makes a new
	 * pool.
	 */
	public void stopLocation()
	{
		// 解绑SENSOR服务
		if (this.sensorService != null)
		{
			mContext.unbindService(sensorServiceConnection);
			sensorService = null;
		}
		// 关闭WIFI扫描广播接收器
		wifiScanManager.unregisterReceiver();
		pool.shutdown();
	}

	public void setNavigateController(NavigateController navigateController)
	{
		this.navigateController = navigateController;
	}

	/**
	 * The listener is stored even when buildName is null or empty, but no scan starts then. The
	 * reset flags and the cleared queue make the next scan batch trigger a fresh first request.
	 */
	public void requestLocation(String buildName, ILocationListener listener)
	{
		this.locationListener = listener;
		if (buildName == null)
		{
			return;
		}
		this.buildName = buildName;
		if (TextUtils.isEmpty(buildName))
		{
			return;
		}
		Log.i(buildName);
		this.hasMove = false;
		this.isFrist = true;
		if (mRadioInfo != null)
		{
			mRadioInfo.scanResultQueue.clear();

		}
		if (pool.isShutdown())
		{
			pool = Executors.newSingleThreadExecutor();
		}
		this.wifiScanManager.startScan();
	}

	private void executeLocation(final RadioInfo radioInfo)
	{
		pool.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					FileHelper.saveLog(Environment.getExternalStorageDirectory() + "/timelog.txt", "请求数据:", System.currentTimeMillis());
					DataPackage mylocpack = NetWorkHelper.resendControl(DataPackage.getMyLocDataPackage(radioInfo, buildName));// 发起网络请求，获取包括楼层等信息
					MyLocation location1 = mylocpack.parseMyLoc();
					FileHelper.saveLog(pathString, "成功获取数据:", System.currentTimeMillis());
					// A point of (-100, -100) is reported as an exception with a null cause, and
					// nothing is published. finally still resets the flags.
					if (location1.LocPointF.x == -100 && location1.LocPointF.y == -100)
					{
						locationListener.onLocationException(null);
						return;
					}

					Calendar c = Calendar.getInstance();
					curTimeInSec = c.getTimeInMillis();
					// Despite the names, these hold milliseconds, as the later division by 1000
					// shows.
					timeBetweenWifiNavigated = curTimeInSec - naviedTimeWithWifiInSec;
					naviedTimeWithWifiInSec = curTimeInSec;
					Log.d("curTimeInSec=" + curTimeInSec);
					Log.d("naviedTimeWithWifiInSec=" + naviedTimeWithWifiInSec);
					Log.d("timeBetweenWifiNavigated=" + timeBetweenWifiNavigated);
					// The division is on longs, so fractions of a second drop. A 4500 ms gap gives
					// 4 * 1.5 * 11000 = 66000 units.
					distanceThresHold = timeBetweenWifiNavigated / 1000 * meterPerSec * scale;

					// 航程
					synchronized (locatePoint)
					{
					// At the start locatePoint is (0,0) and routeLenth is 0, so the first fix is
					// taken as it is.
					if (locatePoint.x != 0 && locatePoint.y != 0)
					{

						routeLenth = (float) Math.sqrt(Math.pow(location1.LocPointF.x - locatePoint.x, 2) + Math.pow(location1.LocPointF.y - locatePoint.y, 2));
					}

					Log.d("routeLenth=" + routeLenth);
					Log.d("distanceThresHold=" + distanceThresHold);
					// Moves only distanceThresHold along the line toward the fix. With a
					// 132000-unit jump and a 66000 threshold, the point goes halfway.
					if (routeLenth > distanceThresHold && isINSNavi != true)
					{
						locatePoint.x += (location1.LocPointF.x - locatePoint.x) * distanceThresHold
										/ routeLenth;
						locatePoint.y += (location1.LocPointF.y - locatePoint.y) * distanceThresHold
										/ routeLenth;
					}
					else
					{
						locatePoint.x = location1.LocPointF.x;
						locatePoint.y = location1.LocPointF.y;
					}
					}
					location.Floor = location1.Floor;
					// location holds the locatePoint object itself, not a copy, so later onMove
					// changes also alter what listeners got.
					location.LocPointF = locatePoint;
					if (locationListener != null)
						locationListener.onPostLocation(location);

					if (navigateController != null && NavigateController.isNavigation)
					{
						navigateController.onNavigation(location);
					}
				}
				catch (Exception e)
				{
					if (locationListener != null)
						locationListener.onLocationException(e);
				}
				finally
				{
					// Runs after success, the sentinel return or an exception. It binds the sensor
					// service once the first request has ended.
					isINSNavi = false;
					if (!pool.isShutdown())
						bindSensorService(mContext);
					isRequest = false;
				}
			}
		});
	}

	void updateOrientation(int beta)
	{
		// Adds the display rotation in quarter turns. Rotation 1 with beta 30 gives 120.
		mOrientation.setBeta(mDisplay.getRotation() * 90 + beta);
		if (locationListener != null)
		{
			currentOrientation = (int) mOrientation.beta;
			locationListener.onOrientation(mOrientation);
		}
	}

	public void setInsNaviEnable(boolean b)
	{
		this.startInsNavi = b;
	}

	public void onMove(int deltaTheta, long timeDuration)
	{
		this.hasMove = true;
		// 行走中惯导
		if (this.isINSNavi && startInsNavi && locatePoint.x != 0 && locatePoint.y != 0 && MapController.mapView != null)
		{
			// The heading is in degrees, converted with 3.14. A heading of 90 over 1000 ms gives
			// about 16500 in x and about 13 in y.
			deltaPoint.x = (float) Math.sin((deltaTheta + 0) * 3.14 / 180) * (timeDuration / 1000f) * meterPerSec * scale;
			deltaPoint.y = (float) Math.cos((deltaTheta + 0) * 3.14 / 180) * (timeDuration / 1000f) * meterPerSec * scale;
			// Locks the same object as the pool task, which rewrites locatePoint from network
			// fixes.
			synchronized (locatePoint)
			{
				locatePoint.x += deltaPoint.x;
				locatePoint.y += deltaPoint.y;
			}

			location.LocPointF = locatePoint;
			Log.i(locatePoint.x + "  " + locatePoint.y);
			if (navigateController != null && NavigateController.isNavigation)
				navigateController.onNavigation(location);// 调用事件处理逻辑
			if (locationListener != null)
				locationListener.onPostLocation(location);
		}
	}

	public void stopMove()
	{
		this.hasMove = false;
	}

	@Override
	public void onStartScan(RadioInfo rInfo)
	{
		this.mRadioInfo = rInfo;
		FileHelper.saveLog(pathString, "开始扫描:", System.currentTimeMillis());
		isINSNavi = true;
	}

	@Override
	public void onScanFinish(RadioInfo rInfo)
	{
		FileHelper.saveLog(pathString, "扫描结束:", System.currentTimeMillis());
		// Calls rInfo.remove() once per finished scan when nine or more entries are queued.
		if (rInfo.scanQueueSize() >= 9)
		{
			rInfo.remove();
		}

	}

	@Override
	public void onScanning(RadioInfo rInfo)
	{
		if (rInfo.scanQueueSize() > 3)
		{
			if (isFrist)
			{
				// Computed before execute, because execute sets isRequest. It matches execute's
				// guards, so isFrist clears only when a request actually starts.
				boolean started = mRadioInfo != null && !isRequest;
				execute(isFrist);
				if (started)
					isFrist = false;
				return;
			}
			execute(this.hasMove);
			return;
		}
	}

	private void execute(boolean isExecute)
	{
		if (mRadioInfo == null)
		{
			return;
		}
		if (this.isRequest == true)
		{
			return;
		}
		if (isExecute == true)
		{
			// Set before the task is queued, so scans that arrive while it runs return early.
			this.isRequest = true;
			mRadioInfo.withData();
			Log.w("onMove=" + mRadioInfo.scanQueueSize());
			executeLocation(mRadioInfo);
		}
	}

}
