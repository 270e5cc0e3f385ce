/*
 * Collects device and app facts once and stores them in public static fields that other code reads
 * later. Call init first, because until then the fields keep their declared defaults, such as 0
 * for the screen size and null for the version name. init reads the screen size and density, the
 * device id and the subscriber id, which decides the phone prefix. It then calls initAreaCode to
 * pick a region and dial code from the default locale, reads the package version, and logs every
 * value.
 */
package com.sk.im.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.pelronix.yimiguanjia.R;

import java.util.Locale;
import java.util.UUID;

/**
 * 主要用来获取设备信息
 * 
 */
public class DeviceInfoUtil {

	public static final String TAG = DeviceInfoUtil.class.getSimpleName();

	// 系统屏幕宽
	public static int displayWith = 0;
	// 系统屏幕高
	public static int displayHeight = 0;
	// 屏幕密度
	public static float density = 0;
	// 设备标志码
	public static String deviceId = null;
	// 电话号码前缀
	public static String phoneNum = "+86";
	// SIM卡用户识别码
	public static String imsi = "460";
	// 电话号码地区
	public static int areaRid = 0;
	// 电话号码默认开头
	public static String defaultCode = "";
	// 应用程序版本名
	public static String versionName = null;
	// 应用程序版本号
	public static int versionCode = 0;

	/**
	 * 该方法第一时间调用，获取设备参数
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// 获取手机系统信息
		WindowManager windowManager = (WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		displayWith = display.getWidth();
		displayHeight = display.getHeight();

		// 获取分辨率
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;

		// 手机基本信息
		TelephonyManager telephonyManager = (TelephonyManager) context
		        .getSystemService(Context.TELEPHONY_SERVICE);
		// If the telephony service gives no id, a random UUID is used, so that id changes on each
		// init call.
		deviceId = telephonyManager.getDeviceId();
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
		}
		// This overwrites the "460" default, so imsi can end up null. The prefix is "+86" when
		// imsi is null or starts with "460". Any other value, for example "310...", gives "+88".
		imsi = telephonyManager.getSubscriberId();
		if (imsi == null) {
			phoneNum = "+86";
		}
		else {
			if (imsi.startsWith("460")) {
				phoneNum = "+86";
			}
			else {
				phoneNum = "+88";
			}
		}

		PackageManager packageManager = context.getPackageManager();
		try {
			// initAreaCode does not depend on the package lookup. If that lookup fails, the area
			// code is still set, but the version fields keep their previous values.
			initAreaCode(context);
			PackageInfo info = packageManager.getPackageInfo(
			        context.getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		Log.d(TAG, "displayWith:" + displayWith);
		Log.d(TAG, "displayHeight:" + displayHeight);
		Log.d(TAG, "density:" + density);
		Log.d(TAG, "deviceId:" + deviceId);
		Log.d(TAG, "phoneNum:" + phoneNum);
		Log.d(TAG, "imsi:" + imsi);
		Log.d(TAG, "areaRid:" + areaRid);
		Log.d(TAG, "defaultCode:" + defaultCode);
		Log.d(TAG, "versionCode:" + versionCode);
		Log.d(TAG, "versionName:" + versionName);

	}

	/**
	 * 地区号码处理
	 * 
	 * @param context
	 */
	public static void initAreaCode(Context context) {
		Resources res = context.getResources();
		// These resource defaults stay in place unless the locale country matches one of the cases
		// below.
		areaRid = R.string.default_area;
		defaultCode = res.getString(R.string.default_code);
		
		String country = Locale.getDefault().getCountry();

		// "CN" is a case-sensitive substring test, while the other countries need a
		// case-insensitive exact match. So "tw" selects Taiwan, but "cn" falls through to the
		// defaults.
		if (country.contains("CN")) {
			areaRid = R.string.china;
			defaultCode = "0086";
		} else if (country.equalsIgnoreCase("TW")) {
			areaRid = R.string.taiwan;
			defaultCode = "00886";
		} else if (country.equalsIgnoreCase("MY")) {
			areaRid = R.string.malaysia;
			defaultCode = "0060";
		} else if (country.equalsIgnoreCase("SG")) {
			areaRid = R.string.singapore;
			defaultCode = "0065";
		} else if (country.equalsIgnoreCase("ID")) {
			areaRid = R.string.indonesia;
			defaultCode = "0062";
		}
	}
}
