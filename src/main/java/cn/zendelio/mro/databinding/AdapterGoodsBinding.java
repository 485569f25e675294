/*
 * Typed handle to the adapter_goods row layout, whose LinearLayout root also serves as the
 * llGoodItem container. bind checks three ids, for the image, the name and the stock text, and
 * takes llGoodItem straight from the root without a lookup, so getRoot and llGoodItem return the
 * same view. Any missing id throws NullPointerException with its resource name.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

/**
 * A view binding for {@link ViewGroup} instances of the {@link adapter_goods} layout.
 */
public final class AdapterGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final LinearLayout llGoodItem;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStock;

  private AdapterGoodsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProduct,
      @NonNull LinearLayout llGoodItem, @NonNull TextView tvProductName,
      @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.llGoodItem = llGoodItem;
    this.tvProductName = tvProductName;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, optionally added to the parent, then handed to bind, the same steps as
    // the other bindings.
    View root = inflater.inflate(R.layout.adapter_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGoodsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_product;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this container: it cannot be missing, and
      // id keeps the previous value.
      LinearLayout llGoodItem = (LinearLayout) rootView;

      id = R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView tvStock = rootView.findViewById(id);
      if (tvStock == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llGoodItem.
      return new AdapterGoodsBinding((LinearLayout) rootView, ivProduct, llGoodItem, tvProductName,
          tvStock);
    }
    // Gives the full resource name in the message, e.g. cn.zendelio.mro:id/tv_stock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
