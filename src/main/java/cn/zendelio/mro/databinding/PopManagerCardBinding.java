/*
 * Holds typed references to the close button, card-number field, card image and ticket text of the
 * pop_manager_card layout, so callers look each one up only once. Either inflate overload builds
 * the view tree and passes its root to bind. bind resolves each child by id, stops at the first
 * one absent and throws with its name. bind can also be called directly on a tree inflated
 * elsewhere, provided its root is a LinearLayout.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

public final class PopManagerCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view handed to bind, not one looked
   * up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final EditText etCardNo;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvTicket;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PopManagerCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull EditText etCardNo, @NonNull ImageView ivCard, @NonNull TextView tvTicket) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etCardNo = etCardNo;
    this.ivCard = ivCard;
    this.tvTicket = tvTicket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopManagerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopManagerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it while attaching
    // stays under the caller's flag. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.pop_manager_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopManagerCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it holds the id that was not
    // found. For example, if btn_close and et_cardNo exist but iv_card does not, the message names
    // iv_card and tv_ticket is never searched.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.et_cardNo;
      EditText etCardNo = rootView.findViewById(id);
      if (etCardNo == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = rootView.findViewById(id);
      if (tvTicket == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // isn't a LinearLayout.
      return new PopManagerCardBinding((LinearLayout) rootView, btnClose, etCardNo, ivCard,
          tvTicket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
