/*
 * Builds a home screen with an auto-advancing image carousel, an embedded web page, a demo device
 * list and a six-digit count readout. onCreate parses carousel entries from the "mainpagedata"
 * intent extra. init then loads the web page for the stored phone account and starts an async
 * fetch whose results arrive on mHandler, which chains a second fetch and finally calls findViews
 * to fill the list and the digits. ImageHandler drives the carousel by rescheduling itself, while
 * PagerChangeListener pauses it during drags, resumes it when the pager goes idle and keeps its
 * page counter and dot indicators in step. Dialogs and the link activity go through getParent(),
 * which is non-null only when this activity is embedded in a parent activity.
 */
package com.sydavio.newtianshi.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.PermissionsPhoneData;
import com.sydavio.newtianshi.loadimage.ImageLoader;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.NetUtils;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.PermissionsSetup;
import com.sydavio.newtianshi.tianshi.adapter.DemoEquipmentAdapter;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDemoDataNew;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesEnableCount;
import com.sydavio.newtianshi.tianshi.view.ListViewItemCheckHelp;
import com.sydavio.newtianshi.tianshi.widget.MyListView;
import com.sydavio.newtianshi.tianshi.widget.MyRelativeLayout;
import com.sydavio.newtianshi.tianshi.widget.MyScrollView1;
import com.sydavio.newtianshi.wxapi.WXEntryActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Home2 extends Activity{
	private static final String TAG="Main_Hone2";
	/**
	 * Page number passed to GetDevicesDemoDataNew; nothing in this class changes it, so the first
	 * page is always requested.
	 */
	private int pageCount=1;
	private ViewPager mViewPage;
	private ArrayList<View> mView;//图片描述
	private LinearLayout pagestatuslayout;//页面状态图
	/**
	 * Created at field initialisation so it exists before setViewPager schedules the first
	 * carousel tick; it holds the activity only weakly, so pending delayed messages do not keep
	 * the activity reachable.
	 */
	private ImageHandler handler = new ImageHandler(new WeakReference<Main_Home2>(this));
	private MyListView mListDemo;
	private MyApplication mApp;
	private ProgressDialog pd;
	/**
	 * Stays null until mHandler receives the demo result; findViews reads it, and it only runs
	 * after that result.
	 */
	private List<EquipmentData> demoData=null;
	private String enablecount=null;
	private static final String LINK_URL="linkUrl";
	private static final String IMAGE_URL="imageUrl";
	private static final String TITLE="title";
	private  WebView webView;
	private MyScrollView1 scrollView;
	private MyRelativeLayout mr;
	/**
	 * Height of the top layout, recorded on window focus; it is 0 until the window first gains
	 * focus.
	 */
	private int top;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_home2);
		mApp=(MyApplication)getApplication();
		Intent intent=getIntent();
		// If the extra is missing, indexing it throws inside the try, so no carousel pages or
		// auto-advance are set up, but the rest of onCreate still runs.
		String[] mainpagedata=intent.getStringArrayExtra("mainpagedata");
		try {
			setViewPager(mainpagedata[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mr=(MyRelativeLayout)super.findViewById(R.id.main_home2_topLayout);
		scrollView=(MyScrollView1)super.findViewById(R.id.main_home2_scrollView);

		//初始化界面
		init();

		super.onCreate(savedInstanceState);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Read here rather than in onCreate because a view's height is 0 until it has been
			// laid out, which has happened by the time focus arrives.
			top=mr.getHeight();
		}
	}

	/**
	 * 设置广告轮播Viewpage
	 */
	private void setViewPager(String data){
		mViewPage=(ViewPager) findViewById(R.id.main_home2_viewpager);
		pagestatuslayout=(LinearLayout)findViewById(R.id.main_home2_pagestatus_layout);
		mView=new ArrayList<View>();
		picItem=new ArrayList<Map<String,String>>();
		if(mView.size()!=0){
			mView.clear();
		}
		if(picItem.size()!=0){
			picItem.clear();
		}

		try {

			// Expects an object whose "T_blog" value parses as a JSON array of objects, each with
			// imageUrl, title and linkUrl; a missing key throws and stops the loop, keeping the
			// entries already added.
			JSONObject j_content = new JSONObject(data);
			String blog = j_content.getString("T_blog");
			JSONArray ja=new JSONArray(blog);
			for(int n=0;n<ja.length();n++){
				JSONObject jo = new JSONObject(ja.getString(n));
				Map<String, String> item = new HashMap<String, String>();		        
				item.put("imageUrl", jo.getString("imageUrl"));
				item.put("title", jo.getString("title"));
				item.put("linkUrl", jo.getString("linkUrl"));
				picItem.add(item);
				Log.i("Main_home", "URL:"+jo.getString("imageUrl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//pagestatuslayout设置页面状态图片
		final ImageView[] statusImage=new ImageView[picItem.size()];
		// Each dot is a fixed 40 by 40 pixel square.
		LinearLayout.LayoutParams par=new LinearLayout.LayoutParams(40,40);
		//轮播时当前页两侧的页同时存在，只有两张图时每张图建两页，两侧不共用一个View
		for(int i=0;i<(picItem.size()==2?4:picItem.size());i++){
			if(i<statusImage.length){
				statusImage[i]=new ImageView(Main_Home2.this);
				statusImage[i].setLayoutParams(par);
				if(i==0){
					statusImage[i].setImageResource(R.drawable.presence_online);
				}else{
					statusImage[i].setImageResource(R.drawable.presence_invisible);
				}
				pagestatuslayout.addView(statusImage[i]);
			}
			
			final ImageView view=new ImageView(Main_Home2.this);
			view.setScaleType(ImageView.ScaleType.FIT_XY);//充满屏幕
			MyApplication mApp = (MyApplication) getApplication();
	        // Each page gets its own loader, but all share the application's memory cache, so
	        // repeated URLs such as the duplicated two-entry pages can reuse a cached bitmap.
	        ImageLoader il=new ImageLoader(mApp.getmMemoryCache());
	        il.downloadImageFromHttp(picItem.get(i%picItem.size()).get("imageUrl"), new ImageLoader.OnImageLoaderCallback() {
				
				@Override
				public void OnImageLoader(Bitmap image, String key) {
					view.setImageBitmap(image);
					
				}
			});
		    // The view id holds the entry index so the click handler can find its link; with two
		    // entries, pages 2 and 3 get ids 0 and 1.
		    view.setId(i%picItem.size());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String linkUrl=picItem.get(v.getId()).get("linkUrl");
					MyApplication mApp = (MyApplication) getApplication();
					// The link is handed over through the application object, not the intent,
					// before WXEntryActivity is started from the parent activity.
					mApp.setScUrl(linkUrl);
					Log.e("Main_Home", "ID:"+v.getId()+"<LinkUrl:"+picItem.get(v.getId()).get("linkUrl"));
					Intent intent_info2=new Intent(Main_Home2.this, WXEntryActivity.class);
					getParent().startActivity(intent_info2);
				}
			});
			mView.add(view);
		}		
		mViewPage.setAdapter(new MyPagerAdapter(mView));
		mViewPage.setCurrentItem(0);
		// The first advance fires 2500 ms after setup; later ticks are scheduled by ImageHandler
		// itself.
		handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,ImageHandler.MSG_DELAY);
		mViewPage.setOnPageChangeListener(new PagerChangeListener(statusImage));
	}
	
	protected void onResume() {
		super.onResume();
	}
	private void init(){
		
		// Login data lives in the "userinfonew" preferences: phone, isLogin, companyjc and user.
		SharedPreferences sp_userinfo= getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
		String user=sp_userinfo.getString("phone", "").trim();
		
		// The account parameter is the stored phone, or empty when none is saved.
		String url="http://203.0.113.10/SHISHIH5/webIndex/shishi.aspx?account="+user;
		webView=(WebView)findViewById(R.id.main_home2_webView);
		//透明  
		webView.setBackgroundColor(0x00000002);
		// The custom clients keep every navigation inside this WebView and log script dialogs and
		// load progress.
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		WebSettings wSeting=webView.getSettings();
		wSeting.setJavaScriptEnabled(true);//允许javascript运行
		wSeting.setAllowFileAccess(true);  //允许访问文件
		wSeting.setUseWideViewPort(false);
		wSeting.setLoadsImagesAutomatically(true);//支持自动加载图片
		wSeting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		Log.i("", "MainWeb_URL:"+url);
		webView.loadUrl(url);
		TextView tv_welcomm=(TextView)super.findViewById(R.id.main_home2_tv_title);
		String textTitle="";
		// Title rule: when isLogin is "Y", show companyjc unless it is empty or "无", in which case
		// show user; for example companyjc "无" and user "abc" show "abc". Otherwise show the
		// new-user label.
		if("Y".equals(sp_userinfo.getString("isLogin", ""))){
			
			if("".equals(sp_userinfo.getString("companyjc", "").trim())){
				textTitle=sp_userinfo.getString("user", "").trim();
			}else{
				if("无".equals(sp_userinfo.getString("companyjc", "").trim())){
					textTitle=sp_userinfo.getString("user", "").trim();
				}else{
					textTitle=sp_userinfo.getString("companyjc", "").trim();
				}
			}
			tv_welcomm.setText(textTitle);
		}else{
			tv_welcomm.setText("新用户");
		}
		// Without a network no fetch starts, so mHandler never fires, findViews never runs and the
		// list and digits stay unfilled.
		if(NetUtils.isNetworkEnabled(this)){
			// Cancelable with an empty cancel listener, so backing out only closes the dialog; the
			// fetch keeps running and its results are still handled.
			pd=ProgressDialog.show(getParent(), "获取数据", "正在获取设备列表数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {			
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			pd.setIcon(R.drawable.icon48);
			pd.setCanceledOnTouchOutside(false);
			//获取演示设备列表的线程
			GetDevicesDemoDataNew gddd=new GetDevicesDemoDataNew(mHandler, pageCount,"",1000);
			gddd.execute();
			
		}else{
			MyDialog md=new MyDialog(getParent(), "友情提示", "您的网络尚未连接！请连接网络！！！", 1, R.style.DialogStyle);
			md.show();
		}
	}
	
	/**
	 * Built during field initialisation on the main thread, so its messages are handled on the UI
	 * thread and can touch views directly.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent;
			Bundle bundle;
			switch(msg.what){
			// First step of the chain: store the demo list both here and on the application, then
			// request the enable count, whose reply lands in the next case.
			case ResultID.KEY_DEVICE_RESULT_DEMONEW_ID:
				demoData=(List<EquipmentData>) msg.getData().getSerializable("device_demonew_result");
				mApp.setDemoData(demoData);
				GetDevicesEnableCount gdc=new GetDevicesEnableCount(mHandler);
				gdc.execute();
				break;
			case ResultID.KEY_DEVICE_RESULT_ENABLECOUNT_ID:
				try{
					// Dismissal errors, such as the dialog's window already being gone, are only
					// logged, so the flow still reaches findViews.
					pd.dismiss();
					}catch(Exception e){
						e.printStackTrace();
					}
				enablecount=msg.getData().getString("device_enablecount_result");
				Log.e(TAG, "DeviceEnableCoun->"+enablecount);
				mApp.setEnablecount(enablecount);
				findViews();
				break;
			case ResultID.KEY_GETMOBILEDATA_RESULT_ID:
				List<PermissionsPhoneData> resMoble=(List<PermissionsPhoneData>) msg.getData().getSerializable("getmobiledata_result");
				// A first entry whose phone is "E" or "F" is treated as a marker, not real data,
				// and PermissionsSetup then receives a null list.
				if("E".equals(resMoble.get(0).getPhone())){
					resMoble=null;
				}else if("F".equals(resMoble.get(0).getPhone())){
					resMoble=null;
				}
				intent=new Intent(Main_Home2.this, PermissionsSetup.class);
				bundle=new Bundle();
				bundle.putSerializable("extras_mobiledata", (Serializable)resMoble);
				intent.putExtras(bundle);
				// NEW_TASK lets the start succeed even when the call does not come through the
				// parent activity's context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			}
		}
	};
	
	private void findViews(){
		mListDemo=(MyListView) findViewById(R.id.main_home2_listdemo);
		// The row callback is empty, so button clicks inside list rows have no effect from this
		// screen.
		ListViewItemCheckHelp  callBack = new ListViewItemCheckHelp()	{
            public void onClick(View item, View widget, int position, int btnID, String deviceNo,String cusID,String link)
            	{
            	}

            };
		MyApplication mApp=(MyApplication)getApplication();
		final DemoEquipmentAdapter adapter = new DemoEquipmentAdapter(this, demoData,mListDemo, callBack,mApp);
		mListDemo.setAdapter(adapter);
		TextView tv1=(TextView)findViewById(R.id.main_home2_tv_1);
		TextView tv2=(TextView)findViewById(R.id.main_home2_tv_2);
		TextView tv3=(TextView)findViewById(R.id.main_home2_tv_3);
		TextView tv4=(TextView)findViewById(R.id.main_home2_tv_4);
		TextView tv5=(TextView)findViewById(R.id.main_home2_tv_5);
		TextView tv6=(TextView)findViewById(R.id.main_home2_tv_6);
		// Pads the count to six digits, for example "42" becomes "000042" and each character goes
		// to tv1 to tv6; a count above 999999 gives more characters, and only the first six are
		// shown.
		DecimalFormat df=new DecimalFormat("000000");
		String count="0";
		// The fetched count is used only when Validata.isError returns true for it; otherwise "0"
		// is shown.
		if(Validata.isError(enablecount)){
			count=enablecount;
		}

		String dfStr=df.format(Double.parseDouble(count));
		String strArr[]=null;
		List<String> list=new ArrayList<String>();
		for (int n=0;n<dfStr.length();n++){
			  String m=dfStr.substring(n,n+1);
			  list.add(m);
			 }
		strArr=list.toArray(new String[list.size()]);
		tv1.setText(strArr[0]);
		tv2.setText(strArr[1]);
		tv3.setText(strArr[2]);
		tv4.setText(strArr[3]);
		tv5.setText(strArr[4]);
		tv6.setText(strArr[5]);
		
		webView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("", "Check WebView!");
				MyApplication mApp=(MyApplication)getApplication();
				Handler h=mApp.getmHandler();
				if(h!=null){
					Log.e("", "Check WebView! Handler not null");
					Message msg=new Message();
					msg.what=150;
					// handleMessage is called directly rather than sent, so the application's
					// handler runs synchronously inside this click instead of through its queue.
					h.handleMessage(msg);
				}
			}
		});
	}

	 /**
	  * Static so it holds no implicit reference to the activity; it reaches the activity only
	  * through the weak reference.
	  */
	 private static class ImageHandler extends Handler{
		 	/**
	         * 请求更新显示的View。
	         */
	        protected static final int MSG_UPDATE_IMAGE  = 1;
	        /**
	         * 请求暂停轮播。
	         */
	        protected static final int MSG_KEEP_SILENT   = 2;
	        /**
	         * 请求恢复轮播。
	         */
	        protected static final int MSG_BREAK_SILENT  = 3;
	        /**
	         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使下一页的页号跟不上轮播的页号。
	         */
	        protected static final int MSG_PAGE_CHANGED  = 4;
	     
	        // 轮播间隔时间（单位：毫秒）
	        protected static final long MSG_DELAY = 2500;
	     
	        // 使用弱引用避免Handler泄露
	        private WeakReference<Main_Home2> weakReference;
	        /**
	         * Incremented on every tick and never wrapped here, so turning large positions into
	         * pages is left to MyPagerAdapter; MSG_PAGE_CHANGED resyncs it after manual swipes.
	         */
	        private int currentItem = 0;
	     
	        protected ImageHandler(WeakReference<Main_Home2> wk) {
	            weakReference = wk;
	        }
	         
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            Log.d("", "receive message " + msg.what);
	            Main_Home2 activity = weakReference.get();
	            if (activity==null) {
	                //Activity已经回收，无需再处理UI了
	                return ;
	            }
	            //检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
	            if (activity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
	                activity.handler.removeMessages(MSG_UPDATE_IMAGE);
	            }
	            switch (msg.what) {
	            case MSG_UPDATE_IMAGE:
	                currentItem++;
	                activity.mViewPage.setCurrentItem(currentItem);
	                //准备下次播放
	                activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	                break;
	            case MSG_KEEP_SILENT:
	                //只要不发送消息就暂停了
	                 
	                break;
	            // Resuming only reschedules; the page counter keeps its last value.
	            case MSG_BREAK_SILENT:
	                activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	                break;
	            case MSG_PAGE_CHANGED:
	                //记录当前的页号，避免播放的时候页面显示不正确。
	                currentItem = msg.arg1;
	                break;
	            default:
	                break;
	        }
	    }
	 };
	 
	private class PagerChangeListener implements ViewPager.OnPageChangeListener{
		private ImageView[] image;//多个小圆点
		public PagerChangeListener(ImageView[] image) {
			this.image=image;
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			// 0 is idle and 1 is dragging; settling (2) is ignored, so the pause lasts until the
			// pager comes to rest.
			switch (state) {
            case 0:
                //No operation
            	Main_Home2.this.handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                break;
            case 1:
                //正在滑动
            	Main_Home2.this.handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                break;
        }
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {	
			// Sent through the queue, so the counter updates after this callback returns, not
			// immediately.
			Main_Home2.this.handler.sendMessage(Message.obtain(Main_Home2.this.handler, ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
			for(int i=0;i<image.length;i++){
				// Position modulo the dot count picks the lit dot; with two entries, page 3 lights
				// dot 1.
				if(i==arg0%image.length){
					image[i].setImageResource(R.drawable.presence_online);	
				}else{
					image[i].setImageResource(R.drawable.presence_invisible);	
				}
			}
		
		}
		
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
	  * Filled by setViewPager and read later by the page click listeners through the view id.
	  */
	 private List<Map<String, String>> picItem=null;
	 private boolean isToTab=true;
	 
	 private class MyWebChromeClient extends WebChromeClient{
		 
		 @Override
		 public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
			 // The alert's result is resolved as cancelled before logging, so the page's script
			 // does not wait on it.
			 result.cancel();
			 Log.i(TAG, "处理Javascript中的Alert对话框 url:"+url+"  msg:"+message+"-->"+view.getUrl());
			 return super.onJsAlert(view, url, message, result);
		 }

		 @Override
		 public boolean onJsBeforeUnload(WebView view, String url,String message, JsResult result) {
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
		 public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) {
			 Log.i(TAG, "处理Javascript中的Prompt对话框");
			 return super.onJsPrompt(view, url, message, defaultValue, result);
		 }

		 @Override
		 public void onProgressChanged(WebView view, int newProgress) {
			 super.onProgressChanged(view, newProgress);
			 Log.i(TAG, "--->onProgressChanged   ID:"+Thread.currentThread().getId()+"  Progress:"+newProgress);
		 }

		 @Override
		 public void onShowCustomView(View view, CustomViewCallback callback) {
			 super.onShowCustomView(view, callback);
			 Log.i(TAG, "--->onShowCustomView   ID:"+view.getId());
		 }
	 }
		 
	private class MyWebViewClient extends WebViewClient{
		 @Override
		 public void onReceivedError(WebView view,WebResourceRequest request, WebResourceError error) {
			
		 	super.onReceivedError(view, request, error);
		 	// This overload is called only from API 23 on; older platforms use the deprecated
		 	// variant, which is not overridden here.
		 	Log.e(TAG, "onReceivedError>"+error.getErrorCode());
		 }

		 @Override
		 public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 
			 // Every link the page follows is loaded into this same WebView, and returning true
			 // marks the navigation as handled here, so no external browser opens.
			 view.loadUrl(url);		
			 return true;
		 }

		 public void onPageFinished(WebView view, String url) {
			 super.onPageFinished(view, url);
		 }

		 public void onPageStarted(WebView view, String url, Bitmap favicon) {
			 super.onPageStarted(view, url, favicon);
		 }

		 @Override
		 public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			 return super.shouldOverrideKeyEvent(view, event);
		 }

		 @Override
		 public void onLoadResource(WebView view, String url){
			 super.onLoadResource(view, url);
		 }
		 

		 @Override
		 public void onFormResubmission(WebView view, Message dontResend,
		 		Message resend) {
			 super.onFormResubmission(view, dontResend, resend);
		 }
		 
		 @Override
		 public void doUpdateVisitedHistory(WebView view, String url,
		 		boolean isReload) {
			 super.doUpdateVisitedHistory(view, url, isReload);
		 }

	 }
}
