/*
 * Gives typed access to the views of the activity_replenishment layout: the root LinearLayout and
 * fifteen required child views. These include a ListView and a SmartRefreshLayout from the
 * smartrefresh library. inflate creates the tree from the layout resource and delegates to bind.
 * bind walks the fixed list of ids, casts each found view to its declared type and, only when all
 * are present, builds the binding. A missing id aborts with a NullPointerException that names it.
 * Instances are immutable once built, and getRoot supplies the root for display.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout activity_replenishment.xml.
 */
public final class ActivityReplenishmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout because bind casts the view it receives to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRA;

  @NonNull
  public final Button btnRB;

  @NonNull
  public final Button btnRC;

  @NonNull
  public final Button btnRZ;

  @NonNull
  public final TextView containerTitle;

  @NonNull
  public final ListView queryList;

  /**
   * Declared with the library's SmartRefreshLayout type, so bind fails with ClassCastException if
   * the layout holds a different view under refresh_layout's id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView replenishmentBack;

  @NonNull
  public final Button replenishmentOk;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView timerTxt;

  @NonNull
  public final TextView tvBuNum;

  @NonNull
  public final TextView tvDiffNum;

  @NonNull
  public final TextView tvHuodao;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields can be null.
   */
  private ActivityReplenishmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnRA,
      @NonNull Button btnRB, @NonNull Button btnRC, @NonNull Button btnRZ,
      @NonNull TextView containerTitle, @NonNull ListView queryList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView replenishmentBack,
      @NonNull Button replenishmentOk, @NonNull RelativeLayout rlTitle, @NonNull TextView timerTxt,
      @NonNull TextView tvBuNum, @NonNull TextView tvDiffNum, @NonNull TextView tvHuodao,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnRA = btnRA;
    this.btnRB = btnRB;
    this.btnRC = btnRC;
    this.btnRZ = btnRZ;
    this.containerTitle = containerTitle;
    this.queryList = queryList;
    this.refreshLayout = refreshLayout;
    this.replenishmentBack = replenishmentBack;
    this.replenishmentOk = replenishmentOk;
    this.rlTitle = rlTitle;
    this.timerTxt = timerTxt;
    this.tvBuNum = tvBuNum;
    this.tvDiffNum = tvDiffNum;
    this.tvHuodao = tvHuodao;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplenishmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached, layout params left to whoever adds the view
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplenishmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root, not the parent, is what bind receives.
    // With true, bind would be searching and casting the parent instead.
    View root = inflater.inflate(R.layout.activity_replenishment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplenishmentBinding bind(@NonNull View rootView) {
    int id;
    // All fifteen lookups sit inside this labelled block. Any null result jumps past the return to
    // the throw below, and id still holds the value that failed.
    missingId: {
      id = R.id.btn_r_a;
      Button btnRA = (Button) rootView.findViewById(id);
      if (btnRA == null) {
        break missingId;
      }

      id = R.id.btn_r_b;
      Button btnRB = (Button) rootView.findViewById(id);
      if (btnRB == null) {
        break missingId;
      }

      id = R.id.btn_r_c;
      Button btnRC = (Button) rootView.findViewById(id);
      if (btnRC == null) {
        break missingId;
      }

      id = R.id.btn_r_z;
      Button btnRZ = (Button) rootView.findViewById(id);
      if (btnRZ == null) {
        break missingId;
      }

      id = R.id.containerTitle;
      TextView containerTitle = (TextView) rootView.findViewById(id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.queryList;
      // Each cast trusts that the view found under the id has the declared type. A different
      // widget with the same id raises ClassCastException rather than the missing-view error.
      ListView queryList = (ListView) rootView.findViewById(id);
      if (queryList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.replenishment_back;
      TextView replenishmentBack = (TextView) rootView.findViewById(id);
      if (replenishmentBack == null) {
        break missingId;
      }

      id = R.id.replenishment_ok;
      Button replenishmentOk = (Button) rootView.findViewById(id);
      if (replenishmentOk == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.timerTxt;
      TextView timerTxt = (TextView) rootView.findViewById(id);
      if (timerTxt == null) {
        break missingId;
      }

      id = R.id.tv_bu_num;
      TextView tvBuNum = (TextView) rootView.findViewById(id);
      if (tvBuNum == null) {
        break missingId;
      }

      id = R.id.tv_diff_num;
      TextView tvDiffNum = (TextView) rootView.findViewById(id);
      if (tvDiffNum == null) {
        break missingId;
      }

      id = R.id.tv_huodao;
      TextView tvHuodao = (TextView) rootView.findViewById(id);
      if (tvHuodao == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The views found above are local to the block, so they exist only for this return and are
      // discarded when a later lookup fails.
      return new ActivityReplenishmentBinding((LinearLayout) rootView, btnRA, btnRB, btnRC, btnRZ,
          containerTitle, queryList, refreshLayout, replenishmentBack, replenishmentOk, rlTitle,
          timerTxt, tvBuNum, tvDiffNum, tvHuodao, tvName);
    }
    // Lookups run in the order written. If both tv_diff_num and tv_name were absent, the message
    // would name tv_diff_num, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
