package cn.zendelio.mro.ui.pop;

import android.view.View;

/**
 * PopupLifecycleListener 统一管理弹窗的生命周期回调。
 * <p>
 * 通过回调获得弹窗实例，方便外部在弹窗创建、显示、刷卡、隐藏时执行与弹窗强绑定的业务逻辑，
 * 例如获取内部控件引用或刷新外部 UI 状态。
 */
public interface PopupLifecycleListener<P extends BaseCardPopup<?>> {

    /**
     * 刷卡时触发
     *
     * @param cardNo 读取到的卡号
     * @param popup  弹窗实例
     */
    default void onCardReceive(String cardNo, P popup) {

    }

    /**
     * 弹窗内容根视图创建完成后回调。
     * <p>
     * 可用于在内容初始化后立即拿到 ContentView，执行额外的 View 操作，例如绑定自定义事件、获取输入框焦点等。
     *
     * @param contentView 当前弹窗的内容根视图
     * @param popup       弹窗实例，便于外部持有以发起关闭或获取其他信息
     */
    default void onPopupCreated(View contentView, P popup) {

    }

    /**
     * 弹窗显示后回调。
     * <p>
     * 在窗口 show 完成后触发，适宜加载数据等操作。
     *
     * @param popup 弹窗实例
     */
    default void onPopupShow(P popup) {
    }

    /**
     * 弹窗消失后回调。
     * <p>
     * 适用于释放资源、保存状态、驱动后续流程。
     *
     * @param popup 弹窗实例
     */
    default void onPopupDismiss(P popup) {
    }
}
