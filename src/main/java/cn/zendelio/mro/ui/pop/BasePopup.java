/*
 * Gives XPopup center popups a countdown: the handler calls the subclass's onTicket and onFinish,
 * with the first tick one second after onCreate. The count is not reset at that point, so it runs
 * from the total given to the constructor. On dismiss the handler is dropped, after which pause()
 * and resume() do nothing.
 */
package cn.zendelio.mro.ui.pop;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 基础弹窗封装。
 * <p>
 * 负责内置的倒计时逻辑，统一处理生命周期中的手动暂停、恢复与释放。
 */
public abstract class BasePopup extends CenterPopupView implements PopupHandlerCallback {

    // 驱动弹窗自动关闭倒计时的 Handler
    private PopupHandler handler;

    public BasePopup(Context context, int second) {
        super(context);
        handler = new PopupHandler(second, this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // 触发首次倒计时提示，等待 handler 在下一秒开始计算
        handler.sendEmptyMessageDelayed(PopupHandler.PopWhat, 1000);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (handler != null) {
            handler.removeMessages(PopupHandler.PopWhat);
            handler = null;
        }
    }

    @Override
    protected int getImplLayoutId() {
        // 通过抽象方法要求，具体布局由子类提供
        return getLayoutId();
    }

    protected abstract int getLayoutId();

    /**
     * 暂停 handler 的定时行为
     */
    public void pause() {
        if (handler != null) {
            handler.removeMessages(PopupHandler.PopWhat);
        }
    }

    /**
     * 恢复 handler 的倒计时，延迟 1000ms。
     */
    public void resume() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(PopupHandler.PopWhat, 1000);
        }
    }

}
