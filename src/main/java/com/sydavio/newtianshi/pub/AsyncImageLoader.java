/*
 * Loads drawables from URLs off the main thread and keeps them in a map of soft references keyed
 * by URL. loadDrawable returns a cached drawable at once when its reference has not been cleared.
 * Otherwise it returns null and starts a thread that fetches the image and stores it in the cache.
 * The thread then hands the image to the caller's ImageCallback through a Handler, so the callback
 * runs on the thread that called loadDrawable.
 */
package com.sydavio.newtianshi.pub;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步图片加载类
 *
 */
public class AsyncImageLoader {
    
    /**
     * Soft references let the garbage collector reclaim cached drawables under memory pressure.
     * The synchronized wrapper matters because loader threads write to the map while callers read
     * it.
     */
    private Map<String, SoftReference<Drawable>> mimageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
    
    public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
        if (mimageCache.containsKey(imageUrl)) {  
            SoftReference<Drawable> ref = mimageCache.get(imageUrl);
            Drawable image = ref.get();  
            if (image != null) {
                return ref.get();
            }
        }
        // Built on the calling thread, so that thread needs a Looper; each message carries the
        // loaded drawable in obj.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                imageCallback.imageLoaded((Drawable) msg.obj, imageUrl);
            }
        };
        new Thread() {
            @Override
            public void run() {
                Drawable image = loadImageFromUrl(imageUrl);
                mimageCache.put(imageUrl, new SoftReference<Drawable>(image));
                Message msg = new Message();
                msg.obj = image;
                handler.sendMessage(msg);
            }
        }.start();
        return null;
    }
    
    public interface ImageCallback {
        public void imageLoaded(Drawable image, String imageUrl);
    }
    
    /**
     * Returns null when the URL is malformed or the stream cannot be opened or decoded; a stream
     * that was opened is closed in the finally block.
     */
    private Drawable loadImageFromUrl(String imageUrl) {
        InputStream is = null;
        try {
            URL url = new URL(imageUrl);
            try {
                is = url.openStream(); 
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Drawable image = null;
        try{
        image = Drawable.createFromStream(is, "src");
        }catch (Exception e) {
		}finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
        return image;
    }
}
