/*
 * Runs a continuous Wi-Fi scan loop and hands each batch of results, together with the current
 * cell id and area code, to an IWifiScanListener through one shared RadioInfo. startScan turns
 * Wi-Fi on if needed and requests a scan. Every results broadcast adds the results, refreshes the
 * cell data, notifies the listener and starts the next scan at once. The loop ends only when
 * unregisterReceiver removes the receiver, which also releases the scan-only lock. The listener
 * must be set before startScan is called.
 */
package com.qualerix.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.qualerix.location.core.RadioInfo;
import com.qualerix.utils.Log;

import java.util.List;

class WifiScanManager {
	private Context mContext;
	private WifiManager wifiManager;
	private TelephonyManager telephonyManager;
	private WifiManager.WifiLock wifiLock;
	private WifiScanResultReceiver scanResultReceiver;
	private RadioInfo radioInfo;
	private IWifiScanListener wifiScanListener;
	/**
	 * Makes registerReceiver idempotent and keeps unregisterReceiver from removing a receiver that
	 * is not registered.
	 */
	private boolean registered;

	public WifiScanManager(Context _context) {
		mContext = _context;
		initWifiManager();
	}

	private void initWifiManager() {
		wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		scanResultReceiver = new WifiScanResultReceiver();

		wifiLock = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE))
				.createWifiLock(WifiManager.WIFI_MODE_SCAN_ONLY,
						"WifiScanManager_WifiLock");
		radioInfo = new RadioInfo();
		registerReceiver();
	}

	public void lock() {
		try {
			// A failure to acquire is only logged, so scanning goes on without the lock.
			wifiLock.acquire();
		} catch (Exception e) {
			Log.e("Error getting lock: " + e.getMessage());
		}
	}

	public void unlock() {
		if (wifiLock.isHeld())
			wifiLock.release();
	}

	public void unregisterReceiver() {
		unlock();
		// Clearing the flag lets the next startScan register again.
		if (registered)
			mContext.unregisterReceiver(scanResultReceiver);
		registered = false;
	}

	public void registerReceiver() {
		// 只注册一次, 停止后再次扫描时重新注册
		if (registered)
			return;
		registered = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		mContext.registerReceiver(scanResultReceiver, intentFilter);

	}

	public void setWifiScanListener(IWifiScanListener listener) {
		wifiScanListener = listener;
	}

	public void startScan() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
			lock();
			registerReceiver();
		}

		registerReceiver();
		wifiManager.startScan();
		wifiScanListener.onStartScan(radioInfo);
	}

	public class WifiScanResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				collectionWifiResults();
				onWifiScanResults();
				// Each results broadcast requests another scan, so scanning continues until the
				// receiver is unregistered.
				startScan();
			}

		}
	}

	private void onWifiScanResults() {
		getCellLocation();
		wifiScanListener.onScanFinish(radioInfo);
	}

	private int collectionWifiResults() {
		List<ScanResult> scanResults = wifiManager.getScanResults();
		radioInfo.add(scanResults);
		wifiScanListener.onScanning(radioInfo);
		return radioInfo.scanQueueSize();
	}

	private void getCellLocation() {
		// CDMA and EVDO_A give a base station id, while GPRS and EDGE give a cid and a lac. Other
		// network types leave the previous CellId and Lac unchanged.
		int networktype = telephonyManager.getNetworkType();
		if (networktype == TelephonyManager.NETWORK_TYPE_CDMA
				|| networktype == TelephonyManager.NETWORK_TYPE_EVDO_A) {
			CdmaCellLocation cdma = (CdmaCellLocation) telephonyManager
					.getCellLocation();
			if (cdma != null) {
				radioInfo.CellId = cdma.getBaseStationId();
			}
		}
		if (networktype == TelephonyManager.NETWORK_TYPE_GPRS
				|| networktype == TelephonyManager.NETWORK_TYPE_EDGE) {
			GsmCellLocation gsm = (GsmCellLocation) telephonyManager
					.getCellLocation();
			if (gsm != null && radioInfo != null) {
				radioInfo.CellId = gsm.getCid();
				radioInfo.Lac = gsm.getLac();
			}
		}
	}

}
