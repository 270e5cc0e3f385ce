/*
 * Plans indoor routes with the ArcGIS routing task and draws them on the map, one route leg per
 * floor. startNavigation builds one or two legs into navigations, createRoute solves them in order
 * on a single worker thread and stores each result by floor label, and routeHandler then draws one
 * floor's result on the handler thread. updateRoute draws the route line, direction arrows, start
 * and end markers and a guide line, and rebuilds the turn list that onNavigation checks against
 * each location fix. Map floor changes come in through onMapChange, which redraws from the stored
 * results without sending new requests.
 */
package com.qualerix.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.GroupLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.esri.core.tasks.ags.na.NAFeaturesAsFeature;
import com.esri.core.tasks.ags.na.NAMessage;
import com.esri.core.tasks.ags.na.Route;
import com.esri.core.tasks.ags.na.RoutingDirection;
import com.esri.core.tasks.ags.na.RoutingParameters;
import com.esri.core.tasks.ags.na.RoutingResult;
import com.esri.core.tasks.ags.na.RoutingTask;
import com.esri.core.tasks.ags.na.StopGraphic;
import com.qualerix.location.INavigation;
import com.qualerix.location.LocationHelper;
import com.qualerix.location.LocationManager;
import com.qualerix.location.core.MyLocation;
import com.qualerix.location.model.FloorInfo;
import com.qualerix.location.model.NavigationInfo;
import com.qualerix.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NavigateController implements MapController.IMapViewChangeListener {

	/**
	 * Set to true only after a route has been drawn and a callback is registered, and set back to
	 * false on a new start or a close. Being static, it is shared by every instance.
	 */
	public static boolean isNavigation;
	private GraphicsLayer routeLayer;
	private GraphicsLayer naviLineLayer;

	// 当前导航数据
	private NavigationInfo mNavigation;
	/**
	 * A single feature set and parameter object serve every leg: the worker replaces their stops
	 * before each solve.
	 */
	private NAFeaturesAsFeature naferture;
	private RoutingParameters rp;
	/**
	 * Solved routes keyed by floor label (NavigationInfo.startFloor), so each floor holds at most
	 * one result; a leg whose solve failed has no entry.
	 */
	private ConcurrentMap<String, RoutingResult> routingResults;
	private SimpleLineSymbol routeLineSymbol;
	private SimpleMarkerSymbol stopRedMarker;
	private SimpleLineSymbol directionLineSymbol;
	private Polyline navigationLine;
	private PictureMarkerSymbol directionMarkerSymbol;
	private PictureMarkerSymbol startMarkerSymbol;
	private PictureMarkerSymbol stopMarkerSymbol;
	/**
	 * Every vertex of every direction geometry of the drawn route, in route order. drawDirection
	 * and drawStartEndPoint read it after collectRoutingPolyline fills it.
	 */
	private ArrayList<Point> points;
	/**
	 * A CopyOnWriteArrayList, so onNavigation can iterate it while routeHandler clears and refills
	 * it.
	 */
	private List<NavigationInfo> navigationInfos;
	/**
	 * Last vertex of the drawn route, used as the far end of the guide line on each location fix.
	 */
	Point ePoint;
	private FloorInfo targetFloorInfo;
	private INavigation navigationCallBack;
	private MapView mapView;
	private MapController mapController;

	private NavigationInfo navigation1;
	private NavigationInfo navigation2;

	private List<NavigationInfo> navigations;

	private StopGraphic[] twoStopGraphics1 = new StopGraphic[2];
	private StopGraphic[] twoStopGraphics2 = new StopGraphic[2];
	private boolean isAuto = false;
	private ExecutorService pool;

	private Handler handler;

	/**
	 * Turn count saved by collectRoutingPolyline and reset to 0 in routeHandler. It bounds
	 * swicthRouteInfo, so indexes stay valid only for the current turn list.
	 */
	private int navigationInfoSize;

	NavigateController(Context context, MapController mapController,
			int directionLine, int startId, int stopId, String mSFNO) {
		// With one thread, queued route requests run one after another and never overlap.
		this.pool = Executors.newScheduledThreadPool(1);
		// Posts run on the looper of the thread that built this controller, and all drawing goes
		// through it.
		this.handler = new Handler();
		this.mapController = mapController;
		mapController.setMapChangeListener(this);
		this.mapView = mapController.getMapView();
		createLayer(mSFNO);
		naferture = new NAFeaturesAsFeature();
		rp = new RoutingParameters();
		routingResults = new ConcurrentHashMap<String, RoutingResult>();
		routeLineSymbol = new SimpleLineSymbol(0xff4D90F0, 7.0f,
				SimpleLineSymbol.STYLE.SOLID);

		stopRedMarker = new SimpleMarkerSymbol(Color.RED, 15,
				SimpleMarkerSymbol.STYLE.CIRCLE);
		directionLineSymbol = new SimpleLineSymbol(Color.RED, 1f);

		navigationLine = new Polyline();

		directionMarkerSymbol = new PictureMarkerSymbol(context.getResources()
				.getDrawable(directionLine));
		startMarkerSymbol = new PictureMarkerSymbol(context.getResources()
				.getDrawable(startId));
		// A stopId of 0 means no picture marker at the destination, so only the red circle is
		// drawn there.
		if (stopId != 0) {
			stopMarkerSymbol = new PictureMarkerSymbol(context.getResources()
					.getDrawable(stopId));
		}
		points = new ArrayList<Point>();
		navigations = new ArrayList<NavigationInfo>();
		navigationInfos = new CopyOnWriteArrayList<NavigationInfo>();

	}

	/**
	 * Returns the turn at position, or null when it is out of range. For example, with 3 turns,
	 * position 3 or -1 gives null.
	 */
	public NavigationInfo swicthRouteInfo(int position) {
		NavigationInfo navigationInfo = null;
		if (position >= 0 && position < navigationInfoSize) {
			navigationInfo = navigationInfos.get(position);
		}
		return navigationInfo;
	}

	public boolean isSwicthRouteInfo() {
		return navigationInfoSize >= 1 ? true : false;
	}

	private void createLayer(String SFNO) {
		// Layer 0 of the floor's group layer holds the route graphics and layer 1 holds the guide
		// line; both are cast to GraphicsLayer.
		GroupLayer mGroupLayer = LayerManager.get(SFNO).groupLayer;
		routeLayer = (GraphicsLayer) mGroupLayer.getLayer(0);
		naviLineLayer = (GraphicsLayer) mGroupLayer.getLayer(1);
	}

	void setLocationManager(LocationManager mLocationManager) {
		mLocationManager.setNavigateController(this);
	}

	/**
	 * 启动导航
	 * 
	 * @param navigation
	 */
	public void startNavigation(NavigationInfo navigation) {

		// Clears all state from the last route before the new legs are built, and isNavigation
		// stays false until updateRoute draws the result.
		navigationLine.closeAllPaths();
		navigationLine.setEmpty();
		routingResults.clear();
		naviLineLayer.removeAll();
		// 清除Map的Graphics
		LayerManager.removeAll();
		isNavigation = false; 
		this.mNavigation = navigation;
		// 清空要请求的导航信息
		navigations.clear();
		Log.i(mNavigation.isAcrossFloor() + "");
		if (mNavigation.isAcrossFloor()) {
			// 楼层切换
			acrossFloorNavigation(mNavigation.startPoint,
					mNavigation.centerPoint, mNavigation.endPoint,
					navigation.endFloor, navigation.startFloor);
		} else {
			// 同层
			floorNavigation(mNavigation.startPoint, mNavigation.endPoint,
					mNavigation.startFloor);
		}
		// 请求路径
		createRoute(new ArrayList<NavigationInfo>(this.navigations));
	}

	/**
	 * 楼层切换导航
	 * 
	 * @param startPoint
	 * @param centerPoint
	 * @param endPoint
	 * @param targetLabel
	 * @param currentLabel
	 */
	private void acrossFloorNavigation(final Point startPoint,
			final Point centerPoint, final Point endPoint,
			final String targetLabel, final String currentLabel) {
		// Floor details for the destination floor. Its route-service URL and label are used for
		// the second leg, from centerPoint to endPoint.
		this.targetFloorInfo = MapConfigInit.getFloorInfo(targetLabel);
		// 当前楼层
		floorNavigation(startPoint, centerPoint, currentLabel);
		twoStopGraphics1 = new StopGraphic[2];
		twoStopGraphics1[0] = new StopGraphic(centerPoint);
		twoStopGraphics1[1] = new StopGraphic(endPoint);
		navigation1 = new NavigationInfo();
		// Fresh NavigationInfo objects and stop arrays are made on each call, so a request still
		// being solved keeps its own stops.
		navigation1.stopGraphics = twoStopGraphics1;
		navigation1.url = targetFloorInfo.getRwurl();
		navigation1.startFloor = targetFloorInfo.getLabel();
		navigations.add(navigation1);

	}

	/**
	 * 同楼层导航
	 * 
	 * @param startPoint
	 * @param stopPoint
	 * @param currentLabel
	 */
	private void floorNavigation(final Point startPoint, final Point stopPoint,
			final String currentLabel) {
		// Builds one two-stop leg on the given floor, using that floor's route-service URL, and
		// keys it by the floor's label.
		FloorInfo currentFloorInfo = MapConfigInit.getFloorInfo(currentLabel);
		twoStopGraphics2 = new StopGraphic[2];
		twoStopGraphics2[0] = new StopGraphic(startPoint);
		twoStopGraphics2[1] = new StopGraphic(stopPoint);
		navigation2 = new NavigationInfo();
		navigation2.stopGraphics = twoStopGraphics2;
		navigation2.url = currentFloorInfo.getRwurl();
		navigation2.startFloor = currentFloorInfo.getLabel();
		navigations.add(navigation2);
	}

	/**
	 * 创建路径
	 * 
	 * @param navigations
	 */

	private void createRoute(final List<NavigationInfo> navigations) {
		routingResults.clear();

		pool.execute(new Runnable() {

			@Override
			public void run() {
				// 多个请求
				Log.i(navigations.size() + "");
				for (NavigationInfo navigationInfo : navigations) {
					// Each leg is solved against its own floor's service with just its two stops.
					naferture.clearFeatures();
					naferture.addFeatures(navigationInfo.stopGraphics);
					rp.setStops(naferture);
					Log.i("navigation url=" + navigationInfo.url);
					RoutingTask rt = new RoutingTask(navigationInfo.url, null);
					try {
						RoutingResult result = rt.solve(rp);
						routingResults.put(navigationInfo.startFloor, result);
					} catch (Exception e) {
						// A failed leg reports an error but does not end the loop, so later legs
						// are still solved.
						if (navigationCallBack != null) {
							navigationCallBack.onNaviError();
						}
					}
				}
				// Draws only the first leg's floor. Other floors' results wait in routingResults
				// until onMapChange asks for them.
				routeHandler(navigations.get(0).startFloor);
			}

		});
	}

	private void routeHandler(final String index) {
		// Cleared on the handler's thread inside the post, so the turn list is rebuilt by
		// updateRoute.
		handler.post(new Runnable() {

			@Override
			public void run() {
				navigationInfos.clear();
				navigationInfoSize = 0;
				updateRoute(index);
			}
		});
	}

	/**
	 * 增加地点
	 * 
	 * @param index
	 */

	private void updateRoute(String index) {
		// Does nothing when nothing has been solved, when the floor label is empty, or when there
		// is no result for that floor.
		int size = routingResults.size();
		Log.i("route size=" + size);
		if (size > 0 && !TextUtils.isEmpty(index)) {
			RoutingResult result = routingResults.get(index);
			if (result != null) {
				List<NAMessage> messages = result.getMessages();
				for (NAMessage m : messages) {
					Log.i(m.getDescription());
				}
				List<Route> routes = result.getRoutes();
				if (routes.size() > 0) {
					// Only the first route in the result is drawn.
					Route r = routes.get(0);

					Geometry geom = r.getRoute().getGeometry();
					Graphic routeGraphic = new Graphic(geom, routeLineSymbol);
					routeLayer.addGraphic(routeGraphic);

					List<RoutingDirection> directions = r
							.getRoutingDirections();

					points.clear();
					// Must run before drawDirection and drawStartEndPoint, which both read points.
					collectRoutingPolyline(directions);
					int pointCount = points.size();
					drawDirection(pointCount);
					drawStartEndPoint(pointCount);

					// Every drawn route is shown at the same fixed map resolution.
					mapView.setResolution(0.21178252516215407);
					if (navigationCallBack != null) {
						isNavigation = true;
						navigationCallBack
								.startNavigation(navigationInfos.get(0));
					}
				}
			}
		}
	}

	/**
	 * 收集路径的每点位置
	 * 
	 * @param directions
	 */

	private void collectRoutingPolyline(List<RoutingDirection> directions) {
		for (RoutingDirection routingDirection : directions) {
			// Maneuver types U_TURN and DEPART add their vertices to points but add no turn entry.
			String maneuver = routingDirection.getManeuver().name();
			Polyline geom = (Polyline) routingDirection.getGeometry();
			int pointCount = geom.getPointCount();
			for (int i = 0; i < pointCount; i++) {
				points.add(geom.getPoint(i));
			}

			if (!"U_TURN".equals(maneuver) && !"DEPART".equals(maneuver)) {
				NavigationInfo navigationInfo = new NavigationInfo();
				navigationInfo.setText(routingDirection.getText());
				// Length times 1000, truncated. For example, 0.0127 gives 12.
				navigationInfo.routeLength = (int) (routingDirection
						.getLength() * 1000);
				navigationInfo.maneuver = maneuver;
				// The turn is placed at the last vertex of its direction segment; onNavigation
				// compares fixes against it.
				navigationInfo.endPoint = geom.getPoint(pointCount - 1);
				navigationInfos.add(navigationInfo);
				Log.i(navigationInfo.getText() + "");
				Log.i(navigationInfo.routeLength+"");
				Log.i(navigationInfo.maneuver+"");
				Log.i(pointCount+"");
				Log.i(navigationInfo.endPoint.getX()+"  "+navigationInfo.endPoint.getY());
			}
		}
		navigationInfoSize = navigationInfos.size();
	}

	private void addNavigationLine(Point sPoint, Point ePoint) {

		// Reuses one polyline and clears the layer, so at most one guide line is on the map at a
		// time.
		navigationLine.setEmpty();
		naviLineLayer.removeAll();
		navigationLine.startPath(sPoint);
		navigationLine.lineTo(ePoint);
		Graphic naviLineGraphic = new Graphic(navigationLine,
				directionLineSymbol);
		naviLineLayer.addGraphic(naviLineGraphic);
	}

	private void drawStartEndPoint(int pointCount) {
		// Needs at least one point. The red circle is drawn first so that the optional stop
		// picture is drawn over it at the same end point.
		Point sPoint = points.get(0);
		ePoint = points.get(pointCount - 1);
		// 画终点
		Graphic dirGraphic1 = new Graphic(ePoint, stopRedMarker);
		routeLayer.addGraphic(dirGraphic1);
		// 画起点
		Graphic startGraphic = new Graphic(sPoint, startMarkerSymbol);
		routeLayer.addGraphic(startGraphic);
		if (stopMarkerSymbol != null) {
			Graphic stopGraphic = new Graphic(ePoint, stopMarkerSymbol);
			routeLayer.addGraphic(stopGraphic);
		}
		addNavigationLine(sPoint, ePoint);
	}

	/**
	 * 添加方向
	 * 
	 * @param pointCount
	 */
	private double drawDirection(int pointCount) {
		double direction = 0;
		boolean isok = false;
		// 画方向
		for (int i = 0; i < pointCount - 1; i++) {
			Point start = points.get(i);
			Point end = points.get(i + 1);
			// Angles come from screen coordinates, so they depend on the map's current extent and
			// scale.
			Point startP = mapView.toScreenPoint(start);
			Point endP = mapView.toScreenPoint(end);
			double rotation = LocationHelper.calDirection(startP, endP);
			// A result of -1 skips the segment. Any other angle puts a rotated arrow at the
			// segment's start vertex.
			if (rotation != -1) {
				// 记录第一个不为0的方向
				if (rotation != 0) {
					if (!isok) {
						direction = rotation;
						isok = true;
					}
				}
				directionMarkerSymbol.setAngle((float) rotation);
				Graphic dirGraphic1 = new Graphic(points.get(i),
						directionMarkerSymbol);
				routeLayer.addGraphic(dirGraphic1);
			}
		}

		// Returns the first non-zero angle, or 0 if there is none; updateRoute ignores it.
		return direction;
	}

	/**
	 * 地图状态改变 重新启动路径画图
	 */
	@Override
	public void onMapChange(String change) {
		// change is a floor label, used both to pick the layer group and as the routingResults
		// key, so the stored route for that floor is redrawn.
		Log.i("change=" + change);
		navigationLine.closeAllPaths();
		naviLineLayer.removeAll();
		if (mNavigation != null) mNavigation.clearFloor();
		createLayer(change);
		routeHandler(change);

	}

	public void setNavigationCallBack(INavigation navigationCallBack) {
		this.navigationCallBack = navigationCallBack;
	}

	/**
	 * 定位画线路
	 * 
	 * @param location
	 */

	public void onNavigation(MyLocation location) {
		// Each fix moves the location marker and recenters the map, even when no navigation is
		// active.
		Point myPoint = LocationHelper.calculateXY(location.getX(),
				location.getY());
		mapController.location(myPoint);
		mapController.centerTo(myPoint);
		if (mNavigation != null && mNavigation.endPoint != null) {
			final double db = LocationHelper.getDistance(myPoint,
					mNavigation.endPoint);
			Log.i("==========db=========" + (int) db);
			// The distance is truncated before the check. For example, 10.7 becomes 10, which
			// counts as arrival and closes navigation.
			if ((int) db > 10) {
				for (NavigationInfo info : navigationInfos) {
					// Only the first turn whose end point is within 5 of the fix is reported per
					// fix.
					if (LocationHelper.getDistance(myPoint, info.endPoint) <= 5) {
						navigationCallBack.onNavigation(info);
						break;
					}
				}
				addNavigationLine(myPoint, ePoint);
			} else {
				// 已到达目的地
				closeNavigation(true);
				mNavigation.setEnableAcrossFloor(false);
			}
		}
	}

	public boolean isNaviAuto() {
		return isAuto;
	}

	public void closeNavigation(boolean isType) {
		// The flag is kept for isNaviAuto. The callback is told before the route state is cleared.
		isAuto = isType;
		if (navigationCallBack != null) {
			navigationCallBack.finishNavigation(isType);
		}
		navigationLine.closeAllPaths();
		navigationLine.setEmpty();
		routingResults.clear();
		naviLineLayer.removeAll();
		if (mNavigation != null) mNavigation.clearFloor();
		isNavigation = false;
	}

	private void closeNavigation() {
		navigationLine.closeAllPaths();
		navigationLine.setEmpty();
		routingResults.clear();
		naviLineLayer.removeAll();
	}
}
