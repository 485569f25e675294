/*
 * Checks the process-wide uncaught-exception handler. Handing it an exception must leave a crash-
 * file holding the exception's message and an alarm that reopens IndexActivity about one second
 * later.
 */
package cn.zendelio.mro;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

import cn.zendelio.mro.ui.IndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs in a JVM of its own (see the pom): the crash monitor keeps the callback of the first App
 * that started in the process, as on a device.
 */
public class AppCrashTest extends AppTest {

    @Test
    public void crashWritesFileAndRestartsHome() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // With NoExit installed, the handler is expected to end in a SecurityException reading
        // "exit 10". The finally restores the previous manager whatever happens.
        System.setSecurityManager(new NoExit());
        // Read before the crash, so it bounds the earliest time the alarm may have.
        long before = System.currentTimeMillis();
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException e) {
            assertEquals("exit 10", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Any crash- file in the log directory counts, and the first one listed must contain the
        // message "boom".
        File[] crashes = AppStartTest.logDir().listFiles((d, n) -> n.startsWith("crash-"));
        assertTrue(crashes.length > 0 && new String(Files.readAllBytes(crashes[0].toPath())).contains("boom"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm must fall one second after the crash. With before at 5000 ms, it has to be at
        // least 6000 and at most the current time plus 1000.
        assertTrue(alarm.getTriggerAtMs() >= before + 1000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 1000);
        // The alarm's pending intent must start IndexActivity.
        assertEquals(IndexActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
