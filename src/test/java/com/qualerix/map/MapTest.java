/*
 * Exercises the indoor map stack with Robolectric: config loading, floor switching, the position
 * marker and callout, room queries and route navigation. setUp writes a three-floor config and
 * marks it as copied. It then waits for the map files of floor 0 to be prepared, registers a fresh
 * MapView on F1 and records the latest floor change in changed. Points are built with at(), which
 * offsets small map-unit coordinates from the sample data's origin; locations passed as raw
 * numbers use the same units times 10000. tearDown releases the MapView and clears the static
 * NavigateController.isNavigation flag, since both outlive a single test.
 */
package com.qualerix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISLocalTiledLayer;
import com.esri.core.geometry.Point;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.pelronix.yimiguanjia.R;
import com.qualerix.location.ILocationListener;
import com.qualerix.location.INavigation;
import com.qualerix.location.core.MyLocation;
import com.qualerix.location.model.NavigationInfo;
import com.qualerix.location.model.Orientation;
import com.qualerix.utils.ActivityHelper;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 室内地图: 配置, 楼层, 位置, 查询, 导航 (样例库 assets/111, 坐标原点 11587000, 3583300)
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * F1 and F2 carry a route URL (rwurl) and B1 does not, which reportsRouteError relies on.
	 */
	static final String CONFIG = "{\"name\":\"示例大厦\",\"floor\":[{\"label\":\"F1\",\"path\":\"F1\",\"rwurl\":\"http://route.example/F1\"},"
			+ "{\"label\":\"F2\",\"path\":\"F2\",\"rwurl\":\"http://route.example/F2\"},{\"label\":\"B1\",\"path\":\"B1\"}]}";
	/**
	 * A platform drawable, so the marker symbols load without app resources.
	 */
	static final int MARK = android.R.drawable.ic_menu_mylocation;

	Activity activity;
	MapController controller = MapController.createInstance();
	MapView mapView;
	String changed;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// 配置文件已拷贝过: 记下路径并标记
		File config = new File(ActivityHelper.getPath(activity, false), "map.json");
		FileWriter w = new FileWriter(config);
		w.write(CONFIG);
		w.close();
		MapConfigInit init = new MapConfigInit(activity);
		// The config path goes into the "cnf" preferences before inited() is called, pointing the
		// init step at the file written above.
		activity.getSharedPreferences("cnf", 0).edit().putString("path", config.getPath()).commit();
		init.inited();
		// done[0] is set on finish and done[1] on failure; the array lets the anonymous callback
		// write them.
		final boolean[] done = new boolean[2];
		init.initMapFile(activity, 0, new MapConfigInit.IinitMapFile() {
			public void onFinish() {
				done[0] = true;
			}

			public void onException() {
				done[1] = true;
			}
		});
		// If initMapFile fails, done[0] is never set and waitFor times out after 10 seconds.
		waitFor(() -> done[0]);
		assertFalse(done[1]);
		mapView = new MapView(activity);
		controller.registerMapView(mapView, MARK, "F1", activity);
		controller.setMapChangeListener(floor -> changed = floor);
	}

	@After
	public void tearDown() {
		controller.releseMapview();
		NavigateController.isNavigation = false;
	}

	/**
	 * Polls the condition, idling the main looper and sleeping 10 ms between tries, and fails once
	 * 10 seconds have passed.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static Point at(double x, double y) {
		// Example: at(6, 3) is (11587006, 3583303).
		return new Point(11587000 + x, 3583300 + y);
	}

	@Test
	public void loadsConfigAndDatabase() throws Exception {
		assertEquals(3, MapConfigInit.getFloorInfos().size());
		assertEquals("http://route.example/F2", MapConfigInit.getFloorInfo("F2").getRwurl());
		assertEquals(new File(ActivityHelper.getPath(activity, false), "F2").getPath(), MapConfigInit.getFloorInfo("F2").getRealPath());
		assertNotNull(ActivityHelper.getDataBase(activity, "111"));
	}

	@Test
	public void switchesFloor() {
		controller.swicthFloor("F2", MapController.FloorSwitch.ONCLICK_CHANGE);
		assertEquals("F2", changed);
		// Switching to F2 adds its layers next to F1's, giving four layers in the MapView; F1's
		// base and group layers are hidden.
		assertEquals(4, mapView.getLayers().length);
		ArcGISLocalTiledLayer f2 = LayerManager.get("F2").baseMapServiceLayer;
		assertTrue(f2.isVisible() && f2.getUrl().endsWith("/F2"));
		assertFalse(LayerManager.get("F1").baseMapServiceLayer.isVisible());
		assertFalse(LayerManager.get("F1").groupLayer.isVisible());
		// 回到已加载的楼层不再加图层
		controller.swicthFloor("F1", MapController.FloorSwitch.AUTO_CHANGE);
		assertEquals(4, mapView.getLayers().length);
		assertTrue(LayerManager.get("F1").baseMapServiceLayer.isVisible());
	}

	@Test
	public void showsPositionHeadingAndCallout() {
		// location(x, y) scales by 10000 onto the origin: (50000, 30000) becomes (11587005,
		// 3583303).
		Point p = controller.location(50000, 30000);
		assertEquals(11587005, p.getX(), 1e-6);
		assertEquals(3583303, p.getY(), 1e-6);
		controller.location(at(6, 3));
		controller.setPostionAngle(90);
		// Index 2 of the floor's group layer holds the position marker; exactly one graphic must
		// be there after two location updates, so the marker is moved rather than added again.
		GraphicsLayer position = (GraphicsLayer) LayerManager.get("F1").groupLayer.getLayer(2);
		assertEquals(1, position.getNumberOfGraphics());
		assertEquals(11587006, ((Point) position.getGraphic(controller.postionID).getGeometry()).getX(), 1e-6);
		assertEquals(90, ((PictureMarkerSymbol) position.getGraphic(controller.postionID).getSymbol()).getAngle(), 0);
		// The callout is delayed: right after centerTo it is hidden, and it shows once 600 ms of
		// main-looper time have passed.
		controller.centerTo(p, new TextView(activity));
		assertEquals(p, mapView.getCenter());
		assertFalse(mapView.getCallout().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(mapView.getCallout().isShowing());
		controller.clearMapViewMark();
		assertFalse(mapView.getCallout().isShowing());
	}

	@Test
	public void closesMapBeforeThePendingCallout() {
		controller.centerTo(at(5, 5), new TextView(activity));
		// Releasing the map before the delayed callout runs must not break anything when that task
		// fires; registering a new MapView afterwards checks the controller is still usable and
		// gives tearDown a view to release.
		controller.releseMapview();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		controller.registerMapView(mapView = new MapView(activity), MARK, "F1", activity);
	}

	@Test
	public void findsRooms() throws Exception {
		controller.centerTo(at(5, 5));
		// A tap at the view's centre, after centring on at(5, 5), must resolve to the room at that
		// point.
		MapElement tapped = controller.getOnClickForData(mapView.getWidth() / 2f, mapView.getHeight() / 2f);
		assertEquals("咖啡店", tapped.name);
		assertEquals("JH101", tapped.id);
		QueryController query = controller.getQueryController();
		// Among rooms whose name holds the keyword, the test expects the one nearest the point:
		// from at(5, 18) that is 书画社, from at(18, 2) it is 书店.
		assertEquals("书画社", query.getClosestPoint("F1", at(5, 18), "书").name);
		assertEquals("书店", query.getClosestPoint("F1", at(18, 2), "书").name);
		assertEquals("书店", query.getElementByName("F1", "JH102").name);
		assertEquals("B1-001", query.getElement("B1", at(2, 2)).name);
		// A point outside every F2 room gives null.
		assertNull(query.getElement("F2", at(30, 30)));
		// The JTS point (11587015, 3583305) is at(15, 5), which must lie inside the same F2 room
		// returned for at(5, 5).
		assertTrue(query.getElement("F2", at(5, 5)).geometry.contains(
				new com.vividsolutions.jts.geom.GeometryFactory().createPoint(new com.vividsolutions.jts.geom.Coordinate(11587015, 3583305))));
	}

	@Test
	public void findsRoomByNameCode() throws Exception {
		// 非 JH 编号按房间名查, 不能拿楼层去比房间名
		assertEquals("ATM", controller.getQueryController().getElementByName("F1", "ATM").name);
	}

	/**
	 * Records each navigation callback; finished stays null until finishNavigation is called, so
	 * waiting code can tell not yet from false.
	 */
	static class Navi implements INavigation {
		NavigationInfo started;
		NavigationInfo turn;
		Boolean finished;
		boolean error;

		public void onNaviError() {
			error = true;
		}

		public void startNavigation(NavigationInfo info) {
			started = info;
		}

		public void onNavigation(NavigationInfo info) {
			turn = info;
		}

		public void finishNavigation(boolean isArrive) {
			finished = isArrive;
		}
	}

	/**
	 * Sets up and starts a route; a null destination floor means a route on one floor, and the
	 * returned controller lets tests step through the route info.
	 */
	NavigateController navigate(Navi navi, Point start, Point end, String from, String to) throws Exception {
		NavigateController nc = controller.getNavigateController(activity, MARK, MARK, 0);
		nc.setNavigationCallBack(navi);
		NavigationInfo info = new NavigationInfo();
		info.startPoint = start;
		info.endPoint = end;
		info.centerPoint = at(10, 5);
		info.setFloor(from, to);
		nc.startNavigation(info);
		return nc;
	}

	@Test
	public void navigatesOnOneFloor() throws Exception {
		Navi navi = new Navi();
		NavigateController nc = navigate(navi, at(2, 2), at(30, 26), "F1", null);
		waitFor(() -> navi.started != null);
		assertTrue(NavigateController.isNavigation);
		// The first segment runs east from x = 2 to x = 30, which is 28 m; the second runs north
		// from y = 2 to y = 26, which is 24 m.
		assertEquals("向东行走约28米", navi.started.getText());
		assertEquals("左转 并 向北行走约24米", nc.swicthRouteInfo(1).getText());
		assertEquals("到达 终点", nc.swicthRouteInfo(2).getText());
		// Two segments plus the arrival entry give indices 0 to 2; index 3 is past the end.
		assertNull(nc.swicthRouteInfo(3));
		assertTrue(((GraphicsLayer) LayerManager.get("F1").groupLayer.getLayer(0)).getNumberOfGraphics() > 3);
		// 走到拐点 (第一段的终点) 提示, 离终点 10 米内结束
		nc.onNavigation(new MyLocation("F1", new PointF(300000, 20000)));
		assertEquals(nc.swicthRouteInfo(0), navi.turn);
		nc.onNavigation(new MyLocation("F1", new PointF(300000, 240000)));
		assertTrue(navi.finished);
		// After arrival the controller is back in automatic mode and the static navigation flag is
		// cleared.
		assertTrue(nc.isNaviAuto());
		assertFalse(NavigateController.isNavigation);
	}

	@Test
	public void navigatesByWifiWithMapOnScreen() throws Exception {
		// 如 README: 地图在显示中的界面上, 以 R.drawable.location 注册; 定位服务的结果在定位线程里导航到终点
		controller.releseMapview();
		mapView = new MapView(activity);
		activity.setContentView(mapView);
		controller.registerMapView(mapView, R.drawable.location, "F1", activity);
		Navi navi = new Navi();
		navigate(navi, at(2, 2), at(18, 4), "F1", null);
		waitFor(() -> navi.started != null);
		// 只扫到 F1 的 AP (180000,20000), 即 (18,2), 离终点 2 米
		ScanResult ap = new ScanResult();
		ap.BSSID = "00:11:22:33:44:02";
		ap.SSID = "demo";
		ap.level = -40;
		// The scan holds this single AP at -40 dBm, so the fix comes from it alone.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(ap));
		final Exception[] error = new Exception[1];
		controller.getLocationManager().requestLocation("示例大厦", new ILocationListener() {
			public void onPostLocation(MyLocation location) {
			}

			public void onLocationException(Exception e) {
				error[0] = e;
			}

			public void onOrientation(Orientation orientation) {
			}
		});
		// 扫描一次接一次, 所以逐个执行主线程的任务
		long end = System.currentTimeMillis() + 10000;
		// The loop ends on either outcome, so a failed fix stops it at once and is then reported
		// by the assertion on error[0].
		while (navi.finished == null && error[0] == null) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(10);
		}
		// Locating is stopped before the assertions so a failure does not leave scans running.
		controller.getLocationManager().stopLocation();
		assertNull(error[0]);
		assertTrue(navi.finished);
	}

	@Test
	public void navigatesAcrossFloors() throws Exception {
		Navi navi = new Navi();
		navigate(navi, at(2, 2), at(18, 8), "F1", "F2");
		waitFor(() -> navi.started != null);
		assertEquals("向东行走约8米", navi.started.getText());
		// Switching to F2 during the route must draw F2's leg of it into layer 0 of that floor,
		// which the wait checks.
		controller.swicthFloor("F2", MapController.FloorSwitch.AUTO_CHANGE);
		GraphicsLayer route2 = (GraphicsLayer) LayerManager.get("F2").groupLayer.getLayer(0);
		waitFor(() -> route2.getNumberOfGraphics() > 0);
	}

	@Test
	public void floorWithoutRouteHasNoTurns() throws Exception {
		Navi navi = new Navi();
		NavigateController nc = navigate(navi, at(2, 2), at(30, 26), "F1", null);
		waitFor(() -> navi.started != null);
		// Switching to F2 during a one-floor F1 route leaves F2 with no route, so there is no turn
		// info to step through.
		controller.swicthFloor("F2", MapController.FloorSwitch.ONCLICK_CHANGE);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nc.swicthRouteInfo(0));
		assertFalse(nc.isSwicthRouteInfo());
	}

	@Test
	public void reportsRouteError() throws Exception {
		Navi navi = new Navi();
		// B1 has no route URL in CONFIG, so the route request fails and onNaviError is called with
		// no startNavigation before it.
		navigate(navi, at(1, 1), at(4, 4), "B1", null);
		waitFor(() -> navi.error);
		assertNull(navi.started);
	}

	@Test
	public void switchesFloorBeforeNavigation() throws Exception {
		// A NavigateController that exists but has not started a route must not stop floor
		// switching from showing the new floor.
		controller.getNavigateController(activity, MARK, MARK, 0);
		controller.swicthFloor("F2", MapController.FloorSwitch.ONCLICK_CHANGE);
		assertTrue(LayerManager.get("F2").groupLayer.isVisible());
	}
}
