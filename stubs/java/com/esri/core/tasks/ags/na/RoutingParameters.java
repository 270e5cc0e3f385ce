// Stand-in for ArcGIS Runtime for Android (com.esri.core.tasks.ags.na.RoutingParameters): what a route solve is asked for.
package com.esri.core.tasks.ags.na;

public class RoutingParameters {
	private NAFeaturesAsFeature stops;

	public void setStops(NAFeaturesAsFeature stops) {
		this.stops = stops;
	}

	public NAFeaturesAsFeature getStops() {
		return stops;
	}
}
