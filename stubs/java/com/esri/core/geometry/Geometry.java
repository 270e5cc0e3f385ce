// Stand-in for ArcGIS Runtime for Android (com.esri.core.geometry.Geometry): base type of map geometries.
package com.esri.core.geometry;

public abstract class Geometry {

	public abstract boolean isEmpty();
}
