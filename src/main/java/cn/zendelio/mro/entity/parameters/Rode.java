/*
 * Serializable entry in a ReplenishmentModel's list, holding a number, a road code and an integer
 * quantity through plain getters and setters.
 */
package cn.zendelio.mro.entity.parameters;

import java.io.Serializable;

public class Rode implements Serializable {
   private String No;
   private String RoadCode;
   private int Qty;

    public String getNo() {
        return No;
    }

    public String getRoadCode() {
        return RoadCode;
    }

    public int getQty() {
        return Qty;
    }

    public void setNo(String no) {
        No = no;
    }

    public void setRoadCode(String roadCode) {
        RoadCode = roadCode;
    }

    public void setQty(int qty) {
        Qty = qty;
    }
}
