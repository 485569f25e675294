// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup), written from this app's callers:
// cn.zendelio.mro.ui.pop.BasePopup extends it and overrides getImplLayoutId().
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * A popup in the middle of the screen; the content comes from getImplLayoutId().
 */
public class CenterPopupView extends BasePopupView {

    /**
     * Adds no container or width limit around the content, unlike XPopup's CenterPopupView.
     */
    public CenterPopupView(Context context) {
        super(context);
    }

}
