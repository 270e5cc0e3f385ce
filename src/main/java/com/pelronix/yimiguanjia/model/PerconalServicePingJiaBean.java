/*
 * Holds one service review: the staff name, order number and ID, star rating, review text and an
 * image value, each with a getter and setter.
 */
package com.pelronix.yimiguanjia.model;

public class PerconalServicePingJiaBean {
	private String YgName;// 服务人员的名字
	private String orderNo;// 服务订单号
	/**
	 * Reads 0 when never set.
	 */
	private int serviceStar;// 点评星级
	private String vjContent;// 点评内容
	
	
	

	private String seviceOrderID;// 服务订单ID
	private String image;
	
	
	
	
	public String getYgName() {
		return YgName;
	}

	public void setYgName(String ygName) {
		YgName = ygName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	
	public int getServiceStar() {
		return serviceStar;
	}

	public void setServiceStar(int serviceStar) {
		this.serviceStar = serviceStar;
	}

	public String getVjContent() {
		// An empty review text is returned as the placeholder "无". A null text is returned as
		// null, because "".equals(null) is false.
		return "".equals(vjContent)?"无":vjContent;
	}

	public void setVjContent(String vjContent) {
		this.vjContent = vjContent;
	}
	
	
	
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSeviceOrderID() {
		return seviceOrderID;
	}

	public void setSeviceOrderID(String seviceOrderID) {
		this.seviceOrderID = seviceOrderID;
	}

	
	
	
	
	

	
	
	
	
	
	
}
