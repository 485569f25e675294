/*
 * Typed handle to the activity_index_goods layout, exposing the header, the grid, the button area,
 * a ShapeButton, and the back and title texts. inflate builds the views and bind resolves each id
 * in turn. A binding is returned only when all six views are found; otherwise bind throws
 * NullPointerException with the missing resource name. getRoot returns the RelativeLayout root.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

import com.hjq.shape.view.ShapeButton;

/**
 * A view binding for {@link android.app.Activity} instances of the
 * {@link activity_index_goods} layout.
 */
public final class ActivityIndexGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final GridView gvGoods;

  @NonNull
  public final ConstraintLayout rlBtn;

  @NonNull
  public final ShapeButton sbWh;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityIndexGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull GridView gvGoods,
      @NonNull ConstraintLayout rlBtn, @NonNull ShapeButton sbWh, @NonNull TextView tvBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.gvGoods = gvGoods;
    this.rlBtn = rlBtn;
    this.sbWh = sbWh;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately, so the method
    // binds the layout root in either case.
    View root = inflater.inflate(R.layout.activity_index_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexGoodsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order, so if both cl_header and gv_goods are missing, only cl_header is
    // reported.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.gv_goods;
      GridView gvGoods = rootView.findViewById(id);
      if (gvGoods == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      ConstraintLayout rlBtn = rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.sb_wh;
      ShapeButton sbWh = rootView.findViewById(id);
      if (sbWh == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires activity_index_goods to have a RelativeLayout at its top.
      return new ActivityIndexGoodsBinding((RelativeLayout) rootView, clHeader, gvGoods, rlBtn,
          sbWh, tvBack, tvTitle);
    }
    // Gives the full resource name in the message, e.g. cn.zendelio.mro:id/gv_goods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
