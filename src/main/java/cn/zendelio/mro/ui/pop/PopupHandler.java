/*
 * Counts a popup's countdown in one-second steps on the main thread, reporting the seconds left
 * through onTicket and the end through onFinish. Callers start it by posting PopWhat with a 1000
 * ms delay; each tick then queues the next until the count is reached, and setSeconds restarts the
 * count.
 */
package cn.zendelio.mro.ui.pop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PopupHandler extends Handler {
    /**
     * 倒计时消息标识。
     */
    public static final int PopWhat = 10000;

    // 目标总时长和当前已经tick的次数，共同决定倒计时进度。
    private int seconds;
    private int tickets;

    // 对外暴露 tick/finish 事件的回调对象，通常指向持有 Handler 的弹窗。
    private final PopupHandlerCallback callback;

    public PopupHandler(int seconds, PopupHandlerCallback callback) {
        super(Looper.getMainLooper());
        this.setSeconds(seconds);
        this.callback = callback;
    }

    /**
     * 更新目标时长并重置计数。
     */
    public void setSeconds(int seconds) {
        this.seconds = seconds;
        this.tickets = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == PopWhat) {
            // 若队列中仍有待处理的同类消息，就忽略当前消息，避免重复累计计数。
            if (hasMessages(PopWhat)) {
                return;
            }
            // For seconds = 3, the ticks report 2 and then 1, and the third tick, 3 s after start,
            // calls onFinish; a value of 0 or less finishes on the first tick.
            tickets++;
            // 达到目标时长后通知外部结束倒计时。
            if (tickets >= seconds) {
                callback.onFinish();
            } else {
                int s = seconds - tickets;
                // 通过外部回调展示剩余秒数，同时控制消息再次入队形成秒级倒计时。
                callback.onTicket(s <= 0 ? 0 : s);
                sendEmptyMessageDelayed(PopWhat, 1000);
            }
        }
    }
}
