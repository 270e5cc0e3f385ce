/*
 * Holds the custom permission name string used for JPush message delivery.
 */
package com.pelronix.yimiguanjia;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.pelronix.yimiguanjia.permission.JPUSH_MESSAGE";
	}
}
