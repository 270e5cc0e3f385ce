/*
 * Holds one points record (its name, time and change) as three Strings with plain getters and
 * setters; the change is text, so no arithmetic is done on it here.
 */
package com.pelronix.yimiguanjia.model;

public class PersonalCenterIntegralBean {
    //积分名称
	private String scoreInfo;
    //积分时间
	private String scoreTime;
  //积分改变
	private String scoreChange;
	
	
	
	public String getScoreInfo() {
		return scoreInfo;
	}
	public void setScoreInfo(String scoreInfo) {
		this.scoreInfo = scoreInfo;
	}
	
	public String getScoreTime() {
		return scoreTime;
	}
	public void setScoreTime(String scoreTime) {
		this.scoreTime = scoreTime;
	}
	
	public String getScoreChange() {
		return scoreChange;
	}
	public void setScoreChange(String scoreChange) {
		this.scoreChange = scoreChange;
	}
	
	 
	
	
	
	
	
	
	
}
