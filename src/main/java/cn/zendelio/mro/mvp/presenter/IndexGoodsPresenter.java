/*
 * Loads the product list for a given machine code and passes it to IndexGoodsView. QueryProduct
 * shows a loading message and sends the request. It routes success to QueryProductCallback and
 * failure to QueryProductFailCallback.
 */
package cn.zendelio.mro.mvp.presenter;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.goods.QueryProductResponse;
import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.view.IndexGoodsView;
import cn.zendelio.mro.net.ApiCallback;
import cn.zendelio.mro.net.api.ApiCenter;

import java.util.List;

public class IndexGoodsPresenter extends BasePresenter<IndexGoodsView>{

    public IndexGoodsPresenter(IndexGoodsView view) {
        attachView(view);
    }

    public void QueryProduct(String machineCode){
        mvpView.showLoading("正在获取商品...");
        addSubscription(apiClient.getService(ApiCenter.class).QueryProduct(machineCode),new ApiCallback<BaseEntity<List<QueryProductResponse>>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<List<QueryProductResponse>> res) {
                mvpView.QueryProductCallback(res);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.QueryProductFailCallback(msg);
            }

            @Override
            public void onFinish() {
                // Hiding loading here removes the indicator after both success and failure. For
                // that reason the view has no separate finish hook.
                mvpView.hideLoading();
            }
        });
    }
}
