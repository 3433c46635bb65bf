/*
 * Loads bitmaps by URL through an LruCache the caller supplies, which other loaders may share. A
 * cache hit is answered at once on the calling thread. A miss starts a new thread that downloads
 * the bitmap, stores it under its URL and posts the callback to the main looper.
 */
package com.sydavio.newtianshi.loadimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载：先查内存缓存，没有则后台下载，存入缓存后在主线程回调。
 */
public class ImageLoader {
	private LruCache<String, Bitmap> mMemoryCache;
	/**
	 * The handler is static and bound to the main looper, so download callbacks run on the UI
	 * thread whichever thread created the loader.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface OnImageLoaderCallback {
		void OnImageLoader(Bitmap image, String key);
	}

	public ImageLoader(LruCache<String, Bitmap> memoryCache) {
		mMemoryCache = memoryCache;
	}

	/** 缓存中有则立即回调并返回它；否则返回 null，下载成功后在主线程回调，失败不回调。 */
	public Bitmap downloadImageFromHttp(final String url, final OnImageLoaderCallback callback) {
		if (url == null) {
			return null;
		}
		// The URL itself is the cache key, so two different URLs for the same image are cached
		// twice.
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap != null) {
			callback.OnImageLoader(bitmap, url);
			return bitmap;
		}
		// Each call that misses the cache starts its own thread, even when the same URL is already
		// downloading.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = getBitmapFromUrl(url);
				if (bm == null) {
					return;
				}
				mMemoryCache.put(url, bm);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.OnImageLoader(bm, url);
					}
				});
			}
		}).start();
		return null;
	}

	private Bitmap getBitmapFromUrl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data that is not an image, and the worker then skips
			// both the cache and the callback.
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			return bm;
		} catch (Exception e) {
			Log.e("ImageLoader", "load " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
