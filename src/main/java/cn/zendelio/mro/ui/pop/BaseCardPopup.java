/*
 * Shows a card-style popup on a plain AlertDialog whose window is transparent, dimmed by 0.6 and
 * kept from raising the soft keyboard, with a PopupHandler countdown that calls the subclass's
 * onTicket and onFinish. show() builds the dialog once. On its first call it also inflates
 * getLayoutId() into the window, then runs onCreate, the create hook and onPopupCreated. Every
 * call applies the size, restarts the countdown, then runs onShow, the show hook and onPopupShow.
 * Any dismissal goes through one listener that stops the countdown before onDismiss, the dismiss
 * hook and onPopupDismiss run.
 */
package cn.zendelio.mro.ui.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 基于原生 AlertDialog 的自定义 Popup。
 *
 * 相对于继承 {@code CenterPopupView}，这里自行设置窗口外观：
 * - 去除背景色（BackgroundDrawable(0)）
 * - 设置 FLAG_ALT_FOCUSABLE_IM
 * - 软键盘始终隐藏且不调整布局（SOFT_INPUT_STATE_ALWAYS_HIDDEN | SOFT_INPUT_ADJUST_NOTHING）
 * - 背景变暗 0.6
 *
 * @param <T> 子类自身类型（用于链式调用和生命周期回调）
 */
public abstract class BaseCardPopup<T extends BaseCardPopup<T>> implements PopupHandlerCallback {

    /**
     * Null until the first show(), then kept and reused by later calls, so the dismiss listener is
     * attached only once.
     */
    private AlertDialog dialog;
    private View contentView;
    /**
     * Set after the layout is inflated and the create callbacks have run, so those steps happen on
     * the first show only, however often the popup is reopened; a hook or listener set after that
     * never gets the create callback.
     */
    private boolean created = false;

    private final Context context;
    private final PopupHandler handler;
    /**
     * Full countdown length, kept so each show() can reset the handler to it.
     */
    private final int seconds;

    // 可选的生命周期监听
    private PopupLifecycleListener<T> lifecycleListener;
    // 可选的内容创建回调（在 onCreate 之后调用）
    private ViewConsumer onCreateHook;
    private Runnable onShowHook;
    private Runnable onDismissHook;

    public interface ViewConsumer { void accept(View v); }

    /**
     * Only builds the handler; no tick is queued until show().
     */
    public BaseCardPopup(Context context, int seconds) {
        this.context = context;
        this.seconds = seconds;
        this.handler = new PopupHandler(seconds, this);
    }

    /** 设置生命周期监听器（用于在 created/show/dismiss 等阶段获取回调） */
    public T setLifecycleListener(PopupLifecycleListener<T> l) {
        // Replaces any earlier listener; the subclasses' setListener methods route through here.
        this.lifecycleListener = l;
        return self();
    }

    /** 获取当前屏幕宽度（px） */
    protected int screenWidth() { return ScreenUtils.getScreenWidth(); }
    /** 获取当前屏幕高度（px） */
    protected int screenHeight() { return ScreenUtils.getScreenHeight(); }

    // 可选回调
    public T doOnCreate(ViewConsumer hook) { this.onCreateHook = hook; return self(); }
    /**
     * Each hook slot holds a single callback, so a later call replaces the earlier one.
     */
    public T doOnShow(Runnable hook) { this.onShowHook = hook; return self(); }
    public T doOnDismiss(Runnable hook) { this.onDismissHook = hook; return self(); }

    /** 返回自身类型，便于链式调用 */
    protected abstract T self();

    /**
     * Inflated with no parent, so the root's own layout width and height are not applied; the
     * window size comes from getPopupWidth and getPopupHeight instead.
     */
    protected abstract int getLayoutId();

    /**
     * 用于子类注入视图交互：在内容视图就绪后立即调用。
     */
    protected abstract void onCreate(View contentView);

    /**
     * 当 Dialog 完成 show() 后调用，可用于执行进场动画或初始化数据。
     */
    protected void onShow() {}

    /**
     * 当 Dialog 关闭后调用，可执行数据保存等收尾工作。
     */
    protected void onDismiss() {}

    /** 子类可覆写以控制宽度（默认自适应内容） */
    protected int getPopupWidth() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
    /** 子类可覆写以控制高度（默认自适应内容） */
    protected int getPopupHeight() { return ViewGroup.LayoutParams.WRAP_CONTENT; }

    /** 展示弹窗（创建 AlertDialog 并填充内容） */
    public final void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                window.setDimAmount(0.6f);
            }

            // Runs on every path that closes the dialog, not only dismiss(); removing the tick
            // first keeps a queued message from calling onFinish on a closed popup.
            dialog.setOnDismissListener(d -> {
                // 统一在这里做退场清理与回调
                handler.removeMessages(PopupHandler.PopWhat);
                BaseCardPopup.this.onDismiss();
                if (onDismissHook != null) onDismissHook.run();
                PopupLifecycleListener<T> l = lifecycleListener;
                if (l != null) l.onPopupDismiss(self());
            });
        }

        // Shown before the content is set because AlertDialog installs its own layout into the
        // window when first shown, which would replace a view set earlier.
        dialog.show();

        if (!created) {
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setContentView(contentView);
            }
            // onCreate runs before the hook and listener, so both see views the subclass has
            // already bound.
            onCreate(contentView);
            // 内容创建后的可选回调
            if (onCreateHook != null) onCreateHook.accept(contentView);
            PopupLifecycleListener<T> l = lifecycleListener;
            if (l != null) l.onPopupCreated(contentView, self());
            created = true;
        }

        // 应用尺寸与软键盘策略
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            // Evaluated on every show, so a subclass returning a share of screenWidth() picks up
            // the current width each time.
            window.setLayout(getPopupWidth(), getPopupHeight());
        }
        // The host Activity's window gets the same hidden-keyboard mode, and it stays set after
        // the popup closes.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // 启动 1s 计时器
        handler.removeMessages(PopupHandler.PopWhat);
        // The pending tick is cleared first so a repeated show() does not queue two, and the count
        // starts again so every show runs the full duration. The first tick arrives after 1000 ms.
        handler.setSeconds(seconds);
        handler.sendEmptyMessageDelayed(PopupHandler.PopWhat, 1000);

        // 展示后的可选回调
        onShow();
        if (onShowHook != null) onShowHook.run();
        PopupLifecycleListener<T> l = lifecycleListener;
        if (l != null) l.onPopupShow(self());
    }

    /** 关闭弹窗 */
    public final void dismiss() {
        // Does nothing before the first show or when already closed; cleanup happens in the
        // dismiss listener rather than here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Drops the pending tick without resetting the count, so resume() continues from the seconds
     * that were left.
     */
    public final void pause() {
        handler.removeMessages(PopupHandler.PopWhat);
    }

    public final void resume() {
        // Nothing is removed here. If a tick is already queued, the handler drops the earlier
        // message because another is pending, so the count still advances once per second. A
        // popup that is not showing gets no tick, as after dismiss.
        if (isShowing()) handler.sendEmptyMessageDelayed(PopupHandler.PopWhat, 1000);
    }

    /**
     * Null until the first show() has inflated the layout.
     */
    protected final View getContentView() { return contentView; }

    /**
     * Null before the first show(); after a dismiss it returns the same dialog, which show()
     * reuses.
     */
    protected final AlertDialog getDialog() { return dialog; }
}
