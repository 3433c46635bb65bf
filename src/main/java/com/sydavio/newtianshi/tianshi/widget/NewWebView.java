/*
 * Forwards every scroll change to an optional listener and also reports reaching the bottom or the
 * top of the page; without a listener it only scrolls.
 */
package com.sydavio.newtianshi.tianshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能听到滚动、到顶、到底的 WebView
 */
public class NewWebView extends WebView {

	public interface OnScrollChangeListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);

		void onPageTop(int l, int t, int oldl, int oldt);

		void onPageEnd(int l, int t, int oldl, int oldt);
	}

	private OnScrollChangeListener mListener;

	public NewWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener == null) {
			return;
		}
		mListener.onScrollChanged(l, t, oldl, oldt);
		// Content height is scaled before being compared with the scrolled bottom edge; the bottom
		// is tested first, so a page too short to scroll reports end, not top.
		if (getContentHeight() * getScale() - (getHeight() + getScrollY()) < 1) {
			mListener.onPageEnd(l, t, oldl, oldt);
		} else if (getScrollY() == 0) {
			mListener.onPageTop(l, t, oldl, oldt);
		}
	}
}
