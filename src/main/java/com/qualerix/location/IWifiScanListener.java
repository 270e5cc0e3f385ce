/*
 * Package-private callbacks that receive a RadioInfo when a scan starts, progresses and finishes.
 */
package com.qualerix.location;

import com.qualerix.location.core.RadioInfo;

/**
 * WIFI 扫描回调
 */
interface IWifiScanListener {

	void onStartScan(RadioInfo rInfo);

	void onScanning(RadioInfo rInfo);

	void onScanFinish(RadioInfo rInfo);
}
