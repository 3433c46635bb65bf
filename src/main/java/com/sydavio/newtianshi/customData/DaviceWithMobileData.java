/*
 * Serializable description of one terminal: its ID, mode and name, several String flags, and two
 * image URLs chosen by service state. Fields are null until set and are stored exactly as given.
 */
package com.sydavio.newtianshi.customData;

import java.io.Serializable;

public class DaviceWithMobileData implements Serializable{
	/**
	 * Fixed version ID; changing it stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 679806568128795944L;
	
	private String daviceID;
	private String daviceMode;
	private String daviceName;
	/**
	 * Like isPhoto and isH5, this flag is a String, so a test must compare text values and allow
	 * for null.
	 */
	private String isLicense;
	/***
	 * 终端是否带相机
	 */
	private String isPhoto;
	/***
	 * 车间版、数字车间版终端
	 */
	private String isH5;
	/**
	 * 服务关闭状态时图片
	 */
	private String picUrlOff;
	/**
	 * 服务开启状态时图片
	 */
	private String picUrlOn;
	
	public String getIsPhoto() {
		return isPhoto;
	}
	public void setIsPhoto(String isPhoto) {
		this.isPhoto = isPhoto;
	}
	public String getIsH5() {
		return isH5;
	}
	public void setIsH5(String isH5) {
		this.isH5 = isH5;
	}
	public String getDaviceMode() {
		return daviceMode;
	}
	public void setDaviceMode(String daviceMode) {
		this.daviceMode = daviceMode;
	}
	public String getDaviceID() {
		return daviceID;
	}
	public void setDaviceID(String daviceID) {
		this.daviceID = daviceID;
	}
	public String getDaviceName() {
		return daviceName;
	}
	public void setDaviceName(String daviceName) {
		this.daviceName = daviceName;
	}
	public String getIsLicense() {
		return isLicense;
	}
	public void setIsLicense(String isLicense) {
		this.isLicense = isLicense;
	}
	/**
	 * The on and off URLs are separate fields, so setting one leaves the other null until it is
	 * set too.
	 */
	public String getPicUrlOn() {
		return picUrlOn;
	}
	public void setPicUrlOn(String picUrlOn) {
		this.picUrlOn = picUrlOn;
	}
	public String getPicUrlOff() {
		return picUrlOff;
	}
	public void setPicUrlOff(String picUrlOff) {
		this.picUrlOff = picUrlOff;
	}
	
}
