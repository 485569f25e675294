/*
 * Handles the home screen's network steps: registering the device, validating a card login,
 * fetching pickup plans and confirming a pickup. Each method sends one ApiCenter call through
 * addSubscription with an ApiCallback on IndexView, and forwards success and failure to the view.
 * QueryPickupPlans and PickSuccess also notify the view from onFinish, while registration and
 * login leave onFinish empty.
 */
package cn.zendelio.mro.mvp.presenter;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.PickupSuccessResponse;
import cn.zendelio.mro.entity.QueryPickPlansResponse;
import cn.zendelio.mro.entity.parameters.QueryPickPlansRequest;
import cn.zendelio.mro.entity.registerMachineEntity;
import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.view.IndexView;
import cn.zendelio.mro.net.ApiCallback;
import cn.zendelio.mro.net.api.ApiCenter;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * 首页Presenter
 */
public class IndexPresenter extends BasePresenter<IndexView> {

    public IndexPresenter(IndexView mvpView) {
        attachView(mvpView);
    }

    public void registerMachine() {
        // Identifies the device to the server by its Android ID from DeviceUtils, and sends no
        // other argument.
        addSubscription(apiClient.getService(ApiCenter.class).registerMachine(DeviceUtils.getAndroidID()), new ApiCallback<BaseEntity<registerMachineEntity>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<registerMachineEntity> model) {

                mvpView.onRegisterMachineCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onRegisterMachineFailCallback(msg);


            }

            @Override
            public void onFinish() {
            }
        });
    }




    public void LoginValidate(String MachineCode, String CardNo) {
        addSubscription(apiClient.getService(ApiCenter.class).LoginValidate(MachineCode, CardNo), new ApiCallback<BaseEntity<Boolean>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<Boolean> model) {

                // CardNo is captured by the anonymous callback and returned with the Boolean
                // reply, so the view receives the card that was validated.
                mvpView.LoginValidateCallback(model,CardNo);
            }

            @Override
            public void onFailure(String msg) {

                LogUtils.e(msg);
                mvpView.LoginValidateFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void QueryPickupPlans(QueryPickPlansRequest request) {
        addSubscription(apiClient.getService(ApiCenter.class).QueryPickupPlans(request), new ApiCallback<BaseEntity<QueryPickPlansResponse>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<QueryPickPlansResponse> model) {

                // The card number is read back from the request object when the reply arrives, so
                // the view gets the card the plans were fetched for.
                mvpView.QueryPickupPlansCallback(model,request.getCardNo());
            }

            @Override
            public void onFailure(String msg) {
                mvpView.QueryPickupPlansFail(msg);

            }

            @Override
            public void onFinish() {
                // Notifies the view when the request ends, separately from the success or fail
                // callback.
                mvpView.QueryPickupPlansFinish();
            }
        });
    }


    /**
     * Extends the pickup confirmation with PrePickupOrderID and expects a PickupSuccessResponse,
     * and onFinish signals the view through PickSuccessFinish.
     */
    public void PickSuccess(String CardNo, String MachineCode, String CabNo, String RoadCode, int PickNum,int PrePickupOrderID) {
        addSubscription(apiClient.getService(ApiCenter.class).PickSuccess( CardNo,  MachineCode,  CabNo,  RoadCode, PickNum,PrePickupOrderID), new ApiCallback<BaseEntity<PickupSuccessResponse>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<PickupSuccessResponse> model) {
                mvpView.PickSuccessCallback(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.PickSuccessFail(msg);


            }

            @Override
            public void onFinish() {
                mvpView.PickSuccessFinish();
            }
        });
    }


}
