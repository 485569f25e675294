/*
 * Result of reading a board answer: whether the shipment succeeded and the message to show, both
 * fixed at construction.
 */
package utils;

public class ShipmentResult {
    private final boolean success;
    private final String resultMsg;

    public ShipmentResult(boolean success, String resultMsg) {
        this.success = success;
        this.resultMsg = resultMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
