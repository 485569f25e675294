/*
 * One lane as QueryRoad and QueryRoadBackBorrow return it. Every field is filled by Gson, and only
 * ChaLackNum can change afterwards, through StuView's buttons.
 */
package cn.zendelio.mro.entity;

import java.io.Serializable;

/**
 * One lane: its cabinet (主柜, A, B, C) and cabinet type ("1" lattice, else spiral), the code on
 * the cabinet, the board's real code, the code typed on the keypad, product, stock, shortfall and
 * the count to replenish.
 */
public class QueryRoadEntity implements Serializable {
    private String No;
    private String CabNo;
    private String CabType;
    private String RoadCode;
    private String RealCode;
    private String BorderRoad;
    private String ProductName;
    /**
     * Stock on hand and shortfall. StuView shows the shortfall beside the editable count.
     */
    private int Qty;
    private int LackNum;
    /**
     * Starts at the server's value, or 0 when the key is absent. It is the only field with a
     * setter, so it is the only one a row can change.
     */
    private int ChaLackNum;

    public String getNo() {
        return No;
    }

    public String getCabNo() {
        return CabNo;
    }

    public String getCabType() {
        return CabType;
    }

    public String getRoadCode() {
        return RoadCode;
    }

    public String getRealCode() {
        return RealCode;
    }

    public String getBorderRoad() {
        return BorderRoad;
    }

    public String getProductName() {
        return ProductName;
    }

    public int getQty() {
        return Qty;
    }

    public int getLackNum() {
        return LackNum;
    }

    public int getChaLackNum() {
        return ChaLackNum;
    }

    public void setChaLackNum(int chaLackNum) {
        ChaLackNum = chaLackNum;
    }
}
