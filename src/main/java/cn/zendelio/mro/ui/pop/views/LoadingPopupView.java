/*
 * Loading popup that collects output lines in a scrolling text view and keeps the newest line in
 * sight until the user touches the scroll area; scrolling back to the bottom turns following on
 * again. showCloseBtn swaps the spinner for a close button, and the countdown closes the popup
 * when it ends.
 */
package cn.zendelio.mro.ui.pop.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.zendelio.mro.R;
import cn.zendelio.mro.databinding.PopLoadingBinding;
import cn.zendelio.mro.ui.pop.BasePopup;

import com.blankj.utilcode.util.StringUtils;

public class LoadingPopupView extends BasePopup {
    PopLoadingBinding binding;
    private boolean autoScroll = true;

    public LoadingPopupView(Context context, int second) {
        super(context, second);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_loading;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Touching outside does not close it; only the close button or the countdown does.
        popupInfo.isDismissOnTouchOutside = false;
        binding = PopLoadingBinding.bind(getPopupImplView());
        binding.btnClose.setOnClickListener(v -> dismiss());

        // 监听 ScrollView 滚动状态
        binding.slInfo.setOnTouchListener((v, event) -> {
            // Returning false leaves the touch to the ScrollView, so manual scrolling still works
            // after following stops.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                autoScroll = false;
            }
            return false;
        });

        binding.slInfo.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (isAtBottom()) {
                autoScroll = true;
            }
        });
    }

    @Override
    public void onTicket(int s) {
        if (binding != null) {
            binding.tvTicket.setVisibility(View.VISIBLE);
            binding.tvTicket.setText(StringUtils.getString(R.string.pop_ticket, s));
        }
    }

    public void appendOutInfo(String str) {
        // binding is set in onCreate, so this needs the popup to have been created first; each
        // entry is followed by a blank line.
        binding.tvOutInfo.append(str + "\n\n");
        if (autoScroll) {
            scrollToBottom();
        }
    }

    public void showCloseBtn() {
        binding.tvTip.setText("出货完成");
        binding.spLoading.setVisibility(View.GONE);
        binding.btnClose.setVisibility(View.VISIBLE);
    }

    private void scrollToBottom() {
        // Posted so the scroll runs after the appended text has been laid out.
        binding.slInfo.post(() -> binding.slInfo.fullScroll(View.FOCUS_DOWN));
    }

    private boolean isAtBottom() {
        // Being within 4 dp of the end counts as the bottom: at density 2, scrollY 600 plus height
        // 400 is 1000, which meets 1005 minus 8.
        return binding.slInfo.getScrollY() + binding.slInfo.getHeight() >=
                binding.slInfo.getChildAt(0).getMeasuredHeight() - dp(4);
    }

    private int dp(int dp) {
        // Adds 0.5 before truncating, to round: 4 dp at density 2.625 is 10.5 + 0.5, which gives
        // 11 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onFinish() {
        dismiss();
    }
}
