// Stand-in for the kiosk board SDK's McSystemUi (com.mc.enjoysdk), written from this app's
// callers: cn.zendelio.mro.App.hide() / show(). State lives in memory, one instance per process.
package com.mc.enjoysdk;

import android.content.Context;

/**
 * Whether the navigation bar and the status bar are shown; both start shown.
 */
public class McSystemUi {

    private static McSystemUi instance;

    private boolean navigationShown = true;
    private boolean statusBarShown = true;

    private McSystemUi() {
    }

    public static synchronized McSystemUi getInstance(Context context) {
        if (instance == null) {
            instance = new McSystemUi();
        }
        return instance;
    }

    public synchronized void temporarilySwitchNavigation(boolean show) {
        navigationShown = show;
    }

    public synchronized void temporarilySwitchStatusBar(boolean show) {
        statusBarShown = show;
    }

    public synchronized boolean isNavigationShown() {
        return navigationShown;
    }

    public synchronized boolean isStatusBarShown() {
        return statusBarShown;
    }

}
