/*
 * Builds a one-button message dialog from the shared mydialog layout. Only the close button
 * remains, and it simply dismisses the dialog; any type other than 3 keeps the layout's title
 * colour.
 */
package com.sydavio.newtianshi.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sydavio.newtianshi.R;

/**
 * 提示框：标题、内容和一个关闭按钮。
 * type 3 是失败的提示（下载失败、摄像头连不上、注册被拒），标题以红色显示。
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, String title, String message, int type, int theme) {
		super(context, theme);
		setContentView(R.layout.mydialog);
		TextView tv_title = (TextView) findViewById(R.id.mydialog_tv_title);
		tv_title.setText(title);
		if (type == 3) {
			tv_title.setTextColor(Color.RED);
		}
		((TextView) findViewById(R.id.mydialog_tv_msg)).setText(message);
		// The layout also has confirm and cancel rows; hiding both leaves close as the only
		// action.
		findViewById(R.id.mydialog_btn_ok_layout).setVisibility(View.GONE);
		findViewById(R.id.mydialog_btn_cancel_layout).setVisibility(View.GONE);
		findViewById(R.id.mydialog_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
