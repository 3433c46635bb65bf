/*
 * Runs one android.hardware.Camera behind a SurfaceView and stores the camera index and autofocus
 * support in MyApplication. The constructor picks the camera whose facing matches the requested
 * direction and registers this object as the surface callback. The camera is then opened in
 * surfaceCreated, configured and started in surfaceChanged, and released in surfaceDestroyed.
 * While it is open, callers can switch cameras, set picture size or flash mode, and take a picture
 * directly or after an autofocus pass.
 */
package com.sydavio.newtianshi.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sydavio.newtianshi.pub.MyApplication;

import java.io.IOException;

public class CameraKit implements SurfaceHolder.Callback {

	private final String TAG = "CameraPreview";

	private Camera mCamera;

	private SurfaceHolder surfaceHolder;

	private SurfaceView surfaceView;

	/**
	 * Index passed to Camera.open; chosen in init and advanced by one (wrapping) in changeCamera.
	 */
	private int cameraCurrentlyLocked;// 当前使用的摄像头编号

	private int numberOfCameras;// 当前手机摄像头的数量

	private Context context;

	/**
	 * Compared with CameraInfo.facing, where CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1.
	 */
	private int CAMERA_FACING = 0;// 摄像头方向，0后置，1前置

	private MyApplication mApp;

	public CameraKit(Context context, SurfaceView surfaceView) {
		this.context = context;
		this.surfaceView = surfaceView;
		init();
	}

	public CameraKit(Context context, SurfaceView surfaceView,
			int CAMERA_FACING, MyApplication mApp) {// 可指定摄像头的方向
		this.context = context;
		this.surfaceView = surfaceView;
		this.CAMERA_FACING = CAMERA_FACING;
		this.mApp = mApp;
		init();
	}

	private void init() {

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are the surface type camera preview needs on older Android versions; newer
		// versions set it themselves and ignore this call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// The loop never breaks, so when several cameras share the facing, the last match wins;
		// when none match, the index stays 0.
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == CAMERA_FACING) {// 这里的facing 是 （向着摄像头）

				cameraCurrentlyLocked = i;
			}
		}
	}

	/**
	 * 切换摄像头
	 */
	public int changeCamera() {
		
		// The dialog is only a warning and the method goes on: with one camera, (0 + 1) % 1 is 0,
		// so the same camera is reopened.
		if ( numberOfCameras == 1) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("警告");
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setMessage("此设备只有一个摄像头！");
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}

		// A Camera can be held by only one client at a time, so the old one must be released
		// before Camera.open can succeed on another index.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		// Example with two cameras and current index 1: (1 + 1) % 2 = 0, so it wraps back to the
		// first camera.
		mCamera = Camera.open((cameraCurrentlyLocked + 1) % numberOfCameras);
		mCamera.setDisplayOrientation(90);
		try {
			mCamera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			Log.e(TAG, "Exception caused by setPreviewDisplay()", e);
		}

		// Same index as opened above; stored only after the open, so the log and mApp get the new
		// value.
		cameraCurrentlyLocked = (cameraCurrentlyLocked + 1)
				% numberOfCameras;

		Log.w(TAG, "---->" + cameraCurrentlyLocked);
		
		
		// CameraMain's save task reads this to decide whether to mirror the shot (index 1).
		mApp.setCameraPosition(cameraCurrentlyLocked);//保存当前使用的摄像头编号

		mCamera.startPreview();// 开始预览

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

		Camera.getCameraInfo(cameraCurrentlyLocked, cameraInfo);

		// Tells the caller which direction is now active: 0 back, 1 front.
		return cameraInfo.facing;

	}

	public void takePicture(Camera.ShutterCallback shutterCallback,
			Camera.PictureCallback pictureCallbackRaw,
			Camera.PictureCallback pictureCallbackJpeg) {

		mCamera.takePicture(shutterCallback, pictureCallbackRaw,
				pictureCallbackJpeg); // 截取照片

	}

	/**
	 * Focuses first; the shot is taken from AutoFoucus.onAutoFocus, not here.
	 */
	public void takePictureAutoFoucus(Camera.ShutterCallback shutterCallback,
			Camera.PictureCallback pictureCallbackRaw,
			Camera.PictureCallback pictureCallbackJpeg) {
		mCamera.autoFocus(new AutoFoucus(shutterCallback, pictureCallbackRaw,
				pictureCallbackJpeg));
	}

	private class AutoFoucus implements Camera.AutoFocusCallback {
		private Camera.ShutterCallback shutterCallback;
		private Camera.PictureCallback pictureCallbackRaw;
		private Camera.PictureCallback pictureCallbackJpeg;

		public AutoFoucus(Camera.ShutterCallback shutterCallback,
				Camera.PictureCallback pictureCallbackRaw,
				Camera.PictureCallback pictureCallbackJpeg) {
			this.shutterCallback = shutterCallback;
			this.pictureCallbackRaw = pictureCallbackRaw;
			this.pictureCallbackJpeg = pictureCallbackJpeg;
		}

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// A failed focus takes no picture at all, and neither does a callback that arrives
			// after the camera was released.
			if (success && mCamera != null) {
				takePicture(shutterCallback, pictureCallbackRaw,
						pictureCallbackJpeg);
			}
		}
	}

	public void setPictureSize(int width, int height) {
		if (mCamera != null) {
			Camera.Parameters param = mCamera.getParameters();
			param.setPictureSize(width, height);
			mCamera.setParameters(param);
		}
	}

	/**
	 * setParameters throws a RuntimeException for a mode the device rejects, so the error is
	 * logged rather than crashing the click handler.
	 */
	public void setFlashMode(String value) {
		if (mCamera != null) {
			try {
				Camera.Parameters param = mCamera.getParameters();
				param.setFlashMode(value);
				mCamera.setParameters(param);
			} catch (Exception e) {
				Log.e(TAG, "Exception caused by setFlashMode()", e);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// Relies on surfaceCreated having opened mCamera before the surface reports its size.
		Camera.Parameters param = mCamera.getParameters();

		mCamera.setDisplayOrientation(90); // 设置预览照片的方向（但是拍出照片照片方向任然是横向的）

		param.setPictureFormat(PixelFormat.JPEG); // 设置保存照片格式为JPEG
		
		// 100 is the top of the 1–100 JPEG quality range.
		param.setJpegQuality(100);

		mCamera.setParameters(param);

		mCamera.startPreview();// 开始预览

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try {

			// Opens the index chosen in init or by the last changeCamera.
			mCamera = Camera.open(cameraCurrentlyLocked);

			// CameraMain reads this flag to choose between the autofocus and the direct shot.
			if (mCamera.getParameters().getSupportedFocusModes().contains(

			Camera.Parameters.FOCUS_MODE_AUTO)) {

				mApp.setFocusModes(true);
			}else{
				mApp.setFocusModes(false);
			}

			if (mCamera != null) {

				mCamera.setPreviewDisplay(holder);
			}

		} catch (IOException exception) {

			Log.e(TAG, "IOException caused by setPreviewDisplay()", exception);

			// Releasing on failure lets a later Camera.open of the same index succeed.
			mCamera.release();

			mCamera = null;

		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Leaving the screen destroys the surface, so the camera is freed here and reopened by
		// surfaceCreated when the surface returns.
		if (mCamera != null) {

			mCamera.stopPreview();

			mCamera.release();

			mCamera = null;

		}

	}

}
