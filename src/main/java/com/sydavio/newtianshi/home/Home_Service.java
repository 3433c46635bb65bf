/*
 * Shows a full-screen swipeable banner of eight images with a row of dot indicators, and advances
 * it by itself every 2.5 seconds. onCreate builds one clickable View and one dot per drawable,
 * hands the views to a ViewPager and queues the first advance on ImageHandler. The handler keeps
 * its own page counter and, on each advance message, moves the pager one page and queues the next.
 * The page listener pauses the cycle while the user drags, restarts it when scrolling goes idle,
 * and reports each selected page back to the handler's counter before relighting the matching dot.
 */
package com.sydavio.newtianshi.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sydavio.newtianshi.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Home_Service extends Activity{
	private ArrayList<View> mView;                                                   //view的集合
	private ViewPager mViewPage;
	private LinearLayout pagestatuslayout;
	/**
	 * The length of this array sets both the number of pages and the number of dots.
	 */
	private int[] imageID=new int[]{R.drawable.pic1,R.drawable.pic2,R.drawable.pic3,R.drawable.pic4,
			R.drawable.pic5,R.drawable.pic6,R.drawable.pic7,R.drawable.pic8};

	/**
	 * Built with a weak reference so queued delayed messages do not keep this activity reachable.
	 */
	private ImageHandler handler =new ImageHandler(new WeakReference<Home_Service>(this));

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_service);
		
		mViewPage=(ViewPager)findViewById(R.id.home_service_viewpager);
		pagestatuslayout=(LinearLayout)findViewById(R.id.home_service_pagestatus_layout);
		mView=new ArrayList<View>();
		// Parallel to imageID: dot i belongs to page i.
		ImageView[] statusImage=new ImageView[imageID.length];
		for (int i = 0; i < imageID.length; i++) {
			statusImage[i]=new ImageView(this);
			// Dot 0 starts lit because the pager is put on page 0 below.
			if (i == 0) {
				statusImage[i].setImageResource(R.drawable.presence_online);
			}else {
				statusImage[i].setImageResource(R.drawable.presence_invisible);
			}
			pagestatuslayout.addView(statusImage[i]);
			View view=new View(this);
			view.setBackgroundResource(imageID[i]);
			// The click handler reads this index back through getId, so the toast reports 0 to 7.
			view.setId(i);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.w("Main_Home", "ID:"+v.getId());
					Toast.makeText(Home_Service.this, "你点击了图片："+v.getId(), Toast.LENGTH_LONG).show();
				}
			});
			mView.add(view);
		}
		mViewPage.setAdapter(new MyPagerAdapter(mView));
		// Matches the handler's starting counter of 0, so the first automatic advance goes to page
		// 1.
		mViewPage.setCurrentItem(0);
		// The first automatic advance comes after 2500 ms.
		handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
		mViewPage.setOnPageChangeListener(new PagerChangeListener(statusImage));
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
	
	
	private class PagerChangeListener implements OnPageChangeListener{
		private ImageView[] image;
		public PagerChangeListener(ImageView[] image) {
			this.image=image;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			 // 0, 1 and 2 match ViewPager's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING and
			 // SCROLL_STATE_SETTLING.
			 switch (arg0) {
	            case 1:// 手势滑动中
	                // Handling this message clears the queued advance and queues nothing, which is
	                // what stops the cycle.
	                handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
	                break;
	            case 2:// 界面切换中
	                break;
	            case 0:// 滑动结束，即切换完毕或者加载完毕
	                // After a manual swipe settles, the next advance comes 2500 ms later.
	                handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,ImageHandler.MSG_DELAY);
	                break;
	            }	
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		

		@Override
		public void onPageSelected(int arg0) {
			// If the handler is on page 2 and the user swipes to page 5, this sets the counter to
			// 5, so the next advance shows page 6 instead of 3.
			handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
			for (int i = 0; i < image.length; i++) {
				// The modulo maps any page number onto the eight dots, so page 10 lights dot 2.
				if (i==arg0%mView.size()) {
					image[i].setImageResource(R.drawable.presence_online);
				}else {
					image[i].setImageResource(R.drawable.presence_invisible);
				}
			}
		}
	}
	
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
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         */
        protected static final int MSG_PAGE_CHANGED  = 4;
        /**
         * The same delay is used for the first advance, for each re-arm after an advance, and for
         * restarting after a drag.
         */
        protected static final long MSG_DELAY        = 2500;
        
        /**
         * Changed only inside handleMessage on the handler's thread; it is incremented without
         * wrapping.
         */
        private int currentItem = 0;
        private WeakReference<Home_Service> weakReference;
 
        /**
         * The class is static, so besides this weak reference it holds no link to the activity.
         */
        protected ImageHandler(WeakReference<Home_Service> wk ) {
        	weakReference=wk;
        }
 
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("", "receive message " + msg.what);
            Home_Service activity = weakReference.get();
            if (activity == null) {
                //Activity已经回收，无需再处理UI了
                return ;
            }
            //检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
            if (activity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
            	// Because every handled message clears pending advances first, at most one advance
            	// stays queued, and a pause or page-change message cancels one already waiting.
            	activity.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Advances from the last recorded page, so after MSG_PAGE_CHANGED set it to 3
                    // this tick shows page 4.
                    currentItem++;
                    activity.mViewPage.setCurrentItem(currentItem);
                    //准备下次播放
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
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
	}
}
