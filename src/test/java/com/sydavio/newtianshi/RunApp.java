package com.sydavio.newtianshi;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.sydavio.newtianshi.host.Host;

/**
 * Starts the app as a phone would (`mvn -q test -Dtest=RunApp`): the web service's stand-in, then the
 * launcher Login under Robolectric, following the screens the app opens and the tabs Main builds.
 * Prints each screen with the texts it shows and saves the last one as target/screens/last.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		Host.startWebService();
		Activity screen = Host.open(Login.class, new Intent(), null);
		Activity last = show(screen);
		Intent next;
		while (!(screen instanceof Main) && (next = Host.next(screen)) != null) {
			last = show(screen = open(next, null));
		}
		if (screen instanceof Main) {
			Main main = (Main) screen;
			TabHost tabs = main.getTabHost();
			Host.waitFor(() -> shadowOf(tabs).getSpecByTag("") != null);
			for (android.widget.Button button : new android.widget.Button[] { Main.btn_01, Main.btn_02, Main.btn_03, Main.btn_04 }) {
				button.performClick();
				System.out.print("tab " + button.getText() + " ");
				last = show(open(shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent(), main));
			}
		}
		System.out.println("screenshot: " + Host.screenshot(last.getWindow().getDecorView(), new File("target/screens/last.png")));
	}

	private static Activity open(Intent intent, Activity parent) throws Exception {
		return Host.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent, parent);
	}

	private static Activity show(Activity screen) {
		Host.settle();
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + Host.texts(screen.getWindow().getDecorView()));
		return screen;
	}
}
