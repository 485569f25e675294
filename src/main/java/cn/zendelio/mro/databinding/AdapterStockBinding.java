/*
 * Typed handle to the adapter_stock row layout, exposing the receive button, the quantity and
 * stock text views, and the root LinearLayout also as llStock. bind resolves three ids in order
 * and returns the binding only if all of them are present; otherwise it throws
 * NullPointerException naming the first one missing.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

/**
 * A view binding for {@link ViewGroup} instances of the {@link adapter_stock} layout.
 */
public final class AdapterStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReceive;

  @NonNull
  public final LinearLayout llStock;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvStock;

  private AdapterStockBinding(@NonNull LinearLayout rootView, @NonNull Button btnReceive,
      @NonNull LinearLayout llStock, @NonNull TextView tvQty, @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.llStock = llStock;
    this.tvQty = tvQty;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; whether the row is added to it is decided by
    // attachToParent alone.
    View root = inflater.inflate(R.layout.adapter_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_receive;
      Button btnReceive = rootView.findViewById(id);
      if (btnReceive == null) {
        break missingId;
      }

      // llStock is the root cast rather than looked up, because the layout root carries the
      // ll_stock id, so getRoot and llStock are one view.
      LinearLayout llStock = (LinearLayout) rootView;

      id = R.id.tv_qty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView tvStock = rootView.findViewById(id);
      if (tvStock == null) {
        break missingId;
      }

      // Arguments follow the constructor order: root, button, llStock, quantity and stock.
      return new AdapterStockBinding((LinearLayout) rootView, btnReceive, llStock, tvQty, tvStock);
    }
    // Gives the full resource name in the message, e.g. cn.zendelio.mro:id/tv_qty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
