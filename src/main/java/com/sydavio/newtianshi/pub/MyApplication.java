/*
 * Application subclass that, when registered as the app's Application, the platform creates once
 * per process before any activity, so it serves as shared in-memory state: login and device
 * identifiers, camera toggles, layout sizes, cached device lists and a Handler that other
 * components set and read through plain getters and setters. onCreate builds a bitmap LruCache
 * measured in bytes, then starts JPush, the FunSupport library and the download file manager;
 * exit() ends the FunSupport session. Nothing here is persisted, so every field returns to its
 * default when the process restarts, and object fields stay null until a setter runs.
 */
package com.sydavio.newtianshi.pub;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;

import cn.jpush.android.api.JPushInterface;

import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.tianshi.download.XDownloadFileManager;

import java.util.List;

public class MyApplication extends Application {
	private String userName;// 请求长连接需要存放于内存中的用户名
	private String cusID; //用户ID
	private String deviceID;//设备号
	
	private int cameraPosition = 0;// 记录相机切换前后摄像头
	private boolean isFlash = false;// 闪光灯是否打开
	private boolean isFocusModes = false;//对焦是否打开

	private String scUrl;//WCF地址
	/**
	 * null until setMyData runs, so readers must handle a missing list.
	 */
	private List<EquipmentData> myData = null;
	private List<EquipmentData> demoData = null;
	private String enablecount = null;
	/**
	 * Defaults to the bundled user_pic drawable id until another resource id is set.
	 */
	private int myself_pic_id = R.drawable.user_pic;
	/**
	 * This and the size fields below start at 0, so a reader that gets 0 has no stored size yet.
	 */
	private int lastWidth = 0;  
	private int lastHeight = 0;
	private int loginpicwidth = 0; 
	private int tablePicSize1 = 0; 
	private int tablePicSize2 = 0;
	private int hintPicSize = 0;
	private int rightPicWifth = 0;
	private int leftPic = 0;
	/**
	 * 用来刷新设备列表
	 */
	private Handler mHandler;
	public String getEnablecount() {
		return enablecount;
	}
	public void setEnablecount(String enablecount) {
		this.enablecount = enablecount;
	}
	public List<EquipmentData> getDemoData() {
		return demoData;
	}
	public void setDemoData(List<EquipmentData> demoData) {
		this.demoData = demoData;
	}
	public String getScUrl() {
		return scUrl;
	}
	public void setScUrl(String scUrl) {
		this.scUrl = scUrl;
	}
	public Handler getmHandler() {
		return mHandler;
	}
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	

	/**
	 * Created in onCreate, so getmMemoryCache returns null if called before the Application is
	 * created.
	 */
	private LruCache<String, Bitmap> mMemoryCache;

	@Override
	public void onCreate() {
		super.onCreate();

		// The cache uses 1/8 of the maximum available memory
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		final int mCacheSize = maxMemory / 8;

		mMemoryCache = new LruCache<String, Bitmap>(mCacheSize){
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// The cache size will be measured in bytes rather than number
				// of items.
				return value.getRowBytes() * value.getHeight();
			}
		};

		Log.i("JiGuangApp", "JiGuangApplication  onCreate()");
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush

		// FunSupport is set up here and torn down in exit(), so its session spans the app run
		// until exit() is called.
		FunSupport.getInstance().init(this);
		// Points the download manager at the FunSDK capture path; 20 * 1024 * 1024 is 20971520.
		XDownloadFileManager.setFileManager(FunPath.getCapturePath(), 20 * 1024 * 1024);
	}

	/**
	 * 退出程序
	 */
	public void exit() {
		FunSupport.getInstance().term();
	}

	public boolean isFocusModes() {
		return isFocusModes;
	}
	public void setFocusModes(boolean isFocusModes) {
		this.isFocusModes = isFocusModes;
	}
	public int getCameraPosition() {
		return cameraPosition;
	}
	public void setCameraPosition(int cameraPosition) {
		this.cameraPosition = cameraPosition;
	}
	public boolean isFlash() {
		return isFlash;
	}
	public void setFlash(boolean isFlash) {
		this.isFlash = isFlash;
	}
	public int getMyself_pic_id() {
		return myself_pic_id;
	}
	public void setMyself_pic_id(int myself_pic_id) {
		this.myself_pic_id = myself_pic_id;
	}
	public int getHintPicSize() {
		return hintPicSize;
	}
	public void setHintPicSize(int hintPicSize) {
		this.hintPicSize = hintPicSize;
	}
	public int getTablePicSize1() {
		return tablePicSize1;
	}
	public void setTablePicSize1(int tablePicSize1) {
		this.tablePicSize1 = tablePicSize1;
	}
	public int getTablePicSize2() {
		return tablePicSize2;
	}
	public void setTablePicSize2(int tablePicSize2) {
		this.tablePicSize2 = tablePicSize2;
	}
	public int getLoginpicwidth() {
		return loginpicwidth;
	}
	public void setLoginpicwidth(int loginpicwidth) {
		this.loginpicwidth = loginpicwidth;
	}
	public int getLastWidth() {
		return lastWidth;
	}
	public void setLastWidth(int lastWidth) {
		this.lastWidth = lastWidth;
	}
	public int getLastHeight() {
		return lastHeight;
	}
	public void setLastHeight(int lastHeight) {
		this.lastHeight = lastHeight;
	}
	public String getCusID() {
		return cusID;
	}
	public void setCusID(String cusID) {
		this.cusID = cusID;
	}
	public List<EquipmentData> getMyData() {
		return myData;
	}
	/**
	 * Stores the list reference passed in, not a copy, so edits made through either reference are
	 * seen by both.
	 */
	public void setMyData(List<EquipmentData> myData) {
		this.myData = myData;
	}
	public String getDeviceID() {
		return deviceID;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	public int getRightPicWifth() {
		return rightPicWifth;
	}
	public void setRightPicWifth(int rightPicWifth) {
		this.rightPicWifth = rightPicWifth;
	}
	public int getLeftPic() {
		return leftPic;
	}
	public void setLeftPic(int leftPic) {
		this.leftPic = leftPic;
	}
	public LruCache<String, Bitmap> getmMemoryCache() {
		return mMemoryCache;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
