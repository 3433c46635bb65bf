/*
 * Serializable pair of String values, oee and gz, each null until set and returned exactly as
 * stored.
 */
package com.sydavio.newtianshi.customData;

import java.io.Serializable;

public class ReportData implements Serializable{
	private static final long serialVersionUID = 886628891043005378L;
	/**
	 * 设备OEE值
	 */
	private String oee = null;
	/**
	 * 设备当前工件数
	 */
	private String gz = null;
	public String getOee() {
		return oee;
	}
	public void setOee(String oee) {
		this.oee = oee;
	}
	public String getGz() {
		return gz;
	}
	public void setGz(String gz) {
		this.gz = gz;
	}
}
