/*
 * Lets the user type a barcode and returns it to the calling activity with the custom result code
 * 200, together with the "code" extra the caller passed in, unchanged. The back button finishes
 * without setting a result, so the caller sees the default RESULT_CANCELED.
 */
package com.sydavio.newtianshi.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.MyApplication;

/**
 * 条码：输入条码，确定后以200返回"barcode"(条码)和调用时给的"code"
 */
public class BarCodeMain extends Activity {
	private EditText et_barcode;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.barcodemain);
		// The starting intent must carry extras, because getExtras() returns null without them and
		// this line would then throw.
		code = getIntent().getExtras().getString("code");

		et_barcode = (EditText) findViewById(R.id.barcodemain_et_barcode);
		Button btn_last = (Button) findViewById(R.id.barcodemain_btn_last);
		MyApplication ma = (MyApplication) getApplication();
		Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		// setCompoundDrawables draws a drawable only at the bounds already set on it, so the size
		// from MyApplication must be applied first.
		drawableRightlast.setBounds(0, 0, ma.getLastWidth(), ma.getLastHeight());
		btn_last.setCompoundDrawables(null, null, drawableRightlast, null);
		Button btn_ok = (Button) findViewById(R.id.barcodemain_btn_ins_ok);

		ButtonListener btnL = new ButtonListener();
		btn_last.setOnClickListener(btnL);
		btn_ok.setOnClickListener(btnL);
	}

	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.barcodemain_btn_ins_ok:
				Intent data = new Intent();
				Bundle b = new Bundle();
				// The text is trimmed, so surrounding spaces are dropped, but an empty field is
				// still returned as "" with code 200.
				b.putString("barcode", et_barcode.getText().toString().trim());
				b.putString("code", code);
				data.putExtras(b);
				// 200 is used here instead of RESULT_OK.
				setResult(200, data);
				finish();
				break;
			case R.id.barcodemain_btn_last:
				finish();
				break;
			default:
				break;
			}
		}
	}
}
