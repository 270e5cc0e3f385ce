/*
 * Holds one candidate person returned for assignment: id, years in work, head image, name, star
 * level and a result value, each behind a plain getter and setter.
 */
package com.pelronix.yimiguanjia.model;

/*
分配-人员返回参数
 */

public class RoleFeiPenBean {
    private String employeeId;//人员id
    /**
     * Years in work are a String, so no numeric range is enforced here.
     */
    private String workYear;//人员从业年限
    private String feadImage;//人员头像
    private String name;//人员姓名
    /**
     * Star level is an int that reads 0 until set.
     */
    private int starLevel;//人员星级
    private String result;
    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getFeadImage() {
        return feadImage;
    }

    public void setFeadImage(String feadImage) {
        this.feadImage = feadImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
