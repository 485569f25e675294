// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup), written from this app's callers:
// BaseViewBindingActivity builds it with XPopup.Builder.asLoading() / asLoading(msg) and calls setTitle.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * A spinner with an optional title below it. The view is built in code.
 */
public class LoadingPopupView extends CenterPopupView {

    private String title;
    private TextView titleView;

    public LoadingPopupView(Context context) {
        super(context);
    }

    /**
     * May be called before or after the first show; an empty title hides the text.
     */
    public LoadingPopupView setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            applyTitle();
        }
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setBackgroundColor(Color.WHITE);

        // A platform ProgressBar stands in for the loading view that XPopup inflates from its own
        // layout.
        panel.addView(new ProgressBar(getContext()));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.DKGRAY);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, pad / 2, 0, 0);
        panel.addView(titleView);
        applyTitle();

        // Fills the dialog window, so there is no gap between the panel and the outside.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void applyTitle() {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

}
