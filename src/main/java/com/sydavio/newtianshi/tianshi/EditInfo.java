/*
 * Shows and edits the user's profile kept in the "userinfonew" preferences: a masked phone number,
 * nickname, company, company short name and an avatar. Each edit button hides a label, reveals its
 * edit box and raises the keyboard. Submit hands the phone, nickname and company to UpdateMy with
 * mHandler. The handler later saves the nickname and company, returns result 300 and closes the
 * screen. Tapping the avatar opens a picture grid whose choice is saved at once, while an image
 * returned from another activity is only displayed.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.tianshi.adapter.EditLoginPicAdapter;
import com.sydavio.newtianshi.tianshi.asyn.UpdateMy;
import com.sydavio.newtianshi.view.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

public class EditInfo extends Activity{

	private SharedPreferences sp_userinfo = null;
	private CircleImageView civ;
	
	private String nicheng;
	private String comp;
	
	/**
	 * Bundle key under which the handler reads the UpdateMy reply string.
	 */
	public static final String KEY_UPLOADMY_RESULT = "uploadmy_result";
	/**
	 * Built in a field initializer, so it is bound to the thread that creates the activity,
	 * normally the main thread, and handleMessage may touch views and finish the activity.
	 * Messages with any other what code are ignored.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			SharedPreferences.Editor edit;
			switch (msg.what)
			{
			case ResultID.KEY_UPDATEMY_REG_ID:		//更新个人信息成功
				String resUpLoadMy = msg.getData().getString(KEY_UPLOADMY_RESULT);
				System.out.println("resUpLoadMy:"+resUpLoadMy);
				// "E" (no connection) and "F" (a fault reply) leave the screen open with the edits.
				if("E".equals(resUpLoadMy) || "F".equals(resUpLoadMy)){
					break;
				}
				//保存新的昵称和单位
				edit = sp_userinfo.edit();
				// nicheng and comp hold the trimmed text captured at submit time, not whatever the
				// boxes contain when the reply arrives.
				edit.putString("user", nicheng);
				edit.putString("company", comp);
				edit.commit();
				// Result code 300 tells the starting activity that the profile changed. The back
				// button finishes without setting a result, so the caller then sees
				// RESULT_CANCELED.
				setResult(300);
				finish();
				break;
			default:
				break;
			}
			
		}};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editinfo);
		sp_userinfo = getSharedPreferences("userinfonew", MODE_PRIVATE);
		initViews();
		
		
	}

	private void initViews() {
		civ = (CircleImageView)findViewById(R.id.editinfo_civ_picture);
		// The avatar is a drawable resource id that the picture grid stores under "user_id";
		// R.drawable.user_pic is shown until one is chosen.
		civ.setImageResource(sp_userinfo.getInt("user_id", R.drawable.user_pic));
		Button ibtn_last = (Button)findViewById(R.id.editinfo_ibtn_last);
		//设置btn的应用图片的大小
		MyApplication ma = (MyApplication)getApplication();
		// setCompoundDrawables draws using the drawable's bounds, so they are set first to the
		// back-arrow size held by MyApplication; without them the icon would have zero size.
		Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		drawableRightlast.setBounds(0, 0,
				ma.getLastWidth(), ma.getLastHeight());
		ibtn_last.setCompoundDrawables(null, null, drawableRightlast, null);
		
		TextView tv_phone = (TextView)findViewById(R.id.editinfo_tv_phone);
		String sPhone = sp_userinfo.getString("phone", "");
		//只显示手机号的前3位和后4位
		String head = sPhone.substring(0, 3);
		String tail = sPhone.substring(sPhone.length()-4, sPhone.length());
		tv_phone.setText(head+"xxxx"+tail);
		
		TextView tv_nick = (TextView)findViewById(R.id.editinfo_tv_nick);
		EditText et_nick = (EditText)findViewById(R.id.editinfo_et_nick);
		Button btn_nick = (Button)findViewById(R.id.editinfo_btn_nickedit);
		// The stored value fills both the label's hint and the edit box's starting text, so an
		// untouched box submits the old value.
		tv_nick.setHint(sp_userinfo.getString("user", ""));
		et_nick.setText(sp_userinfo.getString("user", ""));
		
		
		TextView tv_comp = (TextView)findViewById(R.id.editinfo_tv_comp);
		EditText et_comp = (EditText)findViewById(R.id.editinfo_et_comp);
		Button btn_omp = (Button)findViewById(R.id.editinfo_btn_comp);
		tv_comp.setHint(sp_userinfo.getString("company", ""));
		et_comp.setText(sp_userinfo.getString("company", ""));
		
		TextView tv_compjc = (TextView)findViewById(R.id.editinfo_tv_comp_cj);
		EditText et_compjc = (EditText)findViewById(R.id.editinfo_et_comp_cj);
		Button btn_compjc = (Button)findViewById(R.id.editinfo_btn_comp_jc);
		tv_compjc.setHint(sp_userinfo.getString("companyjc", ""));
		et_compjc.setText(sp_userinfo.getString("companyjc", ""));
		
		Button btn_subit = (Button)findViewById(R.id.editinfo_btn_subit);
		
		
		// One listener serves the back button, the three edit buttons, submit and the avatar, and
		// tells them apart by view id.
		ClickListenerImpl cli = new ClickListenerImpl(tv_nick,et_nick,tv_comp,et_comp,tv_compjc,et_compjc);
		ibtn_last.setOnClickListener(cli);
		btn_nick.setOnClickListener(cli);
		btn_omp.setOnClickListener(cli);
		btn_compjc.setOnClickListener(cli);
		btn_subit.setOnClickListener(cli);
		
		civ.setOnClickListener(cli);
		
		// Selecting all text when a box gains focus lets the first keystroke replace the old value
		// after an edit button requests focus.
		EditTextFocusListener etfl = new EditTextFocusListener(et_nick,et_comp,et_compjc);
		et_comp.setOnFocusChangeListener(etfl);
		et_compjc.setOnFocusChangeListener(etfl);
		et_nick.setOnFocusChangeListener(etfl);
		
	}
	
	
	
	/**
	 * Builds a focusable popup at 70% of the screen in each direction (1080 by 1920 pixels gives
	 * 756 by 1344) and fills its grid with the six avatar drawables through EditLoginPicAdapter.
	 */
	private void boundPopWindow(Context mContext) {
		final int[] image = new int[]{
				R.drawable.user_pic01,R.drawable.user_pic02,R.drawable.user_pic03,R.drawable.user_pic04,
				R.drawable.user_pic05,R.drawable.user_pic06
		};
		
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.editloginpic, null);
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int with = dm.widthPixels;
        int height = dm.heightPixels;
        int popWith = (int) (with*0.7);
        int popHeight = (int)(height*0.7);
		final PopupWindow popWin = new PopupWindow(view, popWith, popHeight, true);
		popWin.showAtLocation(view, Gravity.CENTER, 0, 0);
		
		GridView gView = (GridView)view.findViewById(R.id.editloginpic_gridview);
		
		EditLoginPicAdapter adapter = new EditLoginPicAdapter(mContext, image);
		gView.setAdapter(adapter);
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popWin.dismiss();
				// position indexes the same array given to the adapter, so the tapped cell and the
				// saved id match. The id is committed at once, apart from submit, and initViews
				// shows it on the next visit.
				civ.setImageResource(image[position]);
				SharedPreferences.Editor edit = sp_userinfo.edit();
				edit.putInt("user_id", image[position]);
				edit.commit();
			}
			
		});
		
		Button btn_cancel = (Button)view.findViewById(R.id.editloginpic_btn_cancel);
		// The cancel button gets its own listener from the popup-only constructor, and its click
		// reaches only the editloginpic_btn_cancel case.
		btn_cancel.setOnClickListener(new ClickListenerImpl(popWin));
		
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
	
	private class EditTextFocusListener implements View.OnFocusChangeListener{

		private EditText et_comp;
		private EditText et_compjc;
		private EditText et_nick;
		
		public EditTextFocusListener(EditText et_nick,EditText et_comp,EditText et_compjc) {
			this.et_comp = et_comp;
			this.et_compjc = et_compjc;
			this.et_nick = et_nick;
		}

		public void onFocusChange(View v, boolean hasFocus) {
			switch(v.getId()){
			case R.id.editinfo_et_nick:
				if(hasFocus){
					et_nick.selectAll();
				}
				break;
			case R.id.editinfo_et_comp:
				if(hasFocus){
					et_comp.selectAll();
				}
				break;
			case R.id.editinfo_et_comp_cj:
				if(hasFocus){
					et_compjc.selectAll();
				}
				break;
			}
		}
		
	}
	
	

	/**
	 * Checks no request code. On RESULT_OK the returned uri is decoded into the avatar, but
	 * nothing is stored, so the saved "user_id" picture comes back on the next visit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//当从图库中选择 ，result = RESULT_OK
		if(resultCode == Activity.RESULT_OK){
			Uri uri = data.getData();			//获得图片的uri
			ContentResolver cr = getContentResolver();
			try {
				//这里可以自己设置 图片的大小
				BitmapFactory.Options bo = new BitmapFactory.Options();
				//这里设置当前可以回收并释放不用的空间
				bo.inPurgeable = true;
				//这里设置图片的大小为原图大小的 1/4 
				bo.inSampleSize = 4;
				InputStream is = cr.openInputStream(uri);
				// inSampleSize 4 divides each side by four, so a 4000 by 3000 image decodes as
				// 1000 by 750, one sixteenth of the pixels.
				Bitmap bm = BitmapFactory.decodeStream(is, null, bo);
				is.close();
				civ.setImageBitmap(bm);
			} catch (IOException e) {
				// On a missing or unreadable file the avatar is left unchanged.
				e.printStackTrace();
			}
		}
			
	}
	
	/**
	 * The popup constructor leaves every edit field null and the main constructor leaves popWin
	 * null. Each instance must therefore be attached only to views whose cases use its own fields.
	 */
	private class ClickListenerImpl implements View.OnClickListener{

		private EditText et_nick;
		private TextView tv_nick;
		private TextView tv_comp;
		private TextView tv_compjc;
		private EditText et_comp;
		private EditText et_compjc;
		private InputMethodManager imm;
		private PopupWindow popWin;
		
		public ClickListenerImpl(PopupWindow popWin) {
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			this.popWin = popWin;
		}

		public ClickListenerImpl(TextView tv_nick,EditText et_nick,TextView tv_comp,EditText et_comp,TextView tv_compjc,EditText et_compjc) {
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			this.tv_nick = tv_nick;
			this.et_nick = et_nick;
			this.tv_comp = tv_comp;
			this.et_comp = et_comp;
			this.tv_compjc = tv_compjc;
			this.et_compjc = et_compjc;
		}
		
		
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.editinfo_btn_subit:		//提交用户的修改信息
				//隐藏键盘
				imm.hideSoftInputFromWindow(et_comp.getWindowToken(), 0);
				String phoneNo = sp_userinfo.getString("phone", "");
				// Stored in the fields so the handler can save them under "user" and "company"
				// once case 119 arrives. They are written only after the server reply.
				nicheng = et_nick.getText().toString().trim();
				comp = et_comp.getText().toString().trim();
				UpdateMy upm = new UpdateMy(EditInfo.this, mHandler, phoneNo, nicheng, comp);
				
				// The request's outcome arrives later through mHandler, not here.
				upm.execute();
				break;
			case R.id.editinfo_ibtn_last:		//返回键监听
				finish();
				break;
			case R.id.editinfo_civ_picture:		//设置登录头像
				boundPopWindow(EditInfo.this);
				break;
			case R.id.editinfo_btn_nickedit:	//设置更改昵称
				// Making the box focusable in touch mode and requesting focus before showSoftInput
				// gives the keyboard a focused target and triggers the select-all listener. The
				// other two edit cases repeat these steps.
				tv_nick.setVisibility(View.GONE);
				et_nick.setVisibility(View.VISIBLE);
				et_nick.setFocusable(true);
				et_nick.setFocusableInTouchMode(true);
				et_nick.requestFocus();
				imm.showSoftInput(et_nick, InputMethodManager.SHOW_FORCED);
				break;
			case R.id.editinfo_btn_comp:		//设置更改公司名称   
				tv_comp.setVisibility(View.GONE);
				et_comp.setVisibility(View.VISIBLE);
				et_comp.setFocusable(true);
				et_comp.setFocusableInTouchMode(true);
				et_comp.requestFocus();
				imm.showSoftInput(et_comp, InputMethodManager.SHOW_FORCED);
				break;
			case R.id.editinfo_btn_comp_jc:		//设置更改公司简称
				tv_compjc.setVisibility(View.GONE);
				et_compjc.setVisibility(View.VISIBLE);
				et_compjc.setFocusable(true);
				et_compjc.setFocusableInTouchMode(true);
				et_compjc.requestFocus();
				imm.showSoftInput(et_compjc, InputMethodManager.SHOW_FORCED);
				break;
			case R.id.editloginpic_btn_cancel:
				// popWin is set only by the popup constructor, so this case works only on the
				// listener attached to the cancel button.
				popWin.dismiss();
				break;
				
			}
		}
		
	}
	
}
