/*
 * Shows the store screen from its layout with the title bar removed; it has no logic of its own.
 */
package com.sydavio.newtianshi.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.sydavio.newtianshi.R;

/**
 * 商城
 */
public class Home_Store extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_store);
	}
}
