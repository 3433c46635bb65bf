package com.sydavio.newtianshi.customData;

import java.io.Serializable;

/**
 * One record of a device's 24-hour log: its time as received and its text lines.
 */
public class houseData implements Serializable{
	private static final long serialVersionUID = 1277080694029124346L;
	/**
	 * 记录时间，无数据时为"F"
	 */
	private String date;
	private String text;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
