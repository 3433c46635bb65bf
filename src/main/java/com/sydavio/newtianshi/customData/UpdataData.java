/*
 * Holds five Strings, VersionNo, VersionName, VersionDate, DownLoad1 and DownLoad2, as a
 * Serializable bean; each starts null and its getter returns exactly what the setter stored.
 */
package com.sydavio.newtianshi.customData;

import java.io.Serializable;

public class UpdataData implements Serializable{
	private static final long serialVersionUID = 3515312866433665633L;
	/**
	 * Held as text, so comparing two version numbers as Strings puts "10" before "9"; parse them
	 * first when ordering matters.
	 */
	private String VersionNo = null;
	private String VersionName = null;
	private String VersionDate = null;
	private String DownLoad1 = null;
	private String DownLoad2 = null;
	public String getVersionNo() {
		return VersionNo;
	}
	public void setVersionNo(String versionNo) {
		VersionNo = versionNo;
	}
	public String getVersionName() {
		return VersionName;
	}
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
	public String getVersionDate() {
		return VersionDate;
	}
	public void setVersionDate(String versionDate) {
		VersionDate = versionDate;
	}
	public String getDownLoad1() {
		return DownLoad1;
	}
	public void setDownLoad1(String downLoad1) {
		DownLoad1 = downLoad1;
	}
	public String getDownLoad2() {
		return DownLoad2;
	}
	public void setDownLoad2(String downLoad2) {
		DownLoad2 = downLoad2;
	}
}
