// Stand-in for the JPush client SDK: no push service here; the stop flag, registration id, alias and tags live in preferences.
package cn.jpush.android.api;

import java.util.Set;
import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean("stopped", false);
	}

	public static String getRegistrationID(Context context) {
		SharedPreferences sp = prefs(context);
		String rid = sp.getString("rid", null);
		if (rid == null) {
			rid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("rid", rid).commit();
		}
		return rid;
	}

	// The callers' callbacks only log or post to their Handler, so they are answered at once.
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		prefs(context).edit().putString("alias", alias).commit();
		callback.gotResult(0, alias, tags);
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		prefs(context).edit().putStringSet("tags", tags).commit();
		callback.gotResult(0, null, tags);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
	}
}
