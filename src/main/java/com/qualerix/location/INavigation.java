package com.qualerix.location;

import com.qualerix.location.model.NavigationInfo;

/**
 * 导航回调
 */
public interface INavigation {

	// 路径请求失败 (在请求线程中调用)
	void onNaviError();

	// 路径已画出, 参数为第一条提示
	void startNavigation(NavigationInfo navigationInfo);

	// 走到转弯点
	void onNavigation(NavigationInfo navigationInfo);

	// 导航结束, true 为到达终点
	void finishNavigation(boolean isArrive);
}
