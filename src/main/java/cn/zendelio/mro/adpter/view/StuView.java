/*
 * Shows one lane's product, code, shortfall and replenish count. Two buttons step the count on the
 * entity in place and then redraw, so the text and the entity always agree.
 */
package cn.zendelio.mro.adpter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zendelio.mro.databinding.StuViewBinding;
import cn.zendelio.mro.entity.QueryRoadEntity;

/**
 * Root of stu_view: product, lane, shortfall and the count to replenish, which tv_cut and tv_add
 * lower and raise on the lane's entity.
 */
public class StuView extends LinearLayout {
    private StuViewBinding binding;
    private QueryRoadEntity entity;

    public StuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because bind looks the children up inside this view, and they exist
        // only once inflation has finished. show depends on it.
        binding = StuViewBinding.bind(this);
        binding.tvCut.setOnClickListener(v -> {
            // These buttons never take the count below zero, while raising has no upper bound.
            if (entity.getChaLackNum() > 0) {
                entity.setChaLackNum(entity.getChaLackNum() - 1);
                show();
            }
        });
        binding.tvAdd.setOnClickListener(v -> {
            entity.setChaLackNum(entity.getChaLackNum() + 1);
            show();
        });
    }

    public void setEntity(QueryRoadEntity entity) {
        // Only a reference is stored, so a recycled row switches to the new lane and its edits
        // land on that lane's entity.
        this.entity = entity;
        show();
    }

    private void show() {
        binding.tvName.setText(entity.getProductName());
        binding.tvHuodao.setText(entity.getRoadCode());
        binding.tvDiffNum.setText(String.valueOf(entity.getLackNum()));
        binding.tvBuNum.setText(String.valueOf(entity.getChaLackNum()));
    }
}
