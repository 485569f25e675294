// Stand-in for the kiosk board SDK's McSecure (com.mc.enjoysdk), written from this app's
// callers: cn.zendelio.mro.App. State lives in memory, one instance per process.
package com.mc.enjoysdk;

import android.content.Context;

/**
 * Secure password and the guarded ("safe") program. The password status is 0 until a password is
 * set, then 1.
 */
public class McSecure {

    private static McSecure instance;

    private String password;
    private boolean safeProgramRegistered = false;

    private McSecure() {
    }

    public static synchronized McSecure getInstance(Context context) {
        if (instance == null) {
            instance = new McSecure();
        }
        return instance;
    }

    public synchronized int getSecurePasswdStatus() {
        return password == null ? 0 : 1;
    }

    /**
     * Once a password is set, oldPwd must match it; returns false and changes nothing otherwise.
     */
    public synchronized boolean setSecurePasswd(String oldPwd, String newPwd) {
        if (password != null && !password.equals(oldPwd)) {
            return false;
        }
        password = newPwd;
        return true;
    }

    /**
     * Registers only with the password that was set.
     */
    public synchronized boolean registSafeProgram(String pwd) {
        if (password == null || !password.equals(pwd)) {
            return false;
        }
        safeProgramRegistered = true;
        return true;
    }

    public synchronized boolean unregistSafeProgram() {
        safeProgramRegistered = false;
        return true;
    }

    public synchronized boolean isSafeProgramRegistered() {
        return safeProgramRegistered;
    }

}
