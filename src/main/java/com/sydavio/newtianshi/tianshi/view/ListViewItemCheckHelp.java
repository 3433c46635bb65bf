/*
 * Single-method callback receiving the row view, the tapped widget, its position, the button id
 * and the row's device, customer and link values.
 */
package com.sydavio.newtianshi.tianshi.view;

import android.view.View;

/** 设备列表条目按钮（监控、电话）的回调，btnID 区分按钮。 */
public interface ListViewItemCheckHelp {
	void onClick(View item, View widget, int position, int btnID, String deviceNo, String cusID, String link);
}
