/*
 * Holds typed references to the views of the activity_openabinet layout, so callers can use them
 * without looking them up. A caller gets an instance from inflate, which builds the view tree from
 * the layout resource and hands it to bind, or calls bind directly on a tree that already exists.
 * bind finds every required id in turn. It then either passes all the views to the private
 * constructor or throws, naming the first id it could not find. getRoot returns the top-level
 * LinearLayout, for example to set it as an activity's content view.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

/**
 * A view binding class for the layout activity_openabinet.xml.
 */
public final class ActivityOpenabinetBinding implements ViewBinding {
  /**
   * Top-level view of the bound tree. bind casts the view it receives to LinearLayout, so a root
   * of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenA;

  @NonNull
  public final Button btnOpenB;

  @NonNull
  public final Button btnOpenC;

  @NonNull
  public final Button btnOpenZ;

  @NonNull
  public final TextView containerTitle;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final TextView openCabinetBack;

  @NonNull
  public final TextView timerTxt;

  /**
   * Private, so bind is the only way to create an instance. Each field is assigned once here and
   * never reassigned.
   */
  private ActivityOpenabinetBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpenA,
      @NonNull Button btnOpenB, @NonNull Button btnOpenC, @NonNull Button btnOpenZ,
      @NonNull TextView containerTitle, @NonNull LinearLayout llOne, @NonNull LinearLayout llThree,
      @NonNull TextView openCabinetBack, @NonNull TextView timerTxt) {
    this.rootView = rootView;
    this.btnOpenA = btnOpenA;
    this.btnOpenB = btnOpenB;
    this.btnOpenC = btnOpenC;
    this.btnOpenZ = btnOpenZ;
    this.containerTitle = containerTitle;
    this.llOne = llOne;
    this.llThree = llThree;
    this.openCabinetBack = openCabinetBack;
    this.timerTxt = timerTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenabinetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built without a parent's layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the root. attachToRoot stays false so
    // that the returned view is the inflated root rather than the parent, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_openabinet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenabinetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this labelled block therefore
    // leaves id holding the view that was missing, which the code after the block reports.
    missingId: {
      id = R.id.btn_open_a;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // the view with this id is not a Button.
      Button btnOpenA = (Button) rootView.findViewById(id);
      if (btnOpenA == null) {
        break missingId;
      }

      id = R.id.btn_open_b;
      Button btnOpenB = (Button) rootView.findViewById(id);
      if (btnOpenB == null) {
        break missingId;
      }

      id = R.id.btn_open_c;
      Button btnOpenC = (Button) rootView.findViewById(id);
      if (btnOpenC == null) {
        break missingId;
      }

      id = R.id.btn_open_z;
      Button btnOpenZ = (Button) rootView.findViewById(id);
      if (btnOpenZ == null) {
        break missingId;
      }

      id = R.id.containerTitle;
      TextView containerTitle = (TextView) rootView.findViewById(id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = (LinearLayout) rootView.findViewById(id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_three;
      LinearLayout llThree = (LinearLayout) rootView.findViewById(id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.open_cabinet_back;
      TextView openCabinetBack = (TextView) rootView.findViewById(id);
      if (openCabinetBack == null) {
        break missingId;
      }

      id = R.id.timerTxt;
      TextView timerTxt = (TextView) rootView.findViewById(id);
      if (timerTxt == null) {
        break missingId;
      }

      return new ActivityOpenabinetBinding((LinearLayout) rootView, btnOpenA, btnOpenB, btnOpenC,
          btnOpenZ, containerTitle, llOne, llThree, openCabinetBack, timerTxt);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    // Because lookups stop at the first miss, only that one id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
