/*
 * Robolectric tests for the goods index page, run against the test server behind AppTest. The
 * first test follows a grid tile to the detail page and checks that the page finishes about a
 * minute after its goods load. It then drives the pick-up keypad in ContainerActivity. The second
 * test checks that a refused machine code leads to a retry dialog that reloads the grid. Both
 * tests change static Constant fields, which later pages read.
 */
package cn.zendelio.mro.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexGoodsActivityTest extends AppTest {

    private IndexGoodsActivity start() {
        return Robolectric.buildActivity(IndexGoodsActivity.class).setup().get();
    }

    @Test
    public void goodsGridOpensDetailAndKeypadAndClosesAfterAMinute() {
        IndexGoodsActivity activity = start();
        GridView grid = activity.findViewById(R.id.gv_goods);
        waitFor(() -> grid.getChildCount() > 1);
        // The time-out is measured from here, once the goods are shown, and not from activity
        // start.
        long loaded = SystemClock.uptimeMillis();
        assertEquals(6, grid.getCount());
        assertTrue(texts(activity).contains("防割手套\n库存：10\n十字螺丝刀\n库存：5\n"));
        ImageView picture = grid.getChildAt(0).findViewById(R.id.iv_product);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFFE67828, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(8, 8));

        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P002", detail.getStringExtra("sku"));

        // Moves the clock to 59.5 s after loading. For example, if 2 s have already passed, this
        // runs 57500 ms. The page must still be open at that point, and one more second must
        // finish it.
        run(loaded + 59500 - SystemClock.uptimeMillis());
        assertFalse(activity.isFinishing());
        run(1000);
        assertTrue(activity.isFinishing());

        IndexGoodsActivity keypad = start();
        // Set before the click, because the keypad page reads this static and a value left by
        // another test would otherwise carry over.
        Constant.PAGETYPE = -1;
        keypad.findViewById(R.id.sb_wh).performClick();
        Intent next = shadowOf(keypad).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(keypad.isFinishing());
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        assertEquals("取货", texts(container.findViewById(R.id.containerTitle)).trim());
        // The whole entry (clear, 1, 2, confirm, then 100 ms) is repeated until a dialog names
        // lane Z02, so an entry made before the keypad is ready is simply tried again.
        waitFor(() -> {
            container.findViewById(R.id.btn_clear).performClick();
            container.findViewById(R.id.btn_1).performClick();
            container.findViewById(R.id.btn_2).performClick();
            container.findViewById(R.id.btn_sure).performClick();
            run(100);
            return dialog().contains("Z02");
        });
    }

    @Test
    public void refusalOffersRetry() {
        Constant.MachineCode = "MRO-404";
        IndexGoodsActivity activity = start();
        waitFor(() -> dialog().contains("设备不存在"));
        assertTrue(dialog().contains("重试"));
        Constant.MachineCode = "MRO-001";
        clickInDialog("重试");
        GridView grid = activity.findViewById(R.id.gv_goods);
        waitFor(() -> grid.getCount() == 6);
    }
}
