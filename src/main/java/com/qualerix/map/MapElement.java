package com.qualerix.map;

import com.vividsolutions.jts.geom.Geometry;

/**
 * 地图要素 (房间)
 */
public class MapElement {

	// 名称
	public String name;

	// 编号 SNO
	public String id;

	// 楼层
	public String floor;

	public Geometry geometry;
}
