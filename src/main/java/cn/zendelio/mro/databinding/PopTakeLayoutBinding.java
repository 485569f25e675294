/*
 * Gives typed access to the seventeen child views of pop_take_layout under a RelativeLayout root:
 * two images, two RelativeLayouts, two LinearLayouts, a ProgressBar and ten text views. Both
 * inflate overloads create the tree and pass its root to bind. bind searches every id in a fixed
 * order and builds the binding through the private constructor only after all are found. A
 * returned instance therefore never has a null field. Any absent view instead raises a
 * NullPointerException naming that view's resource id.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

public final class PopTakeLayoutBinding implements ViewBinding {
  /**
   * Not found by id; it is whatever view bind receives, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivTipResult;

  /**
   * The view at ll_actionbar must be a RelativeLayout. findViewById's generic result is cast on
   * assignment, so any other type throws ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout llActionbar;

  /**
   * Like llProgress, this must be a LinearLayout in the layout, for the same cast-on-assignment
   * reason.
   */
  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * A ProgressBar, so the view at pb_loadingdata cannot be a plain View or other widget.
   */
  @NonNull
  public final ProgressBar pbLoadingdata;

  @NonNull
  public final TextView popTitle;

  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final TextView timerPopTxt;

  @NonNull
  public final TextView toastInfo;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvChooseNum;

  @NonNull
  public final TextView tvCut;

  @NonNull
  public final TextView tvProductname;

  @NonNull
  public final TextView tvRodeNo;

  @NonNull
  public final TextView tvTipsResult;

  /**
   * Private, so the only way to get an instance is bind, which guarantees every argument passed
   * here is non-null.
   */
  private PopTakeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCard,
      @NonNull ImageView ivTipResult, @NonNull RelativeLayout llActionbar,
      @NonNull LinearLayout llChoose, @NonNull LinearLayout llProgress,
      @NonNull ProgressBar pbLoadingdata, @NonNull TextView popTitle,
      @NonNull RelativeLayout rlTip, @NonNull TextView timerPopTxt, @NonNull TextView toastInfo,
      @NonNull TextView tvAdd, @NonNull TextView tvBack, @NonNull TextView tvChooseNum,
      @NonNull TextView tvCut, @NonNull TextView tvProductname, @NonNull TextView tvRodeNo,
      @NonNull TextView tvTipsResult) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.ivTipResult = ivTipResult;
    this.llActionbar = llActionbar;
    this.llChoose = llChoose;
    this.llProgress = llProgress;
    this.pbLoadingdata = pbLoadingdata;
    this.popTitle = popTitle;
    this.rlTip = rlTip;
    this.timerPopTxt = timerPopTxt;
    this.toastInfo = toastInfo;
    this.tvAdd = tvAdd;
    this.tvBack = tvBack;
    this.tvChooseNum = tvChooseNum;
    this.tvCut = tvCut;
    this.tvProductname = tvProductname;
    this.tvRodeNo = tvRodeNo;
    this.tvTipsResult = tvTipsResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTakeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent for layout params and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTakeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the tree is added to it only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_take_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTakeLayoutBinding bind(@NonNull View rootView) {
    // Lookups run in field order. If the first eleven succeed and tv_back is absent, id holds
    // R.id.tv_back at the break, and the five views after it are never searched.
    int id;
    missingId: {
      // Each lookup searches rootView and its whole subtree, so a view nested at any depth is
      // found.
      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_tip_result;
      ImageView ivTipResult = rootView.findViewById(id);
      if (ivTipResult == null) {
        break missingId;
      }

      id = R.id.ll_actionbar;
      RelativeLayout llActionbar = rootView.findViewById(id);
      if (llActionbar == null) {
        break missingId;
      }

      id = R.id.ll_choose;
      LinearLayout llChoose = rootView.findViewById(id);
      if (llChoose == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pb_loadingdata;
      ProgressBar pbLoadingdata = rootView.findViewById(id);
      if (pbLoadingdata == null) {
        break missingId;
      }

      id = R.id.popTitle;
      TextView popTitle = rootView.findViewById(id);
      if (popTitle == null) {
        break missingId;
      }

      id = R.id.rl_tip;
      RelativeLayout rlTip = rootView.findViewById(id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.timerPopTxt;
      TextView timerPopTxt = rootView.findViewById(id);
      if (timerPopTxt == null) {
        break missingId;
      }

      id = R.id.toastInfo;
      TextView toastInfo = rootView.findViewById(id);
      if (toastInfo == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_choose_num;
      TextView tvChooseNum = rootView.findViewById(id);
      if (tvChooseNum == null) {
        break missingId;
      }

      id = R.id.tv_cut;
      TextView tvCut = rootView.findViewById(id);
      if (tvCut == null) {
        break missingId;
      }

      id = R.id.tv_productname;
      TextView tvProductname = rootView.findViewById(id);
      if (tvProductname == null) {
        break missingId;
      }

      id = R.id.tv_rodeNo;
      TextView tvRodeNo = rootView.findViewById(id);
      if (tvRodeNo == null) {
        break missingId;
      }

      id = R.id.tv_tips_result;
      TextView tvTipsResult = rootView.findViewById(id);
      if (tvTipsResult == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the root cast still requires a
      // RelativeLayout.
      return new PopTakeLayoutBinding((RelativeLayout) rootView, ivCard, ivTipResult, llActionbar,
          llChoose, llProgress, pbLoadingdata, popTitle, rlTip, timerPopTxt, toastInfo, tvAdd,
          tvBack, tvChooseNum, tvCut, tvProductname, tvRodeNo, tvTipsResult);
    }
    // getResourceName turns the numeric id back into a package:type/name string for the message.
    // It throws Resources.NotFoundException if the id has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
