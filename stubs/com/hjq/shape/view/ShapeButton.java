// Stand-in for ShapeView's ShapeButton (com.hjq.shape), written from this app's callers:
// the activity_index_goods layout and ActivityIndexGoodsBinding.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ShapeButton extends Button {

    public ShapeButton(Context context) {
        super(context);
    }

    /**
     * Shape attributes are ignored here, unlike ShapeView, which draws the background from them.
     */
    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
