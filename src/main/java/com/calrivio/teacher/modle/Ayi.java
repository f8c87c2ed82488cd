/*
 * Mutable record for one worker's profile and listing data, filled through setters and read
 * through getters with no validation, conversion or derived values; int fields start at 0 and
 * String fields at null until set.
 */
package com.calrivio.teacher.modle;

public class Ayi {
	private String age;
	private String gzjy;
	private String jg;
	private String name;
	private String photoApp;
	private String sex;
	private String id;
	/**
	 * Kept as an int, so an unset price reads 0 rather than null, and callers cannot tell an unset
	 * price from a zero one.
	 */
	private int price;
	private String mobile;
	private int position;
	/**
	 * A String flag, so unset means null, not a false value.
	 */
	private String isChoose;
	public String getIsChoose() {
		return isChoose;
	}
	public void setIsChoose(String isChoose) {
		this.isChoose = isChoose;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getPosition() {
		return position;
	}
	
	
	public void setPrice(int price) {
		this.price = price;
	}
	public int getPrice() {
		return price;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobile()
	{
		return mobile;
	}
	public String getAge() {
		return age;
	}
	public String getGzjy() {
		return gzjy;
	}
	public String getJg() {
		return jg;
	}
	public String getName() {
		return name;
	}
	public String getPhotoApp() {
		return photoApp;
	}
	public String getSex() {
		return sex;
	}
	public String getId() {
		return id;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setGzjy(String gzjy) {
		this.gzjy = gzjy;
	}
	public void setJg(String jg) {
		this.jg = jg;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotoApp(String photoApp) {
		this.photoApp = photoApp;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setId(String id) {
		this.id = id;
	}
}
