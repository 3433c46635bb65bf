package com.sydavio.newtianshi.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: a screen that an ActivityGroup starts through LocalActivityManager gets the group
 * as getParent(), as on a phone (Robolectric answers only the parent set with setParent). Groups and
 * tab screens take it too, and keep their own code (their tab hosts are the layouts' own).
 */
@Implements(Activity.class)
public class ShadowGroupChildActivity extends ShadowActivity {

	@RealObject
	private Activity real;

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowGroupChildActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowGroupChildActivity {
	}
}
