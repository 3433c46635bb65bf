/*
 * Builds a home screen whose content sits in a SlidingPaneLayout, next to a small and a full left
 * view. onCreate reads the enable count from MyApplication and calls init. init wires the panel,
 * loads the web page for the stored phone number and sets the title, then calls findViews for the
 * demo list, the six-digit counter and the page's tap handler. Opening the panel and tapping the
 * page both hand a what=150 message straight to the application's handler. The inner clients keep
 * link navigation in the WebView and log page and JavaScript events.
 */
package com.sydavio.newtianshi.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.adapter.DemoEquipmentAdapter;
import com.sydavio.newtianshi.tianshi.view.ListViewItemCheckHelp;
import com.sydavio.newtianshi.tianshi.widget.MyListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Main_home2_2 extends Activity {
	private static final String TAG = "Main_Hone2_2";
	
	private WebView webView;
	private MyListView mListDemo; 
	private MyApplication mApp; 
	/**
	 * The panel whose slide offset drives the two left views below.
	 */
	private SlidingPaneLayout mSlidingPaneLayout;
	/**
	 * Two views that cross-fade while the panel slides; the small one shows while closed, the full
	 * one while open.
	 */
	private View mSmallLeft, mFullLeft;
	/**
	 * Raw count string read from MyApplication in onCreate; it must be set before init reaches
	 * findViews.
	 */
	private String enablecount = null;
	private List<EquipmentData> demoData = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_home2_2);	//初始化 layout
		
		mApp = (MyApplication) getApplication();
		// Read before init because findViews, reached through init, formats this value.
		enablecount = mApp.getEnablecount();
		init();	//初始化 侧滑组件
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 初始化侧滑组件
	 */
	private void init()
	{
		mSlidingPaneLayout = (SlidingPaneLayout) findViewById(R.id.main_home2_2_slidingpanelayout);
		mSmallLeft = findViewById(R.id.main_home2_2_small_left);
		mFullLeft = findViewById(R.id.main_home2_2_full_left);
		// The full view starts fully transparent to match a closed panel, because no slide
		// callback fires before the first drag.
		mFullLeft.setAlpha(0f);
        mSlidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
        	
        	public void onPanelSlide(View panel, float slideOffset) {
        		//左侧图片布局随着滑动效果
				System.out.println("slide" + slideOffset);
				// The two alphas always add up to 1: at slideOffset 0.25 the small view is 0.75
				// opaque and the full view 0.25.
				mSmallLeft.setAlpha(1 - slideOffset);
				mFullLeft.setAlpha(slideOffset);
				
				// The small view is hidden once the panel reports open, so only the full view
				// shows then.
				mSmallLeft.setVisibility(mSlidingPaneLayout.isOpen()?View.GONE:View.VISIBLE);
			}
        	
        	//打开面板时回调，通知刷新数据
        	public void onPanelOpened(View panel) {
				System.out.println("opened");
				// The handler may be missing, so the message is built only when it exists;
				// handleMessage runs at once on this thread, not through the queue.
				Handler h = mApp.getmHandler();
				if (h != null) {
					Message msg = new Message();
					msg.what = 150;
					h.handleMessage(msg);
				}
			}

			public void onPanelClosed(View panel) {
				System.out.println("closed");
			}
		});
        
        // Holds the phone, login flag, company short name and user name; the trimmed phone becomes
        // the account parameter, and a missing key gives an empty account.
        SharedPreferences sp_userinfo = getSharedPreferences("userinfonew" , Context.MODE_PRIVATE);
		String user = sp_userinfo.getString("phone", "").trim();
		//webView 设置
		String url = "http://203.0.113.10/SHISHIH5/webIndex/shishi.aspx?account="+user;
		webView = (WebView)findViewById(R.id.main_home2_2_webView);
		WebSettings wSeting = webView.getSettings();
		wSeting.setJavaScriptEnabled(true); //允许js代码的执行
        wSeting.setAllowFileAccess(false);	//不允许WebView访问文件
        wSeting.setUseWideViewPort(false);	//不使用宽视口
        wSeting.setLoadsImagesAutomatically(true);	//自动加载图片
        webView.setBackgroundColor(2);				//设置背景颜色
		// MyWebViewClient loads followed links in this same view.
		webView.setWebViewClient(new MyWebViewClient());	//设置WebViewClient
		webView.setWebChromeClient(new MyWebChromeClient());//设置WebChromeClient
		Log.i("","MainWeb_URL:"+url);
		webView.loadUrl(url);
		//标题设置
		TextView tv_welcomm = (TextView)super.findViewById(R.id.main_home2_2_tv_title);
		// Title rule: a logged-in user (isLogin is Y) with a company short name that is neither
		// blank nor 无 sees the company; other logged-in users see the user name; anyone else sees
		// the new-user text.
		if ("Y".equals(sp_userinfo.getString("isLogin", ""))){
			String textTitle = null;
			if ("".equals(sp_userinfo.getString("companyjc", "").trim())){
				textTitle = sp_userinfo.getString("user", "").trim();
			}else{
				if("无".equals(sp_userinfo.getString("companyjc", "").trim())){
					textTitle = sp_userinfo.getString("user", "").trim();
				}else{
					textTitle = sp_userinfo.getString("companyjc", "").trim();
				}
			}
			tv_welcomm.setText(textTitle);
		}else{
			tv_welcomm.setText("新用户");
		}
		// Must run after webView is assigned above, because findViews attaches a click listener to
		// it.
		findViews();	//初始化组建
	}
	
	private void findViews(){
		mListDemo = (MyListView) findViewById(R.id.main_home2_2_listdemo);		//listview 组件
		// The adapter gets the application's demo data and an item callback with an empty body.
		demoData = mApp.getDemoData();
		ListViewItemCheckHelp callBack = new ListViewItemCheckHelp() {
			@Override
			public void onClick(View item, View widget,
					int position, int btnID, String deviceNo, String cusID,String link) {
				
			}

		};
		DemoEquipmentAdapter adapter = new DemoEquipmentAdapter(this, demoData, mListDemo,callBack,mApp);
		mListDemo.setAdapter(adapter);
		
		TextView tv1 = (TextView) findViewById(R.id.main_home2_2_tv_1);
		TextView tv2 = (TextView) findViewById(R.id.main_home2_2_tv_2);
		TextView tv3 = (TextView) findViewById(R.id.main_home2_2_tv_3);
		TextView tv4 = (TextView) findViewById(R.id.main_home2_2_tv_4);
		TextView tv5 = (TextView) findViewById(R.id.main_home2_2_tv_5);
		TextView tv6 = (TextView) findViewById(R.id.main_home2_2_tv_6);

		// Pads to at least six whole digits: an enable count of 7 becomes 000007, and 3.5 rounds
		// half-even to 000004.
		DecimalFormat df = new DecimalFormat("000000");
		String count = "0";
		// count stays 0 unless Validata.isError returns true for enablecount; a non-numeric
		// accepted value makes parseDouble throw NumberFormatException.
		if(Validata.isError(enablecount)){
			count = enablecount;
		}
		count = df.format(Double.parseDouble(count));
		List<String> digitList = new ArrayList<String>();
		// One character per digit; a count of 1000000 or more gives seven or more characters, of
		// which only the first six are shown.
		for (int i = 0; i < count.length(); i++) {
			String digit = count.substring(i, i + 1);
			digitList.add(digit);
		}
		String[] digits = digitList.toArray(new String[digitList.size()]);
		tv1.setText(digits[0]);
		tv2.setText(digits[1]);
		tv3.setText(digits[2]);
		tv4.setText(digits[3]);
		tv5.setText(digits[4]);
		tv6.setText(digits[5]);
		
		// Tapping the page sends the same what=150 message as opening the panel.
		webView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("", "Check WebView!");
				MyApplication mApp = (MyApplication) getApplication();
				Handler h = mApp.getmHandler();
				if (h != null) {
					Log.e("", "Check WebView! Handler not null");
					Message msg = new Message();
					msg.what = 150;
					h.handleMessage(msg);
				}
			}
		});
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
	 * Keeps link navigation inside this WebView and logs load errors; the other overrides only
	 * call the defaults.
	 */
	private class MyWebViewClient extends WebViewClient{
		//当webview要显示的内容是另外一个url时会调用此方法,如果重写此方法并且return true，则依然会在原来页面，如果return false则会跳转到另外一个url对应的页面
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the String overload is overridden; the framework's default for the
			// request-based overload calls this one.
			view.loadUrl(url);	//url请求是在webview里
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		//网页加载发生错误时记录错误码
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
			// Only the error code is logged, so the failing URL is not recorded.
			Log.e("Main_Hone2_2", "onReceivedError>"+error.getErrorCode());
		}
		//当原生键盘监听事件给WebView处理时，重写WebViewClient的这个方法，返回true，表示已经处理，不交给WebView处理，当返回false时，只针对不是系统界面或系统输入法界面（比如电源键）才有效
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			super.onFormResubmission(view, dontResend, resend);
		}
		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
		
	}
	//WebChromeClient主要处理解析，渲染网页等浏览器做的事情
	private class MyWebChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// The alert result is cancelled before the default handler runs, and the message is
			// logged with both URLs.
			result.cancel();
			Log.i(TAG, "处理Javascript中的Alert对话框"+" url:"+url+"  msg:"+message+"-->"+view.getUrl());
			return super.onJsAlert(view, url, message, result);
		}
		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message,
				JsResult result) {
			Log.i(TAG, "onJsBeforeUnload-> url:"+url+"  msg:"+message+"-->"+view.getUrl());
			return super.onJsBeforeUnload(view, url, message, result);
		}
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			Log.i(TAG, "处理Javascript中的Confirm对话框");
			return super.onJsConfirm(view, url, message, result);
		}
		
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			Log.i(TAG, "处理Javascript中的Prompt对话框");
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		//回掉当前网页的进度
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Logs the thread id with each progress step, from 0 to 100.
			Log.i(TAG, "--->onProgressChanged" + "   ID:"+Thread.currentThread().getId() + "  Progress:"+newProgress);
		}
		//当webview需要全屏显示的时候会回调这个函数
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);  
			Log.i(TAG, "--->onShowCustomView   ID:"+view.getId());
		}
	}
}
