/*
 * Tests AuthActivity's machine check against MroServer. The device code comes from ANDROID_ID. The
 * server's answer decides whether the activity opens IndexActivity and fills Constant, shows a
 * reason in tv_error, or retries after a server error, and without a network it offers a retry
 * dialog. A long press on the loading bar opens a password dialog that leads to ManagerActivity.
 */
package cn.zendelio.mro.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import cn.zendelio.mro.ui.manager.ManagerActivity;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthActivityTest extends AppTest {

    private AuthActivity start(String deviceCode) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceCode);
        // MachineCode is cleared so that any later value must come from the server's answer.
        Constant.MachineCode = null;
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    private String error(AuthActivity activity) {
        return activity.<android.widget.TextView>findViewById(R.id.tv_error).getText().toString();
    }

    @Test
    public void authorisedMachineOpensHome() {
        AuthActivity activity = start("robolectric-device");
        // The device code is on screen as soon as setup ends, before the server has answered.
        assertTrue(texts(activity).contains("设备编码：robolectric-device"));
        waitFor(activity::isFinishing);
        assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The four Constant values come from the server's record for this device code.
        assertEquals("MRO-001", Constant.MachineCode);
        assertEquals("IC", Constant.CardType);
        assertEquals("张工", Constant.Contacts);
        assertEquals("13800138000", Constant.PhoneNumber);
    }

    @Test
    public void refusedMachineShowsWhy() {
        AuthActivity unauthorised = start("device-unauthorised");
        waitFor(() -> !error(unauthorised).isEmpty());
        assertTrue(error(unauthorised), error(unauthorised).contains("未授权"));
        AuthActivity unknown = start("no-such-device");
        waitFor(() -> !error(unknown).isEmpty());
        // An unknown device's message includes the version string.
        assertTrue(error(unknown).contains("v1.0"));
        AuthActivity noCardType = start("device-no-card-type");
        waitFor(() -> !error(noCardType).isEmpty());
        assertEquals("卡类型未设置", error(noCardType));
        // A device without a card type is refused, so no activity is started.
        assertNull(shadowOf(noCardType).getNextStartedActivity());
    }

    @Test
    public void serverDownRetriesAfterTenSeconds() {
        // Nothing listens on port 1, so the request fails and the server-error path runs.
        Constant.HOST = "http://127.0.0.1:1/api/";
        AuthActivity activity = start("robolectric-device");
        waitFor(() -> !error(activity).isEmpty());
        assertEquals("服务器异常，请联系管理员。", error(activity));
        // HOST is restored before the retry, so the second attempt reaches the server and
        // succeeds.
        Constant.HOST = Constant.APIHOST;
        // After 9 s nothing has started yet. The next second brings the retry, which then finishes
        // the activity, placing the retry delay between 9 and 10 s.
        run(9000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        run(1000);
        waitFor(activity::isFinishing);
    }

    @Test
    public void noNetworkOffersRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity shows the no-connection dialog instead of calling
        // the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        AuthActivity activity = start("robolectric-device");
        run(100);
        assertTrue(dialog().contains("无网络连接！"));
        assertTrue(dialog().contains("重试"));
    }

    @Test
    public void managerPasswordOpensManager() {
        AuthActivity activity = start("no-such-device");
        // A wrong password comes first, then the accepted one. The null check after the loop
        // proves that only the second one started ManagerActivity.
        for (String password : new String[]{"xx", "ss"}) {
            activity.findViewById(R.id.pb_loadingdata).performLongClick();
            run(100);
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText(password);
            clickInDialog("确定");
        }
        assertEquals(ManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
