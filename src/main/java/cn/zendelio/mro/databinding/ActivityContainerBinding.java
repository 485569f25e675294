/*
 * View binding for the activity_container layout. inflate builds the view tree and passes it to
 * bind, which looks up each required child by ID. bind wraps the children and the root in one
 * object whose final fields give typed access to sixteen buttons, four text views and one inner
 * LinearLayout. If any child is missing, bind throws a NullPointerException naming that resource
 * instead of returning a partly filled binding.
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

public final class ActivityContainerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and is set once by the constructor from a lookup that bind
   * has already checked for null.
   */
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnA;

  @NonNull
  public final Button btnB;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnC;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final TextView containerBack;

  @NonNull
  public final TextView containerTitle;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView timerTxt;

  @NonNull
  public final TextView tvShowstr;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private ActivityContainerBinding(@NonNull LinearLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnA, @NonNull Button btnB, @NonNull Button btnBack,
      @NonNull Button btnC, @NonNull Button btnClear, @NonNull Button btnSure,
      @NonNull TextView containerBack, @NonNull TextView containerTitle, @NonNull LinearLayout llTop,
      @NonNull TextView timerTxt, @NonNull TextView tvShowstr) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnBack = btnBack;
    this.btnC = btnC;
    this.btnClear = btnClear;
    this.btnSure = btnSure;
    this.containerBack = containerBack;
    this.containerTitle = containerTitle;
    this.llTop = llTop;
    this.timerTxt = timerTxt;
    this.tvShowstr = tvShowstr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root gets layout parameters made for
    // that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_container, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out past the constructor call. id still holds the ID
    // being looked up, so the error names the first missing view in this order.
    missingId: {
      // For example, if btn_0 through btn_9 are found but btn_a is absent, the block exits at the
      // btn_a check with id equal to R.id.btn_a, and no later view is searched.
      id = R.id.btn_0;
      Button btn0 = rootView.findViewById(id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      Button btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      Button btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      Button btn6 = rootView.findViewById(id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      Button btn7 = rootView.findViewById(id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      Button btn8 = rootView.findViewById(id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      Button btn9 = rootView.findViewById(id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_a;
      Button btnA = rootView.findViewById(id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btn_b;
      Button btnB = rootView.findViewById(id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_c;
      Button btnC = rootView.findViewById(id);
      if (btnC == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.container_back;
      TextView containerBack = rootView.findViewById(id);
      if (containerBack == null) {
        break missingId;
      }

      id = R.id.containerTitle;
      TextView containerTitle = rootView.findViewById(id);
      if (containerTitle == null) {
        break missingId;
      }

      // This lookup is typed as LinearLayout, so a view of another type under ll_top fails with a
      // ClassCastException rather than the missing-view error.
      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.timerTxt;
      TextView timerTxt = rootView.findViewById(id);
      if (timerTxt == null) {
        break missingId;
      }

      id = R.id.tv_showstr;
      TextView tvShowstr = rootView.findViewById(id);
      if (tvShowstr == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The cast requires the layout's root to
      // be a LinearLayout; otherwise a ClassCastException is thrown here.
      return new ActivityContainerBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnA, btnB, btnBack, btnC, btnClear, btnSure, containerBack,
          containerTitle, llTop, timerTxt, tvShowstr);
    }
    // getResourceName returns the full "package:type/name" form, for example
    // "cn.zendelio.mro:id/btn_0".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks any required ID fails at bind time rather than
    // later, when the field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
