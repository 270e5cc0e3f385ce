/*
 * Holds a building lookup result: a status code, a building name and the package type it came
 * from, filled by DataPackage.parseBuildInfor.
 */
package com.qualerix.location.core;

import java.io.Serializable;

public class BuildingInfo implements Serializable {
	private static final long serialVersionUID = 7999902919317346143L;
	public int Status;
	public String BuildingName;
	public int type;

	/**
	 * Status -1 and a null name mark an unfilled result; type keeps the int default of 0.
	 */
	public BuildingInfo() {
		this.Status = -1;
		this.BuildingName = null;
	}

	public BuildingInfo(int type, int status, String buildingName) {
		this.Status = status;
		this.BuildingName = buildingName;
		this.type = type;
	}

	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder(String.valueOf(this.Status));
		ret.append(this.BuildingName);
		return ret.toString();
	}
}
