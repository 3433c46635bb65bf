package com.sydavio.newtianshi.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.tianshi.MyWeb;

/** A photo taken from a device's H5 page (MyWeb's image:// link) and uploaded to the web service's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.PhoneCamera.class)
public class CameraTest {
	/**
	 * The page's WebViewClient receives this link; the text after cb= names the page function that
	 * is given the upload result.
	 */
	private static final String LINK = "image://webservice.example/upload/photo.ashx?cb=photoDone";

	/** The phone's camera: its shot is a landscape JPEG (Robolectric's hands over no bytes). */
	@Implements(Camera.class)
	public static class PhoneCamera extends ShadowCamera {
		/**
		 * Last Camera opened through this shadow, read by shoot and the flash checks; being
		 * static, each test's latest open overwrites it.
		 */
		static Camera last;
		@RealObject
		Camera camera;

		@Implementation
		protected static Camera open(int id) {
			// Delegates to the stock shadow so getLastOpenedCameraId still works, and remembers
			// the result.
			return last = ShadowCamera.open(id);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// A 320 by 240 blue frame compressed at quality 90; only the jpeg callback is called,
			// never shutter or raw.
			Bitmap shot = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
			shot.eraseColor(Color.BLUE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	private MyWeb page;
	private Intent toCamera, toPreview;

	@Before
	public void phone() {
		Host.startWebService();
		// Registers one back and one front camera so the switch button has a front camera to open.
		for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
	}

	/** Device D1001's H5 page as the device list opens it, its link to the given address tapped: the camera it opens. */
	private CameraMain tap(String link) {
		Bundle b = new Bundle();
		// Extras as the device list passes them to MyWeb: page URL, H5 flag, device and customer
		// ids, which reappear later in the camera intents.
		b.putString("detaile_url", "http://webservice.example/files/h5.html?page=device&UserId=13800000001&custid=C01&modelno=D1001");
		b.putString("web_flag", "H5");
		b.putString("web_deviceid", "D1001");
		b.putString("web_cusid", "C01");
		page = Host.open(MyWeb.class, new Intent(RuntimeEnvironment.getApplication(), MyWeb.class).putExtras(b), null);
		WebView web = page.findViewById(R.id.myweb_webView1);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		return camera(toCamera = Host.next(page));
	}

	/** Opens the camera screen; its preview surface then appears. */
	private static CameraMain camera(Intent intent) {
		CameraMain camera = Host.open(CameraMain.class, intent, null);
		// Robolectric never creates a surface, so the holder's callbacks are driven by hand with a
		// 480 by 800 size to start the preview.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.camera_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, PixelFormat.OPAQUE, 480, 800);
		}
		return camera;
	}

	/** Taps the shutter; the camera focuses and shoots: the preview screen the camera opens. */
	private showPicture shoot(CameraMain camera) {
		camera.findViewById(R.id.camera_iv_enter).performClick();
		// The shutter click only asks for focus; reporting success through the shadow triggers the
		// shot, after which the preview intent is started.
		shadowOf(PhoneCamera.last).invokeAutoFocusCallback(true, PhoneCamera.last);
		toPreview = Host.next(camera);
		// The camera screen stays open so it can relay the preview's result back to the page.
		assertFalse(camera.isFinishing());
		return Host.open(showPicture.class, toPreview, null);
	}

	private File shot() {
		// Valid only after shoot has set toPreview.
		return new File(toPreview.getStringExtra("PICTURE_PATH_NAME"));
	}

	@Test
	public void takesPhotoWithFlashAndFrontCamera() {
		CameraMain camera = tap(LINK);
		View off = camera.findViewById(R.id.cameramain_iv_flash_off), on = camera.findViewById(R.id.cameramain_iv_flash_on);
		assertTrue(Host.texts(camera.getWindow().getDecorView()).contains("拍照"));
		off.performClick();
		// Each flash icon sets its mode and hands over to the other icon.
		assertEquals(Camera.Parameters.FLASH_MODE_ON, PhoneCamera.last.getParameters().getFlashMode());
		assertEquals(View.VISIBLE, on.getVisibility());
		on.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, PhoneCamera.last.getParameters().getFlashMode());
		assertEquals(View.VISIBLE, off.getVisibility());
		camera.findViewById(R.id.cameramain_iv_ab).performClick();
		// The switch button reopens the camera with the front-facing id.
		assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

		showPicture preview = shoot(camera);
		assertFalse(preview.isFinishing());
		Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.image_preview1)).getDrawable()).getBitmap();
		// The 320 by 240 shot is shown as 60 by 80, which fits a portrait 240 by 320 with each
		// side cut to a quarter.
		assertEquals(60, shown.getWidth());
		assertEquals(80, shown.getHeight());
	}

	@Test
	public void uploadedPhotoGoesBackToThePage() {
		CameraMain camera = tap(LINK);
		showPicture preview = shoot(camera);
		preview.findViewById(R.id.btn_save).performClick();
		// The upload does not finish at once, so the test waits for the preview to close.
		assertTrue(Host.waitFor(preview::isFinishing));
		// After a successful upload the local photo file is gone.
		assertFalse(shot().exists());
		// Results are relayed by hand: preview to camera, then camera to page, each with its own
		// launch intent.
		shadowOf(camera).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		assertTrue(camera.isFinishing());
		shadowOf(page).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		String kept = shadowOf(preview).getResultIntent().getStringExtra("photores");
		// The stored name is digits, an underscore, then the local file's name.
		assertTrue(kept, kept.matches("\\d+_" + shot().getName()));
		// The page receives the name as a quoted string argument to the function looked up by name
		// on window.
		assertEquals("javascript:window['photoDone']('" + kept + "')", shadowOf((WebView) page.findViewById(R.id.myweb_webView1)).getLastLoadedUrl());
	}

	@Test
	public void refusedUploadOffersToTryAgain() throws Exception {
		int closed;
		// Binds a free loopback port and closes it again, so an upload to that port is refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = s.getLocalPort();
		}
		showPicture preview = shoot(tap("image://localhost:" + closed + "/upload/photo.ashx?cb=photoDone"));
		preview.findViewById(R.id.btn_save).performClick();
		AlertDialog failed = retryDialog(null);
		// A refused connection shows up as return value -1 in the message.
		assertEquals("照片上传失败！\n\n返回值：-1", shadowOf(failed).getMessage().toString());
		// Positive retries and must bring up a new failure dialog; negative gives up, which closes
		// the preview and deletes the photo.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		retryDialog(failed).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(Host.waitFor(preview::isFinishing));
		assertFalse(shot().exists());
	}

	/** The dialog that offers to upload again, once it shows (a new one after the given one). */
	private static AlertDialog retryDialog(AlertDialog before) {
		// A one-slot array lets the lambda hand the dialog back; progress dialogs and the earlier
		// dialog are skipped, so only a new, showing failure dialog counts.
		AlertDialog[] d = new AlertDialog[1];
		assertTrue(Host.waitFor(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0] != before
				&& !(d[0] instanceof ProgressDialog) && d[0].isShowing()));
		return d[0];
	}

	@Test
	public void deleteTakesAnotherAndExitLeaves() {
		showPicture preview = shoot(tap(LINK));
		File first = shot();
		preview.findViewById(R.id.btn_delete).performClick();
		// Delete removes the photo, closes the preview and starts the camera again with the same
		// upload link and device id.
		assertFalse(first.exists());
		assertTrue(preview.isFinishing());
		Intent again = Host.next(preview);
		assertEquals(LINK, again.getStringExtra("upurl"));
		assertEquals("D1001", again.getStringExtra("web_deviceid"));

		showPicture another = shoot(camera(again));
		// Exit deletes the second photo too before the preview closes.
		assertTrue(shot().exists());
		another.findViewById(R.id.btn_exit).performClick();
		assertFalse(shot().exists());
		assertTrue(another.isFinishing());
	}

	@Test
	public void shootsAfterPauseAndResume() {
		CameraMain camera = tap(LINK);
		// A pause and resume between opening and shooting must leave the shutter working.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(camera);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(camera);
		assertFalse(shoot(camera).isFinishing());
	}

	@Test
	public void systemCameraShowsAndUploads() {
		Bundle b = new Bundle();
		b.putString("upurl", LINK);
		b.putString("web_deviceid", "D1001");
		b.putString("web_cusid", "C01");
		SystemCamera sc = Host.open(SystemCamera.class, new Intent(RuntimeEnvironment.getApplication(), SystemCamera.class).putExtras(b), null);
		Intent capture = Host.next(sc);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap thumb = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		thumb.eraseColor(Color.GREEN);
		// The capture result carries only a thumbnail bitmap in the data extra, which SystemCamera
		// has to display.
		shadowOf(sc).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
		ImageView iv = sc.findViewById(R.id.image_preview1);
		assertTrue(Host.waitFor(() -> iv.getDrawable() != null));
		sc.findViewById(R.id.btn_save).performClick();
		assertTrue(Host.waitFor(sc::isFinishing));
		// 150 is the result code that the page handles, as the last test also uses.
		assertEquals(150, shadowOf(sc).getResultCode());
		String kept = shadowOf(sc).getResultIntent().getStringExtra("photores");
		// The stored name is digits and an underscore, then demo, the device id, the customer id
		// and a 14-digit time stamp.
		assertTrue(kept, kept.matches("\\d+_demo_D1001_C01_\\d{14}\\.jpg"));
	}

	@Test
	public void systemCameraWithoutPictureTakesAnother() {
		Bundle b = new Bundle();
		b.putString("upurl", LINK);
		SystemCamera sc = Host.open(SystemCamera.class, new Intent(RuntimeEnvironment.getApplication(), SystemCamera.class).putExtras(b), null);
		Intent capture = Host.next(sc);
		// A result with no data extra leaves nothing to save; delete then launches the capture
		// intent again.
		shadowOf(sc).receiveResult(capture, Activity.RESULT_OK, new Intent());
		sc.findViewById(R.id.btn_delete).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Host.next(sc).getAction());
	}

	/** The link's text after its last "=" names the page's function as a string; it is never run as script. */
	@Test
	public void theLinksTextReachesThePageOnlyAsTheFunctionsName() {
		// cb's value holds quotes and parentheses; they reach the page escaped inside the
		// bracketed string, so window is indexed by that whole text and nothing in it is called.
		tap("image://webservice.example/upload/photo.ashx?cb=photoDone('1')");
		shadowOf(page).receiveResult(toCamera, 150, new Intent().putExtra("photores", "1_photo.jpg"));
		assertEquals("javascript:window['photoDone(\\'1\\')']('1_photo.jpg')", shadowOf((WebView) page.findViewById(R.id.myweb_webView1)).getLastLoadedUrl());
	}
}
