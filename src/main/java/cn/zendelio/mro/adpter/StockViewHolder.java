/*
 * RecyclerView holder for one adapter_stock row. It finds the two text views, the button and the
 * container once, and StockAdapter, in the same package, reads its package-private fields
 * directly.
 */
package cn.zendelio.mro.adpter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zendelio.mro.R;

public class StockViewHolder extends RecyclerView.ViewHolder {
    TextView tv_stock;
    TextView tv_qty;
    Button btn_receive;
    LinearLayout ll_stock;
    public StockViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_stock = itemView.findViewById(R.id.tv_stock);
        tv_qty = itemView.findViewById(R.id.tv_qty);
        btn_receive = itemView.findViewById(R.id.btn_receive);
        ll_stock = itemView.findViewById(R.id.ll_stock);
    }
}
