// Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh.layout), written
// from this app's callers: ReplenishmentActivity, IndexGoodsDetailActivity.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

}
