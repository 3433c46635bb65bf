/*
 * Collects the app's fixed strings and numbers in one place: preference file names and keys,
 * storage directories, server page paths, and the SOAP web-service endpoint with its paired
 * method-name and SOAPAction strings. Each action string is the namespace in WEBSERVICE_NAMESPACE
 * followed by its method name, so the two halves of a pair must be changed together. Every member
 * is a public static final primitive or String, so the compiler copies its value into each class
 * that reads it, and every user must be rebuilt after a change. Some keys share the same text, for
 * example SP_PUSH_USERID and SP_KEY_USERID are both userid, so they address one entry if written
 * to the same store.
 */
package com.sydavio.newtianshi.pub;

/**
 * Has only static members, so callers read them as Constants.NAME and need no instance.
 */
public class Constants {
	public static final String TAG = "NewTianShi";

	// 18类服务图片下载地址后缀
	public static final String SP_KEY_SERVICEIMAGE_T = "serviceimage_t";
	/**
	 * Paired with SP_KEY_SERVICEIMAGE_T; the two key strings differ only in their last letter, so
	 * each names its own stored suffix.
	 */
	public static final String SP_KEY_SERVICEIMAGE_F = "serviceimage_f";
	// 图片在内存卡上的存放目录
		public static final String PIC_DIRECTORY = "/TianShiPic/";
	/**
	 * Like PIC_DIRECTORY, it has a slash at both ends, so it can sit between a storage root and a
	 * file name with no extra separator.
	 */
	public static final String IMAGE_DIRECTORY = "/LoginPic/";

	/*设备标记*/
	public static final String SP_KEY_DEVICE_SWITCH = "device_switch";
	/**
	 * Separate from SP_KEY_DEVICE_SWITCH; the two keys name different stored values.
	 */
	public static final String SP_KEY_DEVICE_PAGESWITCH = "device_pageswitch";
	
	
	
	//语音，短信，微信，报表，监控等相关SP设置
	public static final String SP_KEY_COMPANYSHORTNAME = "CompanyShortName";
	/**
	 * These key strings start upper-case, unlike most keys here; lookups must use the same case.
	 */
	public static final String SP_KEY_ADMINISTRATORS = "Administrators";
	public static final String  SP_KEY_SERVICESAUTHORITY = "ServicesAuthority";

	public static final String SP_KEY_MYDEVICE = "mydevice";
	
	public static final String SP_KEY_PERMISSION = "Permission"; // 权限
	/**
	 * The jc key and the plain company key below are different strings, so the two names are
	 * stored apart.
	 */
	public static final String SP_KEY_COMPANY_NAME_JC = "companyjc";
	public static final String SP_KEY_COMPANY_NAME = "company";

	// 文件名
	public static final String SP_NAME_PUSH = "baidu_push";
	// 推送相关字段
	public static final String SP_PUSH_USERID = "userid"; // 用户ID
	public static final String SP_PUSH_CHANNELID = "channelId"; // 推送的频道ID

	//推送
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String SP_PUSH_ISMASSAGE = "isMessage"; // 判断是否为消息推送
	public static final String SP_PUSH_MESSAGE = "message"; // 消息内容
	public static final String SP_PUSH_REQUESTID = "requestId"; // 推送ID
	public static final String SP_PUSH_APPID = "appid"; // 推送appid
	public static final String SP_PUSH_DESCRIPTION = "description"; // 设备名称

	// 数据放在用户登陆的界面
	public static final String SP_NAME_USERINFO = "userinfonew";
	// 记录全局用户的登陆状态，如果为已经登陆，登陆一次之后，不需要在进行登陆
	public static final String SP_KEY_ISLOGIN = "isLogin";

	// 用户头像图片的ID
	public static final String SP_KEY_LOGINPIC_ID = "user_id";

	// 用户个人积分数据
	public static final String SP_KEY_GRJF = "grjf";

	// 用户类型，类型不同显示不同的功能
	public static final String SP_KEY_USER_TYPE = "usertype";

	// 用户名
	public static final String SP_KEY_USER = "user";
	// 密码
	public static final String SP_KEY_PASSWORD = "password";
	// 电话
	public static final String SP_KEY_PHONE = "phone";
	// 用cId 已用于登陆
	public static final String SP_KEY_USERID = "userid";
	

	public static final String SP_KEY_LASTLOGININFO = "lastLoginInfo";

	// 消息个数
	public static final String SP_KEY_MEAASGE_COUNT = "messageCount";
	// 消息文件
	public static final String SP_NAME_MESSAGEINFO = "messageInfo";

	// 用户坐标(定位,区分 4 ，3，2,1)
	public static final String SP_KEY_USER_STATUS = "userStatus";
	// webService相关
	public static final String WEBSERVICE_NAMESPACE = "http://tempuri.org/";

	// 记录checkbox的状态 选中 未选中
	public static final String SP_KEY_CHECKBOX = "cbstatus";

	/**
	 * Starts with a slash, so joining it to a base address that ends in a slash yields a double
	 * separator.
	 */
	public static final String TTTX_WEB_NAME = "/Eglib/txmain.aspx";
	// 获取地址
	public static final String WEBSERVICE_SOAPACTION_TTURL = "http://tempuri.org/GetUrl";
	/**
	 * Method name of this pair; the action string just above must equal WEBSERVICE_NAMESPACE plus
	 * this text.
	 */
	public static final String WEBSERVICE_METHOD_NAME_TTURL = "GetUrl";
	// 服务器地址
	public static final String WEBSERVICE_URL = "http://service.example/MobileWebservicesV2.1/Webservice.asmx";
	/**
	 * Relative path beginning with a slash; unlike WEBSERVICE_URL it holds no host, so it only
	 * resolves once joined to one.
	 */
	public static final String WEBSERVICE_NAME = "/mobileWebservice/webservice.asmx";
	

	// 发送报警信息
	public static final String WEBSERVICE_METHOD_NAME_GetSendMessage = "GetSendMessage";
	/**
	 * Action equals the namespace plus the method name just above, the pattern every SOAPACTION
	 * constant here follows.
	 */
	public static final String WEBSERVICE_SOAPACTION_GetSendMessage = "http://tempuri.org/GetSendMessage";

	
	//******************************************控工设备首页**************************************************************************
	public static final String TTZY_WEB_NAME = "/EgLib/ttzymain.aspx";
	
	// 设备详情
	public static final String WEBSERVICE_METHOD_NAME_GETDEVICESDETAILS = "GetDevicesDetails";
	/**
	 * Same method name and action as the GetDevicesDetails pair further down, so both constant
	 * pairs call one service operation.
	 */
	public static final String WEBSERVICE_SOAPACTION_GETDEVICESDETAIL ="http://tempuri.org/GetDevicesDetails";
	
	//设备删除(我的设备)
	public static final String WEBSERVICE_METHOD_NAME_DeleteMobile = "DeleteMobile";
	public static final String WEBSERVICE_SOAPACTION_DeleteMobile  ="http://tempuri.org/DeleteMobile";
	//获得所有设备
	public static final String WEBSERVICE_METHOD_NAME_GetAllDevices = "GetAllDevices";
	public static final String WEBSERVICE_SOAPACTION_GetAllDevices ="http://tempuri.org/GetAllDevices";
	
	//保存安装设备
	public static final String WEBSERVICE_METHOD_NAME_SaveDevice = "SaveDevice";
	public static final String WEBSERVICE_SOAPACTION_SaveDevice="http://tempuri.org/SaveDevice";
	
	// ****************************************************************************************************************
	public static final String TTGZ_WEB_NAME = "/EgLib/bkmain.aspx";

	// ***************************************************************************************************************
	public static final String TTXX_WEB_NAME = "/EgLib/main.aspx";
	// 创建好友
	public static final String WEBSERVICE_METHOD_NAME_AddFriendMain = "AddFriendMain";
	public static final String WEBSERVICE_SOAPACTION_AddFriendMain = "http://tempuri.org/AddFriendMain";

	// 创建好友对应的基本信息（详情）
	public static final String WEBSERVICE_METHOD_NAME_AddFriendDtls = "AddFriendDtls";
	public static final String WEBSERVICE_SOAPACTION_AddFriendDtls = "http://tempuri.org/AddFriendDtls";

	// 删除创建好友待确认对象
	public static final String WEBSERVICE_METHOD_NAME_DeleteConfirmMessage = "DeleteConfirmMessage";
	public static final String WEBSERVICE_SOAPACTION_DeleteConfirmMessage = "http://tempuri.org/DeleteConfirmMessage";

	// 确认成员接口
	public static final String WEBSERVICE_METHOD_NAME_ConfirmImformation = "ConfirmImformation";
	/**
	 * The operation text is ConfirmImformation; SOAP operations are found by their exact text, so
	 * this spelling must match the server's.
	 */
	public static final String WEBSERVICE_SOAPACTION_ConfirmImformation = "http://tempuri.org/ConfirmImformation";

	// 加群列表导航
	public static final String WEBSERVICE_METHOD_NAME_GetFriendDataMain = "GetFriendDataMain";
	public static final String WEBSERVICE_SOAPACTION_GetFriendDataMain = "http://tempuri.org/GetFriendDataMain";

	// 加群列表详情
	public static final String WEBSERVICE_METHOD_NAME_GetFriendDataDtls = "GetFriendDataDtls";
	public static final String WEBSERVICE_SOAPACTION_GetFriendDataDtls = "http://tempuri.org/GetFriendDataDtls";

	// 更新登录密码
	public static final String WEBSERVICE_METHOD_NAME_updateLoginPassword = "updateLoginPassword";
	/**
	 * Starts with a lower-case letter, as do updateLoginCustid and updateLinkAddress below; case
	 * is part of the operation name.
	 */
	public static final String WEBSERVICE_SOAPACTION_updateLoginPassword = "http://tempuri.org/updateLoginPassword";

	// 更新手机号
	public static final String WEBSERVICE_METHOD_NAME_updateLoginCustid = "updateLoginCustid";
	public static final String WEBSERVICE_SOAPACTION_updateLoginCustid = "http://tempuri.org/updateLoginCustid";

	// 修改客户信息
	public static final String WEBSERVICE_METHOD_NAME_UpdateMy = "UpdateMy";
	public static final String WEBSERVICE_SOAPACTION_UpdateMy = "http://tempuri.org/UpdateMy";

	// 升级接口
	public static final String WEBSERVICE_METHOD_NAME_UserShengji = "UserShengji";
	public static final String WEBSERVICE_SOAPACTION_UserShengji = "http://tempuri.org/UserShengji";

	// 更新连接地址
	public static final String WEBSERVICE_METHOD_NAME_updateLinkAddress = "updateLinkAddress";
	public static final String WEBSERVICE_SOAPACTION_updateLinkAddress = "http://tempuri.org/updateLinkAddress";

	// 检查
	public static final String WEBSERVICE_METHOD_NAME_checkMsg = "checkMsg";
	public static final String WEBSERVICE_SOAPACTION_checkMsg = "http://tempuri.org/checkMsg";

	// 插入电话基本数据
	public static final String WEBSERVICE_METHOD_NAME_insertMobileData = "insertMobileData";
	/**
	 * insertMobileData starts lower-case while GetMobileData in the next pair starts upper-case;
	 * each must match its server operation exactly.
	 */
	public static final String WEBSERVICE_SOAPACTION_insertMobileData = "http://tempuri.org/insertMobileData";

	// 获取电话基本数据
	public static final String WEBSERVICE_METHOD_NAME_GetMobileData = "GetMobileData";
	public static final String WEBSERVICE_SOAPACTION_GetMobileData = "http://tempuri.org/GetMobileData";

	// 获取版本
	public static final String WEBSERVICE_METHOD_NAME_UPDATA = "GetVersion";
	/**
	 * Field is named UPDATA but the operation it names is GetVersion; go by the string value.
	 */
	public static final String WEBSERVICE_SOAPACTION_UPDATA = "http://tempuri.org/GetVersion";

	// 菜单
	public static final String WEBSERVICE_METHOD_NAME_MENU = "GetMenuData";
	public static final String WEBSERVICE_SOAPACTION_MENU = "http://tempuri.org/GetMenuData";

	// 获取手机端轮播图片
	public static final String WEBSERVICE_METHOD_NAME_GetPageImage = "GetPageImage";
	public static final String WEBSERVICE_SOAPACTION_GetPageImage = "http://tempuri.org/GetPageImage";

	// 获取个人信息
	public static final String WEBSERVICE_METHOD_NAME_GetMyData = "GetMyData";
	public static final String WEBSERVICE_SOAPACTION_GetMyData = "http://tempuri.org/GetMyData";

	// 验证客户是否注册
	public static final String WEBSERVICE_METHOD_NAME_USER = "GetDataSet";
	/**
	 * Field is named USER while the operation is GetDataSet.
	 */
	public static final String WEBSERVICE_SOAPACTION_USER = "http://tempuri.org/GetDataSet";

	// 有否登录菜单功能
	public static final String WEBSERVICE_METHOD_NAME_ISMANAGER = "IsManager";
	public static final String WEBSERVICE_SOAPACTION_ISMANAGER = "http://tempuri.org/IsManager";

	// 得到实时报警信息
	public static final String WEBSERVICE_METHOD_NAME_GetAlarmData = "GetAlarmData";
	public static final String WEBSERVICE_SOAPACTION_GetAlarmData = "http://tempuri.org/GetAlarmData";

	// 得到在线离线设备可用域名
	public static final String WEBSERVICE_METHOD_NAME_GETDEVICESSTATUS = "GetDevicesStatus";
	public static final String WEBSERVICE_SOAPACTION_GETDEVICESSTATUS = "http://tempuri.org/GetDevicesStatus";

	// 注册
	public static final String WEBSERVICE_METHOD_NAME_USERREGISTRATION = "USERRegistration";
	/**
	 * Method field is USERREGISTRATION while the action field is USERRegistration; both carry the
	 * mixed-case text USERRegistration.
	 */
	public static final String WEBSERVICE_SOAPACTION_USERRegistration = "http://tempuri.org/USERRegistration";
	
	// 用户收藏(设备增加)
	public static final String WEBSERVICE_METHOD_NAME_USERCOLLECTION = "UserCollection";
	public static final String WEBSERVICE_SOAPACTION_UserCollection = "http://tempuri.org/UserCollection";

	// 首页获取设备数量
	public static final String WEBSERVICE_METHOD_NAME_GetDevicesEnableCount = "GetDevicesEnableCount";
	public static final String WEBSERVICE_SOAPACTION_GetDevicesEnableCount = "http://tempuri.org/GetDevicesEnableCount";

	// 删除用户收藏
	public static final String WEBSERVICE_METHOD_NAME_DELETECOLLECTION = "deleteUserCollection";
	/**
	 * Field names differ across this pair (DELETECOLLECTION and DelUserCollection), but both carry
	 * deleteUserCollection with a lower-case first letter.
	 */
	public static final String WEBSERVICE_SOAPACTION_DelUserCollection = "http://tempuri.org/deleteUserCollection";

	// 得到收藏
	public static final String WEBSERVICE_METHOD_NAME_GETUSERCOLLECTION = "GetUserCollection";
	public static final String WEBSERVICE_SOAPACTION_GetUserCollection = "http://tempuri.org/GetUserCollection";

	// 获取主页面数据
	public static final String WEBSERVICE_METHOD_NAME_GetMainPageData = "GetMainPageData";
	public static final String WEBSERVICE_SOAPACTION_GetMainPageData = "http://tempuri.org/GetMainPageData";

	// 获取DEMO数据
	public static final String WEBSERVICE_METHOD_NAME_GetDevicesDemoData = "GetDevicesDemoData";
	public static final String WEBSERVICE_SOAPACTION_GetDevicesDemoData = "http://tempuri.org/GetDevicesDemoData";

	// 获取设备折线图数据报表
	public static final String WEBSERVICE_METHOD_NAME_GetReport = "GetReport";
	public static final String WEBSERVICE_SOAPACTION_GetReport = "http://tempuri.org/GetReport";

	// 获得获取详细信息界面的折线图数据
	public static final String WEBSERVICE_METHOD_NAME_GetNewDrawData = "GetNewDrawData";
	/**
	 * Distinct operation from GetDrawData further down, though both names end in DrawData.
	 */
	public static final String WEBSERVICE_SOAPACTION_GetNewDrawData = "http://tempuri.org/GetNewDrawData";

	// 得到详细数据(传一组deviceid)
	public static final String WEBSERVICE_METHOD_NAME_GetDevicesDetails = "GetDevicesDetails";
	public static final String WEBSERVICE_SOAPACTION_GetDevicesDetails = "http://tempuri.org/GetDevicesDetails";

	// 用户积分增加
	public static final String WEBSERVICE_METHOD_NAME_USERPOINTADD = "UserPointAdd";
	public static final String WEBSERVICE_SOAPACTION_UserPointAdd = "http://tempuri.org/UserPointAdd";
	
	/**
	 * Operation name mixes case as SP_GeTTSHours; the field uses upper case, so copy the string
	 * value, not the field name.
	 */
	public static final String WEBSERVICE_METHOD_NAME_SP_GETTSHOURS = "SP_GeTTSHours";
	public static final String WEBSERVICE_SOAPACTION_SP_GETTSHOURS = "http://tempuri.org/SP_GeTTSHours";
	
	public static final String WEBSERVICE_METHOD_NAME_GetTTHoursWithTime = "GetTTHoursWithTime";
	public static final String WEBSERVICE_SOAPACTION_GetTTHoursWithTime = "http://tempuri.org/GetTTHoursWithTime";
	
	public static final String WEBSERVICE_METHOD_NAME_GETDEVICESWITHMOBILE = "GetDevicesWithMobile";
	public static final String WEBSERVICE_SOAPACTION_GETDEVICESWITHMOBILE = "http://tempuri.org/GetDevicesWithMobile";
	
	// 得到定时开关机时间
	public static final String WEBSERVICE_METHOD_NAME_GetDeviceOffKJTime = "GetDeviceOffKJTime";
	public static final String WEBSERVICE_SOAPACTION_GetDeviceOffKJTime = "http://tempuri.org/GetDeviceOffKJTime";
	
	// 得到定时开关机时间
	public static final String WEBSERVICE_METHOD_NAME_GetDeviceOffGZTime = "GetDeviceOffGZTime";
	/**
	 * Shares its description with the KJ pair above, but names the separate operation
	 * GetDeviceOffGZTime.
	 */
	public static final String WEBSERVICE_SOAPACTION_GetDeviceOffGZTime = "http://tempuri.org/GetDeviceOffGZTime";
	
	// 微信推送
	public static final String WEBSERVICE_METHOD_NAME_InsertAtion = "InsertAtion";
	public static final String WEBSERVICE_SOAPACTION_InsertAtion = "http://tempuri.org/InsertAtion";

	// 长连接需要接受到数据
	public static final String WEBSERVICE_METHOD_NAME_GetDrawData = "GetDrawData";
	public static final String WEBSERVICE_SOAPACTION_GetDrawData = "http://tempuri.org/GetDrawData";

	
	//得到监控服务器
	public static final String WEBSERVICE_METHOD_NAME_GetHTMLURL = "GetHTMLURL";
	public static final String WEBSERVICE_SOAPACTION_GetHTMLURL = "http://tempuri.org/GetHTMLURL";
	
	

	//赞数
	public static final String WEBSERVICE_METHOD_NAME_ZanChange = "ZanChange";
	public static final String WEBSERVICE_SOAPACTION_ZanChange = "http://tempuri.org/ZanChange";
	
	
	
	//更新报表信息
	public static final String WEBSERVICE_METHOD_NAME_GetLineChartData = "GetLineChartData";
	public static final String WEBSERVICE_SOAPACTION_GetLineChartData = "http://tempuri.org/GetLineChartData";
	
	
	
	// 获取轮播特殊数据
	public static final String WEBSERVICE_METHOD_NAME_GetDeviceServiceData = "GetDeviceServiceData";
	public static final String WEBSERVICE_SOAPACTION_GetDeviceServiceData = "http://tempuri.org/GetDeviceServiceData";

	
	// 插入推送APPID
	public static final String WEBSERVICE_METHOD_NAME_InsertBaiduPush = "InsertBaiduPush";
	public static final String WEBSERVICE_SOAPACTION_InsertBaiduPush = "http://tempuri.org/InsertBaiduPush";


	/**
	 * Holds 30000 with no unit in its name; check each caller for how it is read before changing
	 * it.
	 */
	public static final int OUT_TIME = 30000;
//	*****************报表相关
	
	//语音,短信包含的数据分全天，日,周,月,年
	public static final String KEY_CHECK_DATE_01 = "checkdate01";
	/**
	 * Distinct from KEY_CHECK_DATE_01 only by its suffix, so each stores its own entry.
	 */
	public static final String KEY_CHECK_DATE_03 = "checkdate03";
	/**
	 * The COUNT key and the DATE key on the next line name two separate stored values.
	 */
	public static final String KEY_GETPHONEINFO_COUNT = "getPhoneInfoCount";
	public static final String KEY_GETPHONEINFO_DATE = "getPhoneInfo";
	
	// 登录界面动画播放时间
	public static final int LOGING_TIMER = 2 * 1000;
	// 短信发送间隔
	public static final int LOGING_COUNT_TIMER = 1 * 1000;
}
