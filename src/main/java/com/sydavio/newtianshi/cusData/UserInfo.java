/*
 * Carries one user's login outcome and account details as a Serializable bean. Every field is a
 * String that starts as null, and each is reached only through a getter and setter pair that
 * stores and returns the value unchanged, with no parsing or checks.
 */
package com.sydavio.newtianshi.cusData;

import java.io.Serializable;

public class UserInfo implements Serializable{
	/**
	 * Kept fixed so data serialized earlier still reads back after compatible edits such as adding
	 * a field; changing it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 4589757216947090457L;
	/**
	 * Flags and numbers here are text, so checks must compare strings such as "1" rather than
	 * ints, and must treat null as not yet set.
	 */
	private String IsSuccess = null;    //0 登陆登陆失败 1 成功
	private String UserId = null;     		//用户id
	private String custType = null;			//用户类别: 1-业务员 2-终端用户
	private String jifen = null;			//用户积分
	private String CompanyName = null;			//客户群
	private String IsManager = null;					//" 1 或者 0
	private String custid = null;							//业务员编号
	private String nicheng = null;							
	private String ServiceImage = null;						//服务图标
	private String ServiceImageSelect = null;         //图标选中
	private String CompanyShortName = null;        //公司简称
	private String ServicesAuthority = null;			//是否有服务权限
	private String Administrators = null;
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		// The parameter differs from the field only in letter case, so this assignment reaches the
		// field without needing this.
		IsSuccess = isSuccess;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getCustType() {
		return custType;
	}
	public void setCustType(String custType) {
		this.custType = custType;
	}
	public String getJifen() {
		return jifen;
	}
	public void setJifen(String jifen) {
		this.jifen = jifen;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getIsManager() {
		return IsManager;
	}
	public void setIsManager(String isManager) {
		IsManager = isManager;
	}
	public String getCustid() {
		return custid;
	}
	public void setCustid(String custid) {
		this.custid = custid;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public String getServiceImage() {
		return ServiceImage;
	}
	public void setServiceImage(String serviceImage) {
		ServiceImage = serviceImage;
	}
	public String getServiceImageSelect() {
		return ServiceImageSelect;
	}
	public void setServiceImageSelect(String serviceImageSelect) {
		ServiceImageSelect = serviceImageSelect;
	}
	public String getCompanyShortName() {
		return CompanyShortName;
	}
	public void setCompanyShortName(String companyShortName) {
		CompanyShortName = companyShortName;
	}
	public String getServicesAuthority() {
		return ServicesAuthority;
	}
	public void setServicesAuthority(String servicesAuthority) {
		ServicesAuthority = servicesAuthority;
	}
	public String getAdministrators() {
		return Administrators;
	}
	public void setAdministrators(String administrators) {
		Administrators = administrators;
	}
}
