/*
 * Receives the SKU of the product row that was tapped in GoodsAdapter.
 */
package cn.zendelio.mro.adpter;

public interface GoodsCallback {
    void onItemClick(String SKU);
}
