// Stand-in for ArcGIS Runtime for Android (com.esri.core.symbol.SimpleLineSymbol): a line of a colour and width.
package com.esri.core.symbol;

public class SimpleLineSymbol implements Symbol {
	public enum STYLE {
		SOLID
	}

	private int color;
	private float width;
	private STYLE style;

	public SimpleLineSymbol(int color, float width, STYLE style) {
		this.color = color;
		this.width = width;
		this.style = style;
	}

	public SimpleLineSymbol(int color, float width) {
		this(color, width, STYLE.SOLID);
	}
}
