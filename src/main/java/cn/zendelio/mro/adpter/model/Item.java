/*
 * A row contract: the adapter passes the recycled view and the parent, and shows whatever view
 * comes back.
 */
package cn.zendelio.mro.adpter.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of ItemListAdapter; it shows itself in the recycled view or a new one.
 */
public interface Item {
    View getView(View convertView, ViewGroup parent);
}
