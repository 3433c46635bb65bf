// Stand-in for the FunSDK camera SDK's video view: no camera stream here, a dark placeholder reading "无视频".
package com.lib.funsdk.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.funsdk.support.models.FunStreamType;

public class FunVideoView extends FrameLayout {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;

	public FunVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
		TextView tv = new TextView(context);
		tv.setText("无视频");
		tv.setTextColor(Color.LTGRAY);
		addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void stopPlayback() {
		mHandler.removeCallbacksAndMessages(null);
	}

	// No device is reachable: the stream fails with an I/O error, reported on the main thread.
	public void setRealDevice(String devSnOrIp, int channel) {
		mHandler.post(new Runnable() {
			public void run() {
				if (mOnErrorListener != null)
					mOnErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
			}
		});
	}

	public void setMediaSound(boolean enable) {
	}

	public void setStreamType(FunStreamType type) {
	}
}
