/*
 * Robolectric tests for a product's detail page, which is opened with an Intent carrying the sku
 * extra. The first test checks the per-lane stock list and the picture. It then takes stock on the
 * server behind the page's back and pulls to refresh. Finally it checks that a lane's receive
 * button hands that lane to ContainerActivity through Constant. The second test checks that a
 * missing or unknown sku ends in a dialog whose back button finishes the page.
 */
package cn.zendelio.mro.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import cn.zendelio.mro.AppTest;
import cn.zendelio.mro.R;
import utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexGoodsDetailActivityTest extends AppTest {

    private IndexGoodsDetailActivity start(String sku) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexGoodsDetailActivity.class);
        // A null sku leaves the extra out entirely; the missing-sku test uses this to cover the
        // no-extra case.
        if (sku != null) {
            intent.putExtra("sku", sku);
        }
        return Robolectric.buildActivity(IndexGoodsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsStockByLaneRefreshesAndOpensTheKeypad() throws Exception {
        IndexGoodsDetailActivity activity = start("P001");
        RecyclerView lanes = activity.findViewById(R.id.rv_stock_list);
        waitFor(() -> lanes.getChildCount() == 2);
        assertTrue(texts(activity), texts(activity).contains("防割手套\nSKU：P001\n五级防割，均码\n主柜Z01\n8\n领取\n主柜Z04\n2\n"));
        ImageView picture = activity.findViewById(R.id.iv_good_pic);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFFE67828, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(8, 8));

        // Someone takes 3 from Z01 meanwhile; a pull shows it.
        new URL("http://127.0.0.1:" + SERVER.port() + "/api/PickSuccess?CardNo=W2001&MachineCode=MRO-001"
                + "&CabNo=%E4%B8%BB%E6%9F%9C&RoadCode=Z01&PickNum=3").openStream().close();
        // autoRefresh starts the same pull-to-refresh a drag would, so the page must fetch again
        // and show Z01 at 8 − 3 = 5.
        activity.<SmartRefreshLayout>findViewById(R.id.refreshLayout).autoRefresh();
        waitFor(() -> texts(activity).contains("主柜Z01\n5\n"));

        lanes.getChildAt(1).findViewById(R.id.btn_receive).performClick();
        assertEquals(ContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The choice reaches the keypad through static Constant fields, not the Intent: PAGETYPE
        // 0, and goodRode set to the second row's lane, Z04.
        assertEquals(0, Constant.PAGETYPE);
        assertEquals("Z04", Constant.goodRode.getRoad());

        IndexGoodsDetailActivity noDesc = start("P003");
        // For a product without a description, 无 is shown on the line after the SKU.
        waitFor(() -> texts(noDesc).contains("SKU：P003\n无\n"));
    }

    @Test
    public void missingSkuClosesThePage() {
        for (String sku : new String[]{null, "P999"}) {
            IndexGoodsDetailActivity activity = start(sku);
            waitFor(() -> dialog().contains("商品为空"));
            clickInDialog("返回");
            assertTrue(activity.isFinishing());
        }
    }
}
