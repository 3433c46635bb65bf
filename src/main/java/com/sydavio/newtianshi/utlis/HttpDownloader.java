/*
 * Copies the body at a URL into a file under external storage using a 4 KB buffer, and returns 0
 * on success or -1 after logging any exception.
 */
package com.sydavio.newtianshi.utlis;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：保存到 SD 卡的 path 目录下。
 */
public class HttpDownloader {

	/** 返回 0：下载完成；-1：下载失败。 */
	public int downFile(String urlStr, String path, String fileName) {
		// path and fileName are joined as given, so "dir/" with "a.pdf" gives dir/a.pdf, while
		// "dir" with it gives dira.pdf.
		File file = new File(Environment.getExternalStorageDirectory(), path + fileName);
		HttpURLConnection conn = null;
		try {
			// Creates the missing folders of the target before the stream opens the file.
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(urlStr).openConnection();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();
			is.close();
			return 0;
		} catch (Exception e) {
			Log.e("HttpDownloader", "download " + urlStr + " failed: " + e);
			// Deletes whatever part of the file was written; the disconnect in finally runs on
			// both the success and the failure path.
			file.delete();
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
