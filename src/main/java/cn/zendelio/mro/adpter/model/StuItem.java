/*
 * Binds one lane entity to a StuView row, reusing the recycled view when it is already a StuView
 * and inflating stu_view otherwise.
 */
package cn.zendelio.mro.adpter.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendelio.mro.adpter.view.StuView;
import cn.zendelio.mro.databinding.StuViewBinding;
import cn.zendelio.mro.entity.QueryRoadEntity;

/**
 * A replenishment row for one lane.
 */
public class StuItem implements Item {
    private final QueryRoadEntity entity;

    public StuItem(QueryRoadEntity entity) {
        this.entity = entity;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // The instanceof check rejects a recycled view of another row kind. Inflating with attach
        // false leaves attaching to the ListView.
        StuView view = convertView instanceof StuView ? (StuView) convertView
                : StuViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
        // The entity is passed by reference, so counts edited in the row change the entity this
        // item holds.
        view.setEntity(entity);
        return view;
    }
}
