// Stand-in for ArcGIS Runtime for Android (com.esri.android.map.Callout): a view shown over the map at a map point.
package com.esri.android.map;

import android.view.View;

import com.esri.core.geometry.Point;

public class Callout {
	private MapView mapView;
	private View content;
	private Point coordinates;

	Callout(MapView mapView) {
		this.mapView = mapView;
	}

	public void show(Point at, View view) {
		hide();
		coordinates = at;
		content = view;
		mapView.addView(view);
	}

	public void hide() {
		if (content != null) {
			mapView.removeView(content);
			content = null;
		}
	}

	public boolean isShowing() {
		return content != null;
	}

	public Point getCoordinates() {
		return coordinates;
	}

	View getContent() {
		return content;
	}
}
