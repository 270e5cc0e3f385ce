// Stand-in for ArcGIS Runtime for Android (com.esri.core.symbol.PictureMarkerSymbol): a picture marker, rotated by an angle.
package com.esri.core.symbol;

import android.graphics.drawable.Drawable;

public class PictureMarkerSymbol implements Symbol {
	private Drawable drawable;
	private float angle;

	public PictureMarkerSymbol(Drawable drawable) {
		this.drawable = drawable;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public float getAngle() {
		return angle;
	}
}
