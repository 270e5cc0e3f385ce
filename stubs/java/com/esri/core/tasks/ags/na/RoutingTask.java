// Stand-in for ArcGIS Runtime for Android (com.esri.core.tasks.ags.na.RoutingTask): instead of asking the route service at
// the url, solve() walks from stop to stop itself, first along x then along y, and writes the Chinese directions
// (depart, go, turn left/right, arrive) with lengths in kilometres of map units (metres).
package com.esri.core.tasks.ags.na;

import android.text.TextUtils;

import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.tasks.ags.na.RoutingDirection.Maneuver;

import java.util.ArrayList;
import java.util.List;

public class RoutingTask {
	private String url;

	/**
	 * The credentials argument is ignored here, while the ArcGIS task sends them with its requests
	 * to a secured route service.
	 */
	public RoutingTask(String url, Object credentials) {
		this.url = url;
	}

	public RoutingResult solve(RoutingParameters parameters) throws Exception {
		if (TextUtils.isEmpty(url)) {
			throw new Exception("no route service url");
		}
		List<Point> stops = new ArrayList<Point>();
		if (parameters.getStops() != null) {
			for (Graphic g : parameters.getStops().getFeatures()) {
				Point p = (Point) g.getGeometry();
				if (p == null || p.isEmpty()) {
					throw new Exception("empty stop");
				}
				stops.add(p);
			}
		}
		if (stops.size() < 2) {
			throw new Exception("a route needs two stops");
		}
		Polyline line = new Polyline();
		line.startPath(stops.get(0));
		List<RoutingDirection> directions = new ArrayList<RoutingDirection>();
		directions.add(new RoutingDirection(Maneuver.DEPART, path(stops.get(0)), "从 位置 1 出发", 0));
		double total = 0;
		for (int i = 1; i < stops.size(); i++) {
			Point from = stops.get(i - 1);
			Point to = stops.get(i);
			// 先沿 x 走到拐点, 再沿 y 走到停靠点
			Point corner = new Point(to.getX(), from.getY());
			double[] last = null;
			for (Point[] leg : new Point[][] { { from, corner }, { corner, to } }) {
				double dx = leg[1].getX() - leg[0].getX();
				double dy = leg[1].getY() - leg[0].getY();
				double len = Math.abs(dx) + Math.abs(dy);
				if (len == 0) {
					continue;
				}
				String heading = dx > 0 ? "向东行驶" : dx < 0 ? "向西行驶" : dy > 0 ? "向北行驶" : "向南行驶";
				Maneuver m = Maneuver.STRAIGHT;
				if (last != null) {
					boolean left = last[0] * dy - last[1] * dx > 0;
					m = left ? Maneuver.LEFT : Maneuver.RIGHT;
					heading = (left ? "左转 并 " : "右转 并 ") + heading;
				}
				directions.add(new RoutingDirection(m, path(leg[0], leg[1]), heading, len / 1000));
				line.lineTo(leg[1]);
				total += len;
				last = new double[] { dx, dy };
			}
			directions.add(new RoutingDirection(Maneuver.STOP, path(to), "到达 位置 " + (i + 1), 0));
		}
		List<Route> routes = new ArrayList<Route>();
		routes.add(new Route(new Graphic(line, null), directions));
		List<NAMessage> messages = new ArrayList<NAMessage>();
		messages.add(new NAMessage("路径 " + stops.size() + " 个停靠点, 全长 " + Math.round(total) + " 米"));
		return new RoutingResult(routes, messages);
	}

	private static Polyline path(Point... points) {
		Polyline p = new Polyline();
		p.startPath(points[0]);
		for (int i = 1; i < points.length; i++) {
			p.lineTo(points[i]);
		}
		return p;
	}
}
