/*
 * Does all its work in the constructor. It creates the folder, sorts its entries oldest first by
 * modification time, and deletes plain files until the summed file size no longer exceeds the
 * limit.
 */
package com.sydavio.newtianshi.tianshi.download;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 下载文件缓存目录：建立目录，总大小超过上限时从最旧的文件删起
 */
public class XFileCacheManager {
	public XFileCacheManager(String cachePath, long cacheMaxSize) {
		File dir = new File(cachePath);
		dir.mkdirs();
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		long total = 0;
		for (File f : files) {
			if (f.isFile()) {
				total += f.length();
			}
		}
		for (int i = 0; i < files.length && total > cacheMaxSize; i++) {
			long len = files[i].length();
			// The length is read before deletion and subtracted only when delete succeeds;
			// subfolders are skipped.
			if (files[i].isFile() && files[i].delete()) {
				total -= len;
			}
		}
	}
}
