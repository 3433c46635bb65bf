/*
 * A serializable value holder, so it can travel as an Intent or Bundle extra. Each getter returns
 * exactly what its setter last stored, with no validation or conversion.
 */
package com.sydavio.newtianshi.customData;

import java.io.Serializable;

/**
 * One device row of a device list, fields kept as received; unset fields are null (PicID 0).
 */
public class EquipmentData implements Serializable{
	/**
	 * The fixed id keeps serialized instances readable after compatible class changes; changing it
	 * makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -3171518042027358777L;
	private String UserID;
	/**
	 * 设备编号
	 */
	private String Number;
	/**
	 * 在线状态 01在线 00离线
	 */
	private String Status;
	/**
	 * This is the only primitive field, so it reads 0 rather than null when it is never set.
	 */
	private int PicID;
	private String Name;
	private String CusID;
	private String PicUrl;
	/**
	 * 使用单位
	 */
	private String Unit;
	/**
	 * 设备型号
	 */
	private String Mode;
	private String IsH5;
	private String Link;
	/**
	 * 是否带相机
	 */
	private String IsPhone;
	private String LinkPhone;
	private String CameraID;
	/**
	 * 未读消息数
	 */
	private String NewMessageCount;
	
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	/**
	 * Compare as text with the constant first, e.g. "01".equals(getStatus()), because the value
	 * may be null.
	 */
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public int getPicID() {
		return PicID;
	}
	/**
	 * Because the field is an int, a caller cannot mark it as unknown; 0 and unset look the same.
	 */
	public void setPicID(int picID) {
		PicID = picID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCusID() {
		return CusID;
	}
	public void setCusID(String cusID) {
		CusID = cusID;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public String getMode() {
		return Mode;
	}
	public void setMode(String mode) {
		Mode = mode;
	}
	public String getIsH5() {
		return IsH5;
	}
	public void setIsH5(String isH5) {
		IsH5 = isH5;
	}
	public String getLink() {
		return Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	public String getIsPhone() {
		return IsPhone;
	}
	public void setIsPhone(String isPhone) {
		IsPhone = isPhone;
	}
	public String getLinkPhone() {
		return LinkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		LinkPhone = linkPhone;
	}
	public String getCameraID() {
		return CameraID;
	}
	public void setCameraID(String cameraID) {
		CameraID = cameraID;
	}
	/**
	 * Returned as text and possibly null, so it must be parsed before it is used as a number.
	 */
	public String getNewMessageCount() {
		return NewMessageCount;
	}
	public void setNewMessageCount(String newMessageCount) {
		NewMessageCount = newMessageCount;
	}
}
