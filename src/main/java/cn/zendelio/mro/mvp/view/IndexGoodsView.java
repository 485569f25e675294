/*
 * Receives the product list or a failure message from IndexGoodsPresenter. The presenter hides
 * loading itself, so no finish hook is needed.
 */
package cn.zendelio.mro.mvp.view;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.goods.QueryProductResponse;
import cn.zendelio.mro.mvp.BaseView;

import java.util.List;

public interface IndexGoodsView extends BaseView{
    void QueryProductCallback(BaseEntity<List<QueryProductResponse>> res);
    void QueryProductFailCallback(String msg);
}
