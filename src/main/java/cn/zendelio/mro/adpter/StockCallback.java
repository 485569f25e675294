/*
 * Receives the stock entry whose row or button was tapped in StockAdapter.
 */
package cn.zendelio.mro.adpter;

import cn.zendelio.mro.entity.goods.StockDetailResponse;

public interface StockCallback {
    void onItemClick(StockDetailResponse.Stock stock);
}
