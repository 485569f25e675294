/*
 * Centered popup where the user picks a quantity between 1 and the current stock's qty with minus
 * and plus buttons. The hosting context must implement PopReceiveCallback, which hears each show
 * and dismiss. enable swaps the form for a loading view and detaches the buttons. setStock must be
 * called before plus is tapped.
 */
package cn.zendelio.mro.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.zendelio.mro.R;
import cn.zendelio.mro.databinding.PopReceiveBinding;
import cn.zendelio.mro.entity.goods.StockDetailResponse;

import com.lxj.xpopup.core.CenterPopupView;

public class PopReceive extends CenterPopupView implements View.OnClickListener {

    /**
     * Quantity chosen in the popup; it starts at 1 and goes back to 1 on each dismiss.
     */
    private int qty = 1;
    private StockDetailResponse.Stock stock;
    private PopReceiveBinding binding;
    private final PopReceiveCallback callback;

    public PopReceive(@NonNull Context context) {
        super(context);
        // The context must implement PopReceiveCallback, or this cast throws ClassCastException
        // during construction.
        callback = (PopReceiveCallback) context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // binding stays null until onCreate binds the layout from getImplLayoutId, so enable only
        // works after this has run.
        binding = PopReceiveBinding.bind(getPopupImplView());
        binding.tvQty.setText(String.valueOf(qty));
        binding.btnCut.setOnClickListener(this);
        binding.btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cut) {
            // Lower bound is 1: at qty 1, minus does nothing.
            if (qty <= 1) {
                return;
            }
            qty = qty - 1;
            binding.tvQty.setText(String.valueOf(qty));
        }
        if (v.getId() == R.id.btn_add) {
            // Upper bound is the stock's qty. With stock 3, plus goes 1 to 2 to 3 and then stops.
            if (qty >= stock.getQty()) {
                return;
            }
            qty = qty + 1;
            binding.tvQty.setText(String.valueOf(qty));
        }
    }

    public void setStock(StockDetailResponse.Stock stock) {
        this.stock = stock;
    }

    public StockDetailResponse.Stock getStock() {
        return stock;
    }

    public int getQty() {
        return qty;
    }

    public void enable(boolean isEnable) {
        if (isEnable) {
            binding.llReceive.setVisibility(VISIBLE);
            binding.llLoading.setVisibility(GONE);
            // Re-attaching the listeners makes the buttons work again after enable(false).
            binding.btnAdd.setOnClickListener(this);
            binding.btnCut.setOnClickListener(this);
        } else {
            binding.llReceive.setVisibility(GONE);
            binding.llLoading.setVisibility(VISIBLE);
            // Clearing the listeners makes the buttons do nothing while the loading view shows.
            binding.btnAdd.setOnClickListener(null);
            binding.btnCut.setOnClickListener(null);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Resetting here lets the next show start at 1.
        qty = 1;
        callback.onPopReceiveDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Redraws the quantity, because the reset in onDismiss did not update the text.
        binding.tvQty.setText(String.valueOf(qty));
        callback.onPopReceiveShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_receive;
    }

    public interface PopReceiveCallback {

        void onPopReceiveDismiss();

        void onPopReceiveShow();
    }
}
