/*
 * Read-only employee profile: personal details, owning store, self-introduction, star rating and a
 * list of work-history entries. Age, height, weight and years of work are strings, while starLevel
 * is a float. work_experience has no default, so it is null when not set.
 * WorkExperienceAdapter.loadData ignores null, so passing this list on unchecked leaves that
 * adapter's previous rows in place.
 */
package com.pelronix.yimiguanjia.model;

import java.util.List;

/*
员工介绍
 */
public class EmpIntroduceBean {
	private String name;//姓名
	private String sex;//性别
	private String age;//年龄
	private String entrantDate;//入职时间
	private String workSkill;//工作技能
	private String workYear;//从业年限
	private String education;//学历
	private String height;//身高
	private String weight;//体重
	private String censusReg;//籍贯
	private String healthState;//健康状况
	private String nameDoor;//所属门店
	private String introduce;//自我介绍
	private String marry;//婚姻状况
	private String healthReport;//健康证图片，逗号分隔
	private String person_image;//头像
	private float starLevel;//星级
	/**
	 * Null unless populated; check it before building any view from it.
	 */
	private List<WorkExperienceBean> work_experience;//工作经历

	public String getName() {
		return name;
	}
	public String getSex() {
		return sex;
	}
	public String getAge() {
		return age;
	}
	public String getEntrantDate() {
		return entrantDate;
	}
	public String getWorkSkill() {
		return workSkill;
	}
	public String getWorkYear() {
		return workYear;
	}
	public String getEducation() {
		return education;
	}
	public String getHeight() {
		return height;
	}
	public String getWeight() {
		return weight;
	}
	public String getCensusReg() {
		return censusReg;
	}
	public String getHealthState() {
		return healthState;
	}
	public String getNameDoor() {
		return nameDoor;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getMarry() {
		return marry;
	}
	public String getHealthReport() {
		return healthReport;
	}
	public String getperson_image() {
		return person_image;
	}
	public float getStarLevel() {
		return starLevel;
	}
	public List<WorkExperienceBean> getWork_experience() {
		return work_experience;
	}
}
