/*
 * Shows a page in a WebView and lets the user share it or add it to and remove it from their saved
 * collection. onCreate reads the page URL from the application object and the phone number from
 * the "userinfonew" preferences. It pulls a collection id from the URL and starts a background
 * query whose answer arrives in mHandler and decides which of the two collection buttons is
 * visible. One ButtonListner serves all footer buttons. SMS and mail share the URL with fxText,
 * the title of the last finished page, and WeChat sharing goes through the api field, which WeChat
 * responses also reach via onResp. Links ending in "pdf" are either handed to an external viewer
 * or downloaded in the background by openPDF and then opened.
 */
package com.sydavio.newtianshi.wxapi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.ImageButton;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.asyn.GetUserCollection;
import com.sydavio.newtianshi.asyn.deleteUserCollection;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description : 微信网页链接分享
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created and registered in onCreate; wechatShare, sendTest and onNewIntent all use it, so
     * none of them may run before onCreate has set it.
     */
    private IWXAPI api;//微信
    private WebView webView;//web窗口对象
    private Button btn_last;//返回按钮
    private ImageButton btn_sc;//收藏按钮
    private ImageButton btn_delsc;//删除收藏
    private SharedPreferences sp_userinfo = null;//读取用户信息
    private String fxText = "";//分享的文字内容
    /**
     * Request code passed with authBaseArr to requestPermissions; no result callback in this class
     * reads it.
     */
    private static final int authBaseRequestCode = 1;
    /**
     * Permissions that hasBasePhoneAuth checks; all three must be granted for it to return true.
     */
    private static final String[] authBaseArr = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏

        this.setContentView(R.layout.wx_webpage);
        // On API 23 and above this may show the system permission prompt, but onCreate does not
        // wait for the answer.
        init();
        //读取用户配置文件
        sp_userinfo = this.getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
        // The same app id is passed to createWXAPI and registerApp; handleIntent then calls onReq
        // or onResp if this launch intent carries a WeChat message.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        //获取公用应用程序对象,用户收藏地址
        MyApplication mApp = (MyApplication) this.getApplication();
        String url = mApp.getScUrl();//url
        String user = sp_userinfo.getString("phone", "");
        // The collection id is taken from the first "id=" in the URL up to the next "&&". For
        // example, "...?id=42&&t=1" gives "42". Without "id=" followed by "&&" (a plain page, or
        // "video" in the path) the id stays empty and no collection query is made.
        int star = url == null ? -1 : url.indexOf("id=");
        // The "&&" search starts at the "id=" position, so an earlier "&&" in the URL is ignored;
        // for "a&&b?id=7&&c" end points after "7".
        int end = star == -1 ? -1 : url.indexOf("&&", star);
        String id = "";//用户收藏id
        // Logged before the id is extracted, so it always prints an empty id.
        Log.i("WXEntryActivity", "URL:" + url + "  <USer:>" + user + "  <ID>" + id);
        if (end != -1) {//如果分享的是分享的连接
            // "id=" 之后到 "&&" 之前为收藏号
            id = url.substring(star + 3, end);
            Log.w("WXEntryActivity", "URL:" + url + "  <USer:>" + user + "  <ID>" + id);
            // The collection query only runs when a phone number is stored, meaning the user has
            // logged in.
            if (!"".equals(user)) {
                //询问是否收藏过
                GetUserCollection guc = new GetUserCollection(this, mHandler, user, id);
                guc.execute();
            }
        }

        webView = (WebView) findViewById(R.id.webpage_webView1);
        //获取WebSettings对象
        WebSettings wSeting = webView.getSettings();
        //设置网页支持JavaScript脚本
        wSeting.setJavaScriptEnabled(true);
        //设置页面允许访问文件
        wSeting.setAllowFileAccess(true);
        wSeting.setSavePassword(false);
        //不使用viewport
        wSeting.setUseWideViewPort(false);
        //设置自动加载图片
        wSeting.setLoadsImagesAutomatically(true);
        if (url != null) {
            // The check is case-sensitive and does not require a dot, so "doc.PDF" is loaded in
            // the WebView while ".../getpdf" goes to an external viewer.
            if (url.endsWith("pdf")) {
                //调用手机已有pdf格式插件打开
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK starts the viewer in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri pdfUri = Uri.parse(url);
                intent.setData(pdfUri);
                startActivity(intent);
            } else {
                webView.loadUrl(url);
            }
        }
        //设置Web视图
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        super.onCreate(savedInstanceState);
        btn_last = (Button) findViewById(R.id.webpage_btn_last);
        MyApplication ma = (MyApplication) this.getApplication();
        Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
        // setCompoundDrawables draws using the drawable's bounds, so the width and height stored
        // in the application object set the icon size.
        drawableRightlast.setBounds(0, 0, ma.getLastWidth(), ma.getLastHeight());
        btn_last.setCompoundDrawables(null, null, drawableRightlast, null);
        btn_last = (Button) findViewById(R.id.webpage_btn_last);
        btn_last.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WXEntryActivity.this.finish();
            }
        });

        //下部按钮
        ImageButton btn_sms = (ImageButton) findViewById(R.id.webpage_foot_btn_sms);
        ImageButton btn_mail = (ImageButton) findViewById(R.id.webpage_foot_btn_mail);
        ImageButton btn_wx = (ImageButton) findViewById(R.id.webpage_foot_btn_wx);
        btn_sc = (ImageButton) findViewById(R.id.webpage_foot_btn_sc);
        btn_delsc = (ImageButton) findViewById(R.id.webpage_foot_btn_delsc);
        // The URL and id are captured now, so every share and collection action uses the page
        // first opened, even after the user follows links inside the WebView.
        ButtonListner btnL = new ButtonListner(url, id);
        btn_sms.setOnClickListener(btnL);
        btn_mail.setOnClickListener(btnL);
        btn_wx.setOnClickListener(btnL);
        btn_sc.setOnClickListener(btnL);
        btn_delsc.setOnClickListener(btnL);

    }

    /**
     * Returns false at the first permission that is not granted and true only when every entry in
     * authBaseArr is granted.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // 无授权时申请权限
    private void init() {
        // Runtime permission requests exist only from API 23; on older versions permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
            }
        }
    }

    /**
     * 底部按钮事件监听
     **/
    private class ButtonListner implements View.OnClickListener {
        private String str_f_wz = "";//分享的网址
        private String id;//收藏号

        public ButtonListner(String str_f_wz, String id) {
            this.str_f_wz = str_f_wz;
            this.id = id;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // Dispatches by view id because the same listener instance is attached to all five
            // footer buttons.
            switch (v.getId()) {
                case R.id.webpage_foot_btn_sms://短信分享
                    Log.v("NewTianShi", "短信分享:" + str_f_wz);
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", fxText + "。" + str_f_wz);
                    WXEntryActivity.this.startActivity(intent);
                    break;
                case R.id.webpage_foot_btn_wx://微信分享
                    Log.v("NewTianShi", "微信分享:" + str_f_wz);
                    // Flag 0 selects a chat session rather than the moments timeline.
                    wechatShare(0, str_f_wz);
                    break;
                case R.id.webpage_foot_btn_mail://分享email邮件
                    Uri mainToUri = Uri.parse("mailto:");
                    Intent it = new Intent(Intent.ACTION_SENDTO, mainToUri);
                    //邮件内容
                    it.putExtra(Intent.EXTRA_TEXT, fxText + "\n" + str_f_wz);
                    WXEntryActivity.this.startActivity(it);
                    break;
                case R.id.webpage_foot_btn_sc://收藏该链接
                    new AlertDialog.Builder(WXEntryActivity.this).setTitle("提示")
                            .setIcon(R.drawable.icon48).setMessage("你确定要收藏此信息？\n" + str_f_wz)
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The phone number is read again when the user confirms, so a
                                    // login made after this screen opened is seen here.
                                    String user = sp_userinfo.getString("phone", "");
                                    if ("".equals(user)) {
                                        MyDialog md = new MyDialog(
                                                WXEntryActivity.this,
                                                "友情提示",
                                                "你尚未登录！\n\n请登录！",
                                                1,
                                                R.style.DialogStyle);
                                        md.show();
                                    } else {

                                        // Receives the collection id parsed in onCreate, which is
                                        // empty when the URL had no "id=" followed by "&&".
                                        CollectionLink cl = new CollectionLink(id, user);
                                        cl.execute();

                                    }

                                }
                            })
                            .setNegativeButton(R.string.btn_cancal, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    break;
                case R.id.webpage_foot_btn_delsc://删除收藏链接
                    new AlertDialog.Builder(WXEntryActivity.this).setTitle("提示")
                            .setIcon(R.drawable.icon48).setMessage("你确定要删除这个收藏链接？\n" + str_f_wz)
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String user = sp_userinfo.getString("phone", "");
                                    if ("".equals(user)) {
                                        MyDialog md = new MyDialog(
                                                WXEntryActivity.this,
                                                "友情提示",
                                                "你尚未登录！\n\n请登录！",
                                                1,
                                                R.style.DialogStyle);
                                        md.show();
                                    } else {
                                        // The outcome is posted to mHandler and handled under
                                        // KEY_RESULT_DELETEUSERCOLLECTION_ID.
                                        deleteUserCollection cl = new deleteUserCollection(WXEntryActivity.this, mHandler, user, id);
                                        cl.execute();

                                    }

                                }
                            })
                            .setNegativeButton(R.string.btn_cancal, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();


                // The delete case has no break of its own, so it reaches this default and stops
                // here.
                default:
                    break;
            }
        }

    }

    /**
     * Runs on the openPDF worker thread. It reads the whole response into memory, writes it to a
     * LoginPic folder on external storage named after the last URL segment, and then asks the
     * system to open that file as application/pdf. Only a 200 response is saved, and any
     * IOException is printed and ends the method.
     */
    private void openpdf(String urlString) {
        System.out.println("我点击了按钮");
        URL url = null;
        HttpURLConnection connection = null;
        try {

            url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            System.out.println("connection.getResponseCode()=" + connection.getResponseCode());
            if (connection.getResponseCode() == 200) {//联网状态良好
                InputStream is = connection.getInputStream();// 获取文件数据流
                byte[] arr = new byte[1]; // 每次读取1个字节
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BufferedOutputStream bos = new BufferedOutputStream(baos);
                // read returns -1 at end of stream; with a one-byte buffer it returns 1 while data
                // remains, so the n > 0 test ends the loop exactly at the end of the data.
                int n = is.read(arr);
                while (n > 0) {
                    bos.write(arr);
                    n = is.read(arr);
                }
                // Closing the buffered stream flushes its last bytes into baos before toByteArray
                // is read.
                bos.close();
                String path = Environment.getExternalStorageDirectory() + "//LoginPic//";
                File f = new File(path); // 以sdcard为参照,创建path路径 "/sdcard/LoginPic/
                if (!f.exists()) { // 判断 path路径在sdcard上不存在
                    f.mkdirs(); // 在sdcard上创建 "/sdcard/LoginPic/ 文件夹
                }

                String[] name = urlString.split("/");
                path = path + name[name.length - 1];// 文件名取URL最后一段
                System.out.println("name=" + name);
                System.out.println("path=" + path);
                File file = new File(path);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baos.toByteArray());
                } finally {
                    fos.close();
                }
                // The finally block disconnects again, and it is the only disconnect when the
                // response is not 200 or an exception is thrown.
                connection.disconnect();
                System.out.println("下载完成");
                if (file.exists()) {
                    System.out.println("打开");
                    Uri path2 = Uri.fromFile(file);
                    // 调用系统方法打开PDF文件
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(path2, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        // If no app can handle PDFs, the exception is caught and only logged, and
                        // the downloaded file stays on storage.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        System.out.println("打开失败");
                    }
                }
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            // 任何结果都断开连接(同时关闭其数据流)
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("WXEnterActivity", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("WXEnterActivity", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("WXEnterActivity", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Outcomes are only logged; success, cancel and denial change no state, and other codes are
     * ignored.
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.i("NewTianShi", "分享成功URL:");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.w("NewTianShi", "分享取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("NewTianShi", "分享拒绝");
                break;
            default:
                break;
        }
    }


    /**
     * Description：微信分享
     *
     * @param flag  (0为好友分享，其他为朋友圈分享)
     * @param f_url 要分享的网址
     */
    private void wechatShare(int flag, String f_url) {
        // Shares f_url as a web page card, or shows a toast if the WeChat client is missing.
        Log.e("WXEntryActivity", "一个产品信息链接>" + f_url);
        if (!api.isWXAppInstalled()) {
            //提醒用户没有安装微信客户端
            Toast.makeText(this, "您还没安装微信客户端！", Toast.LENGTH_LONG).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = f_url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "时视分享";
            msg.description = fxText;
            Bitmap thumb = decodeResurce(this.getResources(), R.drawable.icon_wx);
            // The thumbnail is the icon_wx drawable decoded at its own density by decodeResurce.
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "webpage" followed by the current millisecond count, so it
            // changes on each call.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Any flag other than 0 posts to the timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
            // The activity finishes right after sending, so a WeChat response is delivered only if
            // WeChat starts this activity again with it, through onCreate or onNewIntent.
            this.finish();
        }
    }

    /**
     * 微信分享LOGO处理
     */
    private Bitmap decodeResurce(Resources resoures, int id) {
        TypedValue value = new TypedValue();
        resoures.getValue(id, value, true);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resoures, id, opts);
    }

    /**
     * Description：微信测试分享
     *
     * @param text
     */
    @SuppressWarnings("unused")
    private void sendTest(String text) {

        Log.e("WXEnterActivity", "sendText to weixin");

        if (!api.isWXAppInstalled()) {
            //提醒用户没有安装微信客户端
            Toast.makeText(this, "您还没安装微信客户端！", Toast.LENGTH_LONG).show();
        } else {
            WXTextObject textObj = new WXTextObject();
            //发送文本类型的消息时
            textObj.text = text;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            this.finish();
        }
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond count; otherwise the type is prefixed, for
        // example "text" followed by the count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 浏览器相关处理
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Created on the first onPageStarted and reused after that, so one dialog serves every
         * page load in this WebView.
         */
        private ProgressDialog pd = null;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //加载对象时触发
            Log.e("WXEnterActivity_Self", url);
            // Links inside the page that end in "pdf" are downloaded and opened by openPDF instead
            // of being shown in the WebView.
            if (url.endsWith("pdf")) {
                Log.e("WXEnterActivity_Self_pdf", url);
                openPDF od = new openPDF(url);
                od.execute();
            } else {
                view.loadUrl(url);
            }

            // Returning true marks the URL as handled here; the loadUrl call above keeps ordinary
            // links inside this WebView.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            //加载失败时触发
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //加载页面完成时触发
            super.onPageFinished(view, url);
            // The finished page's title becomes the text used by SMS, mail and WeChat sharing.
            fxText = view.getTitle();

            // The exception is caught because pd is still null when a page finishes without
            // onPageStarted having run.
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //加载页面时触发
            super.onPageStarted(view, url, favicon);

            if (pd == null) {
                pd = ProgressDialog.show(
                        WXEntryActivity.this, "", "正在打开网页", false, true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                pd.setCanceledOnTouchOutside(false);
                pd.setProgressStyle(R.style.mydialog);
            } else {
                pd.show();
            }
        }

    }

    /**
     * 浏览器相关处理
     */
    private class MyWebChromeClient extends WebChromeClient {


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The JavaScript alert is answered as cancelled at once, so page scripts continue
            // without a user response, and the message is only logged.
            result.cancel();
            Log.i("NewTianShi", "处理Javascript中的Alert对话框 url:" + url + "  msg:" + message + "-->" + view.getUrl());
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
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.i("NewTianShi", "处理Javascript中的Prompt对话框");
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //当载入发生改变时触发
            Log.i("WebPage", "--->onProgressChanged   ID:" + Thread.currentThread().getId() + "  Progress:" + newProgress);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            Log.i("NewTianShi", "--->onShowCustomView   ID:" + view.getId());
        }

    }

    /**
     * 点中PDF下载文件
     */
    private class openPDF extends AsyncTask<Void, Void, Void> {
        /**
         * A new openPDF is created for each PDF link, so pd is always null in onPreExecute and a
         * fresh dialog is shown each time.
         */
        private ProgressDialog pd = null;
        private String path = "";

        public openPDF(String path) {
            this.path = path;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs the download off the main thread; the dialog stays up until onPostExecute,
            // whether or not the download worked.
            openpdf(path);
            return null;
        }

        @Override
        protected void onPreExecute() {

            if (pd == null) {
                pd = ProgressDialog.show(
                        WXEntryActivity.this, "", "正在获取PDF文件", false, true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                pd.setCanceledOnTouchOutside(false);
                pd.setProgressStyle(R.style.mydialog);
            } else {
                pd.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Description：收藏链接
     */
    private class CollectionLink extends AsyncTask<String, String, String[]> {

        /**
         * Holds the collection id, not a page URL, and is sent with the user to
         * GetData.UserCollection.
         */
        private String strURL;
        private String user;//用户名
        private ProgressDialog myProDia;//进度条

        public CollectionLink(String url, String user) {
            this.strURL = url;
            this.user = user;
        }

        @Override
        protected String[] doInBackground(String... params) {
            // The result array carries a status code at index 0 and a message at index 1, which
            // onPostExecute reads.
            return GetData.UserCollection(user, strURL);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProDia = ProgressDialog.show(
                    WXEntryActivity.this, "收藏", "正在收藏链接. . .请稍候. . .", false, true,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
            myProDia.setIcon(R.drawable.icon48);
            myProDia.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            myProDia.dismiss();
            // "E" shows a database connection error, "F" shows nothing, and any other code marks
            // the page as saved, swaps the add and remove buttons, and shows the returned message.
            if ("E".equals(result[0])) {
                MyDialog md = new MyDialog(
                        WXEntryActivity.this,
                        "友情提示",
                        "数据库连接失败！请稍后再试！",
                        1,
                        R.style.DialogStyle);
                md.show();
            } else if (!"F".equals(result[0])) {
                btn_sc.setVisibility(View.GONE);
                btn_delsc.setVisibility(View.VISIBLE);
                MyDialog md = new MyDialog(
                        WXEntryActivity.this,
                        "友情提示",
                        result[1],
                        1,
                        R.style.DialogStyle);
                md.show();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

    }


    /**
     * 页面数据处理的地方
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ResultID.KEY_RESULT_GETUSERCOLLECTION_ID://查询是否收藏过
                    String isCol = msg.getData().getString("GetUserCollection_resule");
                    // Boolean.valueOf is true only for "true" in any letter case; after trimming,
                    // " TRUE " gives true, and anything else, including an empty string, gives
                    // false.
                    boolean isColl = Boolean.valueOf(isCol.trim());
                    Log.i("WXEntryActivity", isCol + "<>" + isColl);
                    // If a button field is still unset when the answer arrives, it is looked up
                    // here before its visibility is set.
                    if (null == btn_sc) {
                        btn_sc = (ImageButton) WXEntryActivity.this.findViewById(R.id.webpage_foot_btn_sc);
                    }
                    if (null == btn_delsc) {
                        btn_delsc = (ImageButton) WXEntryActivity.this.findViewById(R.id.webpage_foot_btn_delsc);
                    }
                    // Exactly one of the add and remove buttons is visible, matching whether the
                    // page is already saved.
                    if (isColl) {//返回结果为真,收藏过
                        btn_sc.setVisibility(View.GONE);
                        btn_delsc.setVisibility(View.VISIBLE);
                    } else {//返回结果为假,还未收藏
                        btn_sc.setVisibility(View.VISIBLE);
                        btn_delsc.setVisibility(View.GONE);
                    }

                    break;
                case ResultID.KEY_RESULT_DELETEUSERCOLLECTION_ID://删除收藏
                    String[] delRes = msg.getData().getStringArray("deleteUserCollection_resule");
                    // Uses the same status codes as CollectionLink: "E" is a connection error, "F"
                    // shows nothing, and anything else counts as a successful delete.
                    if ("E".equals(delRes[0])) {
                        MyDialog md = new MyDialog(
                                WXEntryActivity.this,
                                "友情提示",
                                "数据库连接失败！请稍后再试！",
                                1,
                                R.style.DialogStyle);
                        md.show();
                    } else if (!"F".equals(delRes[0])) {
                        btn_sc.setVisibility(View.VISIBLE);
                        btn_delsc.setVisibility(View.GONE);
                        new AlertDialog.Builder(WXEntryActivity.this).setTitle("友情提示")
                                .setIcon(R.drawable.icon48).setMessage(delRes[1])
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Result code 100 tells the caller that the item was
                                        // removed, and the screen closes only after the user
                                        // confirms the message.
                                        WXEntryActivity.this.setResult(100);
                                        WXEntryActivity.this.finish();
                                    }
                                }).show();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * setIntent makes getIntent return this newer intent, and handleIntent passes any WeChat
     * response it carries to onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        Log.v("WXEnterActivity", "分享onNewIntent");
    }
}
