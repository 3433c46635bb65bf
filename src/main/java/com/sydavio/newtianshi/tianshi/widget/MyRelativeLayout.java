/*
 * A RelativeLayout with only the inflation constructor, adding no behaviour of its own.
 */
package com.sydavio.newtianshi.tianshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
