/*
 * Downloads an update package and hands it to the system installer, trying a second URL if the
 * first download fails. onCreate reads two URLs from the launching intent's extras, derives a file
 * name from each, and starts the first download. dowinloadFile shows a progress dialog and starts
 * a getFile worker thread, which calls DownloadAPK. DownloadAPK posts its outcome to handler,
 * which dismisses the dialog and then installs, retries with the second URL, or shows a failure
 * dialog. The URL, name and dialog fields are shared between these steps.
 */
package com.sydavio.newtianshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.utlis.HttpDownloader;

import java.io.File;

public class UpdataTobacco extends Activity {
	private String str_DowbLoadURL1 = null;
	private String str_DowbLoadURL2 = null;
	private String strDownName1 = null;
	private String strDownName2 = null;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		str_DowbLoadURL1 = bundle.getString("downlad_url_1");
		str_DowbLoadURL2 = bundle.getString("downlad_url_2");
		String fileEx, fileNa;
		// The name is the text between the last "/" and the last "." plus the lowercased
		// extension, so ".../files/App.APK" gives "App.apk"; each URL needs a "." after its last
		// "/" or substring throws.
		fileEx = str_DowbLoadURL1.substring(str_DowbLoadURL1.lastIndexOf(".") + 1, str_DowbLoadURL1.length()).toLowerCase();
		fileNa = str_DowbLoadURL1.substring(str_DowbLoadURL1.lastIndexOf("/") + 1, str_DowbLoadURL1.lastIndexOf("."));
		strDownName1 = fileNa + "." + fileEx;
		fileEx = str_DowbLoadURL2.substring(str_DowbLoadURL2.lastIndexOf(".") + 1, str_DowbLoadURL2.length()).toLowerCase();
		fileNa = str_DowbLoadURL2.substring(str_DowbLoadURL2.lastIndexOf("/") + 1, str_DowbLoadURL2.lastIndexOf("."));
		strDownName2 = fileNa + "." + fileEx;
		System.out.println("URL:" + str_DowbLoadURL1 + "<>" + str_DowbLoadURL2 + "  name:" + strDownName1 + "<>" + strDownName2);
		// The tag 1 tells the handler that a failure here should fall back to the second URL.
		dowinloadFile(str_DowbLoadURL1, "download/", strDownName1, 1);
	}

	/**
	 * Created on the main thread, so its messages run there and may touch the UI; what 0 means
	 * success with the file name in obj, and any other value is the tag of the attempt that
	 * failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Each dowinloadFile call replaces pd with a new dialog, so the current one is
			// dismissed before any branch starts another.
			pd.dismiss();
			switch (msg.what) {
			case 0:

				// This path must match where HttpDownloader saved the file under the relative
				// "download/" path given to it.
				String str = "/download/" + msg.obj;
				String fileName = Environment.getExternalStorageDirectory() + str;
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
				startActivity(intent);
				finish();
				break;
			case 1:
				// The second attempt is tagged 2, so another failure shows the error dialog
				// instead of retrying again.
				dowinloadFile(str_DowbLoadURL2, "download/", strDownName2, 2);
				break;
			case 2:
				MyDialog md = null;
				md = new MyDialog(UpdataTobacco.this, "提示", "下载失败！！", 3, R.style.DialogStyle);
				md.show();

				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs on the worker thread and reaches the UI only through handler; a downFile result of 0
	 * means success, and any other result posts the attempt's tag.
	 */
	private void DownloadAPK(String strURL, String strPATH, String strName, int connt) {
		HttpDownloader hd = new HttpDownloader();
		int result = 0;
		result = hd.downFile(strURL, strPATH, strName);

		if (result == 0) {
			handler.obtainMessage(0, strName).sendToTarget();
		} else {
			handler.sendEmptyMessage(connt);
		}
	}

	private void dowinloadFile(String URL, String PATH, String NAME, int connt) {

		// pd is assigned here on the main thread before the worker starts, so the handler always
		// dismisses the dialog of the latest attempt.
		pd = ProgressDialog.show(UpdataTobacco.this, "", "正在下载...请稍候..." );
		pd.setIcon(R.drawable.download64);
		getFile gf=new getFile(URL, PATH, NAME, connt);
		Thread thread = new Thread(gf);
		thread.start();
	}

	/**
	 * Carries one attempt's arguments onto the background thread.
	 */
	private class getFile implements Runnable {
		private String strURL;
		private String strPATH;
		private String strName;
		private int connt;
		public getFile(String URL, String PATH, String NAME, int connt) {
		 this.strURL=URL;
		 this.strPATH=PATH;
		 this.strName=NAME;
		 this.connt=connt;
		}
		@Override
		public void run() {
			DownloadAPK(strURL, strPATH, strName, connt);
		}
	}
}
