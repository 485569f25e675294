/*
 * RecyclerView adapter that lists StockDetailResponse.Stock entries, shows getCabNo and getRoad
 * joined together along with the quantity, and hands the tapped entry to a StockCallback. The list
 * is held by reference: setData swaps it and clearData empties it in place, and both redraw the
 * list.
 */
package cn.zendelio.mro.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zendelio.mro.R;
import cn.zendelio.mro.entity.goods.StockDetailResponse;

import java.util.List;

public class StockAdapter extends RecyclerView.Adapter<StockViewHolder>{
    private List<StockDetailResponse.Stock> responses;
    private Context mContext;
    private StockCallback callback;

    public StockAdapter(Context context, List<StockDetailResponse.Stock> responses, StockCallback callback) {
        this.mContext = context;
        this.callback = callback;
        this.responses = responses;
    }

    /**
     * A null list is ignored and the current one stays shown.
     */
    public void setData(List<StockDetailResponse.Stock> responses) {
        if (responses!=null){
            this.responses = responses;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list itself, so a list the caller passed in is cleared for the caller too.
     */
    public void clearData() {
        if (responses!=null){
            responses.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_stock, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockViewHolder holder, int position) {
        // Plain string joining, e.g. "A" and "3" give "A3"; the quantity goes through
        // String.valueOf so that setText receives text.
        holder.tv_stock.setText(responses.get(position).getCabNo()+responses.get(position).getRoad());
        holder.tv_qty.setText(String.valueOf(responses.get(position).getQty()));
        // The button and the whole row report the same entry.
        holder.btn_receive.setOnClickListener(v -> callback.onItemClick(responses.get(position)));
        holder.ll_stock.setOnClickListener(v->callback.onItemClick(responses.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return responses == null?0:responses.size();
    }
}
