/*
 * Read-only user profile with every field held as a string. sex holds a numeric code rather than
 * display text, so it has to be mapped to words before it is shown.
 */
package com.pelronix.yimiguanjia.model;

/*
个人资料-用户信息
 */
public class UserInformationBean {
	private String id_Vip;//用户id
	private String userAcc;//用户名
	private String nickName;//昵称
	private String realName;//真实姓名
	private String mail;//邮箱
	private String houseAddress;//住址
	private String headAddress;//头像
	private String sex;//性别 0保密 1男 2女
	private String birthday;//生日
	private String mobile;//手机

	public String getId_Vip() {
		return id_Vip;
	}
	public String getUserAcc() {
		return userAcc;
	}
	public String getNickName() {
		return nickName;
	}
	public String getRealName() {
		return realName;
	}
	public String getMail() {
		return mail;
	}
	public String getHouseAddress() {
		return houseAddress;
	}
	public String getHeadAddress() {
		return headAddress;
	}
	public String getSex() {
		return sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getMobile() {
		return mobile;
	}
}
