// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout), written from
// this app's callers: the type OnRefreshListener.onRefresh receives (ReplenishmentActivity,
// IndexGoodsDetailActivity); the app calls nothing on it.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares no methods, unlike SmartRefreshLayout's RefreshLayout, which has finishRefresh,
 * autoRefresh and many more.
 */
public interface RefreshLayout {
}
