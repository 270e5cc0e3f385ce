/*
 * Service team member together with today's rating. Every field is read-only except result, which
 * has a setter so the rating can be changed after loading.
 */
package com.pelronix.yimiguanjia.model;

/*
服务团队-人员(含今日评价结果)
 */
public class ServiceTeamListBean {
	private String employeeId;//人员id
	private String workYear;//人员从业年限
	private String feadImage;//人员头像
	private String name;//人员姓名
	private float starLevel;//人员星级
	/**
	 * An unset result defaults to 0, which reads as a negative rating, not as unrated.
	 */
	private int result;//今日评价 1好评 0差评 其他未评价

	public String getEmployeeId() {
		return employeeId;
	}
	public String getWorkYear() {
		return workYear;
	}
	public String getFeadImage() {
		return feadImage;
	}
	public String getName() {
		return name;
	}
	public float getStarLevel() {
		return starLevel;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
}
