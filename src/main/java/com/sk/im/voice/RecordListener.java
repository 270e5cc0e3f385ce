/*
 * Receives the outcome of a touch-driven recording from RecordController: a start, then a success
 * with a file path and length in milliseconds, or a cancel.
 */
package com.sk.im.voice;

public interface RecordListener {

	public void recordStart();
	
	public void recordSuccess(String path, int mSecond);
	
	public void recordCancel();
}
