/*
 * Holds one map's floor, name, scale, angle and coordinate limits; the no-argument constructor
 * marks every field as unset with -1 or null.
 */
package com.qualerix.location.core;

import java.io.Serializable;

public class MapInfoContent implements Serializable {
	private static final long serialVersionUID = 1L;
	public int ID;
	public String Floor;
	public String MapName;
	public float Scale;
	public float Angle;
	public int MaxX;
	public int MaxY;

	public MapInfoContent() {
		this.ID = -1;
		this.Floor = null;
		this.MapName = null;
		this.Scale = -1;
		this.Angle = -1;
		this.MaxX = -1;
		this.MaxY = -1;
	}

	/**
	 * id is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public MapInfoContent(Integer id, String floor, String mapName,
			float scale, float angle, int maxX, int maxY) {
		this.ID = id;
		this.Floor = floor;
		this.MapName = mapName;
		this.Scale = scale;
		this.Angle = angle;
		this.MaxX = maxX;
		this.MaxY = maxY;
	}
}
