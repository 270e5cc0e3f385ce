package com.qualerix.location.model;

import java.io.File;

/**
 * 楼层配置 (地图配置 JSON 的 floor 数组元素)
 */
public class FloorInfo {

	// 楼层标签, 如 F1
	private String label;

	private String name;

	// 本层切片缓存目录, 相对配置文件所在目录
	private String path;

	// 本层路径分析服务地址
	private String rwurl;

	private String realPath;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRwurl() {
		return rwurl;
	}

	public void setRwurl(String rwurl) {
		this.rwurl = rwurl;
	}

	/**
	 * 切片缓存的本地路径
	 */
	public String getRealPath() {
		return realPath;
	}

	/**
	 * @param configPath 配置文件路径; 切片目录 path 相对它所在的目录, 没有 path 时就是配置文件本身
	 */
	public void setRealPath(String configPath) {
		if (path == null) {
			realPath = configPath;
		} else {
			realPath = new File(new File(configPath).getParentFile(), path).getPath();
		}
	}
}
