/*
 * A GridView subclass adding nothing but the two-argument constructor, so it can be declared in
 * layout XML.
 */
package com.sydavio.newtianshi.tianshi.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** PullToRefreshLayout 里可拉的表格：在顶部能下拉，在底部能上拉（由 PullToRefreshLayout 判断） */
public class PullableGridView extends GridView {

	public PullableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
