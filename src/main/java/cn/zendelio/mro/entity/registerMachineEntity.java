/*
 * Serializable result of IndexPresenter.registerMachine, carrying a card type, a raster flag,
 * numbers, contacts, a machine number and an authorize flag through plain accessors.
 */
package cn.zendelio.mro.entity;

import java.io.Serializable;

public class registerMachineEntity implements Serializable {
    private String CardType;
    /**
     * This is a boxed Boolean, so it stays null when never set, unlike IsAuthorize, which defaults
     * to false.
     */
    private Boolean IsRaster;

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public Boolean getRaster() {
        return IsRaster;
    }

    public void setRaster(Boolean raster) {
        IsRaster = raster;
    }

    private String Numbers;
    private String Contacts;
    private String MachineNo;
    private boolean IsAuthorize;

    public void setNumbers(String Numbers) {
        this.Numbers = Numbers;
    }

    public void setContacts(String Contacts) {
        this.Contacts = Contacts;
    }

    public void setMachineNo(String MachineNo) {
        this.MachineNo = MachineNo;
    }

    public boolean isAuthorize() {
        return IsAuthorize;
    }

    public void setAuthorize(boolean authorize) {
        IsAuthorize = authorize;
    }

    public String getContacts() {
        return Contacts;

    }

    public String getMachineNo() {
        return MachineNo;

    }

    public String getNumbers() {
        return Numbers;

    }

    /**
     * Returns the same field as isAuthorize, so the two getters always agree.
     */
    public boolean getIsAuthorize() {
        return IsAuthorize;

    }
}
