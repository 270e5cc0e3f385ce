// Stand-in for ArcGIS Runtime for Android (com.esri.core.tasks.ags.na.Route): a solved route with its directions.
package com.esri.core.tasks.ags.na;

import com.esri.core.map.Graphic;

import java.util.List;

public class Route {
	private Graphic route;
	private List<RoutingDirection> directions;

	Route(Graphic route, List<RoutingDirection> directions) {
		this.route = route;
		this.directions = directions;
	}

	public Graphic getRoute() {
		return route;
	}

	public List<RoutingDirection> getRoutingDirections() {
		return directions;
	}
}
