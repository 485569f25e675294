// Stand-in for XPopup's confirm popup (com.lxj.xpopup), written from this app's callers:
// BaseViewBindingActivity.showDialog calls XPopup.Builder.asConfirm(...).show(), AuthActivity
// calls asInputConfirm(title, content, s -> ...).show().
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Title, content and a confirm button, plus a cancel button unless hidden. A button calls its
 * listener (if any), then dismisses. Empty button texts fall back to 确定 / 取消. With an input
 * listener it also has a text field, whose text confirm hands to that listener.
 */
public class ConfirmPopupView extends CenterPopupView {

    private final String title;
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;
    private OnInputConfirmListener inputListener;

    public ConfirmPopupView(Context context, String title, String content, String cancelText,
                            String confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    /**
     * Input support is part of this class here, while XPopup returns a separate
     * InputConfirmPopupView from asInputConfirm.
     */
    public ConfirmPopupView withInput(OnInputConfirmListener inputListener) {
        this.inputListener = inputListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        panel.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(isEmpty(title) ? View.GONE : View.VISIBLE);
        panel.addView(titleView);

        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        contentView.setVisibility(isEmpty(content) ? View.GONE : View.VISIBLE);
        panel.addView(contentView);

        EditText input = new EditText(getContext());
        input.setSingleLine(true);
        if (inputListener != null) {
            panel.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        if (!isHideCancel) {
            Button cancel = new Button(getContext());
            cancel.setText(isEmpty(cancelText) ? "取消" : cancelText);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
            buttons.addView(cancel);
        }
        Button confirm = new Button(getContext());
        confirm.setText(isEmpty(confirmText) ? "确定" : confirmText);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (inputListener != null) {
                inputListener.onConfirm(input.getText().toString());
            }
            dismiss();
        });
        buttons.addView(confirm);
        panel.addView(buttons);

        // Fills the dialog window, so there is no gap between the panel and the outside.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

}
