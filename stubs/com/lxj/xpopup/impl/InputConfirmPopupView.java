// Stand-in for XPopup's input confirm popup (com.lxj.xpopup), written from this app's callers:
// AuthActivity calls XPopup.Builder.asInputConfirm(title, content, s -> ...).show().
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
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Title, content, an EditText and cancel / confirm buttons. Confirm hands the typed text to the
 * listener, then dismisses; cancel only dismisses.
 */
public class InputConfirmPopupView extends CenterPopupView {

    private final String title;
    private final String content;
    private final OnInputConfirmListener listener;

    public InputConfirmPopupView(Context context, String title, String content,
                                 OnInputConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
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
        contentView.setVisibility(isEmpty(content) ? View.GONE : View.VISIBLE);
        panel.addView(contentView);

        EditText input = new EditText(getContext());
        input.setSingleLine(true);
        panel.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(input.getText().toString());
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
