/*
 * Shows one camera's live video together with a device description. onCreate starts
 * GetDevicesDetails, whose reply arrives in mHandler. The handler fills in the text views,
 * registers a device-status listener with FunSupport, shows a waiting dialog and requests the
 * camera's status. When the matching device reports online, the listener binds the video view and
 * starts playback through playRealMedia. The listener is removed again in onDestroy.
 */
package com.sydavio.newtianshi.tianshi.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceListener;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.funsdk.support.models.FunStreamType;
import com.lib.funsdk.support.widget.FunVideoView;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDetails;

/**
 * 监控
 */
public class MonitorActivity extends Activity {

	public static final String CAMERA_ID = "cameraID";

	private FunVideoView mFunVideoView = null;

	private FunDevice mFunDevice = null;
	private String mCurrDevSn = null;
	private TextView mTextVideoStat = null;
	private MyOnFunDeviceListener fdL = null;
	private ProgressDialog pd;
	private String[] details = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen awake while the video is watched.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 传入的一些参数
		String devicdID = getIntent().getExtras().getString("web_deviceid");// 设备ID
		String cusID = getIntent().getExtras().getString("web_cusid");// 客户ID
		Log.e("MonitorActivity", "<deviceID:>" + devicdID + "<cusID:>" + cusID);
		setContentView(R.layout.monitoractivity);
		MyApplication myApp = (MyApplication) getApplication();

		int loginpicwidth = myApp.getLoginpicwidth();

		Button btn_last = (Button) findViewById(R.id.monitoractivity_btn_last);
		Drawable btndrawable = this.getResources().getDrawable(
				R.drawable.fback);
		// Scales the back icon to a square whose side is the login picture width stored in the
		// application.
		btndrawable.setBounds(0, 0, loginpicwidth, loginpicwidth);
		btn_last.setCompoundDrawables(btndrawable, null, null, null);
		btn_last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MonitorActivity.this.finish();
			}
		});
		// 请求设备详情
		GetDevicesDetails gDetails = new GetDevicesDetails(mHandler, devicdID,
				cusID);
		gDetails.execute();

	}

	/**
	 * Created by a field initializer during construction, so it already exists when onCreate
	 * passes it to GetDevicesDetails.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case ResultID.KEY_GETDEVICESDETAILS_REG_ID:
				details = msg.getData().getStringArray("getdevicesdetails_result");
				for (int i = 0; i < details.length; i++) {
					Log.i("MonitorActivity", "all-->" + details[i]);
				}
				TextView tv_datails_tit = (TextView) findViewById(R.id.monitoractivity_tv_details_tit);
				TextView tv_datails = (TextView) findViewById(R.id.monitoractivity_tv_details);
				tv_datails.setMovementMethod(ScrollingMovementMethod
						.getInstance());

				String detailsTitle = "";
				String detailsBody = "";
				// The first two entries form the title line and the rest form the scrollable body.
				// For example, {"A","B","C"} gives the title "A" and "B" each followed by a run of
				// spaces, and the body "C\n\n".
				for (int i = 0; i < details.length; i++) {
					if (i < 2) {
						detailsTitle += details[i].trim() + "      ";
					} else {
						detailsBody += details[i].trim() + "\n\n";
					}
				}

				tv_datails_tit.setText(detailsTitle);
				tv_datails.setText(detailsBody);

				// The camera serial comes from the launching intent, not from the details reply.
				String devSN = MonitorActivity.this.getIntent().getExtras()
						.getString(CAMERA_ID);
				Log.e("MonitorActivity", "摄像头序列号：" + devSN);

				// The login type is set before the status request so that the request uses local
				// login.
				FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);

				fdL = new MyOnFunDeviceListener();
				// Registration happens only after the details reply arrives, so fdL stays null if
				// that reply never comes.
				FunSupport.getInstance().registerOnFunDeviceListener(fdL);

				pd = ProgressDialog.show(
						MonitorActivity.this,
						"",
						MonitorActivity.this
								.getString(R.string.device_stauts_unknown),
						false, true, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
				// Only the back key, whose cancel listener does nothing, can close the dialog
				// early; touches outside cannot.
				pd.setCanceledOnTouchOutside(false);

				// Stored so that the status listener can ignore events for other devices.
				mCurrDevSn = devSN;
				FunDevType mCurrDevType = FunDevType.EE_DEV_NORMAL_MONITOR;
				FunSupport.getInstance().requestDeviceStatus(mCurrDevType,
						mCurrDevSn);
				break;
			}
		}
	};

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

		// Unregisters the global listener so that it stops calling back into this finished
		// activity.
		if (fdL != null)
			FunSupport.getInstance().removeOnFunDeviceListener(fdL);
	}

	/**
	 * Needs mFunDevice, mFunVideoView and mTextVideoStat to be set, which happens only in the
	 * online branch of onDeviceStatusChanged. It stops any current stream first, so it can also be
	 * used to restart playback.
	 */
	private void playRealMedia() {
		mFunVideoView.stopPlayback();
		mTextVideoStat.setText(R.string.media_player_opening);
		mTextVideoStat.setVisibility(View.VISIBLE);
		// A remote device is addressed by serial number and a local one by the Wi-Fi gateway IP,
		// both on the device's current channel.
		if (mFunDevice.isRemote) {
			// 这个地方需要设置播放的序列号
			mFunVideoView.setRealDevice(mFunDevice.getDevSn(),
					mFunDevice.CurrChannel);
		} else {
			// 这个地方需要设置播放设备的IP地址
			String deviceIp = FunSupport.getInstance().getDeviceWifiManager()
					.getGatewayIp();
			mFunVideoView.setRealDevice(deviceIp, mFunDevice.CurrChannel);
		}
		mFunVideoView.setMediaSound(true);
	}

	private class MyOnInfoListener implements MediaPlayer.OnInfoListener {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			// Shows the buffering text while buffering and hides it when buffering ends. Returning
			// true marks the event as handled.
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				mTextVideoStat.setText(R.string.media_player_buffering);
				mTextVideoStat.setVisibility(View.VISIBLE);
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				mTextVideoStat.setVisibility(View.GONE);
			}
			return true;
		}
	}

	private class MyOnErrorListener implements MediaPlayer.OnErrorListener {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// The error text is built from the extra code, and the notice dialog appears on every
			// error, including ones that trigger a retry.
			String strError = getResources().getString(
					R.string.media_play_error)
					+ " : " + FunError.getErrorStr(extra);
			Toast.makeText(MonitorActivity.this, strError, Toast.LENGTH_LONG)
					.show();
			MyDialog md = new MyDialog(MonitorActivity.this, "友情提示",
					"网络原因暂时无法连接摄像头,请退出或稍后再试！", 3, R.style.DialogStyle);
			md.show();
			// 遇到这两个错误码时切换到辅码流重新播放
			switch (extra) {
			case -210009:
			case -210008:
				// Each time one of these codes arrives, playback restarts on the secondary stream.
				// Because the stream type stays set, later retries also use it.
				if (mFunVideoView != null) {
					mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
					playRealMedia();
				}
				break;
			default:
				break;
			}
			return true;
		}
	}

	private class MyOnFunDeviceListener implements OnFunDeviceListener {
		@Override
		public void onDeviceStatusChanged(FunDevice funDevice) {
			// FunSupport delivers status events for all devices, so events before the serial is
			// known, or for other serials, are ignored.
			if (mCurrDevSn == null || !mCurrDevSn.equals(funDevice.getDevSn()))
				return;

			// Kept for playRealMedia, which reads its remote flag, serial and channel.
			mFunDevice = funDevice;

			if (pd != null)
				pd.dismiss();
			if (funDevice.devStatus == FunDevStatus.STATUS_ONLINE) {
				Toast.makeText(MonitorActivity.this, "设备获取状态成功",
						Toast.LENGTH_LONG).show();
				// The views are looked up only once the device is online, so they stay null for an
				// offline device.
				mFunVideoView = (FunVideoView) MonitorActivity.this
						.findViewById(R.id.monitoractivity_funVideoView);

				mTextVideoStat = (TextView) MonitorActivity.this
						.findViewById(R.id.monitoractivity_textVideoStat);

				mFunVideoView.setOnInfoListener(new MyOnInfoListener());
				mFunVideoView.setOnErrorListener(new MyOnErrorListener());
				playRealMedia();
			} else {
				Toast.makeText(MonitorActivity.this, "设备不在线",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onDeviceListChanged() {
		}

		@Override
		public void onDeviceAddedSuccess() {
		}

		@Override
		public void onDeviceAddedFailed(Integer errCode) {
		}

		@Override
		public void onDeviceRemovedSuccess() {
		}

		@Override
		public void onDeviceRemovedFailed(Integer errCode) {
		}

		@Override
		public void onAPDeviceListChanged() {
		}

		@Override
		public void onLanDeviceListChanged() {
		}
	}
}
