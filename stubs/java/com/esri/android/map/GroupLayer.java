// Stand-in for ArcGIS Runtime for Android (com.esri.android.map.GroupLayer): layers shown and hidden together.
package com.esri.android.map;

import java.util.ArrayList;
import java.util.List;

public class GroupLayer extends Layer {
	private List<Layer> layers = new ArrayList<Layer>();

	public void addLayer(Layer layer) {
		layers.add(layer);
	}

	public Layer getLayer(int index) {
		return layers.get(index);
	}
}
