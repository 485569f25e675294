/*
 * Robolectric tests for the service debug page, run against the simulated board and card reader
 * that AppTest exposes as BOARD and CARD. Each test first calls open(), which also sets the
 * activity field that the helpers read. Tests then click buttons and read back the toast each
 * action ends in. clickForToast also waits, by reflecting on SerialManager's private mBoardOpen,
 * until the board port is closed, so one serial exchange ends before the next begins. Tests that
 * point the serial paths elsewhere restore them in finally blocks, because later tests share those
 * statics.
 */
package cn.zendelio.mro.ui.manager;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import devices.Board;
import utils.Constant;
import utils.serial.SerialManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DebugActivityTest extends AppTest {

    private DebugActivity activity;

    private DebugActivity open() {
        // Stores the new page in the field, so text() and the click helpers act on the most
        // recently opened one.
        return activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
    }

    private String text(int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Clicks the view and returns the toast it leads to, once the board port is closed again: some
     * replies show their toast before they close the port, and the next click must not race that.
     */
    private String clickForToast(int id) {
        // Cleared first so that an older toast cannot satisfy the wait below.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> !toast().isEmpty() && !boardOpen());
        return toast();
    }

    private static boolean boardOpen() {
        try {
            Field open = SerialManager.class.getDeclaredField("mBoardOpen");
            open.setAccessible(true);
            // Reads the flag from the SerialManager singleton. A renamed field fails the test with
            // an AssertionError instead of giving a quiet false.
            return open.getBoolean(SerialManager.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Empty strings are passed through unchanged, which lets the missing-input test reach each
     * check.
     */
    private String testLane(int button, String address, String row, String col) {
        activity.<EditText>findViewById(R.id.txt_testAddress).setText(address);
        activity.<EditText>findViewById(R.id.txt_testRow).setText(row);
        activity.<EditText>findViewById(R.id.txt_testCol).setText(col);
        return clickForToast(button);
    }

    @Test
    public void savesSerialPaths() {
        try {
            open();
            assertEquals(CARD.path(), text(R.id.et_read_path));
            assertEquals(BOARD.path(), text(R.id.et_machine_path));
            activity.<EditText>findViewById(R.id.et_read_path).setText(" /dev/ttyS4 ");
            activity.<EditText>findViewById(R.id.et_machine_path).setText("/dev/ttyS5");
            // The surrounding spaces must be trimmed before saving: " /dev/ttyS4 " is read back as
            // "/dev/ttyS4" from both SPStaticUtils and Constant.
            assertEquals("保存成功，请重新启动APP", clickForToast(R.id.btn_path_ok));
            assertEquals("/dev/ttyS4", SPStaticUtils.getString("ReadPath"));
            assertEquals("/dev/ttyS5", SPStaticUtils.getString("MachinePath"));
            assertEquals("/dev/ttyS4", Constant.readPath);
            assertEquals("/dev/ttyS5", Constant.machinePath);
            // Reopening checks that the page fills its fields from the saved values.
            open();
            assertEquals("/dev/ttyS4", text(R.id.et_read_path));
            assertEquals("/dev/ttyS5", text(R.id.et_machine_path));
        } finally {
            SPStaticUtils.remove("ReadPath");
            SPStaticUtils.remove("MachinePath");
            Constant.readPath = CARD.path();
            Constant.machinePath = BOARD.path();
        }
    }

    @Test
    public void boardInfoShowsEachBoardsAnswer() {
        open();
        int[] buttons = {R.id.btn_getInfo0, R.id.btn_getInfo1, R.id.btn_getInfo2, R.id.btn_getInfo3, R.id.btn_getInfo4};
        for (int addr = 0; addr <= 4; addr++) {
            // Boards sit at 1 and 2 only; any other address is answered A2.
            String status = addr == 1 || addr == 2 ? "00" : "A2";
            String shown = clickForToast(buttons[addr]);
            // The reply is shown as hex. The third byte is the address and the fifth is the
            // status, so address 3 expects the prefix FF0B03B8A2.
            assertTrue(shown, shown.startsWith("串口返回：FF0B0" + addr + "B8" + status));
        }
    }

    @Test
    public void writingAddressMovesBoardAndReportsIt() throws Exception {
        String dir = System.getProperty("java.io.tmpdir") + "/mro-dev-" + ProcessHandle.current().pid();
        // A second simulated board whose only board sits at address 0. Try-with-resources closes
        // it when the test ends.
        try (Board fresh = new Board(dir + "/board-new", Map.of(0, Board.grid(1, 1)))) {
            Constant.machinePath = fresh.path();
            open();
            assertEquals("地址写入成功，请重新拔插柜子电源。", clickForToast(R.id.btn_setAdd04));
            // After the write, the port answers 00 at address 4 and A2 at address 0, which shows
            // the board really moved.
            assertTrue(clickForToast(R.id.btn_getInfo4).startsWith("串口返回：FF0B04B800"));
            assertTrue(clickForToast(R.id.btn_getInfo0).startsWith("串口返回：FF0B00B8A2"));
            // No board is at 0 any more: it is answered A2.
            assertEquals("地址写入失败", clickForToast(R.id.btn_setAdd04));
            // Nothing answers on this port: the timeout is a failed write too.
            SerialManager.get().release();
            // The manager is released before the path changes, so the next click does not reuse
            // the port already open on the fresh board.
            Constant.machinePath = "/nonexistent/ttyS9";
            assertEquals("地址写入失败", clickForToast(R.id.btn_setAdd04));
        } finally {
            Constant.machinePath = BOARD.path();
        }
    }

    @Test
    public void laneTestOpensSpiralAndLatticeLanes() {
        open();
        // Entries have the form "address:row,col". Counting first means only entries added by
        // these clicks are compared.
        int before = BOARD.opened().size();
        assertEquals("出货成功", testLane(R.id.btn_spiral, "1", "1", "2"));
        assertEquals("出货成功", testLane(R.id.btn_Lattice, "2", "2", "1"));
        List<String> opened = BOARD.opened();
        assertEquals(List.of("1:1,2", "2:2,1"), opened.subList(before, opened.size()));
    }

    @Test
    public void laneTestReportsMissingInputAndBoardErrors() {
        open();
        assertEquals("请输入地址。", testLane(R.id.btn_spiral, "", "1", "1"));
        assertEquals("请输入行。", testLane(R.id.btn_spiral, "1", "", "1"));
        assertEquals("请输入列。", testLane(R.id.btn_Lattice, "1", "1", ""));
        int before = BOARD.opened().size();
        // Row 3 lies outside board 2's lanes: the board reports this, and nothing is added to the
        // opened list.
        assertEquals("货道超出范围", testLane(R.id.btn_Lattice, "2", "3", "1"));
        assertEquals(before, BOARD.opened().size());
        // A port where nothing answers: SerialManager's 8 s timeout reports no answer.
        SerialManager.get().release();
        Constant.machinePath = "/nonexistent/ttyS9";
        try {
            assertEquals("下位机无应答", testLane(R.id.btn_spiral, "1", "1", "1"));
        } finally {
            Constant.machinePath = BOARD.path();
        }
    }

    @Test
    public void cardReaderShowsCardUntilClosed() {
        open();
        activity.findViewById(R.id.btn_card_open).performClick();
        // swipe tells whether a reader was listening, so after btn_card_close it must return
        // false.
        assertTrue(CARD.swipe("C12345"));
        waitFor(() -> text(R.id.tv_card_no).equals("C12345"));
        activity.findViewById(R.id.btn_card_close).performClick();
        assertFalse(CARD.swipe("C67890"));
    }

    @Test
    public void idCardShowsAsTenDecimalDigits() throws InterruptedException {
        // With CardType ID, a read is shown left-padded to ten digits: 12345678 becomes
        // 0012345678, while a ten-digit read stays as it is.
        Constant.CardType = "ID";
        open();
        activity.findViewById(R.id.btn_card_open).performClick();
        CARD.swipe("12345678");
        waitFor(() -> text(R.id.tv_card_no).equals("0012345678"));
        Thread.sleep(2100); // the reader drops a read within 2 s of the last one
        CARD.swipe("3000000000");
        waitFor(() -> text(R.id.tv_card_no).equals("3000000000"));
    }
}
