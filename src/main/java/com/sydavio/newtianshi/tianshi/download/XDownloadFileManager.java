/*
 * Keeps a process-wide download cache path and creates one XFileCacheManager from the first valid
 * setFileManager call.
 */
package com.sydavio.newtianshi.tianshi.download;

public class XDownloadFileManager {
	private static String mFileCachePath = null;
	private static XFileCacheManager mFileCacheManager = null;
	
	/**
	 * 设置下载文件缓存目录
	 * @param cachePath 下载文件缓存目录 
	 */
	public static void setFileManager(String cachePath, long cacheMaxSize) {
		if (cachePath == null || cacheMaxSize <= 0) {
			return ;
		}
		mFileCachePath = cachePath;
		// Later calls change the path but keep the first manager and its size limit.
		if (mFileCacheManager == null) {
			mFileCacheManager = new XFileCacheManager(mFileCachePath, cacheMaxSize);
		}
	}
	
	public static String getFileCachePath() {
		return mFileCachePath;
	}
}
