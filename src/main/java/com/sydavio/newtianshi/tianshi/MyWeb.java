package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.barcode.BarCodeMain;
import com.sydavio.newtianshi.camera.CameraMain;
import com.sydavio.newtianshi.pub.MyApplication;

public class MyWeb extends Activity {
	private String imageMethod = null;
	private WebView webView;

	/**
	 * Keys for the extras this screen reads from its launching intent; the device and customer ids
	 * are forwarded to the camera and scanner screens.
	 */
	public static final String DEVICE_DETAILE_URL = "detaile_url";
	public static final String WEB_DEVICE_ID = "web_deviceid";
	public static final String WEB_CUS_ID = "web_cusid";

	public static final String UPLOAD_IMAGE_RUL = "upurl";
	public static final String WEB_FLAG = "web_flag";

	/**
	 * When it is A, the title bar is hidden, the return icon is shown, and back navigation reopens
	 * Main; any other value, including null, gives the plain title layout.
	 */
	private String webFlag;
	private String cusID;
	private String deviceID;

	/**
	 * Set to the page's title each time a page finishes loading.
	 */
	private TextView tv_titl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myweb);
		Bundle b = getIntent().getExtras();

		String url = b.getString(DEVICE_DETAILE_URL);
		Log.e("NewTianShi", "H5URL:" + url);
		webFlag = b.getString(WEB_FLAG);

		deviceID = b.getString(WEB_DEVICE_ID);
		cusID = b.getString(WEB_CUS_ID);

		webView = (WebView) findViewById(R.id.myweb_webView1);
		WebSettings wSeting = webView.getSettings();

		// 允许使用javacript.
		wSeting.setJavaScriptEnabled(true);
		wSeting.setAllowFileAccess(true);
		wSeting.setSavePassword(false);
		wSeting.setUseWideViewPort(false);
		wSeting.setLoadsImagesAutomatically(true);
		// 导入要加载的页面.
		webView.loadUrl(url);

		// 在本页面内处理链接点击，特殊协议交给对应的Activity
		webView.setWebViewClient(new MyWebViewClient());

		webView.setWebChromeClient(new MyWebChromeClient());

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.myweb_title_layout);
		tv_titl = (TextView) findViewById(R.id.myweb_title_tv);

		Button btn_last = (Button) findViewById(R.id.myweb_btn_last);

		MyApplication ma = (MyApplication) getApplication();
		Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		// setCompoundDrawables draws with the drawable's current bounds, unlike the
		// WithIntrinsicBounds variant, so the size taken from the application object must be set
		// first.
		drawableRightlast.setBounds(0, 0, ma.getLastWidth(), ma.getLastHeight());
		btn_last.setCompoundDrawables(null, null, drawableRightlast, null);
		btn_last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭当前页面
				finish();
			}

		});

		ImageView iv_return = (ImageView) findViewById(R.id.myweb_iv_return);

		if ("A".equals(webFlag)) {
			iv_return.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		} else {
			iv_return.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}

		iv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回
				if ("A".equals(webFlag)) {
					// Main is started before this screen finishes, so leaving with flag A lands on
					// Main rather than on whatever lay beneath in the back stack.
					Intent intent = new Intent(MyWeb.this, Main.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				} else {
					finish();
				}

			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Same branching as the return icon, so the hardware back key and the icon behave
			// alike.
			if ("A".equals(webFlag)) {
				Intent intent = new Intent(MyWeb.this, Main.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			} else {
				finish();
			}

		}
		return false;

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
		
		super.onDestroy();

	}

	/**
	 * @see MyWebViewClient 继承WebViewClient使通过Intent进入新的Activity页面还是停留在activity本页面中
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("NewTianShi", "URL:" + url);

			if (url.endsWith("pdf")) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri pdfUri = Uri.parse(url);
				intent.setData(pdfUri);
				
				startActivity(intent);
			} else if (url.startsWith("image://")) {

				String path = url.replace("image", "http");

				imageMethod = url.substring(url.lastIndexOf("=") + 1, url.length());
				Log.w("网址：22>", url + "拍照" + "\n" + path + "<---imageMethod>" + imageMethod);

				Intent intent_camera = new Intent(MyWeb.this, CameraMain.class);
				Bundle b = new Bundle();

				b.putString(UPLOAD_IMAGE_RUL, url);
				b.putString(WEB_DEVICE_ID, deviceID);
				b.putString(WEB_CUS_ID, cusID);

				intent_camera.putExtras(b);
				// onActivityResult branches on the result code rather than this request code, so
				// the photo branch runs only when the returned result code is 150.
				startActivityForResult(intent_camera, 150);

			} else if ("qrcode://1".equals(url.trim())) {
				Log.w("网址：22>", url + "扫描生产任务单");

				Intent intent_scan = new Intent(MyWeb.this, BarCodeMain.class);
				Bundle b = new Bundle();
				// The page later receives a code read back from the scanner's result extras,
				// alongside the barcode, in its qrcode call.
				b.putString("code", "1");
				b.putString(WEB_DEVICE_ID, deviceID);
				b.putString(WEB_CUS_ID, cusID);
				intent_scan.putExtras(b);
				startActivityForResult(intent_scan, 200);

			} else if ("qrcode://2".equals(url.trim())) {
				Log.w("网址：22>", url + "更换型号");

				Intent intent_scan = new Intent(MyWeb.this, BarCodeMain.class);
				Bundle b = new Bundle();
				b.putString("code", "2");
				b.putString(WEB_DEVICE_ID, deviceID);
				b.putString(WEB_CUS_ID, cusID);
				intent_scan.putExtras(b);
				startActivityForResult(intent_scan, 200);

			} else if ("qrcode://3".equals(url.trim())) {
				Log.w("网址：22>", url + "设备点检");

				Intent intent_scan = new Intent(MyWeb.this, BarCodeMain.class);
				Bundle b = new Bundle();
				b.putString("code", "3");
				b.putString(WEB_DEVICE_ID, deviceID);
				b.putString(WEB_CUS_ID, cusID);
				intent_scan.putExtras(b);
				startActivityForResult(intent_scan, 200);

			} else {
				// Every branch returns true, so WebView never navigates by itself; ordinary links
				// load only through the explicit loadUrl below.
				Log.i("NewTianShi", "URL:" + url);
				// 如果不需要其他对点击链接事件的处理返回true,否则返回false
				view.loadUrl(url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			String title = view.getTitle();
			tv_titl.setText(title);

		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		};

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		};

		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

			return super.shouldOverrideKeyEvent(view, event);
		}

		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		};

		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			super.onFormResubmission(view, dontResend, resend);
		}

		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);

		}

	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// The pending alert result is cancelled before the default handling runs.
			result.cancel();
			Log.i("NewTianShi", "处理Javascript中的Alert对话框" + " url:" + url + "  msg:" + message + "-->" + view.getUrl());
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			Log.i("NewTianShi", "onJsBeforeUnload-> url:" + url + "  msg:" + message + "-->" + view.getUrl());
			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			Log.i("NewTianShi", "处理Javascript中的Confirm对话框");
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
			Log.i("NewTianShi", "处理Javascript中的Prompt对话框");
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			Log.i("WebPage", "--->onProgressChanged" + "   ID:" + Thread.currentThread().getId() + "  Progress:" + newProgress);
		}

		@Override
		public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			Log.i("NewTianShi", "--->onShowCustomView" + "   ID:" + view.getId());
		}

	}

	/**
	 * onActivityResult(int, int, android.content.Intent)回调方法 在该方法中获取子Activity返回值。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("NewTianShi", "onActivityResult()" + resultCode);

		// Both checks use the result code; a cancelled child returns RESULT_CANCELED, which is 0,
		// so neither branch runs and a possibly null data intent is never read.
		if (resultCode == 200) {
			String barcode = data.getExtras().getString("barcode");
			String code = data.getExtras().getString("code");

			Log.i("NewTianShi", "onActivityResult()" + resultCode + "<>" + barcode + "<>" + code);

			// E.g. barcode A1'2 with code 1 runs qrcode('A1\'2','1').
			webView.loadUrl("javascript:qrcode('" + escapeJs(barcode) + "','" + escapeJs(code) + "')");
		}

		if (resultCode == 150) {
			String photoRes = data.getExtras().getString("photores");
			Log.i("NewTianShi", "photoRes-->" + photoRes + "<--->javascript:" + imageMethod + "('" + photoRes + "')");

			// 链接里最后一个等号后的文字只作为函数名字符串交给页面，不当作脚本执行
			webView.loadUrl("javascript:window['" + escapeJs(imageMethod) + "']('" + escapeJs(photoRes) + "')");

		}

	}

	// 转义后放入单引号包围的JS字符串，防止内容被当作脚本执行；javascript:地址执行前会先解码%，所以%也转义
	private static String escapeJs(String s) {
		// Null passes through, and the callers' string concatenation then writes the word null
		// inside the quotes.
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\u0025");
	}

}
