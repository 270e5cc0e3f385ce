/*
 * Plain data holder for one team member: position name, image, an int star value and an int
 * position number, each with a getter and setter; the ints default to 0 when unset.
 */
package com.pelronix.yimiguanjia.model;

public class EmpServiceTeamBean {

	private String posName;
	private String empImage;
	private int empStar;
	private int posNumber;
	
	public String getPosName() {
		return posName;
	}
	public void setPosName(String posName) {
		this.posName = posName;
	}
	public String getEmpImage() {
		return empImage;
	}
	public void setEmpImage(String empImage) {
		this.empImage = empImage;
	}
	public int getEmpStar() {
		return empStar;
	}
	public void setEmpStar(int empStar) {
		this.empStar = empStar;
	}
	public int getPosNumber() {
		return posNumber;
	}
	public void setPosNumber(int posNumber) {
		this.posNumber = posNumber;
	}
	
}
