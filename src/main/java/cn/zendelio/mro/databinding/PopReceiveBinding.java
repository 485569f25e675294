/*
 * Holds typed references to the views of the pop_receive layout, so callers need no id lookups.
 * Both inflate overloads build the view tree and hand it to bind. bind looks up each required
 * child by id and constructs the binding only when all six are found. Otherwise it throws, naming
 * the first missing id.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

public final class PopReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCut;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llReceive;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvQty;

  private PopReceiveBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCut, @NonNull LinearLayout llLoading, @NonNull LinearLayout llReceive,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCut = btnCut;
    this.llLoading = llLoading;
    this.llReceive = llReceive;
    this.pbLoading = pbLoading;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards by hand, so the returned root is the
    // layout's own root rather than the parent. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.pop_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReceiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before testing the lookup. A break from any step therefore leaves id
    // naming the first missing view, which the code after the block turns into the error text.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cut;
      Button btnCut = rootView.findViewById(id);
      if (btnCut == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_receive;
      LinearLayout llReceive = rootView.findViewById(id);
      if (llReceive == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view tree whose root is another type fails
      // with a ClassCastException.
      return new PopReceiveBinding((LinearLayout) rootView, btnAdd, btnCut, llLoading, llReceive,
          pbLoading, tvQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
