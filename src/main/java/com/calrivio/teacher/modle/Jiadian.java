/*
 * Holds one appliance-cleaning service item: id, image path, name, type and count as strings, and
 * the price as an int, which stays 0 until setPrice runs.
 */
package com.calrivio.teacher.modle;

/** 家电清洁服务项目 */
public class Jiadian {
	private String id;
	private String imgPath;
	private int price;
	private String name;
	private String type;
	private String num;
	public String getId() {
		return id;
	}
	public String getImgPath() {
		return imgPath;
	}
	public int getPrice() {
		return price;
	}
	public String getName() {
		return name;
	}
	public String getNum() {
		return num;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setNum(String num) {
		this.num = num;
	}
}
