// Stand-in for ShapeView's ShapeLinearLayout (com.hjq.shape), written from this app's callers:
// the activity_index_goods_detail layout and ActivityIndexGoodsDetailBinding.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context) {
        super(context);
    }

    /**
     * Shape attributes are ignored here, unlike ShapeView, which draws the background from them.
     */
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
