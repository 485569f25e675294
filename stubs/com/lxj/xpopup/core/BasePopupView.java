// Stand-in for XPopup's BasePopupView (com.lxj.xpopup), written from this app's callers:
// BasePopup, LoadingPopupView, MessagePopupView, BaseActivity, BaseViewBindingActivity, IndexActivity.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup shown in its own dialog window. The first show inflates getImplLayoutId() into this view
 * and runs onCreate, then the callback's onCreated; every show then runs onShow. Every dismissal,
 * also by an outside touch or the back key, runs onDismiss, then the callback's onDismiss.
 */
public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private Dialog dialog;
    private View implView;
    private boolean created = false;
    private boolean shown = false;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * 0 means the subclass builds its content itself in onCreate.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        if (implView == null && getChildCount() > 0) {
            return getChildAt(0);
        }
        return implView;
    }

    /**
     * Does nothing while showing, or when the activity is finishing or destroyed.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Dismissals that do not go through dismiss(): outside touch, back key, system.
            dialog.setOnDismissListener(d -> {
                if (!dialog.isShowing()) {
                    dismissed();
                }
            });
        }
        if (dialog.isShowing()) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                implView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                // Inflated against this FrameLayout, so the params are FrameLayout's.
                LayoutParams params = (LayoutParams) implView.getLayoutParams();
                params.gravity = Gravity.CENTER;
                addView(implView, params);
            }
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // BadTokenException: the window of the activity is already gone.
            return this;
        }
        shown = true;
        // onShow runs at once here, while XPopup runs it after its show animation.
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException ignore) {
            // The window was already removed together with its activity.
        }
        // onDismiss and the callback run at once here, while XPopup runs them after its dismiss
        // animation.
        dismissed();
    }

    /**
     * Dismisses only if the popup is showing.
     */
    public void smartDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dismiss();
        }
    }

    private void dismissed() {
        if (!shown) {
            return;
        }
        shown = false;
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
