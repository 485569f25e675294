/*
 * Fetches stock details for one product on the current machine and reports them to
 * IndexGoodsDetailView. QueryProductStockDetail shows a loading message, then sends the request.
 * It uses the global Constant.MachineCode together with the given sku, so that code must already
 * be set when this is called.
 */
package cn.zendelio.mro.mvp.presenter;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.goods.StockDetailResponse;
import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.view.IndexGoodsDetailView;
import cn.zendelio.mro.net.ApiCallback;
import cn.zendelio.mro.net.api.ApiCenter;

import utils.Constant;

public class IndexGoodsDetailPresenter extends BasePresenter<IndexGoodsDetailView>{

    public IndexGoodsDetailPresenter(IndexGoodsDetailView view) {
        attachView(view);
    }

    public void QueryProductStockDetail(String sku){
        mvpView.showLoading("正在获取...");
        addSubscription(apiClient.getService(ApiCenter.class).QueryProductStockDetail(Constant.MachineCode,sku),new ApiCallback<BaseEntity<StockDetailResponse>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<StockDetailResponse> res) {
                mvpView.QueryProductStockDetailCallback(res);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.QueryProductStockDetailFailCallback(msg);
            }

            @Override
            public void onFinish() {
                // Loading is hidden on finish rather than in success or failure, so it closes on
                // either outcome before the view's own finish hook runs.
                mvpView.hideLoading();
                mvpView.QueryProductStockDetailFinishCallback();
            }
        });
    }

}
