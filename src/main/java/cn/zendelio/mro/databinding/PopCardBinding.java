/*
 * Binds the pop_card layout: a LinearLayout root holding a button, an EditText, an ImageView and a
 * TextView. inflate builds the tree from the resource and passes it to bind. bind looks up each of
 * the four ids in a fixed order and constructs the binding only when all are found. Otherwise it
 * throws naming the first missing one.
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

/**
 * A view binding class for the layout pop_card.xml.
 */
public final class PopCardBinding implements ViewBinding {
  /**
   * Root view. bind casts its argument to LinearLayout, so a differently typed root fails with
   * ClassCastException.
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
   * Private, so every instance comes from bind with all four views already checked non-null.
   */
  private PopCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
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
  public static PopCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root; attaching happens below only
    // on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.pop_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the missing view. The search
    // only covers rootView's tree, so the same id in another layout does not interfere.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = (Button) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.et_cardNo;
      EditText etCardNo = (EditText) rootView.findViewById(id);
      if (etCardNo == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = (ImageView) rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = (TextView) rootView.findViewById(id);
      if (tvTicket == null) {
        break missingId;
      }

      return new PopCardBinding((LinearLayout) rootView, btnClose, etCardNo, ivCard, tvTicket);
    }
    // getResourceName gives the readable name of the numeric id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
