/*
 * Serializable holder for three String time values, each null until set and returned unchanged.
 */
package com.sydavio.newtianshi.customData;

import java.io.Serializable;

public class NewDrawData implements Serializable{
	private static final long serialVersionUID = -1380705530378805217L;
	/**
	 * 开机时间
	 */
	private String KJTime = null;
	/**
	 * 工作时间
	 */
	private String GZTime = null;
	/**
	 * 报警时间
	 */
	private String BJTime = null;
	public String getKJTime() {
		return KJTime;
	}
	/**
	 * Because the field begins with two capitals, the parameter is kJTime and differs only in
	 * case, so no this is needed.
	 */
	public void setKJTime(String kJTime) {
		KJTime = kJTime;
	}
	public String getGZTime() {
		return GZTime;
	}
	public void setGZTime(String gZTime) {
		GZTime = gZTime;
	}
	public String getBJTime() {
		return BJTime;
	}
	public void setBJTime(String bJTime) {
		BJTime = bJTime;
	}
}
