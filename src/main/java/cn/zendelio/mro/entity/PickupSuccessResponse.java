/*
 * Payload of the PickSuccess call that sends a pre-pickup order id; IsSuccess is false when the
 * key is absent.
 */
package cn.zendelio.mro.entity;

import java.io.Serializable;

public class PickupSuccessResponse implements Serializable {
    private boolean IsSuccess;

    public boolean isSuccess() {
        return IsSuccess;
    }
}
