/*
 * Builds a small screen with a back button and two views that both open the About activity. Icon
 * sizes come from dimensions stored on the application object. A single click listener tells the
 * views apart by id: it finishes the activity for the back button and starts About for either of
 * the other two.
 */
package com.sydavio.newtianshi.myself;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.tianshi.About;

public class MySelf_kf extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myself1_kf);

		findViews();
	}

	private void findViews() {
		MyApplication mApp = (MyApplication) getApplication();
		Button ibtn_last = (Button) findViewById(R.id.myself1_kf_ibtn_last);
		Drawable drawableRightlast = getResources().getDrawable(
				R.drawable.last);
		// Compound drawables are drawn only within bounds set beforehand, so each icon gets its
		// size from the application object here.
		drawableRightlast.setBounds(0, 0, mApp.getLastWidth(), mApp
				.getLastHeight());
		ibtn_last.setCompoundDrawables(null, null, drawableRightlast, null);

		Button tv_about = (Button) findViewById(R.id.myself1_kf_btn_about);
		Drawable drawableAboutLeft = getResources().getDrawable(R.drawable.me_41);
		drawableAboutLeft.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		tv_about.setCompoundDrawables(drawableAboutLeft, null, null, null);

		Drawable drawableRight = getResources().getDrawable(R.drawable.me_27);
		// Half the stored width across by the full width high; a value of 40 gives a 20 by 40
		// arrow.
		drawableRight.setBounds(0, 0, mApp.getRightPicWifth() / 2, mApp
				.getRightPicWifth());
		Button ibtn_about = (Button) findViewById(R.id.myself1_kf_ibtn_about);
		ibtn_about.setCompoundDrawables(null, null, drawableRight, null);

		// The same instance serves all three views, and onClick tells them apart with the switch
		// on view id.
		ButtonListener btnL = new ButtonListener();
		ibtn_last.setOnClickListener(btnL);
		tv_about.setOnClickListener(btnL);
		ibtn_about.setOnClickListener(btnL);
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

		public ButtonListener() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myself1_kf_ibtn_last:
				finish();
				break;

			case R.id.myself1_kf_btn_about:
				Intent intent_about2 = new Intent(MySelf_kf.this,
						About.class);
				// FLAG_ACTIVITY_NEW_TASK lets the system place About in a task chosen by its
				// affinity rather than simply stacking it in the caller's.
				intent_about2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_about2);
				break;

			// The arrow view starts About with the same flag, so it behaves exactly like the about
			// button.
			case R.id.myself1_kf_ibtn_about:
				Intent intent_about = new Intent(MySelf_kf.this,
						About.class);
				intent_about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_about);
				break;
			}
		}
	}
}
