/*
 * Holds a single public heading value.
 */
package com.qualerix.location.model;

/**
 * 手机朝向
 */
public class Orientation {

	// 方位角, 单位度
	public float beta;

	/**
	 * Accepts whole degrees only; the int widens to the float field.
	 */
	public void setBeta(int beta) {
		this.beta = beta;
	}
}
