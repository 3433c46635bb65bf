/*
 * Holds fixed int codes as public static final constants, with no methods or state. Each is a
 * compile-time constant, so Java copies its value into any class that reads it, and a changed
 * value reaches that class only after it is recompiled. Every value is distinct: 100 to 108, 112
 * to 139, 150 and 200.
 */
package com.sydavio.newtianshi.pub;

public class ResultID {	
	public static final int KEY_RESULR_DEVICE_ID = 100;

	public static final int KEY_DEVICE_RESULT_HOUSE_ID = 101;
	public static final int KEY_DEVICE_RESULT_ENABLECOUNT_ID = 102;
	public static final int KEY_DEVICE_RESULT_DRAW_ID = 103;

	public static final int KEY_DEVICE_RESULT_LINECHART_ID = 104;
	public static final int KEY_DEVICE_RESULT_DEMO_ID = 105;

	/**
	 * 106 is a separate code from KEY_RESULT_USERPOINTADD_ID, which is 139, though the names are
	 * alike.
	 */
	public static final int KEY_USER_POINT_ADD_RESULT_ID = 106;

	public static final int KEY_ISMANAGE_RESULT_ID = 107;
	public static final int KEY_GETDEVICESWITHMOBILE_RESULT_ID = 108;
	/**
	 * The numbering jumps from 108 to 112 here, so 109 to 111 are not assigned in this class.
	 */
	public static final int KEY_TTHOUSEWITHTIME_RESULT_ID = 112;
	public static final int KEY_GETMOBILEDATA_RESULT_ID = 113;

	public static final int KEY_DELETEMOBILE_RESULT_ID = 114;
	public static final int KEY_INSERTMOBILE_RESULT_ID = 115;

	public static final int KEY_GETSENDMESSAGE_REG_ID = 116;
	public static final int KEY_GETDEVICESDETAILS_REG_ID = 117;

	public static final int KEY_GETMYDATA_REG_ID = 118;
	public static final int KEY_UPDATEMY_REG_ID = 119;

	public static final int KEY_SAVEDEVICE_REG_ID = 120;
	public static final int KEY_UPDATELOGINPASSWORD_REG_ID = 121;
	public static final int KEY_CHECKMSG_REG_ID = 122;
	public static final int KEY_GETDEVICESERVICEDATA_REG_ID = 123;
	public static final int KEY_GETNEWDRAWDATA_REG_ID = 124;
	public static final int KEY_GETUPDATA_INFO_ID = 125;
	public static final int KEY_GETALLDEVICE_ID = 126;
	public static final int KEY_GETPAGEIMAGE_ID = 127;
	/**
	 * 128 is its own code, separate from KEY_DEVICE_RESULT_DEMO_ID at 105.
	 */
	public static final int KEY_DEVICE_RESULT_DEMONEW_ID = 128;
	public static final int KEY_RESULT_UPDATELINKADDRESS_ID = 129;
	public static final int KEY_RESULT_INSERTBAIDUPUSH_ID = 130;
	public static final int KEY_RESULT_GETREPORT_ID = 131;
	public static final int KEY_RESULT_GETMAINPAGEDATA_ID = 132;
	public static final int KEY_RESULT_GETHTMLURL_ID = 133;
	public static final int KEY_RESULT_CONFIRMIMFORMATION_ID = 134;
	public static final int KEY_RESULT_DELETECONFIRMMESSAGE_ID = 135;
	public static final int KEY_RESULT_UPDATELOGINCUSTID_ID = 136;
	public static final int KEY_RESULT_GETUSERCOLLECTION_ID = 137;
	public static final int KEY_RESULT_DELETEUSERCOLLECTION_ID = 138;
	public static final int KEY_RESULT_USERPOINTADD_ID = 139;
	

	/**
	 * 150 and 200 sit outside the 100 to 139 run.
	 */
	public static final int KEY_RESULT_HANDLER_ID = 150;
	public static final int KEY_USER_ID = 200;


}
