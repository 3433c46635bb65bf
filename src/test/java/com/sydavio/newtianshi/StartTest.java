package com.sydavio.newtianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sydavio.newtianshi.home.Main_homeGroupTab;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.myself.Main_MyselfGroupTab;
import com.sydavio.newtianshi.tianshi.TianShiMain;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The start: Login, the advert counting down, then Main with its four tabs. */
	@Test
	public void startLeadsThroughTheAdvertToMainWithFourTabs() {
		Host.startWebService();
		Login login = Host.open(Login.class, new Intent(), null);
		Intent advert = Host.next(login);
		assertEquals(AdvertisementPage.class.getName(), advert.getComponent().getClassName());
		assertTrue(advert.getStringExtra("pageImage").startsWith("http://"));

		AdvertisementPage page = Host.open(AdvertisementPage.class, advert, null);
		Intent toMain = Host.next(page);
		assertEquals(Main.class.getName(), toMain.getComponent().getClassName());

		Main main = Host.open(Main.class, toMain, null);
		TabHost tabs = main.getTabHost();
		assertTrue(Host.waitFor(() -> shadowOf(tabs).getSpecByTag("") != null));
		Class<?>[] screens = { Main_homeGroupTab.class, TianShiMain.class, NewsWeb.class, Main_MyselfGroupTab.class };
		Button[] buttons = { Main.btn_01, Main.btn_02, Main.btn_03, Main.btn_04 };
		for (int i = 0; i < 4; i++) {
			buttons[i].performClick();
			assertEquals(i, tabs.getCurrentTab());
			assertEquals(screens[i].getName(),
					shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		}
	}
}
