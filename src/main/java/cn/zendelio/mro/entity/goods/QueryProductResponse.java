/*
 * One product in the machine's QueryProduct list. Its SKU is the value QueryProductStockDetail
 * takes to fetch where the product is stocked.
 */
package cn.zendelio.mro.entity.goods;

import java.io.Serializable;

public class QueryProductResponse implements Serializable {
    private String SKU;
    private String ProductName;
    private String ProductPic;
    private int Qty;

    public String getSKU() {
        return SKU;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductPic() {
        return ProductPic;
    }

    public int getQty() {
        return Qty;
    }
}
