// Stand-in for ArcGIS Runtime for Android (com.esri.core.geometry.Polyline): paths of points.
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Geometry {
	private List<List<Point>> paths = new ArrayList<List<Point>>();

	public void startPath(Point p) {
		List<Point> path = new ArrayList<Point>();
		path.add(p);
		paths.add(path);
	}

	public void lineTo(Point p) {
		if (paths.isEmpty()) {
			startPath(p);
		} else {
			paths.get(paths.size() - 1).add(p);
		}
	}

	/**
	 * Joins the last point of each path of three or more points back to its first.
	 */
	public void closeAllPaths() {
		for (List<Point> path : paths) {
			Point first = path.get(0);
			Point last = path.get(path.size() - 1);
			if (path.size() > 2 && (first.getX() != last.getX() || first.getY() != last.getY())) {
				path.add(first);
			}
		}
	}

	public void setEmpty() {
		paths.clear();
	}

	public int getPointCount() {
		int n = 0;
		for (List<Point> path : paths) {
			n += path.size();
		}
		return n;
	}

	public Point getPoint(int index) {
		for (List<Point> path : paths) {
			if (index < path.size()) {
				return path.get(index);
			}
			index -= path.size();
		}
		throw new IndexOutOfBoundsException();
	}

	@Override
	public boolean isEmpty() {
		return paths.isEmpty();
	}
}
