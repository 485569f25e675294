/*
 * Binds a DebugView to BasePresenter and makes no requests of its own.
 */
package cn.zendelio.mro.mvp.presenter;

import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.view.DebugView;

public class DebugPresenter extends BasePresenter<DebugView> {
    public DebugPresenter(DebugView mvpView) {
        attachView(mvpView);
    }
}
