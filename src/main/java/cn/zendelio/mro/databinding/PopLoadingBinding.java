/*
 * Binds the pop_loading layout: a LinearLayout root with six required views, among them a
 * ScrollView, a ProgressBar and three TextViews. inflate creates the tree from the resource and
 * delegates to bind. bind looks up the ids in a fixed order and builds an immutable binding only
 * if every one is found with the expected type. A missing id ends in a NullPointerException naming
 * it.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

/**
 * A view binding class for the layout pop_loading.xml.
 */
public final class PopLoadingBinding implements ViewBinding {
  /**
   * Root view. bind casts its argument to LinearLayout, so another root type raises
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ScrollView slInfo;

  @NonNull
  public final ProgressBar spLoading;

  @NonNull
  public final TextView tvOutInfo;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is the sole creator and every field holds a view it found.
   */
  private PopLoadingBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ScrollView slInfo, @NonNull ProgressBar spLoading, @NonNull TextView tvOutInfo,
      @NonNull TextView tvTicket, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.slInfo = slInfo;
    this.spLoading = spLoading;
    this.tvOutInfo = tvOutInfo;
    this.tvTicket = tvTicket;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside inflate, so the returned view is this layout's root rather than the
    // parent. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out of this block leaves it naming the first
    // missing view. btn_close and tv_ticket are ids shared with pop_card, but lookups only search
    // rootView's tree.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = (Button) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.sl_info;
      // Cast to ScrollView. A differently typed view under sl_info raises ClassCastException
      // rather than the missing-view error.
      ScrollView slInfo = (ScrollView) rootView.findViewById(id);
      if (slInfo == null) {
        break missingId;
      }

      id = R.id.sp_loading;
      ProgressBar spLoading = (ProgressBar) rootView.findViewById(id);
      if (spLoading == null) {
        break missingId;
      }

      id = R.id.tv_out_info;
      TextView tvOutInfo = (TextView) rootView.findViewById(id);
      if (tvOutInfo == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = (TextView) rootView.findViewById(id);
      if (tvTicket == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new PopLoadingBinding((LinearLayout) rootView, btnClose, slInfo, spLoading, tvOutInfo,
          tvTicket, tvTip);
    }
    // The reported name comes from getResourceName on the failing id. Lookups stop at the first
    // miss, so at most one id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
