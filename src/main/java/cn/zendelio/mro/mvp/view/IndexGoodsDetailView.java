/*
 * Receives the stock-detail outcome from IndexGoodsDetailPresenter as a response, a failure
 * message, or a finish signal sent after loading is hidden.
 */
package cn.zendelio.mro.mvp.view;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.goods.StockDetailResponse;
import cn.zendelio.mro.mvp.BaseView;

public interface IndexGoodsDetailView extends BaseView{
    void QueryProductStockDetailCallback(BaseEntity<StockDetailResponse> res);
    void QueryProductStockDetailFailCallback(String msg);
    void QueryProductStockDetailFinishCallback();
}
