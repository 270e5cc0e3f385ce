// Stand-in for ArcGIS Runtime for Android (com.esri.core.tasks.ags.na.RoutingResult): the routes and messages of a solve.
package com.esri.core.tasks.ags.na;

import java.util.List;

public class RoutingResult {
	private List<Route> routes;
	private List<NAMessage> messages;

	RoutingResult(List<Route> routes, List<NAMessage> messages) {
		this.routes = routes;
		this.messages = messages;
	}

	public List<Route> getRoutes() {
		return routes;
	}

	public List<NAMessage> getMessages() {
		return messages;
	}
}
