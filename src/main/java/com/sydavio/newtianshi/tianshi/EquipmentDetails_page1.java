/*
 * Shows one device's detail page: onCreate fills the picture, status, service list and detail rows
 * from Intent extras, then starts GetHTMLURL with mHandler. mHandler picks the view from the URL
 * result. A first URL other than "无" shows and loads the WebView. Otherwise getDeawData shows the
 * native chart, opens the progress dialog and starts GetDrawData. Its BasicData result is kept in
 * bd and starts GetNewDrawData, whose NewDrawData fills data and resAlarm before findViews writes
 * the time labels and draws the ring bitmap. Because findViews and createBimap1 read bd, data and
 * resAlarm, the draw-data message must arrive before the new-draw-data message.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.BasicData;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.NewDrawData;
import com.sydavio.newtianshi.loadimage.ImageLoader;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.PublicMethods;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.asyn.GetDrawData;
import com.sydavio.newtianshi.tianshi.asyn.GetHTMLURL;
import com.sydavio.newtianshi.tianshi.asyn.GetNewDrawData;

public class EquipmentDetails_page1 extends Activity {

	/**
	 * Set from the draw-data message and read by findViews for the boot, work and part-count
	 * labels.
	 */
	private BasicData bd;
	/**
	 * Alarm times from data.getBJTime() split on "$"; a first entry of "无" means no alarms, both
	 * in findViews and in createBimap1.
	 */
	private String[] resAlarm;

	/**
	 * Ring chart source: its KJ and GZ time strings become the two coloured arcs in createBimap1.
	 */
	private NewDrawData data;

	/**
	 * Created only in getDeawData; dismissed when the new draw data arrives and again in
	 * onDestroy.
	 */
	private ProgressDialog pd;

	private ImageView iv_left;

	private ImageView iv;

	/**
	 * drawlayout, drawWebView and tv_drawTitle are assigned only when the detail check in onCreate
	 * passes, and both getDeawData and getH5Page need them.
	 */
	private LinearLayout drawlayout;

	private WebView drawWebView;

	private TextView tv_drawTitle;

	private MyApplication mApp;

	/**
	 * Expects the extras page1_data (an EquipmentData), page1_details_data and page1_service_data;
	 * if any is absent, the code throws when it first uses that value.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equipmentdetails_page1);
		mApp = (MyApplication) getApplication();
		Bundle mbundle = getIntent().getExtras();
		EquipmentData ed = (EquipmentData) mbundle.getSerializable("page1_data");
		String[] detailsData = getIntent().getExtras().getStringArray("page1_details_data");
		String[] serviceData = getIntent().getExtras().getStringArray("page1_service_data");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Worked example: widthPixels 1080 gives (1080 - 200) / 2 = 440 px wide and (int)(440 *
		// 0.65) = 286 px high.
		int screenWidth = (dm.widthPixels - 200) / 2; // 图片宽度

		int screenHeight = (int) (screenWidth * 0.65); // 图片高度

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
		params.gravity = Gravity.CENTER;
		iv = (ImageView) findViewById(R.id.equipmedetails_page1_iv);
		iv.setLayoutParams(params);

		String picurl = ed.getPicUrl();
		ImageLoader il = new ImageLoader(mApp.getmMemoryCache());
		il.downloadImageFromHttp(picurl, new ImageLoader.OnImageLoaderCallback() {

			@Override
			public void OnImageLoader(Bitmap image, String key) {
				iv.setImageBitmap(image);
			}
		});

		final TextView tv_status = (TextView) findViewById(R.id.equipmedetails_page1_tv_status);
		// Only "01" and "00" change the label; any other status leaves the layout's default text
		// and background.
		if ("01".equals(ed.getStatus())) {
			tv_status.setBackgroundResource(R.color.tianshi_page);
			tv_status.setText("当前在线");
		} else if ("00".equals(ed.getStatus())) {
			tv_status.setBackgroundResource(R.color.line);
			tv_status.setText("当前离线");
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.equipmedetails_page1_layout_service);
		// Entries equal to "无" get no view; the empty TextView after the loop is appended in every
		// case as trailing space.
		for (int i = 0; i < serviceData.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
			layoutParams.setMargins(20, 8, 0, 5);

			TextView tv = new TextView(this);
			tv.setLayoutParams(layoutParams);
			tv.setTextColor(getResources().getColor(R.color.device_font));
			if (!"无".equals(serviceData[i])) {
				tv.setText("" + serviceData[i]);// 服务列表
				layout.addView(tv);
			}
		}

		TextView tvk1 = new TextView(this);
		layout.addView(tvk1);

		LinearLayout layout_left = (LinearLayout) findViewById(R.id.equipmedetails_page1_deatils_left_layout);
		// The detail rows, the chart views and the report-type request all depend on
		// Validata.isError accepting the first detail entry; otherwise setup ends after the
		// service list.
		if (Validata.isError(detailsData[0])) {
			for (int i = 0; i < detailsData.length; i++) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
				layoutParams.setMargins(20, 8, 0, 5);

				TextView tv = new TextView(this);
				// The first two detail rows use the highlight colour, later rows the normal font
				// colour.
				if (i < 2) {
					tv.setTextColor(getResources().getColor(R.color.tianshi_page));
				} else {
					tv.setTextColor(getResources().getColor(R.color.device_font));
				}
				tv.setLayoutParams(layoutParams);
				tv.setText("  " + detailsData[i]);

				layout_left.addView(tv);
			}
			TextView tvk = new TextView(this);
			layout_left.addView(tvk);

			drawlayout = (LinearLayout) findViewById(R.id.equipmedetails_page1_draw_layout);
			drawWebView = (WebView) findViewById(R.id.equipmedetails_page1_webView1);
			tv_drawTitle = (TextView) findViewById(R.id.equipmedetails_page1_tv_drawTitle);

			// 获取报表类型判断。
			String deviceID = mApp.getDeviceID().trim();
			String custid = mApp.getCusID();
			// mHandler is passed in; its KEY_RESULT_GETHTMLURL_ID case reads the URL array this
			// request is expected to deliver.
			GetHTMLURL ghu = new GetHTMLURL(this, mHandler, deviceID, custid);
			ghu.execute();
			Log.e("EquipmentDetails_page1", "H5-->" + ed.getIsH5());
		}

	}

	/**
	 * Created with the activity on the main thread, so its messages are handled on the UI thread
	 * and may touch views directly.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_RESULT_GETHTMLURL_ID:
				String[] urls=msg.getData().getStringArray("GetHTMLURL_result");
				Log.e("==========》", "-->"+urls.length);
				String deviceID1=mApp.getDeviceID().trim();
				String custid1=mApp.getCusID();
				for (String string : urls) {
					Log.e("", "-->"+string);
				}
				// An empty array or a first entry of "无" falls back to the native chart; any other
				// first entry is loaded as the page URL, with JavaScript and file access on and
				// password saving off.
				if(urls.length>0){
					if("无".equals(urls[0])){
						//默认显示图形
						getDeawData(deviceID1, custid1);
					}else{
						//显示H5页面
						getH5Page(deviceID1, custid1);
						String url=urls[0];
						// Same view as drawWebView, looked up again by id.
						WebView webView=(WebView) findViewById(R.id.equipmedetails_page1_webView1);
						WebSettings wSeting=webView.getSettings();
						wSeting.setJavaScriptEnabled(true);
						wSeting.setAllowFileAccess(true);
						wSeting.setSavePassword(false);
					 	wSeting.setUseWideViewPort(false); 
					 	wSeting.setLoadsImagesAutomatically(true); 
					 	webView.loadUrl(url);
					}
				}else{
					//默认显示图形
					getDeawData(deviceID1, custid1);
				}
				break;
			// Chained step: keep the BasicData, then request the new draw data with the trimmed
			// device and customer ids; no view changes yet.
			case ResultID.KEY_DEVICE_RESULT_DRAW_ID:
				bd = (BasicData) msg.getData().getSerializable("device_draw_result");
				Log.i("GetDevices", "resDraw_res-->" + bd.getAlarmTime());

				// 图形解析数据
				String deviceID = mApp.getDeviceID().trim();
				String custid = mApp.getCusID().trim();
				// 传递数据
				GetNewDrawData gDraw = new GetNewDrawData(mHandler, deviceID, custid);
				gDraw.execute();
				break;

			case ResultID.KEY_GETNEWDRAWDATA_REG_ID:// 新解析图形数据
				data = (NewDrawData) msg.getData().getSerializable("device_new_draw_result");
				Log.w("GetDevices", "resNew-->" + data.getGZTime() + "GZTime：" + data.getGZTime() + "BJTime:" + data.getBJTime());
				// BJTime is "$"-separated; a string with no "$" yields a single entry, so "无"
				// becomes {"无"}.
				resAlarm = data.getBJTime().split("\\$");

				// A failing dismiss is only logged, so findViews still runs.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				findViews();
				break;

			}
		}
	};

	/**
	 * Shows the chart views and hides the WebView, opens a cancelable dialog whose cancel handler
	 * does nothing and which ignores outside touches, then starts GetDrawData, whose result the
	 * KEY_DEVICE_RESULT_DRAW_ID case expects.
	 */
	private void getDeawData(String deviceID,String custid) {
			tv_drawTitle.setVisibility(View.VISIBLE);
			drawWebView.setVisibility(View.GONE);
			drawlayout.setVisibility(View.VISIBLE);
			// 显示进度条
			pd = ProgressDialog.show(this, "获取数据", "正在获取图形数据. . .请稍候. . .", false, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
			pd.setIcon(R.drawable.icon48);
			pd.setCanceledOnTouchOutside(false);
			// 获取图形数据
			GetDrawData gDraw = new GetDrawData(mHandler, deviceID, custid);
			gDraw.execute();		
	}

	// 显示H5页面界面
	private void getH5Page(String deviceID, String custid) {
		// Only swaps visibility; the caller loads the URL.
		tv_drawTitle.setVisibility(View.GONE);
		drawWebView.setVisibility(View.VISIBLE);
		drawlayout.setVisibility(View.GONE);
	}

	/**
	 * Needs bd, data and resAlarm already set; alarm labels are added to fLayout on every call, so
	 * a second call would append them again.
	 */
	private void findViews() {
		TextView tv_left1 = (TextView) findViewById(R.id.equipmedetails_page1_tv_timelang);
		tv_left1.setText(Validata.isError(bd.getBootTime()) ? bd.getBootTime() : "没有开机");
		TextView tv_left2 = (TextView) findViewById(R.id.equipmedetails_page1_tv_timestarandend);
		String starTime = "";
		if (Validata.isError(bd.getBootStartTime())) {
			starTime = PublicMethods.formatDateTime(bd.getBootStartTime());
		}
		String endTime = "";
		if (Validata.isError(bd.getBootEndTime())) {
			endTime = PublicMethods.formatDateTime(bd.getBootEndTime());
		}
		// The range shows only when a start time is present; a missing end time gives "start-".
		if (Validata.isError(bd.getBootStartTime())) {
			tv_left2.setText(starTime + "-" + endTime);
		} else {
			tv_left2.setText("");
		}

		TextView tv_left3 = (TextView) findViewById(R.id.equipmedetails_page1_tv_worktimelang);
		tv_left3.setText(Validata.isError(bd.getWorkTime()) ? bd.getWorkTime() : "");
		TextView tv_left4 = (TextView) findViewById(R.id.equipmedetails_page1_tv_worktimestarandend);
		String starWorkTime = "";
		if (Validata.isError(bd.getWorkStartTime())) {
			starWorkTime = PublicMethods.formatDateTime(bd.getWorkStartTime());
		}
		String endWorkTime = "";
		if (Validata.isError(bd.getWorkEndTime())) {
			endWorkTime = PublicMethods.formatDateTime(bd.getWorkEndTime());
		}
		if (Validata.isError(bd.getWorkStartTime())) {
			tv_left4.setText(starWorkTime + "-" + endWorkTime);
		} else {
			tv_left4.setText("");
		}

		LinearLayout fLayout = (LinearLayout) findViewById(R.id.equipmedetails_page1_fLayout_Alarmtime);
		// With alarms, each "$" entry becomes one formatted line.
		if ("无".equals(resAlarm[0])) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.device_font));
			tv.setText("无报警");
			fLayout.addView(tv);
		} else {
			for (int i = 0; i < resAlarm.length; i++) {
				TextView tv = new TextView(this);
				tv.setTextColor(getResources().getColor(R.color.device_font));
				tv.setText(PublicMethods.formatDateTime(resAlarm[i]));
				fLayout.addView(tv);
			}
		}

		// 小环形线按照机床时间划线
		iv_left = (ImageView) findViewById(R.id.equipmedetails_page1_iv_left);
		// The width is 0 before layout, so the bitmap is built in the first global layout pass;
		// the listener removes itself first so it runs once, giving a square width-by-width image.
		ViewTreeObserver vto = iv_left.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				iv_left.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = iv_left.getWidth();
				Bitmap bitmap = createBimap1(width, width);
				iv_left.setImageBitmap(bitmap);
			}
		});

		TextView tv_num = (TextView) findViewById(R.id.equipmedetails_page1_tv_num);
		TextView tv_numTit = (TextView) findViewById(R.id.equipmedetails_page1_tv_numTit);
		String strNum;
		// Number is expected as title, tab, count; the fallback shows title 加工零件 and count 0. A
		// value without a tab leaves the count empty, because the caught index error keeps "".
		if (Validata.isError(bd.getNumber())) {
			strNum = bd.getNumber();
		} else {
			strNum = "加工零件\t0";

		}
		String[] Num = strNum.split("\t");
		String tit = "";
		try {
			tit = Num[0].trim();
		} catch (Exception e) {
		}
		String num = "";
		try {
			num = Num[1].trim();
		} catch (Exception e) {
		}
		tv_num.setText(num);
		tv_numTit.setText(tit);
		Toast.makeText(this, "更多数据请滑动屏幕查看", Toast.LENGTH_LONG).show();
	}

	// 环形线
	private Bitmap createBimap1(int width, int height) {
		// Each "$" segment is a one-character flag followed by a number; flag "1" draws, any other
		// flag only advances the angle. Every segment needs at least one character or substring
		// throws.
		String[] kjTime = data.getKJTime().split("\\$");
		String[] gzTime = data.getGZTime().split("\\$");

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint(); // 创建画笔
		// 设置抗锯齿
		paint.setAntiAlias(true);
		paint.setColor(0xffa4eef5); // 画笔颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心

		// -90 degrees is the top of the circle and arcs run clockwise. Example: "1120" draws 120 *
		// 0.25 = 30 degrees from -90 to -60, then "060" skips 15 degrees to -45; values summing to
		// 1440 make a full turn.
		float startAngle1 = -90;
		for (int i = 0; i < kjTime.length; i++) {
			String flag = kjTime[i].substring(0, 1);
			String value = kjTime[i].substring(1, kjTime[i].length());
			float sweepAngle = (float) (Double.parseDouble(value) * 0.25);
			Log.i("GetNewDevices", "-a->" + flag + "    b-->" + value);
			if ("1".equals(flag)) {
				paint.setColor(0xff0096ff);
				paint.setStyle(Paint.Style.STROKE); // 设置空心
				paint.setStrokeWidth((float) (width * 0.06));
				// Outer ring: for width 400 the oval spans 40..360 with a 24 px stroke; the GZ
				// ring below uses 80..320.
				RectF ovall2 = new RectF((int) (width * 0.1), (int) (width * 0.1), (int) (width * 0.9),
						(int) (width * 0.9));
				canvas.drawArc(ovall2, startAngle1, sweepAngle, false, paint);

				startAngle1 += sweepAngle;
			} else {
				startAngle1 += sweepAngle;
			}
		}

		float startAngle2 = -90;
		for (int i = 0; i < gzTime.length; i++) {
			String flag = gzTime[i].substring(0, 1);
			String value = gzTime[i].substring(1, gzTime[i].length());
			float sweepAngle = (float) (Double.parseDouble(value) * 0.25);
			if ("1".equals(flag)) {
				paint.setColor(0xffffd800);
				paint.setStyle(Paint.Style.STROKE); // 设置空心
				paint.setStrokeWidth((float) (width * 0.06));
				RectF ovall2 = new RectF((int) (width * 0.2), (int) (width * 0.2), (int) (width * 0.8),
						(int) (width * 0.8));

				canvas.drawArc(ovall2, startAngle2, sweepAngle, false, paint);

				startAngle2 += sweepAngle;
			} else {
				startAngle2 += sweepAngle;
			}
		}

		// Each alarm draws a 2.5 degree red tick starting 0.45 degree before the angle
		// PublicMethods.alarmTime returns, on a 0.16-width stroke centred at radius 0.353 width,
		// so it spans both coloured rings.
		if (!"无".equals(resAlarm[0])) {
			for (int i = 0; i < resAlarm.length; i++) {
				String time = resAlarm[i];
				String alarmTime = PublicMethods.formatDate1(time);
				float alarm = PublicMethods.alarmTime(alarmTime);
				paint.setColor(0xffff2e2e);
				paint.setStyle(Paint.Style.STROKE); // 设置空心
				paint.setStrokeWidth((float) (width * 0.16));
				RectF ovall3 = new RectF((int) (width * 0.147), (int) (width * 0.147), (int) (width
						* 0.853), (int) (width * 0.853));
				canvas.drawArc(ovall3, alarm - 0.45f, 2.5f, false, paint);
			}
			return bitmap;
		} else {
			return bitmap;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 关闭仍在显示的进度条，避免窗口泄漏
		if (pd != null) {
			// pd stays null if getDeawData never ran.
			pd.dismiss();
		}
		super.onDestroy();
	}

}
