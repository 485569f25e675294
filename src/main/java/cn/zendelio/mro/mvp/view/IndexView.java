/*
 * Callbacks for the home page: machine registration, card login, pickup plan lookup and pickup
 * confirmation. Each has a success and a failure, and the last two also get a finish call.
 */
package cn.zendelio.mro.mvp.view;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.PickupSuccessResponse;
import cn.zendelio.mro.entity.QueryPickPlansResponse;
import cn.zendelio.mro.entity.registerMachineEntity;

public interface IndexView {
    void onRegisterMachineCallback(BaseEntity<registerMachineEntity> entity);
    void onRegisterMachineFailCallback(String error);
    /**
     * Also receives the card number that was checked, alongside the answer.
     */
    void LoginValidateCallback(BaseEntity<Boolean> entity, String cardNo);
    void LoginValidateFail(String error);
    void QueryPickupPlansCallback(BaseEntity<QueryPickPlansResponse> queryPickPlans, String cardNo);
    void QueryPickupPlansFail(String error);
    void QueryPickupPlansFinish();
    void PickSuccessCallback(BaseEntity<PickupSuccessResponse> entity);
    void PickSuccessFail(String error);
    void PickSuccessFinish();
}
