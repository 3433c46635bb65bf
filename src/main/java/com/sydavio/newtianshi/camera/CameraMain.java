/*
 * Full-screen capture Activity that reads an upload url, device id and customer id from its Intent
 * and hands all three, with the saved photo path, to showPicture. Each resume sizes the title bar,
 * bottom bar and icons as fractions of screen height and wires the shutter, switch and flash
 * buttons to a CameraKit. A shot from the shutter button or the D-pad center key lands in
 * mPictureCallback, which starts savePicture to decode, mirror if needed, rotate and write the
 * JPEG off the UI thread. Only when showPicture answers with result code 150 is its "photores"
 * string relayed to this screen's caller and the screen closed.
 */
package com.sydavio.newtianshi.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.Constants;
import com.sydavio.newtianshi.pub.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Full-screen capture screen. It saves the shot to TianShiPic on external storage, opens
 * showPicture with it, and passes that screen's result back to its own caller.
 */
public class CameraMain extends Activity {

	private static final String TAG = "CameraMain";

	private Camera mCamera = null;

	private CameraKit cameraKit; // 关键类

	private String upUrl; // 调用自定义摄像头相片需要上传到的地址

	private String devcieID; // 设备ID

	private String cusID; // 用户ID

	private MyApplication mApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
		setContentView(R.layout.crmeramain);
		Bundle b = this.getIntent().getExtras();
		this.upUrl = b.getString("upurl");
		this.devcieID = b.getString("web_deviceid");
		this.cusID = b.getString("web_cusid");
		mApp = (MyApplication) getApplication();
		// Starts at 0 to match the back-facing CameraKit built in findViews; savePicture checks
		// this for 1 to mirror front-camera shots.
		mApp.setCameraPosition(0);
		
		this.upUrl = this.getIntent().getExtras().getString("upurl");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume: the CameraKit is built on the first one only, the listeners each time.
		findViews();
	}

	private void findViews() {

		// Screen size drives all bar and icon sizes below.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int with = dm.widthPixels;
		int height = dm.heightPixels;

		// 设置surfaceview
		SurfaceView sv = (SurfaceView) this.findViewById(R.id.camera_view);

		// 设置相机控制器
		if (cameraKit == null)
			cameraKit = new CameraKit(this, sv, 0, mApp);

		RelativeLayout layout_title = (RelativeLayout) this
				.findViewById(R.id.cameramain_title_layout);
		ViewGroup.LayoutParams params_title = layout_title.getLayoutParams();
		// Example on a 1280 px tall screen: title bar 96 px, bottom bar 192 px, each icon 96 px
		// square.
		params_title.height = (int) (height * 0.075);
		params_title.width = with;
		layout_title.setLayoutParams(params_title);

		RelativeLayout layout_bottom = (RelativeLayout) this
				.findViewById(R.id.cameramain_bottom_layout);
		ViewGroup.LayoutParams params_bottom = layout_bottom.getLayoutParams();
		params_bottom.height = (int) (height * 0.15);
		params_bottom.width = with;
		layout_bottom.setLayoutParams(params_bottom);

		ImageView iv_enter = (ImageView) this.findViewById(R.id.camera_iv_enter);
		iv_enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Set by CameraKit.surfaceCreated from the camera's supported focus modes.
				if (mApp.isFocusModes()){
					Log.w(TAG, "---> 拍照（自动对焦） <---");
					cameraKit.takePictureAutoFoucus(null, null, mPictureCallback);
				}else {
					Log.w(TAG, "---> 拍照（无自动对焦） <---");
					cameraKit.takePicture(null, null, mPictureCallback);
				}
			}
		});

		ImageView iv_ab = (ImageView) this.findViewById(R.id.cameramain_iv_ab);
		ViewGroup.LayoutParams params = iv_ab.getLayoutParams();
		params.width = (int) (height * 0.075);
		params.height = (int) (height * 0.075);
		iv_ab.setLayoutParams(params);
		iv_ab.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cameraKit
						.changeCamera();
			}
		});

		final ImageView iv_flash_off = (ImageView) this
				.findViewById(R.id.cameramain_iv_flash_off);
		ViewGroup.LayoutParams paramsoff = iv_flash_off.getLayoutParams();
		paramsoff.width = (int) (height * 0.075);
		paramsoff.height = (int) (height * 0.075);
		iv_flash_off.setLayoutParams(paramsoff);
		final ImageView iv_flash_on = (ImageView) this
				.findViewById(R.id.cameramain_iv_flash_on);
		ViewGroup.LayoutParams paramson = iv_flash_on.getLayoutParams();
		paramson.width = (int) (height * 0.075);
		paramson.height = (int) (height * 0.075);
		iv_flash_on.setLayoutParams(paramson);
		// Only one of the two flash icons is visible at a time; tapping the visible one sets the
		// opposite flash mode and swaps which icon shows.
		iv_flash_off.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cameraKit.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				iv_flash_off.setVisibility(View.GONE);
				iv_flash_on.setVisibility(View.VISIBLE);
			}
		});
		iv_flash_on.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cameraKit.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				iv_flash_off.setVisibility(View.VISIBLE);
				iv_flash_on.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Receives the JPEG bytes, since both take-picture calls pass this as the JPEG callback, and
	 * moves the work to an AsyncTask.
	 */
	private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			savePicture sp = new savePicture(data);
			sp.execute();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The D-pad center key always shoots without autofocus, whatever the focus flag says.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

			if (cameraKit != null) {
				cameraKit.takePicture(null, null, mPictureCallback);
			}

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// No result is set here, so the caller receives RESULT_CANCELED.
			finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class savePicture extends AsyncTask<Void, Void, Void> {

		private byte[] data;

		private ProgressDialog pd;

		private String picture_path_name;

		public savePicture(byte[] data) {

			this.data = data;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Sample size 4 decodes a quarter of each side, e.g. 3264x2448 becomes 816x612,
			// keeping memory low before the copies below.
			BitmapFactory.Options bo = new BitmapFactory.Options();

			bo.inPurgeable = true;

			bo.inSampleSize = 4;

			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, bo);

			if (bm == null)

			{
				System.out.println("Bitmap is null");

			} else {

				Matrix ma = new Matrix();

				// Mirroring happens before rotation, so front-camera shots match what the preview
				// showed.
				if (mApp.getCameraPosition() == 1){
					// 前置摄像头拍出的照片需要水平翻转
					Bitmap bmf = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
							Bitmap.Config.ARGB_8888);

					Canvas canvas = new Canvas(bmf);
					Matrix ma1 = canvas.getMatrix();
		            // Scale -1 flips x so that pixel column 0 would land at 0 and the rest go
		            // negative; the translation by the width moves the image back, e.g. column 0
		            // ends at x = width.
		            ma1.setScale(-1, 1);
		            ma1.postTranslate(bm.getWidth(),0);
		            canvas.drawBitmap(bm, ma1, null);
		            
		            bm = bmf;
				}

				ma.postRotate(90);

				// With inJustDecodeBounds off, outWidth and outHeight are the sampled decoded
				// size, the same as bm and the mirrored copy, so the crop below spans the whole
				// image.
				int w_ole = bo.outWidth;

				int h_ole = bo.outHeight;

				// The 90 degree rotation swaps the sides, e.g. 816x612 becomes 612x816; filtering
				// smooths the result.
				Bitmap bm_new = Bitmap.createBitmap(bm, 0, 0, w_ole, h_ole, ma,
						true);

				// Names have second resolution, so two shots within the same second share one file
				// name and the later one overwrites the earlier.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

				File dir = new File(Environment.getExternalStorageDirectory() + Constants.PIC_DIRECTORY);
				dir.mkdirs();
				picture_path_name = dir.getPath()
						+ "/" + (sdf.format(System.currentTimeMillis()))
						+ ".jpg";

				File file = new File(picture_path_name);

				try {

					file.createNewFile();

					FileOutputStream fos = new FileOutputStream(file);

					// Quality 80 of 100.
					bm_new.compress(CompressFormat.JPEG, 80, fos);

					fos.close();

				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			// When decoding fails nothing is written and picture_path_name stays null, yet
			// onPostExecute still opens showPicture.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			// pd is always set, because onPreExecute runs on the UI thread before doInBackground.
			pd.dismiss();

			Intent i = new Intent(CameraMain.this, showPicture.class);

			Bundle b = new Bundle();

			b.putString("PICTURE_PATH_NAME", picture_path_name);

			b.putString("upurl", upUrl);

			b.putString("web_cusid", cusID);
			b.putString("web_deviceid", devcieID);

			i.putExtras(b);
			// Request code 150; onActivityResult checks only the result code, not this value.
			startActivityForResult(i, 150);
			System.out.println("start activity showPicture");
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Cancelable is true, so back dismisses the dialog while the save goes on; the cancel
			// listener does nothing.
			pd = ProgressDialog.show(CameraMain.this, "保存相片",
					"正在保存相片. . .请稍候. . .", false, true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {

						}
					});

			pd.setIcon(R.drawable.icon48);
			pd.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onProgressUpdate(Void... values) {

			super.onProgressUpdate(values);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		Log.e("NewTianShi", "resultCode" + " From showPicture->" + resultCode);

		// Any other result code leaves this screen open on the camera, and onResume runs findViews
		// again.
		if (resultCode == 150) {

			// showPicture must return extras holding "photores" with code 150, or this line fails.
			String res = data.getExtras().getString("photores");
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("photores", res);
			intent.putExtras(b);
			setResult(150, intent);

			this.finish();
		}
	}
}
