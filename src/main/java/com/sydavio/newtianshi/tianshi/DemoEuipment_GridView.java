/*
 * Shows demo equipment records in a pull-to-refresh grid with a search bar, and opens a detail
 * screen for a tapped record. The first list comes in the launching intent; later pages come from
 * GetDevicesDemoDataNew, whose reply reaches mHandler, replaces eData and reruns findViews to
 * rebuild the adapter. A tap starts four background requests in a fixed order: device details,
 * service data, a weekly report, then weekly chart data. Each is started by mHandler when the
 * previous reply arrives. The last reply bundles every saved result into the intent for
 * EquipmentDetails, and the tapped index in position is shared by all four steps.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.adapter.DemoEquipment_GridViewAdapter;
import com.sydavio.newtianshi.tianshi.asyn.GetDeviceServiceData;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDemoDataNew;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDetails;
import com.sydavio.newtianshi.tianshi.asyn.GetLineChartData;
import com.sydavio.newtianshi.tianshi.asyn.GetReport;
import com.sydavio.newtianshi.tianshi.refreshview.PullToRefreshLayout;
import com.sydavio.newtianshi.tianshi.refreshview.PullableGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DemoEuipment_GridView extends  Activity {


    /**
     * Backs the adapter and is replaced as a whole by each page reply that holds records; the tap
     * chain reads it at position.
     */
    private List<EquipmentData> eData;
    /**
     * Sent with each page request and read back from the reply, so the handler knows whether to
     * finish a pull down, finish a load more, or neither for a search.
     */
    public final static int DOWN_FLAG = 0 ;
    public final static int UP_FLAG = 1;
    public final static int  SCAN_FLAG = 3;
    private PullToRefreshLayout sRefresh;
    private ProgressDialog pd;
    private int position = -1;
    /**
     * One-based page now shown: a pull down lowers it, a load more raises it before the request,
     * and a search resets it to 1.
     */
    private int pageCount = 1 ;
    /**
     * Mirrors the search box through watcher and is sent as the filter with every page request, so
     * paging keeps the current search.
     */
    private String scanText = "" ;
    private DemoEquipment_GridViewAdapter adapter;
    /**
     * These three hold the replies of the first three chain steps until the final step copies them
     * into the detail intent.
     */
    private String[] resDeviceServiceData;
    private String[] resGetDeviceDetails;
    private ReportData resReportData;
    private LinearLayout scan_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.demoequipment_gridview);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry this list under this key; getExtras returns null when
        // the intent has no extras at all.
        eData = (List<EquipmentData>) bundle.getSerializable("extras_demoequipment");
        findViews();
    }
    /**
     * Builds a new adapter over the current eData and the screen width, then wires the grid,
     * refresh layout and search bar; it runs on create and again after each page reply.
     */
    private void findViews(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//获取屏幕宽度

        PullableGridView gridView = (PullableGridView)findViewById(R.id.demoequipment_gridview_gridview);
        MyApplication mApp = (MyApplication)getApplication();
        adapter =  new DemoEquipment_GridViewAdapter(this,eData,gridView,screenWidth,mApp);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Kept for the handler chain: cases 117, 123, 131 and 104 all read eData at this index.
                // It is -1 while no chain runs; a tap while one runs is ignored, and 104 frees it.
                if (DemoEuipment_GridView.this.position != -1) {
                    return;
                }
                DemoEuipment_GridView.this.position = position;
                // The tapped record's number and customer ID go into the application object and
                // are passed to the first request.
                final String drivaceID = eData.get(position).getNumber();
                final String cusID = eData.get(position).getCusID();
                MyApplication mApp = (MyApplication)getApplication();
                mApp.setDeviceID(drivaceID);
                mApp.setCusID(cusID);
                System.out.println("设备ID："+drivaceID + "<>"+"用户ID："+cusID);
                // Shown against the parent activity, so this screen has to be hosted inside one.
                // The dialog stays open until case 104 dismisses it after the fourth request
                // returns.
                pd = ProgressDialog.show(DemoEuipment_GridView.this.getParent(), "获取数据", "正在获取设备列表数据. . .请稍候. . .", false, true,
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                pd.setIcon(R.drawable.icon48);
                // Touches outside the dialog can't close it, so taps on the grid can't get through
                // while the chain runs; the back key still can, as cancelable is true.
                pd.setCanceledOnTouchOutside(false);

                //根据设备ID   获取设备信息
                GetDevicesDetails gDetails  = new GetDevicesDetails(mHandler,drivaceID,cusID);
                gDetails.execute();
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // True only while the user drags with a finger, so flings and layout changes never
            // hide the search bar.
            private boolean isScroll = false;
            private int lastPostion;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if( scrollState == SCROLL_STATE_TOUCH_SCROLL){ // 判断滚动是否是用户触摸导致的滚动
                    isScroll = true;
                }else{//不是用户触摸导致的滚动，所以要设置为false
                    isScroll = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if( isScroll ){ // 若果是通过用户滚动触发的
                    // For example, with lastPostion at 0, a drag that brings row 3 to the top
                    // hides the bar; dragging back from 3 to 1 only logs.
                    if( firstVisibleItem > lastPostion ) { //向上滑动时隐藏搜索栏
                        Log.e("DemoEequipment", "上滑");
                        if (DemoEuipment_GridView.this.scan_layout != null ){
                            if( DemoEuipment_GridView.this.scan_layout.isShown()){
                                DemoEuipment_GridView.this.scan_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                    if( firstVisibleItem < lastPostion ){
                        Log.e("DemoEequipment", "下滑");

                    }

                    // Tracks the first visible row between scroll callbacks so the next comparison
                    // sees the direction.
                    if( firstVisibleItem != lastPostion ){
                        lastPostion = firstVisibleItem;
                    }
                }
            }
        });
        // Looked up again on each findViews run, so the scroll and refresh listeners act on the
        // views of the current layout.
        scan_layout = (LinearLayout)findViewById(R.id.demoequipment_gridview_scan_layout);
        sRefresh= (PullToRefreshLayout)findViewById(R.id.demoequipment_gridview_sRrefresh);
        sRefresh.setOnRefreshListener(new RefreshListener());
        EditText et_scan  =  (EditText)findViewById(R.id.demoequipment_gridview_et_scan);
        ImageView iv_scan  = (ImageView)findViewById(R.id.demoequipment_gridview_scan_iv);
        // A new click listener replaces the old one each run.
        iv_scan.setOnClickListener(new ScanImageViewCheckListener());
        // findViews runs again after every reply, so the watcher is taken off before it is added.
        et_scan.removeTextChangedListener(watcher);
        et_scan.addTextChangedListener(watcher);
    }
    /**
     * Held in one field so removing it before adding it again in findViews finds the same object
     * and it is never attached twice.
     */
    private TextWatcher watcher = new TextWatcher(){

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Only stores the text; a search is sent when the icon is tapped or the list is paged.
            DemoEuipment_GridView.this.scanText = s.toString();

        }
    };
    @Override
    protected void onResume(){
        super.onResume();

    }
    @Override
    protected void onPause(){
        super.onPause();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // On page 1 the value drops to 0, is set back to 1 and the pull ends with the top
            // message without a request; on page 3 it becomes 2 and page 2 is requested.
            pageCount--;
            if(DemoEuipment_GridView.this.scan_layout != null ){
                if( !DemoEuipment_GridView.this.scan_layout.isShown()) {
                    DemoEuipment_GridView.this.scan_layout.setVisibility(View.VISIBLE);
                }
            }
            // Kept so the handler can end the refresh or load on this layout when the reply
            // arrives.
            sRefresh=pullToRefreshLayout;
            if( pageCount == 0){
                pageCount++;
                pullToRefreshLayout.refreshFinish(0, "已到顶部");
            }else {
                GetDevicesDemoDataNew gddd = new GetDevicesDemoDataNew(mHandler,pageCount,scanText,DOWN_FLAG);
                gddd.execute();
            }
        }
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Raised before the reply is known; the handler lowers it again if the page comes back
            // empty, so page 4 asking for 5 ends back at 4.
            pageCount++;
            if(DemoEuipment_GridView.this.scan_layout != null ){
                if( DemoEuipment_GridView.this.scan_layout.isShown()) {
                    DemoEuipment_GridView.this.scan_layout.setVisibility(View.GONE);
                }
            }
            sRefresh=pullToRefreshLayout;
            GetDevicesDemoDataNew gddd = new GetDevicesDemoDataNew(mHandler,pageCount,scanText,UP_FLAG);
            gddd.execute();
        }
    }
    private class ScanImageViewCheckListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            System.out.println("----sancCheck-----"+scanText);
            // A search always starts again from the first page of the filtered results.
            pageCount = 1;
            GetDevicesDemoDataNew gddd = new GetDevicesDemoDataNew(mHandler,pageCount,scanText,SCAN_FLAG);
            gddd.execute();
        }
    }
    /**
     * Replies from every background request come here, told apart by msg.what; the handler is
     * created on the main thread, so the view work below runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case ResultID.KEY_DEVICE_RESULT_DEMONEW_ID:
                    List<EquipmentData> eDataNew = (List<EquipmentData>)msg.getData().getSerializable("device_demonew_result");
                    int refreshFlag = msg.getData().getInt("refresh_flag ");
                    // The first record's number doubles as a status: when Validata.isError flags
                    // it the reply is not a list, and eData stays unchanged.
                    if (!Validata.isError(eDataNew.get(0).getNumber())) {
                        if ("F".equals(eDataNew.get(0).getNumber())) { //没有结果
                            // A search with no results ends here, so the grid keeps showing the
                            // previous list.
                            if(SCAN_FLAG == refreshFlag){
                                System.out.println("----sancNoResultData-----");
                                break;
                            }
                            // A pull down undoes its decrement and a load more its increment.
                            if(DOWN_FLAG == refreshFlag){
                                pageCount++;
                                sRefresh.refreshFinish(0, "已到顶部");
                                break;
                            }
                            pageCount--;
                            sRefresh.loadmoreFinish(0, "已到底部");
                        }
                        break;
                    }
                    // A reply with records replaces the list and rebuilds the grid; a search reply
                    // reaches neither finish call below.
                    eData = eDataNew;
                    findViews();
                    if(sRefresh != null){
                        if(DOWN_FLAG == refreshFlag) {
                            sRefresh.refreshFinish(0, "第  " + String.valueOf(pageCount) + "  页");
                        }
                        if(UP_FLAG == refreshFlag) {
                            sRefresh.loadmoreFinish(0, "第  " + String.valueOf(pageCount) + "  页");
                        }
                    }
                    break;
                case ResultID.KEY_RESULT_GETHTMLURL_ID:
                    String[] newsUrl = msg.getData().getStringArray("GetHTMLURL_result");
                    for (String news : newsUrl) {
                        Log.e("", "-->" + news);
                    }
                    // The first URL is opened in NewsWeb, marked as coming from the demo screen;
                    // an empty array opens nothing.
                    if (newsUrl.length > 0) {
                        String url = newsUrl[0];
                        Intent intent_web = new Intent(DemoEuipment_GridView.this, NewsWeb.class);
                        Bundle bundle_web = new Bundle();
                        bundle_web.putString("news_url", url);
                        bundle_web.putString("news_opneFlag", "demo");
                        intent_web.putExtras(bundle_web);
                        startActivity(intent_web);
                    }
                    break;
                // First reply of the chain started by a click. It fetches the service data for the
                // same device, case 123 then requests the weekly report and 131 the weekly chart.
                case ResultID.KEY_GETDEVICESDETAILS_REG_ID:
                    resGetDeviceDetails = msg.getData().getStringArray("getdevicesdetails_result");
                    // Uses the index stored at the tap, which holds until the last step resets it.
                    String drivaceID1 = eData.get(position).getNumber();
                    String cusID1 = eData.get(position).getCusID();
                    GetDeviceServiceData gdsd  = new GetDeviceServiceData(mHandler,drivaceID1,cusID1);
                    gdsd.execute();
                    break;
                case ResultID.KEY_GETDEVICESERVICEDATA_REG_ID:
                    resDeviceServiceData= msg.getData().getStringArray("GetDeviceServiceData_result");
                    // The report is asked for the weekly period ending on today's date, formatted
                    // as year-month-day.
                    SimpleDateFormat sdf_report = new SimpleDateFormat("yyyy-MM-dd");
                    GetReport grt = new GetReport(mHandler, "周", sdf_report.format(new Date()), eData.get(position).getNumber(), eData.get(position).getCusID());
                    grt.execute();
                    break;
                case ResultID.KEY_RESULT_GETREPORT_ID:
                    resReportData = (ReportData) msg.getData().getSerializable("device_getreport_result");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    System.out.println("设备编号：" + eData.get(position).getNumber() + "   日期：" + sdf.format(new Date()));
                    // Asks for the weekly chart with the same period, date and IDs as the report,
                    // so both describe the same week.
                    GetLineChartData glcd = new GetLineChartData(mHandler, "周", sdf.format(new Date()), eData.get(position).getNumber(), eData.get(position).getCusID());
                    glcd.execute();
                    break;
                case ResultID.KEY_DEVICE_RESULT_LINECHART_ID:
                    // Wrapped so that a failure to dismiss can't stop the detail screen from
                    // opening.
                    try {
                        pd.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    List<LineChartData> linechartData = (List<LineChartData>) msg.getData().getSerializable("device_linechart_result");
                    EquipmentData ed = eData.get(position);
                    // Reset right after the record is read, so the next tap can start a new chain.
                    position = -1;
                    Intent intent = new Intent(DemoEuipment_GridView.this, EquipmentDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extras_equipment_data", ed);
                    bundle.putSerializable("extras_device_linechart_data", (Serializable) linechartData);
                    bundle.putSerializable("extras_device_report_data", resReportData);
                    // Results saved by cases 117, 123 and 131 are passed along, so those steps must
                    // have finished before this one.
                    bundle.putStringArray("extras_device_details_data",resGetDeviceDetails);
                    bundle.putStringArray("extras_getdeviceservicedata", resDeviceServiceData);
                    intent.putExtras(bundle);
                    // The intent carries the new-task flag, so the detail screen starts that way
                    // even though this handler runs inside an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
}
