/*
 * Single-method callback receiving the row view, the tapped widget, its position, the button id
 * and the row's phone and check values.
 */
package com.sydavio.newtianshi.tianshi.view;

import android.view.View;

/** 授权号码列表条目按钮（删除、授权）的回调，btnID 区分按钮。 */
public interface ListViewItemButtonHelp {
	void OnButtonCheck(View item, View widget, int position, int btnID, String phone, String isCheck);
}
