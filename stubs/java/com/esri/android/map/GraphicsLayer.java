// Stand-in for ArcGIS Runtime for Android (com.esri.android.map.GraphicsLayer): graphics kept by id.
package com.esri.android.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.Symbol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Graphics are only kept here by id and never drawn on the map, unlike the ArcGIS layer, which
 * renders them on its MapView.
 */
public class GraphicsLayer extends Layer {
	private Map<Integer, Graphic> graphics = new LinkedHashMap<Integer, Graphic>();
	private int nextId = 1;

	public synchronized int addGraphic(Graphic graphic) {
		graphics.put(nextId, graphic);
		return nextId++;
	}

	public synchronized Graphic getGraphic(int id) {
		return graphics.get(id);
	}

	public synchronized void updateGraphic(int id, Symbol symbol) {
		Graphic g = graphics.get(id);
		if (g != null) {
			graphics.put(id, new Graphic(g.getGeometry(), symbol));
		}
	}

	public synchronized void updateGraphic(int id, Geometry geometry) {
		Graphic g = graphics.get(id);
		if (g != null) {
			graphics.put(id, new Graphic(geometry, g.getSymbol()));
		}
	}

	public synchronized void removeAll() {
		graphics.clear();
	}

	public synchronized int getNumberOfGraphics() {
		return graphics.size();
	}
}
