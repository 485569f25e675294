/*
 * Tests ContainerActivity, the lane page whose mode is taken from Constant.PAGETYPE: pick (0),
 * borrow (1) or return (2). A keypad builds a lane code, and the page looks the lane up and shows
 * either a tip or a quantity dialog. A card swipe then makes the app open the lane on the board
 * and report the result to MroServer. start records how many lanes the board had opened and the
 * uptime, so opened() and the idle test measure only this page.
 */
package cn.zendelio.mro.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ContainerActivityTest extends AppTest {

    /**
     * The size of BOARD.opened() when the page started, so earlier tests' openings can be skipped.
     */
    private int opened;
    /**
     * The looper uptime at page start, which the idle-timeout test measures from.
     */
    private long started;

    /** Starts the page and waits until its lane query has filled the (private) lane list. */
    private ContainerActivity start(int pageType) throws Exception {
        Constant.PAGETYPE = pageType;
        opened = BOARD.opened().size();
        started = SystemClock.uptimeMillis();
        ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // The private field list is read by reflection, so renaming it in ContainerActivity breaks
        // every test here.
        Field lanes = ContainerActivity.class.getDeclaredField("list");
        lanes.setAccessible(true);
        waitFor(() -> {
            try {
                return !((List<?>) lanes.get(a)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return a;
    }

    /** Clears the entry, types keys on the keypad and presses 确定. */
    private void enter(ContainerActivity a, String keys) {
        a.findViewById(R.id.btn_clear).performClick();
        for (char k : keys.toCharArray()) {
            // Keys are found by their button label, so each character must equal the text of a
            // keypad button.
            find(a.getWindow().getDecorView(), Button.class, String.valueOf(k)).performClick();
        }
        a.findViewById(R.id.btn_sure).performClick();
        run(100);
    }

    /** Clicks a view of the dialog shown last by its id. */
    private void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        run(100);
    }

    /** Lanes the board opened since the page started. */
    private List<String> opened() {
        List<String> all = BOARD.opened();
        // Entries read as address:lane, for example "1:2,2" for address 1, lane 2,2.
        return all.subList(opened, all.size());
    }

    /** Swipes the card, waits for the outcome (a tip or a toast), then for the page to close. */
    private void swipe(ContainerActivity a, String card, String outcome) {
        assertTrue(CARD.swipe(card));
        // Some outcomes appear in a tip dialog and others in a toast, so either one ends the wait.
        waitFor(() -> dialog().contains(outcome) || toast().contains(outcome));
        waitFor(a::isFinishing);
    }

    @Test
    public void keypadBuildsTheLaneCode() throws Exception {
        ContainerActivity a = start(0);
        assertEquals("取货", texts(a.findViewById(R.id.containerTitle)).trim());
        TextView code = a.findViewById(R.id.tv_showstr);
        // Pressing 1, A, 2 gives "1A2", and after that B and C are disabled.
        for (int id : new int[]{R.id.btn_1, R.id.btn_a, R.id.btn_2}) {
            a.findViewById(id).performClick();
        }
        assertEquals("1A2", code.getText().toString());
        assertFalse(a.findViewById(R.id.btn_b).isEnabled() || a.findViewById(R.id.btn_c).isEnabled());
        // Two backspaces remove "2" and "A", leaving "1", which enables the letter keys again.
        a.findViewById(R.id.btn_back).performClick();
        a.findViewById(R.id.btn_back).performClick();
        assertEquals("1", code.getText().toString());
        assertTrue(a.findViewById(R.id.btn_a).isEnabled() && a.findViewById(R.id.btn_c).isEnabled());
        // Pressing C, then clear, empties the entry, and a backspace on an empty entry leaves it
        // empty.
        a.findViewById(R.id.btn_c).performClick();
        a.findViewById(R.id.btn_clear).performClick();
        a.findViewById(R.id.btn_back).performClick();
        assertEquals("", code.getText().toString());
        enter(a, "");
        assertTrue(dialog().contains("请输入货道号！"));
        enter(a, "99");
        assertTrue(dialog().contains("提示：当前货道暂未启用。"));
        // The tip closes itself after about 3 s, and the page stays open.
        run(3100);
        assertEquals("", dialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void pickOpensTheLaneOncePerItem() throws Exception {
        ContainerActivity a = start(0);
        enter(a, "22");
        assertTrue(dialog().contains("Z04"));
        // One decrement and three increments still end at 2, so the count is bounded. Picking
        // those 2 items takes the lane's server stock to 0.
        tap(R.id.tv_cut);
        for (int i = 0; i < 3; i++) {
            tap(R.id.tv_add);
        }
        TextView num = ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_num);
        assertEquals("2", num.getText().toString());
        swipe(a, "W2001", "出货成功2个，失败0个");
        // The lane opens once per item: two entries for address 1, lane 2,2.
        assertEquals(Arrays.asList("1:2,2", "1:2,2"), opened());
        assertEquals(0, SERVER.stock("MRO-001", "4"));
    }

    @Test
    public void pickCompleteWithoutDataIsReportedAsFailed() throws Exception {
        ContainerActivity a = start(0);
        // The callback is called directly with an answer that has no Data, and its message must
        // still be shown.
        a.PickSuccessCallback(withoutData(0, "出货记录失败"));
        assertTrue(dialog().contains("出货记录失败"));
    }

    @Test
    public void latticeQuantityIsFixedAndUnknownCardIsRefused() throws Exception {
        ContainerActivity a = start(0);
        enter(a, "A11");
        // For this lattice door the quantity stays 1 even after an increment.
        tap(R.id.tv_add);
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_num)).getText().toString());
        swipe(a, "X9999", "卡号未登记");
        // A refused card opens nothing, and the server stock stays at 1.
        assertEquals(Collections.emptyList(), opened());
        assertEquals(1, SERVER.stock("MRO-001", "5"));
    }

    @Test
    public void emptyLaneOffersARepeatForALatticeDoor() throws Exception {
        ContainerActivity a = start(0);
        enter(a, "21");
        assertTrue(dialog().contains("提示：当前货道库存不足。"));
        // The repeat button stays hidden for main-cabinet lane 21.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.openAgain).getVisibility());
        run(3100);
        enter(a, "A22");
        assertTrue(dialog().contains("再次取货"));
        tap(R.id.openAgain);
        assertTrue(dialog().contains("A04"));
        run(3100); // the tip under the pop closes first, else the outcome would go to it
        // The stock is already 0, yet the repeat still opens door A22 once.
        swipe(a, "W2001", "库存不足，当前库存0");
        assertEquals(Collections.singletonList("2:2,2"), opened());
    }

    @Test
    public void borrowShowsWhoHasTheLaneElseOpensIt() throws Exception {
        ContainerActivity a = start(1);
        enter(a, "A22");
        // The lane is already lent, so the tip names the current borrower and nothing opens.
        waitFor(() -> dialog().contains("当前货道已被王芳借出。"));
        run(3100);
        enter(a, "A21");
        swipe(a, "W2001", "借货成功");
        assertEquals(Collections.singletonList("2:2,1"), opened());
        // The server now lists this card as the lane's borrower.
        assertEquals("W2001", SERVER.borrower("MRO-001", "7"));
    }

    @Test
    public void returnSaysTheLaneIsBackElseOpensIt() throws Exception {
        ContainerActivity a = start(2);
        enter(a, "A21");
        assertTrue(dialog().contains("当前货道已归还"));
        run(3100);
        enter(a, "A22");
        swipe(a, "W2002", "还货成功");
        assertEquals(Collections.singletonList("2:2,2"), opened());
        // Returning the lane clears its borrower on the server.
        assertNull(SERVER.borrower("MRO-001", "8"));
    }

    @Test
    public void pageClosesAfterAMinuteIdle() throws Exception {
        ContainerActivity a = start(0);
        // This runs until 58 s after start, counted from the uptime taken before setup, so the
        // lane query's time counts too.
        run(started + 58000 - SystemClock.uptimeMillis());
        assertFalse(a.isFinishing());
        // By 62 s the page has finished, so the idle limit lies between 58 and 62 s.
        run(4000);
        assertTrue(a.isFinishing());
    }
}
