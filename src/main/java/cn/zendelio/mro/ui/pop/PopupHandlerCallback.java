package cn.zendelio.mro.ui.pop;

/**
 * 提供 PopupHandler 定时器的回调接口。
 */
public interface PopupHandlerCallback {
    /**
     * Receives the remaining seconds, counting down from seconds - 1 to 1.
     */
    void onTicket(int s);

    /**
     * Called when the tick count reaches the target length.
     */
    void onFinish();
}
