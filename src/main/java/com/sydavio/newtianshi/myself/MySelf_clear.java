/*
 * Shows a screen for clearing the app's cached files, along with the current cache size. findViews
 * sizes the icons on the back button, the clear button and the size label from dimensions held by
 * the application object. It then fills in the size and gives all three views one shared click
 * listener. The back button finishes the activity, while the clear button and the size label both
 * wipe the cache and then show the recomputed size.
 */
package com.sydavio.newtianshi.myself;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.DataCleanManager;
import com.sydavio.newtianshi.pub.MyApplication;

public class MySelf_clear extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myself1_clear);

		findViews();
	}

	private void findViews() {
		MyApplication mApp = (MyApplication) getApplication();
		Button ibtn_last = (Button) findViewById(R.id.myself1_clear_ibtn_last);
		Drawable drawableRightlast = getResources().getDrawable(
				R.drawable.last);
		// setCompoundDrawables draws a drawable only within bounds already set on it, so each icon
		// gets explicit bounds from the application's stored dimensions.
		drawableRightlast.setBounds(0, 0, mApp.getLastWidth(), mApp
				.getLastHeight());
		ibtn_last.setCompoundDrawables(null, null, drawableRightlast, null);

		Button tv_clear = (Button) findViewById(R.id.myself1_clear_btn_clear);
		Drawable drawableClear = getResources().getDrawable(R.drawable.me_35);
		drawableClear.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		tv_clear.setCompoundDrawables(drawableClear, null, null, null);

		Drawable drawableRight = getResources().getDrawable(R.drawable.me_27);
		// The arrow is half as wide as it is tall; a stored value of 40 gives a 20 by 40 icon.
		drawableRight.setBounds(0, 0, mApp.getRightPicWifth() / 2, mApp
				.getRightPicWifth());

		TextView tv_cleartext = (TextView) findViewById(R.id.myself1_clear_tv_cleartext);
		tv_cleartext.setCompoundDrawables(null, null, drawableRight, null);

		// If the size lookup throws, the exception is only printed and the label keeps the text
		// from its layout.
		try {
			String cache = DataCleanManager.getTotalCacheSize(this);
			tv_cleartext.setText(cache + "临时文件");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The label is handed to the listener so it can be rewritten after each clear.
		ButtonListener btnL = new ButtonListener(tv_cleartext);
		ibtn_last.setOnClickListener(btnL);
		tv_clear.setOnClickListener(btnL);
		tv_cleartext.setOnClickListener(btnL);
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

	private class ButtonListener implements View.OnClickListener {
		private TextView tv_cleartext;

		public ButtonListener(TextView temp_tv_cleartext) {
			tv_cleartext = temp_tv_cleartext;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.myself1_clear_ibtn_last:
				finish();
				break;

			case R.id.myself1_clear_btn_clear:
				// Runs the helper's internal-cache clean and then calls deleteFolderFile on the
				// cache directory path, before the size is measured again.
				DataCleanManager.cleanInternalCache(MySelf_clear.this);
				DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);
				try {
					String cache = DataCleanManager
							.getTotalCacheSize(MySelf_clear.this);
					tv_cleartext.setText(cache + "临时文件");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Tapping the size label does the same clear and refresh as the clear button.
			case R.id.myself1_clear_tv_cleartext:
				DataCleanManager.cleanInternalCache(MySelf_clear.this);
				DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);
				try {
					String cache = DataCleanManager
							.getTotalCacheSize(MySelf_clear.this);
					tv_cleartext.setText(cache + "临时文件");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
}
