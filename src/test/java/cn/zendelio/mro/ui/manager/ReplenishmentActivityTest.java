/*
 * Robolectric tests for the restocking page, which is opened with a card number. The page shows a
 * row per lane of the chosen cabinet, with − and ＋ buttons, and a confirm button that posts the
 * counts. The helpers read rows as "lane product shortfall count", press a row's button by lane
 * code, and read a cabinet button's background colour to see which cabinet is selected.
 * recordBodies places a local HttpServer between the app and the test server so posted JSON can be
 * checked; @After stops it.
 */
package cn.zendelio.mro.ui.manager;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReplenishmentActivityTest extends AppTest {
    /**
     * Background colours of the selected and unselected cabinet buttons.
     */
    private static final int SELECTED = 0xFF42A5F5, OTHER = 0xFFE0E0E0;
    private ReplenishmentActivity activity;
    private HttpServer proxy;

    private ReplenishmentActivity start(String cardNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplenishmentActivity.class).putExtra("CardNo", cardNo);
        return activity = Robolectric.buildActivity(ReplenishmentActivity.class, intent).setup().get();
    }

    /** The shown rows, each "lane product shortfall count". */
    private List<String> rows() {
        ListView list = activity.findViewById(R.id.queryList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Removes lines holding only − or ＋, then joins the remaining fields with single
            // spaces.
            rows.add(texts(list.getChildAt(i)).replaceAll("\n[－＋]\n", "\n").trim().replace('\n', ' '));
        }
        return rows;
    }

    private void press(String lane, int button) {
        ListView list = activity.findViewById(R.id.queryList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Clicks every row whose lane cell matches, then lets 100 ms pass once for all of
            // them.
            if (lane.contentEquals(((TextView) row.findViewById(R.id.tv_huodao)).getText())) {
                row.findViewById(button).performClick();
            }
        }
        run(100);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        run(100);
    }

    private int colour(int id) {
        // getCurrent resolves a state-list background to the drawable for the button's present
        // state.
        return ((GradientDrawable) activity.findViewById(id).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private static int stock(String lane) {
        return SERVER.stock("MRO-001", lane);
    }

    private String tip() {
        return dialog().trim();
    }

    @After
    public void stopProxy() {
        if (proxy != null) {
            proxy.stop(0);
        }
    }

    /** Passes the app's requests on to the server, keeping the bodies it posts. */
    private String recordBodies(List<String> bodies) throws IOException {
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request is forwarded to the same path on SERVER with the same method. A non-empty
        // body is recorded and resent as JSON. The server's status and body are passed back
        // unchanged.
        proxy.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + SERVER.port() + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            if (body.length > 0) {
                bodies.add(new String(body, StandardCharsets.UTF_8));
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body);
            }
            byte[] answer = c.getInputStream().readAllBytes();
            ex.sendResponseHeaders(c.getResponseCode(), answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        proxy.start();
        // Used as Constant.HOST, so every app request goes through the proxy.
        return "http://127.0.0.1:" + proxy.getAddress().getPort() + "/api/";
    }

    @Test
    public void replenishesSelectedCabinet() throws IOException {
        List<String> bodies = new CopyOnWriteArrayList<>();
        Constant.HOST = recordBodies(bodies);
        start("M1001");
        waitFor(() -> rows().size() == 4);
        assertEquals(List.of("Z01 防割手套 2 2", "Z02 十字螺丝刀 1 1", "Z03 麻花钻头 8 8", "Z04 防割手套 8 8"), rows());
        click(R.id.btn_r_c);
        // Cabinet C has no lanes, so its list is empty.
        assertEquals(List.of(), rows());
        click(R.id.btn_r_a);
        assertEquals(List.of("A01 防护眼镜 0 0", "A02 防护眼镜 0 0", "A03 充电式电钻 0 0", "A04 数字万用表 1 1"), rows());
        assertEquals(SELECTED, colour(R.id.btn_r_a));
        assertEquals(OTHER, colour(R.id.btn_r_z));
        click(R.id.replenishment_ok);
        waitFor(() -> tip().equals("提示：补货成功。"));
        // The first post carries cabinet A's lanes, for example A01 sent as No 5 with Qty 0.
        assertTrue(bodies.get(0), bodies.get(0).contains("\"RodeList\":[{\"No\":\"5\",\"RoadCode\":\"A01\",\"Qty\":0},"));
        assertEquals(0, stock("3"));
        // After a successful restock, the page returns to cabinet Z and selects it again.
        waitFor(() -> rows().contains("Z03 麻花钻头 8 8"));
        assertEquals(SELECTED, colour(R.id.btn_r_z));
        press("Z03", R.id.tv_cut);
        press("Z03", R.id.tv_cut);
        press("Z02", R.id.tv_cut);
        press("Z02", R.id.tv_cut);
        press("Z01", R.id.tv_add);
        press("Z01", R.id.tv_cut);
        press("Z01", R.id.tv_cut);
        // Z03 drops from 8 to 6, Z02 stops at 0 after two cuts from 1, and Z01 ends at 1 after one
        // add and two cuts.
        assertEquals(List.of("Z01 防割手套 2 1", "Z02 十字螺丝刀 1 0", "Z03 麻花钻头 8 6", "Z04 防割手套 8 8"), rows());
        click(R.id.replenishment_ok);
        waitFor(() -> tip().equals("提示：补货成功。"));
        assertTrue(bodies.get(1), bodies.get(1).startsWith("{\"cardNo\":\"M1001\",\"MachineCode\":\"MRO-001\""));
        assertEquals(List.of(9, 5, 6, 10), List.of(stock("1"), stock("2"), stock("3"), stock("4")));
        waitFor(() -> tip().isEmpty() && rows().contains("Z03 麻花钻头 2 2"));
        // Each shortfall shrinks by the count sent: Z01 2 − 1 = 1, Z02 1 − 0 = 1, Z03 8 − 6 = 2,
        // Z04 8 − 8 = 0.
        assertEquals(List.of("Z01 防割手套 1 1", "Z02 十字螺丝刀 1 1", "Z03 麻花钻头 2 2", "Z04 防割手套 0 0"), rows());
    }

    @Test
    public void refusalsShowTheirTips() {
        Constant.MachineCode = "MRO-002";
        start("M2001");
        // MRO-002 has no lanes. The tip must appear and the refresh spinner must have stopped.
        waitFor(() -> tip().equals("提示：此货柜没有配置货道信息，不可进行任何操作。"));
        assertFalse(activity.<SmartRefreshLayout>findViewById(R.id.refreshLayout).isRefreshing());
        Constant.MachineCode = "MRO-001";
        Constant.HOST = "http://127.0.0.1:1/api/";
        start("M1001");
        waitFor(() -> tip().equals("网络连接失败，请检查网络"));
        Constant.HOST = Constant.APIHOST;
        // the tip's timer loads the lanes again
        waitFor(() -> rows().size() == 4);
        Constant.MachineCode = "MRO-404";
        // Clicked without run, so the 补货中 text is checked before any reply can arrive.
        activity.findViewById(R.id.replenishment_ok).performClick();
        assertTrue(dialog().contains("补货中"));
        waitFor(() -> tip().equals("提示：补货失败。"));
        Constant.MachineCode = "MRO-001";
        waitFor(() -> tip().isEmpty());
        Constant.HOST = "http://127.0.0.1:1/api/";
        click(R.id.replenishment_ok);
        waitFor(() -> tip().equals("网络连接失败，请检查网络"));
        // Calls the callback directly with a refusal built by withoutData, which must also be
        // shown as a failed restock.
        activity.ReplenishCallback(withoutData(0, "设备不存在"));
        assertEquals("提示：补货失败。", tip());
    }
}
