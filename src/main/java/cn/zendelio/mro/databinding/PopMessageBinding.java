/*
 * Wraps the pop_message layout, exposing its close button, tip image and message text as final
 * fields resolved once. The inflate overloads create the tree and hand its root to bind. bind
 * looks up each view by id, stops at the first one absent and throws with that id's resource name.
 * It works on any tree whose root is a LinearLayout containing these three ids.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

public final class PopMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView message;

  private PopMessageBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView ivTip, @NonNull TextView message) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivTip = ivTip;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only combination that needs no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is attached only after inflation and only when asked; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.pop_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMessageBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the exception names the first view missing, e.g. iv_tip
    // when btn_close was found.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      // The message view uses the platform id android.R.id.message instead of an app id, so the
      // layout must declare it as @android:id/message. On failure, getResourceName reports it
      // under the android package.
      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException here.
      return new PopMessageBinding((LinearLayout) rootView, btnClose, ivTip, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
