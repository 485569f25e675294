/*
 * Typed handle to the activity_index_goods_detail layout, exposing eleven views, among them the
 * SmartRefreshLayout, the RecyclerView for stock rows and the text views for the goods name, SKU
 * and description. bind looks every id up in a fixed order and builds the binding only when all
 * eleven exist; any gap throws NullPointerException naming that id. All fields are final and set
 * once in the private constructor, so a binding never changes which views it points to.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A view binding for {@link android.app.Activity} instances of the
 * {@link activity_index_goods_detail} layout.
 */
public final class ActivityIndexGoodsDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivGoodPic;

  @NonNull
  public final LinearLayout llGoodsDetail;

  /**
   * Its id is written as refreshLayout rather than in the underscore style of the other ids, so an
   * error would name it as id/refreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvStockList;

  @NonNull
  public final ShapeLinearLayout sllHeader;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvGoodDesc;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodSku;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance can only come from bind or inflate, and every field therefore holds a
   * view that was found.
   */
  private ActivityIndexGoodsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivGoodPic,
      @NonNull LinearLayout llGoodsDetail, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvStockList, @NonNull ShapeLinearLayout sllHeader,
      @NonNull TextView tvBack, @NonNull TextView tvGoodDesc, @NonNull TextView tvGoodName,
      @NonNull TextView tvGoodSku, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivGoodPic = ivGoodPic;
    this.llGoodsDetail = llGoodsDetail;
    this.refreshLayout = refreshLayout;
    this.rvStockList = rvStockList;
    this.sllHeader = sllHeader;
    this.tvBack = tvBack;
    this.tvGoodDesc = tvGoodDesc;
    this.tvGoodName = tvGoodName;
    this.tvGoodSku = tvGoodSku;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, because the root is then added to
    // that parent.
    View root = inflater.inflate(R.layout.activity_index_goods_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexGoodsDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is assigned before its lookup, so the value left after a break is the one that
    // failed; e.g. a missing rv_stock_list leaves id at R.id.rv_stock_list, and sll_header through
    // tv_title are never checked.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_good_pic;
      ImageView ivGoodPic = rootView.findViewById(id);
      if (ivGoodPic == null) {
        break missingId;
      }

      id = R.id.ll_goods_detail;
      LinearLayout llGoodsDetail = rootView.findViewById(id);
      if (llGoodsDetail == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_stock_list;
      RecyclerView rvStockList = rootView.findViewById(id);
      if (rvStockList == null) {
        break missingId;
      }

      id = R.id.sll_header;
      ShapeLinearLayout sllHeader = rootView.findViewById(id);
      if (sllHeader == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_good_desc;
      TextView tvGoodDesc = rootView.findViewById(id);
      if (tvGoodDesc == null) {
        break missingId;
      }

      id = R.id.tv_good_name;
      TextView tvGoodName = rootView.findViewById(id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tv_good_sku;
      TextView tvGoodSku = rootView.findViewById(id);
      if (tvGoodSku == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the private constructor's order; the root is cast to RelativeLayout,
      // which the layout's top view must be.
      return new ActivityIndexGoodsDetailBinding((RelativeLayout) rootView, clHeader, ivGoodPic,
          llGoodsDetail, refreshLayout, rvStockList, sllHeader, tvBack, tvGoodDesc, tvGoodName,
          tvGoodSku, tvTitle);
    }
    // Gives the full resource name in the message, e.g. cn.zendelio.mro:id/rv_stock_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
