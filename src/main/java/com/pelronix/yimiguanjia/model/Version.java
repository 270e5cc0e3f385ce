/*
 * Serializable description of the client build held on the server, with public, mutable filename,
 * version and url fields.
 */
package com.pelronix.yimiguanjia.model;

import java.io.Serializable;

/**
 * 服务器上的客户端版本信息
 */
public class Version implements Serializable {
	private static final long serialVersionUID = 1L;
	public String filename;
	public String version; // 版本号（不带v）
	public String url; // 下载地址（不带http://）
}
