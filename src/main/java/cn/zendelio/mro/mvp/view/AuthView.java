/*
 * Receives the device-registration outcome from AuthPresenter as a server response, a failure
 * message, and a finish signal.
 */
package cn.zendelio.mro.mvp.view;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.registerMachineEntity;
import cn.zendelio.mro.mvp.BaseView;

public interface AuthView extends BaseView{
    void onRegisterMachineCallback(BaseEntity<registerMachineEntity> res);
    void onRegisterMachineFailCallback(String msg);
    void onRegisterMachineFinishCallback();
}
