package com.qualerix.location;

import com.esri.core.geometry.Point;

public class LocationHelper
{
	/**
	 * Map coordinates of the drawing origin. The field is static, so setOrginPoint changes it for
	 * every caller.
	 */
	private static Point orginPoint = new Point(11587000, 3583300);// 图纸的地理坐标原点

	public static void setOrginPoint(Point oPoint)
	{
		orginPoint = oPoint;
	}

	/**
	 * Straight-line distance. Returns -1 if either point is null or both are empty; a single empty
	 * point is still measured.
	 */
	public static double getDistance(Point pStart, Point pEnd)
	{
		if (pEnd == null || pStart == null)
		{
			return -1;
		}
		if (pEnd.isEmpty() && pStart.isEmpty())
		{
			return -1;
		}
		double d1 = pEnd.getY() - pStart.getY();
		double d2 = Math.pow(d1, 2);
		double d3 = pEnd.getX() - pStart.getX();
		double d4 = Math.pow(d3, 2);

		double distance;
		distance = Math.sqrt(d2 + d4);
		return distance;
	}

	/**
	 * 获取投影点
	 * 
	 * @param startPoint
	 * @param endPoint
	 * @param point
	 * @return
	 */
	public static Point calProjectivePoint(Point startPoint, Point endPoint, Point point)
	{

		double x1 = startPoint.getX();
		double y1 = startPoint.getY();
		double x2 = endPoint.getX();
		double y2 = endPoint.getY();
		double dx = x2 - x1;
		double dy = y2 - y1;

		// k is the slope of the start-end line. The result is the foot of the perpendicular from
		// point onto that line: on a vertical line it keeps the line's x, on a horizontal one its y.
		if (dx == 0)
		{
			return new Point(x1, point.getY());
		}
		double k = dy / dx;
		if (k == 0)
		{
			return new Point(point.getX(), y1);
		}
		else
		{

			double temp_x = (k * k * x1 + (point.getY() - y1) * k + point.getX()) / (k * k + 1);
			double temp_y = k * (temp_x - x1) + y1;
			Point projectivePoint = new Point(temp_x, temp_y);
			return projectivePoint;
		}
	}

	/**
	 * 计算两点之间的角度
	 * 
	 * @param startPoint
	 * @param endPoint
	 * @return
	 */
	public static double calDirection(Point startPoint, Point endPoint)
	{
		// Bearing in degrees with y negated: 0 points to smaller y, then 90 to larger x, 180, 270.
		// For example dx = 1, dy = 1 gives 45. Identical points return -1.
		double angle;

		double dx = endPoint.getX() - startPoint.getX();
		double dy = -(endPoint.getY() - startPoint.getY());
		if (dx == 0 && dy == 0)
		{
			return -1;
		}
		angle = -1;

		if (dx > 0 && dy > 0)
		{
			angle = Math.toDegrees(Math.atan(dx / dy));
		}

		if (dx < 0 && dy > 0)
		{
			angle = 360 - Math.toDegrees(Math.atan(-dx / dy));
		}

		if (dx < 0 && dy < 0)
		{
			angle = 180 + Math.toDegrees(Math.atan(dx / dy));
		}

		if (dx > 0 && dy < 0)
		{
			angle = 180 - Math.toDegrees(Math.atan(dx / (-dy)));
		}

		if (dx == 0)
		{
			if (dy > 0)
				angle = 0;
			else
				angle = 180;
		}
		if (dy == 0)
		{
			if (dx > 0)
				angle = 90;
			else
				angle = 270;
		}
		return angle;
	}

	/**
	 * Input is divided by 10000 and then offset: x = 50000 gives origin x + 5.
	 */
	public static Point calculateXY(float x, float y)
	{
		// 按比例缩放后加上原点偏移
		double i = x / 10000 + orginPoint.getX();
		double j = y / 10000 + orginPoint.getY();
		return new Point(i, j);
	}
}
