/*
 * Feeds a ListView from a private copy of a list of Item rows, and each row builds its own view.
 * notifyDataRefresh replaces the copy and tells the list to redraw, and the constructor goes
 * through the same path.
 */
package cn.zendelio.mro.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zendelio.mro.adpter.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows draw themselves; a null list shows nothing.
 */
public class ItemListAdapter extends BaseAdapter {
    private final Context context;
    private List<Item> items = new ArrayList<>();

    public ItemListAdapter(Context context, List<Item> items) {
        this.context = context;
        notifyDataRefresh(items);
    }

    public void notifyDataRefresh(List<? extends Item> items) {
        // The copy keeps later changes to the caller's list away from the adapter until the next
        // refresh. Null becomes an empty list, so getCount returns 0 and getView is never asked
        // for.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so after a refresh the same id can name a different row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(convertView, parent);
    }
}
