// Stand-in for ArcGIS Runtime for Android (com.esri.android.map.MapView): a ViewGroup holding layers, a centre and a resolution
// (map units per pixel), turning screen points into map points and back; the callout is laid out at its map point.
// Like the engine's view it takes its calls from any thread: the relayout runs on the UI thread.
package com.esri.android.map;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private List<Layer> layers = new ArrayList<Layer>();
	private Callout callout = new Callout(this);
	private Point center = new Point(0, 0);
	private double resolution = 1;
	private double maxResolution = Double.MAX_VALUE;
	private double minResolution = 0;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Callout getCallout() {
		return callout;
	}

	public void addLayer(Layer layer) {
		layers.add(layer);
	}

	public Layer[] getLayers() {
		return layers.toArray(new Layer[layers.size()]);
	}

	public void removeAll() {
		layers.clear();
	}

	public void recycle() {
		layers.clear();
		callout.hide();
	}

	public void setMapBackground(int bkColor, int gridColor, float gridSize, float gridLineWidth) {
		setBackgroundColor(bkColor);
	}

	public void setMaxResolution(double maxResolution) {
		this.maxResolution = maxResolution;
	}

	public void setMinResolution(double minResolution) {
		this.minResolution = minResolution;
	}

	public void setResolution(double res) {
		resolution = Math.max(minResolution, Math.min(maxResolution, res));
		relayout();
	}

	public void centerAt(Point point, boolean animated) {
		center = point;
		relayout();
	}

	private void relayout() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			requestLayout();
		} else {
			post(new Runnable() {
				public void run() {
					requestLayout();
				}
			});
		}
	}

	public Point getCenter() {
		return center;
	}

	public Point toMapPoint(float screenX, float screenY) {
		return new Point(center.getX() + (screenX - getWidth() / 2f) * resolution,
				center.getY() - (screenY - getHeight() / 2f) * resolution);
	}

	public Point toScreenPoint(Point mapPoint) {
		return new Point(getWidth() / 2f + (mapPoint.getX() - center.getX()) / resolution,
				getHeight() / 2f - (mapPoint.getY() - center.getY()) / resolution);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View content = callout.getContent();
		if (content != null) {
			// the bottom centre of the callout sits on its map point
			Point p = toScreenPoint(callout.getCoordinates());
			int x = (int) p.getX() - content.getMeasuredWidth() / 2;
			int y = (int) p.getY() - content.getMeasuredHeight();
			content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
		}
	}
}
