/*
 * Robolectric tests for the manager page opened with card M1001, covering its sixty-second idle
 * counter, the exit dialog and the update flow. @Before installs NoExit as the security manager,
 * so an exit attempt is recorded in its status and surfaces as a SecurityException. @After removes
 * it and resets RxJavaPlugins. The controller is kept so tests can pause, stop, restart and resume
 * the page to check that the counter stops while another page covers it.
 */
package cn.zendelio.mro.ui.manager;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mc.enjoysdk.McSystemUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import io.reactivex.plugins.RxJavaPlugins;
import utils.AppUpdateUtils;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManagerActivityTest extends AppTest {
    /**
     * Its status stays null until an exit is attempted.
     */
    private final NoExit noExit = new NoExit();
    private ActivityController<ManagerActivity> controller;
    private ManagerActivity activity;

    @Before
    public void start() {
        System.setSecurityManager(noExit);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerActivity.class).putExtra("CardNo", "M1001");
        controller = Robolectric.buildActivity(ManagerActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
        RxJavaPlugins.reset();
    }

    private String timer() {
        return activity.<TextView>findViewById(R.id.timerTxt).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Gives the click's follow-up work 100 ms of clock time before the screen is checked.
        run(100);
    }

    @Test
    public void countsSixtySecondsPausedUnderAnotherPage() {
        assertTrue(texts(activity).contains("管理 v1.0"));
        assertEquals("0s", timer());
        waitFor(() -> timer().equals("30s"));
        click(R.id.btn_add_pro);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplenishmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M1001", next.getStringExtra("CardNo"));
        // While paused and stopped, 90 s must leave the counter at 30s and the page open.
        controller.pause().stop();
        run(90000);
        assertEquals("30s", timer());
        assertFalse(activity.isFinishing());
        controller.restart().resume();
        // After resuming, counting continues from 30. After 20 s (about 50s) the page is still
        // open, and it finishes once the counter reaches 59s.
        run(20000);
        assertFalse(activity.isFinishing());
        waitFor(() -> timer().equals("59s"));
        waitFor(activity::isFinishing);
    }

    @Test
    public void exitAsksThenShowsBarsAndExits() {
        McSystemUi ui = McSystemUi.getInstance(activity);
        assertFalse(ui.isNavigationShown() || ui.isStatusBarShown());
        click(R.id.btn_exit_sys);
        assertTrue(dialog().contains("是否退出应用？"));
        run(90000);
        assertFalse(activity.isFinishing());
        // Cancelling must neither exit nor show the navigation bar.
        clickInDialog("取消");
        assertNull(noExit.status);
        assertFalse(ui.isNavigationShown());
        click(R.id.btn_exit_sys);
        // Confirming calls exit with status 0, which NoExit turns into the SecurityException
        // caught here. The bars are checked after it.
        try {
            clickInDialog("确认");
        } catch (SecurityException expected) {
        }
        assertEquals(Integer.valueOf(0), noExit.status);
        assertTrue(ui.isNavigationShown() && ui.isStatusBarShown());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionDownloadsInstallsAndExits() throws Exception {
        RxJavaPlugins.setErrorHandler(e -> { }); // exitApp's SecurityException, thrown on the main thread

        // The server's newest version, 1.1, differs from the installed 1.0, so a dialog offers the
        // update.
        click(R.id.sys_update);
        waitFor(() -> dialog().contains("v1.1 \n修复若干问题，优化取货流程"));
        clickInDialog("确认");
        waitFor(() -> noExit.status != null);
        assertEquals(Integer.valueOf(0), noExit.status);
        ProgressBar bar = activity.findViewById(R.id.updateProgress);
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());
        // The download is stored under this name, and its bytes must match the served apk exactly.
        File apk = AppUpdateUtils.getDownAppFile(activity, "cn.zendelio.mro_1.0.apk");
        byte[] served = getClass().getResourceAsStream("/server/files/mro-1.1.apk").readAllBytes();
        assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent's data is a content Uri. Querying it checks that the downloaded
        // file's name and size are handed out.
        try (Cursor handedOut = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(handedOut.moveToFirst());
            assertEquals(apk.getName(), handedOut.getString(handedOut.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, handedOut.getLong(handedOut.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertTrue(activity.isFinishing());
        // HOST must be back at APIHOST after the update check.
        assertEquals(Constant.APIHOST, Constant.HOST);
    }

    @Test
    public void newestVersionInstalledSaysSo() {
        // With the server reporting 1.0 (the installed version), only a toast may appear and no
        // dialog.
        SERVER.setNewestVersion("1.0");
        click(R.id.sys_update);
        waitFor(() -> toast().equals("无版本更新。") && Constant.HOST.equals(Constant.APIHOST));
        assertEquals("", dialog());
    }
}
