/*
 * Shows the machine's product grid and reloads it from the server each time the screen resumes. A
 * successful load fills GoodsAdapter, clears Glide's disk cache in the background, and arms a
 * one-minute timer that closes the screen. Each new load restarts that timer. Failures and empty
 * results show a dialog whose retry button calls onConfirm to query again.
 */
package cn.zendelio.mro.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zendelio.mro.BaseViewBindingActivity;
import cn.zendelio.mro.adpter.GoodsAdapter;
import cn.zendelio.mro.adpter.GoodsCallback;
import cn.zendelio.mro.databinding.ActivityIndexGoodsBinding;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.goods.QueryProductResponse;
import cn.zendelio.mro.mvp.presenter.IndexGoodsPresenter;
import cn.zendelio.mro.mvp.view.IndexGoodsView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

import utils.Constant;

public class IndexGoodsActivity extends BaseViewBindingActivity<IndexGoodsPresenter,ActivityIndexGoodsBinding> implements IndexGoodsView, GoodsCallback, OnConfirmListener {

    GoodsAdapter adapter;

    /**
     * Message code and delay in milliseconds (60000, one minute) after which GoodHandler finishes
     * this activity.
     */
    private final int RefreshStockWhat=11111;
    private final int RefreshStockMill=60000;
    GoodHandler goodHandler=new GoodHandler(Looper.getMainLooper());

    private class GoodHandler extends Handler {
        public GoodHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==RefreshStockWhat){
                finish();
            }
        }
    }

    List<QueryProductResponse> responseList=new ArrayList<>();

    @Override
    protected void actInit() {
        // Sets the global PAGETYPE to 0 before opening ContainerActivity, then closes this screen.
        binding.sbWh.setOnClickListener(view -> {
            Constant.PAGETYPE = 0;
            startActivity(new Intent(this, ContainerActivity.class));
            finish();
        });
        binding.tvBack.setOnClickListener(view -> {
            finish();
        });
        adapter =new GoodsAdapter(this,this);
        binding.gvGoods.setAdapter(adapter);

    }

    @Override
    public void onItemClick(String sku) {
        // Opens the detail screen with the chosen SKU under the "sku" extra. The close timer keeps
        // running while the detail screen is open. Returning triggers onResume, which reloads the
        // list and restarts the timer.
        Intent intent = new Intent(this, IndexGoodsDetailActivity.class);
        intent.putExtra("sku",sku);
        startActivity(intent);
    }

    @Override
    public void QueryProductCallback(BaseEntity<List<QueryProductResponse>> res) {
        // Status 1 with data is the only path that updates the list and arms the timer. Otherwise
        // a dialog is shown, with a null message falling back to a fixed empty-products text.
        if(res.getStatus()==1){
            if(res.getData()!=null){
                new Thread(()->{
                    // Glide's disk cache clearing blocks, so it runs on its own thread rather than
                    // the main thread.
                    Glide.get(this).clearDiskCache();//清理磁盘
                    System.gc();
                }).start();

                responseList=res.getData();
                adapter.setData(res.getData());
                adapter.notifyDataSetChanged();
                // Removing before sending keeps a single pending close message, so the minute is
                // counted from the latest successful load.
                goodHandler.removeMessages(RefreshStockWhat);
                goodHandler.sendEmptyMessageDelayed(RefreshStockWhat,RefreshStockMill);
            }else {
                showDialog("商品为空",this,"重试");
            }
        }else {
            if(res.getMsg()==null){
                showDialog("商品为空",this,"重试");
            }else {
                showDialog(res.getMsg(),this,"重试");
            }
        }
    }


    @Override
    public void QueryProductFailCallback(String msg) {
        showDialog(msg,this,"重试");
    }

    @Override
    public void onConfirm() {
        mvpPresenter.QueryProduct(Constant.MachineCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvpPresenter.QueryProduct(Constant.MachineCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(goodHandler!=null){
            goodHandler.removeMessages(RefreshStockWhat);
            goodHandler=null;
        }
    }

    @Override
    protected IndexGoodsPresenter createPresenter() {
        return new IndexGoodsPresenter(this);
    }

    @Override
    protected ActivityIndexGoodsBinding createBinding() {
        return ActivityIndexGoodsBinding.inflate(getLayoutInflater());
    }
}
