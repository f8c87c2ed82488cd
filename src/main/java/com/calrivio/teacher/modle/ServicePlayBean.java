/*
 * Holds one payment plan of a housekeeper's order: its id, the housekeeper's id, date, remark,
 * status and price, all as strings. Each getter returns the value last set, or null before that.
 */
package com.calrivio.teacher.modle;

/** 阿姨订单支付方案 */
public class ServicePlayBean {
	private String nannyId;
	private String date;
	private String reamrk;
	private String id;
	private String statu;
	private String price;
	public String getDate() {
		return date;
	}
	public String getReamrk() {
		return reamrk;
	}
	public String getId() {
		return id;
	}
	public String getStatu() {
		return statu;
	}
	public String getPrice() {
		return price;
	}
	public void setNannyId(String nannyId) {
		this.nannyId = nannyId;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setReamrk(String reamrk) {
		this.reamrk = reamrk;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStatu(String statu) {
		this.statu = statu;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
