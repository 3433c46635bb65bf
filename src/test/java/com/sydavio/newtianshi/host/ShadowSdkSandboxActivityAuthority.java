/*
 * Makes the SDK sandbox check answer no for every intent, so that
 * LocalActivityManager.startActivity takes its ordinary path when ActivityGroup screens start
 * their children under Robolectric.
 */
package com.sydavio.newtianshi.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: lets LocalActivityManager.startActivity (the ActivityGroups) run at SDK 35. */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// The answer is the same for any context and intent, null included.
		return false;
	}
}
