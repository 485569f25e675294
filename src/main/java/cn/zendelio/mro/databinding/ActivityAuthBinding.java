/*
 * Typed handle to the activity_auth layout. inflate turns the layout into views and bind looks up
 * the button, progress bar and three text views by id, so callers get non-null fields instead of
 * repeated findViewById calls. An instance is created only through bind, which either returns a
 * complete binding or throws NullPointerException naming the first id it could not find. getRoot
 * gives the RelativeLayout to pass to setContentView.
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
 * A view binding for {@link android.app.Activity} instances of the
 * {@link activity_auth} layout.
 */
public final class ActivityAuthBinding implements ViewBinding {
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

  private ActivityAuthBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTry,
      @NonNull ProgressBar pbLoadingdata, @NonNull TextView tvError,
      @NonNull TextView tvMachine, @NonNull TextView tvTitle) {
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
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand afterwards, so the result is always
    // bound to the layout's own root; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup stores its id before searching, so after a break id names the view that was not
    // found; reaching the end of the block returns instead.
    missingId: {
      id = R.id.btn_try;
      Button btnTry = rootView.findViewById(id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.pb_loadingdata;
      ProgressBar pbLoadingdata = rootView.findViewById(id);
      if (pbLoadingdata == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_machine;
      TextView tvMachine = rootView.findViewById(id);
      if (tvMachine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires activity_auth to have a RelativeLayout at its top; any other root view
      // throws ClassCastException.
      return new ActivityAuthBinding((RelativeLayout) rootView, btnTry, pbLoadingdata, tvError,
          tvMachine, tvTitle);
    }
    // Turns the numeric id into its full name for the message, e.g. cn.zendelio.mro:id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
