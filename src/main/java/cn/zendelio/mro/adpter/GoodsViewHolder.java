/*
 * Holds the four views of one adapter_goods row, looked up once when the row is inflated so that
 * GoodsAdapter can rebind the row without searching the view tree again.
 */
package cn.zendelio.mro.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendelio.mro.R;

public class GoodsViewHolder {
    public LinearLayout ll_good_item;
    public TextView tv_product_name;
    public TextView tv_stock;
    public ImageView iv_product;
    public GoodsViewHolder(View view){
        ll_good_item = view.findViewById(R.id.ll_good_item);
        tv_product_name = view.findViewById(R.id.tv_product_name);
        tv_stock = view.findViewById(R.id.tv_stock);
        iv_product = view.findViewById(R.id.iv_product);
    }
}
