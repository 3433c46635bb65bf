/*
 * Asks the user to confirm and reports the choice to the caller's Handler rather than through a
 * listener. The dialog dismisses itself after sending either message.
 */
package com.sydavio.newtianshi.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sydavio.newtianshi.R;

/**
 * 权限确认框：确定发 what=300（obj 为客户编号），取消发 what=301，然后关闭。
 */
public class PermissionsDialog extends Dialog {

	public PermissionsDialog(Context context, int theme, final Handler handler, String message, final String custid) {
		super(context, theme);
		setContentView(R.layout.permissiondialog);
		((TextView) findViewById(R.id.permisissondialog_tv_msg)).setText(message);
		findViewById(R.id.permisissondialog_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// obtainMessage(what, obj) puts the customer id into msg.obj, so the receiver must
				// cast it back to String.
				Message msg = handler.obtainMessage(300, custid);
				handler.sendMessage(msg);
				dismiss();
			}
		});
		findViewById(R.id.permisissondialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This message has no payload; the receiver learns only that the user declined.
				handler.sendEmptyMessage(301);
				dismiss();
			}
		});
	}
}
