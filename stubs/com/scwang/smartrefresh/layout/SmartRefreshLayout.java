// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's
// callers: ReplenishmentActivity, IndexGoodsDetailActivity and their bindings. The pull gesture and
// spinner come from androidx SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A pull or autoRefresh() shows the spinner and calls the listener; finishRefresh hides the
 * spinner after the given delay. There is no load-more footer: the load-more settings are kept as
 * state only.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = () -> setRefreshing(false);

    // Spelled out: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;
    private boolean disableContentWhenLoading = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called by SwipeRefreshLayout when a pull is released far enough.
        super.setOnRefreshListener(this::notifyRefresh);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Shows the spinner and calls the listener. Ignored while a refresh is already running.
     */
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        notifyRefresh();
        return true;
    }

    public void finishRefresh(int delayMs) {
        finishRefresh(delayMs, true);
    }

    /**
     * success only matters to the real library's header text; the spinner hides either way.
     */
    public void finishRefresh(int delayMs, boolean success) {
        handler.removeCallbacks(finishTask);
        if (delayMs <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            setRefreshing(false);
        } else {
            handler.postDelayed(finishTask, Math.max(0, delayMs));
        }
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    /**
     * Here the flag blocks touches during a refresh, while in SmartRefreshLayout it covers
     * load-more and setDisableContentWhenRefresh covers refresh.
     */
    public void setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While refreshing, touches are swallowed so the content cannot take them.
        if (disableContentWhenLoading && isRefreshing()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void notifyRefresh() {
        // A finish still pending from the previous refresh must not end this one.
        handler.removeCallbacks(finishTask);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

}
