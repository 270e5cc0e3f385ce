// Stand-in for ArcGIS Runtime for Android (com.esri.core.tasks.ags.na.NAFeaturesAsFeature): the stops given to a solve.
package com.esri.core.tasks.ags.na;

import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NAFeaturesAsFeature {
	private List<Graphic> features = new ArrayList<Graphic>();

	public void clearFeatures() {
		features.clear();
	}

	public void addFeatures(Graphic[] graphics) {
		features.addAll(Arrays.asList(graphics));
	}

	public List<Graphic> getFeatures() {
		return features;
	}
}
