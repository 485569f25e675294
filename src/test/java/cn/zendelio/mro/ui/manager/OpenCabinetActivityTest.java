/*
 * Robolectric tests for the page that opens every lane of one cabinet in turn. open() builds the
 * page and waits, using reflection, until the private itemZList has filled. openCabinet clicks a
 * cabinet button and waits for the tip dialog's loading view to disappear. listed builds the text
 * expected for each lane. Each result is checked twice: once in the dialog text and once in the
 * order of lanes the simulated BOARD records as opened.
 */
package cn.zendelio.mro.ui.manager;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import cn.zendelio.mro.entity.QueryRoadEntity;
import devices.Board;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpenCabinetActivityTest extends AppTest {

    private OpenCabinetActivity activity;

    /** Opens the page and waits until its lanes of the machine have arrived. */
    private void open() {
        activity = Robolectric.buildActivity(OpenCabinetActivity.class).setup().get();
        waitFor(() -> lanes("itemZList") > 0);
    }

    private int lanes(String field) {
        return list(field).size();
    }

    /**
     * Reflection failures become IllegalStateException, so a renamed field fails the test at once.
     */
    private List<?> list(String field) {
        try {
            java.lang.reflect.Field f = OpenCabinetActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return (List<?>) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the cabinet's button and returns the tip dialog's text once the last lane is done. */
    private String openCabinet(int button) {
        activity.findViewById(button).performClick();
        // The newest dialog's loading view going to GONE marks the end of the run, after the last
        // lane's result.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.loading).getVisibility() == View.GONE);
        return dialog();
    }

    /** The dialog's lines for lanes given as code, product, result, code, product, result... */
    private static String listed(String... rows) {
        StringBuilder sb = new StringBuilder("正在打开货道...\n");
        // Rows come in threes. For example, ("Z01", "防割手套", "出货成功") adds a lane-and-product line,
        // a result line and a blank line after the header.
        for (int i = 0; i < rows.length; i += 3) {
            sb.append("货道：").append(rows[i]).append("  产品名称：").append(rows[i + 1]).append('\n').append(rows[i + 2]).append("\n\n");
        }
        return sb.toString();
    }

    @Test
    public void cabinetButtonOpensItsLanesInTurn() {
        open();
        // On MRO-001, cabinets Z and A have four lanes each, and B and C have none.
        assertEquals(List.of(4, 4, 0, 0), List.of(lanes("itemZList"), lanes("itemAList"), lanes("itemBList"), lanes("itemCList")));
        int before = BOARD.opened().size();
        String shown = openCabinet(R.id.btn_open_z);
        assertTrue(shown, shown.contains(listed("Z01", "防割手套", "出货成功", "Z02", "十字螺丝刀", "出货成功",
                "Z03", "麻花钻头", "出货成功", "Z04", "防割手套", "出货成功")));
        ShadowDialog.getLatestDialog().findViewById(R.id.closeTip).performClick();
        run(100);
        assertEquals("", dialog());
        shown = openCabinet(R.id.btn_open_a);
        assertTrue(shown, shown.contains(listed("A01", "防护眼镜", "出货成功", "A02", "防护眼镜", "出货成功",
                "A03", "充电式电钻", "出货成功", "A04", "数字万用表", "出货成功")));
        List<String> opened = BOARD.opened();
        // Z's lanes are on board 1 and A's are on board 2, each opened in list order.
        assertEquals(List.of("1:1,1", "1:1,2", "1:2,1", "1:2,2", "2:1,1", "2:1,2", "2:2,1", "2:2,2"),
                opened.subList(before, opened.size()));
    }

    @Test
    public void eachResultIsListedUnderItsLane() throws Exception {
        String dir = System.getProperty("java.io.tmpdir") + "/mro-dev-" + ProcessHandle.current().pid();
        try (Board partial = new Board(dir + "/board-partial", Map.of(1, Set.of("1,1", "2,2", "16,0")))) {
            Constant.machinePath = partial.path();
            open();
            // Two-digit codes are decimal and take one byte each, as 16 and 0 do here.
            java.lang.reflect.Field code = QueryRoadEntity.class.getDeclaredField("RealCode");
            code.setAccessible(true);
            // The third Z lane now points at lane 16,0. Z02 keeps a code this board lacks, so only
            // Z02 fails, and the run still continues to Z04.
            code.set(list("itemZList").get(2), "16,00");
            String shown = openCabinet(R.id.btn_open_z);
            assertTrue(shown, shown.contains(listed("Z01", "防割手套", "出货成功", "Z02", "十字螺丝刀", "货道超出范围",
                    "Z03", "麻花钻头", "出货成功", "Z04", "防割手套", "出货成功")));
            assertEquals(List.of("1:1,1", "1:16,0", "1:2,2"), partial.opened());
        } finally {
            Constant.machinePath = BOARD.path();
        }
    }

    @Test
    public void silentBoardEndsRunAfterLastLane() {
        // /dev/null opens but never answers, so every lane times out. The last lane's line must
        // still show the no-answer result.
        Constant.machinePath = "/dev/null";
        try {
            open();
            String shown = openCabinet(R.id.btn_open_z);
            assertTrue(shown, shown.contains("货道：Z04  产品名称：防割手套\n下位机无应答"));
        } finally {
            Constant.machinePath = BOARD.path();
        }
    }

    @Test
    public void noLanesOrNoServerShowsNotice() {
        open();
        int before = BOARD.opened().size();
        activity.findViewById(R.id.btn_open_b).performClick();
        run(100);
        assertTrue(dialog().contains("货道无数据。"));
        // The notice disappears on its own within 3 s, and no lane is opened.
        run(3000);
        assertEquals("", dialog());
        assertEquals(before, BOARD.opened().size());
        Constant.MachineCode = "MRO-002";
        // Built directly rather than through open(): this machine has no lanes, so waiting on
        // itemZList would never end.
        activity = Robolectric.buildActivity(OpenCabinetActivity.class).setup().get();
        waitFor(() -> dialog().contains("货道无数据。"));
        Constant.HOST = "http://127.0.0.1:1/api/";
        activity = Robolectric.buildActivity(OpenCabinetActivity.class).setup().get();
        waitFor(() -> dialog().contains("网络连接失败，请检查网络"));
    }
}
