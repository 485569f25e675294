// Stand-in for XPopup's PopupInfo (com.lxj.xpopup), written from this app's callers:
// popup views set popupInfo.isDismissOnTouchOutside in onCreate.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Settings of one popup, filled in by XPopup.Builder. Read on every show, so a change made in
 * onCreate applies to the show that is in progress.
 */
public class PopupInfo {

    public boolean isDismissOnTouchOutside = true;

    public SimpleCallback xPopupCallback;

}
