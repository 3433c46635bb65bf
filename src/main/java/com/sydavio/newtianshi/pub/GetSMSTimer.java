/*
 * Counts down on a button: each tick disables it and appends the whole seconds left to its label,
 * and on finish re-enables it with the plain label.
 */
package com.sydavio.newtianshi.pub;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.sydavio.newtianshi.R;

/**
 * 获取短信验证码倒计时
 *
 */
public class GetSMSTimer extends CountDownTimer{
	
	private Button btn;
	private Context mContext;

	/**
	 * @param millisInFuture 总时间
	 * @param countDownInterval 间隔时间
	 * @param btn 显示倒计时的btn
	 */
	public GetSMSTimer(long millisInFuture, long countDownInterval, Button btn, Context context){
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.mContext = context;
	}
	
	@Override
	public void onTick(long millisUntilFinished){
		btn.setEnabled(false);
		// Integer division drops the remainder: 59400 ms left shows 59.
		btn.setText(mContext.getString(R.string.reg_btn_phone) + " "+millisUntilFinished/1000);
	}
	
	@Override
	public void onFinish(){
		btn.setEnabled(true);
		btn.setText(mContext.getString(R.string.reg_btn_phone));
	}
}
