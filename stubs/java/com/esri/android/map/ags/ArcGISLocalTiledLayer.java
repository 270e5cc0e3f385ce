// Stand-in for ArcGIS Runtime for Android (com.esri.android.map.ags.ArcGISLocalTiledLayer): a base map from a local tile cache.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISLocalTiledLayer extends Layer {
	private String url;

	/**
	 * @param url "file://" and the tile cache folder
	 */
	public ArcGISLocalTiledLayer(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
