/*
 * Full-screen ad activity that reads an image URL, a target link and a display time from its
 * launch extras. It loads the image and shows a countdown over it. When the countdown ends, or the
 * user taps the time area, it goes to Main. Tapping the image instead opens MyWeb on the ad link.
 * The timer runs only while the activity is resumed and is cancelled on pause and on either tap.
 */
package com.sydavio.newtianshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.loadimage.ImageLoader;
import com.sydavio.newtianshi.loadimage.ImageLoader.OnImageLoaderCallback;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.tianshi.MyWeb;

/*** 广告显示界面 **/
public class AdvertisementPage extends Activity {
	/**
	 * These keys must match the literal keys LoginCountTimer puts in the Bundle, or the extras
	 * read in onCreate come back null.
	 */
	public static final String EXTRAS_IMAGE_PATH = "pageImage";
	public static final String EXTRAS_ADVER_PATH = "adverPath";
	public static final String EXTRAS_ADVER_SHOWTIME = "showTime";
	private AdvertisementCountTime act;// 广告计时器
	private ImageView iv;
	private String adverPath,showTime;

	@SuppressLint({ "NewApi", "DefaultLocale" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advertisementpage);
		String url = getIntent().getExtras().getString(EXTRAS_IMAGE_PATH);
		adverPath=getIntent().getExtras().getString(EXTRAS_ADVER_PATH);
		showTime=getIntent().getExtras().getString(EXTRAS_ADVER_SHOWTIME);
		TextView tv_time = (TextView) findViewById(R.id.advertisementpage_tv_time);
		// The given seconds plus one become milliseconds, so "5" gives 6000 ms. A string that is
		// not a plain integer makes parseInt throw NumberFormatException.
		int showT=(Integer.parseInt(showTime)+1)*1000;
		act = new AdvertisementCountTime(showT, 1000, this, tv_time);
		
		//加载图片
		iv = (ImageView) findViewById(R.id.advertisementpage_iv);
		// The loader is built on the application-wide memory cache, so images already loaded
		// elsewhere in the app can be reused.
		MyApplication mApp = (MyApplication) getApplication();
		ImageLoader il = new ImageLoader(mApp.getmMemoryCache());
		// The bitmap arrives through the callback, so the view stays empty until the download
		// completes.
		il.downloadImageFromHttp(url, new OnImageLoaderCallback() {
			@Override
			public void OnImageLoader(Bitmap image, String key) {
				iv.setImageBitmap(image);
			}
		});
		//点击进入、跳过
		LinearLayout layout = (LinearLayout) findViewById(R.id.advertisementpage_layout_time);
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel first so onFinish does not also open Main after the user has left.
				if (act != null) {
					act.cancel();
				}
				Intent it_main = new Intent(AdvertisementPage.this, Main.class);
				it_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it_main);
				finish();
				finish();
			}
		});
		// 点击广告进入
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (act != null) {
					act.cancel();
				}
				// The ad link goes to MyWeb under "detaile_url", with "web_flag" set to "A".
				// Unlike the skip path, no NEW_TASK flag is set here.
				Intent intent_main = new Intent(AdvertisementPage.this, MyWeb.class);
				Bundle bundle = new Bundle();
				bundle.putString("detaile_url", adverPath);
				bundle.putString("web_flag", "A");
				intent_main.putExtras(bundle);
				startActivity(intent_main);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The timer starts here, not in onCreate. Each resume calls start() again, which restarts
		// the countdown from its full length; onPause cancels it.
		if (act != null) {
			act.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (act != null) {
			act.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
