// Stand-in for XPopup's SimpleCallback (com.lxj.xpopup), written from this app's callers:
// BaseActivity and IndexActivity override onCreated and onDismiss and call super.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Lifecycle callback of a popup. onCreated runs once, after the popup's own onCreate; onDismiss
 * runs after the popup's own onDismiss, on every dismissal.
 */
public class SimpleCallback {

    /**
     * Only onCreated and onDismiss exist here, while XPopup's SimpleCallback also has show,
     * before-dismiss and back-press hooks.
     */
    public void onCreated(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }

}
