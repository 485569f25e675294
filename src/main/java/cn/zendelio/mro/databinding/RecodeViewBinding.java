/*
 * Binds recode_view, whose root is the app's RecodeView class, to its subtitle, time and title
 * text views. inflate creates the tree and calls bind, which finds the three ids in order and
 * throws for the first missing one. getRoot returns the root typed as RecodeView, so callers need
 * no cast.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;
import cn.zendelio.mro.adpter.view.RecodeView;

public final class RecodeViewBinding implements ViewBinding {
  @NonNull
  private final RecodeView rootView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all four references already checked non-null.
   */
  private RecodeViewBinding(@NonNull RecodeView rootView, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RecodeView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params unless attachToParent is true; in that case it must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.recode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecodeViewBinding bind(@NonNull View rootView) {
    // id keeps the last id searched. If tv_subtitle is found but tv_time isn't, the block breaks
    // with id equal to R.id.tv_time, and tv_title is not searched.
    int id;
    missingId: {
      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RecodeView instance; a tree with a different root class makes this cast
      // throw ClassCastException.
      return new RecodeViewBinding((RecodeView) rootView, tvSubtitle, tvTime, tvTitle);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
