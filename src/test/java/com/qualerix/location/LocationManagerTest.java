/*
 * Checks Wi-Fi positioning end to end: Robolectric's Wi-Fi manager reports fixed scan results,
 * LocationManager turns them into a locate request, and the test itself is the ILocationListener
 * that receives the answer. Each callback turns its result into a string or an exception and puts
 * it on the results queue. locate() polls that queue while running main-looper tasks one at a
 * time. setUp binds SensorService through the shadow application before the manager is built, and
 * tearDown stops locating after each test.
 */
package com.qualerix.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.qualerix.location.core.MyLocation;
import com.qualerix.location.model.Orientation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WIFI 定位: 扫描结果以 Locate 包发给定位服务 (stubs/locate, 其 AP 表 aps.txt)
 */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest implements ILocationListener {
	Application app = RuntimeEnvironment.getApplication();
	LocationManager manager;
	/**
	 * Holds at most 10 results; add() throws IllegalStateException once it is full, so a listener
	 * that keeps firing fails fast.
	 */
	BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(10);

	public void onPostLocation(MyLocation location) {
		// Coordinates are truncated to int so results compare as plain strings such as "F1
		// 34545,20000".
		results.add(location.Floor + " " + (int) location.getX() + "," + (int) location.getY());
	}

	public void onLocationException(Exception e) {
		// A null exception is how the manager reports that no position was found; it is queued as
		// the text "no fix".
		results.add(e == null ? "no fix" : e);
	}

	public void onOrientation(Orientation orientation) {
	}

	@Before
	public void setUp() {
		SensorService service = Robolectric.setupService(SensorService.class);
		// Any bindService for SensorService now receives this instance's binder, so the manager
		// talks to a real service object.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SensorService.class), service.onBind(null));
		manager = new LocationManager(app);
	}

	@After
	public void tearDown() {
		manager.stopLocation();
	}

	static ScanResult ap(String bssid, int level) {
		ScanResult r = new ScanResult();
		r.BSSID = bssid;
		r.SSID = "demo";
		r.level = level;
		return r;
	}

	/** 扫描 (Robolectric 的扫描立即广播结果), 四次后请求定位, 返回结果 */
	Object locate(ScanResult... aps) throws Exception {
		List<ScanResult> list = new ArrayList<ScanResult>();
		for (ScanResult r : aps) {
			list.add(r);
		}
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(list);
		manager.requestLocation("示例大厦", this);
		// Ten-second deadline; each empty 10 ms poll runs one more main-looper task, letting the
		// scan broadcasts and the request advance step by step.
		long end = System.currentTimeMillis() + 10000;
		Object result;
		while ((result = results.poll(10, TimeUnit.MILLISECONDS)) == null) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		return result;
	}

	@Test
	public void locatesByWifi() throws Exception {
		// 两个 F1 的 AP: (20000,20000) -40 dBm, (180000,20000) -60 dBm, 按信号加权
		assertEquals("F1 34545,20000", locate(ap("00:11:22:33:44:01", -40), ap("00:11:22:33:44:02", -60)));
	}

	@Test
	public void reportsNoFix() throws Exception {
		// A BSSID that the AP table does not hold gives no fix instead of a position.
		assertEquals("no fix", locate(ap("66:66:66:66:66:66", -50)));
	}

	@Test
	public void locatesAgainAfterStop() throws Exception {
		assertEquals("F2 20000,20000", locate(ap("00:11:22:33:44:11", -45)));
		// After stopLocation a new request must start again and answer with the second F2 AP's
		// position.
		manager.stopLocation();
		assertEquals("F2 180000,80000", locate(ap("00:11:22:33:44:12", -45)));
	}
}
