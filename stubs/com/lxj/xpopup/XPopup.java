// Stand-in for XPopup (com.lxj.xpopup), written from this app's callers:
// BaseActivity, BaseViewBindingActivity, AuthActivity, IndexActivity.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    /**
     * Collects the settings, then builds a popup and hands them to it. Nothing is shown until the
     * popup's show().
     */
    public static class Builder {

        private final Context context;
        private SimpleCallback callback;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * Copies only the callback and the touch-outside flag onto the popup's own PopupInfo,
         * whereas XPopup's builder hands the popup its whole PopupInfo.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo.xPopupCallback = callback;
            popupView.popupInfo.isDismissOnTouchOutside = dismissOnTouchOutside;
            return popupView;
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public LoadingPopupView asLoading(String title) {
            LoadingPopupView popupView = new LoadingPopupView(context);
            popupView.setTitle(title);
            asCustom(popupView);
            return popupView;
        }

        public ConfirmPopupView asConfirm(String title, String content, String cancelText,
                                          String confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, cancelText,
                    confirmText, confirmListener, cancelListener, isHideCancel);
            asCustom(popupView);
            return popupView;
        }

        /**
         * XPopup builds an InputConfirmPopupView here; this stub reuses ConfirmPopupView with
         * input turned on and no button texts.
         */
        public ConfirmPopupView asInputConfirm(String title, String content,
                                               OnInputConfirmListener listener) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, null, null,
                    null, null, false).withInput(listener);
            asCustom(popupView);
            return popupView;
        }

    }

}
