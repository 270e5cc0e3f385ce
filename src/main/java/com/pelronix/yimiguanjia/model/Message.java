/*
 * Serializable empty holder with a fixed serialVersionUID, so fields added later keep serialized
 * forms compatible.
 */
package com.pelronix.yimiguanjia.model;

import java.io.Serializable;

/**
 * 返回结果中的 message 节点，目前没有读取的字段
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
}
