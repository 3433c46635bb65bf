/*
 * Shows the signed-in user's devices in a pull-to-refresh list, with a search bar, paging, per-row
 * buttons that open a web page or a camera view, and a detail screen reached by tapping a row. The
 * list always comes from the application object: onResume reads it into eData and calls findViews,
 * which builds a new adapter over it. Each list reply in mHandler rebuilds the adapter again. A
 * row tap starts four requests in a fixed order: details, service data, report, line chart. Each
 * reply stores its result and starts the next request, all keyed by the shared position field,
 * until the last reply opens EquipmentDetails. The "Administrators" preference decides whether
 * searches and paging go through GetAllDevices or GetDevicesStatusNew.
 */
package com.sydavio.newtianshi.tianshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.NetUtils;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.adapter.DemoEquipmentAdapter;
import com.sydavio.newtianshi.tianshi.asyn.GetAllDevices;
import com.sydavio.newtianshi.tianshi.asyn.GetDeviceServiceData;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDetails;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesStatusNew;
import com.sydavio.newtianshi.tianshi.asyn.GetLineChartData;
import com.sydavio.newtianshi.tianshi.asyn.GetReport;
import com.sydavio.newtianshi.tianshi.camera.MonitorActivity;
import com.sydavio.newtianshi.tianshi.refreshview.PullToRefreshLayout;
import com.sydavio.newtianshi.tianshi.refreshview.PullableListView;
import com.sydavio.newtianshi.tianshi.view.ListViewItemCheckHelp;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyEquipment extends Activity {
    /**
     * Holds the device list shared with other screens: onResume reads it, and editData and
     * successful list replies write it back; it also receives the tapped row's device and customer
     * IDs.
     */
    private MyApplication mApp;// 自定义全局变量
    /**
     * Shown when a row is tapped and dismissed only by the line-chart reply, the last step of the
     * detail chain.
     */
    private ProgressDialog pd;
    /**
     * This is -1 while no row's chain runs. The detail chain in mHandler indexes eData with it.
     */
    private int position = -1;
    /**
     * Null until onResume fills it from mApp; adapter positions index straight into it.
     */
    private List<EquipmentData> eData = null;
    public DemoEquipmentAdapter adapter;
    /**
     * Supplies "phone" for every request and "Administrators", whose value "Y" switches every list
     * request to GetAllDevices.
     */
    private SharedPreferences sp_userinfo = null;
    /**
     * Assigned in findViews and then by each refresh callback, so the handler finishes the layout
     * that started the request.
     */
    private PullToRefreshLayout sRefresh;
    private RelativeLayout scan_layout;
    /**
     * The page the list shows, starting at 1: pull-down subtracts one, pull-up adds one, and a
     * search resets it to 1. An "F" reply rolls the change back, so loading more from page 3 goes
     * to 4 and returns to 3 when nothing comes back.
     */
    private int pageCount = 1;
    /**
     * Mirrors the search box through the watcher. Keyboard searches send it trimmed; the search
     * button and paging send it as typed.
     */
    private String scanText = "";
    /**
     * These flags go out with each list request and come back in the reply, where they pick
     * between refreshFinish, loadmoreFinish or no finish call.
     */
    public static final int DOWN_FLAG = 0;
    public static final int UP_FLAG = 1;
    public static final int SCAN_FLAG = 3;
    private ImageView iv_scan_cancel;
    /**
     * Set on every button tap, so the Wi-Fi dialog's OK handler reads the link of the row last
     * tapped.
     */
    private String h5link = null;// 存放H5或视频链接
    // 用于存放进入设备详情界面的设备参数
    private String[] resGetDeviceDetails;
    /**
     * These two hold results between steps of the detail chain until the final step bundles them
     * for EquipmentDetails.
     */
    private String[] resDeviceServiceData;
    private ReportData resReportData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No listeners are wired here; findViews does that in onResume, after eData has been read.
        this.setContentView(R.layout.demoeequipment);
        mApp = (MyApplication) getApplication();
        // Mode 0 is Context.MODE_PRIVATE.
        sp_userinfo = getSharedPreferences("userinfonew", 0);
    }

    /**
     * Builds a fresh adapter over the current eData and sets every list, search and refresh
     * listener. It runs on each resume and after each list reply, so calling it is how a new page
     * reaches the screen.
     */
    private void findViews() {
        final PullableListView list = (PullableListView) this.findViewById(R.id.DemoEequipment_list);
        // Receives clicks on the two buttons inside a row, with that row's device number, customer
        // ID and link.
        ListViewItemCheckHelp callBack = new ListViewItemCheckHelp() {
            public void onClick(View item, View widget, int position, int btnID, String deviceNo, String cusID, String link) {

                // Stored in the field before branching so the asynchronous dialog handler below
                // can still reach it.
                h5link = link;

                switch (btnID) {
                    case R.id.demoequipment_item_iv_link:
                        // 只在进入H5时才将消息提示数量清零并更新到Data里面
                        editData(deviceNo, cusID);

                        System.out.println("DeviceID:" + deviceNo + "<cusID:>" + cusID);

                        // Appends user, customer and device as query parameters, so a link ending
                        // in "?a=1" becomes
                        // "?a=1&UserId=<phone>&custid=<cusID>&modelno=<deviceNo>"; a missing phone
                        // gives an empty UserId.
                        h5link += "&UserId="
                                + sp_userinfo.getString("phone", "") + "&custid=" + cusID
                                + "&modelno=" + deviceNo;

                        Intent intent = new Intent(MyEquipment.this, MyWeb.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("detaile_url", h5link);
                        bundle.putString("web_flag", "H5");
                        bundle.putString("web_deviceid", deviceNo);
                        bundle.putString("web_cusid", cusID);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.demoequipment_item_iv_linkphone:

                        System.out.println("DeviceID:" + deviceNo + "<cusID:>" + cusID);


                        // Off Wi-Fi the user must confirm before the camera screen opens; on Wi-Fi
                        // it opens directly with the same extras. The dialog is built on
                        // getParent(), the activity that hosts this one.
                        if (!NetUtils.isWIFIEnabled(MyEquipment.this)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                            builder.setTitle("友情提示")
                                    .setIcon(R.drawable.icon48)
                                    .setMessage("您的WIFI网络没有打开，将使用无线流量，是否继续？")
                                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intentp = new Intent(MyEquipment.this, MonitorActivity.class);
                                            Bundle bundlep = new Bundle();
                                            // The camera screen receives the row's link under the
                                            // key "cameraID".
                                            bundlep.putString("cameraID", h5link);
                                            bundlep.putString("web_deviceid", deviceNo);
                                            bundlep.putString("web_cusid", cusID);
                                            intentp.putExtras(bundlep);
                                            startActivity(intentp);
                                        }
                                    })
                                    .setNegativeButton(R.string.btn_cancal, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        } else {
                            Intent intentp = new Intent(MyEquipment.this, MonitorActivity.class);
                            Bundle bundlep = new Bundle();
                            bundlep.putString("cameraID", h5link);
                            bundlep.putString("web_deviceid", deviceNo);
                            bundlep.putString("web_cusid", cusID);
                            intentp.putExtras(bundlep);
                            startActivity(intentp);
                        }
                        break;

                }
            }
        };
        // This local shadows the field but is the same application object.
        MyApplication mApp = (MyApplication) getApplication();
        // The adapter is given the same list object that eData points to at this moment.
        adapter = new DemoEquipmentAdapter(this, eData, list, callBack, mApp);

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // This is the row that the whole detail request chain in mHandler reads from. A
                // tap while an earlier row's chain runs is ignored; 104 frees position again.
                if (MyEquipment.this.position != -1) {
                    return;
                }
                MyEquipment.this.position = position;
                // The adapter position indexes eData directly, so eData must be the list the
                // adapter was built with.
                String drivaceID = eData.get(position).getNumber();//设备ID
                String cusID = eData.get(position).getCusID();//用户ID
                MyApplication mApp = (MyApplication) getApplication();
                // Stored in the application so other screens can read which device is open.
                mApp.setDeviceID(drivaceID);
                mApp.setCusID(cusID);
                System.out.println("设备ID：" + drivaceID + "<>用户ID：" + cusID);
                // The dialog can be cancelled with Back, but the cancel listener does nothing, so
                // the request chain keeps running and still opens the detail screen.
                pd = ProgressDialog.show(getParent(), "获取数据", "正在获取设备列表数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {

                    }
                });
                pd.setIcon(R.drawable.icon48);
                pd.setCanceledOnTouchOutside(false);
                // First step of the chain; its reply arrives as KEY_GETDEVICESDETAILS_REG_ID.
                GetDevicesDetails gDetails = new GetDevicesDetails(mHandler, drivaceID, cusID);
                gDetails.execute();
            }
        });
        // 上滑时隐藏搜索栏
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**判断是否在滑动*/
            private boolean isScroll = false;
            /**上一次第一个可见项的位置*/
            private int lastPostion;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag counts as scrolling; flings and idle reset the flag, so
                // onScroll then ignores position changes.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScroll = true;
                } else {
                    isScroll = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


                if (isScroll) {
                    // Comparing with the previous first visible row gives the direction: going
                    // from row 2 to row 3 means the list moved up, which hides the search bar.
                    if (firstVisibleItem > lastPostion) {

                        Log.e("DemoEequipment", "上滑");
                        if (scan_layout != null && scan_layout.isShown()) {
                            scan_layout.setVisibility(View.GONE);
                        }

                    }
                    if (firstVisibleItem < lastPostion) {

                        Log.e("DemoEequipment", "下滑");

                    }
                    // The stored position is updated only during a drag, so a fling's movement is
                    // measured later from where the drag ended.
                    if (firstVisibleItem != lastPostion) {
                        lastPostion = firstVisibleItem;
                    }
                }
            }
        });
        //刷新监听器
        scan_layout = (RelativeLayout) this.findViewById(R.id.DemoEequipment_scan_layout);
        sRefresh = (PullToRefreshLayout) this.findViewById(R.id.DemoEequipment_sRrefresh);
        // Pull-down and pull-up go to RefreshListener, which changes pageCount before requesting.
        sRefresh.setOnRefreshListener(new RefreshListener());
        //当输入法被打开，并且点击了回车键的监听器
        final EditText et_scan = (EditText) this.findViewById(R.id.DemoEequipment_et_scan);
        ImageView iv_scan = (ImageView) this.findViewById(R.id.DemoEequipment_scan_iv);
        iv_scan.setOnClickListener(new ScanImageViewCheckListener());
        et_scan.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("DemoEequipment", "--ID-->" + actionId);
                // Next, Go and Done all start a search from page 1 with the trimmed text.
                // Returning false leaves the editor's own handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE) {

                    Log.e("DemoEequipment", "--内容-->" + scanText);
                    pageCount = 1;
                    if ("Y".equals(sp_userinfo.getString("Administrators", ""))) {
                        // The two request classes take their arguments in different orders: page
                        // before phone here, and phone before page for GetDevicesStatusNew.
                        GetAllDevices gad = new GetAllDevices(mHandler, pageCount, scanText.trim(), sp_userinfo.getString("phone", ""), SCAN_FLAG);
                        gad.execute();
                    } else {
                        GetDevicesStatusNew gdsn = new GetDevicesStatusNew(mHandler, sp_userinfo.getString("phone", ""), scanText.trim(), pageCount, SCAN_FLAG);
                        gdsn.execute();

                    }

                }
                return false;
            }
        });
        //文本改变的监听器
        // findViews runs again after every reply, so the watcher is taken off before it is added.
        et_scan.removeTextChangedListener(watcher);
        et_scan.addTextChangedListener(watcher);

        iv_scan_cancel = (ImageView) this.findViewById(R.id.DemoEequipment_scan_iv_clean);
        iv_scan_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which shows this icon again, so the icon
                // has to be hidden after setText, not before.
                et_scan.setText("");
                iv_scan_cancel.setVisibility(View.GONE);
            }
        });
        TextView tv_scan_cancel = (TextView) this.findViewById(R.id.DemoEequipment_scan_tv_cancel);
        tv_scan_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard and the bar but keeps scanText, so later paging still filters
                // by the old search text.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_scan.getWindowToken(), 0);
                scan_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so cleared message counts from editData and lists loaded
        // elsewhere show up when findViews rebuilds the adapter.
        eData = mApp.getMyData();
        findViews();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // 根据设备编号和客户id匹配设备，设置消息提示数量为0
    private void editData(String deviceNo, String cusID) {
        // Every row matching both IDs is replaced, not only the first. Stored values are trimmed
        // before comparing but the arguments are not, so a stored " A1 " matches "A1".
        for (int i = 0; i < eData.size(); i++) {
            String devcieID = eData.get(i).getNumber().trim();
            String custID = eData.get(i).getCusID().trim();
            if (deviceNo.equals(devcieID) && cusID.equals(custID)) {
                // A copy is built field by field with the count set to "0" and put in place of the
                // old row, instead of changing the existing object.
                EquipmentData myEqdata = new EquipmentData();
                myEqdata.setUserID(eData.get(i).getUserID());
                myEqdata.setNumber(eData.get(i).getNumber());
                myEqdata.setStatus(eData.get(i).getStatus());
                myEqdata.setPicID(eData.get(i).getPicID());
                myEqdata.setName(eData.get(i).getName());
                myEqdata.setCusID(eData.get(i).getCusID());
                myEqdata.setPicUrl(eData.get(i).getPicUrl());
                myEqdata.setUnit(eData.get(i).getUnit());
                myEqdata.setMode(eData.get(i).getMode());
                myEqdata.setIsH5(eData.get(i).getIsH5());
                myEqdata.setLink(eData.get(i).getLink());
                myEqdata.setIsPhone(eData.get(i).getIsPhone());
                myEqdata.setLinkPhone(eData.get(i).getLinkPhone());
                myEqdata.setCameraID(eData.get(i).getCameraID());
                // 改变消息提示数量的地方
                myEqdata.setNewMessageCount("0");
                eData.set(i, myEqdata);
            }
        }
        // The adapter is not told about the change here; the new counts appear when onResume
        // rebuilds it after the web screen closes.
        mApp.setMyData(eData);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ResultID.KEY_RESULR_DEVICE_ID:
                    // The first row of the reply also carries its status: when Validata.isError
                    // returns true for its user ID the list counts as a real page, and "F" means
                    // no result. At least one element is expected.
                    List<EquipmentData> eDataNew = (List<EquipmentData>) msg.getData().getSerializable("device_result");
                    // The key ends in a space and has to match the sender's key exactly.
                    int refreshFlag = msg.getData().getInt("refresh_flag ");
                    if (Validata.isError(eDataNew.get(0).getUserID())) {
                        // The reply replaces eData only after a refresh callback has set sRefresh;
                        // before that, this branch leaves the list untouched.
                        if (sRefresh != null) {
                            eData = eDataNew;
                            mApp.setMyData(eData);
                            findViews();
                            if (refreshFlag == DOWN_FLAG) {
                                // The finish message shows the page number, for example "第  2  页".
                                sRefresh.refreshFinish(0, "第  " + String.valueOf(pageCount) + "  页");
                            }
                            if (UP_FLAG == refreshFlag) {
                                sRefresh.loadmoreFinish(0, "第  " + String.valueOf(pageCount) + "  页");
                            }

                        }
                    } else {
                        if ("F".equals(eDataNew.get(0).getUserID())) {
                            // With no result the list falls back to the copy kept in the
                            // application and the adapter is rebuilt over it.
                            eData = mApp.getMyData();
                            findViews();
                            // 无结果、
                            if (SCAN_FLAG == refreshFlag) {

                                System.out.println("----sancNoResultData-----");

                            } else if (DOWN_FLAG == refreshFlag) {
                                // This undoes the decrement made in onRefresh, so the count stays
                                // on the page still shown.
                                pageCount = pageCount + 1;
                                sRefresh.refreshFinish(0, "已到顶部");
                            } else {
                                // Undoes the increment from onLoadMore: page 4 with no data goes
                                // back to 3.
                                pageCount = pageCount - 1;
                                sRefresh.loadmoreFinish(0, "已到底部");
                                // 已到底部
                            }
                        }
                    }
                    break;
                case ResultID.KEY_GETDEVICESDETAILS_REG_ID:

                    // Step two of the chain: keep the details and request service data for the
                    // same row.
                    resGetDeviceDetails = msg.getData().getStringArray("getdevicesdetails_result");

                    // The chain reads the row from position each time it runs.
                    String drivaceID1 = eData.get(position).getNumber();
                    String cusID1 = eData.get(position).getCusID();
                    GetDeviceServiceData gdsd = new GetDeviceServiceData(mHandler, drivaceID1, cusID1);
                    gdsd.execute();
                    break;
                case ResultID.KEY_DEVICE_RESULT_LINECHART_ID:
                    List<LineChartData> lineChart = (List<LineChartData>) msg.getData().getSerializable("device_linechart_result");

                    try {
                        // Guarded so that a failure to dismiss, for example when the window has
                        // gone, does not stop the detail screen from opening.
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The row is read before position goes back to -1. Resetting it lets the next
                    // tap start a new chain.
                    EquipmentData ed = eData.get(position);
                    position = -1;
                    Intent intent = new Intent(MyEquipment.this, EquipmentDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extras_equipment_data", ed);
                    // Bundles the results that the earlier steps stored in fields with the line
                    // chart from this reply.
                    bundle.putSerializable("extras_device_linechart_data", (Serializable) lineChart);
                    bundle.putSerializable("extras_device_report_data", resReportData);
                    bundle.putStringArray("extras_device_details_data", resGetDeviceDetails);
                    bundle.putStringArray("extras_getdeviceservicedata", resDeviceServiceData);
                    intent.putExtras(bundle);
                    // Adds the new-task flag to the launch intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case ResultID.KEY_GETDEVICESERVICEDATA_REG_ID:

                    // Step three: request the weekly ("周") report for today, formatted yyyy-MM-dd.
                    resDeviceServiceData = msg.getData().getStringArray("GetDeviceServiceData_result");
                    SimpleDateFormat sdf_report = new SimpleDateFormat("yyyy-MM-dd");
                    GetReport grt = new GetReport(mHandler, "周", sdf_report.format(new Date()), eData.get(position).getNumber(), eData.get(position).getCusID());
                    grt.execute();
                    break;
                case ResultID.KEY_RESULT_GETREPORT_ID:
                    // Step four: keep the report and request the weekly line chart for the same
                    // date, whose reply ends the chain.
                    resReportData = (ReportData) msg.getData().getSerializable("device_getreport_result");

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    System.out.println("设备编号：" + eData.get(position).getNumber() + "   日期：" + sdf.format(new Date()));

                    GetLineChartData glcd = new GetLineChartData(mHandler, "周", sdf.format(new Date()), eData.get(position).getNumber(), eData.get(position).getCusID());
                    glcd.execute();
                    break;

                // The administrator list reply carries its status in the first row's customer ID,
                // not its user ID. Unlike the branch above, it replaces eData before checking
                // sRefresh.
                case ResultID.KEY_GETALLDEVICE_ID:
                    List<EquipmentData> eDataAll = (List<EquipmentData>) msg.getData().getSerializable("alldevice_result");
                    int refreshFlag1 = msg.getData().getInt("refresh_flag ");
                    if (Validata.isError(eDataAll.get(0).getCusID())) {
                        eData = eDataAll;
                        mApp.setMyData(eData);
                        findViews();
                        if (sRefresh != null) {
                            if (refreshFlag1 == DOWN_FLAG) {
                                sRefresh.refreshFinish(0, "第  " + String.valueOf(pageCount) + "  页");
                            }
                            if (UP_FLAG == refreshFlag1) {
                                sRefresh.loadmoreFinish(0, "第  " + String.valueOf(pageCount) + "  页");
                            }
                        }
                    } else {
                        // Any failed reply restores the stored list and rebuilds the adapter; only
                        // "F" also adjusts paging.
                        eData = mApp.getMyData();
                        findViews();
                        if ("F".equals(eDataAll.get(0).getCusID())) {
                            // 无结果、
                            if (SCAN_FLAG == refreshFlag1) {
                                System.out.println("----sancNoResultData-----");
                            } else if (DOWN_FLAG == refreshFlag1) {
                                pageCount = pageCount + 1;
                                // The decrement from onRefresh is undone, as in the branch above.
                                sRefresh.refreshFinish(0, "已到顶部");
                            } else {
                                pageCount = pageCount - 1;
                                sRefresh.loadmoreFinish(0, "已到底部");
                                // 已到底部
                            }
                        }
                    }
                    break;

                case ResultID.KEY_RESULT_GETHTMLURL_ID:
                    // Every URL returned is logged; only the first one is opened, in NewsWeb with
                    // the "my" flag, and an empty array opens nothing.
                    String urls[] = msg.getData().getStringArray("GetHTMLURL_result");
                    for (String s : urls) {
                        Log.e("", "-->" + s);
                    }
                    if (urls.length > 0) {
                        String url = urls[0];
                        Intent intent_web = new Intent(MyEquipment.this, NewsWeb.class);
                        Bundle bundle_web = new Bundle();
                        bundle_web.putString("news_url", url);
                        bundle_web.putString("news_opneFlag", "my");
                        intent_web.putExtras(bundle_web);
                        startActivity(intent_web);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Records the text and shows the clear icon after any change, even one that leaves the box
     * empty.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            scanText = s.toString();
            if (iv_scan_cancel != null) {
                iv_scan_cancel.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Pull-down asks for the previous page and pull-up for the next, both using the current search
     * text and the role-specific request.
     */
    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            // Page 1 becomes 0, which is put back to 1 and finished at once with "已到顶部" without a
            // request; from page 3 it asks for page 2.
            pageCount -= 1;
            if (scan_layout != null && !scan_layout.isShown()) {
                scan_layout.setVisibility(View.VISIBLE);
            }
            // Saved so the handler's finish call reaches this layout.
            sRefresh = pullToRefreshLayout;
            if (pageCount == 0) {
                pageCount += 1;
                pullToRefreshLayout.refreshFinish(0, "已到顶部");
            } else {
                if ("Y".equals(sp_userinfo.getString("Administrators", ""))) {
                    GetAllDevices gad = new GetAllDevices(mHandler, pageCount, scanText, sp_userinfo.getString("phone", ""), DOWN_FLAG);
                    gad.execute();
                } else {
                    GetDevicesStatusNew gdsn = new GetDevicesStatusNew(mHandler, sp_userinfo.getString("phone", ""), scanText, pageCount, DOWN_FLAG);
                    gdsn.execute();
                }
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page is counted forward before the reply arrives; an "F" reply subtracts it
            // again.
            pageCount += 1;
            if (scan_layout != null && scan_layout.isShown()) {
                scan_layout.setVisibility(View.GONE);
            }
            sRefresh = pullToRefreshLayout;
            if ("Y".equals(sp_userinfo.getString("Administrators", ""))) {
                GetAllDevices gad = new GetAllDevices(mHandler, pageCount, scanText, sp_userinfo.getString("phone", ""), UP_FLAG);
                gad.execute();
            } else {
                GetDevicesStatusNew gdsn = new GetDevicesStatusNew(mHandler, sp_userinfo.getString("phone", ""), scanText, pageCount, UP_FLAG);
                gdsn.execute();

            }

        }
    }

    /**
     * Starts a search from page 1 with the text as typed, not trimmed as on the keyboard path.
     */
    private class ScanImageViewCheckListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 点击了搜索按扭的监听

            pageCount = 1;
            System.out.println("----sancCheck-----" + scanText);
            if ("Y".equals(sp_userinfo.getString("Administrators", ""))) {
                GetAllDevices gad = new GetAllDevices(mHandler, pageCount, scanText, sp_userinfo.getString("phone", ""), SCAN_FLAG);
                gad.execute();
            } else {
                GetDevicesStatusNew gdsn = new GetDevicesStatusNew(mHandler, sp_userinfo.getString("phone", ""), scanText, pageCount, SCAN_FLAG);
                gdsn.execute();

            }
        }
    }
}
