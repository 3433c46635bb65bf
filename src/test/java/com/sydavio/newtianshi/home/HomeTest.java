/*
 * Robolectric tests of the home tab, the banner pages and the collections page. login writes a
 * logged-in user into the userinfonew preferences, and home starts Host's web service, opens Main,
 * waits for its tabs and opens the home tab group, keeping main and group in fields and returning
 * the Main_Home2 the group hosts. bannerPage taps the banner and opens the WXEntryActivity it
 * starts. confirm, dialogSays and links read dialogs and the service's pages so each test can
 * check what a step visibly does.
 */
package com.sydavio.newtianshi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.tianshi.TianShiMain;
import com.sydavio.newtianshi.ws.GetData;
import com.sydavio.newtianshi.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private static final String BANNER1 = "http://webservice.example/files/news.html?id=1&&t=0";
	private Main main;
	private Main_homeGroupTab group;

	/** The home page data, devices count, demo devices and account page; a tap on the page opens the devices tab. */
	@Test
	public void homeShowsBannersCountDemoDevicesAndItsPageOpensTheDevicesTab() {
		// login must run before home so Main_Home2 sees the logged-in user when it is created.
		login();
		Main_Home2 home = home();
		ListView list = home.findViewById(R.id.main_home2_listdemo);
		assertTrue(Host.waitFor(() -> list.getAdapter() != null));
		assertEquals(3, list.getAdapter().getCount());
		// The enabled-device count from the web service is shown as six zero-padded digits, one
		// per text view, so 42 reads 000042.
		String count = String.format("%06d", Integer.parseInt(GetData.GetDevicesEnableCount()));
		String shown = "";
		for (int id : new int[] { R.id.main_home2_tv_1, R.id.main_home2_tv_2, R.id.main_home2_tv_3, R.id.main_home2_tv_4, R.id.main_home2_tv_5, R.id.main_home2_tv_6 })
			shown += Host.texts(home.findViewById(id)).get(0);
		assertEquals(count, shown);
		assertTrue(Host.texts(home.getWindow().getDecorView()).containsAll(List.of("华东精密", "演示车床", "演示加工中心", "演示注塑机")));

		ViewPager pager = home.findViewById(R.id.main_home2_viewpager);
		LinearLayout dots = home.findViewById(R.id.main_home2_pagestatus_layout);
		// Banner images load asynchronously; the indicator has one dot per banner, and the first
		// dot starts lit.
		assertTrue(Host.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null));
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.presence_online, dot(dots, 0));
		// After 2.5 seconds the pager has moved on to the second banner, and the lit dot has moved
		// with it.
		Host.pass(Duration.ofMillis(2500));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.presence_invisible, dot(dots, 0));
		assertEquals(R.drawable.presence_online, dot(dots, 1));

		WebView web = home.findViewById(R.id.main_home2_webView);
		// The account page's URL ends with the logged-in phone number.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("account=13800000001"));
		web.performClick();
		// Tapping the web view switches Main to tab 1, and the home group then hosts TianShiMain
		// under that id.
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertTrue(group.getLocalActivityManager().getActivity("TianShiMain") instanceof TianShiMain);
	}

	/** Two banners still turn round: the pages on either side of the shown one each hold a picture. */
	@Test
	public void twoBannersTurnWithoutABlankPage() {
		Host.startWebService();
		// Page data with exactly two banners, in the T_blog JSON shape the home page reads.
		String banner = "{\"imageUrl\":\"http://webservice.example/files/banner%d.png\",\"title\":\"t\",\"linkUrl\":\"" + BANNER1 + "\"}";
		String data = "{\"T_blog\":[" + String.format(banner, 1) + "," + String.format(banner, 2) + "]}";
		// Main is opened first and passed as parent for Main_Home2.
		Main_Home2 home = Host.open(Main_Home2.class, new Intent().putExtra("mainpagedata", new String[] { data }), Host.open(Main.class, new Intent(), null));
		ViewPager pager = home.findViewById(R.id.main_home2_viewpager);
		// With c > 0, children whose left edges sit at c − 1, c and c + 1 page widths show that
		// the pages on both sides of the current one are laid out.
		assertTrue(Host.waitFor(() -> {
			List<Integer> lefts = new ArrayList<>();
			for (int i = 0; i < pager.getChildCount(); i++)
				lefts.add(pager.getChildAt(i).getLeft());
			int c = pager.getCurrentItem();
			return c > 0 && lefts.containsAll(List.of((c - 1) * pager.getWidth(), c * pager.getWidth(), (c + 1) * pager.getWidth()));
		}));
	}

	/** A link with "id" in its path but no collection id opens in the page. */
	@Test
	public void linkWithIdInItsPathOpens() {
		((MyApplication) RuntimeEnvironment.getApplication()).setScUrl("http://webservice.example/files/video.html");
		// The page loads the scUrl set on the application unchanged, even though its path contains
		// id.
		WXEntryActivity page = Host.open(WXEntryActivity.class, new Intent(), null);
		assertEquals("http://webservice.example/files/video.html", shadowOf((WebView) page.findViewById(R.id.webpage_webView1)).getLastLoadedUrl());
	}

	/** A banner's page: a logged-in user collects it, the collections page (as the me tab opens it) lists it, and a tap there uncollects it. */
	@Test
	public void bannerPageCollectsAndTheCollectionsPageListsItUntilUncollected() throws Exception {
		login();
		WXEntryActivity page = bannerPage(home());
		assertEquals(BANNER1, shadowOf((WebView) page.findViewById(R.id.webpage_webView1)).getLastLoadedUrl());
		View sc = page.findViewById(R.id.webpage_foot_btn_sc), delsc = page.findViewById(R.id.webpage_foot_btn_delsc);
		sc.performClick();
		// confirm checks the dialog's text and accepts it.
		confirm("你确定要收藏此信息？\n" + BANNER1);
		// Once collected, the collect button hides and the uncollect button shows.
		assertTrue(Host.waitFor(() -> delsc.getVisibility() == View.VISIBLE && sc.getVisibility() == View.GONE));
		assertTrue(dialogSays("收藏成功！"));

		// The collections page as the me tab opens it, with the user's phone as collectname.
		Intent intent = new Intent().putExtra("news_url", "http://203.0.113.10/webht/bkcollect.aspx?collectname=13800000001").putExtra("news_opneFlag", "sc");
		NewsWeb collections = Host.open(NewsWeb.class, intent, null);
		WebView web = collections.findViewById(R.id.myweb_webView1);
		String url = shadowOf(web).getLastLoadedUrl();
		// links fetches the page from the service again, so the list reflects the server's state;
		// it must hold only the banner link.
		List<String> listed = links(url);
		assertEquals(List.of(BANNER1), listed);
		// Tapping the listed link opens the banner page again, which finds it already collected
		// and shows the uncollect button.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, listed.get(0));
		WXEntryActivity again = Host.open(WXEntryActivity.class, Host.next(collections), null);
		View sc2 = again.findViewById(R.id.webpage_foot_btn_sc), delsc2 = again.findViewById(R.id.webpage_foot_btn_delsc);
		assertTrue(Host.waitFor(() -> delsc2.getVisibility() == View.VISIBLE && sc2.getVisibility() == View.GONE));
		delsc2.performClick();
		confirm("你确定要删除这个收藏链接？\n" + BANNER1);
		// Uncollecting shows a message dialog whose OK closes the page with result 100.
		assertTrue(Host.waitFor(() -> sc2.getVisibility() == View.VISIBLE && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		assertEquals("已取消收藏！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(again::isFinishing));
		assertEquals(100, shadowOf(again).getResultCode());
		// The same URL fetched again now lists no links.
		assertEquals(List.of(), links(url));
	}

	/** Nobody logged in: the title says 新用户, sharing hands the link to SMS, mail and (absent) WeChat, collecting asks to log in. */
	@Test
	public void bannerPageSharesAndAsksAGuestToLogInToCollect() {
		Main_Home2 home = home();
		// With nobody logged in the title shows the guest name.
		assertTrue(Host.texts(home.findViewById(R.id.main_home2_tv_title)).contains("新用户"));
		WXEntryActivity page = bannerPage(home);
		page.findViewById(R.id.webpage_foot_btn_sms).performClick();
		// SMS uses SENDTO with a bare smsto: address and the link at the end of the body.
		Intent sms = Host.next(page);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith(BANNER1));
		page.findViewById(R.id.webpage_foot_btn_mail).performClick();
		Intent mail = Host.next(page);
		assertEquals("mailto:", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(BANNER1));
		page.findViewById(R.id.webpage_foot_btn_wx).performClick();
		// With no WeChat client present, the button only shows a toast.
		assertEquals("您还没安装微信客户端！", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.webpage_foot_btn_sc).performClick();
		confirm("你确定要收藏此信息？\n" + BANNER1);
		// A guest who confirms collecting gets the login prompt.
		assertTrue(dialogSays("你尚未登录！\n\n请登录！"));
	}

	/** A pdf link in a banner's page is downloaded and handed to a pdf viewer. */
	@Test
	public void pdfLinkIsDownloadedAndHandedToAViewer() {
		// Mounted external storage gives the page somewhere to save the download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WXEntryActivity page = bannerPage(home());
		WebView web = page.findViewById(R.id.webpage_webView1);
		// The client intercepts the .pdf link, downloads it and starts a VIEW intent of pdf type
		// whose file is not empty.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://webservice.example/files/guide.pdf");
		Intent view = Host.next(page);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertTrue(new File(view.getData().getPath()).length() > 0);
	}

	/** The info tab shows the logged-in user's info page. */
	@Test
	public void infoTabShowsTheUsersInfoPage() {
		login();
		home();
		Main.btn_03.performClick();
		NewsWeb info = Host.open(NewsWeb.class, shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent(), main);
		// The info tab loads bkmain with the logged-in account appended.
		assertEquals("http://www.host.example/webht/bkmain.aspx?account=13800000001",
				shadowOf((WebView) info.findViewById(R.id.myweb_webView1)).getLastLoadedUrl());
	}

	/** Without a network the home tab says so. */
	@Test
	public void homeWithoutNetworkSaysSo() {
		// Clearing the active network makes the home tab's connectivity check fail.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home();
		assertTrue(dialogSays("您的网络尚未连接！请连接网络！！！"));
	}

	private static void login() {
		// commit writes synchronously, so the activities opened next already see the login.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfonew", Context.MODE_PRIVATE).edit().putString("isLogin", "Y")
				.putString("phone", "13800000001").putString("user", "王经理").putString("companyjc", "华东精密").commit();
	}

	/** Main with its tabs, and its home tab's group showing Main_Home2. */
	private Main_Home2 home() {
		Host.startWebService();
		main = Host.open(Main.class, new Intent(), null);
		TabHost tabs = main.getTabHost();
		// Waits until the tabs are registered before the current tab's intent is read.
		assertTrue(Host.waitFor(() -> shadowOf(tabs).getSpecByTag("") != null));
		group = Host.open(Main_homeGroupTab.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent(), main);
		// The group's local activity manager hosts the home page under the id Main_Home2.
		return (Main_Home2) group.getLocalActivityManager().getActivity("Main_Home2");
	}

	/** Taps the first banner and opens the page it starts. */
	private static WXEntryActivity bannerPage(Main_Home2 home) {
		ViewPager pager = home.findViewById(R.id.main_home2_viewpager);
		// Clicks each pager child whose id is 0; Host.next then gives the page that the click
		// started.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getId() == 0)
				pager.getChildAt(i).performClick();
		Intent page = Host.next(home);
		assertEquals(WXEntryActivity.class.getName(), page.getComponent().getClassName());
		return Host.open(WXEntryActivity.class, page, null);
	}

	/** The links of the page at the URL, as the web service serves it. */
	private static List<String> links(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// Collects every href value and turns &amp; back into &, so the links can equal
			// BANNER1, whose query holds &&.
			Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			List<String> links = new ArrayList<>();
			while (m.find())
				links.add(m.group(1).replace("&amp;", "&"));
			return links;
		}
	}

	private static int dot(LinearLayout dots, int i) {
		// A dot is identified by the drawable resource it was created from.
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	private static void confirm(String message) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if the latest alert's message differs, then presses its positive button.
		assertEquals(message, shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static boolean dialogSays(String text) {
		return Host.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Only a showing MyDialog whose views contain exactly this text counts; the method
			// returns the wait's result.
			return d instanceof MyDialog && d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(text);
		});
	}
}
