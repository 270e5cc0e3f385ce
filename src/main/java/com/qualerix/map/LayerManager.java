/*
 * Keeps a process-wide registry from floor tag to that floor's tiled base map and its group of
 * graphics layers, so a floor loaded once is reused on later switches. MapController registers
 * entries and switches floor visibility with changeLayer. removeAll and NavigationInfo clear route
 * graphics, while releseAll forgets every entry without touching the map view.
 */
package com.qualerix.map;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.GroupLayer;
import com.esri.android.map.ags.ArcGISLocalTiledLayer;
import com.qualerix.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class LayerManager {

	/**
	 * Static, so entries outlive any single map view until releseAll clears them.
	 */
	static Map<String, LayerEntiy> layerMap = new HashMap<String, LayerEntiy>();
	
	/**
	 * The first entry for a key wins; a later put with the same key is ignored.
	 */
	public static void put(String key, LayerEntiy layerEntiy) {
		if (!layerMap.containsKey(key)) {
			layerMap.put(key, layerEntiy);			
		}
	}
	
	public static boolean isExsit(String key) {
		
		return layerMap.containsKey(key);
	}
	
	public static LayerEntiy get(String key) {
		
		
		return layerMap.get(key);
	}
	
	/**
	 * Shows the matching floor's base map and graphics and hides every other floor; an unknown key
	 * leaves all floors hidden.
	 */
	public static void changeLayer(String changeKey){
		Set<Entry<String, LayerEntiy>> entrySet = layerMap.entrySet();
		Iterator<Entry<String, LayerEntiy>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Entry<java.lang.String, com.qualerix.map.LayerManager.LayerEntiy> entry = iterator
					.next();
			LayerEntiy layerEntiy = entry.getValue();
			if (changeKey.equals(entry.getKey())) {
				Log.i("=======");
				layerEntiy.baseMapServiceLayer.setVisible(true);
				layerEntiy.groupLayer.setVisible(true);
			} else {
				layerEntiy.baseMapServiceLayer.setVisible(false);
				layerEntiy.groupLayer.setVisible(false);
			}
		}
	};
	
	/**
	 * Empties the route and guide-line layers at indices 0 and 1 of every floor, but keeps each
	 * position layer and every registry entry.
	 */
	public static void removeAll() {
		Set<Entry<String, LayerEntiy>> entrySet = layerMap.entrySet();
		Iterator<Entry<String, LayerEntiy>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Entry<java.lang.String, com.qualerix.map.LayerManager.LayerEntiy> entry = iterator
					.next();
			LayerEntiy layerEntiy = entry.getValue();

			GroupLayer mGroupLayer = layerEntiy.groupLayer;
			
			GraphicsLayer routeLayer = (GraphicsLayer) mGroupLayer.getLayer(0);
			GraphicsLayer naviLineLayer = (GraphicsLayer) mGroupLayer.getLayer(1);
			
			routeLayer.removeAll();
			naviLineLayer.removeAll();
		}
	}
	
	public static void releseAll() {
		layerMap.clear();
	}
	
	public static class LayerEntiy{
		
		public GroupLayer groupLayer;
		
		public ArcGISLocalTiledLayer baseMapServiceLayer;
		
		public String tag;
		
		
		public LayerEntiy(GroupLayer groupLayer,
				ArcGISLocalTiledLayer baseMapServiceLayer, String tag) {
			super();
			this.groupLayer = groupLayer;
			this.baseMapServiceLayer = baseMapServiceLayer;
			this.tag = tag;
		}

		
		
	}
	
	
}
