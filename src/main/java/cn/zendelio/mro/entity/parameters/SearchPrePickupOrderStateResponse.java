/*
 * Holds the state of one pre-pickup order as a mutable bean, with plain getters and setters over
 * private fields and no validation or other logic between them.
 */
package cn.zendelio.mro.entity.parameters;

public class SearchPrePickupOrderStateResponse {

    /**
     * Unset int fields read as 0 and Type reads as null, so a zero cannot be told apart from a
     * value that was never set.
     */
    private int ScanPreOrderID;

    private String Type;
    private int MachineID;
    private int ProductID;
    private int Num;
    private int State;
    private int PickupPeople;




    public int getScanPreOrderID() {
        return ScanPreOrderID;
    }

    public void setScanPreOrderID(int scanPreOrderID) {
        // The field is capitalised and the parameter is not, so this assignment needs no
        // this-qualifier.
        ScanPreOrderID = scanPreOrderID;
    }




    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }



    public int getMachineID() {
        return MachineID;
    }

    public void setMachineID(int machineID) {
        MachineID = machineID;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        // Any int is stored as given, including zero or negative counts.
        Num = num;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getPickupPeople() {
        return PickupPeople;
    }

    public void setPickupPeople(int pickupPeople) {
        PickupPeople = pickupPeople;
    }
}
