/*
 * Payload of QueryProductStockDetail for one SKU: the product's text and picture, plus a Stock
 * list with one entry per lane that holds it, giving the cabinet, lane and quantity.
 */
package cn.zendelio.mro.entity.goods;

import java.io.Serializable;
import java.util.List;

public class StockDetailResponse implements Serializable {
    private String SKU;
    private String ProductName;
    private String ProductPic;
    private String ProductDesc;
    /**
     * The field shares its name with the nested class, which is allowed because fields and types
     * live in separate namespaces. Gson fills it from the Stock key and leaves it null when the
     * key is absent.
     */
    private List<Stock> Stock;

    public String getSKU() {
        return SKU;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductPic() {
        return ProductPic;
    }

    public String getProductDesc() {
        return ProductDesc;
    }

    public List<Stock> getStock() {
        return Stock;
    }

    /**
     * The product's stock in one lane.
     */
    public static class Stock implements Serializable {
        private String CabNo;
        private String Road;
        private int Qty;

        public String getCabNo() {
            return CabNo;
        }

        public String getRoad() {
            return Road;
        }

        public int getQty() {
            return Qty;
        }
    }
}
