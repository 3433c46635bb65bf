/*
 * Supplies a ViewPager with a fixed list of views and makes it loop when there are two or more.
 */
package com.sydavio.newtianshi.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	/**
	 * Size taken once in the constructor; later changes to the list do not update it.
	 */
	private int viewCount = 0;
	private List<View> mView;
	
	public MyPagerAdapter(List<View> mView) {
		this.mView = mView;
		viewCount = mView !=null?mView.size():0;
		Log.e("MyPagerAdapter", "mView.size:"+viewCount);
	}
	@Override
    public int getCount() {
    	
        // Two or more views give a practically endless count to allow looping; otherwise the count
        // is the list size, 0 for a null list.
        return viewCount>1 ? Integer.MAX_VALUE : (mView == null ? 0 : mView.size());
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
    	if(viewCount>1){
    		// The same view object serves many positions: with 3 views, position 7 uses view 7 % 3
    		// = 1, so it is detached from any earlier parent before being added, because
    		// destroyItem removes nothing.
    		View view = mView.get(position % mView.size());
    		ViewPager parent = (ViewPager) view.getParent();
    		if (parent != null) {
    			parent.removeView(view);
    		}
    		((ViewPager) container).addView(view);
    		return view;
    	}else{
    		((ViewPager) container).addView(mView.get(position));
    		return mView.get(position);
    	}
    }
}
