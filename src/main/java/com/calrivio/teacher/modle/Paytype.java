/*
 * Holds one payment type's name and id, both as strings.
 */
package com.calrivio.teacher.modle;

/** 支付类型 */
public class Paytype {
	private String name;
	private String id;
	public void setName(String name) {
		this.name = name;
	}
	public void setId(String id) {
		this.id = id;
	}
}
