// Stand-in for XPopup's OnInputConfirmListener (com.lxj.xpopup), written from this app's callers:
// AuthActivity passes a lambda s -> ... to XPopup.Builder.asInputConfirm.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {

    void onConfirm(String text);

}
