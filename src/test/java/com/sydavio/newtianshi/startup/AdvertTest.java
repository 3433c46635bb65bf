/*
 * Tests the advert page that Login opens, driven through an ActivityController so each test can
 * step its lifecycle. Each test then lets the countdown run out with Host.pass over five seconds.
 * getNextStartedActivity consumes the intent it returns, so a null on the following call proves
 * that only one screen was started.
 */
package com.sydavio.newtianshi.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.sydavio.newtianshi.AdvertisementPage;
import com.sydavio.newtianshi.Login;
import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.tianshi.MyWeb;

/** The start's advert: skipping it, tapping its image, pausing or leaving it while it counts down (the countdown to Main is StartTest's). */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
	/**
	 * Kept beside the page so tests can pause, resume, stop and destroy it.
	 */
	private ActivityController<AdvertisementPage> advert;
	private AdvertisementPage page;

	@Before
	public void openAdvert() {
		Host.startWebService();
		// The intent Login starts is the one the advert is built with, as in a real start.
		advert = Robolectric.buildActivity(AdvertisementPage.class, Host.next(Host.open(Login.class, new Intent(), null)));
		page = advert.setup().get();
	}

	@Test
	public void pauseAndResumeDuringTheCountdownOpenMainOnce() {
		// A pause and resume mid-countdown must not make the countdown end twice: one Main after
		// five seconds, then nothing.
		advert.pause().resume();
		Host.pass(Duration.ofSeconds(5));
		assertEquals(Main.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void backDuringTheCountdownOpensNothingLater() {
		page.onBackPressed();
		// After back and a full teardown, the countdown's end must start no screen.
		advert.pause().stop().destroy();
		Host.pass(Duration.ofSeconds(5));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void skipOpensMainOnceAtOnce() {
		// Skipping starts Main at once; the later end of the countdown adds nothing.
		page.findViewById(R.id.advertisementpage_layout_time).performClick();
		assertEquals(Main.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		Host.pass(Duration.ofSeconds(5));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void imageOpensTheAdvertsLinkWhoseBackLeadsToMain() {
		page.findViewById(R.id.advertisementpage_iv).performClick();
		Intent web = shadowOf(page).getNextStartedActivity();
		assertEquals(MyWeb.class.getName(), web.getComponent().getClassName());
		// The link and the "A" flag are what MyWeb later uses to return to Main rather than just
		// close.
		assertEquals("http://webservice.example/files/news.html", web.getStringExtra("detaile_url"));
		assertEquals("A", web.getStringExtra("web_flag"));
		Host.pass(Duration.ofSeconds(5));
		assertNull(shadowOf(page).getNextStartedActivity());

		MyWeb myWeb = Host.open(MyWeb.class, web, null);
		myWeb.findViewById(R.id.myweb_iv_return).performClick();
		// Returning from the advert's page leads on to Main.
		assertEquals(Main.class.getName(), Host.next(myWeb).getComponent().getClassName());
	}
}
