/*
 * Holds one evaluation entry as five separate String fields. Each field has a plain getter and
 * setter pair that does no checks or conversion.
 */
package com.pelronix.yimiguanjia.model;

public class GoodsEvaluat {

	private String evaluationId;
	private String userName;
	private String userEvaluation;
	/**
	 * The time is kept as a String, so this class does no formatting or parsing of it.
	 */
	private String userEvaluationTime;
	private String additionalEvaluation;
	
	public String getEvaluationId() {
		return evaluationId;
	}
	public void setEvaluationId(String evaluationId) {
		this.evaluationId = evaluationId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserEvaluation() {
		return userEvaluation;
	}
	public void setUserEvaluation(String userEvaluation) {
		this.userEvaluation = userEvaluation;
	}
	public String getUserEvaluationTime() {
		return userEvaluationTime;
	}
	public void setUserEvaluationTime(String userEvaluationTime) {
		this.userEvaluationTime = userEvaluationTime;
	}
	public String getAdditionalEvaluation() {
		return additionalEvaluation;
	}
	public void setAdditionalEvaluation(String additionalEvaluation) {
		this.additionalEvaluation = additionalEvaluation;
	}
	
	
	
	
}
