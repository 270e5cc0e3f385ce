// Stand-in for ArcGIS Runtime for Android (com.esri.core.tasks.ags.na.RoutingDirection): one step of a route.
package com.esri.core.tasks.ags.na;

import com.esri.core.geometry.Geometry;

public class RoutingDirection {
	public enum Maneuver {
		DEPART, STRAIGHT, LEFT, RIGHT, STOP
	}

	private Maneuver maneuver;
	private Geometry geometry;
	private String text;
	// 千米
	private double length;

	RoutingDirection(Maneuver maneuver, Geometry geometry, String text, double length) {
		this.maneuver = maneuver;
		this.geometry = geometry;
		this.text = text;
		this.length = length;
	}

	public Maneuver getManeuver() {
		return maneuver;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public String getText() {
		return text;
	}

	public double getLength() {
		return length;
	}
}
