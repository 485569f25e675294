// Stand-in for the kiosk board SDK's EnjoyUtil (com.mc.enjoysdk), written from this app's
// callers: cn.zendelio.mro.App.
package com.mc.enjoysdk.util;

public class EnjoyUtil {

    /**
     * The stand-in board always offers the SDK.
     */
    public static boolean isEnjoySupport() {
        return true;
    }

}
