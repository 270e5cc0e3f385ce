// Stand-in for ArcGIS Runtime for Android (com.esri.core.symbol.SimpleMarkerSymbol): a plain marker of a colour and size.
package com.esri.core.symbol;

public class SimpleMarkerSymbol implements Symbol {
	public enum STYLE {
		CIRCLE
	}

	private int color;
	private int size;
	private STYLE style;

	public SimpleMarkerSymbol(int color, int size, STYLE style) {
		this.color = color;
		this.size = size;
		this.style = style;
	}
}
