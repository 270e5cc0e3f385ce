// Stand-in for ArcGIS Runtime for Android (com.esri.core.tasks.ags.na.StopGraphic): a stop of a route.
package com.esri.core.tasks.ags.na;

import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;

public class StopGraphic extends Graphic {

	public StopGraphic(Point point) {
		super(point, null);
	}
}
