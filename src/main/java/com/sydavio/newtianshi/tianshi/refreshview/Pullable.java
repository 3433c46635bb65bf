package com.sydavio.newtianshi.tianshi.refreshview;

/**
 * PullToRefreshLayout 里的列表：能否下拉（在顶部）、能否上拉（在底部）
 */
interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
