/*
 * Binds the pop_auth_layout layout: a RelativeLayout root with a button, a progress bar and three
 * text views. inflate creates the tree from the resource and passes it to bind. bind looks up the
 * five ids in order and either wraps them in a new immutable binding or throws naming the first id
 * it could not find. getRoot returns the root for display.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

/**
 * A view binding class for the layout pop_auth_layout.xml.
 */
public final class PopAuthLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts its argument to RelativeLayout, so a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTry;

  @NonNull
  public final ProgressBar pbLoadingdata;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMachine;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only entry point. The fields are assigned once and stay non-null.
   */
  private PopAuthLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTry,
      @NonNull ProgressBar pbLoadingdata, @NonNull TextView tvError, @NonNull TextView tvMachine,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.pbLoadingdata = pbLoadingdata;
    this.tvError = tvError;
    this.tvMachine = tvMachine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAuthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAuthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by inflate itself, so the returned view is always the layout's own
    // root and never the parent.
    View root = inflater.inflate(R.layout.pop_auth_layout, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAuthLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup. Breaking out leaves id pointing at the missing
    // view.
    missingId: {
      id = R.id.btn_try;
      Button btnTry = (Button) rootView.findViewById(id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.pb_loadingdata;
      // Cast to ProgressBar. A view of another type under this id raises ClassCastException
      // instead of the missing-view error.
      ProgressBar pbLoadingdata = (ProgressBar) rootView.findViewById(id);
      if (pbLoadingdata == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_machine;
      TextView tvMachine = (TextView) rootView.findViewById(id);
      if (tvMachine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopAuthLayoutBinding((RelativeLayout) rootView, btnTry, pbLoadingdata, tvError,
          tvMachine, tvTitle);
    }
    // getResourceName converts the numeric id into its readable resource name for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
