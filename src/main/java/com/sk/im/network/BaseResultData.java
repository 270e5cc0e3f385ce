/*
 * Gives REQUEST_SUCCESS only when the subclass's parseXml returns true; null input or false gives
 * REQUEST_FAIL.
 */
package com.sk.im.network;

public abstract class BaseResultData {

	public int parseData(String dateInput) {

		int ret = NetConstant.REQUEST_FAIL;
		if (dateInput != null) {
			boolean result = parseXml(dateInput);
			if (result) {
				ret = NetConstant.REQUEST_SUCCESS;
			}
		}
		return ret;
	}

	public abstract boolean parseXml(String dateInput);

}
