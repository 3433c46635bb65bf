/*
 * Robolectric test that walks the start-up path with Host's web service started. Login yields an
 * intent to the advert page, and the advert counts down, loads its image and then yields the
 * intent to Main. Main's tabs are checked by clicking each bottom button and comparing the current
 * tab, every button's top icon and the class the tab's content intent opens.
 */
package com.sydavio.newtianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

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

	/** The start: Login, the advert showing its image and counting down, then Main with its four tabs, each button marking its own. */
	@Test
	public void startLeadsThroughTheAdvertToMainWithFourTabs() {
		Host.startWebService();
		Login login = Host.open(Login.class, new Intent(), null);
		Intent advert = Host.next(login);
		assertEquals(AdvertisementPage.class.getName(), advert.getComponent().getClassName());
		// The advert image address is passed in the pageImage extra.
		assertTrue(advert.getStringExtra("pageImage").startsWith("http://"));

		AdvertisementPage page = Host.open(AdvertisementPage.class, advert, null);
		TextView time = (TextView) page.findViewById(R.id.advertisementpage_tv_time);
		assertEquals("3s", time.getText().toString());
		// Host.pass moves the clock one second, and the counter must drop by one.
		Host.pass(Duration.ofSeconds(1));
		assertEquals("2s", time.getText().toString());
		ImageView image = (ImageView) page.findViewById(R.id.advertisementpage_iv);
		// The image loads asynchronously, so the test waits rather than asserting at once.
		assertTrue(Host.waitFor(() -> image.getDrawable() != null));
		Intent toMain = Host.next(page);
		assertEquals(Main.class.getName(), toMain.getComponent().getClassName());

		Main main = Host.open(Main.class, toMain, null);
		TabHost tabs = main.getTabHost();
		assertTrue(Host.waitFor(() -> shadowOf(tabs).getSpecByTag("") != null));
		Class<?>[] screens = { Main_homeGroupTab.class, TianShiMain.class, NewsWeb.class, Main_MyselfGroupTab.class };
		Button[] buttons = { Main.btn_01, Main.btn_02, Main.btn_03, Main.btn_04 };
		int[][] icons = { { R.drawable.main01_f, R.drawable.main06_f, R.drawable.main_05f, R.drawable.main04_f },
				{ R.drawable.main01_t, R.drawable.main06_t, R.drawable.main_05t, R.drawable.main04_t } };
		Intent tab = null;
		for (int k = 1; k <= 4; k++) {
			// k from 1 to 4 with k % 4 clicks tabs 1, 2, 3 and then 0, so the home tab is clicked
			// after another tab was current.
			int i = k % 4;
			buttons[i].performClick();
			assertEquals(i, tabs.getCurrentTab());
			for (int j = 0; j < 4; j++) {
				// Row 1 of icons holds the selected images and row 0 the unselected ones; only the
				// clicked button, where j equals i, must show its selected image.
				assertEquals(icons[i == j ? 1 : 0][j], shadowOf(buttons[j].getCompoundDrawables()[1]).getCreatedFromResId());
			}
			tab = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(screens[i].getName(), tab.getComponent().getClassName());
		}
		// tab is the last clicked one, the home tab, whose page data carries the banner image
		// name.
		assertTrue(tab.getStringArrayExtra(Main.EXTRAS_MAINPAGEDATA)[0].contains("banner1.png"));
	}
}
