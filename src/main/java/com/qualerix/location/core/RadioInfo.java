/*
 * Buffers batches of Wi-Fi scan results in a FIFO queue and merges them into the AccessPoints
 * list, which the DataPackage builders read through getScanResults.
 */
package com.qualerix.location.core;

import android.net.wifi.ScanResult;

import com.qualerix.utils.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RadioInfo {
	public int CellId = -1;
	public int Lac = -1;
	public int Signal = -100;
	public Queue<List<ScanResult>> scanResultQueue = new LinkedList<List<ScanResult>>();
	public List<ScanResult> AccessPoints = new ArrayList<ScanResult>();

	public RadioInfo() {

	}

	public void add(List<ScanResult> list) {
		scanResultQueue.offer(list);
	}

	public int scanQueueSize() {

		return scanResultQueue.size();
	}

	/**
	 * At least three batches must be queued, because poll returns null on an empty queue and
	 * iterating null throws NullPointerException; duplicates across batches are kept.
	 */
	public void withData() {
		if (accessPointsSize() != 0) {
			AccessPoints.clear();
			Log.w("clear=" + accessPointsSize());
		}
		for (int i = 0; i < 3; i++) {
			List<ScanResult> results = poll();
			for (ScanResult scanResult : results) {
				AccessPoints.add(scanResult);
			}
		}
	}

	public List<ScanResult> getScanResults() {

		return AccessPoints;
	}

	public int accessPointsSize() {
		int size = AccessPoints.size();
		Log.d("size=" + size);
		return size;
	}

	public List<ScanResult> poll() {
		return scanResultQueue.poll();
	}

	/**
	 * Discards up to four of the oldest batches; on an empty queue, poll just returns null.
	 */
	public void remove() {
		for (int i = 0; i < 4; i++) {
			poll();
		}
	}
}
