/*
 * A ListView subclass adding nothing but the two-argument constructor, so it can be declared in
 * layout XML.
 */
package com.sydavio.newtianshi.tianshi.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** PullToRefreshLayout 里可拉的列表：在顶部能下拉，在底部能上拉（由 PullToRefreshLayout 判断） */
public class PullableListView extends ListView {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
