package com.qualerix.location;

import com.qualerix.location.core.MyLocation;
import com.qualerix.location.model.Orientation;

/**
 * 定位回调, 在定位线程中调用
 */
public interface ILocationListener {

	void onPostLocation(MyLocation location);

	/**
	 * @param e 网络异常; 服务器定位失败时为 null
	 */
	void onLocationException(Exception e);

	void onOrientation(Orientation orientation);
}
