/*
 * Payload of QueryPickupPlans: a list of plans. Each plan names a cabinet and its type, a lane by
 * its cabinet code and its real code, and how many items may be taken for one pre-pickup order.
 */
package cn.zendelio.mro.entity;

import java.io.Serializable;
import java.util.List;

public class QueryPickPlansResponse implements Serializable {
    /**
     * Null when the answer has no PickupPlans key, so a caller has to check before iterating.
     */
    private List<PickupPlan> PickupPlans;

    public List<PickupPlan> getPickupPlans() {
        return PickupPlans;
    }

    /**
     * One lane to open AvailableQuantity times for the pre-pickup order.
     */
    public static class PickupPlan implements Serializable {
        private int PrePickupOrderID;
        private String CabNo;
        private String CabType;
        private String RoadCode;
        private String RealCode;
        /**
         * Gson leaves primitive fields such as this count and the order id at 0 when their keys
         * are missing.
         */
        private int AvailableQuantity;

        public int getPrePickupOrderID() {
            return PrePickupOrderID;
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

        public int getAvailableQuantity() {
            return AvailableQuantity;
        }
    }
}
