/*
 * Serializable holder for one device's counters and the paired previous and current time stamps.
 * All eight fields are Strings, null until a setter runs, and are stored and returned with no
 * conversion.
 */
package com.sydavio.newtianshi.customData;

import java.io.Serializable;

public class BasicData implements Serializable{
	/**
	 * Must stay unchanged for data serialized with this class to deserialize; changing it breaks
	 * reading of existing serialized instances.
	 */
	private static final long serialVersionUID = 1604132781578850417L;
	/**
	 * 开机次数
	 */
	private String BootTime;
	/**
	 * 工作次数
	 */
	private String WorkTime;
	/**
	 * 报警次数
	 */
	private String AlarmTime;
	/**
	 * 各设备开关机累次工作工作时间、报警次数
	 */
	private String Number;
	/**
	 * 上一个开机日期
	 */
	private String BootStartTime;
	/**
	 * 本次开机日期
	 */
	private String BootEndTime;
	/**
	 * 上一次接受的GPRS数据包的时间
	 */
	private String WorkStartTime;
	/**
	 * 本次接受GPRS数据包的时间
	 */
	private String WorkEndTime;
	
	/**
	 * Counts come back as raw text, so a caller doing arithmetic has to parse them and handle null
	 * or non-numeric values itself.
	 */
	public String getBootTime() {
		return BootTime;
	}
	public void setBootTime(String bootTime) {
		BootTime = bootTime;
	}
	public String getWorkTime() {
		return WorkTime;
	}
	public void setWorkTime(String workTime) {
		WorkTime = workTime;
	}
	public String getAlarmTime() {
		return AlarmTime;
	}
	public void setAlarmTime(String alarmTime) {
		AlarmTime = alarmTime;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	/**
	 * The Start and End values are independent fields; nothing here requires the start to come
	 * before the end or both to be set.
	 */
	public String getBootStartTime() {
		return BootStartTime;
	}
	public void setBootStartTime(String bootStartTime) {
		BootStartTime = bootStartTime;
	}
	public String getBootEndTime() {
		return BootEndTime;
	}
	public void setBootEndTime(String bootEndTime) {
		BootEndTime = bootEndTime;
	}
	public String getWorkStartTime() {
		return WorkStartTime;
	}
	public void setWorkStartTime(String workStartTime) {
		WorkStartTime = workStartTime;
	}
	public String getWorkEndTime() {
		return WorkEndTime;
	}
	public void setWorkEndTime(String workEndTime) {
		WorkEndTime = workEndTime;
	}
}
