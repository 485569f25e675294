/*
 * Binds the ports_list layout, whose FlexboxLayout root holds a ListView. Inflating calls bind,
 * which requires only the p_list view to be present. The root itself is reused as the portsList
 * field.
 */
package cn.zendelio.mro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.mro.R;

import com.google.android.flexbox.FlexboxLayout;

public final class PortsListBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ListView pList;

  @NonNull
  public final FlexboxLayout portsList;

  private PortsListBinding(@NonNull FlexboxLayout rootView, @NonNull ListView pList,
      @NonNull FlexboxLayout portsList) {
    this.rootView = rootView;
    this.pList = pList;
    this.portsList = portsList;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the returned root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the tree is added with addView after
    // inflating.
    View root = inflater.inflate(R.layout.ports_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortsListBinding bind(@NonNull View rootView) {
    // There is only one required child, so the check is inline rather than a labelled block. It
    // throws with p_list's resource name if the view is absent.
    ListView pList = rootView.findViewById(R.id.p_list);
    if (pList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.p_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view itself is the ports_list container.
    FlexboxLayout portsList = (FlexboxLayout) rootView;

    // rootView and portsList are the same object, so getRoot() and portsList can be used
    // interchangeably. Both casts throw ClassCastException if the root isn't a FlexboxLayout.
    return new PortsListBinding((FlexboxLayout) rootView, pList, portsList);
  }
}
