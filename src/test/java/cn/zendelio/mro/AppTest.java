/*
 * Base of the Robolectric UI tests. A static block starts MroServer on a free port, exposes its
 * API and update URLs as system properties, and creates the Board and CardReader under the temp
 * folder; their paths become Constant's serial device paths. Before each test the server and
 * Constant's device identity are reset, and after each test SerialManager releases the ports. The
 * helpers drive the paused main looper (waitFor, run) and read screens, dialogs and toasts as
 * plain text.
 */
package cn.zendelio.mro;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.zendelio.mro.entity.BaseEntity;
import devices.Board;
import devices.CardReader;
import server.MroServer;
import utils.Constant;
import utils.serial.SerialManager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-ins: the server on a free port (Constant's hosts point at it),
 * the driver board (addresses 1 and 2, lanes 1,1 to 2,2) and the card reader on pseudo-terminals.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Port 0 lets MroServer pick any free port, and port() reports the one it chose.
     */
    protected static final MroServer SERVER = MroServer.start(0);
    protected static final Board BOARD;
    protected static final CardReader CARD;

    static {
        // Robolectric reports external storage removed, which would put Constant's log paths at
        // the root of the file system; mounted, they land under Robolectric's own storage folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String host = "http://127.0.0.1:" + SERVER.port();
        // These are set in the static block, so they exist before the first test builds any app
        // component.
        System.setProperty("mro.apihost", host + "/api/");
        System.setProperty("mro.updatehost", host + "/Srv/Base.svc/");
        // The folder name carries the process id, so test JVMs running side by side never share
        // device paths.
        String dev = System.getProperty("java.io.tmpdir") + "/mro-dev-" + ProcessHandle.current().pid();
        try {
            // Addresses 1 and 2 each get a 2 by 2 lane grid, and the lanes a test opens are
            // recorded as strings such as "1:2,2".
            BOARD = new Board(dev + "/board", Map.of(1, Board.grid(2, 2), 2, Board.grid(2, 2)));
            CARD = new CardReader(dev + "/card");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // The app opens its board and card ports from these two fields.
        Constant.machinePath = BOARD.path();
        Constant.readPath = CARD.path();
    }

    /** Keeps System.exit (AppUtils.exitApp, the crash monitor) from ending the test JVM. */
    public static final class NoExit extends SecurityManager {
        /**
         * This holds the code of the last blocked exit and is volatile because the exit may come
         * from a thread other than the test's.
         */
        public volatile Integer status;

        /**
         * This empty override allows every permission, so only exits are intercepted.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing keeps System.exit from finishing, so the caller gets a SecurityException
            // while the JVM keeps running.
            throw new SecurityException("exit " + status);
        }
    }

    @Before
    public void standIns() {
        SERVER.reset();
        // The server treats this device code as an authorised machine, and tests overwrite it to
        // get refusals.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // This undoes tests that pointed HOST at an unreachable port.
        Constant.HOST = Constant.APIHOST;
        Constant.MachineCode = "MRO-001";
        Constant.CardType = "IC";
    }

    @After
    public void releaseSerial() {
        SerialManager.get().release();
    }

    /** A server answer with no Data field. */
    @SuppressWarnings("unchecked")
    protected static <T> BaseEntity<T> withoutData(int status, String msg) {
        // The JSON is concatenated by hand, so msg must contain no quote or backslash; the parsed
        // entity has a null Data.
        return new Gson().fromJson("{\"Status\":" + status + ",\"Msg\":\"" + msg + "\"}", BaseEntity.class);
    }

    /** Lets the main thread and the clock run until cond holds (real time, at most 20 s). */
    protected static void waitFor(BooleanSupplier cond) {
        // The deadline is in wall-clock time while each pass advances the app clock by 20 ms, so
        // app time can run well past 20 s before the timeout.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            run(20);
        }
    }

    /** Runs the main thread for ms of the app's clock. */
    protected static void run(long ms) {
        // idleFor moves the looper's clock forward and runs every task due in that span. The 5 ms
        // sleep gives background threads real time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** All texts under view, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Only visible TextViews add text, but the children of a hidden group are still visited
        // because each view is checked for itself.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Texts of the dialog shown last, or "" when none is showing. */
    protected static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // When the latest dialog has been dismissed the result is "" as well, so callers can test
        // for an empty string.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    /** The first view under root of the given type whose text is text (any text when null). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        // contentEquals compares characters, so a styled CharSequence matches its plain string.
        // With a non-null text, type must be a TextView kind for the cast to hold.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button labelled text in the dialog shown last. */
    protected static void clickInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text).performClick();
        // The 100 ms run lets the click's handlers and any dialog change take effect before the
        // caller reads the screen.
        run(100);
    }

    /** Text of the last toast (utilcode shows its own view). */
    protected static String toast() {
        // Before any toast this gives "", and otherwise the text comes from the message view
        // inside the toast's custom view.
        return ShadowToast.getLatestToast() == null ? "" : String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
    }
}
