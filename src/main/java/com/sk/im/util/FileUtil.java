/*
 * Creates a directory with any missing parents, returning true if it exists afterwards.
 */
package com.sk.im.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 创建多级目录（已存在则不处理）
	 */
	public static boolean createFileDir(String path) {
		File dir = new File(path);
		return dir.exists() || dir.mkdirs();
	}
}
