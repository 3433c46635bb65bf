/*
 * Opens the system camera as soon as the screen is created, then saves the thumbnail bitmap the
 * camera returns as a JPEG under TianShiPic on external storage, using a background task. The
 * saved file is then shown in a preview that is 60% of the screen height. The buttons all work
 * from the shared picture_path_name field: delete and continue remove the file and reopen the
 * camera, exit removes it and closes, and save hands it to UpLoadPhoto. UpLoadPhoto reports back
 * through mHandler, which on a "200" status returns the server reply to the caller as the extra
 * photores and otherwise offers a retry or a cancel that deletes the file.
 */
package com.sydavio.newtianshi.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.PublicMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * 系统相机
 */
public class SystemCamera extends Activity
{

	private static final String TAG = "SystemCamera";
	private ImageView iView;
	private Button btn_del;
	private Button btn_save;
	private Button btn_exit;
	private Button btn_Continue;
	/**
	 * Read from the launching intent's extras in onCreate; deviceID and cuseID become part of the
	 * file name, and upUrl goes to every upload.
	 */
	private String deviceID, cuseID, upUrl;

	/**
	 * Set by savePicture on its background thread and read by the preview, the buttons and the
	 * upload; it stays null until a picture has been decoded and saved.
	 */
	private String picture_path_name;
	private String pic_name;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去边框
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);// 这里的2个参数都是去边框
		setContentView(R.layout.picturepreview);
		// The folder has to exist before savePicture calls createNewFile, which throws an
		// IOException when the parent directory is missing.
		createDirectory();
		Bundle bundle = this.getIntent().getExtras();
		upUrl = bundle.getString("upurl");
		deviceID = bundle.getString("web_deviceid");
		cuseID = bundle.getString("web_cusid");
		iView = (ImageView)findViewById(R.id.image_preview1);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int with = dm.widthPixels;
		int height = dm.heightPixels;
		// For example, a 1920-pixel-tall display gives a 1152-pixel-high preview at full screen
		// width.
		int height_view = (int)(0.6 * height);// 显示照片区域的高度
		ViewGroup.LayoutParams params = iView.getLayoutParams();
		params.width = with;// 宽度
		params.height = height_view;// 高度
		iView.setLayoutParams(params);

		ButtonListen btnListen = new ButtonListen();
		btn_del = (Button)findViewById(R.id.btn_delete);
		btn_del.setOnClickListener(btnListen);
		btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(btnListen);
		btn_Continue = (Button)findViewById(R.id.btn_Continue);// 继续拍摄
		btn_Continue.setOnClickListener(btnListen);
		btn_exit = (Button)findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(btnListen);
		Log.i(TAG, "Url:" + upUrl + "\nDeviceID:" + deviceID + "\ncusID:" + cuseID);

		// Request code 0x01 is also used by the retake buttons, and onActivityResult does not
		// check it.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 系统相机
		startActivityForResult(intent, 0x01);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only whether data is null decides what happens, not resultCode: a null intent closes the
		// screen, while an intent with no data extra leaves the preview unchanged.
		if (data != null)
		{
			if (data.hasExtra("data"))
			{
				// With no output location in the capture intent, the camera returns only a small
				// bitmap in the data extra; it is turned into bytes for savePicture.
				Bitmap thumbnail = (Bitmap)data.getParcelableExtra("data");
				savePicture sp = new savePicture(PublicMethods.Bitmap2Bytes(thumbnail));
				sp.execute();
			}
		}
		else
		{
			Log.i("CameraHome", "data==null");
			finish();
		}
	}

	/**
	 * 创建目录
	 */
	private void createDirectory()
	{
		File file_dir;
		// mkdir creates only the last folder level, and its failure is ignored here; it shows up
		// later as a failed createNewFile.
		String pathdir = Environment.getExternalStorageDirectory() + "/TianShiPic/";
		file_dir = new File(pathdir); 
		if (!file_dir.exists()) 
		{
			file_dir.mkdir();
		}
	}

	/**
	 * The progress dialog is shown on the UI thread, the decode and file write run off it, and
	 * onPostExecute closes the dialog and loads the written file into the preview.
	 */
	private class savePicture extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog pd;
		private Bitmap bitMap = null;
		private byte[] data;
		
		public savePicture(byte[] data)
		{
			super();
			this.data = data;
		}

		@Override
		protected Void doInBackground(Void... params)
		{

			BitmapFactory.Options bo = new BitmapFactory.Options();
			bo.inPurgeable = true;
			bo.inSampleSize = 1;
			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, bo);
			if (bm == null)
			{
				System.out.println("Bitmap is null");
			}
			else
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				SharedPreferences sp_userinfo = getSharedPreferences("userinfonew", 0);
				// Example with no stored phone, deviceID D1 and cuseID C1: <external
				// storage>/TianShiPic/demo_D1_C1_<yyyyMMddHHmmss>.jpg, while pic_name becomes
				// _D1_C1_<yyyyMMddHHmmss>.
				picture_path_name = Environment.getExternalStorageDirectory() + "/TianShiPic/"
						+ sp_userinfo.getString("phone", "demo") + "_" + deviceID + "_" + cuseID + "_"
						+ sdf.format(System.currentTimeMillis()) + ".jpg";
				pic_name = sp_userinfo.getString("phone", "") + "_" + deviceID + "_" + cuseID + "_"
						+ sdf.format(System.currentTimeMillis());

				File file = new File(picture_path_name);
				try
				{
					// An IOException is only printed, so onPostExecute may then find no file to
					// show.
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					// JPEG, as the .jpg name says, at quality 100.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);

					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			pd.dismiss();
			BitmapFactory.Options bo = new BitmapFactory.Options();
			bo.inPurgeable = true;
			bo.inSampleSize = 1;
			if (bitMap != null)
			{
				bitMap.recycle();
				bitMap = null;
				System.gc();
			}
			// The preview is read back from disk rather than taken from the decoded bitmap, so it
			// shows what was actually written.
			bitMap = BitmapFactory.decodeFile(picture_path_name, bo);
			iView.setImageBitmap(bitMap);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The dialog can be cancelled with the back key but not by touching outside it; the
			// empty cancel listener closes only the dialog, and the save keeps running.
			pd = ProgressDialog.show(SystemCamera.this,
									 "保存相片",
									 "正在保存相片. . .请稍候. . .",
									 false,
									 true,
									 new DialogInterface.OnCancelListener()
									 {

										 @Override
										 public void onCancel(DialogInterface dialog)
										 {

										 }
									 });
			pd.setIcon(R.drawable.icon48);
			pd.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onProgressUpdate(Void... values)
		{
			super.onProgressUpdate(values);
		}
	}

	private class ButtonListen implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btn_delete:
				// The path stays null when the camera gave no picture or it could not be decoded:
				// there is then no file to delete.
				if (picture_path_name != null)
				{
					File f = new File(picture_path_name);
					f.delete();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 系统相机
				startActivityForResult(intent, 0x01);
				break;
			case R.id.btn_save:
				UpLoadPhoto upLoad = new UpLoadPhoto(SystemCamera.this,
													 mHandler,
													 upUrl,
													 picture_path_name,
													 pic_name);
				upLoad.execute();
				break;
			case R.id.btn_Continue:
				if (picture_path_name != null)
				{
					File f_Continue = new File(picture_path_name);
					f_Continue.delete();
				}
				// As with delete, the new camera result comes back to onActivityResult and is
				// saved under a fresh timestamped name.
				Intent intent_c = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 系统相机
				startActivityForResult(intent_c, 0x01);
				break;
			case R.id.btn_exit:
				if (picture_path_name != null)
				{
					File f_exit = new File(picture_path_name);
					f_exit.delete();
				}
				finish();
				break;
			}
		}

	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case UpLoadPhoto.UPLOADPICTURE_RESULT_ID:
			{
				// Index 0 holds the HTTP status as text and index 1 the response body; a failed
				// connection arrives as -1 with an empty body.
				String[] res = msg.getData().getStringArray(UpLoadPhoto.UPLOADPICTURE_RESULT_CODE);
				System.out.println("上传照片返回（Handler）：" + res[0] + "<>" + res[1]);

				if ("200".equals(res[0]))
				{
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("photores", res[1]);
					intent.putExtras(bundle);
					// Result code 150 together with photores tells the launching activity the
					// upload succeeded.
					SystemCamera.this.setResult(UpLoadPhoto.UPLOADPICTURE_RESULT_ID, intent);
					SystemCamera.this.finish();
					Toast.makeText(SystemCamera.this, "照片上传成功！", Toast.LENGTH_LONG)
							.show();
				}
				else
				{
					// Any other status keeps the saved file, so the dialog can retry the same
					// path.
					ShowUpLoadDialog("照片上传失败！\n\n返回值：" + res[0]);
				}
			}
			}
		}
	};

	/**
	 * Retry creates a new UpLoadPhoto because an AsyncTask instance runs only once; cancel deletes
	 * the file and closes without setting a result.
	 */
	private void ShowUpLoadDialog(String mess)
	{
		new AlertDialog.Builder(SystemCamera.this)
				.setTitle(R.string.dialog_title)
				.setMessage(mess)

				.setPositiveButton("再次上传", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						UpLoadPhoto upLoad = new UpLoadPhoto(SystemCamera.this,
															 mHandler,
															 upUrl,
															 picture_path_name,
															 pic_name);
						upLoad.execute();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{
						if (picture_path_name != null)
						{
							File f = new File(picture_path_name);
							f.delete();
						}
						finish();
					}
				})
				.show();
	}

}
