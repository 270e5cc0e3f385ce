/*
 * Static connection and scan settings shared across the process; because they are static, none of
 * them travel when an instance is serialized.
 */
package com.qualerix.location.core;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
	private static final long serialVersionUID = 8027882563993218512L;
	/**
	 * Read once at class load from the qualerix.wlanip system property, falling back to the
	 * default.
	 */
	public static String WlanIp = System.getProperty("qualerix.wlanip", "10.10.10.254");
	public static String LanIp = "203.0.113.1";
	public static boolean useWlan=true;
	public static int Port=1234;
	public static int ScanTimes=3;
	public static int RenovateMode=1;
	public static int RenovateTime=0;
	public static int AutoConnect=1;
	public ConfigInfo(){
	}
	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder(WlanIp);
		ret.append(LanIp);
		ret.append(Port);
		ret.append(ScanTimes);
		ret.append(RenovateMode);
		ret.append(RenovateTime);
		return ret.toString();
	}
}
