package com.sydavio.newtianshi.customData;

import java.io.Serializable;

/**
 * One authorised phone of the company, fields kept as received; null until set.
 */
public class PermissionsPhoneData implements Serializable{
	private static final long serialVersionUID = -4104905850553081325L;
	private String isH5;
	/**
	 * 授权手机号
	 */
	private String phone;
	/**
	 * 备注
	 */
	private String noto;
	/**
	 * 确认状态
	 */
	private String status;
	
	public String getIsH5() {
		return isH5;
	}
	public void setIsH5(String isH5) {
		this.isH5 = isH5;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getNoto() {
		return noto;
	}
	public void setNoto(String noto) {
		this.noto = noto;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
