/*
 * Binds pop_tips_layout to final fields for the six views under its LinearLayout root: two images,
 * a progress bar, a button and two text views. inflate builds the tree and defers to bind. bind
 * resolves the six ids in a fixed order and throws naming the first one absent, so a returned
 * binding always has every field set.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

public final class PopTipsLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind, exposed only through getRoot; never looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeTip;

  @NonNull
  public final ImageView ivTipError;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button openAgain;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextView tvTips;

  /**
   * Private: construction goes through bind, which has null-checked all seven arguments first.
   */
  private PopTipsLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeTip,
      @NonNull ImageView ivTipError, @NonNull ProgressBar loading, @NonNull Button openAgain,
      @NonNull TextView placeholder, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.closeTip = closeTip;
    this.ivTipError = ivTipError;
    this.loading = loading;
    this.openAgain = openAgain;
    this.placeholder = placeholder;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only combination that needs no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the tree to parent after inflating; with a null parent that addView
    // call throws NullPointerException.
    View root = inflater.inflate(R.layout.pop_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTipsLayoutBinding bind(@NonNull View rootView) {
    // Lookups run closeTip, iv_tip_error, loading, openAgain, placeholder, tv_tips. If closeTip
    // and iv_tip_error resolve but loading doesn't, id is R.id.loading when the block breaks, and
    // the remaining three are skipped.
    int id;
    missingId: {
      id = R.id.closeTip;
      ImageView closeTip = rootView.findViewById(id);
      if (closeTip == null) {
        break missingId;
      }

      id = R.id.iv_tip_error;
      ImageView ivTipError = rootView.findViewById(id);
      if (ivTipError == null) {
        break missingId;
      }

      id = R.id.loading;
      // Found views are cast to the declared field type on assignment, so a view at this id that
      // isn't a ProgressBar throws ClassCastException.
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.openAgain;
      Button openAgain = rootView.findViewById(id);
      if (openAgain == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; any other root type throws ClassCastException here
      // rather than a missing-id error.
      return new PopTipsLayoutBinding((LinearLayout) rootView, closeTip, ivTipError, loading,
          openAgain, placeholder, tvTips);
    }
    // The numeric id is turned back into its resource name so the message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
