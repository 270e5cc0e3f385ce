/*
 * Carries one navigation step's points, floors, route length and instruction text, reworks that
 * text for display, and clears the drawn route on the floors the step spans. setFloor must run
 * before isAcrossFloor or clearFloor, which both compare startFloor with endFloor, and clearFloor
 * finds each floor's layer group through LayerManager.
 */
package com.qualerix.location.model;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.GroupLayer;
import com.esri.core.geometry.Point;
import com.esri.core.tasks.ags.na.StopGraphic;
import com.qualerix.map.LayerManager;
import com.qualerix.map.LayerManager.LayerEntiy;
import com.qualerix.utils.Log;

public class NavigationInfo {

	public Point centerPoint;
	
	
	public Point startPoint;
	
	public Point endPoint;
	
	public String startFloor;
	
	public String endFloor;
	
	public String url;
	
	public StopGraphic[] stopGraphics;
	
    public String maneuver;
    
    public int routeLength;
	
	private String text;
	
	private boolean enableAcrossFloor;
	
    /**
     * Text containing "到达" has its side phrases and "位置 2" rewritten; other text has "行驶" swapped
     * for "行走" and, unless routeLength is 0, the length appended, so a length of 35 adds "约35米".
     * setText must have run first.
     */
    public String getText() {
    	String result = text;
    	if (result.contains("到达")) {
    		result = result.replace("从 左侧", "左转");
    		result = result.replace("从 右侧", "右转");
    		result = result.replace("位置 2", "终点");
    	} else {
    		
    		if (routeLength == 0) {
    			result = result.replace("行驶", "行走");
    		} else {
        		result = result.replace("行驶", "行走");
        		result = result + "约" + routeLength + "米";
    		}
    	}
		return result;
	} 
    
    public void setText(String text){
    	this.text = text;
    }
    
    public void setFloor(String startFloor, String endFloor){
    	this.startFloor = startFloor;
    	// A null end floor makes both ends the start floor, so the step counts as single-floor.
    	if (endFloor == null) {
        	this.endFloor = startFloor;	
    	} else {
        	this.endFloor = endFloor;
		}
    
    }
    /**
     * Recomputes the flag from the two floors on every call, overwriting any value set through
     * setEnableAcrossFloor.
     */
    public boolean isAcrossFloor(){

    	Log.i(startFloor + "==" + endFloor);
    	if (startFloor.equals(endFloor)) {
    		enableAcrossFloor = false;
		} else {
    		enableAcrossFloor = true;
		}
    	return enableAcrossFloor;
    }
    
    public void setEnableAcrossFloor(boolean enableAcrossFloor){
    	this.enableAcrossFloor = enableAcrossFloor;
    }
	
	public void clearFloor() {
		if (startFloor.equals(endFloor)) {
			LayerEntiy layerEntiy = LayerManager.get(startFloor);
			remove(layerEntiy);
		} else {
			String[] it = {startFloor, endFloor};
			for (String string : it) {
				LayerEntiy layerEntiy = LayerManager.get(string);
				remove(layerEntiy);
			}
		}
	}
	
	/**
	 * A floor never loaded has no entry and is skipped; layers 0 and 1 are the route and
	 * guide-line layers in the order MapController adds them, and the position layer at index 2 is
	 * kept.
	 */
	private void remove(LayerEntiy layerEntiy){
		if (layerEntiy != null) {
			GroupLayer mGroupLayer = layerEntiy.groupLayer;
			GraphicsLayer routeLayer = (GraphicsLayer) mGroupLayer.getLayer(0);
			GraphicsLayer naviLineLayer = (GraphicsLayer) mGroupLayer.getLayer(1);
			routeLayer.removeAll();
			naviLineLayer.removeAll();
		}
	}
	
	
}
