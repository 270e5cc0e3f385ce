/*
 * Read-only message record. sendTime is in seconds, so multiply it by 1000 to get milliseconds.
 */
package com.pelronix.yimiguanjia.model;

/*
消息详情
 */
public class MessageListBean {
	private long sendTime;//发送时间(秒)
	private String title;//标题
	private String content;//内容

	public long getSendTime() {
		return sendTime;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
}
