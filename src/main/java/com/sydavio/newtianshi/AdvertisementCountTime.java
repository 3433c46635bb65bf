/*
 * Counts down and, on each tick, shows the whole seconds left as centered text in the given
 * TextView. When time runs out it opens Main and closes the activity it was given.
 */
package com.sydavio.newtianshi;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.TextView;

/*** 广告计时器* */
public class AdvertisementCountTime extends CountDownTimer {
	private Activity mContext;
	private TextView text;

	public AdvertisementCountTime(long millisInFuture, long countDownInterval,
			Activity aty, TextView text) {
		super(millisInFuture, countDownInterval);
		this.mContext = aty;
		this.text = text;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		text.setGravity(Gravity.CENTER);
		// Integer division truncates, so 4999 ms left shows "4s" and anything under 1000 ms shows
		// "0s".
		text.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		// When the countdown ends, open Main in a new task and close the hosting activity.
		Intent intent_main = new Intent(mContext, Main.class);
		intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_main);
		mContext.finish();
	}
}
