/*
 * Body of QueryPickupPlans, sent as JSON with the keys CardNo and MachineCode exactly as the
 * fields are named.
 */
package cn.zendelio.mro.entity.parameters;

import java.io.Serializable;

public class QueryPickPlansRequest implements Serializable {
    private String CardNo;
    private String MachineCode;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setMachineCode(String machineCode) {
        MachineCode = machineCode;
    }
}
