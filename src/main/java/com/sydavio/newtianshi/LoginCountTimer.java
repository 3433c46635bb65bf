/*
 * Waits out a fixed delay and then picks the next screen from the image path. If the path is an
 * http or https URL, it starts AdvertisementPage and passes the image path, the ad link and the
 * display time as extras. Any other path goes straight to Main. Either way, the given activity is
 * finished afterwards.
 */
package com.sydavio.newtianshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

/*** 登录计时器类* */
public class LoginCountTimer extends CountDownTimer {
	private Activity mContext;
	private String imagePath,adverPath,showTime;
	public LoginCountTimer(long millisInFuture, long countDownInterval,
			Activity aty,String imagePath,String adverPath,String showTime) {
		super(millisInFuture, countDownInterval);
		this.mContext = aty;
		this.imagePath=imagePath;
		this.adverPath=adverPath;
		this.showTime=showTime;
	}
	
	/**
	 * Left empty because only the end of the countdown matters.
	 */
	public void onTick(long millisUntilFinished) {
	}
	
	public void onFinish() {
		// Only web URLs count as a usable ad image. For example, an empty or local path skips the
		// ad and opens Main.
		if(imagePath.startsWith("http://")||imagePath.startsWith("https://")){
			Intent intent_main = new Intent(mContext, AdvertisementPage.class);
			Bundle bundle = new Bundle();
			// These literal keys must stay equal to the EXTRAS_* constants in AdvertisementPage.
			bundle.putString("pageImage", imagePath);
			bundle.putString("adverPath", adverPath);
			bundle.putString("showTime", showTime);
			intent_main.putExtras(bundle);
			intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_main);
			mContext.finish();
		}else {
			Intent intent_main = new Intent(mContext, Main.class);
			intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_main);
			mContext.finish();
		}
		
	}
}
