/*
 * Plain data holder for one evaluation: user name and avatar, evaluation and additional evaluation
 * text, id, star value and time, all Strings with a getter and setter each.
 */
package com.pelronix.yimiguanjia.model;

/**
 * 评价
 *
 */
public class DispatchingCenter_pingjia {
	private String userName;
	private String additionalEvaluation;
	private String userEvaluation;
	private String evaluationId;
	private String headImageFile;
	/**
	 * serviceStar is a String, so showing it as a number of stars needs parsing; an empty or null
	 * value would make Integer.parseInt throw.
	 */
	private String serviceStar;
	/**
	 * The time is kept as text, not a long, so sorting by it follows string order.
	 */
	private String userEvaluationTime;
	
	public String getAdditionalEvaluation() {
		return additionalEvaluation;
	}
	public void setAdditionalEvaluation(String additionalEvaluation) {
		this.additionalEvaluation = additionalEvaluation;
	}
	public String getUserEvaluation() {
		return userEvaluation;
	}
	public void setUserEvaluation(String userEvaluation) {
		this.userEvaluation = userEvaluation;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getEvaluationId() {
		return evaluationId;
	}
	public void setEvaluationId(String evaluationId) {
		this.evaluationId = evaluationId;
	}
	public String getHeadImageFile() {
		return headImageFile;
	}
	public void setHeadImageFile(String headImageFile) {
		this.headImageFile = headImageFile;
	}
	public String getServiceStar() {
		return serviceStar;
	}
	public void setServiceStar(String serviceStar) {
		this.serviceStar = serviceStar;
	}
	public String getUserEvaluationTime() {
		return userEvaluationTime;
	}
	public void setUserEvaluationTime(String userEvaluationTime) {
		this.userEvaluationTime = userEvaluationTime;
	}
}
