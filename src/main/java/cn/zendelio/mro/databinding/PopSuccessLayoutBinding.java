/*
 * Binds the pop_success_layout tree, whose root is a RelativeLayout, to an error-tip image and a
 * tips text view. Inflating creates the tree and calls bind. bind checks the two ids in order and
 * returns a binding only when both are found, otherwise it throws naming the first one missing.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

public final class PopSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTipError;

  @NonNull
  public final TextView tvTips;

  private PopSuccessLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTipError,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivTipError = ivTipError;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added to parent after inflating, so parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.pop_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSuccessLayoutBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, so the thrown message names the first missing view.
    // If iv_tip_error is found but tv_tips isn't, it names tv_tips.
    int id;
    missingId: {
      id = R.id.iv_tip_error;
      ImageView ivTipError = rootView.findViewById(id);
      if (ivTipError == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new PopSuccessLayoutBinding((RelativeLayout) rootView, ivTipError, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
