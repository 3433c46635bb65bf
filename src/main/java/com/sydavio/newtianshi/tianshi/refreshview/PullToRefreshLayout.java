/*
 * Turns vertical drags over a list into a pull offset, off, which onLayout applies to the list,
 * head and foot together. On the first moves of each gesture, dispatchTouchEvent picks a
 * direction, but only when the list is at the matching edge and no refresh is running. It then
 * adds half the finger movement to off and cancels the drag for the list. Releasing past dist pins
 * off at dist or -dist, sets busy and calls the listener. The finish methods clear busy and post
 * hide to collapse the bar after one second.
 */
package com.sydavio.newtianshi.tianshi.refreshview;

import com.sydavio.newtianshi.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载。布局里只放一个可拉的列表（PullableListView/PullableGridView），
 * 头和尾在这里加上。在顶部下拉、在底部上拉超过头（尾）的高度后松手，调用 onRefresh/onLoadMore；
 * refreshFinish/loadmoreFinish 显示结果文字，一秒后收起。
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	// 正在刷新或加载，直到 refreshFinish/loadmoreFinish
	private boolean busy;
	private OnRefreshListener mListener;
	private View content;
	private TextView head, foot;
	// 头、尾的高度，也是松手即刷新（加载）的距离
	private final float dist;
	// off > 0 露出头，off < 0 露出尾
	private float lastY, off;
	// 本次触摸：1 下拉，-1 上拉，0 没拉
	private int pulling;
	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			off = 0;
			requestLayout();
		}
	};

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp converted to pixels, e.g. 120 px at density 2.
		dist = 60 * getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void refreshFinish(int refreshResult, String text) {
		// refreshResult is not used; only the text is shown.
		finish(head, text);
	}

	public void loadmoreFinish(int refreshResult, String text) {
		finish(foot, text);
	}

	private void finish(TextView tv, String text) {
		tv.setText(text);
		busy = false;
		// Removing any pending hide first means two finishes in a row still wait the full second.
		removeCallbacks(hide);
		postDelayed(hide, 1000);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list must be the only child in the layout XML. It is taken before head and foot are
		// added, and canPullDown/canPullUp cast it to AbsListView.
		content = getChildAt(0);
		head = bar(R.string.pull_to_refresh);
		foot = bar(R.string.pullup_to_load);
		addView(head);
		addView(foot);
	}

	private TextView bar(int text) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) dist));
		return tv;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With off 0 the head ends at 0 and the foot starts below the list, so both are out of
		// view. With off = 120 the head fills 0 to 120 and the list starts at 120.
		int o = (int) off, h = content.getMeasuredHeight();
		content.layout(0, o, content.getMeasuredWidth(), o + h);
		head.layout(0, o - head.getMeasuredHeight(), head.getMeasuredWidth(), o);
		foot.layout(0, o + h, foot.getMeasuredWidth(), o + h + foot.getMeasuredHeight());
	}

	/** 列表在顶部时能下拉；还没排版（没有子项）时按在顶部算 */
	private boolean canPullDown() {
		AbsListView v = (AbsListView) content;
		// && binds tighter than ||, so an empty adapter alone allows the pull. Otherwise the first
		// item must be at position 0 with its top not above the padding.
		return v.getCount() == 0 || v.getFirstVisiblePosition() == 0
				&& (v.getChildCount() == 0 || v.getChildAt(0).getTop() >= v.getPaddingTop());
	}

	/** 列表的最后一项全部露出时能上拉 */
	private boolean canPullUp() {
		AbsListView v = (AbsListView) content;
		// The same precedence applies: an empty adapter allows the pull, otherwise the last
		// child's bottom must sit within the bottom padding.
		return v.getCount() == 0 || v.getLastVisiblePosition() == v.getCount() - 1
				&& v.getChildAt(v.getChildCount() - 1).getBottom() <= v.getHeight() - v.getPaddingBottom();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// 拉动的距离减半
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			// The direction is tested on every move until one is chosen, and never while busy. A
			// drag that began as a scroll can therefore still turn into a pull once the list
			// reaches its edge.
			if (pulling == 0 && !busy) {
				pulling = dy > 0 && canPullDown() ? 1 : dy < 0 && canPullUp() ? -1 : 0;
				if (pulling != 0) {
					removeCallbacks(hide);
					// This clears a leftover offset from a finished refresh whose hide has not yet
					// run.
					off = 0;
				}
			}
			if (pulling == 0) {
				break;
			}
			if (pulling > 0) {
				// The offset is clamped at 0, so dragging back past the start does not reveal the
				// foot; the gesture stays a pull-down until release.
				off = Math.max(0, off + dy);
				head.setText(off >= dist ? R.string.release_to_refresh : R.string.pull_to_refresh);
			} else {
				off = Math.min(0, off + dy);
				foot.setText(-off >= dist ? R.string.release_to_load : R.string.pullup_to_load);
			}
			requestLayout();
			// The children receive a cancel instead of the move, so the list drops its own scroll
			// or press state.
			return cancelChildren(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling == 0) {
				break;
			}
			// The direction is saved before the reset because the branches below need it.
			int pulled = pulling;
			pulling = 0;
			// A cancelled gesture or a short pull snaps back: with dist 120, releasing at off 90
			// resets to 0.
			if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || Math.abs(off) < dist) {
				off = 0;
				requestLayout();
			} else if (pulled > 0) {
				busy = true;
				// Pinning off at dist keeps the head fully shown until refreshFinish.
				off = dist;
				head.setText(R.string.refreshing);
				requestLayout();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else {
				busy = true;
				off = -dist;
				foot.setText(R.string.loading);
				requestLayout();
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			}
			return cancelChildren(ev);
		}
		// This is normal dispatch. Returning true keeps this layout receiving the rest of the
		// gesture even when no child took the down event.
		super.dispatchTouchEvent(ev);
		return true;
	}

	// 拉动时列表不再滚动，松手也不算点击
	private boolean cancelChildren(MotionEvent ev) {
		// A copy is sent so the caller's event stays unchanged, and recycle returns the copy to
		// the pool.
		MotionEvent c = MotionEvent.obtain(ev);
		c.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(c);
		c.recycle();
		return true;
	}
}
