/*
 * Loads one page in a WebView. The open flag, read once in onCreate and kept in opneFlag, decides
 * how the client callbacks behave. In "main" and "sc" modes a tapped link is not followed in
 * place: its URL is stored in MyApplication and WXEntryActivity is started. A result code of 100
 * then reloads this page. In other modes links load in the same WebView, and the header follows
 * each finished page's title.
 */
package com.sydavio.newtianshi.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.wxapi.WXEntryActivity;

/**
 * 网页(资讯、收藏、设备网页)：显示news_url。news_opneFlag为打开方式：
 * "main"主界面资讯分页(网址后接用户手机号，在分页中不显示返回按钮)，"sc"我的收藏，"my"、"demo"设备网页。
 * "main"、"sc"页中点击的链接在WXEntryActivity中打开(分享、收藏)，删除收藏返回100后刷新本页。
 */
public class NewsWeb extends Activity {
	private WebView webView;
	private TextView tv_titl;
	private String opneFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myweb);
		Bundle b = getIntent().getExtras();
		String url = b.getString("news_url");
		opneFlag = b.getString("news_opneFlag");
		if ("main".equals(opneFlag)) {
			SharedPreferences sp_userinfo = getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
			// The phone is appended with no separator, so news_url must already end where the
			// phone belongs, e.g. "...?phone=". A missing phone appends nothing.
			url = url + sp_userinfo.getString("phone", "");
		}
		Log.e("NewTianShi", "MainWeb_URL:" + url);

		tv_titl = (TextView) findViewById(R.id.myweb_title_tv);
		webView = (WebView) findViewById(R.id.myweb_webView1);
		WebSettings wSeting = webView.getSettings();
		// 允许使用javacript.
		wSeting.setJavaScriptEnabled(true);
		wSeting.setAllowFileAccess(true);
		wSeting.setSavePassword(false);
		wSeting.setUseWideViewPort(false);
		wSeting.setLoadsImagesAutomatically(true);
		// Without a custom WebViewClient, link taps would be handed to an external browser.
		// MyWebViewClient either keeps them here or diverts them.
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);

		Button btn_last = (Button) findViewById(R.id.myweb_btn_last);
		if ("main".equals(opneFlag)) {
			// 资讯分页在Main中，关闭会关闭整个主界面
			btn_last.setVisibility(View.GONE);
		} else {
			MyApplication ma = (MyApplication) getApplication();
			Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
			drawableRightlast.setBounds(0, 0, ma.getLastWidth(), ma.getLastHeight());
			btn_last.setCompoundDrawables(null, null, drawableRightlast, null);
			btn_last.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("NewTianShi", "URL:" + url);
			if ("main".equals(opneFlag) || "sc".equals(opneFlag)) {
				// 文章链接交给WXEntryActivity打开，可分享、收藏
				MyApplication mApp = (MyApplication) getApplication();
				// WXEntryActivity is started with no extras, so the URL reaches it through the
				// shared application object instead.
				mApp.setScUrl(url);
				startActivityForResult(new Intent(NewsWeb.this, WXEntryActivity.class), 100);
				// Returning true cancels the load in this WebView, so the list page stays where it
				// is.
				return true;
			}
			// Returning false lets the WebView load the link itself, in "my", "demo" or any other
			// mode.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The header is refreshed after every finished load, so each followed link updates the
			// title.
			tv_titl.setText(view.getTitle());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 删除了收藏，刷新列表
		if (resultCode == 100) {
			// Only resultCode is checked, so any child activity that finishes with 100 triggers
			// the reload.
			webView.reload();
		}
	}
}
