/*
 * Initializes the utility and logging libraries when the process starts. It also installs a crash
 * handler that schedules a relaunch of IndexActivity and then kills the process. Where the vendor
 * SDK reports support, it sets up the McSecure password and daemon registration for the reported
 * status and hides the system bars. The static helpers read mApp, which onCreate assigns first.
 */
package cn.zendelio.mro;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.zendelio.mro.ui.IndexActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.mc.enjoysdk.McSecure;
import com.mc.enjoysdk.McSystemUi;
import com.mc.enjoysdk.util.EnjoyUtil;

import utils.LogCat;

public class App extends Application {
    /**
     * Null until onCreate runs, so hide, show and getInstance pass or return null before then.
     */
    private static App mApp;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else so that hide(), called from the switch below, already has
        // a context.
        mApp = this;

        //工具类初始化
        Utils.init(this);

        //日志工具类初始化（不传递密钥则不加密）
        LogCat.init(this, null);

        //全局异常捕获并记录，然后崩溃重启
        LogCat.installCrashMonitor(this, (t, e) -> {
            e.printStackTrace();
            //发生未知异常后，重启APP
            Intent intent = new Intent(this, IndexActivity.class);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // Below API 23 no alarm is set, so the process is still killed but nothing schedules a
            // relaunch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The restart fires one second after the crash, measured on the wall clock.
                mgr.setExactAndAllowWhileIdle(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            }
            // Activities are finished, then the current process is killed; the pending alarm is
            // what brings the app back.
            ActivityUtils.finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }, true);

        if (EnjoyUtil.isEnjoySupport()) {
            McSecure mcSecure = McSecure.getInstance(getApplicationContext());

            //首次启动调用前，需要至少设置一次默认值
            int status = mcSecure.getSecurePasswdStatus();
            LogCat.e("state->" + status);
            // Statuses 0, 1 and 2 all end with registSafeProgram and hide(). Status 0 first sets
            // the password from an empty old value, 2 unregisters and then does the same as 0, and
            // 1 only registers. Any other status leaves the daemon and the system bars unchanged.
            switch (status) {
                case 0:
                    mcSecure.setSecurePasswd("", "YOUR_SECURE_PASSWORD");
                    //注册守护进程时，勿忘使用与设置时相一致的密码
                    mcSecure.registSafeProgram("YOUR_SECURE_PASSWORD");
                    hide();
                    break;
                case 2:
                    mcSecure.unregistSafeProgram();
                    mcSecure.setSecurePasswd("", "YOUR_SECURE_PASSWORD");
                    //注册守护进程时，勿忘使用与设置时相一致的密码
                    mcSecure.registSafeProgram("YOUR_SECURE_PASSWORD");
                    hide();
                    break;
                case 1:
                    mcSecure.registSafeProgram("YOUR_SECURE_PASSWORD");
                    hide();
                    break;
            }
        }
    }

    /**
     * 隐藏System Bar
     */
    public static void hide() {
        McSystemUi.getInstance(mApp).temporarilySwitchNavigation(false);
        McSystemUi.getInstance(mApp).temporarilySwitchStatusBar(false);
    }

    /**
     * 显示System Bar
     */
    public static void show() {
        McSystemUi.getInstance(mApp).temporarilySwitchNavigation(true);
        McSystemUi.getInstance(mApp).temporarilySwitchStatusBar(true);
    }

    /**
     * 返回App实例
     */
    public static Application getInstance() {
        return mApp;
    }
}
