/*
 * Shows an update prompt naming the new version taken from the intent extras, and adds a warning
 * when external storage is not mounted. OK starts UpdataTobacco with both download addresses, and
 * cancel starts Start; both go into a new task, and this screen finishes either way.
 */
package com.sydavio.newtianshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydavio.newtianshi.tianshi.Start;

public class UpLoadDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉头部标题栏
		setContentView(R.layout.pubdialog);
		// Callers must put newversion, downloadUrl1 and downloadUrl2 in the extras; a missing key
		// gives null, which the message shows as "null".
		Bundle bundle = this.getIntent().getExtras();
		String newVersion = bundle.getString("newversion");
		final String url1 = bundle.getString("downloadUrl1"); 
		final String url2 = bundle.getString("downloadUrl2"); 
		String strMSG = null;

		// Only the mounted state counts as usable; any other state, such as read-only, gets the
		// no-SD-card warning text.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			strMSG = "《时视》有最新版本！\n\n" + "最新版本："+newVersion+"\n\n请下载更新！";
		} else {
			strMSG = "《时视》有最新版本！\n\n最新版本：" + newVersion + "\n" + "请下载更新！\n\n"
					+ "您的手机没有SD卡，将无法下载新版程序！\n\n请安装SD卡！！！！";
		}

		((TextView) findViewById(R.id.pubdialog_tv_title)).setText("更新提示");
		TextView tv_noto = ((TextView) findViewById(R.id.pubdialog_tv_noto));
		tv_noto.setText(strMSG);

		Button btn_ok = (Button) findViewById(R.id.pubdialog_btn_ok);
		Button btn_cancel = (Button) findViewById(R.id.pubdialog_btn_cancel);
		ButtonListener bL = new ButtonListener(url1, url2);
		btn_ok.setOnClickListener(bL);
		btn_cancel.setOnClickListener(bL);
	}

	/**
	 * Keeps the two addresses captured in onCreate so the OK button can forward them.
	 */
	private class ButtonListener implements View.OnClickListener {
		private String url1 = null;
		private String url2 = null;
		public ButtonListener(String url1, String url2) {
			this.url1 = url1;
			this.url2 = url2;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pubdialog_btn_ok:
				
				// 启动下载Activity
				Intent intent=new Intent();
				intent.setClass(UpLoadDialog.this, UpdataTobacco.class);
				Bundle bundle=new Bundle();
				bundle.putString("downlad_url_1", url1);
				bundle.putString("downlad_url_2", url2);
				intent.putExtras(bundle);
				// The new task is started and this prompt finishes, so it does not stay on the
				// back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				UpLoadDialog.this.finish();

				break;
			case R.id.pubdialog_btn_cancel:

				Intent intent_main = new Intent(UpLoadDialog.this,
						Start.class);
				intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_main);
				UpLoadDialog.this.finish();
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
