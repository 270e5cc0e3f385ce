/*
 * Holds one transaction record of time, amount and a trading value, all as Strings. It is filled
 * either by the three-argument constructor or by setters after the no-argument one.
 */
package com.pelronix.yimiguanjia.model;

public class Perconal_consumption {
	private String rectime; 		  //交易时间
	private String recmoney;          //交易金额
	private String trading;
	
	public Perconal_consumption(String rectime,String recmoney,String trading) {
		super();
		this.rectime = rectime;
		this.recmoney = recmoney;
		this.trading = trading;
	}
	
	/**
	 * Leaves every field null until a setter runs.
	 */
	public Perconal_consumption() {
		super();
	}

	public String getRectime() {
		return rectime;
	}
	public void setRectime(String rectime) {
		this.rectime = rectime;
	}
	public String getRecmoney() {
		return recmoney;
	}
	public void setRecmoney(String recmoney) {
		this.recmoney = recmoney;
	}
	public String getTrading() {
		return trading;
	}
	public void setTrading(String trading) {
		this.trading = trading;
	}
	
}
