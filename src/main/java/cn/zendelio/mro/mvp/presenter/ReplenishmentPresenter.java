/*
 * Backs the replenishment screen with two requests to ApiCenter: QueryRoad fetches the machine's
 * roads and Replenish posts a ReplenishmentModel. Both go through addSubscription with an
 * ApiCallback on ReplenishmentView, and each forwards success and failure to its own view
 * callbacks.
 */
package cn.zendelio.mro.mvp.presenter;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryRoadEntity;
import cn.zendelio.mro.entity.parameters.ReplenishmentModel;
import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.view.ReplenishmentView;
import cn.zendelio.mro.net.ApiCallback;
import cn.zendelio.mro.net.api.ApiCenter;

import java.util.List;

public class ReplenishmentPresenter extends BasePresenter<ReplenishmentView> {
    public ReplenishmentPresenter(ReplenishmentView mvpView) {
        attachView(mvpView);
    }
    /**
     * 查询柜体智能柜列表
     * @param MachineCode
     */
    public void QueryRoad(String MachineCode) {
        // Sends the same QueryRoad request as the other presenters, but the reply goes to this
        // view's own callbacks.
        addSubscription(apiClient.getService(ApiCenter.class).QueryRoad(MachineCode), new ApiCallback<BaseEntity<List<QueryRoadEntity>>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<List<QueryRoadEntity>> model) {

                mvpView.QueryRoadCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.QueryRoadFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The model is sent whole, carrying the card number, machine code and Rode list set by the
     * caller, and the Boolean reply goes to ReplenishCallback.
     */
    public void Replenish(ReplenishmentModel replenishmentModel) {
        addSubscription(apiClient.getService(ApiCenter.class).Replenish( replenishmentModel), new ApiCallback<BaseEntity<Boolean>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<Boolean> model) {

                mvpView.ReplenishCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.ReplenishFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }
}
