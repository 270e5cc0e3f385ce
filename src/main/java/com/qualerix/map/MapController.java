/*
 * Drives the indoor map: a singleton that owns the MapView, a tiled base map with route,
 * guide-line and position graphics layers per floor, the callout, and the query and navigation
 * controllers. registerMapView must be called first, after MapConfigInit has loaded the floors,
 * because it builds FloorSwitch, which loads the default floor through init. Floor changes go
 * through FloorSwitch to init, which reuses or creates the floor's layers via LayerManager and
 * then notifies the change listener. location and setPostionAngle move and rotate a single marker
 * graphic on the current floor's position layer.
 */
package com.qualerix.map;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.esri.android.map.Callout;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.GroupLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISLocalTiledLayer;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.qualerix.location.LocationHelper;
import com.qualerix.location.LocationManager;
import com.qualerix.location.model.FloorInfo;
import com.qualerix.map.LayerManager.LayerEntiy;
import com.qualerix.utils.Log;
import com.vividsolutions.jts.io.ParseException;

public class MapController {

	/**
	 * Static, so the view set by registerMapView is shared through the class until releseMapview
	 * nulls it.
	 */
	public static MapView mapView;
	ArcGISLocalTiledLayer baseMapServiceLayer;
	
	private GraphicsLayer postionLayer;
	
	private FloorSwitch floorSwitch;
	
	private LocationManager locationManager;
	
	private Callout callout;
	
	private Graphic myPositionGraphic = null;
	
	private PictureMarkerSymbol myPosMarkerSymbol;

	private Resources mResources;
	
	/**
	 * Id of the marker graphic inside postionLayer; it only refers to a graphic in the layer it
	 * was added to.
	 */
	int postionID = 0; 
		
	private Handler mHandler = new Handler();
	private QueryController queryController;
	
	private NavigateController navigateController;
	
	/**
	 * Map units per pixel; the view is limited to the range from MINRESOLUTION to MAXRESOLUTION
	 * and starts at MAXRESOLUTION - 0.03, about 0.379.
	 */
	public final static double MAXRESOLUTION = 0.409167725002117;
	public final static double MINRESOLUTION = 0.0364583862501058;
	public final static double ROADRESOLUTION = 0.21178252516215407;
	
	/**
	 * 地图回调接口
	 */
	private IMapViewChangeListener changeListener;
	
	// ///////单例对象////////////

	private static MapController controller = new MapController();

	private MapController() {

	}

	public static MapController createInstance() {
		if (controller == null) {
			controller = new MapController();
		}
		return controller;
	}

	public void setMapChangeListener(IMapViewChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public MapView getMapView() {

		return mapView;
	}
	public LocationManager getLocationManager(){
		return locationManager;
	}
	
	public QueryController getQueryController() {
	    return queryController;	
	}
	
	public void swicthFloor(String floorNO, int changeFlag) {
		if (floorSwitch != null) {
			floorSwitch.changeFloor(floorNO, changeFlag);
		}
	}
	public void registerMapView(MapView mapView, int markResid, String defaultFloor, Activity activity) {
		this.mapView = mapView;
		mHandler = new Handler();
		mResources = activity.getResources();
		locationManager = new LocationManager(activity);
		
		callout = mapView.getCallout();
		
		mapView.setResolution(MAXRESOLUTION - 0.03);
		mapView.setMaxResolution(MAXRESOLUTION);
		mapView.setMinResolution(MINRESOLUTION );
		mapView.setMapBackground(Color.WHITE, Color.WHITE, 0.0f, 0.0f);
		// FloorSwitch comes after mapView is set because its constructor calls init, which adds
		// layers to the view.
		floorSwitch = new FloorSwitch(defaultFloor);
		
		
		myPosMarkerSymbol = new PictureMarkerSymbol(mResources.getDrawable(markResid));
		queryController = new QueryController(activity);
	}

	public ArcGISLocalTiledLayer getBaseMapServiceLayer(){
		return baseMapServiceLayer;
	}
	
	private void init(String url, String mapDirTag) {

		Log.i(url + "   " + mapDirTag);
		
		LayerManager.changeLayer(mapDirTag);
		
		if (!LayerManager.isExsit(mapDirTag)) {
			Log.v("add init");
			baseMapServiceLayer = new ArcGISLocalTiledLayer(url);
			
			mapView.addLayer(baseMapServiceLayer);
			GroupLayer groupLayer = new GroupLayer();
			
			GraphicsLayer routeLayer = new GraphicsLayer();
			GraphicsLayer naviLineLayer = new GraphicsLayer();
			postionLayer = new GraphicsLayer();
			groupLayer.addLayer(routeLayer);
			groupLayer.addLayer(naviLineLayer);
			groupLayer.addLayer(postionLayer);
			mapView.addLayer(groupLayer);
			LayerManager.put(mapDirTag, new LayerEntiy(groupLayer, baseMapServiceLayer, mapDirTag));
		} else {
			postionLayer = (GraphicsLayer) LayerManager.get(mapDirTag).groupLayer.getLayer(2);	
			Log.i("postionLayer=" + postionLayer);
		}
	}
	
	
	/**
	 * Returns null while navigation is running or when the query throws; otherwise whatever
	 * QueryController returns for the tapped map point on the current floor.
	 */
	public MapElement getOnClickForData(float x, float y){
		MapElement mapElement = null;
		if (!NavigateController.isNavigation) {
			
			try {
				Point point = mapView.toMapPoint(x, y);
				mapElement = queryController.getElement(floorSwitch.getCurrentFloor(), point);
			} catch (jsqlite.Exception e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		
		
		return mapElement;
	}
	public void restResolution(){
		mapView.setResolution(MAXRESOLUTION - 0.03);
	}
	
	/**
	 * Needs location to have added the marker first; the symbol is shared, so the new angle is
	 * applied to the marker graphic by id.
	 */
	public void setPostionAngle(float orientation) {
			myPosMarkerSymbol.setAngle(orientation);
			postionLayer.updateGraphic(postionID, myPosMarkerSymbol);
	}
	
	
	public Point location(float x, float y){
		Point myPoint =  LocationHelper.calculateXY(x, y);
		location(myPoint);
		
		return myPoint;
	}
	
	/**
	 * The first call creates the marker; later calls move it, unless postionID finds no graphic in
	 * the current position layer, in which case that layer is emptied and a new marker added.
	 */
	public Point location(Point getPoint){
		if (myPositionGraphic == null) {
			myPositionGraphic = new Graphic(getPoint, myPosMarkerSymbol);
			postionID = postionLayer.addGraphic(myPositionGraphic);
		} else {
			
			Graphic graphic = postionLayer.getGraphic(postionID);
			
			if (graphic == null) {
				postionLayer.removeAll();
				myPositionGraphic = new Graphic(getPoint, myPosMarkerSymbol);
				postionID = postionLayer.addGraphic(myPositionGraphic);
			} else {
				postionLayer.updateGraphic(postionID, getPoint);
			}
		
		}
		
		return getPoint;
	}
	
	/**
	 * Created once with the floor that is current at that moment; later calls only hand it the
	 * current LocationManager.
	 */
	public NavigateController getNavigateController(Context ctx, int groupResid, int startR, int pauseR) throws jsqlite.Exception {
		if (navigateController == null) {
			navigateController = new NavigateController(ctx, this, groupResid, startR, pauseR, floorSwitch.getCurrentFloor());
		}
		navigateController.setLocationManager(locationManager);
		return navigateController;
	}
	
	
	public void centerTo(final Point center, final View view){
		
		centerTo(center);
		
		// The callout opens 550 ms after the animated recentring starts, posted on mHandler, so
		// releseMapview drops it if still pending.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				callout(center, view);
			}
		}, 550);
		 
	}
	
	public void centerTo(Point center){
		mapView.centerAt(center, true);
	}
	
	public void callout(Point at, View view){
		// Hiding first leaves a single callout shown.
		callout.hide();
		callout.show(at, view);
	}
	
	/**
	 * After this, registerMapView must run again before other calls; clearing myPositionGraphic
	 * makes the next location call add a new marker.
	 */
	public void releseMapview() {
		myPositionGraphic = null;
		LayerManager.releseAll();
		mapView.removeAllViews();
		mapView.removeAllViewsInLayout();
		mapView.removeAll();
		mapView.recycle();
		mapView = null;
		navigateController = null;
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		callout = null;
		locationManager = null;
		queryController = null;
		navigateController = null;
		myPosMarkerSymbol = null;
		mResources = null;
		postionLayer = null;
	}
	public void clearMapViewMark() {
		callout.hide();
	}

	/**
	 * 楼层切换
	 */
	public class FloorSwitch {

		/**
		 * 点击方式切换
		 */
		public static final int ONCLICK_CHANGE = 1;

		/**
		 * 自动切换
		 */
		public static final int AUTO_CHANGE = 2;
		/**
		 * 当前楼层
		 */
		private String currentFloor = "F1";

		/**
		 * 切换模式
		 */
		private int currentSwitchFloorMode = AUTO_CHANGE;

		/**
		 * Needs the default floor to be present in MapConfigInit, and loads it at once through
		 * init.
		 */
		public FloorSwitch(String defaultFloor) {
			currentFloor = defaultFloor;
			FloorInfo floorInfo = MapConfigInit.getFloorInfo(currentFloor);
			init("file://" + floorInfo.getRealPath(), currentFloor);
		}

		/**
		 * floorNO must exist in the config; selecting the current floor does nothing, not even
		 * updating the switch mode.
		 */
		private void changeFloor(String floorNO, int changeFlag) {

			FloorInfo floorInfo = MapConfigInit.getFloorInfo(floorNO);
			if (currentFloor == null
					|| !currentFloor.equals(floorInfo.getLabel())) {
				currentSwitchFloorMode = changeFlag;
				currentFloor = floorNO;
				change(floorInfo);
			}
		}

		private void change(FloorInfo floorInfo) {

			// With no view registered, the change is only recorded in currentFloor and no layer or
			// listener is touched.
			if (mapView != null) {
				clearMapViewMark();
				init("file://" + floorInfo.getRealPath(), floorInfo.getLabel());
				if (changeListener != null) {
					changeListener.onMapChange(floorInfo.getLabel());
				}
			}

		}

		public String getCurrentFloor() {
			return currentFloor;
		}

		public int getCurrentSwitchFloorMode() {
			return currentSwitchFloorMode;
		}

		public void setCurrentSwitchFloorMode(int currentSwitchFloorMode) {
			this.currentSwitchFloorMode = currentSwitchFloorMode;
		}

	}

	public interface IMapViewChangeListener {

		/**
		 * 地图变化回调
		 * 
		 * @param floorno
		 */
		void onMapChange(String floorno);

	}

}
