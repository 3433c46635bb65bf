package com.sydavio.newtianshi.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import standin.WebServiceStandIn;

/** The host's part: what a phone does for the app (start screens, run the main loop, show and draw them). */
public class Host {
	/** What the web service's stand-in logs (the SMS codes it sends, the actions it records). */
	public static final List<String> SERVER_LOG = new CopyOnWriteArrayList<String>();
	private static final Logger STANDIN_LOG = Logger.getLogger("standin");
	static {
		STANDIN_LOG.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				SERVER_LOG.add(r.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** Starts the web service's stand-in and points the app's requests at it. */
	public static void startWebService() {
		WebServiceStandIn.start();
	}

	/** The last SMS code the stand-in sent to the phone, or null. */
	public static String smsCode(String phone) {
		String code = null;
		for (String line : SERVER_LOG) {
			Matcher m = Pattern.compile("SMS to " + phone + ": code (\\d+)").matcher(line);
			code = m.find() ? m.group(1) : code;
		}
		return code;
	}

	/** Creates, starts and resumes the screen the intent names, inside parent when it is not null. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent, Activity parent) {
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent);
		if (parent != null) {
			shadowOf(c.get()).setParent(parent);
		}
		return c.setup().get();
	}

	/**
	 * Runs the main loop, its clock going on 100 ms a turn (timers fire), and lets background tasks
	 * finish, until the condition holds; false when it does not within 20 s.
	 */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Lets the app run for a while (background tasks answer, the main loop's clock goes on by 3 s). */
	public static void settle() {
		for (int i = 0; i < 30; i++) {
			waitFor(() -> true);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Lets the given time pass on the main loop (timers, delayed messages). */
	public static void pass(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** The screen the activity starts next, waiting for it; null when none comes. */
	public static Intent next(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The texts the screen shows, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Draws the view into a PNG file (needs @GraphicsMode(NATIVE)). */
	public static File screenshot(View view, File png) throws Exception {
		int w = view.getWidth() > 0 ? view.getWidth() : 480, h = view.getHeight() > 0 ? view.getHeight() : 800;
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}
}
