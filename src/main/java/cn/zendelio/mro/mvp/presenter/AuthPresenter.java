/*
 * Asks the server whether this device is registered and relays the outcome to the attached
 * AuthView. registerMachine sends the hardware code through ApiCenter. It maps the callback's
 * success, failure and finish events one-to-one onto the view's three matching methods. The view
 * is attached in the constructor, so mvpView is set before any request is made.
 */
package cn.zendelio.mro.mvp.presenter;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.registerMachineEntity;
import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.view.AuthView;
import cn.zendelio.mro.net.ApiCallback;
import cn.zendelio.mro.net.api.ApiCenter;

public class AuthPresenter extends BasePresenter<AuthView>{

    public AuthPresenter(AuthView view) {
        attachView(view);
    }

    //请求是否是合法设备
    public void registerMachine(String hardWareCode){
        addSubscription(apiClient.getService(ApiCenter.class).registerMachine(hardWareCode),new ApiCallback<BaseEntity<registerMachineEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<registerMachineEntity> res) {
                mvpView.onRegisterMachineCallback(res);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onRegisterMachineFailCallback(msg);
            }

            @Override
            public void onFinish() {
                mvpView.onRegisterMachineFinishCallback();
            }
        });
    }
}
