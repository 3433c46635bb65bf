package com.sydavio.newtianshi.host;

import java.util.List;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/** The host's part: TabHost.clearAllTabs removes the tabs added so far, as on a phone (Robolectric's TabHost keeps its record of them). */
@Implements(TabHost.class)
public class ShadowClearingTabHost extends ShadowTabHost {

	@Implementation
	protected void clearAllTabs() {
		ReflectionHelpers.<List<?>>getField(this, "tabSpecs").clear();
		ReflectionHelpers.setField(this, "currentTab", -1);
	}
}
