/*
 * A ScrollView with only the inflation constructor, adding no behaviour of its own.
 */
package com.sydavio.newtianshi.tianshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView1 extends ScrollView {

	public MyScrollView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
