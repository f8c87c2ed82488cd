/*
 * Holds one line of the account detail: money, type, the housekeeper's name and type, and the
 * date, all as strings with no parsing. Each field is null until its setter runs.
 */
package com.calrivio.teacher.modle;

/** 账户信息明细 */
public class Account {
	private String money;
	private String type;
	private String nannyName;
	private String detailDate;
	private String nannyType;
	public String getMoney() {
		return money;
	}
	public String getType() {
		return type;
	}
	public String getNannyName() {
		return nannyName;
	}
	public String getDetailDate() {
		return detailDate;
	}
	public String getNannyType() {
		return nannyType;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setNannyName(String nannyName) {
		this.nannyName = nannyName;
	}
	public void setDetailDate(String detailDate) {
		this.detailDate = detailDate;
	}
	public void setNannyType(String nannyType) {
		this.nannyType = nannyType;
	}
}
