/*
 * Lists a machine's lanes by cabinet and sends one replenishment request for the cabinet on
 * screen. An automatic refresh asks the presenter for the lanes. For each of the four cabinets,
 * QueryRoadCallback fills a display list of StuItem and a matching list of lane entities, then
 * shows the main cabinet. The cabinet buttons swap the adapter's data and record the choice in
 * currentBtnIndex, and Replenish reads that index to build the request from the entity list. Each
 * result appears in a tip dialog whose timer closes it and starts a new refresh after three
 * seconds.
 */
package cn.zendelio.mro.ui.manager;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.zendelio.mro.BaseActivity;
import cn.zendelio.mro.R;
import cn.zendelio.mro.adpter.ItemListAdapter;
import cn.zendelio.mro.adpter.model.Item;
import cn.zendelio.mro.adpter.model.StuItem;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryRoadEntity;
import cn.zendelio.mro.entity.parameters.ReplenishmentModel;
import cn.zendelio.mro.entity.parameters.Rode;
import cn.zendelio.mro.mvp.presenter.ReplenishmentPresenter;
import cn.zendelio.mro.mvp.view.ReplenishmentView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import utils.Constant;

public class ReplenishmentActivity extends BaseActivity<ReplenishmentPresenter> implements ReplenishmentView, View.OnClickListener {
    private Button replenishment_ok;
    private MaterialDialog materialDialog;
    private ListView queryList;
    private ItemListAdapter itemAdapter;
    /**
     * Paired lists per cabinet: the Item list feeds the adapter and the entity list feeds
     * Replenish. Both are filled in the same loop, so they keep the same order.
     */
    private ArrayList<Item> itemZList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemZEntityList = new ArrayList<>();
    private ArrayList<Item> itemAList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemAEntityList = new ArrayList<>();
    private ArrayList<Item> itemBList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemBEntityList = new ArrayList<>();
    private ArrayList<Item> itemCList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemCEntityList = new ArrayList<>();
    private List<QueryRoadEntity> list = new ArrayList<>();
    private TextView back;
    private Button btn_z;
    private Button btn_a;
    private Button btn_b;
    private Button btn_c;
    /**
     * Buttons in the order main, A, B, C, so each button's position matches currentBtnIndex and
     * the index passed to changeBtn.
     */
    private List<Button> btnList = new ArrayList<>();
    /**
     * 0 to 3 for main, A, B and C; set back to 0 on each query that returns lanes.
     */
    private int currentBtnIndex = 0;
    private SmartRefreshLayout refreshLayout;
    /**
     * Card number from the intent extra "CardNo", sent with each request; it is null if the extra
     * is absent.
     */
    private String cardNo;

    @Override
    protected void initViewAndEvent() {
        cardNo = getIntent().getStringExtra("CardNo");
        replenishment_ok = findViewById(R.id.replenishment_ok);
        replenishment_ok.setOnClickListener(this);
        back = findViewById(R.id.replenishment_back);
        back.setOnClickListener(this);
        btn_z = findViewById(R.id.btn_r_z);
        btn_z.setOnClickListener(this);
        btn_a = findViewById(R.id.btn_r_a);
        btn_a.setOnClickListener(this);
        btn_b = findViewById(R.id.btn_r_b);
        btn_b.setOnClickListener(this);
        btn_c = findViewById(R.id.btn_r_c);
        btn_c.setOnClickListener(this);

        btnList.add(btn_z);
        btnList.add(btn_a);
        btnList.add(btn_b);
        btnList.add(btn_c);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Refresh only: automatic load-more is off, and the content is disabled while a load runs.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenLoading(true);
        // Each refresh queries the lanes again, whether the user pulls or initData or the tip
        // timer starts it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mvpPresenter.QueryRoad(Constant.MachineCode);
            }
        });

        queryList = findViewById(R.id.queryList);
        // Starts with no data; notifyDataRefresh supplies a list after the query.
        itemAdapter = new ItemListAdapter(ReplenishmentActivity.this, null);
        queryList.setAdapter(itemAdapter);

        // Indeterminate, non-cancelable wait dialog that stays up while a replenishment request is
        // pending.
        materialDialog = new MaterialDialog.Builder(this)
                .title("补货中")
                .content("请等待...")
                .progress(true, 0)
                .cancelable(false)
                .build();

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        View tips_view = inflater.inflate(R.layout.pop_success_layout, null);
        tv_tips = tips_view.findViewById(R.id.tv_tips);
        iv_tip_error = tips_view.findViewById(R.id.iv_tip_error);
        tipViewDialog = new MaterialDialog.Builder(ReplenishmentActivity.this).customView(tips_view, false).build();
        WindowManager.LayoutParams params = tipViewDialog.getWindow().getAttributes();
        // The tip window is sized once here to four fifths of the screen width and half its
        // height: 1080 × 1920 px gives 864 × 960.
        params.width = widthPixels / 5 * 4;
        params.height = heightPixels / 2;
        tipViewDialog.getWindow().setAttributes(params);
        tipViewDialog.setCancelable(false);

        loadingProgressBar = new ContentLoadingProgressBar(this);
    }
    private ContentLoadingProgressBar loadingProgressBar;

    @Override
    protected void initData() {
        // autoRefresh fires the refresh listener, so the first lane query takes the same path as a
        // pull.
        refreshLayout.autoRefresh();
    }

    private MaterialDialog tipViewDialog;

    @Override
    protected ReplenishmentPresenter createPresenter() {
        return new ReplenishmentPresenter(this);
    }

    /**
     * Builds the request from the lanes of the selected cabinet: one Rode per lane, holding its
     * number, its shortfall from getChaLackNum as the quantity, and its lane code. With three
     * lanes in cabinet A and A selected, the request holds three Rodes in list order. A cabinet
     * with no lanes gives an empty Rode list, which is still sent.
     */
    public void Replenish() {
        ReplenishmentModel replenishmentModel = new ReplenishmentModel();
        replenishmentModel.setCardNo(cardNo);
        replenishmentModel.setMachineCode(Constant.MachineCode);

        List<Rode> list = new ArrayList<>();
        // Defaults to the main cabinet, which also covers any index outside 0 to 3.
        ArrayList<QueryRoadEntity> itemEList = itemZEntityList;
        switch (currentBtnIndex) {
            case 0:
                itemEList = itemZEntityList;
                break;
            case 1:
                itemEList = itemAEntityList;
                break;
            case 2:
                itemEList = itemBEntityList;
                break;
            case 3:
                itemEList = itemCEntityList;
                break;

        }
        for (int i = 0; i < itemEList.size(); i++) {
            Rode rode = new Rode();
            rode.setNo(itemEList.get(i).getNo());
            rode.setQty(itemEList.get(i).getChaLackNum());
            rode.setRoadCode(itemEList.get(i).getRoadCode());
            list.add(rode);
        }
        replenishmentModel.setRodeList(list);
        mvpPresenter.Replenish(replenishmentModel);
    }

    private TextView tv_tips;
    private ImageView iv_tip_error;

    @Override
    public void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> baseEntity) {
        // With no lanes, the lists and adapter keep their previous contents, and the refresh ends
        // as failed, so the tip's timer can start the next one.
        if (baseEntity.getData() == null || baseEntity.getData().size() == 0) {
            refreshLayout.finishRefresh(0, false);
            iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
            showTipDialog("提示：此货柜没有配置货道信息，不可进行任何操作。");
            return;
        }
        // All eight lists are cleared before refilling, so repeated refreshes don't add the same
        // lanes again.
        itemZList.clear();
        itemZEntityList.clear();
        itemAList.clear();
        itemAEntityList.clear();
        itemBList.clear();
        itemBEntityList.clear();
        itemCList.clear();
        itemCEntityList.clear();

        list = baseEntity.getData();
        // Selection goes back to the main cabinet, matching the list handed to the adapter below.
        currentBtnIndex = 0;
        changeBtn(0);

        int sizeAll = list.size();
        // A lane whose cabinet number is not 主柜, A, B or C stays out of every list.
        for (int i = 0; i < sizeAll; i++) {
            String cabNo = list.get(i).getCabNo();
            if ("主柜".equals(cabNo)) {
                itemZEntityList.add(list.get(i));
                itemZList.add(new StuItem(list.get(i)));
            } else if ("A".equals(cabNo)) {
                itemAEntityList.add(list.get(i));
                itemAList.add(new StuItem(list.get(i)));
            } else if ("B".equals(cabNo)) {
                itemBEntityList.add(list.get(i));
                itemBList.add(new StuItem(list.get(i)));
            } else if ("C".equals(cabNo)) {
                itemCEntityList.add(list.get(i));
                itemCList.add(new StuItem(list.get(i)));
            }
        }
        itemAdapter.notifyDataRefresh(itemZList);
        refreshLayout.finishRefresh(0, true);
        // No load-more follows a refresh; the tip timer calls setNoMoreData(false) before it
        // starts the next refresh.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void QueryRoadFailCallback(String msg) {
        refreshLayout.finishRefresh(0, false);
        iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
        showTipDialog(msg);
    }

    @Override
    public void ReplenishCallback(BaseEntity<Boolean> baseEntity) {
        // Both result callbacks hide the progress bar and close the wait dialog that were shown
        // when the request was sent.
        loadingProgressBar.hide();
        materialDialog.dismiss();
        // Only an explicit true counts as success; false or a null data field is shown as a
        // failure.
        if (Boolean.TRUE.equals(baseEntity.getData()))
        {
            iv_tip_error.setBackgroundResource(R.mipmap.success);
            showTipDialog("提示：补货成功。");
        }else{
            iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
            showTipDialog("提示：补货失败。");
        }
    }

    @Override
    public void ReplenishFailCallback(String msg) {
        loadingProgressBar.hide();
        materialDialog.dismiss();
        iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
        showTipDialog(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replenishment_back:
                finish();
                break;
            case R.id.replenishment_ok:
                // The request is sent first, then the progress bar and wait dialog are shown; the
                // result callbacks close them.
                Replenish();
                loadingProgressBar.show();
                materialDialog.show();
                break;
            case R.id.btn_r_z:
                // Switching cabinets only changes the displayed list and the selection; nothing is
                // sent.
                itemAdapter.notifyDataRefresh(itemZList);
                currentBtnIndex = 0;
                changeBtn(0);
                break;
            case R.id.btn_r_a:
                itemAdapter.notifyDataRefresh(itemAList);
                currentBtnIndex = 1;
                changeBtn(1);
                break;
            case R.id.btn_r_b:
                itemAdapter.notifyDataRefresh(itemBList);
                currentBtnIndex = 2;
                changeBtn(2);
                break;
            case R.id.btn_r_c:
                itemAdapter.notifyDataRefresh(itemCList);
                currentBtnIndex = 3;
                changeBtn(3);
                break;
        }
    }

    /**
     * Gives the button at index the selected background and every other button the unselected one;
     * an index outside 0 to 3 leaves all four unselected.
     */
    private void changeBtn(int index) {
        int sizeOfBtnList = btnList.size();
        for (int i = 0; i < sizeOfBtnList; i++) {
            if (i == index) {
                btnList.get(i).setBackground(getResources().getDrawable(R.drawable.selector_btn_borrow, null));
            } else {
                btnList.get(i).setBackground(getResources().getDrawable(R.drawable.selector_btn_take, null));
            }
        }
    }

    /**
     * Each call starts its own Timer, so two tips shown within three seconds start two refreshes.
     */
    private void showTipDialog(String message) {
        tv_tips.setText(message);
        tipViewDialog.show();
        new Timer().start();
    }


    /**
     * Android CountDownTimer of 3000 ms with 1000 ms ticks, where only the finish does work. On
     * finish it closes the tip and starts a refresh. Because the tip for an empty or failed query
     * also starts a timer, such a query is retried every three seconds.
     */
    class Timer extends CountDownTimer {
        public Timer() {
            super(3000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            tipViewDialog.dismiss();
            refreshLayout.setNoMoreData(false);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_replenishment;
    }

}
