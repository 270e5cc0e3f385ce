// Stand-in for ArcGIS Runtime for Android (com.esri.android.map.Layer): a layer of the map view, shown or hidden.
package com.esri.android.map;

public abstract class Layer {
	private boolean visible = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
