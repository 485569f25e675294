// Stand-in for XPopup's OnConfirmListener (com.lxj.xpopup), written from this app's callers:
// BaseViewBindingActivity.showDialog and IndexGoodsActivity.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {

    void onConfirm();

}
