/*
 * Shows the stock detail of one product, whose SKU arrives as the "sku" intent extra. Both
 * onResume and pull-to-refresh ask the presenter for the product, and its callbacks fill the
 * header and hand the stock list to StockAdapter. Bad status, null data or a failed query all show
 * a dialog whose button finishes the page. Tapping a stock row stores it in static fields of
 * Constant and opens ContainerActivity. A main-looper handler finishes the page 60000 ms after
 * actInit, unless onDestroy removes the pending message first.
 */
package cn.zendelio.mro.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zendelio.mro.BaseViewBindingActivity;
import cn.zendelio.mro.R;
import cn.zendelio.mro.adpter.StockAdapter;
import cn.zendelio.mro.adpter.StockCallback;
import cn.zendelio.mro.databinding.ActivityIndexGoodsDetailBinding;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.goods.StockDetailResponse;
import cn.zendelio.mro.mvp.presenter.IndexGoodsDetailPresenter;
import cn.zendelio.mro.mvp.view.IndexGoodsDetailView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import utils.Constant;

public class IndexGoodsDetailActivity extends BaseViewBindingActivity<IndexGoodsDetailPresenter, ActivityIndexGoodsDetailBinding> implements IndexGoodsDetailView, StockCallback, OnRefreshListener {

    /**
     * Message code shared by the delayed send in actInit, the check in GoodHandler and the removal
     * in onDestroy, so all three must use the same value.
     */
    private final int RefreshStockWhat = 11111;
    /**
     * Delay in milliseconds before the page closes itself: 60000 ms is one minute.
     */
    private final int RefreshStockMill = 60000;

    StockAdapter adapter;
    String sku;
    StockDetailResponse response;
    /**
     * Bound to the main looper so handleMessage runs on the UI thread, where finish may be called.
     */
    GoodHandler goodHandler = new GoodHandler(Looper.getMainLooper());
    /**
     * Starts empty so the adapter can be built before any data arrives; the success callback
     * replaces it with the response's list.
     */
    List<StockDetailResponse.Stock> stockList = new ArrayList<>();

    @Override
    protected void actInit() {

        binding.tvGoodDesc.setText("");
        adapter = new StockAdapter(this, stockList, this);
        binding.rvStockList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvStockList.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.tvBack.setOnClickListener(v -> finish());
        Intent intent = getIntent();
        sku = intent.getStringExtra("sku");
        // Close the page automatically after RefreshStockMill ms
        goodHandler.sendEmptyMessageDelayed(RefreshStockWhat, RefreshStockMill);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the page, for example back from ContainerActivity, so
        // the query repeats each time.
        if(sku == null){
            showDialog("商品为空", this::finish, "返回");
        }else{
            mvpPresenter.QueryProductStockDetail(sku);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void QueryProductStockDetailCallback(BaseEntity<StockDetailResponse> entity) {
        // Only status 1 with non-null data fills the page; any other status and null data end in
        // the same closing dialog.
        if (entity.getStatus() == 1) {
            if (entity.getData() != null) {
                response = entity.getData();
                // With both caches off, the picture is fetched again on each query, and the error
                // drawable shows if loading fails.
                Glide.with(this)
                        .asDrawable()
                        .load(response.getProductPic())
                        .skipMemoryCache(true)// 禁用内存缓存功能
                        .diskCacheStrategy(DiskCacheStrategy.NONE)// 禁用硬盘缓存功能
                        .error(R.mipmap.icon_report_fill)
                        .into(binding.ivGoodPic);
                binding.tvGoodName.setText(response.getProductName());
                binding.tvGoodSku.setText("SKU：" + response.getSKU());

                if(ObjectUtils.isEmpty(response.getProductDesc())){
                    binding.tvGoodDesc.setText("无");
                }else {
                    binding.tvGoodDesc.setText(response.getProductDesc());
                }
                // Reassigning the field keeps it pointing at the list the adapter now shows.
                stockList = response.getStock();
                adapter.setData(stockList);
            } else {
                showDialog("商品为空", this::finish, "返回");
            }
        } else {
            showDialog("商品为空", this::finish, "返回");
        }
    }

    @Override
    public void QueryProductStockDetailFailCallback(String msg) {
        showDialog(msg, this::finish, "返回");
    }

    @Override
    public void QueryProductStockDetailFinishCallback() {
        // Ends the pull-to-refresh animation after a 500 ms delay.
        binding.refreshLayout.finishRefresh(500);
    }

    @Override
    public void onItemClick(StockDetailResponse.Stock stock) {
        if (stock == null) {
            showDialog("商品为空");
            return;
        }
        // The chosen stock is handed over through static fields in Constant; only the flag and the
        // product name travel as intent extras.
        Constant.PAGETYPE = 0;
        Constant.goodRode = stock;
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra(IntentConst.IsGoodReceive, true);
        // Rows come only from the response's stock list, so response is already set whenever a row
        // can be tapped.
        intent.putExtra(IntentConst.ProductName, response.getProductName());
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Empties the list first so old stock is not shown while the new query runs.
        adapter.clearData();
        mvpPresenter.QueryProductStockDetail(sku);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goodHandler != null) {
            // Removing the message keeps a pending auto-close from firing after the page is
            // destroyed.
            goodHandler.removeMessages(RefreshStockWhat);
            goodHandler = null;
        }
    }

    @Override
    protected IndexGoodsDetailPresenter createPresenter() {
        return new IndexGoodsDetailPresenter(this);
    }

    @Override
    protected ActivityIndexGoodsDetailBinding createBinding() {
        return ActivityIndexGoodsDetailBinding.inflate(getLayoutInflater());
    }


    /**
     * Non-static inner class so it can call the activity's finish.
     */
    private class GoodHandler extends Handler {

        public GoodHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Other message codes are ignored.
            if (msg.what == RefreshStockWhat) {
                finish();
            }
        }

    }
}
