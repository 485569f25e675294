/*
 * Serializable request body for a replenish call, holding a card number, a machine code and a list
 * of Rode entries. ReplenishmentPresenter.Replenish sends the whole object through
 * ApiCenter.Replenish.
 */
package cn.zendelio.mro.entity.parameters;

import java.io.Serializable;
import java.util.List;

public class ReplenishmentModel implements Serializable {
    private String cardNo;
    private String MachineCode;
    private List<Rode> RodeList;

    public String getCardNo() {
        return cardNo;
    }

    public String getMachineCode() {
        return MachineCode;
    }

    public List<Rode> getRodeList() {
        return RodeList;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMachineCode(String machineCode) {
        MachineCode = machineCode;
    }

    public void setRodeList(List<Rode> rodeList) {
        RodeList = rodeList;
    }
}
