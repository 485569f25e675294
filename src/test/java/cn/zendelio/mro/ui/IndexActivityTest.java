/*
 * Tests IndexActivity, the home screen. It registers the device with MroServer and then shows the
 * machine and contact details, or a refusal dialog with a countdown retry. In the fetch flow a
 * swiped or typed card number queries pickup plans, each planned lane is opened on the board, and
 * the results are reported back. The helpers start the activity under a chosen ANDROID_ID, read
 * every showing dialog (card popups are dialogs of their own), and type into the card popup. Other
 * tests cover the not-yet-open buttons, manager entry by card or hidden gestures, and the popup's
 * timer.
 */
package cn.zendelio.mro.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryPickPlansResponse;
import cn.zendelio.mro.ui.manager.ManagerActivity;
import cn.zendelio.mro.ui.pop.views.CardPopupView;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexActivityTest extends AppTest {

    private IndexActivity start(String deviceCode) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceCode);
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** Starts the home of MRO-001, waits for its registration and clicks the view id. */
    private IndexActivity home(int id) {
        IndexActivity activity = start("robolectric-device");
        // The machine code appears only after registration has been answered.
        waitFor(() -> texts(activity).contains("MRO-001"));
        activity.findViewById(id).performClick();
        run(100);
        return activity;
    }

    /** Texts of every dialog still showing, the card popups included. */
    private static String showing() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that have since been dismissed, so each one is
            // checked with isShowing.
            sb.append(d.isShowing() ? texts(d.getWindow().getDecorView()) : "");
        }
        return sb.toString();
    }

    /** Types cardNo and Enter into the card popup's field. */
    private static void type(String cardNo) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("请刷")) {
                // The trailing newline acts as Enter and submits the number.
                find(d.getWindow().getDecorView(), EditText.class, null).setText(cardNo + "\n");
            }
        }
        run(100);
    }

    /** Waits until no dialog shows, which must come within ms of the app's clock. */
    private static void closesWithin(long ms) {
        // The deadline is in app time, so it measures the app's own timers rather than how long
        // the test ran.
        long end = SystemClock.uptimeMillis() + ms;
        waitFor(() -> showing().isEmpty());
        assertTrue(SystemClock.uptimeMillis() <= end);
    }

    private static String started(IndexActivity activity) {
        // getNextStartedActivity consumes the intent, so a second call returns the next one, or
        // null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsMachineAndSetsCardType() {
        // The test starts with "ID" so the later check proves that the server's "IC" replaced it.
        Constant.CardType = "ID";
        IndexActivity activity = start("robolectric-device");
        waitFor(() -> texts(activity).contains("设备编号：MRO-001"));
        assertTrue(texts(activity).contains("紧急联系人：张工  13800138000"));
        assertEquals("IC", Constant.CardType);
        assertEquals("", dialog());
    }

    @Test
    public void failedRegistrationRetriesAfterCountdown() {
        Constant.HOST = "http://127.0.0.1:1/api/";
        IndexActivity activity = start("robolectric-device");
        waitFor(() -> dialog().contains("网络异常，请联系管理员。"));
        assertTrue(dialog(), dialog().contains("设备编码：robolectric-device"));
        assertTrue(dialog(), dialog().contains("秒后重试"));
        Constant.HOST = Constant.APIHOST;
        // Nine seconds in, the failure dialog still shows; the countdown then retries against the
        // restored host, and the dialog disappears.
        run(9000);
        assertTrue(dialog().contains("网络异常"));
        waitFor(() -> texts(activity).contains("MRO-001"));
        assertEquals("", dialog());
    }

    @Test
    public void refusedRegistrationShowsWhy() {
        String[][] cases = {{"device-unauthorised", "设备未授权，请联系管理员"}, {"no-such-device", "设备未注册，请联系管理员"},
                {"device-no-card-type", "卡类型未设置"}};
        for (String[] c : cases) {
            IndexActivity activity = start(c[0]);
            waitFor(() -> dialog().contains(c[1]));
            assertFalse(texts(activity).contains("MRO-001"));
        }
    }

    @Test
    public void fetchTakesPlannedItems() {
        int before = BOARD.opened().size();
        IndexActivity activity = home(R.id.fetch);
        run(1000);
        // The popup counts down from 30 s, so after 1 s it reads 29.
        assertTrue(dialog(), dialog().contains("29秒后自动关闭"));
        assertTrue(CARD.swipe("W2001"));
        waitFor(() -> dialog().contains("出货完成"));
        assertTrue(dialog(), dialog().contains("主柜 货道Z01全部出货成功\n\nA 货道A01打开成功"));
        assertFalse(dialog().contains("失败"));
        assertTrue(dialog().endsWith("关闭\n"));
        // Lane Z01 at address 1 opens twice, once per item, and lattice door A01 at address 2
        // opens once.
        assertEquals(Arrays.asList("1:1,1", "1:1,1", "2:1,1"), BOARD.opened().subList(before, BOARD.opened().size()));
        // The server is updated after the dialog appears, so the test waits for the stock and plan
        // states.
        waitFor(() -> SERVER.stock("MRO-001", "5") == 0 && !SERVER.planOpen(101));
        // Lane 1 falls from 8 to 6, one for each opened item; the dead-board test sees it stay at
        // 8.
        assertEquals(6, SERVER.stock("MRO-001", "1"));
        assertFalse(SERVER.planOpen(102));
        // An answer with status 1 but no Data still shows its message.
        activity.PickSuccessCallback(withoutData(1, "领料单已完成"));
        assertTrue(dialog().contains("领料单已完成"));
    }

    @Test
    public void latticePlanOfTwoIsRecordedWhenEveryOpenSucceeds() {
        int before = BOARD.opened().size();
        IndexActivity activity = start("robolectric-device");
        waitFor(() -> texts(activity).contains("MRO-001"));
        // This plan is fed straight to the callback: a lattice plan of quantity 2 opens door A01
        // twice, and plan 102 is closed only after both openings succeed.
        activity.QueryPickupPlansCallback(new Gson().fromJson("{\"Status\":1,\"Data\":{\"PickupPlans\":[{\"PrePickupOrderID\":102,"
                + "\"CabNo\":\"A\",\"CabType\":\"1\",\"RoadCode\":\"A01\",\"RealCode\":\"1,1\",\"AvailableQuantity\":2}]}}",
                new TypeToken<BaseEntity<QueryPickPlansResponse>>() {}.getType()), "W2001");
        waitFor(() -> dialog().contains("出货完成"));
        assertTrue(dialog(), dialog().contains("A 货道A01打开成功"));
        assertEquals(Arrays.asList("2:1,1", "2:1,1"), BOARD.opened().subList(before, BOARD.opened().size()));
        waitFor(() -> !SERVER.planOpen(102));
    }

    @Test
    public void fetchWithoutPlansOrRefusedCardShowsWhy() {
        home(R.id.fetch);
        type("W2002");
        waitFor(() -> dialog().contains("暂无领取的物品"));
        assertTrue(CARD.swipe("X9999"));
        waitFor(() -> dialog().contains("卡号未登记"));
        // Another 28 s brings the first popup near the end of its countdown. It must still show,
        // and closesWithin then needs every dialog gone within 3 s.
        run(28000);
        assertTrue(showing().contains("请刷卡"));
        closesWithin(3000);
        // swipe returns false once nothing reads the card port, which shows the closed popup
        // released it.
        assertFalse("card port still open", CARD.swipe("W2001"));
    }

    @Test
    public void deadBoardReportsFailedLanes() {
        String board = Constant.machinePath;
        // No device exists at this path, so every lane opening fails.
        Constant.machinePath = "/nonexistent/board";
        try {
            home(R.id.fetch);
            type("W2001");
            waitFor(() -> showing().contains("柜子打开失败，请联系管理员"));
            assertTrue(showing(), showing().contains("主柜货道Z01打开失败\n\n主柜 货道Z01全部出货失败"));
            assertFalse(showing().contains("成功"));
            waitFor(() -> showing().contains("出货完成"));
            assertTrue(showing(), showing().contains("A 货道A01打开失败"));
            // After the failures the stock stays at 8 and plan 101 stays open.
            assertEquals(8, SERVER.stock("MRO-001", "1"));
            assertTrue(SERVER.planOpen(101));
        } finally {
            // The real board path is restored even if an assertion fails, so later tests can still
            // open lanes.
            Constant.machinePath = board;
        }
    }

    @Test
    public void backAndBorrowAreNotOpenYet() {
        for (int id : new int[]{R.id.back, R.id.borrow}) {
            home(id);
            run(1000);
            // Both buttons show the same not-open message with a 3 s close label.
            assertEquals("暂未开放\n关闭(3s)\n", dialog());
            closesWithin(3500);
        }
    }

    @Test
    public void managerCardOpensManager() {
        IndexActivity activity = home(R.id.iv_logo);
        assertTrue(dialog().contains("请刷管理员卡"));
        type("M2001");
        // M2001 is not accepted: the popup closes and nothing starts.
        assertEquals("", dialog());
        activity.findViewById(R.id.iv_logo).performClick();
        run(100);
        assertTrue(CARD.swipe("M1001"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManagerActivity.class.getName(), intent.getComponent().getClassName());
        // The swiped card number reaches ManagerActivity as the CardNo extra.
        assertEquals("M1001", intent.getStringExtra("CardNo"));
        run(500);
        assertNull(started(activity));
        // A refusal answer for M2001 must not start anything either.
        activity.LoginValidateCallback(withoutData(0, "该卡不是本设备的管理员卡"), "M2001");
        assertNull(started(activity));
    }

    @Test
    public void cardPopupRunsItsFullTimeOnEveryShow() {
        // The popup has a 3 s time. It is shown for 2 s, then dismissed and shown again. It still
        // shows 2.5 s into the second showing and has closed by 3.1 s, so the countdown restarted
        // rather than continued.
        CardPopupView popup = new CardPopupView(start("robolectric-device"), 3);
        popup.show();
        run(2000);
        popup.dismiss();
        run(100);
        popup.show();
        run(2500);
        assertTrue(popup.isShowing());
        run(600);
        assertFalse(popup.isShowing());
    }

    @Test
    public void hiddenWaysOpenManager() {
        IndexActivity activity = home(R.id.instruction);
        // Together with the tap in home, this gives ten taps on the instruction text. Followed by
        // a phoneTxt click and a long press on machineTxt, that sequence starts nothing.
        for (int i = 0; i < 9; i++) {
            activity.findViewById(R.id.instruction).performClick();
        }
        activity.findViewById(R.id.phoneTxt).performClick();
        activity.findViewById(R.id.machineTxt).performLongClick();
        assertNull(started(activity));
        // Eleven more taps, then a click and a long press on machineTxt, do open ManagerActivity.
        for (int i = 0; i < 11; i++) {
            activity.findViewById(R.id.instruction).performClick();
        }
        activity.findViewById(R.id.machineTxt).performClick();
        activity.findViewById(R.id.machineTxt).performLongClick();
        assertEquals(ManagerActivity.class.getName(), started(activity));
        IndexActivity refused = start("device-unauthorised");
        waitFor(() -> dialog().contains("未授权"));
        // On a refused device, a long press on the refusal dialog's loading bar opens
        // ManagerActivity straight away.
        ShadowDialog.getLatestDialog().findViewById(R.id.pb_loadingdata).performLongClick();
        assertEquals(ManagerActivity.class.getName(), started(refused));
    }
}
