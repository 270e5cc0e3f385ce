// Stand-in for ArcGIS Runtime for Android (com.esri.core.geometry.Point): a point in map units.
package com.esri.core.geometry;

public class Point extends Geometry {
	private double x;
	private double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	@Override
	public boolean isEmpty() {
		return Double.isNaN(x) || Double.isNaN(y);
	}
}
