/*
 * Previews a picture file already on disk, named by the PICTURE_PATH_NAME extra, and lets the user
 * delete it, retake it, exit or upload it. onCreate closes the screen unless the path lies inside
 * the TianShiPic folder on external storage. onResume loads the file and wires the four buttons
 * each time the screen comes forward. Delete and continue remove the file and start CameraMain
 * with the same upload extras, exit removes it and closes, and save runs UpLoadPhoto. Its result
 * comes back through mHandler: on a 200 status the file is deleted and the server reply is
 * returned to the caller as photores.
 */
package com.sydavio.newtianshi.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;

import java.io.File;
import java.io.IOException;

/**
 * 预览类
 */
public class showPicture extends Activity
{
	private Button btn_del;
	private Button btn_save;
	private Button btn_exit;
	private Button btn_Continue;

	private String deviceID, cuseID, upUrl;
	private String picture_path_name = null;
	private String pic_name = null;
	private Bitmap bm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle b = this.getIntent().getExtras();
		picture_path_name = b.getString("PICTURE_PATH_NAME");
		Log.i("showPicture", "Path:" + picture_path_name);
		upUrl = b.getString("upurl");
		cuseID = b.getString("web_cusid");
		deviceID = b.getString("web_deviceid");
		System.out.println("Picture_Path->" + picture_path_name);
		// The check runs before setContentView, so a rejected path closes the screen without
		// inflating the layout.
		if (!isInPictureDirectory(picture_path_name))
		{
			finish();
			return;
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去边框
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);// 这里的2个参数都是去边框

		setContentView(R.layout.picturepreview);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		findViews();
	}

	/**
	 * Canonical paths resolve .. and symbolic links before the comparison, so
	 * .../TianShiPic/../x.jpg becomes .../x.jpg and is rejected. Appending the separator rejects
	 * the folder itself and siblings such as TianShiPic2. A null path or an IOException returns
	 * false.
	 */
	private static boolean isInPictureDirectory(String path)
	{
		if (path == null)
		{
			return false;
		}
		try
		{
			File base = new File(Environment.getExternalStorageDirectory(), "TianShiPic").getCanonicalFile();
			File target = new File(path).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private void findViews()
	{
		ImageView i = (ImageView)findViewById(R.id.image_preview1);
		 BitmapFactory.Options bo = new BitmapFactory.Options();
		 bo.inPurgeable=true;
		 bo.inSampleSize = 1;//1表示满清晰度显示

		// onResume can run many times, so the bitmap from the previous load is recycled before the
		// file is decoded again.
		if (bm != null)
		{
			bm.recycle();
			bm = null;
		}
		Log.e("showPicture", "Path:" + picture_path_name);
		bm = BitmapFactory.decodeFile(picture_path_name, bo);
		i.setImageBitmap(bm);

		ButtonListen btnListen = new ButtonListen();
		btn_del = (Button)findViewById(R.id.btn_delete);
		btn_del.setOnClickListener(btnListen);
		btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(btnListen);
		btn_Continue = (Button)findViewById(R.id.btn_Continue);// 继续拍摄
		btn_Continue.setOnClickListener(btnListen);
		btn_exit = (Button)findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(btnListen);
	}

	private class ButtonListen implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btn_delete:
				File f = new File(picture_path_name);
				f.delete();
				// Delete and continue both reopen CameraMain with the same three extras and hand it
				// the result this screen owes its caller, so the next shot's upload still reaches
				// the page (FLAG_ACTIVITY_NEW_TASK would cancel that result).
				Intent intent_pgotograph = new Intent(showPicture.this,
													  CameraMain.class);
				Bundle bundle = new Bundle();
				bundle.putString("upurl", upUrl);
				bundle.putString("web_cusid", cuseID);
				bundle.putString("web_deviceid", deviceID);
				intent_pgotograph.putExtras(bundle);
				intent_pgotograph.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent_pgotograph);
				finish();
				break;
			case R.id.btn_save:
				UpLoadPhoto upLoad = new UpLoadPhoto(showPicture.this,
													 mHandler,
													 upUrl,
													 picture_path_name,
													 pic_name);
				upLoad.execute();
				break;
			case R.id.btn_Continue:
				File f_Continue = new File(picture_path_name);
				f_Continue.delete();
				Intent intent_Continue = new Intent(showPicture.this,
													CameraMain.class);
				Bundle bundle_Continue = new Bundle();
				bundle_Continue.putString("upurl", upUrl);
				bundle_Continue.putString("web_cusid", cuseID);
				bundle_Continue.putString("web_deviceid", deviceID);
				intent_Continue.putExtras(bundle_Continue);
				// setFlags has the same effect here as addFlags in the delete case, because the
				// new intent carries no other flags.
				intent_Continue.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent_Continue);
				finish();
				break;
			case R.id.btn_exit:
				File f_exit = new File(picture_path_name);
				f_exit.delete();
				finish();
				break;
			}
		}

	}
	
	/*
	 * 上传照片请求结果
	 */
	public static final String UPLOADPICTURE_RESULT_CODE = "result_code";//String
	/**
	 * These must equal UpLoadPhoto's constants, since mHandler reads messages that UpLoadPhoto
	 * builds with its own values.
	 */
	public static final int UPLOADPICTURE_RESULT_ID = 150;//int

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case UPLOADPICTURE_RESULT_ID:
			{
				String[] res = msg.getData().getStringArray(UPLOADPICTURE_RESULT_CODE);
				System.out.println("上传照片返回（Handler）：" + res[0]);

				if ("200".equals(res[0]))
				{
					// After a successful upload the local file is deleted before the reply goes
					// back as photores.
					File f = new File(picture_path_name);
					f.delete();
	
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("photores", res[1]);
					intent.putExtras(bundle);
					showPicture.this.setResult(UPLOADPICTURE_RESULT_ID, intent);
					showPicture.this.finish();
					Toast.makeText(showPicture.this, "照片上传成功！", Toast.LENGTH_LONG)
							.show();
				}
				else
				{
					// Any other status, including -1 for a failed connection, keeps the file so
					// the dialog can retry it.
					ShowUpLoadDialog("照片上传失败！\n\n返回值：" + res[0]);
				}
			}
			}
		}
	};

	/**
	 * Retry builds a new UpLoadPhoto because an AsyncTask runs only once; cancel deletes the file
	 * and closes without a result.
	 */
	private void ShowUpLoadDialog(String mess)
	{
		new AlertDialog.Builder(showPicture.this)
				.setTitle(R.string.dialog_title)
				.setMessage(mess)

				.setPositiveButton("再次上传", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						UpLoadPhoto upLoad = new UpLoadPhoto(showPicture.this,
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
						File f = new File(picture_path_name);
						f.delete();
						finish();
					}
				})
				.show();
	}

}
