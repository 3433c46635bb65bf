/*
 * Builds a home screen whose pager shows eight image pages in turn, with a row of indicator dots,
 * two buttons, and a block of text and image views placed over a layout by fractions of its size.
 * onCreate builds the pages and dots, hands them to the adapter and the page listener, and posts
 * the first tick to ImageHandler; each tick advances the pager and posts the next one 2500 ms
 * later. The handler and PagerChangeListener share one piece of state, whether a tick is queued:
 * any message the handler handles first drops queued ticks, a drag pauses the carousel, and the
 * IDLE scroll state restarts it. setPageText waits for the first global layout so the measured
 * size is known.
 */
package com.sydavio.newtianshi.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.Main;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The handler field and mViewPage are read from inside ImageHandler, and the size of mView is used
 * by PagerChangeListener to map a pager position to a dot.
 */
public class Main_Home extends Activity
{
	/**
	 * Moved both by user swipes and by ImageHandler's timed setCurrentItem calls.
	 */
	private ViewPager mViewPage;
	/**
	 * Receives one indicator ImageView per entry of imageID, in the same order as the pages.
	 */
	private LinearLayout pagestatuslayout;
	/**
	 * Page views in display order; its size is the modulus used to map a pager position to a dot.
	 */
	private ArrayList<View> mView;
	
	/**
	 * One drawable per carousel page; its length of 8 sets how many pages and dots onCreate
	 * builds.
	 */
	private int imageID[] = 
	{
			R.drawable.pic1, R.drawable.pic2,R.drawable.pic3
			,R.drawable.pic4,R.drawable.pic5,R.drawable.pic6
			,R.drawable.pic7,R.drawable.pic8
	};
	
    /**
     * Created by the field initializer, so it exists before onCreate posts the first tick, and it
     * uses the looper of the thread that constructs the activity.
     */
    private ImageHandler handler = new ImageHandler(new WeakReference<Main_Home>(this));

	/**
	 * Drives the auto-advance with a single self-reposting MSG_UPDATE_IMAGE; pause and resume come
	 * down only to whether such a message is queued.
	 */
	private static class ImageHandler extends Handler
	{
		/**请求更新显示的View。*/
		protected static final int MSG_UPDATE_IMAGE  = 1;
		/**请求暂停轮播。*/
		protected static final int MSG_KEEP_SILENT   = 2;
		/**请求恢复轮播。*/
		protected static final int MSG_BREAK_SILENT  = 3;
		/**
		 * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
		 * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
		 * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
		 */
		protected static final int MSG_PAGE_CHANGED  = 4;
		/**轮播间隔时间*/
		protected static final long MSG_DELAY = 2500;
		/**使用弱引用避免Handler泄露.这里的泛型参数可以不是Activity，也可以是Fragment等*/
		private WeakReference<Main_Home> weakReference;
		/**
		 * Index the next tick advances from; incremented on each tick and overwritten by
		 * MSG_PAGE_CHANGED with the pager's reported position. It is not wrapped to the page count
		 * here.
		 */
		private int currentItem = 0;    //当前页号,设为0表示第一页
		protected ImageHandler(WeakReference<Main_Home> wk)
		{
			weakReference = wk;
		}

		/**
		 * 这种方式会使得情况简单很多，当一个事件需要触发时，只要不让队列中存在该事件，
		 * 然后再发送一个事件，则会使之前发送的事件延后。实现很简单。
		 * */
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Log.d("", "receive message " + msg.what);
			// Null once the activity has been collected; the check must come before any access to
			// its fields.
			Main_Home activity = weakReference.get();
			if (activity == null)
			{
				//Activity已经回收，无需再处理UI了
				return ;
			}
			//检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题
			if (activity.handler.hasMessages(MSG_UPDATE_IMAGE))
			{
				// This runs for every message type. MSG_KEEP_SILENT therefore pauses,
				// MSG_UPDATE_IMAGE and MSG_BREAK_SILENT leave exactly one queued tick, and
				// MSG_PAGE_CHANGED also cancels a queued tick.
				activity.handler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch(msg.what)
			{
				case MSG_UPDATE_IMAGE:
					// No bound is applied here. If the page changes, the position the pager lands
					// on comes back through onPageSelected as MSG_PAGE_CHANGED.
					currentItem++;
					//切换到下一页
					activity.mViewPage.setCurrentItem(currentItem);
					//再次发送延时消息，准备轮播
					activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					// Each handled message first drops queued ticks, so a MSG_PAGE_CHANGED handled
					// after the post above cancels it. The IDLE branch of PagerChangeListener then
					// posts a fresh tick once scrolling stops.
					break;
				// Nothing is posted, and the removal above already dropped the queued tick. The
				// carousel stays paused until something posts MSG_UPDATE_IMAGE again.
				case MSG_KEEP_SILENT:
					//只要不发送消息就暂停了
					break;
				// Resumes by posting one delayed tick, so the next advance comes a full 2500 ms
				// later.
				case MSG_BREAK_SILENT:
					activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;
				// arg1 carries the position from onPageSelected. No tick is posted here, so
				// resuming relies on the pager reaching IDLE.
				case MSG_PAGE_CHANGED:
					//记录当前的页号，避免播放的时候页面显示不正确。
					currentItem = msg.arg1;
	                break;
				default:
					break;
			}
		}
	};
    /**
     * Order matters here. The adapter is set before page 0 is selected, and the page listener is
     * attached only after that selection. For that reason the dots' starting state is set in the
     * loop and not by the listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features are fixed once the content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_home);
        mViewPage=(ViewPager)findViewById(R.id.main_home_viewpager);
        pagestatuslayout=(LinearLayout)findViewById(R.id.main_home_pagestatus_layout);
        mView=new ArrayList<View>();
        // The dot views are kept in an array so PagerChangeListener can recolour them later.
        ImageView[] image=new ImageView[imageID.length];
        for (int i=0;i<imageID.length;i++)
		{
			image[i]=new ImageView(Main_Home.this);
			// Only the first dot starts highlighted, to match page 0.
			if (i==0)
			{
				image[i].setImageResource(R.drawable.presence_online);
			}else
			{
				image[i].setImageResource(R.drawable.presence_invisible);
			}
			pagestatuslayout.addView(image[i]);
			// A plain View carries the image as its background, so the drawable is stretched to
			// whatever size the pager gives the page.
			View view=new View(Main_Home.this);
			view.setBackgroundResource(imageID[i]);
			// The loop index doubles as the view id, so the click handler reports the page index,
			// from 0 to 7.
			view.setId(i);
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int id=v.getId();
					Log.w("Main_Home", "ID:"+id);
					Toast.makeText(Main_Home.this, "你点击了图片："+id, Toast.LENGTH_LONG).show();
				}
			});
			mView.add(view);
		}
        // MyPagerAdapter receives the same list whose size PagerChangeListener uses for its
        // modulus.
        mViewPage.setAdapter(new MyPagerAdapter(mView));
        mViewPage.setCurrentItem(0);
        //在onCreate中首次定时，定时发送消息
        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        // Receives the dot array built above, which holds the same instances that were added to
        // pagestatuslayout.
        mViewPage.setOnPageChangeListener(new PagerChangeListener(image));
        
        // Both buttons share one listener that dispatches on the view id.
        Button btn_service=(Button)findViewById(R.id.mainhome_btn_service);
        Button btn_store=(Button)findViewById(R.id.mainhome_btn_store);
        ButtonListner btnL=new ButtonListner();
        btn_service.setOnClickListener(btnL);
        btn_store.setOnClickListener(btnL);
        
        // This only registers a layout listener; the overlay views appear after the first layout
        // pass.
        setPageText();
    }
    
    
    /**
     * Places the overlay views inside the RelativeLayout, giving each a left and top margin taken
     * as a fraction of the layout's measured width and height, truncated by the int cast. Every
     * view is added in a single callback, so a later size change does not move them.
     */
    private void setPageText()
    {
    	final RelativeLayout rLayout=(RelativeLayout)findViewById(R.id.mainhome_text_layout);
    	ViewTreeObserver vto=rLayout.getViewTreeObserver();
    	// Measured sizes are zero until layout has run, hence the wait for the global-layout
    	// callback.
    	vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Removed first so the callback runs only once. Each addView below causes another
				// layout pass, which would otherwise add the whole set again.
				rLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				/*****************************************************************/
            	int height=rLayout.getMeasuredHeight();
            	// Example: a layout measured 1000 high and 720 wide puts this text at top 840 and
            	// left 36 (720 × 0.05).
            	int top=(int) (height*0.84);
            	int width=rLayout.getMeasuredWidth();
        		int left= (int) (width*0.05);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(left, top, 0, 0);//(left, top, right, bottom)
                TextView tv=new TextView(Main_Home.this);
                tv.setLayoutParams(layoutParams);
                // The font tag colours only the number; the rest of the string keeps the white
                // text colour set on tv below.
                Spanned s1 = Html.fromHtml("当前共有     <font color='#fc7f00' size='6'><b>1204</b></font>  台设备在线");
                tv.setText(s1);
                tv.setTextColor(0xffffffff);
                tv.setTextSize(12);
                rLayout.addView(tv);
                
                /***************************************************************/
            	int height1=rLayout.getMeasuredHeight();
            	// Example: at 1280 high, 1280 × 0.071 = 90.88, which the cast turns into 90.
            	int top1=(int) (height1*0.071);
            	int width1=rLayout.getMeasuredWidth();
        		int left1= (int) (width1*0.06);
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(left1, top1, 0, 0);//(left, top, right, bottom)
                ImageView view=new ImageView(Main_Home.this);
                view.setLayoutParams(layoutParams1);
                view.setImageResource(R.drawable.home011);
                rLayout.addView(view);
                /******************************************************************************/
            	int height3=rLayout.getMeasuredHeight();
            	// Unlike the other blocks, this text comes from a string resource rather than a
            	// literal.
            	int top3=(int) (height3*0.19);
            	int width3=rLayout.getMeasuredWidth();
        		int left3= (int) (width3*0.046);
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(left3, top3, 0, 0);//(left, top, right, bottom)
                TextView tv2=new TextView(Main_Home.this);
                tv2.setLayoutParams(layoutParams2);
                tv2.setText(Main_Home.this.getString(R.string.hello_world));
                tv2.setTextColor(0xffffffff);
                tv2.setTextSize(20);
                rLayout.addView(tv2);
                /******************************************************************************/
            	int height2=rLayout.getMeasuredHeight();
            	// With the 1000 by 720 example, this label sits at top 360 and left 18.
            	int top2=(int) (height2*0.36);
            	int width2=rLayout.getMeasuredWidth();
        		int left2= (int) (width2*0.025);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams4.setMargins(left2, top2, 0, 0);//(left, top, right, bottom)
                TextView tv4=new TextView(Main_Home.this);
                tv4.setLayoutParams(layoutParams4);
                tv4.setText("查看");
                // Padding is in pixels: 20 on the left and 5 above and below keep the label off
                // the edges of its background, and the right gets none.
                tv4.setPadding(20, 5, 0, 5);
                tv4.setBackgroundResource(R.drawable.main_111);
                tv4.setTextColor(0xff38a0ab);
                tv4.setTextSize(16);
                rLayout.addView(tv4);
                // The only overlay view that responds to taps; it opens Main with the new-task
                // flag, as the buttons do with their screens.
                tv4.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Log.i("Main_Home", "点击了查看按钮！");
						Intent intent_tianshi=new Intent(Main_Home.this,Main.class);
						intent_tianshi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent_tianshi);
					}
				});
                /***********************************************************************/
            	int height5=rLayout.getMeasuredHeight();
            	// The rows at 56.8% and 66.8% of the height stack two caption lines below the
            	// button.
            	int top5=(int) (height5*0.568);
            	int width5=rLayout.getMeasuredWidth();
        		int left5= (int) (width5*0.04);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams5.setMargins(left5, top5, 0, 0);//(left, top, right, bottom)
                TextView tv5=new TextView(Main_Home.this);
                tv5.setLayoutParams(layoutParams5);
                tv5.setText("随时、随地查看");
                tv5.setTextColor(0xff38a0ab);
                tv5.setTextSize(16);
                rLayout.addView(tv5);
                /***********************************************************************/
            	int height6=rLayout.getMeasuredHeight();
            	int top6=(int) (height6*0.668);
            	int width6=rLayout.getMeasuredWidth();
        		int left6= (int) (width6*0.04);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams6.setMargins(left6, top6, 0, 0);//(left, top, right, bottom)
                TextView tv6=new TextView(Main_Home.this);
                tv6.setLayoutParams(layoutParams6);
                tv6.setText("设备的运行状态");
                tv6.setTextColor(0xff38a0ab);
                tv6.setTextSize(16);
                rLayout.addView(tv6);
                /***********************************************************************/
            	int height7=rLayout.getMeasuredHeight();
            	int top7=(int) (height7*0.066);
            	int width7=rLayout.getMeasuredWidth();
        		// The four labels below sit near 35% of the width, with tops from 6.6% to 35.5%
        		// of the height. Each value at 64% of the width uses its label's top.
        		int left7= (int) (width7*0.37);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams7.setMargins(left7, top7, 0, 0);//(left, top, right, bottom)
                TextView tv7=new TextView(Main_Home.this);
                tv7.setLayoutParams(layoutParams7);
                tv7.setText("开机时间");
                tv7.setTextSize(11);
                tv7.setTextColor(0xff2db1bd);
                rLayout.addView(tv7);
                
                // Same 11 sp size and colour as the label above; only the height and width
                // fractions change.
                int height8=rLayout.getMeasuredHeight();
            	int top8=(int) (height8*0.155);
            	int width8=rLayout.getMeasuredWidth();
        		int left8= (int) (width8*0.35);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams8.setMargins(left8, top8, 0, 0);//(left, top, right, bottom)
                TextView tv8=new TextView(Main_Home.this);
                tv8.setLayoutParams(layoutParams8);
                tv8.setTextSize(11);
                tv8.setText("工作时间");
                tv8.setTextColor(0xff2db1bd);
                rLayout.addView(tv8);
                
                int height9=rLayout.getMeasuredHeight();
            	int top9=(int) (height9*0.252);
            	int width9=rLayout.getMeasuredWidth();
        		int left9= (int) (width9*0.34);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams9.setMargins(left9, top9, 0, 0);//(left, top, right, bottom)
                TextView tv9=new TextView(Main_Home.this);
                tv9.setLayoutParams(layoutParams9);
                tv9.setTextSize(11);
                tv9.setText("报警时间");
                tv9.setTextColor(0xff2db1bd);
                rLayout.addView(tv9);
                
                int height10=rLayout.getMeasuredHeight();
            	int top10=(int) (height10*0.355);
            	int width10=rLayout.getMeasuredWidth();
        		int left10= (int) (width10*0.33);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams10.setMargins(left10, top10, 0, 0);//(left, top, right, bottom)
                TextView tv10=new TextView(Main_Home.this);
                tv10.setLayoutParams(layoutParams10);
                tv10.setTextSize(11);
                tv10.setText("累计生产");
                tv10.setTextColor(0xff2db1bd);
                rLayout.addView(tv10);
                
                /***********************************************************/
                int height11=rLayout.getMeasuredHeight();
            	int top11=(int) (height11*0.066);
            	int width11=rLayout.getMeasuredWidth();
        		// This is the value column at 64% of the width. Its tops of 6.6%, 15.5%, 25.2%
        		// and 35.5% are the labels' above.
        		int left11= (int) (width11*0.64);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams11.setMargins(left11, top11, 0, 0);//(left, top, right, bottom)
                TextView tv11=new TextView(Main_Home.this);
                tv11.setLayoutParams(layoutParams11);
                tv11.setTextSize(11);
                // The values are fixed literals, and nothing here refreshes them after the overlay
                // is built.
                tv11.setText("04:00-18:00");
                tv11.setTextColor(0xff2db1bd);
                rLayout.addView(tv11);
                
                int height12=rLayout.getMeasuredHeight();
            	int top12=(int) (height12*0.155);
            	int width12=rLayout.getMeasuredWidth();
        		int left12= (int) (width12*0.64);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams12.setMargins(left12, top12, 0, 0);//(left, top, right, bottom)
                TextView tv12=new TextView(Main_Home.this);
                tv12.setLayoutParams(layoutParams12);
                tv12.setTextSize(11);
                tv12.setText("07:45-16:50");
                tv12.setTextColor(0xff2db1bd);
                rLayout.addView(tv12);
                
                int height13=rLayout.getMeasuredHeight();
            	int top13=(int) (height13*0.252);
            	int width13=rLayout.getMeasuredWidth();
        		int left13= (int) (width13*0.64);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams13 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams13.setMargins(left13, top13, 0, 0);//(left, top, right, bottom)
                TextView tv13=new TextView(Main_Home.this);
                tv13.setLayoutParams(layoutParams13);
                tv13.setTextSize(11);
                tv13.setText("12:15-12:19");
                tv13.setTextColor(0xff2db1bd);
                rLayout.addView(tv13);
                
                int height14=rLayout.getMeasuredHeight();
            	int top14=(int) (height14*0.355);
            	int width14=rLayout.getMeasuredWidth();
        		int left14= (int) (width14*0.64);//按比例退后
            	Log.i("MainHome","a="+rLayout.getMeasuredHeight()+"<>"+top
        				+"<>b="+rLayout.getWidth()+"<>"+left);
            	//进行动态布局
               	RelativeLayout.LayoutParams layoutParams14 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams14.setMargins(left14, top14, 0, 0);//(left, top, right, bottom)
                TextView tv14=new TextView(Main_Home.this);
                tv14.setLayoutParams(layoutParams14);
                tv14.setTextSize(11);
                tv14.setText("182件");
                tv14.setTextColor(0xff2db1bd);
                rLayout.addView(tv14);
			}
		});
    }
    
    /**
     * 用户选择目标
     */
    private class ButtonListner implements View.OnClickListener
    {
		@Override
		public void onClick(View v)
		{
			// Any id other than the two buttons falls through with no action.
			switch (v.getId())
			{
				case R.id.mainhome_btn_service:
					Intent intent_service=new Intent(Main_Home.this,Home_Service.class);
					intent_service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent_service);
					break;
				case R.id.mainhome_btn_store:
					Intent intent_store=new Intent(Main_Home.this,Home_Store.class);
					intent_store.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent_store);
					break;
			}
		}
    	
    }
    
    
    /**
     * Ties the pager's scroll states to the carousel timer and keeps the dots in step with the
     * selected page.
     */
    private class PagerChangeListener implements ViewPager.OnPageChangeListener
    {
    	
    	private ImageView[] image;
		public PagerChangeListener(ImageView[] image)
    	{
    		this.image=image;
		}
		@Override
		public void onPageScrollStateChanged(int state)
		{
			switch (state)
			{
				// Posts a tick when the pager comes to rest. After any scroll this is what
				// restarts the carousel, including a scroll whose MSG_PAGE_CHANGED cleared the
				// queue.
				case ViewPager.SCROLL_STATE_IDLE:
					//初始状态，view停止后发送延时消息，准备轮播
					handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
					break;
				// Sent without delay, so the handler drops the queued tick at once and the page
				// does not jump while the user holds it.
				case ViewPager.SCROLL_STATE_DRAGGING:
					//当页面被用户拖动时，重置消息状态，处理手动滑动与自动播放的逻辑
					handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
					break;
				// Nothing is done while settling; the tick is posted only once IDLE is reached.
				case ViewPager.SCROLL_STATE_SETTLING:
					break;
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			
		}
		/**
		 * The position is sent unreduced so currentItem follows the pager's own index, while the
		 * dots below use the reduced value.
		 */
		@Override
		public void onPageSelected(int position)
		{
			//发送消息更新页号
			handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
			for (int i = 0; i < image.length; i++)
			{
				// Example: with 8 views, position 9 maps to dot 1. The reduction repeats on each
				// pass but leaves the value unchanged after the first.
				position=position%mView.size();
				if (i==position)
				{
					image[i].setImageResource(R.drawable.presence_online);
				}else
				{
					image[i].setImageResource(R.drawable.presence_invisible);
				}
			}
		}
    }
}
