/*
 * A CheckBox subclass with only the layout constructor; its two-state toggling is CheckBox's own.
 */
package com.sydavio.newtianshi.tianshi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** 开关按钮：两态，点击切换。 */
public class SwitchButton extends CheckBox {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
