/*
 * Payload of PickQueryByRFID; IsAuthorize is false when the key is absent.
 */
package cn.zendelio.mro.entity.parameters;

import java.io.Serializable;

public class QueryByRFIDEntity implements Serializable {
    private boolean IsAuthorize;

    public boolean isAuthorize() {
        return IsAuthorize;
    }
}
