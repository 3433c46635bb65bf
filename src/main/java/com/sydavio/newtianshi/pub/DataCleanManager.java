/*
 * Measures and empties the app's cache folders by walking them recursively with java.io.File.
 * getTotalCacheSize adds the external cache to the internal one when storage is mounted, then
 * formats the byte count with a unit. cleanInternalCache empties the internal cache but keeps the
 * directory itself.
 */
package com.sydavio.newtianshi.pub;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小统计与清理
 */
public class DataCleanManager {
	/**
	 * 内部缓存加外部缓存(存储卡已挂载时)的大小，如"0K"、"12.34KB"、"1.2MB"
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		// Example: 1,572,864 bytes is 1536.0 KB; the loop divides once to 1.5 and labels it MB,
		// giving "1.5MB". Anything under 1024 bytes gives "0K".
		double value = size / 1024.0;
		if (value < 1) {
			return "0K";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		int i = 0;
		// The loop stops at TB, so very large sizes stay in TB instead of indexing past the array.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[i];
	}

	/**
	 * 清除本应用内部缓存(/data/data/包名/cache)
	 */
	public static void cleanInternalCache(Context context) {
		deleteFolderFile(context.getCacheDir().getPath(), false);
	}

	/**
	 * 删除目录下的所有文件，deleteThisPath为true时连同目录本身
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		if (filePath == null || "".equals(filePath)) {
			return;
		}
		File file = new File(filePath);
		// listFiles returns null for a plain file or an unreadable path, so the recursion ends
		// there and the file itself is deleted below.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteFolderFile(f.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}
}
