/*
 * Binds stu_view, rooted in the app's StuView class, to a RelativeLayout and six text views.
 * Inflation and direct binding both end in bind. bind resolves ll_right and then the text views in
 * a fixed order, throwing with the first missing id's name. Because the constructor is private,
 * every instance has all seven fields non-null.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;
import cn.zendelio.mro.adpter.view.StuView;

public final class StuViewBinding implements ViewBinding {
  /**
   * The view given to bind, cast to StuView and exposed through getRoot without further lookup.
   */
  @NonNull
  private final StuView rootView;

  /**
   * Must be a RelativeLayout in the layout, since findViewById's result is cast to this type on
   * assignment in bind.
   */
  @NonNull
  public final RelativeLayout llRight;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBuNum;

  @NonNull
  public final TextView tvCut;

  @NonNull
  public final TextView tvDiffNum;

  @NonNull
  public final TextView tvHuodao;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after checking that each of the seven child references is non-null.
   */
  private StuViewBinding(@NonNull StuView rootView, @NonNull RelativeLayout llRight,
      @NonNull TextView tvAdd, @NonNull TextView tvBuNum, @NonNull TextView tvCut,
      @NonNull TextView tvDiffNum, @NonNull TextView tvHuodao, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llRight = llRight;
    this.tvAdd = tvAdd;
    this.tvBuNum = tvBuNum;
    this.tvCut = tvCut;
    this.tvDiffNum = tvDiffNum;
    this.tvHuodao = tvHuodao;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public StuView getRoot() {
    return rootView;
  }

  @NonNull
  public static StuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StuViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then attaches only if asked. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.stu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StuViewBinding bind(@NonNull View rootView) {
    // Lookups run in field order. If ll_right, tv_add and tv_bu_num resolve but tv_cut doesn't, id
    // holds R.id.tv_cut and the message names it; tv_diff_num, tv_huodao and tv_name are never
    // searched.
    int id;
    missingId: {
      id = R.id.ll_right;
      RelativeLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_bu_num;
      TextView tvBuNum = rootView.findViewById(id);
      if (tvBuNum == null) {
        break missingId;
      }

      id = R.id.tv_cut;
      TextView tvCut = rootView.findViewById(id);
      if (tvCut == null) {
        break missingId;
      }

      id = R.id.tv_diff_num;
      TextView tvDiffNum = rootView.findViewById(id);
      if (tvDiffNum == null) {
        break missingId;
      }

      id = R.id.tv_huodao;
      TextView tvHuodao = rootView.findViewById(id);
      if (tvHuodao == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a StuView.
      return new StuViewBinding((StuView) rootView, llRight, tvAdd, tvBuNum, tvCut, tvDiffNum,
          tvHuodao, tvName);
    }
    // getResourceName maps the numeric id back to a package:type/name string. It throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
