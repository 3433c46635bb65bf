/*
 * Serializable row for a chart: an hour slot, a date, a production count, an upload moment, two
 * identifiers, an alarm count and a work count, all Strings that start null and are returned
 * exactly as stored.
 */
package com.sydavio.newtianshi.customData;

import java.io.Serializable;

public class LineChartData implements Serializable{
	/**
	 * Fixed so existing serialized rows keep deserializing; changing it makes them unreadable.
	 */
	private static final long serialVersionUID = 2132755542793515889L;
	/**
	 * 时间 0 - 23
	 */
	private String weekID = null;
	/**
	 * 日期
	 */
	private String weekDate = null;
	/**
	 * 生产时间
	 */
	private String weekCount = null;
	/**
	 * 时刻
	 */
	private String uploaddate = null;
	/**
	 * 编号
	 */
	private String deviceid = null;
	/**
	 * 终端号
	 */
	private String custid = null;
	/**
	 * 报警次数
	 */
	private String alarmCount = null;
	/**
	 * 工作时间
	 */
	private String workcount = null;
	/**
	 * The 0 to 23 range is not checked here, so parse and bounds-check the value before using it,
	 * for example, as an index into 24 hourly slots.
	 */
	public String getWeekID() {
		return weekID;
	}
	public void setWeekID(String weekID) {
		this.weekID = weekID;
	}
	public String getWeekDate() {
		return weekDate;
	}
	public void setWeekDate(String weekDate) {
		this.weekDate = weekDate;
	}
	public String getWeekCount() {
		return weekCount;
	}
	public void setWeekCount(String weekCount) {
		this.weekCount = weekCount;
	}
	public String getUploaddate() {
		return uploaddate;
	}
	public void setUploaddate(String uploaddate) {
		this.uploaddate = uploaddate;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getCustid() {
		return custid;
	}
	public void setCustid(String custid) {
		this.custid = custid;
	}
	public String getAlarmCount() {
		return alarmCount;
	}
	public void setAlarmCount(String alarmCount) {
		this.alarmCount = alarmCount;
	}
	/**
	 * workcount and weekCount are unrelated fields, so setting one does not change the other.
	 */
	public String getWorkcount() {
		return workcount;
	}
	public void setWorkcount(String workcount) {
		this.workcount = workcount;
	}
}
