/*
 * Checks two start-up effects of the app. Launching writes a log file named after today's date and
 * puts the kiosk into its locked state, with the secure password on, the safe program registered
 * and both system bars hidden, until App.show() brings the bars back. Opening AuthActivity prunes
 * the log folder. Both tests poll with waitFor because this work finishes after the app has
 * started.
 */
package cn.zendelio.mro;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.mc.enjoysdk.McSecure;
import com.mc.enjoysdk.McSystemUi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cn.zendelio.mro.ui.AuthActivity;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    static File logDir() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir("logs");
    }

    @Test
    public void startUpWritesLogAndLocksKiosk() {
        Context app = RuntimeEnvironment.getApplication();
        // The expected name is the current day in yyyy-MM-dd plus .log, so the app must use the
        // same pattern and the run must not cross midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
        // A missing file has length 0, so this keeps polling until the file exists and something
        // has been written to it.
        waitFor(() -> new File(logDir(), today).length() > 0);
        assertEquals(1, McSecure.getInstance(app).getSecurePasswdStatus());
        assertTrue(McSecure.getInstance(app).isSafeProgramRegistered());
        assertFalse(McSystemUi.getInstance(app).isNavigationShown());
        assertFalse(McSystemUi.getInstance(app).isStatusBarShown());
        App.show();
        assertTrue(McSystemUi.getInstance(app).isNavigationShown());
        assertTrue(McSystemUi.getInstance(app).isStatusBarShown());
    }

    @Test
    public void logThreadKeepsTwoWeeks() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String[] names = new String[5];
        // Ages of the five files in days: 0, 1 and 13 must survive and 14 and 40 must be deleted,
        // so the cut-off lies between 13 and 14 days.
        int[] daysAgo = {0, 1, 13, 14, 40};
        for (int i = 0; i < daysAgo.length; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -daysAgo[i]);
            names[i] = "util-" + fmt.format(day.getTime()) + "-" + AppUtils.getAppPackageName() + ".txt";
            FileUtils.createOrExistsFile(Constant.LogFilePath + names[i]);
        }
        // This name does not follow the util-date-package.txt pattern, and it must be removed too.
        FileUtils.createOrExistsFile(Constant.LogFilePath + "other.txt");
        Robolectric.buildActivity(AuthActivity.class).setup();
        // Pruning happens after setup returns. The test first waits until the 40-day file is gone,
        // and the second wait confirms that the 13-day file survived.
        waitFor(() -> !FileUtils.isFileExists(Constant.LogFilePath + names[4]));
        waitFor(() -> FileUtils.isFileExists(Constant.LogFilePath + names[2]));
        for (int i = 0; i < 3; i++) {
            assertTrue(names[i], FileUtils.isFileExists(Constant.LogFilePath + names[i]));
        }
        assertFalse(FileUtils.isFileExists(Constant.LogFilePath + names[3]));
        assertFalse(FileUtils.isFileExists(Constant.LogFilePath + "other.txt"));
    }
}
