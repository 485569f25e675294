/*
 * Backs an AdapterView list of products in which each row shows the product name, a stock label
 * and a picture loaded by Glide. Tapping a row passes that product's SKU to the GoodsCallback
 * given at construction. Row views are reused through a GoodsViewHolder kept in each view's tag.
 */
package cn.zendelio.mro.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zendelio.mro.R;
import cn.zendelio.mro.entity.goods.QueryProductResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    private List<QueryProductResponse> entityList = new ArrayList<>();
    private final LayoutInflater layoutInflater;
    private GoodsCallback callback;

    public GoodsAdapter(Context context, GoodsCallback callback) {
        layoutInflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so callers refresh the view
     * themselves after setting data.
     */
    public void setData(List<QueryProductResponse> entityList) {
        this.entityList = entityList;
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public Object getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder goodsViewHolder;
        // A new row inflates adapter_goods and stores its holder in the tag, while a recycled row
        // gets the same holder back, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_goods, parent, false);
            goodsViewHolder = new GoodsViewHolder(convertView);
            convertView.setTag(goodsViewHolder);
        } else {
            goodsViewHolder = (GoodsViewHolder) convertView.getTag();
        }
        goodsViewHolder.tv_product_name.setText(entityList.get(position).getProductName());
        goodsViewHolder.tv_stock.setText("库存：" + entityList.get(position).getQty());
        //清除复用视图上的旧图片请求
        Glide.with(convertView).clear(goodsViewHolder.iv_product);
        // Memory and disk caches are both skipped, so every bind fetches the picture again; when
        // loading fails, the icon_report_fill mipmap is shown.
        Glide.with(convertView).asDrawable()
                .load(entityList.get(position).getProductPic())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.icon_report_fill)
                .into(goodsViewHolder.iv_product);
        // The listener is set again on each bind so that a recycled row reports the SKU of its
        // current position.
        goodsViewHolder.ll_good_item.setOnClickListener(v -> callback.onItemClick(entityList.get(position).getSKU()));
        return convertView;
    }
}
