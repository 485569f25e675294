// Stand-in for XPopup's OnCancelListener (com.lxj.xpopup), written from this app's callers:
// the cancel listener of XPopup.Builder.asConfirm (BaseViewBindingActivity passes null).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {

    void onCancel();

}
