/*
 * Plain holder for a map name and its FloorInfo list, read and written only through its getters
 * and setters.
 */
package com.qualerix.location.model;

import java.util.List;

/**
 * 地图配置 (JSON 根对象)
 */
public class MapInfo {

	private String name;

	private List<FloorInfo> floor;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FloorInfo> getFloor() {
		return floor;
	}

	public void setFloor(List<FloorInfo> floor) {
		this.floor = floor;
	}
}
